/*
 * Drives an Ad Manager (PublisherAdView) banner and interstitial through the AdsBase flow. One
 * static listener serves the interstitial and acts on the mAdsGoogle singleton, so the instance
 * must come from getIntance. isInterstitialloading and callIntertialTimes throttle repeated
 * prepare(true) calls while a load is in flight. The static onPause, onResume and onDestory
 * forward lifecycle events to the singleton once it exists.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class AdsGoogle extends AdsBase {
	/**
	 * Both requests are built once and reused for every banner and interstitial load.
	 */
	private static PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
	private static PublisherAdRequest adfullRequest = new PublisherAdRequest.Builder().build();

	protected static String mSite = "";
	protected static String mFullSite = "";
	private static AdsGoogle mAdsGoogle = null;
	private PublisherInterstitialAd interstitial = null;
	private PublisherAdView adView = null;
	/**
	 * Set when loadAd is issued, and cleared by each listener callback.
	 */
	private boolean isInterstitialloading = false;
	/**
	 * Counts prepare(true) calls that arrive while a load is in flight. It is reset whenever a
	 * loaded ad is found or a reload is forced.
	 */
	private int callIntertialTimes = 0;
	
	/**
	 * The listener is static and reaches the instance only through mAdsGoogle, so it always acts
	 * on the singleton.
	 */
	private static AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			UmoniConstants.AdLogD("interstitial onAdLoaded");
			// showInterstitial checks the pending flag itself. An ad that loads with no show
			// pending stays loaded for a later prepare(true).
			mAdsGoogle.showInterstitial();
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdClosed() {
			UmoniConstants.AdLogD("interstitial onAdClosed");
			// After the ad closes, the next prepare(true) builds a fresh PublisherInterstitialAd.
			mAdsGoogle.interstitial = null;
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			UmoniConstants.AdLogD("interstitial onAdFailedToLoad " + errorCode);
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdOpened() {
			UmoniConstants.AdLogD("interstitial onAdOpened ");
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdLeftApplication() {
			UmoniConstants.AdLogD("interstitial onAdLeftApplication ");
			mAdsGoogle.isInterstitialloading = false;
		}
	};
	

	public AdsGoogle(Context act) {
		super(act);
	}
	
	public static final int adType(){
		return UmoniConstants.AD_GOOGLE;
	}

	public static AdsGoogle getIntance(Context act) {
		if (mAdsGoogle == null) {
			mAdsGoogle = new AdsGoogle(act);
		}
		return mAdsGoogle;
	}

	@Override
	public View getBannerView() {
		UmoniConstants.AdLogD("google getBannerView");
		return adView;
	}

	/**
	 * These static entry points do nothing until getIntance has created the singleton.
	 */
	public static void onPause() {
		if (mAdsGoogle != null) {
			mAdsGoogle.pause();
		}
	}

	public static void onResume() {
		if (mAdsGoogle != null) {
			mAdsGoogle.resume();
		}
	}

	public static void onDestory() {
		if (mAdsGoogle != null) {
			mAdsGoogle.destroy();
		}
	}
	@Override
	public void pause() {
		UmoniConstants.AdLogD("google pause");
		// Only a visible banner is paused or resumed. A GONE banner is left as it is.
		if ((adView != null) && (adView.getVisibility() == View.VISIBLE))
			adView.pause();
	}

	@Override
	public void resume() {
		UmoniConstants.AdLogD("google resume");
		if ((adView != null) && (adView.getVisibility() == View.VISIBLE))
			adView.resume();
	}

	@Override
	public void destroy() {
		UmoniConstants.AdLogD("google destroy");
		if (adView != null) {
			adView.destroy();
			getWindowManager().removeView(adView);
			adView = null;
		}
	}

	public static void initAds(String _id, int pos, String _fullId) {
		UmoniConstants.AdLogD("google mPublishID = " + _id + " pos :" + pos);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;
	}

	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		UmoniConstants.AdLogD("google showFullScreenAd show = "
				+ curIsShowBoolean);
		super.showFullScreenAd(curIsShowBoolean);
	}

	@Override
	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("google showBannerAd show = " + curIsShow);
		super.showBannerAd(curIsShow);
	}

	@Override
	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("google prepare " + isfull);
		if (isfull) {
			// The interstitial is created once and kept until onAdClosed clears it.
			if (interstitial == null) {
				UmoniConstants.AdLogD("interstitial = null");
				interstitial = new PublisherInterstitialAd(getActivity());
				interstitial.setAdUnitId(mFullSite);
				interstitial.setAdListener(adListener);
			} else {
				UmoniConstants.AdLogD("interstitial NO null");
			}

			// An already loaded ad is shown only if a show is pending. On a hide request this
			// branch only resets the counter.
			if (interstitial.isLoaded()) {
				UmoniConstants.AdLogD("google prepare return");
				showInterstitial();
				callIntertialTimes = 0;
			} else {
				// While a load is in flight, the first call raises the counter from 0 to 1 and
				// returns. The second raises it to 2, resets it to 0 and falls through to issue
				// another loadAd. So every second call during a load forces a reload.
				if(isInterstitialloading)
				{
					if((++callIntertialTimes)<=1)
					{
						UmoniConstants.AdLogD("google prepare reload callIntertialTimes = "+callIntertialTimes);
						return;
					}
					else
					{
						callIntertialTimes = 0;
					}
				}
				isInterstitialloading = true;
				UmoniConstants.AdLogD("google prepare reload");
				interstitial.loadAd(adfullRequest);
			}

		} else {

			if (adView == null) {
				adView = new PublisherAdView(getActivity());
				adView.setAdSizes(AdSize.SMART_BANNER);
				adView.setAdUnitId(mSite);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						UmoniConstants.AdLogD("banner onAdLoaded ");
						NativeUtils.onAdsResult(AdsGoogle.adType(),false,1);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						UmoniConstants.AdLogD("banner failed to receive ad : "
								+ errorCode);
						NativeUtils.onAdsResult(AdsGoogle.adType(),false,0);
					}

				});
				// The banner gets a black background and stays GONE until showBannerAd makes it
				// visible. Its load starts now.
				if (addAdView(adView)) {
					adView.setBackgroundColor(Color.BLACK);
					adView.setVisibility(View.GONE);
					loadBannerAd();
				} else {
					adView.destroy();
					adView = null;
				}
			}
		}
	}

	@Override
	protected boolean showInterstitial() {
		UmoniConstants.AdLogD("google showInterstitial()");
		boolean shown = false;
		if (interstitial != null) {
			UmoniConstants.AdLogD("google showInterstitial(1)");
			// Reports true with 1 to native code only when an ad is actually shown.
			if (isNeedShowFullScreen && interstitial.isLoaded()) {
				UmoniConstants.AdLogD("google showInterstitial(2)");
				interstitial.show();
				NativeUtils.onAdsResult(adType(),true,1);
				shown = true;
			}
		}
		return shown;
	}

	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("google loadBannerAd()");
		if(adView != null)
			adView.loadAd(adRequest);
	}
}
