/*
 * Turns a video page URL into downloadable links. It picks a parser by substrings of the URL,
 * fetches pages or JSON over HTTP, and pulls media URLs out with regular expressions or JSON
 * paths. Two fetchers are shared: downloadPage uses Apache HttpClient, and readUrlContent uses
 * HttpURLConnection with a mobile browser user agent. Both join lines without separators, which
 * extractBetween relies on. The class also enqueues files with DownloadManager into a fixed
 * external folder, reads update data and reads SIM state. Most parsers swallow failures and return
 * an empty or partial list.
 */
package com.drasavik.appv6.instances;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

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

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import com.video.DailymotionParser;
import com.video.VideoLink;
import lombok.SneakyThrows;

public class VideoLinkResolver {
    /**
     * Takes the first <video ... </video> span, then the first src="..." value inside it. Returns
     * null when either is missing or src is blank, so the caller adds nothing.
     */
    private static VideoLink findVideoSource(String content, String quality) {
        String videoTag = extractBetween(content, "<video", "</video>", false);
        
        if (videoTag != null) {
            String src = extractBetween(videoTag, "src=\"", "\"", true);
            
            if (src != null && src.length() > 0) {
                return new VideoLink(quality, src);
            }
        }
        
        return null;
    }

    /**
     * Lombok rethrows checked exceptions such as URISyntaxException or IOException without
     * declaring them, so callers must catch Exception.
     */
    @SneakyThrows
    public static final String downloadPage(String url) {
    	String content;
    	BufferedReader buffer = null;
    	HttpClient client = new DefaultHttpClient();
    	
        try {
        	HttpGet request = new HttpGet();
			request.setURI(new URI(url));			
			HttpResponse response = client.execute(request);
			buffer = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));			
			StringBuffer sb = new StringBuffer("");			
			String line = "";					
			// readLine strips line terminators, so lines are joined directly. A tag spread over
			// several lines ends up on one line, where a pattern without DOTALL can still match
			// it.
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
			}						
			buffer.close();			
            content = sb.toString();
		} finally {
			if (buffer != null) {
			    try {
			        buffer.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
			}
			// Each call makes its own client, and shutting down its connection manager releases
			// its connections even when the request failed.
			client.getConnectionManager().shutdown();
		}
        
        return content;
    }
    
    /**
     * Returns the shortest text between the first start and the next end, both taken as literals
     * through Pattern.quote. With isGroup it returns the trimmed inner text, otherwise the whole
     * match with delimiters. For content a src=" x.mp4 " b, start src=" and end ", the result is
     * x.mp4 with isGroup true. Null or empty content, or no match, gives null.
     */
    private static String extractBetween(String content, String start, String end, boolean isGroup) {
        if (content == null || content.length() == 0)
            return null;
        
        String result = null;
        
        Pattern pattern = Pattern.compile(Pattern.quote(start) + "(.*?)" + Pattern.quote(end));
        Matcher matcher = pattern.matcher(content);
        
        if (matcher.find()) {
            result = isGroup ? matcher.group(1).trim() : matcher.group(0);
        }
        
        return result;
    }
    
    /**
     * The first branch whose host substring appears in url wins, so the order of these checks
     * decides which parser handles a URL containing more than one host. A null url, or one
     * matching no branch, returns null.
     */
    public static List<VideoLink> getVideoLinks(Context context, String url) {
        List<VideoLink> links = null;
        
        if (url != null) {
            if (url.contains("vimeo.com")) {
                links = parseVimeo(extractVimeoId(url));
            } else if (url.contains("metacafe.com")) {
                links = parseMetacafe(url);
            } else if (url.contains("veoh.com")) {
                links = parseVeoh(url);
            } else if (url.contains("stagevu.com")) {
                links = parseStagevu(url);
            } else if (url.contains("videobash.com")) {
                links = parseVideobash(url);
            } else if (url.contains("dailymotion.com")) {
                links = DailymotionParser.getVideoLinks(url);
            } else if (url.contains("youtube.com") ) {
                List<VideoLink> linksL = new ArrayList<VideoLink>();
                String json = null;
				try {
					// The reply is read as a JSON array of objects, each carrying quality and url;
					// each object becomes a link in array order.
					json = downloadPage("http://videoapi.example/tubemote/index.php?link=" + URLEncoder.encode(url));
					JSONArray jArra = new JSONArray(json);				 
		            JSONObject curB;
		            for(int i=0;i<jArra.length();i++) {
		            	curB = jArra.getJSONObject(i);
		            	linksL.add(new VideoLink(curB.getString("quality"),curB.getString("url")));
		            }
				} catch (Exception e1) { }
				// links parsed before a failure are still returned
				links = linksL;
            } else if (url.contains("blip.tv")) {
                links = parseBlip(extractBlipId(url));           	
            } else if (url.contains("clipfish.de")) {
                links = parseClipfish(url);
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
     * A null or empty url is ignored. Any failure is caught and logged and nothing is enqueued.
     * This includes getDownloadFile rejecting a name such as ../a.mp4.
     */
    public static void enqueueDownload(Context context, String filename, String url) {
        if (url != null && url.length() != 0) {
	    	try {
		        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		        DownloadManager.Request downloadRequest = new DownloadManager.Request(Uri.parse(url));
		        
		        downloadRequest.setDestinationUri(Uri.fromFile(getDownloadFile(filename)));
		        downloadRequest.setTitle(filename);
		        downloadRequest.setDescription(filename);
		
		        downloadManager.enqueue(downloadRequest);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		Logger.logError("error: " + e.getMessage());
	    	}
        }
    }
    
    /**
     * Returns null if the request, the JSON parsing or any required key fails; channels gathered
     * before the failure are dropped with it.
     */
    public static UpdateInfo fetchUpdateInfo(Context context) {
        UpdateInfo info = null;
        List<Channel> channels = new ArrayList<Channel>();
        
        try {
        	String countryPart = "";
            String countryCode = getSimCountry(context);
            
            if (countryCode != null) {
                countryPart = "?cot=" + URLEncoder.encode(countryCode);
            }
            
            String json = downloadPage("http://videoapi.example/customidmv9/default/index.php" + countryPart);
            JSONObject o = new JSONObject(json);
            
            SettingsStore settings = new SettingsStore(context);
            // The tube flag is saved before the other keys are read, so it persists even when a
            // later key is missing and the method returns null.
            settings.setTubeEnabled(o.getInt("tube") == 1);
            
			JSONArray jArray = o.getJSONArray("data");
			JSONObject cJOb;
			for (int i = 0; i < jArray.length(); i++) {
				cJOb = jArray.getJSONObject(i);
				// Entries whose link contains "facebook" are skipped. Every other entry needs
				// icon, link and name, or the whole fetch fails.
				if(!cJOb.getString("link").contains("facebook"))
					channels.add(new Channel(cJOb.getString("icon"), cJOb.getString("link"), cJOb.getString("name")));
			}
                        
            info = new UpdateInfo(
                o.getInt("version"),
                o.getString("package"),
                o.getString("message"),
                o.getString("link"),
                o.getInt("tube") == 1 ? true : false,
                channels
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
        return info;    	
    }
    
    /**
     * mkdir creates a single folder level under the external storage root. The canonical check
     * rejects names that resolve outside that folder: ../a.mp4 resolves to the storage root.
     * Appending the separator also blocks ../Download Videos2/x, which would otherwise pass the
     * prefix test. A rejection, or an IOException while resolving, becomes
     * IllegalArgumentException.
     */
    public static File getDownloadFile(String filename) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download Videos");
        
        if (!folder.exists()) {
            folder.mkdir();
        }
        
        File file = new File(folder, filename);
        
        try {
            String basePath = folder.getCanonicalPath() + File.separator;
            
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IllegalArgumentException("Invalid file name: " + filename);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + filename, e);
        }
        
        return file;
    }
    
    /**
     * Falls back to 1 when the package manager cannot find this app's own package.
     */
    public static int getVersionCode(Context context) {
        int version = 1;
    
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        
        return version;
    }
    
    /**
     * The host part of the pattern is optional, so for an ordinary page URL find lands on the
     * first run of digits, which group 4 returns: .../channels/staff/12345 gives 12345. Null or
     * empty input, or no digits, gives null.
     */
    public static String extractVimeoId(String url) {
        String videoId = null;
        
        if (url != null && url.length() != 0) {
            Pattern pattern = Pattern.compile("(vimeo.com|vimeocdn.com/(m/)(video/){0,1}){0,1}(\\d+)[^0-9]*");
            Matcher matcher = pattern.matcher(url);
            
            if (matcher.find()) {
                videoId = matcher.group(4);
            }
        }
        
        return videoId;
    }
    
    /**
     * Fetches the player config and reads request.files.h264. The mobile, hd and sd entries that
     * exist are added in that fixed order, labelled Mobile, HD and SD. A missing object on that
     * path throws inside the try and leaves the list empty.
     */
    public static List<VideoLink> parseVimeo(String videoId) {
        List<VideoLink> links = new ArrayList<VideoLink>();
        VideoLink link;
        String content;
        
        try {
            content = downloadPage(String.format("http://player.vimeo.com/video/%s/config", videoId));

            JSONObject o = new JSONObject(content);
            JSONObject files = o.getJSONObject("request").getJSONObject("files").getJSONObject("h264");
            JSONObject m;
            if(files != null && files.has("mobile")) {
            	m = files.getJSONObject("mobile");
            	link = new VideoLink("Mobile", m.getString("url"));
                links.add(link);
            }
            
            if(files != null && files.has("hd")) {
            	m = files.getJSONObject("hd");
            	link = new VideoLink("HD", m.getString("url"));
                links.add(link);
            }
            
            if(files != null && files.has("sd")) {
            	m = files.getJSONObject("sd");
            	link = new VideoLink("SD", m.getString("url"));
                links.add(link);
            }
            
        } catch (Exception e) { 
        }
        
        return links;
    }
    
    /**
     * Only SIM_STATE_READY counts; absent, locked or unknown states give false.
     */
    public static boolean isSimReady(Context context) {
    	boolean ready;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    	
        switch (telephonyManager.getSimState()) {
	        case TelephonyManager.SIM_STATE_READY:
		        ready = true;
				break;
			default:
				ready = false;
				break;
        }
        
        return ready;
    }
    
    public static String getSimCountry(Context context) {
        String code = null;        
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);        
        
        if (isSimReady(context)) {
            code = telephonyManager.getSimCountryIso();
        }        
        return code;
    }
    
    /**
     * Takes the text between the first videoURL= and the next &, URL-decodes it, and cuts it just
     * after the first mp4. For example, a decoded value ending /clip.mp4?t=1 becomes one ending
     * /clip.mp4. A missing marker or a failed fetch leaves the list empty.
     */
    public static List<VideoLink> parseMetacafe(String url) {
        List<VideoLink> links = new ArrayList<VideoLink>();
        String basicInfo;
        
        try {
            basicInfo = readUrlContent(url);
            basicInfo = extractBetween(basicInfo, "videoURL=", "&", true);
            
            if (basicInfo != null) {
                basicInfo = URLDecoder.decode(basicInfo);

                if (basicInfo.contains("mp4")) {
                    basicInfo = basicInfo.substring(0, basicInfo.indexOf("mp4")) + "mp4";
                }
                
                if (basicInfo != null && basicInfo.length() > 0) {
                    links.add(new VideoLink("MP4", basicInfo));
                }
            }
        } catch (Exception e) {
        }
        
        
        return links;
    }
    
    /**
     * Reads the whole response in the platform default charset, joining lines without separators,
     * and disconnects in finally even when reading throws. For error statuses getInputStream
     * throws IOException, which reaches the caller's catch.
     */
    private static String readUrlContent(String url) throws IOException {
        URL urlObj = new URL(url);
        
        HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
        con.setRequestMethod("GET");
        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; <Android Version>; <Build Tag etc.>) AppleWebKit/<WebKit Rev> (KHTML, like Gecko) Chrome/<Chrome Rev> Mobile Safari/<WebKit Rev>");
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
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
     * Returns null for a null or empty url, or when no id is found. Otherwise it fetches the
     * mobile watch page twice, plain and with quality=1, and adds a link for each video source
     * found. If the second fetch fails, the first link stays.
     */
    private static List<VideoLink> parseVeoh(String url) {
        if (url != null && url.length() != 0) {
            String videoId = extractVeohId(url);
            List<VideoLink> links = null;

            if (videoId != null) {
                try {
                    VideoLink link;
                    String content;
                    
                    links = new ArrayList<VideoLink>();
                    
                    content = readUrlContent(String.format("http://www.veoh.com/m/watch.php?v=%s", videoId));
                    link = findVideoSource(content, "MP4 Normal");
                    
                    if (link != null) {
                        links.add(link);
                    }
                    
                    content = readUrlContent(String.format("http://www.veoh.com/m/watch.php?v=%s&quality=1", videoId));
                    link = findVideoSource(content, "MP4 Quality");
                    
                    if (link != null) {
                        links.add(link);
                    }
                    
                } catch (Exception e) { 
                }
            }
            
            return links;
        }
        
        return null;
    }
    
    /**
     * The lookbehind accepts ids that follow watch.php?v=, /videos/ or embed/, and the id runs
     * until #, & or ?. For example, .../watch.php?v=abc123&x=1 gives abc123.
     */
    private static String extractVeohId(String url) {
        Pattern pattern = Pattern.compile("(?<=watch.php\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            return matcher.group();
        }
        
        return null;
    }
    
    /**
     * Takes the src of the first embed tag whose type starts with video as the single link.
     * Returns null for a null or empty url; otherwise returns an empty list when nothing is found
     * or the fetch fails.
     */
    private static List<VideoLink> parseStagevu(String url) {
        if (url != null && url.length() != 0) {
            List<VideoLink> links = new ArrayList<VideoLink>();
            String content;
    
            try {
                content = readUrlContent(url);
    
                String embedTag = extractBetween(content, "<embed type=\"video", "</embed>", false);
                
                if (embedTag != null) {
                    String src = extractBetween(embedTag, "src=\"", "\"", true);
                    
                    if (src != null && src.length() > 0) {
                        links.add(new VideoLink("MP4 Quality", src));
                    }
                }
            } catch (Exception e) { 
            }
            
            return links;
        }
        
        return null;
    }

    /**
     * Uses the same video-tag extraction as findVideoSource, labelled MP4 Quality. Returns null
     * for a null or empty url; otherwise returns an empty list when nothing is found.
     */
    private static List<VideoLink> parseVideobash(String url) {
        if (url != null && url.length() != 0) {
            List<VideoLink> links = new ArrayList<VideoLink>();
            
            String content;
    
            try {
                content = readUrlContent(url);
                
                String videoTag = extractBetween(content, "<video", "</video>", false);
                
                if (videoTag != null) {
                    String src = extractBetween(videoTag, "src=\"", "\"", true);
                    
                    if (src != null && src.length() > 0) {
                        links.add(new VideoLink("MP4 Quality", src));
                    }
                }
            } catch (Exception e) { 
            }
            
            return links;
        }
        
        return null;
    }
    
    /**
     * Returns the last hyphen-separated part of the last path segment: .../some-title-123 gives
     * 123. String.split drops trailing empty strings, so a trailing slash does not change the
     * result.
     */
    private static String extractBlipId(String url) {
        String id = null;
        
        if (url != null && url.length() != 0) {
            String[] chunks = url.split("/");
            
            if (chunks != null && chunks.length > 0) {
                String[] parts = chunks[chunks.length - 1].split("-");
                
                if (parts != null && parts.length > 0) {
                    id = parts[parts.length - 1];
                }
            }
        }
        
        return id;
    }
    
    /**
     * Keeps the text between the blip_ws_results([ and ]); markers, then builds a link from each
     * array element's role and url. Any failure, including a missing marker that leaves the
     * content null, returns the links built so far.
     */
    private static List<VideoLink> parseBlip(String blipId) {
        List<VideoLink> links = new ArrayList<VideoLink>();
        String jsonContent;
        
        try {
            jsonContent = downloadPage(String.format("http://blip.tv/file/get/%s", blipId));
            jsonContent = extractBetween(jsonContent, "blip_ws_results([", "]);", true);
            
            JSONArray a = new JSONArray(jsonContent);
	            JSONObject c;
            
            for (int i = 0; i < a.length(); i++) {
            	c = a.getJSONObject(i);
                
                links.add(new VideoLink(c.getString("role"), c.getString("url")));
            }
        } catch (Exception e) {
        }
        
        return links;
    }
    
    /**
     * Only pages containing mp4 are searched. The value after videourl: " up to the next quote
     * becomes the single link and is also written to the info log. Fetch or parse failures leave
     * the list empty.
     */
    private static List<VideoLink> parseClipfish(String url) {
        List<VideoLink> links = new ArrayList<VideoLink>();
        String content;

        try {
        	content = downloadPage(url);
            
            if (content.contains("mp4")) {
                content = extractBetween(content, "videourl: \"", "\"", true);
                Logger.logInfo(content);
                if (content != null) {
                    links.add(new VideoLink("MP4 Quality", content));
                }
            }
        } catch (Exception e) {
        }
        
        return links;
    }
}
