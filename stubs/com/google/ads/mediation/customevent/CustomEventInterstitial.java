package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

/**
 * Stand-in for an interstitial custom event that AdMob's mediation requests and shows.
 */
public interface CustomEventInterstitial extends CustomEvent {
	void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity,
			String label, String serverParameter, MediationAdRequest request, Object customEventExtra);

	void showInterstitial();
}
