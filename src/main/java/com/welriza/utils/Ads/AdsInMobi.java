/*
 * Runs a single InMobi banner for the app's own ad layer, built on AdsBase. initAds stores the
 * site id and position in static fields, and prepare later reads them when it initializes the SDK
 * and builds the IMBanner, so initAds must run first. prepare creates the banner once, hands it to
 * addAdView and starts loading. destroy tears the banner down so a later prepare can rebuild it.
 * prepare ignores full-screen requests and showInterstitial reports false, so only the banner path
 * is active.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.inmobi.commons.AnimationType;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.welriza.utils.UmoniConstants;

import java.util.HashMap;
import java.util.Map;

public class AdsInMobi extends AdsBase {
	/**
	 * Site id read by prepare; it stays empty until initAds sets it.
	 */
	private static String mSite = "";
	protected static String mFullSite = "";
	/**
	 * Shared instance handed out by getIntance.
	 */
	private static AdsInMobi mAdsInMobi = null;
	private IMBanner adView = null;

	public AdsInMobi(Context context) {
		super(context);
	}

	public final static int adType() {
		return UmoniConstants.AD_INMOBI;
	}

	/**
	 * Creates the instance on the first call only; later calls return that instance and ignore
	 * their context argument.
	 */
	public static AdsInMobi getIntance(Context context) {
		if (null == mAdsInMobi) {
			mAdsInMobi = new AdsInMobi(context);
		}
		return mAdsInMobi;
	}

	/**
	 * Only stores values and builds nothing, so calling it after a banner exists leaves that
	 * banner unchanged until destroy and a new prepare.
	 */
	public static void initAds(String _id, int pos, String _fullId) {
		UmoniConstants.AdLogD("inmobi mSite = " + _id + " pos :" + pos);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;
	}

	@Override
	public View getBannerView() {
		UmoniConstants.AdLogD("inMobi getBannerView");
		return adView;
	}

	@Override
	public void destroy() {
		UmoniConstants.AdLogD("inMobi destroy");
		// Destroys the SDK view before removing it from the window, then clears the field so a
		// second destroy does nothing.
		if (adView != null) {
			adView.destroy();
			getWindowManager().removeView(adView);
			adView = null;
		}
	}

	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		UmoniConstants.AdLogD("inMobi showFullScreenAd show = " + curIsShowBoolean);
		super.showFullScreenAd(curIsShowBoolean);
	}

	@Override
	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("inMobi showBannerAd show = " + curIsShow);
		super.showBannerAd(curIsShow);
	}

	/**
	 * Picks the first of three slot codes whose size, scaled by screen density, fits the display.
	 * With density 2.0 on a 1080x1920 screen, 728x90 becomes 1456x180 and fails the width test,
	 * while 468x60 becomes 936x120 and fits, so 12 is returned.
	 */
	public static Integer getOptimalSlotSize(Activity ctxt) {
		Display display = ((WindowManager) ctxt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		double density = displayMetrics.density;
		double width = displayMetrics.widthPixels;
		double height = displayMetrics.heightPixels;

		// Each row holds a slot code followed by its width and height in density-independent
		// units, ordered from largest to smallest so the first fit is the biggest one.
		int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 }, { 15, 320, 50 } };

		for (int i = 0; i < maparray.length; i++) {
			UmoniConstants.AdLogD("w = " + maparray[i][1] * density + "h = "
					+ maparray[i][2] * density + "width = " + width
					+ "height = " + height);
			if (maparray[i][1] * density <= width
					&& maparray[i][2] * density <= height) {
				UmoniConstants.AdLogD("return = " + maparray[i][0]);
				return maparray[i][0];
			}
		}
		UmoniConstants.AdLogD("return default= 15");

		// Reached when even the 320x50 slot exceeds the screen, in which case the smallest code is
		// used anyway.
		return 15;
	}

	@Override
	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("inMobi prepare" + isfull);
		// Full-screen ads are not served through this class, so only the banner path continues.
		if (isfull)
			return;
		// The banner is built once. Further prepare calls do nothing until destroy clears adView.
		if (null == adView) {
			// The SDK is initialized with the site id before the banner that uses it is
			// constructed.
			InMobi.initialize(getActivity(), mSite);
			adView = new IMBanner(getActivity(), mSite,
					getOptimalSlotSize(getActivity()));
			adView.setRefreshInterval(30);
			adView.setAnimationType(AnimationType.ANIMATION_OFF);
			HashMap<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("tp", "c_admob_ce");
			paramMap.put("tp-ver", "0.0.0");
			adView.setRequestParams(paramMap);
			adView.setIMBannerListener(new IMBannerListener() {

				@Override
				//when a banner ad is presented on the screen
				public void onShowBannerScreen(IMBanner banner) {
					UmoniConstants.AdLogD("onShowBannerScreen");
				}

				@Override
				public void onLeaveApplication(IMBanner banner) {
					UmoniConstants.AdLogD("onLeaveApplication");
				}

				@Override
				//when a banner ad is dismissed and return to the app
				public void onDismissBannerScreen(IMBanner banner) {
					UmoniConstants.AdLogD("onDismissBannerScreen");
				}

				@Override
				public void onBannerRequestSucceeded(IMBanner banner) {
					UmoniConstants.AdLogD("onBannerRequestSucceeded" + banner.getId());
					// 打印日志表示成功
				}

				@Override
				public void onBannerRequestFailed(IMBanner banner,
						IMErrorCode errorCode) {
					UmoniConstants.AdLogD("onBannerRequestFailed");
				}

				@Override
				public void onBannerInteraction(IMBanner banner,
						Map<String, String> params) {
					UmoniConstants.AdLogD("onBannerInteraction");
				}

			});

			// If the view cannot be attached, the banner is destroyed and the field cleared, so
			// the next prepare call tries again instead of keeping a detached view.
			if (addAdView(adView)) {
				loadBannerAd();
			} else {
				adView.destroy();
				adView = null;
			}
		}
	}

	@Override
	protected boolean showInterstitial() {
		return false;
	}

	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("inmobi loadBannerAd()");
		if (adView != null) {
			adView.loadBanner();
		}
	}

}
