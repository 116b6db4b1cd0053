package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * Stand-in for a banner custom event that AdMob's mediation requests ads from.
 */
public interface CustomEventBanner extends CustomEvent {
	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize size, MediationAdRequest request, Object customEventExtra);
}
