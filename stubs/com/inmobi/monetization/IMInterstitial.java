package com.inmobi.monetization;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for InMobi's interstitial: a load answers later on the main looper, ready when the site
 * id is not empty; showing a ready ad opens its ad screen and tells the listener.
 */
public class IMInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	public static final String ACTION_AD_SCREEN = "com.inmobi.androidsdk.IMBrowserActivity";
	public static final String EXTRA_SITE_ID = "siteId";

	private final Activity mActivity;
	private final String mSiteId;
	private IMInterstitialListener mListener = null;
	private State mState = State.INIT;

	public IMInterstitial(Activity activity, String siteId) {
		mActivity = activity;
		mSiteId = siteId;
	}

	public void setRequestParams(Map<String, String> params) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		mListener = listener;
	}

	public void loadInterstitial() {
		mState = State.LOADING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				boolean ready = mSiteId != null && mSiteId.length() > 0;
				mState = ready ? State.READY : State.INIT;
				if (mListener == null) {
					return;
				}
				if (ready) {
					mListener.onInterstitialLoaded(IMInterstitial.this);
				} else {
					mListener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.INVALID_REQUEST);
				}
			}
		});
	}

	public State getState() {
		return mState;
	}

	/**
	 * The screen's dismissal is never reported here, so the state stays ACTIVE until destroy or
	 * another load, whereas InMobi tells the listener when its screen closes.
	 */
	public void show() {
		mState = State.ACTIVE;
		mActivity.startActivity(new Intent(ACTION_AD_SCREEN).putExtra(EXTRA_SITE_ID, mSiteId));
		if (mListener != null) {
			mListener.onShowInterstitialScreen(this);
		}
	}

	public void destroy() {
		mState = State.INIT;
	}
}
