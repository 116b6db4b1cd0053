/*
 * Adapts a GDT banner to the AdMob custom-event banner interface. requestBannerAd builds an AdView
 * from the site string and fetches it, and the AdView listener forwards no-ad, receive, close and
 * exposure events to the mediation listener.
 */
package com.welriza.utils.Ads;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdView;
import com.welriza.utils.UmoniConstants;

public class GdtBanner implements CustomEventBanner {

	/**
	 * One request object is shared by every instance, and its settings are reapplied before each
	 * fetch.
	 */
	private static AdRequest adRequest = new AdRequest();
	private AdView bannerAdView = null;

	@Override
	public void destroy() {
		if (bannerAdView != null)
			bannerAdView.destroy();
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener, Activity activity,
			String label, String site, AdSize mediationAdSize,
			MediationAdRequest adrequest, Object extra) {
		UmoniConstants.AdLogD("request gdt  size = " + mediationAdSize.getWidth() + " " + mediationAdSize.getHeight());
		// The site must split into exactly two comma-separated ids. "a,b" passes, while "a" or
		// "a,b,c" fails, and so does "a," because split drops the trailing empty part.
		String[] strarray = site.split(",");
		if(strarray.length != 2){
			listener.onFailedToReceiveAd();
			return;
		}
		UmoniConstants.AdLogD("load  gdt bannerAdView: " + site);
		bannerAdView = new AdView(activity, com.qq.e.ads.AdSize.BANNER,
				strarray[0],strarray[1]);
		bannerAdView.setAdListener(new AdListener() {

			@Override
			public void onNoAd() {
				UmoniConstants.AdLogD("no gdt");
				listener.onFailedToReceiveAd();
			}

			@Override
			public void onAdReceiv() {
				UmoniConstants.AdLogD(" revc gdt ");
				listener.onReceivedAd(bannerAdView);
			}

			@Override
			public void onBannerClosed() {
				UmoniConstants.AdLogD(" close gdt ");
				listener.onDismissScreen();
			}

			@Override
			public void onAdExposure() {
				UmoniConstants.AdLogD("exposure gdt ");
				listener.onPresentScreen();
			}
		});
		
		adRequest.setRefresh(0);
		adRequest.setUseRollAnimation(-1);
		bannerAdView.fetchAd(adRequest);
	}
}
