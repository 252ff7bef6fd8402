/*
 * Hosts a WebView browser for video sites and turns the current page into a list of downloadable
 * links. Channels arrive in the launching intent; a spinner picks one, the search box loads a URL
 * or a Google video search, and the download button runs VideoListTask on the current URL. Helper
 * listeners and tasks reach private methods through the static call* entry points and read package
 * fields such as selectedIndex, downloadUrl and touchPressed directly. Interstitials are requested
 * at random on searches and back steps, and on every Download choice.
 */
package com.ixtevia.mp4downloadfree;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ads.core.AdManager;
import com.ads.core.InterstitialAds;
import com.ads.core.fragment.BannerAdFragment;
import com.video.VideoLink;
import com.ixtevia.mp4downloadfree.fragment.IntroFragment;
import com.ixtevia.mp4downloadfree.instances.Channel;
import com.ixtevia.mp4downloadfree.instances.Preferences;
import com.ixtevia.mp4downloadfree.instances.TaskExecutor;
import com.ixtevia.mp4downloadfree.instances.Toaster;
import com.ixtevia.mp4downloadfree.instances.VideoParser;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnFocusChangeListener {
    private SearchView searchView;
    WebView webView;
    /**
     * Channel objects from the "arg_channel" intent extra; spinner position i always refers to
     * channels.get(i).
     */
    List channels;
    ProgressDialog progressDialog;
    /**
     * Created once in initViews; showLinkChoice needs it to be non-null before any link dialog can
     * open.
     */
    private AlertDialog.Builder alertBuilder;
    private Spinner siteSpinner;
    private ImageView introView, downloadImage;
    private TextView downloadText;
    private RelativeLayout downloadLayout;
    InterstitialAds interstitialAds;
    /**
     * Last link chosen for download, together with downloadFileName; kept so the permission
     * callback can repeat the download after a grant.
     */
    String downloadUrl;
    String downloadFileName;
    /**
     * Tap threshold in milliseconds, read by WebViewTouchListener.
     */
    final long tapTimeout = 500;
    /**
     * -1 means no press has been recorded yet; WebViewTouchListener stamps it on ACTION_DOWN and
     * compares it on ACTION_UP.
     */
    long touchStartTime = -1;
    /**
     * touchPressed stays true only from ACTION_DOWN until the first move; adPending is set true
     * whenever searchOrLoad or the Download button requests an interstitial.
     */
    boolean touchPressed = false, adPending = false;
    /**
     * Checked row of the link dialog; showLinkChoice resets it to 0 before each dialog and
     * DownloadClickListener reads it to pick the link.
     */
    int selectedIndex= 0;

    // Package-level entry points for the listeners and tasks that live in their own classes.
    static void callPlayVideo(MainActivity activity, String filename, String url) {
        activity.playVideo(filename, url);
    }

    static void callShowLinkChoice(MainActivity activity, List list) {
        activity.showLinkChoice(list);
    }

    static void callSetDownloadEnabled(MainActivity activity, boolean enabled) {
        activity.setDownloadEnabled(enabled);
    }

    static void callCheckSupportedSite(MainActivity activity, String url) {
        activity.checkSupportedSite(url);
    }

    /**
     * Hands the stream URL to an app that can view "video/mp4", with the filename as
     * EXTRA_SUBJECT; startActivity throws ActivityNotFoundException when no app handles that type.
     */
    private void playVideo(String filename, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_SUBJECT, filename);
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        startActivity(intent);
    }

    /**
     * Labels come out in list order, so spinner row i belongs to channels.get(i).
     */
    private String[] channelNames(List list) {
        final String[] result = new String[list.size()];
        int index = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); index++) {
            result[index] = ((Channel) iterator.next()).getName();
        }
        return result;
    }

    /**
     * A null or empty result counts as "not found" and turns the download button off. Otherwise
     * the shared alertBuilder is refilled on every call, so title, items and buttons never carry
     * over. Item 0 is preselected, and so is selectedIndex. The positive button plays and the
     * negative button downloads.
     */
    private void showLinkChoice(final List list) {
        if (list == null || list.size() == 0) {
            Toaster.showToast(this, getString(R.string.not_found));
            setDownloadEnabled(false);
        } else {
            alertBuilder.setTitle(webView.getTitle() != null ? webView.getTitle() : getString(R.string.app_name));
            selectedIndex = 0;
            alertBuilder.setSingleChoiceItems(linkLabels(list), 0, new ItemSelectListener(this));
            alertBuilder.setPositiveButton(getString(R.string.action_play), new PlayClickListener(this, list));
            alertBuilder.setNegativeButton(getString(R.string.action_download), new DownloadClickListener(this, list));
            alertBuilder.show();
        }
    }

    private void setDownloadEnabled(boolean enabled) {
        downloadImage.setEnabled(enabled);
        // The badge shows a random count from 1 to 4: nextInt(4) yields 0 to 3, plus 1; disabling
        // clears it and hides it.
        downloadText.setText(enabled ? String.valueOf(new Random().nextInt(4) + 1) : "");
        downloadText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        downloadLayout.setClickable(enabled);
        // The help icon follows the button state, shown only while downloading is enabled.
        introView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables downloading when the URL contains one of the listed host names; YouTube counts only
     * while Preferences.isTube() is true. A null or unmatched URL leaves the current state
     * unchanged instead of disabling the button.
     */
    private void checkSupportedSite(String url) {
        if ((url != null) && (url.contains("vimeo.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("metacafe.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("veoh.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("stagevu.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("videobash.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("dailymotion.com"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("youtube.com")) && new Preferences(this).isTube()) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("blip.tv"))) {
            setDownloadEnabled(true);
            return;
        }
        if ((url != null) && (url.contains("clipfish.de"))) {
            setDownloadEnabled(true);
            return;
        }
    }

    /**
     * Labels keep the order of the links, so dialog row i maps straight to list.get(i).
     */
    private String[] linkLabels(List list) {
        final String[] result = new String[list.size()];
        for (int index = 0; index < result.length; index++) {
            result[index] = ((VideoLink) list.get(index)).getLabel();
        }
        return result;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Queries shorter than 3 characters only show a toast; returning false lets the SearchView
        // go on with its default submit handling.
        if (query.length() >= 3) {
            searchOrLoad(query);
        } else {
            Toaster.showToast(this, getString(R.string.too_short));
        }
        return false;
    }

    final void searchOrLoad(String url) {
        // About one call in five (nextInt(5) == 1) requests an interstitial before the page loads.
        if (new Random().nextInt(5) == 1) {
            adPending = true;
            interstitialAds.showAd(null);
        }
        // Text that is not a full web URL becomes a Google video search; for example "cats dance"
        // is form-encoded to "cats+dance" in the q parameter.
        if (!isWebUrl(url)) {
            url = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8&tbm=vid", URLEncoder.encode(url));
        }
        webView.loadUrl(url);
    }

    private boolean isWebUrl(String text) {
        return Patterns.WEB_URL.matcher(text).matches();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false without reaching
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                return true;
        }
        return false;
    }

    private void goBackOrFinish() {
        // Back walks the WebView history first and closes the activity only when no history is
        // left; about one step in four (nextInt(4) == 1) requests an interstitial.
        if (webView.canGoBack()) {
            webView.goBack();
            if (new Random().nextInt(4) == 1) {
                interstitialAds.showAd(new BackAdListener(this));
            }
        } else finish();
    }

    private void initViews() {
        // The extra must be present: channelNames below calls size() on this list.
        channels = getIntent().getParcelableArrayListExtra("arg_channel");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.waiting));
        progressDialog.setCancelable(false);
        introView = findViewById(R.id.intro);
        introView.setOnClickListener(this);
        alertBuilder = new AlertDialog.Builder(this);
        siteSpinner = findViewById(R.id.sites);
        webView = findViewById(R.id.content);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        downloadImage = findViewById(R.id.download_img);
        downloadImage.setEnabled(false);
        downloadText = findViewById(R.id.download_txt);
        downloadLayout = findViewById(R.id.download);
        downloadLayout.setOnClickListener(this);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new PageChromeClient(this));
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                channelNames(channels));
        siteSpinner.setAdapter(adapter);
        siteSpinner.setOnItemSelectedListener(new ChannelSelectedListener(this));
        // Preselects the first channel whose URL contains "dailymotion.com"; if none matches, the
        // spinner stays at position 0.
        for (int index = 0; index < adapter.getCount(); index++) {
            if (((Channel) channels.get(index)).getUrl().contains("dailymotion.com")) {
                siteSpinner.setSelection(index);
                break;
            }
        }
        // Loads the selected channel at once; the spinner's selection listener may also report
        // this initial selection and load it through searchOrLoad.
        webView.loadUrl(((Channel) channels.get(siteSpinner.getSelectedItemPosition())).getUrl());
        // Starts with downloading off until a supported page is detected.
        setDownloadEnabled(false);
        // Overrides the GONE set by setDownloadEnabled(false) just above, so the help icon shows
        // on start.
        introView.setVisibility(View.VISIBLE);
        webView.setOnTouchListener(new WebViewTouchListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.ads, BannerAdFragment.newInstance(0)).commit();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    private void downloadCurrentVideo() {
        // Does nothing until a URL is loaded. YouTube pages are refused unless
        // Preferences.isTube() is true; any other page is handed to VideoListTask as its only
        // argument.
        if ((webView != null) && (webView.getUrl() != null)) {
            if ((webView.getUrl().contains("youtube.com")) && !(new Preferences(this)).isTube()) {
                Toaster.showToast(this, this.getString(R.string.not_support));
            } else {
                TaskExecutor.executeTask(new VideoListTask(this), new String[]{webView.getUrl()});
            }
        }
    }

    /**
     * Only Dailymotion and Vimeo pages have help pictures; any other site, or no URL yet, shows
     * nothing.
     */
    private void showHelpDialog() {
        String site = webView.getUrl();
        if (site == null) return;
        IntroFragment fragment = null;
        if (site.contains("dailymotion.com")) {
            fragment = IntroFragment.newInstance(new int[]{R.mipmap.daily_help_1, R.mipmap.daily_help_2});
        } else if (site.contains("vimeo.com")) {
            fragment = IntroFragment.newInstance(new int[]{R.mipmap.help_vimeo_1, R.mipmap.help_vimeo_2});
        }
        if (fragment != null) fragment.show(getSupportFragmentManager(), "DialogFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download:
                downloadCurrentVideo();
                break;
            case R.id.intro:
                showHelpDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Created before initViews, because the listeners set up there can request interstitials.
        interstitialAds = new InterstitialAds(this);
        AdManager.initialize(this, new ActivityCallbacks(this));
        setSupportActionBar(findViewById(R.id.toolbar));
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The SearchView exists only after the menu is inflated, so it is wired here rather than
        // in initViews.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint(getString(R.string.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_downloading:
                VideoParser.showDownloads(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts a
     * request with code 101 and returns false, and the download continues in
     * onRequestPermissionsResult.
     */
    final boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        } else return true;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty grantResults means the request was interrupted and is handled like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the name and URL saved by DownloadClickListener before it asked for
                    // permission.
                    VideoParser.downloadVideo(MainActivity.this.getApplicationContext(), downloadFileName, downloadUrl);
                } else {
                    // On denial, opens this app's system settings page so the user can grant
                    // storage access there.
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 101);
                }
            }
        }
    }
}
