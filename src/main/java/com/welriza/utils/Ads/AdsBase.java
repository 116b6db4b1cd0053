/*
 * Holds the activity, window manager and banner position shared by the ad networks, and implements
 * the common show and hide flow. showBannerAd and showFullScreenAd call the subclass hooks
 * prepare, showInterstitial and loadBannerAd. Banners are shown as separate application panel
 * windows added through WindowManager over the activity, not placed inside its layout.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.welriza.utils.UmoniConstants;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsBase {
	/**
	 * These are the values accepted as pos by each network's initAds and read by addAdView.
	 */
	protected final static int POS_CENTER = 0;
	protected final static int POS_TOP = 1;
	protected final static int POS_BOTTOM = 2;
	protected Activity mActivity = null;
	protected static int mPos = POS_TOP;
	/**
	 * A per-instance pending-show flag, read by the subclasses' load callbacks and by
	 * AdsGoogle.showInterstitial.
	 */
	protected boolean isNeedShowFullScreen = false;
	protected static boolean bDebug = true;
	protected static boolean isBannerAdded = false;
	protected WindowManager mWm = null;

	public AdsBase(Context act) {
		// The cast needs an Activity, and any other Context throws ClassCastException. If act is
		// null, getWindowManager falls back to the Cocos2dx context.
		mActivity = (Activity) act;
		mWm = getWindowManager();
	}

	protected Activity getActivity() {
		if (mActivity == null) {
			mActivity = (Activity) Cocos2dxActivity.getContext();
		}
		return mActivity;
	}

	protected WindowManager getWindowManager() {
		if (mWm == null) {
			mWm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		}
		return mWm;
	}
	
	public void pause(){
		UmoniConstants.AdLogD("base onPause");
	}

	public void resume(){
		UmoniConstants.AdLogD("base onResume");
	}

	public void destroy(){
		UmoniConstants.AdLogD("base onDestory");
	}
	public View getBannerView() {
		UmoniConstants.AdLogD("base getBannerView");
		return null;
	}

	protected boolean showInterstitial() {
		UmoniConstants.AdLogD("base showInterstitial");
		return false;
	}

	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("base prepare full = " + isfull);
	}

	public void loadBannerAd() {
		UmoniConstants.AdLogD("base loadBannerAd");
	}

	public void showFullScreenAd(boolean curIsShowBoolean) {
		UmoniConstants.AdLogD("base showFullScreenAd show = "
				+ curIsShowBoolean);
		// A hide clears the pending flag but still calls prepare(true), so the next interstitial
		// preloads. A show sets the flag first; if nothing is loaded yet, prepare(true) starts a
		// load whose callback can show the ad.
		if (!curIsShowBoolean) {
			isNeedShowFullScreen = false;
			prepare(true);
		} else {
			isNeedShowFullScreen = true;
			if (!showInterstitial()) {
				prepare(true);
			}
		}

	}

	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("base showBannerAd " + curIsShow);
		if (!curIsShow) {
			if (getBannerView() != null)
				getBannerView().setVisibility(View.GONE);
		} else {
			// prepare can fail and leave no view, so the view is checked again before it is made
			// visible.
			if (getBannerView() == null) {
				prepare(false);
			}
			if (getBannerView() != null) {
				getBannerView().setVisibility(View.VISIBLE);
				// Each show also requests a fresh banner load.
				loadBannerAd();
			}
		}
	}

	/**
	 * Returns false if anything throws, so the caller can destroy the view. For example, mPos 2
	 * places the banner at the bottom, and any value other than 1 or 2 centers it vertically.
	 * FLAG_NOT_FOCUSABLE leaves key input with the game window.
	 */
	public boolean addAdView(View adView) {
		try {
			UmoniConstants.AdLogD("base size = " + adView.getWidth() + " "
					+ adView.getHeight());
			LayoutParams mLayoutParams = new LayoutParams();
			mLayoutParams.type = LayoutParams.TYPE_APPLICATION_PANEL;
			mLayoutParams.width = LayoutParams.MATCH_PARENT;
			mLayoutParams.height = LayoutParams.WRAP_CONTENT;
			mLayoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;

			switch (mPos) {
			case POS_TOP:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.TOP;
				break;
			case POS_BOTTOM:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
				break;
			default:
				mLayoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
				break;
			}
			getWindowManager().addView(adView, mLayoutParams);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
