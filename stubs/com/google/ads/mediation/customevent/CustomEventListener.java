package com.google.ads.mediation.customevent;

/**
 * Stand-in for the events a custom event reports to AdMob's mediation.
 */
public interface CustomEventListener {
	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}
