/*
 * Turns a video page URL into downloadable VideoLink entries, loads the app's remote
 * configuration, and queues downloads with the system DownloadManager. getVideoLinks picks a
 * site-specific extractor by the host name the URL contains. Each extractor fetches HTML or JSON
 * through downloadString or downloadWithAgent and pulls URLs out with regular-expression helpers
 * such as extractBetween. The extractors catch their own errors and return the links gathered so
 * far. Downloads land in a "Download Videos" folder on external storage after a canonical-path
 * check on the file name.
 */
package com.galvevel.idmdownloader.instances;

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
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VideoResolver {

	/**
	 * Finds the first <video ...</video> block and returns its first src value as a link labelled
	 * name. Returns null when either is missing or the src is empty.
	 */
	private static VideoLink extractVideoLink(String str, String name) {
		VideoLink todo = null;
		String videoSegment = extractBetween(str, "<video", "</video>", false);
		if (videoSegment != null) {
			String todoSegment = extractBetween(videoSegment, "src=\"", "\"",
					true);
			if ((todoSegment != null) && (todoSegment.length() > 0)) {
				todo = new VideoLink(name, todoSegment);
			}
		}
		return todo;
	}

	/**
	 * Issues a GET and returns the body decoded as UTF-8, with line breaks removed because
	 * readLine strips them. Any failure, checked or not, is rethrown unchecked through
	 * sneakyThrow, so callers catch Exception rather than IOException.
	 */
	public static final String downloadString(String url) {
		try {
			BufferedReader reader = null;
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet httpget = new HttpGet();
				httpget.setURI(new URI(url));
				HttpResponse response = client.execute(httpget);
				reader = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent(), "UTF-8"));

				StringBuffer buffer = new StringBuffer("");
				String line = "";
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				return buffer.toString();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				// Runs in every case and releases the client's connections whether or not the read
				// succeeded.
				client.getConnectionManager().shutdown();
			}
		} catch (Throwable thrown) {
			// sneakyThrow never returns; the throw keyword only tells the compiler that the method
			// ends here.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the shortest span from the first occurrence of start to the next end, with both
	 * delimiters matched literally. With all true it returns just the trimmed text between them;
	 * otherwise it returns the whole match. Example: in <video src=" a.mp4 "> with start src=" and
	 * end ", it yields a.mp4. Null input, empty input or no match give null. Because . does not
	 * cross line breaks, this relies on the download helpers having removed them.
	 */
	private static String extractBetween(String str, String start, String end,
			boolean all) {
		String todo = null;
		if ((str == null) || (str.length() == 0)) {

		} else {
			Matcher matcher = Pattern.compile(
					Pattern.quote(start) + "(.*?)" + Pattern.quote(end)).matcher(str);
			if (matcher.find()) {
				todo = all ?matcher.group(1).trim() : matcher.group(0);
			}
		}
		return todo;
	}

	/**
	 * Checks host names in the listed order, so a URL containing two hosts goes to the earlier
	 * branch. Returns null for a null URL or when no host matches.
	 */
	public static List getVideoLinks(Context context, String param) {

		List links = null;
		if (param == null) {

		} else {

			List<VideoLink> list = new ArrayList();
			if (param.contains("vimeo.com")) {
				links =  vimeoLinks(extractVimeoId(param));
			} else if (param.contains("metacafe.com")) {
				links = metacafeLinks(param);
			} else if (param.contains("veoh.com")) {
				links =veohLinks(param);
			} else if (param.contains("stagevu.com")) {
				links = stagevuLinks(param);
			} else if (param.contains("videobash.com")) {
				links = videobashLinks(param);
			} else if (param.contains("dailymotion.com")) {
				links = DailymotionParser.getVideoLinks(param);
			} else if (param.contains("youtube.com")) {
				try {
					// The YouTube URL is encoded and sent to a remote service, which answers with
					// a JSON array of objects carrying quality and url.
					String download = downloadString("http://service.example/tubemote/index.php?link="
									+ URLEncoder.encode(param));
					JSONArray json = new JSONArray(download);
					for (int index = 0; index < json.length(); index++) {
						JSONObject object = json.getJSONObject(index);
						list.add(new VideoLink(object.getString("quality"), object.getString("url")));
					}
				} catch (Exception localException) {
				}
				// An error while parsing keeps the entries added before it, so the list may be
				// partial or empty.
				links = list;
			} else if (param.contains("blip.tv")) {
				links= blipLinks(extractBlipId(param));
			} else if (param.contains("clipfish.de")) {
				links= clipfishLinks(param);

			}
		}
		return links;
	}

	public static void openDownloads(Context context) {
		Intent intent = new Intent();
		intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
		context.startActivity(intent);
	}

	/**
	 * Queues the URL with DownloadManager, saving it under name inside the download folder and
	 * using name as both title and description. A null or empty URL does nothing. Errors are
	 * logged and not rethrown, including the IllegalArgumentException from getDownloadFile.
	 */
	public static void enqueueDownload(Context context, String name,String downloadUrl) {
		if ((downloadUrl == null) || (downloadUrl.length() == 0)) {

		} else {
			try {
				DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
				request.setDestinationUri(Uri.fromFile(getDownloadFile(name)));
				request.setTitle(name);
				request.setDescription(name);
				manager.enqueue(request);
			} catch (Exception localException) {
				localException.printStackTrace();
				AppLog.logError(new StringBuilder().append("error: ")
						.append(localException.getMessage()).toString());
			}
		}
	}

	/**
	 * Downloads the JSON configuration, adding the SIM country as cot when a ready SIM supplies
	 * one. Returns null if the request fails or any required field is missing.
	 */
	public static AppConfig loadAppConfig(Context context) {
		boolean booleanValue = false;
		AppConfig config = null;
		List localArrayList = new ArrayList();
		try {
			String str = getSimCountry(context);
			
			String substring = downloadString("http://service.example/customidmv8/default/index.php"
							+ (str != null ? "?cot=" + URLEncoder.encode(str)
									: ""));
			JSONObject json = new JSONObject(substring);
			TubePreferences preferences = new TubePreferences(context);
			// The flag is saved before the other fields are read, so it stays stored even when a
			// later field is missing and null is returned.
			preferences.setTubeMode(json.getInt("tube") == 1);
			JSONArray array = json.getJSONArray("data");
			for (int index = 0; index < array.length(); index++) {
				JSONObject object = array.getJSONObject(index);
				// Channels whose link contains "facebook" are skipped.
				if (object.getString("link").contains("facebook")) {
					continue;
				}
				localArrayList.add(new Channel(object.getString("icon"), object
						.getString("link"), object.getString("name")));
			}
			int version = json.getInt("version");
			String packageName = json.getString("package");
			String message = json.getString("message");
			String link = json.getString("link");
			// Only the value 1 turns the mode on, the same rule as the stored preference.
			if (json.getInt("tube") == 1) {
				booleanValue = true;
			}
			config = new AppConfig(version, packageName, message, link, booleanValue, localArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * Returns a File for seg inside "Download Videos" on external storage, creating the folder
	 * when it is missing. Example: "clip.mp4" is accepted. "../clip.mp4" resolves directly under
	 * external storage with a name that does not start with the folder name, so it throws.
	 */
	public static File getDownloadFile(String seg) {
		File file = new File(Environment.getExternalStorageDirectory(),"Download Videos");
		if (!file.exists()) {
			file.mkdir();
		}
		File base = Environment.getExternalStorageDirectory();
		File target = new File(file, seg);
		if (!isDownloadLocation(base, target)) {
			throw new IllegalArgumentException("invalid file name: " + seg);
		}
		return target;
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The target
	 * passes if it lies under the folder path plus a separator, or if it sits directly in base
	 * with a name starting with "Download Videos". An IOException counts as a failure.
	 */
	private static boolean isDownloadLocation(File base, File target) {
		try {
			File canonical = target.getCanonicalFile();
			String folder = new File(base, "Download Videos").getCanonicalPath();
			// The added separator stops a sibling such as "Download Videos2/x" from matching by
			// prefix alone.
			if (canonical.getPath().startsWith(folder + File.separator)) {
				return true;
			}
			File parent = canonical.getParentFile();
			return parent != null
					&& parent.getPath().equals(base.getCanonicalPath())
					&& canonical.getName().startsWith("Download Videos");
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns this app's installed versionCode, or 1 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int code = 1;
		try {
			code = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return code;
	}

	public static String extractVimeoId(String url) {
		String id = null;
		if ((url == null) || (url.length() == 0)) {

		} else {
			Matcher matcher = Pattern.compile(
					"(vimeo.com|vimeocdn.com/(m/)(video/){0,1}){0,1}(\\d+)[^0-9]*").matcher(url);
			if (matcher.find()) {
				id = matcher.group(4);
			}
		}
		return id;
	}

	/**
	 * Reads request.files.h264 from the player config JSON. Each of mobile, hd and sd that is
	 * present adds one link, in that order. A missing path or a network error returns whatever was
	 * added.
	 */
	public static List vimeoLinks(String param) {
		List<VideoLink> links = new ArrayList();
		try {
			String json = downloadString(String.format("http://player.vimeo.com/video/%s/config", param));
			JSONObject object = new JSONObject(json);
			object = object.getJSONObject("request").getJSONObject("files").getJSONObject("h264");
			if ((object != null) && (object.has("mobile"))) {
				JSONObject mobile = object.getJSONObject("mobile");
				links.add(new VideoLink("Mobile", mobile.getString("url")));
			}
			if ((object != null) && (object.has("hd"))) {
				JSONObject hd = object.getJSONObject("hd");
				links.add(new VideoLink("HD", hd.getString("url")));
			}
			if ((object != null) && (object.has("sd"))) {
				JSONObject hd = object.getJSONObject("sd");
				links.add(new VideoLink("SD", hd.getString("url")));
			}
		} catch (Exception localException) {
	
		}

		return links;
	}

	/**
	 * True only for SIM_STATE_READY; every other state gives false.
	 */
	public static boolean isSimReady(Context context) {
		boolean sim =false;
		switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			sim = true;
			break;
		default:
			sim = false;
		}
		return sim;
	}

	/**
	 * Returns the SIM's ISO country code, or null when the SIM is not ready.
	 */
	public static String getSimCountry(Context context) {
		String cot = null;
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (!isSimReady(context)) {

		} else {
			cot = manager.getSimCountryIso();
		}
		return cot;
	}

	public static List metacafeLinks(String param) {
		List<VideoLink> list = new ArrayList();
		try {
			String downloadWithAgent = downloadWithAgent(param);
			String extractBetween = extractBetween(downloadWithAgent,
					"videoURL=", "&", true);
			if (extractBetween != null) {
				String decode = URLDecoder.decode(extractBetween);
				if (decode.contains("mp4")) {
					decode = new StringBuilder()
							.append(decode.substring(0,decode.indexOf("mp4"))).append("mp4").toString();
				}
				if ((decode != null) && (decode.length() > 0)) {
					list.add(new VideoLink("MP4", decode));
				}
			}
		} catch (Exception localException) {
		}
		return list;
	}

	/**
	 * Sends a GET with a mobile browser User-Agent and returns the body with line breaks removed,
	 * read in the platform's default charset. The connection is always disconnected, and any
	 * IOException still propagates.
	 */
	private static String downloadWithAgent(String param) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(param).openConnection();
		conn.setRequestMethod("GET");
		conn.setRequestProperty(
				"User-Agent",
				"Mozilla/5.0 (Linux; <Android Version>; <Build Tag etc.>) AppleWebKit/<WebKit Rev> (KHTML, like Gecko) Chrome/<Chrome Rev> Mobile Safari/<WebKit Rev>");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			StringBuffer buff = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null)
				buff.append(line);
			reader.close();
			return buff.toString();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Returns null for an empty URL or a URL with no id. Otherwise it requests the mobile page
	 * twice, the second time with quality=1, and adds each <video> source it finds. A failure on
	 * the second request keeps the first link.
	 */
	private static List veohLinks(String param) {
		List links = null;
		if ((param == null) || (param.length() == 0)) {

		} else {
			String id = extractVeohId(param);
			if (id != null) {
				links = new ArrayList();
				try {
					VideoLink vl = extractVideoLink(downloadWithAgent(
							String.format("http://www.veoh.com/m/watch.php?v=%s",
									id)), "MP4 Normal");
					if (vl != null) {
						links.add(vl);
					}
					VideoLink vl2 = extractVideoLink(downloadWithAgent(
							String.format("http://www.veoh.com/m/watch.php?v=%s&quality=1",
									id)), "MP4 Quality");
					if (vl2 != null) {
						links.add(vl2);
					}
				} catch (Exception localException) {

				}
			}
		}
		return links;
	}

	/**
	 * Takes the text after "watch.php?v=", "/videos/" or "embed/" up to the next #, & or ?.
	 * Example: "watch.php?v=abc123&x=1" gives "abc123".
	 */
	private static String extractVeohId(String param) {
		String id = null;
		Matcher matcher = Pattern.compile(
				"(?<=watch.php\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(param);
		if (matcher.find()) {
			id = matcher.group();
		}
		return id;
	}

	/**
	 * Returns null for an empty URL; otherwise the src of the first video <embed> becomes the one
	 * link.
	 */
	private static List stagevuLinks(String param) {
		List links = null;
		if ((param == null) || (param.length() == 0)) {

		} else {

			links = new ArrayList();
			try {
				String part = extractBetween(downloadWithAgent(param),
						"<embed type=\"video", "</embed>", false);
				if (part != null) {
					String link = extractBetween(part, "src=\"", "\"", true);
					if ((link != null) && (link.length() > 0)) {
						links.add(new VideoLink("MP4 Quality", link));
					}
				}
			} catch (Exception localException) {

			}
		}
		return links;
	}

	/**
	 * Same steps as stagevuLinks, but reads the first <video> element instead.
	 */
	private static List videobashLinks(String param) {
		List links = null;
		if ((param == null) || (param.length() == 0)) {

		} else {

			links = new ArrayList();
			try {
				String part = extractBetween(downloadWithAgent(param), "<video",
						"</video>", false);
				if (part != null) {
					String link = extractBetween(part, "src=\"", "\"", true);
					if ((link != null) && (link.length() > 0)) {
						links.add(new VideoLink("MP4 Quality", link));
					}
				}
			} catch (Exception localException) {

			}
		}
		return links;
	}

	/**
	 * Takes the last path segment, then its last hyphen-separated part. Example:
	 * ".../some-show-12345" gives "12345". A trailing slash is ignored, because split drops
	 * trailing empty strings.
	 */
	private static String extractBlipId(String url) {
		String id = null;
		if ((url == null) || (url.length() == 0)) {
		} else {
			String[] seg = url.split("/");
			if ((seg != null) && (seg.length > 0)) {
				seg = seg[seg.length - 1].split("-");
				if ((seg != null) && (seg.length > 0)) {
					id = seg[seg.length - 1];
				}
			}
		}
		return id;
	}

	/**
	 * Each entry of the JSON array becomes one link, labelled by its role. Errors return the links
	 * collected so far.
	 */
	private static List blipLinks(String param) {
		List<VideoLink> list = new ArrayList();
		try {
			String extractBetween = extractBetween(downloadString(String.format("http://blip.tv/file/get/%s", param)), "blip_ws_results([", "]);", true);
			JSONArray json = new JSONArray(extractBetween);
			for (int index = 0; index < json.length(); index++) {
				JSONObject object = json.getJSONObject(index);
				list.add(new VideoLink(object.getString("role"), object.getString("url")));
			}
		} catch (Exception localException) {
		}
		return list;
	}

	/**
	 * Only pages containing "mp4" are searched. The quoted value after "videourl: " becomes the
	 * single link and is also logged.
	 */
	private static List clipfishLinks(String url) {
		List<VideoLink> list = new ArrayList();
		try {
			String downloadString = downloadString(url);
			if (downloadString.contains("mp4")) {
				String extractBetween = extractBetween(downloadString,
						"videourl: \"", "\"", true);
				AppLog.logInfo(extractBetween);
				if (extractBetween != null) {
					list.add(new VideoLink("MP4 Quality", extractBetween));
				}
			}
		} catch (Exception localException) {

		}
		return list;
	}

	// Rethrows any throwable, checked or not, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is thrown unchanged while
		// the compiler sees no checked exception.
		throw (T) thrown;
	}
}
