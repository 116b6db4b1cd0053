package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's interstitial: a load answers later on the main looper through the listener
 * set by then, loaded when the ad unit id is not empty; showing a loaded ad opens its ad screen
 * once.
 */
public class InterstitialAd {
	public static final String ACTION_AD_SCREEN = "com.google.android.gms.ads.AdActivity";
	public static final String EXTRA_AD_UNIT_ID = "adUnitId";

	private final Context mContext;
	private String mAdUnitId = "";
	private AdListener mAdListener = null;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		load();
	}

	protected void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mLoaded = mAdUnitId != null && mAdUnitId.length() > 0;
				if (mAdListener == null) {
					return;
				}
				if (mLoaded) {
					mAdListener.onAdLoaded();
				} else {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mContext.startActivity(new Intent(ACTION_AD_SCREEN).putExtra(EXTRA_AD_UNIT_ID, mAdUnitId));
		if (mAdListener != null) {
			mAdListener.onAdOpened();
		}
	}
}
