package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Stand-in for the Google publisher banner: it loads and answers as the AdMob banner stand-in.
 */
public class PublisherAdView extends AdView {
	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdSizes(AdSize... adSizes) {
	}

	public void loadAd(PublisherAdRequest request) {
		load();
	}
}
