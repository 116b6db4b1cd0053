package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener: the events an ad reports, each ignored unless overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
