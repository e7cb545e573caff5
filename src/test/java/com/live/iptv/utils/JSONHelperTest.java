/*
 * Plain JUnit checks of JSONHelper's status reader, M3U parsers and ads-flag builder, each reading
 * its result back from the static Appdata the parsers fill. Every list is given inline, so the
 * expected categories, titles and URLs can be read straight off the input.
 */
package com.live.iptv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.live.iptv.Appdata;
import com.live.iptv.data.Channel;

import org.json.JSONException;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JSONHelperTest {

	/**
	 * A category that was never parsed makes fileData.get return null, and the loop then throws a
	 * NullPointerException.
	 */
	private static List<String> channels(String category, boolean urls) {
		List<String> found = new ArrayList<String>();
		for (Channel channel : Appdata.fileData.get(category)) {
			found.add(urls ? channel.channelUrl : channel.channelTitle);
		}
		return found;
	}

	@Test
	public void checkStatusReadsMsgOfAnObjectOnly() throws Exception {
		assertEquals("success", JSONHelper.checkStatus("{\"msg\":\"success\"}"));
		// A top-level array gives an empty string, while an object without msg throws
		// JSONException.
		assertEquals("", JSONHelper.checkStatus("[{\"msg\":\"success\"}]"));
		try {
			JSONHelper.checkStatus("{\"status\":\"success\"}");
			fail("an object without msg");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void parseFileDataKeepsCategoryOrderAndMarksInvalidUrls() {
		JSONHelper.parseFileData("#EXTM3U\n"
				+ "#EXTINF:-1 group-title=\"Zed\",Z1\nhttp://x/z1\n"
				+ "#EXTINF:-1 group-title=\"Alpha\",A1\nrtmp://x/a1\n"
				+ "#EXTINF:-1 group-title=\"Zed\",Z2\nhttp://x/z2\n"
				+ "#EXTINF:-1,NoCategory\nhttp://x/n\n");
		// The entry without group-title lands in Untitled, and the rtmp URL is stored as the text
		// Invalid Url.
		assertEquals(Arrays.asList("Zed", "Alpha", "Untitled"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("Z1", "Z2"), channels("Zed", false));
		assertEquals(Arrays.asList("Invalid Url"), channels("Alpha", true));
		assertEquals(Arrays.asList("NoCategory"), channels("Untitled", false));
	}

	@Test
	public void parseFileDataStepsByTheEntryLength() {
		JSONHelper.parseFileData("#EXTM3U\n"
				+ "#EXTINF:-1 group-title=\"A\",One\nhttp://x/1\n#EXTGRP:a\n"
				+ "#EXTINF:-1 group-title=\"B\",Two\nhttp://x/2\n#EXTGRP:b\n");
		// Each entry here has a third line, #EXTGRP, and the second URL is still found, so entries
		// are not read two lines at a time.
		assertEquals(Arrays.asList("A", "B"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("http://x/2"), channels("B", true));
	}

	@Test
	public void parseFileDataReadsCrlfLinesWithSeveralAttributes() {
		JSONHelper.parseFileData("#EXTM3U\r\n"
				+ "#EXTINF:-1 group-title=\"News\" tvg-id=\"n1\",World News\r\nhttp://x/w\r\n");
		// CRLF endings and a tvg-id after group-title still give the bare title and URL, with no
		// carriage return left.
		assertEquals(Arrays.asList("News"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("World News"), channels("News", false));
		assertEquals(Arrays.asList("http://x/w"), channels("News", true));
	}

	@Test
	public void parseCustomFileReadsInfoAndUrlPairs() {
		JSONHelper.parseCustomFile("#EXTINF:-1,First\r\nhttp://x/1\r\n"
				+ "#EXTINF:-1,Group:Second\r\nhttp://x/2\r\n#EXTINF:-1,Unpaired");
		// A Group: prefix is dropped from the title, and the last #EXTINF, which has no URL line,
		// adds no channel.
		assertEquals(Arrays.asList("All channels"), Appdata.categoriesArray);
		assertEquals(Arrays.asList("First", "Second"), channels("All channels", false));
		assertEquals(Arrays.asList("http://x/1", "http://x/2"), channels("All channels", true));
		// A second parse replaces the first list, leaving only the LF entry.
		JSONHelper.parseCustomFile("#EXTINF:-1,Lf\nhttp://x/lf\n");
		assertEquals(Arrays.asList("http://x/lf"), channels("All channels", true));
	}

	@Test
	public void buildAdsDataTurnsMissingKeysOff() throws Exception {
		Appdata.admobLocation1 = true;
		Appdata.admobLocation9 = true;
		JSONHelper.buildAdsData("{\"admob:location3\":true,\"admob:location4\":false}");
		assertTrue(Appdata.admobLocation3);
		assertFalse(Appdata.admobLocation1 || Appdata.admobLocation4 || Appdata.admobLocation9);
	}
}
