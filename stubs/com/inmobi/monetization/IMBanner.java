package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.commons.AnimationType;

import java.util.Map;

/**
 * Stand-in for InMobi's banner view: a load answers later on the main looper through the listener
 * set by then, succeeded when the site id is not empty, failed otherwise. A destroyed banner
 * answers nothing.
 */
public class IMBanner extends View {
	private final String mSiteId;
	private IMBannerListener mListener = null;
	private boolean mDestroyed = false;

	public IMBanner(Activity activity, String siteId, int slotSize) {
		super(activity);
		mSiteId = siteId;
	}

	public void setRefreshInterval(int seconds) {
	}

	public void setAnimationType(AnimationType type) {
	}

	public void setRequestParams(Map<String, String> params) {
	}

	public void setIMBannerListener(IMBannerListener listener) {
		mListener = listener;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mDestroyed || mListener == null) {
					return;
				}
				if (mSiteId != null && mSiteId.length() > 0) {
					mListener.onBannerRequestSucceeded(IMBanner.this);
				} else {
					mListener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
				}
			}
		});
	}

	public void destroy() {
		mDestroyed = true;
	}
}
