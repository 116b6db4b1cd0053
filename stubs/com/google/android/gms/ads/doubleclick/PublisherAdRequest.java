package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the Google publisher ad request, which carries no targeting here.
 */
public class PublisherAdRequest {
	public static final class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
