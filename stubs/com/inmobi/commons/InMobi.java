package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the InMobi SDK's entry point, at the SDK version 4 line that the project integrates.
 */
public final class InMobi {
	private static final String VERSION = "4.5.5";

	public static void initialize(Activity activity, String appId) {
		Log.d("InMobi", "initialize " + appId);
	}

	public static String getVersion() {
		return VERSION;
	}
}
