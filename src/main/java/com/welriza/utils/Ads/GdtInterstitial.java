/*
 * Adapts a GDT interstitial to the AdMob custom-event interstitial interface.
 * requestInterstitialAd builds and loads the ad and forwards failure, dismissal and load events to
 * the mediation listener. showInterstitial displays the ad afterwards.
 */
package com.welriza.utils.Ads;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.welriza.utils.UmoniConstants;

public class GdtInterstitial implements CustomEventInterstitial {

	private InterstitialAd adInterstitial = null;

	@Override
	public void destroy() {
	}

	@Override
	public void requestInterstitialAd(
			final CustomEventInterstitialListener listener, Activity activity,
			String label, String site, MediationAdRequest adrequest,
			Object customExtra) {
		// Uses the same two-part site format as the GDT banner; any other count of comma-separated
		// parts reports failure without creating an ad.
		String[] strarray = site.split(",");
		if(strarray.length != 2){
			listener.onFailedToReceiveAd();
			return;
		}
		adInterstitial = new InterstitialAd(activity, strarray[0],
				strarray[1]);
		UmoniConstants.AdLogD("load  gdt InterstitialAd");
		adInterstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onFail() {
				UmoniConstants.AdLogD("gdt onInterstitialFailed");
				listener.onFailedToReceiveAd();
			}

			@Override
			public void onBack() {
				UmoniConstants.AdLogD("onDismissInterstitialScreen");
				listener.onDismissScreen();
			}

			@Override
			public void onAdReceive() {
				UmoniConstants.AdLogD("gdt onInterstitialLoaded");
				listener.onReceivedAd();
			}
		});
		adInterstitial.loadAd();
	}

	@Override
	public void showInterstitial() {
		// Does nothing if no ad was created, for example after a malformed site string.
		if (adInterstitial != null) {
			adInterstitial.show();
		}
	}
};
