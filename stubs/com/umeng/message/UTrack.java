package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Part of the Umeng push replacement: counts and logs message clicks.
 */
public class UTrack {
	private static UTrack sInstance = null;
	private int mClicks = 0;

	public static synchronized UTrack getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new UTrack();
		}
		return sInstance;
	}

	public void trackMsgClick(UMessage msg) {
		mClicks++;
		Log.i("UTrack", "click " + mClicks + ": " + msg.getRaw());
	}
}
