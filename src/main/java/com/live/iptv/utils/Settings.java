/*
 * Fixed drawable ids that the two list adapters take their row backgrounds from, kept as separate
 * arrays so each list has its own set.
 */
package com.live.iptv.utils;

import com.live.iptv.R;

public class Settings {

	// Item backgrounds: categoriesAdapter cycles through the first 8, ChannelsAdapter through the other 12.
	public static final int[] CategoriesAssets = { R.drawable.category_1,
			R.drawable.category_2, R.drawable.category_3, R.drawable.category_4,
			R.drawable.category_5, R.drawable.category_6, R.drawable.category_7,
			R.drawable.category_8 };

	public static final int[] ChannelsAssets = { R.drawable.channel_1,
			R.drawable.channel_2, R.drawable.channel_3, R.drawable.channel_4,
			R.drawable.channel_5, R.drawable.channel_6, R.drawable.channel_7,
			R.drawable.channel_8, R.drawable.channel_9, R.drawable.channel_10,
			R.drawable.channel_11, R.drawable.channel_12 };
}
