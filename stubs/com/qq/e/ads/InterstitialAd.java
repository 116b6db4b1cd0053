package com.qq.e.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the GDT interstitial: a load answers later on the main looper, received when the
 * app and position ids are not empty; showing a received ad opens its ad screen once.
 */
public class InterstitialAd {
	public static final String ACTION_AD_SCREEN = "com.qq.e.ads.ADActivity";
	public static final String EXTRA_POS_ID = "posId";

	private final Activity mActivity;
	private final String mAppId;
	private final String mPosId;
	private InterstitialAdListener mAdListener = null;
	private boolean mReceived = false;

	public InterstitialAd(Activity activity, String appId, String posId) {
		mActivity = activity;
		mAppId = appId;
		mPosId = posId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mAdListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mReceived = mAppId.length() > 0 && mPosId.length() > 0;
				if (mAdListener == null) {
					return;
				}
				if (mReceived) {
					mAdListener.onAdReceive();
				} else {
					mAdListener.onFail();
				}
			}
		});
	}

	public void show() {
		if (mReceived) {
			mReceived = false;
			mActivity.startActivity(new Intent(ACTION_AD_SCREEN).putExtra(EXTRA_POS_ID, mPosId));
		}
	}
}
