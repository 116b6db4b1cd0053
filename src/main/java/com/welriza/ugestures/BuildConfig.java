package com.welriza.ugestures;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
