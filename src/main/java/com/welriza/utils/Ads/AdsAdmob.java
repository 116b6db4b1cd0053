/*
 * Drives a Google Mobile Ads banner and interstitial through the shared flow in AdsBase. initAds
 * stores static ad unit ids and the position, and getIntance hands out one shared instance. The
 * base showBannerAd and showFullScreenAd then call back into prepare, showInterstitial and
 * loadBannerAd here. The banner is built once, added to the window by addAdView, starts loading
 * while GONE, and reports its load result to native code through NativeUtils.onAdsResult. The
 * interstitial is rebuilt whenever no loaded one exists, and it shows itself on load only if a
 * show is still pending.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class AdsAdmob extends AdsBase {

	/**
	 * One request is shared by every loadBannerAd call.
	 */
	private static AdRequest adRequest = new AdRequest.Builder().build();

	/**
	 * These ids are read only when prepare creates a view, so initAds must run before the first
	 * prepare. Later calls do not change views that already exist.
	 */
	protected static String mSite = "";
	protected static String mFullSite = "";
	private static AdsAdmob mAdsAdmob = null;
	private InterstitialAd interstitial = null;
	private AdView adView = null;

	public AdsAdmob(Context act) {
		super(act);
	}

	public static final int adType() {
		return UmoniConstants.AD_ADMOB;
	}

	/**
	 * The Context is used only on the first call. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static AdsAdmob getIntance(Context act) {
		if (mAdsAdmob == null) {
			mAdsAdmob = new AdsAdmob(act);
		}
		return mAdsAdmob;
	}

	@Override
	public View getBannerView() {
		UmoniConstants.AdLogD("admob getBannerView");
		return adView;
	}

	@Override
	public void pause() {
		UmoniConstants.AdLogD("admob pause");
		if (adView != null)
			adView.pause();
	}

	@Override
	public void resume() {
		UmoniConstants.AdLogD("admob resume");
		if (adView != null)
			adView.resume();
	}

	@Override
	public void destroy() {
		UmoniConstants.AdLogD("admob destroy");
		if (adView != null) {
			adView.destroy();
			// This undoes the addView in addAdView. Clearing the field lets the next
			// prepare(false) build a new banner.
			getWindowManager().removeView(adView);
			adView = null;
		}
	}

	public static void initAds(String _id, int pos, String _fullId) {
		UmoniConstants.AdLogD("admob mPublishID = " + _id + " pos :" + pos);
		mFullSite = _fullId;
		mSite = _id;
		// mPos is a static of AdsBase shared by every network, so the last initAds call of any
		// network sets the placement for banners added after it.
		mPos = pos;
	}

	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		UmoniConstants.AdLogD("admob showFullScreenAd show = "
				+ curIsShowBoolean);
		// Hide requests only clear the show flag, so hiding never triggers an interstitial preload
		// on this network.
		if (curIsShowBoolean) super.showFullScreenAd(curIsShowBoolean);
		else isNeedShowFullScreen = false;
	}

	@Override
	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("admob showBannerAd show = " + curIsShow);
		super.showBannerAd(curIsShow);
	}

	@Override
	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("admob prepare" + isfull);
		if (isfull) {
			// A loaded interstitial is kept for showInterstitial. Otherwise a fresh one replaces
			// the old one and a new load starts.
			if (interstitial == null || !interstitial.isLoaded()) {
				interstitial = new InterstitialAd(getActivity());
				interstitial.setAdUnitId(mFullSite);
				AdRequest adfullRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adfullRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// The pending flag keeps a preload that nobody asked to show from popping
						// up when it finishes.
						if (isNeedShowFullScreen && interstitial.isLoaded()) {
							interstitial.show();
						}
					}
				});
			}
		} else {
			if (adView == null) {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(mSite);
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// Banner results pass false as the second argument, with 1 for a load and
						// 0 for a failure.
						NativeUtils.onAdsResult(AdsAdmob.adType(),false,1);
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						UmoniConstants.AdLogD("failed to receive ad : " + errorCode);
						NativeUtils.onAdsResult(AdsAdmob.adType(),false,0);
					}
				});
				// If adding to the window fails, the view is dropped so a later showBannerAd can
				// retry through prepare. On success it loads while hidden until showBannerAd makes
				// it visible.
				if (addAdView(adView)) {
					loadBannerAd();
					adView.setVisibility(View.GONE);
				} else {
					adView.destroy();
					adView = null;
				}
			}
		}
	}

	@Override
	protected boolean showInterstitial() {
		// The pending flag is not checked here because the base sets it to true just before it
		// calls this method.
		boolean shown = false;
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
			shown = true;
		}
		return shown;
	}

	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("loadBannerAd()");
		if (adView != null)
			adView.loadAd(adRequest);
	}
}
