/*
 * Walks the categories, channels and player screens with no network use. A three-channel list is
 * parsed into Appdata before each test, and each screen is built from the intent the one before it
 * recorded. Playback is tried with the location-4 ad flag off and on, and a tap is tried offline.
 */
package com.live.iptv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.live.iptv.Appdata;
import com.live.iptv.R;
import com.live.iptv.utils.JSONHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Before
	public void list() {
		// Parses into the shared Appdata, giving News with one channel and Sports with two, in
		// that order, which the row checks below rely on.
		JSONHelper.parseFileData("#EXTM3U\n"
				+ "#EXTINF:-1 group-title=\"News\",World News\nhttp://iptv.example/news.m3u8\n"
				+ "#EXTINF:-1 group-title=\"Sports\",Sports One\nhttp://iptv.example/sports1.m3u8\n"
				+ "#EXTINF:-1 group-title=\"Sports\",Sports Two\nhttp://iptv.example/sports2.m3u8\n");
	}

	private static ChannelActivity openSports() {
		CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
		ListView list = (ListView) categories.findViewById(R.id.listview);
		assertEquals("News", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("Sports", ((TextView) list.getChildAt(1)).getText().toString());
		// Row 1 is Sports because categories keep the order they first appear in the list.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(categories).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Sports", intent.getStringExtra("category"));
		// Robolectric only records the started intent, so the channel screen is built from it
		// here.
		return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
	}

	private static void play(boolean adLocation4) {
		// Set before the channel screen is built; ads never load in tests, so both values must
		// still reach the player.
		Appdata.admobLocation4 = adLocation4;
		ChannelActivity channels = openSports();
		ListView list = (ListView) channels.findViewById(R.id.listview);
		assertEquals("Sports Two", ((TextView) list.getChildAt(1)).getText().toString());
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(channels).getNextStartedActivity();
		assertEquals(Explayer.class.getName(), intent.getComponent().getClassName());
		Explayer player = Robolectric.buildActivity(Explayer.class, intent).setup().get();
		// Explayer sets the VideoView itself as content, so it is the first child of
		// android.R.id.content.
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://iptv.example/sports2.m3u8", shadowOf(video).getVideoURIString());
	}

	@Test
	public void browseAndPlay() {
		play(false);
	}

	@Test
	public void browseAndPlayThroughTheInterstitial() {
		play(true);
	}

	@Test
	public void offlineChannelTapShowsNotConnected() {
		ChannelActivity channels = openSports();
		ConnectivityManager manager = (ConnectivityManager) channels
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the connectivity check fails, so the tap must show a toast and
		// start no player.
		shadowOf(manager).setActiveNetworkInfo(null);
		shadowOf((ListView) channels.findViewById(R.id.listview)).performItemClick(0);
		assertEquals(channels.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(channels).getNextStartedActivity());
	}
}
