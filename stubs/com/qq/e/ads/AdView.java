package com.qq.e.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the GDT banner view: a fetch answers later on the main looper through the listener
 * set by then, received and shown when the app and position ids are not empty, no ad otherwise.
 * A destroyed banner answers nothing.
 */
public class AdView extends View {
	private final String mAppId;
	private final String mPosId;
	private AdListener mAdListener = null;
	private boolean mDestroyed = false;

	public AdView(Activity activity, AdSize size, String appId, String posId) {
		super(activity);
		mAppId = appId;
		mPosId = posId;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void fetchAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed || mAdListener == null) {
					return;
				}
				if (mAppId.length() > 0 && mPosId.length() > 0) {
					mAdListener.onAdReceiv();
					mAdListener.onAdExposure();
				} else {
					mAdListener.onNoAd();
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
	}
}
