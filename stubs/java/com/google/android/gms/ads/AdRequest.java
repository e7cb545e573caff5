package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): a request that
 * carries nothing, since the stand-in never fills an ad.
 */
public class AdRequest {

	/**
	 * The SDK's builder also takes targeting options.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
