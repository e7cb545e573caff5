package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here, and an ad service): the callbacks
 * that InterstitialAd makes. See InterstitialAd.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
