/*
 * Drives the main screen as App.main opens it, from a config with tube 0 that lists a Vimeo, a
 * dailymotion and a metacafe channel. The tests cover channel selection, search, enabling the
 * download button, the links dialog, play and download with their ads, the storage permission
 * flow, help images, back navigation and the banner. Link lookups read pages that App.page writes
 * into the served folder, so tests that need links first serve METADATA. After clicks the main
 * looper is idled, so posted work, toasts and dialogs are in place before the assertions run.
 */
package com.ixtevia.mp4downloadfree;

import static com.ixtevia.mp4downloadfree.App.CANCEL;
import static com.ixtevia.mp4downloadfree.App.OK;
import static com.ixtevia.mp4downloadfree.App.dialog;
import static com.ixtevia.mp4downloadfree.App.idle;
import static com.ixtevia.mp4downloadfree.App.main;
import static com.ixtevia.mp4downloadfree.App.page;
import static com.ixtevia.mp4downloadfree.App.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ads.core.ViewIds;
import com.ads.core.fragment.BannerAdFragment;
import com.google.android.gms.ads.AdView;
import com.ixtevia.mp4downloadfree.instances.Preferences;
import com.unity3d.ads.android.UnityAds;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The main screen, from the splash that opens it. */
@RunWith(AppRunner.class)
public class MainActivityTest {

