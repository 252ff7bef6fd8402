/*
 * Checks the video link resolvers against canned site answers, and checks where download files may
 * be placed. Each test first supplies page bodies with page(url, body), then resolves a site URL
 * through links(). links() turns each result into a "label url" string so that a whole list can be
 * compared at once. The failure test supplies no pages at all, so it relies on setUp running
 * before it.
 */
package com.ixtevia.mp4downloadfree;

import static com.ixtevia.mp4downloadfree.App.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Environment;

import com.galvevel.idmdownloader.instances.VideoResolver;
import com.ixtevia.mp4downloadfree.instances.VideoParser;
import com.video.VideoLink;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The resolvers behind the download button, play and download, and the download file. */
@RunWith(AppRunner.class)
public class VideoParserTest {

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so that bodies supplied by one test are not still answered
        // in the next.
        App.reset();
    }

    /**
     * Each element is cast to VideoLink. A null result, as with an unknown site, would throw here,
     * so that case is asserted directly instead.
     */
    private static List<String> links(String pageUrl) {
        List<String> result = new ArrayList<>();
        for (Object link : VideoParser.getVideoLinks(RuntimeEnvironment.getApplication(), pageUrl)) {
            result.add(((VideoLink) link).getLabel() + " " + ((VideoLink) link).getUrl());
        }
        return result;
    }

    @Test
    public void jsonAnswersOfVimeoYoutubeBlipAndDailymotion() throws Exception {
        // The id 4711 in the page URL picks the config URL. The expected labels follow the JSON
        // order: mobile, hd, then sd.
        page("http://player.vimeo.com/video/4711/config", "{\"request\":{\"files\":{\"h264\":{"
                + "\"mobile\":{\"url\":\"http://cdn.example/m.mp4\"},\"hd\":{\"url\":\"http://cdn.example/hd.mp4\"},"
                + "\"sd\":{\"url\":\"http://cdn.example/sd.mp4\"}}}}}");
        assertEquals(List.of("Mobile http://cdn.example/m.mp4", "HD http://cdn.example/hd.mp4",
                "SD http://cdn.example/sd.mp4"), links("https://vimeo.com/4711"));

        // The watch URL is URL-encoded whole into the link parameter of the links API.
        page("http://api.example/links/index.php?link=https%3A%2F%2Fwww.youtube.com%2Fwatch%3Fv%3Dyt1",
                "[{\"quality\":\"720p\",\"url\":\"http://cdn.example/yt.mp4\"}]");
        assertEquals(List.of("720p http://cdn.example/yt.mp4"), links("https://www.youtube.com/watch?v=yt1"));

        // The id 12345 is the trailing number of the episode slug.
        page("http://blip.tv/file/get/12345",
                "blip_ws_results([[{\"role\":\"Source\",\"url\":\"http://cdn.example/b.mp4\"}]]);");
        assertEquals(List.of("Source http://cdn.example/b.mp4"), links("http://blip.tv/show/episode-12345"));

        page("http://www.dailymotion.com/player/metadata/video/x9", MainActivityTest.QUALITIES);
        assertEquals(List.of("380p http://cdn.example/380.mp4", "720p http://cdn.example/720.mp4"),
                links("http://www.dailymotion.com/video/x9"));
    }

    @Test
    public void pagesOfMetacafeVeohStagevuVideobashAndClipfish() throws Exception {
        // The videoURL value is URL-decoded and cut at its query, so "?key=1" and "&x=1" do not
        // reach the expected link.
        page("http://www.metacafe.com/watch/7/clip/",
                "<param value=\"videoURL=http%3A%2F%2Fcdn.example%2Fmc.mp4%3Fkey%3D1&amp;x=1\">");
        assertEquals(List.of("MP4 http://cdn.example/mc.mp4"), links("http://www.metacafe.com/watch/7/clip/"));

        page("http://www.veoh.com/m/watch.php?v=v42", "<video controls src=\"http://cdn.example/n.mp4\"></video>");
        // Two fetches are needed, one plain and one with quality=1, and each gives one labelled
        // link.
        page("http://www.veoh.com/m/watch.php?v=v42&quality=1", "<video src=\"http://cdn.example/q.mp4\"></video>");
        assertEquals(List.of("MP4 Normal http://cdn.example/n.mp4", "MP4 Quality http://cdn.example/q.mp4"),
                links("http://www.veoh.com/videos/v42"));

        // The label stays "MP4 Quality" although the file is a DivX .avi.
        page("http://stagevu.com/video/abc", "<embed type=\"video/divx\" src=\"http://cdn.example/s.avi\"></embed>");
        assertEquals(List.of("MP4 Quality http://cdn.example/s.avi"), links("http://stagevu.com/video/abc"));

        page("http://www.videobash.com/video_show/1", "<video id=\"p\" src=\"http://cdn.example/vb.mp4\"></video>");
        assertEquals(List.of("MP4 Quality http://cdn.example/vb.mp4"), links("http://www.videobash.com/video_show/1"));

        page("http://www.clipfish.de/v/1/", "player({videourl: \"http://cdn.example/c.mp4\"})");
        assertEquals(List.of("MP4 Quality http://cdn.example/c.mp4"), links("http://www.clipfish.de/v/1/"));
    }

    @Test
    public void failedFetchesAndUnknownSitesGiveNoLinks() {
        // No pages are supplied here, so every fetch fails and each known site gives an empty
        // list.
        assertEquals(List.of(), links("https://vimeo.com/4711"));
        assertEquals(List.of(), links("http://www.metacafe.com/watch/7/clip/"));
        assertEquals(List.of(), links("http://www.dailymotion.com/video/x9"));
        // A Dailymotion URL without a video id also gives an empty list, not null.
        assertEquals(List.of(), links("http://www.dailymotion.com/"));
        // Only an unknown host gives null.
        assertNull(VideoParser.getVideoLinks(RuntimeEnvironment.getApplication(), "http://www.example.com/"));
    }

    @Test
    public void downloadFileLiesInTheDownloadFolderAndMustNotLeaveIt() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download Videos");
        assertEquals(new File(folder, "Clip720p"), VideoParser.getDownloadFile("Clip720p"));
        assertEquals(new File(folder, "Clip720p"), VideoResolver.getDownloadFile("Clip720p"));
        // A name that climbs out with ".." must throw IllegalArgumentException rather than resolve
        // outside the folder.
        assertThrows(IllegalArgumentException.class, () -> VideoParser.getDownloadFile("/../../etc/passwd"));
    }
}
