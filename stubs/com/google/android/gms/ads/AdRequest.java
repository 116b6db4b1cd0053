package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request, which carries no targeting here.
 */
public class AdRequest {
	/** The error code of a load whose ad unit id is empty. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
