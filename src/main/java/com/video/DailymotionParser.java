/*
 * Pulls the video id out of a dailymotion page URL, fetches the player metadata JSON for that id,
 * and returns one link per quality key. Each link is the first file of type video/mp4 under that
 * key, labelled with the key plus "p". A URL that does not match gives an empty list. A fetch or
 * JSON failure returns the links collected so far.
 */
package com.video;

import com.ixtevia.mp4downloadfree.instances.VideoParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves a dailymotion page to its mp4 files, one per quality, from the site's player metadata.
 */
public class DailymotionParser {

	/**
	 * Group 1 is the id, cut at the first underscore, ?, #, & or slash. For example,
	 * .../video/x7abc_a-clip gives x7abc.
	 */
	private static final Pattern VIDEO_ID = Pattern.compile("dailymotion\\.com/(?:embed/)?video/([^_?#&/]+)");

	public static List<VideoLink> getVideoLinks(String pageUrl) {
		List<VideoLink> links = new ArrayList<VideoLink>();
		Matcher matcher = VIDEO_ID.matcher(pageUrl);
		if (!matcher.find()) {
			return links;
		}
		try {
			String metadata = VideoParser.fetchPage(String.format(
					"http://www.dailymotion.com/player/metadata/video/%s", matcher.group(1)));
			JSONObject qualities = new JSONObject(metadata).getJSONObject("qualities");
			for (Iterator<String> keys = qualities.keys(); keys.hasNext();) {
				String quality = keys.next();
				JSONArray files = qualities.getJSONArray(quality);
				for (int i = 0; i < files.length(); i++) {
					JSONObject file = files.getJSONObject(i);
					// A quality that has only other types, such as an HLS playlist, adds no link.
					// The break keeps at most one file per quality.
					if ("video/mp4".equals(file.optString("type"))) {
						links.add(new VideoLink(quality + "p", file.getString("url")));
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return links;
	}

}
