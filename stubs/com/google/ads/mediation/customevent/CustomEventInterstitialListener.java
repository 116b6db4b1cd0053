package com.google.ads.mediation.customevent;

/**
 * Stand-in for the listener through which an interstitial custom event reports a loaded ad.
 */
public interface CustomEventInterstitialListener extends CustomEventListener {
	void onReceivedAd();
}
