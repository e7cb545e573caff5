package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK's banner (not served here, and an ad service): a view
 * for layouts that never fills, so it stays empty and takes no room.
 */
public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The SDK would fetch a banner here.
	 */
	public void loadAd(AdRequest request) {
	}
}
