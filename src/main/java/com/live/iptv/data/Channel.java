/*
 * Holds one channel's display title and stream URL, both empty by default.
 */
package com.live.iptv.data;

public class Channel {

	public String channelTitle = "";
	public String channelUrl = "";

}
