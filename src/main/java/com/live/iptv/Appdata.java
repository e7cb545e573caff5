/*
 * Static state shared by every screen and parser for the life of the process. It holds the
 * category map and its ordered names, which the list parsers fill and the list screens read, along
 * with the ad flags, one Volley queue and the saved login kept in private shared preferences.
 */
package com.live.iptv;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.live.iptv.data.Channel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The data the screens share: the loaded list, the ads flags, the Volley queue and the saved user.
 */
public class Appdata {

	// Category name -> its channels, and the category names in first-seen order.
	public static HashMap<String, ArrayList<Channel>> fileData = new HashMap<String, ArrayList<Channel>>();
	public static ArrayList<String> categoriesArray = new ArrayList<String>();

	/**
	 * The tests show JSONHelper.buildAdsData setting these from the admob:locationN keys of the
	 * ads config; any missing key turns its flag off.
	 */
	public static boolean admobLocation1 = false;
	public static boolean admobLocation2 = false;
	public static boolean admobLocation3 = false;
	public static boolean admobLocation4 = false;
	public static boolean admobLocation5 = false;
	public static boolean admobLocation6 = false;
	public static boolean admobLocation7 = false;
	public static boolean admobLocation8 = false;
	public static boolean admobLocation9 = false;
	public static boolean adsConfLoaded = false;
	public static boolean backwardOnCategoryScreen = false;
	public static boolean backwardAdAfterPlayer = false;

	private static final String PREFS = "user";
	private static RequestQueue requestQueue;

	/**
	 * Synchronized so two threads never build two queues. It keeps only the application context,
	 * so the queue holds no activity alive.
	 */
	public static synchronized RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return requestQueue;
	}

	public static void saveUser(Context context, String user, String pass) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS,
				Context.MODE_PRIVATE).edit();
		editor.putString("username", user);
		editor.putString("password", pass);
		editor.apply();
	}

	/**
	 * A key that was never saved gives an empty string, never null.
	 */
	public static String getUser(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getString(key, "");
	}
}
