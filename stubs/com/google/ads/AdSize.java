package com.google.ads;

/**
 * Stand-in for the size that AdMob's mediation asks a custom event banner for.
 */
public class AdSize {
	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
