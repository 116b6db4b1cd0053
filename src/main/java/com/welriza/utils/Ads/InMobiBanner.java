/*
 * Adapts an InMobi banner to the AdMob custom-event banner interface. requestBannerAd first
 * initializes the SDK once per process through appInited, which InMobiInterstitial also calls. It
 * then builds an IMBanner whose slot code comes from a cached screen-size check, and loads it. The
 * IMBanner listener relays show, leave, dismiss, success, failure and interaction events to the
 * mediation listener, passing the banner itself on success.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.inmobi.commons.AnimationType;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.welriza.utils.UmoniConstants;

import java.util.HashMap;
import java.util.Map;

//inmobi广告
public class InMobiBanner implements CustomEventBanner {

	/**
	 * Static flag, so the first caller's site id is the one InMobi.initialize receives and later
	 * site ids never reach it.
	 */
	private static Boolean isAppInitialize = false;
	/**
	 * A value of -1 means not yet computed; getOptimalSlotSize replaces it on the first call and
	 * keeps it for the life of the process.
	 */
	private static int inmobiSize = -1;
	private IMBanner bannerAdView = null;

	public static void appInited(Activity activity, String site) {
		if (!isAppInitialize) {
			InMobi.initialize(activity, site);
			isAppInitialize = true;
		}
	}

	@Override
	public void destroy() {
		if (bannerAdView != null)
			bannerAdView.destroy();
		UmoniConstants.AdLogD("inmobi destroy");
	}

	/**
	 * Uses the same fit test as AdsInMobi, but caches the result, so a display change after the
	 * first call, such as rotation, is not reflected.
	 */
	public static Integer getOptimalSlotSize(Activity ctxt) {
		if (inmobiSize == -1) {
			// Set before the loop so that when no slot fits the screen, 15 stays as the cached
			// value.
			inmobiSize = 15;
			Display display = ((WindowManager) ctxt.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			double density = displayMetrics.density;
			double width = displayMetrics.widthPixels;
			double height = displayMetrics.heightPixels;

			int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 },
					{ 15, 320, 50 } };

			for (int i = 0; i < maparray.length; i++) {
				if (maparray[i][1] * density <= width
						&& maparray[i][2] * density <= height) {
					inmobiSize = maparray[i][0];
					UmoniConstants.AdLogD("inmobiSize set = " + inmobiSize);
					break;
				}
			}
		}
		UmoniConstants.AdLogD("inmobi return default= " + inmobiSize);

		return inmobiSize;
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener,
			final Activity activity, String label, String site,
			AdSize mediationAdSize, MediationAdRequest adrequest, Object extra) {
		UmoniConstants.AdLogD("inmobi request inmobi size = " + mediationAdSize.getWidth()
				+ " " + mediationAdSize.getHeight());

		appInited(activity, site);
		UmoniConstants.AdLogD("load inmobi bannerAdView");
		bannerAdView = new IMBanner(activity, site,
				getOptimalSlotSize(activity));
		// Set to -1 here, while AdsInMobi uses 30.
		bannerAdView.setRefreshInterval(-1);
		bannerAdView.setAnimationType(AnimationType.ANIMATION_OFF);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("tp", "c_admob_ce");
		paramMap.put("tp-ver", "0.0.0");
		bannerAdView.setRequestParams(paramMap);
		bannerAdView.setIMBannerListener(new IMBannerListener() {

			@Override
			// when a banner ad is presented on the screen
			public void onShowBannerScreen(IMBanner banner) {
				UmoniConstants.AdLogD("inmobi onShowBannerScreen");
				listener.onPresentScreen();
			}

			@Override
			public void onLeaveApplication(IMBanner banner) {
				UmoniConstants.AdLogD("inmobi onLeaveApplication");
				listener.onLeaveApplication();
			}

			@Override
			// when a banner ad is dismissed and return to the app
			public void onDismissBannerScreen(IMBanner banner) {
				UmoniConstants.AdLogD("inmobi onDismissBannerScreen");
				listener.onDismissScreen();
			}

			@Override
			public void onBannerRequestSucceeded(IMBanner banner) {
				UmoniConstants.AdLogD("onBannerRequestSucceeded" + banner.getId());
				// 打印日志表示成功
				listener.onReceivedAd(banner);
			}

			@Override
			public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
				UmoniConstants.AdLogD("inmobi onBannerRequestFailed");
				listener.onFailedToReceiveAd();
			}

			@Override
			public void onBannerInteraction(IMBanner banner,
					Map<String, String> params) {
				UmoniConstants.AdLogD("inmobi onBannerInteraction");
				// Interactions are reported to mediation as clicks.
				listener.onClick();
			}

		});
		bannerAdView.loadBanner();
	}

}
