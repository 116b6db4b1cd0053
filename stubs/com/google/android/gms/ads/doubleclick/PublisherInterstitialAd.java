package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for the Google publisher interstitial: it loads and shows as the AdMob interstitial
 * stand-in.
 */
public class PublisherInterstitialAd extends InterstitialAd {
	public PublisherInterstitialAd(Context context) {
		super(context);
	}

	public void loadAd(PublisherAdRequest request) {
		load();
	}
}
