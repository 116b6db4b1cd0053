package com.qq.e.ads;

/**
 * Stand-in for the GDT interstitial listener.
 */
public interface InterstitialAdListener {
	void onAdReceive();

	void onFail();

	void onBack();
}
