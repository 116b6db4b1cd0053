/*
 * Provides a banner-only integration of the com.qq.e ads SDK through the AdsBase flow. Full-screen
 * is a no-op: prepare(true) does nothing and showInterstitial returns false, so showFullScreenAd
 * only updates the pending flag. mSite must hold two comma-separated parts, which are passed to
 * the AdView constructor.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class AdsGdt extends AdsBase {

	/**
	 * This request is shared by all fetches, and prepare sets its refresh value before the first
	 * one.
	 */
	private static AdRequest adRequest = new AdRequest();

	protected static String mSite = "";
	protected static String mFullSite = "";
	private static AdsGdt mAdsGdt = null;
	private AdView adView = null;

	public AdsGdt(Context act) {
		super(act);
	}

	public static final int adType() {
		return UmoniConstants.AD_GDT;
	}

	public static AdsGdt getIntance(Context act) {
		if (mAdsGdt == null) {
			mAdsGdt = new AdsGdt(act);
		}
		return mAdsGdt;
	}

	@Override
	public View getBannerView() {
		UmoniConstants.AdLogD("gdt getBannerView");
		return adView;
	}

	public static void initAds(String _id, int pos, String _fullId) {
		UmoniConstants.AdLogD("gdt mSite = " + _id + " pos :" + pos);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;
	}

	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		UmoniConstants.AdLogD("gdt showFullScreenAd show = "
				+ curIsShowBoolean);
		super.showFullScreenAd(curIsShowBoolean);
	}

	@Override
	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("gdt showBannerAd show = " + curIsShow);
		super.showBannerAd(curIsShow);
	}

	@Override
	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("gdt prepare" + isfull);
		if (isfull) {

		} else {
			if (adView == null) {
				// "a,b" splits into two parts and builds the banner. "a", "a,b,c" or "a," give
				// another count, so only a log is written. The view stays null, and each
				// showBannerAd tries prepare again.
				String strarray[] = mSite.split(",");
				if(strarray.length != 2)
				{
					UmoniConstants.AdLogD("mSite error = "+mSite);
				}
				else
				{
					adView = new AdView(getActivity(),AdSize.BANNER, strarray[0], strarray[1]);
					adView.setAdListener(new AdListener() {
						@Override
						public void onAdReceiv() {
							UmoniConstants.AdLogD("gdt onAdReceive");
							// Reports 1 when an ad is received and 0 when there is none, the same
							// codes the other networks use.
							NativeUtils.onAdsResult(AdsGdt.adType(),false,1);
						}

						@Override
						public void onBannerClosed() {
							UmoniConstants.AdLogD("gdt onBannerClosed");
						}

						@Override
						public void onNoAd() {
							UmoniConstants.AdLogD("gdt onNoAd");
							NativeUtils.onAdsResult(AdsGdt.adType(),false,0);
						}

						@Override
						public void onAdExposure() {
						}
					});
					// Unlike the other networks, the view is not set to GONE here, so the banner
					// is visible as soon as it is added.
					if (addAdView(adView)) {
						adRequest.setRefresh(30);
						loadBannerAd();
					} else {
						adView.destroy();
						adView = null;
					}
				}
			}
		}
	}

	@Override
	protected boolean showInterstitial() {
		return false;
	}

	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("loadBannerAd()");
		if (adView != null)
			adView.fetchAd(adRequest);
	}
}
