package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the listener through which a banner custom event hands AdMob's mediation its view.
 */
public interface CustomEventBannerListener extends CustomEventListener {
	void onReceivedAd(View view);

	void onClick();
}
