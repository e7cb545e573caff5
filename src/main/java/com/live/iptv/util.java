/*
 * True only when an active network exists and is connected; no active network gives false, and no
 * server is contacted.
 */
package com.live.iptv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class util {

	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
