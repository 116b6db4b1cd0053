/*
 * Holds logging switches and ad network codes. With debuglog false, none of the four loggers
 * writes anything; each would log under its own tag. Each AD_ code is returned by its network's
 * adType() and passed to NativeUtils.onAdsResult.
 */
package com.welriza.utils;

import android.util.Log;

public class UmoniConstants {
	/** open log **/
	static public final boolean debuglog = false;

	public static void AdLogD(String msg) {
		if (debuglog) {
			Log.d("Ad", msg);
		}
	}
	
	public static void IabLogD(String msg) {
		if (debuglog) {
			Log.d("Iab", msg);
		}
	}
	
	public static void ShareLogD(String msg)
	{
		if (debuglog) {
			Log.d("Share", msg);
		}
	}
	
	public static void GamePlayLogD(String msg)
	{
		if (debuglog) {
			Log.d("GamePlay", msg);
		}
	}

	// 广告
	public static final int AD_ADMOB = 1;
	public static final int AD_GDT = 2;
	public static final int AD_INMOBI = 3;
	public static final int AD_GOOGLE = 4;
}