    /**
     * The parser takes x7abc from this URL, which is why METADATA ends in that id.
     */
    static final String DAILY = "http://www.dailymotion.com/video/x7abc_a-clip";
    static final String METADATA = "http://www.dailymotion.com/player/metadata/video/x7abc";
    /**
     * auto has only an HLS entry and yields no link; 380 and 720 each yield one mp4, so the dialog
     * rows are 380p and 720p.
     */
    static final String QUALITIES = "{\"qualities\":{"
            + "\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"http://cdn.example/x.m3u8\"}],"
            + "\"380\":[{\"type\":\"video/mp4\",\"url\":\"http://cdn.example/380.mp4\"}],"
            + "\"720\":[{\"type\":\"video/mp4\",\"url\":\"http://cdn.example/720.mp4\"}]}}";

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // reset must run before main: it creates the served folder that main writes its config
        // page into, and it makes AsyncTasks run inline.
        App.reset();
        // Channels are name and link pairs. tube 0 leaves youtube unsupported.
        main = main(0, "Vimeo", "http://vimeo.com/1", "Daily", DAILY, "Meta", "http://www.metacafe.com/watch/9/");
    }

    private ShadowWebView web() {
        return shadowOf((WebView) main.findViewById(R.id.content));
    }

    private boolean downloadEnabled() {
        return main.findViewById(R.id.download_img).isEnabled();
    }

    private void tapPage() {
        WebView webView = main.findViewById(R.id.content);
        // Sets the hit result a tap would report, then sends a down and an up at the same point,
        // 10 ms apart.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Lays out a frame, as the screen would. */
    private void frame() {
        // Advancing 100 ms of looper time lets callbacks posted for the next frame, such as
        // layout, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the links dialog of the current page. */
    private void clickDownload() {
        main.findViewById(R.id.download).performClick();
        // Idling lets the posted link lookup finish, so its dialog or toast shows before the
        // assertions.
        idle();
    }

    @Test
    public void spinnerListsChannelsAndLoadsTheFirstDailymotionOne() {
        Spinner sites = main.findViewById(R.id.sites);
        // All three channels reach the spinner. Position 1 is selected because it is the first
        // dailymotion one, and its URL is the one loaded.
        assertEquals(3, sites.getCount());
        assertEquals("Vimeo", sites.getItemAtPosition(0));
        assertEquals(1, sites.getSelectedItemPosition());
        assertEquals(DAILY, web().getLastLoadedUrl());
        // The new selection's link loads only after idle runs the spinner's selection callback.
        sites.setSelection(2);
        idle();
        assertEquals("http://www.metacafe.com/watch/9/", web().getLastLoadedUrl());
    }

    @Test
    public void searchLoadsUrlsAsTheyAreAndTextAsVideoSearch() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Free text becomes a Google video search (tbm=vid) with spaces turned into +, while a URL
        // loads exactly as typed.
        search.setQuery("funny cats", true);
        assertEquals("https://www.google.com/search?q=funny+cats&ie=utf-8&oe=utf-8&tbm=vid", web().getLastLoadedUrl());
        search.setQuery("http://www.veoh.com/watch/v42", true);
        assertEquals("http://www.veoh.com/watch/v42", web().getLastLoadedUrl());
        // A two-character query only raises the too_short toast, and the page stays on the last
        // URL.
        search.setQuery("ab", true);
        assertEquals(main.getString(R.string.too_short), ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.veoh.com/watch/v42", web().getLastLoadedUrl());
    }

    @Test
    public void tapOnSupportedPageEnablesDownloadWithBadge() {
        // The dailymotion page is already loaded, but download stays disabled until a tap.
        assertFalse(downloadEnabled());
        tapPage();
        assertTrue(downloadEnabled());
        TextView badge = main.findViewById(R.id.download_txt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertTrue(badge.getText().toString().matches("[1-4]"));
        // After a frame, the spinner must keep a width and the badge must end inside the window's
        // width.
        frame();
        assertTrue("the spinner keeps its width", main.findViewById(R.id.sites).getWidth() > 0);
        int[] at = new int[2];
        badge.getLocationOnScreen(at);
        assertTrue("the badge lies on screen", badge.getWidth() > 0
                && at[0] + badge.getWidth() <= main.getWindow().getDecorView().getWidth());
    }

    @Test
    public void pageStartEnablesStagevuAndYoutubeOnlyWithTube() {
        WebView webView = main.findViewById(R.id.content);
        // Calling onPageStarted on the client directly simulates a navigation without loading
        // anything.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.youtube.com/watch?v=1", null);
        assertFalse("tube is off", downloadEnabled());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://stagevu.com/video/abc", null);
        assertTrue(downloadEnabled());
        // Download is switched off again so the next check shows youtube enabling it only once
        // tube is stored as true.
        MainActivity.callSetDownloadEnabled(main, false);
        new Preferences(main).setTube(true);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.youtube.com/watch?v=1", null);
        assertTrue(downloadEnabled());
    }

    @Test
    public void downloadButtonListsTheLinksWithTheFirstChosen() throws Exception {
        page(METADATA, QUALITIES);
        clickDownload();
        ListView links = dialog().getListView();
        assertEquals(2, links.getCount());
        assertEquals("380p", links.getItemAtPosition(0));
        assertEquals("720p", links.getItemAtPosition(1));
        // The first link is checked when the dialog opens.
        assertEquals(0, links.getCheckedItemPosition());
    }

    @Test
    public void choiceStartsAtTheFirstLinkEachTime() throws Exception {
        page(METADATA, QUALITIES);
        clickDownload();
        // Picks row 1, then dismisses without acting.
        dialog().getListView().performItemClick(null, 1, 1);
        dialog().dismiss();
        // The new answer has a single link, so the intent's data being 480.mp4 proves the choice
        // went back to row 0.
        page(METADATA, "{\"qualities\":{\"480\":[{\"type\":\"video/mp4\",\"url\":\"http://cdn.example/480.mp4\"}]}}");
        clickDownload();
        press(OK);
        assertEquals(Uri.parse("http://cdn.example/480.mp4"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void noLinksOrYoutubeWithoutTubeGiveToasts() {
        // No metadata is served here, so the lookup finds nothing: a not_found toast shows,
        // download turns off and no dialog opens.
        tapPage();
        clickDownload();
        assertEquals(main.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(downloadEnabled());
        assertNull(dialog());
        ((WebView) main.findViewById(R.id.content)).loadUrl("https://www.youtube.com/watch?v=1");
        // On youtube with tube off, the button gives not_support instead.
        clickDownload();
        assertEquals(main.getString(R.string.not_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensTheVideoThenTheAds() throws Exception {
        page(METADATA, QUALITIES);
        clickDownload();
        // Records UnityAds.shows before OK, to compare with the count after the interstitial
        // closes.
        int shows = UnityAds.shows;
        // OK plays the checked first link, 380p: a VIEW intent typed video/mp4, with the label as
        // its subject.
        press(OK);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(Uri.parse("http://cdn.example/380.mp4"), play.getData());
        assertEquals("380p", play.getStringExtra(Intent.EXTRA_SUBJECT));
        idle();
        assertEquals("the interstitial closed, then the video ad", shows + 1, UnityAds.shows);
    }

    @Test
    public void downloadEnqueuesWithPermissionThenTheAds() throws Exception {
        // With storage already granted, CANCEL enqueues the download at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page(METADATA, QUALITIES);
        clickDownload();
        int shows = UnityAds.shows;
        press(CANCEL);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request's title is the page title followed by the quality label, here 380p.
        assertEquals(((WebView) main.findViewById(R.id.content)).getTitle() + "380p",
                shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
        idle();
        assertEquals(shows + 1, UnityAds.shows);
    }

    @Test
    public void downloadAsksForStorageAndGoesOnByTheAnswer() throws Exception {
        page(METADATA, QUALITIES);
        clickDownload();
        // Without the permission nothing is enqueued, and the screen asks for it with request code
        // 101.
        press(CANCEL);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A grant resumes the pending download and brings the count to 1. A denial opens this
        // app's details page in Settings.
        main.onRequestPermissionsResult(101, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(downloads).getRequestCount());
        main.onRequestPermissionsResult(101, storage, new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), settings.getData());
    }

    @Test
    public void helpShowsImagesOnDailymotionOnly() throws Exception {
        // On the dailymotion page, the help button adds a DialogFragment tagged "DialogFragment"
        // that lists two images.
        main.findViewById(R.id.intro).performClick();
        idle();
        DialogFragment help = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        ListView images = help.getView().findViewById(R.id.list);
        assertEquals(2, images.getCount());
        frame();
        assertEquals("both rows laid out", 2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            ImageView image = (ImageView) images.getChildAt(i);
            // Polls for up to 5 s in 10 ms steps, advancing a frame each time, until the row's
            // drawable arrives.
            for (long wait = 0; image.getDrawable() == null && wait < 5000; wait += 10) {
                Thread.sleep(10); // Picasso decodes on its own threads, then delivers in timed batches
                frame();
            }
            assertTrue("row " + i + " shows its image", image.getHeight() > 0 && image.getDrawable() != null);
        }
        help.dismiss();
        idle();
        ((WebView) main.findViewById(R.id.content)).loadUrl("http://www.metacafe.com/watch/9/");
        // On a metacafe page, help adds no fragment.
        main.findViewById(R.id.intro).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogFragment"));
    }

    @Test
    public void menuOpensTheSystemDownloads() {
        shadowOf(main).clickMenuItem(R.id.action_downloading);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backGoesBackThenClosesAtTheFirstPage() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With history, back calls goBack once, consumes the key and keeps the screen. Without
        // history, back finishes the activity.
        web().setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(main.isFinishing());
        web().setCanGoBack(false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannerInItsContainerAgainAfterReattachAndVideoAdsReady() {
        // The banner fragment sits in R.id.ads, its layout_ads container holds an AdView, and
        // video ads already report that they can show.
        BannerAdFragment banner = (BannerAdFragment) main.getSupportFragmentManager().findFragmentById(R.id.ads);
        ViewGroup container = banner.getView().findViewById(ViewIds.layout_ads);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(UnityAds.canShow());
        // commitNow detaches and re-attaches synchronously, so the fragment's view is rebuilt
        // before the checks. It must land in R.id.ads again with an AdView inside.
        main.getSupportFragmentManager().beginTransaction().detach(banner).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(banner).commitNow();
        assertEquals("back in its place", main.findViewById(R.id.ads), banner.getView().getParent());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
