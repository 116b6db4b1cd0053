package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: a load answers later on the main looper through the listener
 * set by then, loaded when the ad unit id is not empty, failed otherwise. A paused banner answers
 * on resume, a destroyed one not at all.
 */
public class AdView extends View {
	private String mAdUnitId = "";
	private AdListener mAdListener = null;
	private boolean mPaused = false;
	private boolean mDestroyed = false;
	private boolean mAnswerPending = false;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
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
				mAnswerPending = true;
				answer();
			}
		});
	}

	private void answer() {
		if (mDestroyed || mPaused || !mAnswerPending || mAdListener == null) {
			return;
		}
		mAnswerPending = false;
		if (mAdUnitId != null && mAdUnitId.length() > 0) {
			mAdListener.onAdLoaded();
		} else {
			mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		}
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
		answer();
	}

	public void destroy() {
		mDestroyed = true;
	}
}
