/*
 * Turns a video page URL into a list of VideoLink entries by choosing a site-specific routine from
 * a substring of the URL. It also loads the remote app config, queues downloads with the system
 * DownloadManager and reads the SIM state. Pages come either from fetchPage, which uses Apache
 * HttpClient, or from readUrlWithAgent, which uses HttpURLConnection with a mobile User-Agent.
 * They are then scraped with extractBetween's lazy regex or parsed as JSON. Each site routine here
 * catches all exceptions and returns whatever it collected.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.video.DailymotionParser;
import com.video.VideoLink;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoParser {

	/**
	 * Returns the first src attribute inside the first video tag, labelled with the given quality,
	 * or null when there is no tag or the src is empty.
	 */
	private static VideoLink parseVideoTag(String html, String quality) {
		String videoTag = extractBetween(html, "<video", "</video>", false);
		if (videoTag != null) {
			String src = extractBetween(videoTag, "src=\"", "\"", true);
			if (src != null && src.length() > 0) {
				return new VideoLink(quality, src);
			}
		}

		return null;
	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines with no separator, which lets
	 * extractBetween's patterns match across what were separate lines, since '.' does not match
	 * line breaks by default.
	 */
	public final static String fetchPage(String url) throws IOException,
			URISyntaxException {
		BufferedReader in = null;
		HttpClient client = new DefaultHttpClient();
		try {

			HttpGet request = new HttpGet();
			request.setURI(new URI(url));

			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent(), "UTF-8"));

			StringBuffer sb = new StringBuffer("");
			String line = "";

			while ((line = in.readLine()) != null) {
				sb.append(line);

			}
			in.close();

			return sb.toString();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The client is shut down on every path, including when the request or the read
			// throws.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Finds the first shortest text running from prefix to suffix, both matched literally. With
	 * trim set, only the trimmed text between them is returned; without it, the whole match
	 * including prefix and suffix. Example: 'a src=" x " b' with prefix 'src="', suffix '"' and
	 * trim gives 'x'. Null or empty input, or no match, gives null.
	 */
	private static String extractBetween(String string, String prefix,
			String suffix, boolean trim) {
		String ret = null;

		if (string != null && string.length() != 0) {
			String regex = Pattern.quote(prefix) + "(.*?)"
					+ Pattern.quote(suffix);

			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(string);

			if (matcher.find())
				ret = trim ? matcher.group(1).trim() : matcher.group(0);

		}
		return ret;
	}

	/**
	 * Hosts are checked in the order below, so the first one the URL contains wins. A null URL, or
	 * a URL matching no host, yields null.
	 */
	public static List getVideoLinks(Context context, final String videoUrl) {
		List result = null;

		if (videoUrl != null) {
			// Only the youtube.com branch fills this list.
			List links = new ArrayList();

			if (videoUrl.contains("vimeo.com")) {
				result = getVimeoLinks(extractVimeoId(videoUrl));
			} else if (videoUrl.contains("metacafe.com")) {
				result = getMetacafeLinks(videoUrl);
			} else if (videoUrl.contains("veoh.com")) {
				result = getVeohLinks(videoUrl);
			} else if (videoUrl.contains("stagevu.com")) {
				result = getStagevuLinks(videoUrl);
			} else if (videoUrl.contains("videobash.com")) {
				result = getVideobashLinks(videoUrl);
			} else if (videoUrl.contains("dailymotion.com")) {
				result = DailymotionParser.getVideoLinks(videoUrl);
			} else if (videoUrl.contains("youtube.com")) {

				// The YouTube links come from a remote JSON array of quality and url pairs; an
				// error keeps any entries that were added before it, which may be none.
				try {
					String json = VideoParser.fetchPage("http://api.example/links/index.php?link="
							+ URLEncoder.encode(videoUrl));

					JSONArray items = new JSONArray(json);

					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);

						links.add(new VideoLink(item.getString("quality"), item
								.getString("url")));
					}
				} catch (Exception e) {
				}

				result = links;
			} else if (videoUrl.contains("blip.tv")) {
				result = getBlipLinks(extractBlipId(videoUrl));
			} else if (videoUrl.contains("clipfish.de")) {
				result = getClipfishLinks(videoUrl);
			}

		}

		return result;
	}

	/**
	 * Opens the system's list of downloads through the view-downloads action.
	 */
	public static void showDownloads(Context context) {
		Intent intent = new Intent();
		intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		context.startActivity(intent);
	}

	/**
	 * Queues url with DownloadManager, saving it to getDownloadFile(name) with name as both title
	 * and description. A null or empty url does nothing, and any failure is logged and not
	 * rethrown.
	 */
	public static void downloadVideo(Context context, String name, String url) {

		if (url == null || url.length() == 0)
			return;

		try {
			DownloadManager downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));

			// A name that resolves outside the download folder makes getDownloadFile throw, and
			// the catch below logs that.
			request.setDestinationUri(Uri.fromFile(getDownloadFile(name)));
			request.setTitle(name);

			request.setDescription(name);
			downloadManager.enqueue(request);

		} catch (Exception e) {
			e.printStackTrace();

			Logger.logError("error: "+e.getMessage());
		}

	}

	// -----------------------------------------------------//
	// ---------------------APP SPECIFIC---------------------//
	// -----------------------------------------------------//

	public static AppUpdateInfo getAppInfo(Context ctx) {
		// Fetches the config JSON, adding the SIM country as cot when it is known, then saves the
		// tube flag and builds an AppUpdateInfo; any error returns null.
		try {
			String country = getSimCountry(ctx);

			String json = VideoParser.fetchPage("http://api.example/config/index1.php"
					+ (country != null ? "?cot=" + URLEncoder.encode(country)
							: ""));

			JSONObject resp = new JSONObject(json);

			Preferences p = new Preferences(ctx);
			// The flag is saved before the other fields are read, so it stays stored even if a
			// later field is missing and the method returns null.
			p.setTube(resp.getInt("tube") == 1);
			JSONArray ch = resp.getJSONArray("data");
			List channelList = new ArrayList();
			for (int i = 0; i < ch.length(); i++) {
				JSONObject el = ch.getJSONObject(i);
                if(el.getString("link").contains("facebook")) continue;
				channelList.add(new Channel(el.getString("icon"), el.getString("link"), el
						.getString("name")));
			}

			return new AppUpdateInfo(resp.getInt("version"), resp.getString("package"),
					resp.getString("message"), resp.getString("link"), resp.getInt("tube") == 1,
					channelList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Resolves name inside the "Download Videos" folder on external storage, creating the folder
	 * if it is missing. The canonical paths are then compared: "clip.mp4" passes, while
	 * "../clip.mp4" resolves to the storage root and throws IllegalArgumentException.
	 */
	public static File getDownloadFile(String name) {
		File sdRoot = new File(Environment.getExternalStorageDirectory(),
				"Download Videos");
		if (!sdRoot.exists()) {
			sdRoot.mkdir();
		}
		File file = new File(sdRoot, name);
		try {
			// The trailing separator stops a sibling such as "Download Videos2" from passing the
			// prefix test.
			String prefix = sdRoot.getCanonicalPath() + File.separator;
			if (!file.getCanonicalPath().startsWith(prefix)) {
				throw new IllegalArgumentException("Invalid file name: " + name);
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return file;
	}

	/**
	 * Returns this app's versionCode, or 1 if the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		try {

			PackageManager pkgmgr = context.getPackageManager();
			String pkg = context.getPackageName();
			return pkgmgr.getPackageInfo(pkg, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	public static String extractVimeoId(String videoUrl) {
		String vimeoId = null;
		if (videoUrl != null && videoUrl.length() != 0) {
			Pattern pattern = Pattern
					.compile("(vimeo.com|vimeocdn.com/(m/)(video/){0,1}){0,1}(\\d+)[^0-9]*");
			Matcher matcher = pattern.matcher(videoUrl);
			if (matcher.find()) {
				vimeoId = matcher.group(4);
			}
		}
		return vimeoId;
	}

	/**
	 * Reads request.files.h264 from the player config and adds a Mobile, an HD and an SD entry, in
	 * that order, for each key present; an error leaves the list empty or partly filled.
	 */
	public static List getVimeoLinks(String vimeoId) {
		List link = new ArrayList();

		try {
			String url = String
					.format("http://player.vimeo.com/video/%s/config", vimeoId);
			String html = VideoParser.fetchPage(url);

			JSONObject cfg = new JSONObject(html);
			cfg = cfg.getJSONObject("request").getJSONObject("files").getJSONObject("h264");

			if (cfg != null && cfg.has("mobile")) {
				JSONObject file = cfg.getJSONObject("mobile");

				link.add(new VideoLink("Mobile", file.getString("url")));
			}

			if (cfg != null && cfg.has("hd")) {
				JSONObject file = cfg.getJSONObject("hd");

				link.add(new VideoLink("HD", file.getString("url")));
			}

			if (cfg != null && cfg.has("sd")) {
				JSONObject file = cfg.getJSONObject("sd");

				link.add(new VideoLink("SD", file.getString("url")));
			}

		} catch (Exception e) {
		}

		return link;
	}

	/**
	 * Only SIM_STATE_READY counts as ready; every other state, listed or not, returns false.
	 */
	public static boolean isSimReady(Context ctx) {
		TelephonyManager tMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (tMgr.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			return true;
		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_ABSENT:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		default:
			return false;
		}

	}

	/**
	 * The ISO country code is returned only for a ready SIM; otherwise the result is null, and
	 * getAppInfo then omits the country parameter.
	 */
	public static String getSimCountry(Context ctx) {
		TelephonyManager tMgr = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (isSimReady(ctx))
			return tMgr.getSimCountryIso();

		return null;
	}

	/**
	 * Takes the value after "videoURL=" up to the next "&", URL-decodes it and cuts everything
	 * after the first "mp4"; for example, "v.mp4?t=1" becomes "v.mp4". Returns an empty list when
	 * nothing is found or on error.
	 */
	public static List getMetacafeLinks(String metacafeVideoUrl) {

		List links = new ArrayList();

		try {
			String html = readUrlWithAgent(metacafeVideoUrl);

			String r = extractBetween(html, "videoURL=", "&", true);

			if (r != null) {
				r = URLDecoder.decode(r);
				if (r.contains("mp4")) {
					r = r.substring(0, r.indexOf("mp4")) + "mp4";
				}

				if (r != null && r.length() > 0)
					links.add(new VideoLink("MP4", r));
			}

		} catch (Exception e) {

		}

		return links;
	}

	/**
	 * Reads a page with a mobile browser User-Agent.
	 */
	private static String readUrlWithAgent(String url) throws IOException {

		// Joins lines like fetchPage, but decodes with the platform default charset and
		// disconnects in the finally block.
		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		con.setRequestMethod("GET");
		con.setRequestProperty(
				"User-Agent",
				"Mozilla/5.0 (Linux; <Android Version>; <Build Tag etc.>) AppleWebKit/<WebKit Rev> (KHTML, like Gecko) Chrome/<Chrome Rev> Mobile Safari/<WebKit Rev>");

		try {
			// An HTTP error status makes getInputStream throw, and each caller here catches that.
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();

			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}

			in.close();

			return response.toString();
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Loads the mobile watch page plainly and again with quality=1, adding "MP4 Normal" and then
	 * "MP4 Quality" links where a video src is found. Returns null for an empty URL or when no ID
	 * is found.
	 */
	private static List getVeohLinks(String veohVideoUrl) {

		List links = null;

		if (veohVideoUrl != null && veohVideoUrl.length() != 0) {

			String videoId = extractVeohId(veohVideoUrl);

			if (videoId != null) {
				links = new ArrayList();
				try {
					String html = readUrlWithAgent(String.format(
							"http://www.veoh.com/m/watch.php?v=%s", videoId));

					VideoLink vl = parseVideoTag(html, "MP4 Normal");
					if (vl != null)
						links.add(vl);

					html = readUrlWithAgent(String.format(
							"http://www.veoh.com/m/watch.php?v=%s&quality=1",
							videoId));

					vl = parseVideoTag(html, "MP4 Quality");
					if (vl != null)
						links.add(vl);
				} catch (Exception e) {

				}
			}
		}

		return links;
	}

	// Extract id from Veoh video
	private static String extractVeohId(String videoUrl) {

		String videoId = null;

		// The look-behind takes the text after "watch.php?v=", "/videos/" or "embed/" up to '#',
		// '&' or '?'; for example, "watch.php?v=abc123&x=1" gives "abc123".
		final Pattern pattern = Pattern
				.compile("(?<=watch.php\\?v=|/videos/|embed\\/)[^#\\&\\?]*");

		final Matcher matcher = pattern.matcher(videoUrl);

		if (matcher.find()) {
			videoId = matcher.group();
		}

		return videoId;
	}

	/**
	 * Uses the src of the first embed tag whose type starts with "video"; returns null for an
	 * empty URL, and otherwise a list that may be empty.
	 */
	private static List getStagevuLinks(String stagevuVideoUrl) {
		List links = null;
		if (stagevuVideoUrl != null && stagevuVideoUrl.length() != 0) {

			links = new ArrayList();

			try {
				String html = readUrlWithAgent(stagevuVideoUrl);
				String embedTag = extractBetween(html, "<embed type=\"video",
						"</embed>", false);
				if (embedTag != null) {
					String src = extractBetween(embedTag, "src=\"", "\"", true);

					if (src != null && src.length() > 0) {
						links.add(new VideoLink("MP4 Quality", src));
					}
				}
			} catch (Exception e) {
			}
		}

		return links;
	}

	/**
	 * Same scrape as parseVideoTag, labelled "MP4 Quality"; returns null for an empty URL, and
	 * otherwise a list that may be empty.
	 */
	private static List getVideobashLinks(String videobashVideoUrl) {
		List links = null;
		if (videobashVideoUrl != null && videobashVideoUrl.length() != 0) {

			links = new ArrayList();
			try {
				String html = readUrlWithAgent(videobashVideoUrl);

				String videoTag = extractBetween(html, "<video", "</video>", false);

				if (videoTag != null) {
					String src = extractBetween(videoTag, "src=\"", "\"", true);

					if (src != null && src.length() > 0) {
						links.add(new VideoLink("MP4 Quality", src));
					}
				}
			} catch (Exception e) {

			}
		}

		return links;
	}

	/**
	 * Takes the text after the last '-' in the last path segment; for example,
	 * "show/my-clip-12345" gives "12345". Trailing slashes are ignored because split drops
	 * trailing empty strings.
	 */
	private static String extractBlipId(String blipUrl) {

		String id = null;

		if (blipUrl != null && blipUrl.length() != 0) {

			String[] chunks = blipUrl.split("/");

			if (chunks != null && chunks.length > 0) {

				String lastChunk = chunks[chunks.length - 1];

				String[] chunks2 = lastChunk.split("-");

				if (chunks2 != null && chunks2.length > 0) {

					id = chunks2[chunks2.length - 1];
				}
			}
		}

		return id;
	}

	/**
	 * Passes the text between "blip_ws_results([" and "]);" to JSONArray, reading role as the
	 * label and url as the link; an error keeps the entries added so far.
	 */
	private static List getBlipLinks(String videoId) {
		List links = new ArrayList();
		try {
			String data = VideoParser.fetchPage(String.format(
					"http://blip.tv/file/get/%s", videoId));

			String prefix = "blip_ws_results([";
			String suffix = "]);";

			String json = extractBetween(data, prefix, suffix, true);

			JSONArray items = new JSONArray(json);

			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);

				links.add(new VideoLink(item.getString("role"), item.getString("url")));
			}

		} catch (Exception e) {
		}

		return links;
	}

	/**
	 * Only pages that contain "mp4" anywhere are scraped; the quoted value after "videourl: "
	 * becomes a single "MP4 Quality" link.
	 */
	private static List getClipfishLinks(String clipfishVideoUrl) {
		List links = new ArrayList();
		try {
			String html = VideoParser.fetchPage(clipfishVideoUrl);

			if (html.contains("mp4")) {
				String l = extractBetween(html, "videourl: \"", "\"", true);
				Logger.logInfo(l);
				if (l != null) {
					links.add(new VideoLink("MP4 Quality", l));
				}
			}

		} catch (Exception e) {
		}

		return links;
	}

}
