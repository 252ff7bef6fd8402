/*
 * Shows video sites in a WebView and lets the user fetch download links for the page on display.
 * initViews reads the channel list from the launching intent, fills the spinner and loads one
 * channel; spinner choices and search-box submissions both go through search. Page loads and short
 * taps switch the download controls on; tapping them runs UrlSearchTask, whose result opens a
 * dialog whose buttons either play the chosen link in another app or queue it for download.
 * Package-private fields act as shared state for the helper listener classes, and interstitial ads
 * appear after some searches, back steps and dialog choices.
 */
package com.drasavik.appv6;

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
import android.support.v7.widget.Toolbar;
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
import com.ixtevia.mp4downloadfree.R;
import com.drasavik.appv6.fragment.IntroFragment;
import com.drasavik.appv6.instances.Channel;
import com.drasavik.appv6.instances.SettingsStore;
import com.drasavik.appv6.instances.TaskExecutor;
import com.drasavik.appv6.instances.ToastHelper;
import com.drasavik.appv6.instances.VideoLinkResolver;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Main browser/search activity.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Request code used by both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 101;
    /**
     * Longest gap in milliseconds between touch down and touch up that WebTouchListener still
     * treats as a tap.
     */
    final long tapTimeout = 500;
    WebView webView;
    /**
     * Channel items from the launching intent; their order matches the spinner positions.
     */
    List channels;
    private SearchView searchView;
    private ImageView introView;
    private Spinner channelSpinner;
    private ImageView downloadButton;
    private TextView badgeText;
    private RelativeLayout downloadLayout;
    /**
     * One builder reused for every download-choice dialog; each showDownloadChoices call sets the
     * title, items and both buttons again before showing it.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Gesture state written by WebTouchListener; -1 until the first touch.
     */
    long touchStartTime = -1;
    boolean pressed = false;
    boolean adPending = false;
    /**
     * Row checked in the download-choice dialog, written by ChannelClickListener and read by both
     * button listeners.
     */
    int selectedIndex = 0;
    /**
     * The pending download, kept here so onRequestPermissionsResult can enqueue it after a grant.
     */
    String downloadUrl;
    String downloadFileName;
    /**
     * Non-cancelable progress dialog shown by UrlSearchTask before a lookup and dismissed when the
     * results arrive.
     */
    ProgressDialog progressDialog;
    InterstitialAds interstitialAds;

    /**
     * Hands the URL to whatever app handles video/mp4, with the title as subject; startActivity
     * throws ActivityNotFoundException if no app does.
     */
    void launchVideoIntent(String title, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        startActivity(intent);
    }

    private String[] channelNames(List list) {
        String[] result = new String[list.size()];
        int i = 0;

        Channel channel;
        // The loop body casts each item and the update clause then stores its name, so result[k]
        // is the name of the k-th channel.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); result[i++] = channel
                .getName()) {
            channel = (Channel) iterator.next();
        }

        return result;
    }

    void showDownloadChoices(List list) {
        // Null or empty results show the not-found toast and switch the download controls off
        // instead of opening an empty dialog.
        if (list == null || list.size() == 0) {
            ToastHelper.showToast(this, getString(R.string.not_found));
            setDownloadEnabled(false);
            return;
        }
        String title;
        if (webView.getTitle() != null) {
            title = webView.getTitle();
        } else {
            title = getString(R.string.action_download);
        }
        dialogBuilder.setTitle(title);
        // Reset to 0 to match the preselected row, so pressing a button without tapping a row uses
        // the first link.
        selectedIndex = 0;
        dialogBuilder.setSingleChoiceItems(linkLabels(list), 0,
                new ChannelClickListener(this));
        dialogBuilder.setPositiveButton(getString(R.string.status_bar_notification_info_overflow),
                new DownloadDialogListener(this, list));
        dialogBuilder.setNegativeButton(getString(R.string.action_download),
                new DownloadChoiceListener(this, list));
        dialogBuilder.show();
    }

    /**
     * Toggles all download controls together. With true, the badge shows a random "1" to "4"
     * (nextInt(4) gives 0 to 3, plus 1). With false, both the badge and introView are hidden.
     */
    void setDownloadEnabled(boolean enabled) {
        downloadButton.setEnabled(enabled);
        badgeText.setText(enabled ?
                String.valueOf(1 + new Random().nextInt(4)) : "");
        badgeText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        downloadLayout.setClickable(enabled);
        introView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches the controls on when the URL contains one of the listed hosts; it never switches
     * them off, and a null URL changes nothing. For example, a dailymotion.com video page enables
     * them, while a youtube.com page also needs the SettingsStore setting.
     */
    void updateDownloadButton(String str) {
        if (str != null
                && str.contains("vimeo.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("metacafe.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("veoh.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("stagevu.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("videobash.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("dailymotion.com")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("youtube.com")
                && (new SettingsStore(this)).isTubeEnabled()) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("blip.tv")) {
            setDownloadEnabled(true);
        } else if (str != null
                && str.contains("clipfish.de")) {
            setDownloadEnabled(true);
        }
    }

    private String[] linkLabels(List downloadLinks) {
        // Labels keep list order, so dialog row i refers to downloadLinks.get(i).
        String result[] = new String[downloadLinks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((VideoLink) downloadLinks.get(i)).getLabel();
        }
        return result;
    }

    final void search(String query) {
        String searchUrl;
        Random random = new Random();
        // nextInt(5) returns 0 to 4, so about one search in five shows an interstitial first, with
        // no callback.
        if (random.nextInt(5) == 1) {
            adPending = true;
            interstitialAds.showAd(null);
        }
        // Anything that is not a full web URL is encoded with the platform default charset and
        // sent as a video search, e.g. "cat videos" becomes q=cat+videos.
        if (!isUrl(query)) {
            searchUrl = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8&tbm=vid", URLEncoder.encode(query));
        } else {
            searchUrl = query;
        }
        webView.loadUrl(searchUrl);
    }

    private boolean isUrl(String url) {
        // matches() requires the whole string to be a URL, not merely to contain one.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    private void goBackOrFinish() {
        // Back walks the WebView history, and about one back step in four (nextInt(4) == 1) shows
        // an ad; at the first page the activity closes instead.
        if (webView.canGoBack()) {
            webView.goBack();
            if (new Random().nextInt(4) == 1) {
                interstitialAds.showAd(new BackAdCallback(this));
            }
        } else {
            finish();
        }
    }

    private void initViews() {
        // Reads the list SplashActivity stored under "arg_channel"; everything below that uses
        // channels expects it to be set.
        channels = getIntent().getParcelableArrayListExtra("arg_channel");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.update_message));
        progressDialog.setCancelable(false);
        introView = (ImageView) findViewById(R.id.submit_area);
        introView.setOnClickListener(this);
        dialogBuilder = new AlertDialog.Builder(this);
        channelSpinner = (Spinner) findViewById(R.id.search_go_btn);
        webView = (WebView) findViewById(R.id.search_mag_icon);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        downloadButton = (ImageView) findViewById(R.id.search_src_text);
        downloadButton.setEnabled(false);
        badgeText = (TextView) findViewById(R.id.search_close_btn);
        downloadLayout = (RelativeLayout) findViewById(R.id.search_plate);
        downloadLayout.setOnClickListener(this);
        webView.setWebViewClient(new MainWebViewClient(this));
        webView.setWebChromeClient(new MainChromeClient(this));
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, channelNames(channels));
        channelSpinner.setAdapter(adapter);
        channelSpinner.setOnItemSelectedListener(new ChannelSelectListener(this));
        // Preselects the first channel whose URL contains dailymotion.com; when none does, the
        // spinner keeps position 0.
        int i = 0;
        while (i < adapter.getCount()) {
            if (((Channel) channels.get(i))
                    .getUrl().contains("dailymotion.com")) {
                channelSpinner.setSelection(i);
                break;
            }
            i++;
        }
        // Loads the channel that is now selected into the WebView.
        webView.loadUrl(((Channel) channels.get(channelSpinner
                .getSelectedItemPosition())).getUrl());
        // Hides the download controls at start. introView is then shown again because
        // setDownloadEnabled(false) hid it.
        setDownloadEnabled(false);
        introView.setVisibility(View.VISIBLE);
        webView.setOnTouchListener(new WebTouchListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.search_edit_frame,
                BannerAdFragment.newInstance(0))
                .commit();
    }

    private void runDownload() {
        // Does nothing until a page has a URL. YouTube pages are looked up only when SettingsStore
        // allows it; otherwise the not-found toast appears.
        if (webView != null && webView.getUrl() != null) {
            if (webView.getUrl().contains("youtube.com") && !(new SettingsStore(this)).isTubeEnabled()) {
                ToastHelper.showToast(this, getString(R.string.not_found));
            } else {
                TaskExecutor.executeTask(new UrlSearchTask(this), new String[]{webView.getUrl()});
            }
        }
    }

    private void showHelp() {
        String url = webView.getUrl();
        // Only dailymotion.com and vimeo.com pages have help images; for other pages, or when no
        // page has loaded, no dialog appears.
        if (url == null) return;
        IntroFragment dialogFragment = null;
        if (url.contains("dailymotion.com")) {
            dialogFragment = IntroFragment.newInstance(new int[]{
                    R.mipmap.daily_help_1, R.mipmap.daily_help_2});
        } else if (url.contains("vimeo.com")) {
            dialogFragment = IntroFragment.newInstance(new int[]{
                    R.mipmap.help_vimeo_1, R.mipmap.help_vimeo_2});
        }
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager(),
                    "DialogFragment");
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE when it is missing, and both branches make the same request.
     * Every path returns true, so DownloadChoiceListener enqueues right away; the grant result is
     * handled separately in onRequestPermissionsResult.
     */
    final boolean requestStoragePermission() {
        // Check Permissions Now
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            }
            return true;
        } else {

            return true;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Queries shorter than 3 characters show a toast instead; returning false leaves the
        // SearchView's default handling in place.
        if (query.length() >= 3) {
            search(query);
        } else {
            ToastHelper.showToast(this, getString(R.string.too_short));
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // submit_area is introView (help) and search_plate is downloadLayout (link lookup), as
        // wired in initViews.
        switch (view.getId()) {
            case R.id.submit_area:
                showHelp();
                break;
            case R.id.search_plate:
                runDownload();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Ads are created before initViews so that later showAd calls from search and the
        // listeners have an instance.
        interstitialAds = new InterstitialAds(this);
        AdManager.initialize(this, new MainActivityHolder(this));
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_button);
        setSupportActionBar(toolbar);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search action item supplies the SearchView; this activity receives its submits and
        // focus changes.
        searchView = (SearchView) MenuItemCompat
                .getActionView(menu.findItem(R.id.media_actions));
        searchView
                .setQueryHint(getString(R.string.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(this);
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; other keys return false without reaching the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBackOrFinish();
                return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action_divider item calls VideoLinkResolver.openDownloads; every other item goes
            // to the superclass.
            case R.id.action_divider:
                VideoLinkResolver.openDownloads(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // Enqueues the download stored by DownloadChoiceListener when the first result is
                // a grant; an empty result counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    VideoLinkResolver.enqueueDownload(
                            getApplicationContext(), downloadFileName, downloadUrl);
                } else {
                    ToastHelper.showToast(this, getString(R.string.not_support));
                }
                return;
            }
        }
    }

}
