package com.live.iptv.utils;

import com.live.iptv.Appdata;
import com.live.iptv.data.Channel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONHelper {

	/**
	 * Returns the "msg" field of the given JSON, or an empty string if it is not a JSON object.
	 * @param stringJSON
	 */
	public static String checkStatus(String stringJSON) throws JSONException {
		// Validate json string
		Object json = new JSONTokener(stringJSON).nextValue();
		String status = "";
		// Valid JSON that is not an object, such as an array, returns "". Invalid JSON, or an
		// object without "msg", throws JSONException.
		if (json instanceof JSONObject) {
			JSONObject jb = new JSONObject(stringJSON);
			status = jb.getString("msg");
		}
		return status;

	}


	/**
	 *
	 * Read a custom file and put all the links into a single category
	 * @param data
	 */
	public static void parseCustomFile(String data) {
		// Each channel takes two lines: an info line with the title after the first comma
		// (after a ':' if present), followed by the url line.

		HashMap<String, ArrayList<Channel>> mainLevel = new HashMap<String, ArrayList<Channel>>();
		ArrayList<String> cat = new ArrayList<String>();
		cat.add("All channels");
		mainLevel.put("All channels", new ArrayList<Channel>());

		// Lines end in "\r\n" or a bare "\n".
		String [] lines = data.split("\r?\n");

		// Lines are read in pairs. A trailing unpaired line is dropped.
		for(int line = 0; line + 1 < lines.length;){
			Channel channel = new Channel();
			// Fetch channel name
			String [] infoParts = lines[line].split(",");
			String title = infoParts.length >= 2 ? infoParts[1] : "Untitled";
			if(title.contains(":")){
				String [] titleParts = title.split(":");
				// "a:b:c" keeps "b". A title ending in ':' with nothing after it, such as "x:",
				// becomes "".
				channel.channelTitle = titleParts.length >= 2 ? titleParts[1] : "";
			} else {
				channel.channelTitle = title;
			}

			// Url is next
			channel.channelUrl = lines[line+1];
			line+=2;

			mainLevel.get("All channels").add(channel);
		}

		// Store parsed data
		Appdata.fileData.clear();
		Appdata.fileData.putAll(mainLevel);
		Appdata.categoriesArray.clear();
		Appdata.categoriesArray.addAll(cat);
	}
	/**
	 * Counts the lines between the first and the second EXTINF entry,
	 * which the parser uses as its step from one channel to the next.
	 * @param data
	 * @return parser jump value
	 */
	public static int analyzeFile(String data){
		String [] dataArray = data.split("\n");
		int count 		= 0;
		int linesCount	= -1;  // Ignore first file line -> #EXTM3U
		// Example: #EXTM3U, EXTINF, url, EXTINF returns 2. With fewer than two entries this
		// returns the line count minus 2, or -1 for a one-line file.
		for(int i = 1; i < dataArray.length; i++){
			linesCount++;
			if(dataArray[i].toLowerCase().contains("extinf:")){
				if(++count == 2){ // Stop at the second entry
					break;
				}
			}
		}
		return linesCount;
	}
	public static void parseFileData(String data) {
		ArrayList<String> 							cat = new ArrayList<String>();
		HashMap<String, ArrayList<Channel>> mainLevel = new HashMap<String, ArrayList<Channel>>();

		String [] dataArray = data.split("\r?\n");
		// Keeps the step at least 1 so the loop moves forward when analyzeFile returns 0 or -1.
		int jump			= Math.max(1, analyzeFile(data));

		// #EXTINF:-1 attribute="Category",Channel title
		// url
		// The category is the value of the first attribute, the title follows the first comma.
		for(int i = 1; i + 1 < dataArray.length; i += jump){
			String videoTitle 	= "Untitled";
			String key 			= "Untitled";

			String [] infoData = dataArray[i].split(",");

			// Fetch video title
			if(infoData.length >= 2) videoTitle = infoData[1];
			if(infoData.length >= 1) {
				// Fetch category, if exists;
				String[] partialInfo = infoData[0].split("=");
				// Without '=' the channel falls into "Untitled", the same list as channels whose
				// category is literally "Untitled".
				if(partialInfo.length!=1){
					// keep the first value alone, without its quotes
					key = partialInfo[1].replaceAll("^\"([^\"]*)\".*|^\"|\"$", "$1");
				}
			}


			Channel chan = new Channel();
			chan.channelTitle 	= videoTitle;
			// Matches "http" anywhere in the line.
			if(dataArray[i+1].contains("http")) {
				chan.channelUrl = dataArray[i + 1];
			} else chan.channelUrl = "Invalid Url";


			// Check if category already exists, and append current channel to it.
			if(!mainLevel.containsKey(key)) {
				mainLevel.put(key, new ArrayList<Channel>());
				mainLevel.get(key).add(chan);
				// cat records categories in first-seen order, which the HashMap does not keep.
				cat.add(key);
			} else {
				mainLevel.get(key).add(chan);
			}

		}

		// Store parsed data
		Appdata.fileData.clear();
		Appdata.fileData.putAll(mainLevel);
		Appdata.categoriesArray.clear();
		Appdata.categoriesArray.addAll(cat);
	}

	public static void buildAdsData(String stringJSON) throws JSONException {
		JSONObject jb = new JSONObject(stringJSON);

		// Add other ADS type here:
		Appdata.admobLocation1 = getBooleanOrFalse(jb,"admob:location1");
		Appdata.admobLocation2 = getBooleanOrFalse(jb,"admob:location2");
		Appdata.admobLocation3 = getBooleanOrFalse(jb,"admob:location3");
		Appdata.admobLocation4 = getBooleanOrFalse(jb,"admob:location4");
		Appdata.admobLocation5 = getBooleanOrFalse(jb,"admob:location5");
		Appdata.admobLocation6 = getBooleanOrFalse(jb,"admob:location6");
		Appdata.admobLocation7 = getBooleanOrFalse(jb,"admob:location7");
		Appdata.admobLocation8 = getBooleanOrFalse(jb,"admob:location8");
		Appdata.admobLocation9 = getBooleanOrFalse(jb,"admob:location9");

	}

	public static  boolean getBooleanOrFalse(JSONObject jsonObj, String checkKey) throws JSONException {
		if(jsonObj.has(checkKey)) {
			return jsonObj.getBoolean(checkKey) ;
		} else {
			return false;
		}
	}
}
