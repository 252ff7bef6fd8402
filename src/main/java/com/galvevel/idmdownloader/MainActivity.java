/*
 * Main browsing screen. A WebView loads pages from the channel list passed in by the splash
 * screen, and the search box loads a typed url or a web video search. On recognized hosts a
 * download control is enabled; it runs a background lookup whose results fill a choice dialog.
 * Dialog listeners read selectedIndex and write downloadUrl and downloadName back here, and the
 * permission callback reuses those fields. Interstitials appear at random on searches and back
 * steps, and after a download choice.
 */
package com.galvevel.idmdownloader;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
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
import com.galvevel.idmdownloader.fragment.IntroFragment;
import com.galvevel.idmdownloader.instances.AsyncExecutor;
import com.galvevel.idmdownloader.instances.Channel;
import com.galvevel.idmdownloader.instances.ToastHelper;
import com.galvevel.idmdownloader.instances.TubePreferences;
import com.galvevel.idmdownloader.instances.VideoResolver;
import com.video.VideoLink;
import com.ixtevia.mp4downloadfree.R;

import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnFocusChangeListener {
  boolean adPending;
  InterstitialAds interstitialAd;
  /**
   * Url and name of the last chosen download, kept so that onRequestPermissionsResult can enqueue
   * it once the permission is granted.
   */
  String downloadUrl;
  String downloadName;
  private SearchView searchView;
  WebView webView;
  private ImageView introView;
  private RelativeLayout downloadLayout;
  private Spinner channelSpinner;
  private ImageView downloadButton;
  private AlertDialog.Builder dialogBuilder;
  ProgressDialog progressDialog;
  private TextView badgeText;
  final long tapTimeout = 500;
  long touchStartTime = -1;
  boolean touchPressed = false;
  /**
   * Index of the checked item in the choice dialog. It is reset to 0 each time the dialog is
   * built, to match the item checked at first, and the dialog button listeners read it.
   */
  int selectedIndex = 0;
  /**
   * Channel objects from the splash screen intent; setupViews indexes this list in step with the
   * spinner adapter.
   */
  List channels;

  /**
   * Asks the system for an app that views mp4 video at the url, with the name passed as the
   * subject extra; startActivity throws if no app can handle it.
   */
  void openVideo(String name, String url) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.putExtra(Intent.EXTRA_SUBJECT, name);
    intent.setDataAndType(Uri.parse(url), "video/mp4");
    startActivity(intent);
  }

  /**
   * Labels are built in list order, so adapter position i is the channel at index i in channels.
   */
  private String[] channelNames(List channels) {
    String[] result = new String[channels.size()];
    int ind = 0;
    for (Object o : channels) {
      Channel channel = (Channel) o;
      result[ind++] = channel.getName();
    }

    return result;
  }

  // returns true only when the storage permission is already granted
  final boolean checkStoragePermission() {
    // When the permission is not granted, a request with code 101 starts and false is returned.
    // The answer arrives later in onRequestPermissionsResult, which then does the download.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            101);
      } else {
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            101);
      }
      return false;
    }
    return true;
  }

  void showDownloadChoices(List choices) {
    // A null or empty lookup result shows a not found toast and disables the download control
    // again, instead of opening the dialog.
    if (choices == null || choices.size() == 0) {
      ToastHelper.showToast(this, getString(R.string.not_found));
      setControlsEnabled(false);
      return;
    }

    // When the page has no title, the download label string is used, the same fallback used for
    // file names.
    String tit = webView.getTitle() != null ? webView.getTitle() : getString(R.string.action_download);
    dialogBuilder.setTitle(tit);
    // Must match the checked item 0 passed below, because a button pressed without touching the
    // list reads this value.
    selectedIndex = 0;
    dialogBuilder.setSingleChoiceItems(buildOptionNames(choices), 0, 
        new DialogChoiceListener(this));

    // The positive button goes to ItemConfirmListener and the negative button to
    // DownloadChoiceListener, and both get the same choices list.
    dialogBuilder.setPositiveButton(getString(R.string.status_bar_notification_info_overflow),
        new ItemConfirmListener(this, choices));

    dialogBuilder.setNegativeButton(getString(R.string.action_download),
        new DownloadChoiceListener(this, choices));

    dialogBuilder.show();
  }

  /**
   * Toggles the download control, its badge and the help image together. When enabled, the badge
   * shows a random number from 1 to 4 (nextInt(4) gives 0..3, plus 1); when disabled, its text is
   * cleared and it is hidden.
   */
  void setControlsEnabled(boolean enabled) {
    downloadButton.setEnabled(enabled);
    badgeText.setText(enabled ? String.valueOf(new Random().nextInt(4) + 1) : "");
    badgeText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    downloadLayout.setClickable(enabled);
    introView.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  /**
   * Enables the controls when the url contains one of the listed host names, and one host also
   * needs tube mode in TubePreferences. A null url, or one matching none, leaves the controls as
   * they are, so this method never disables them.
   */
  void updateForUrl(String url) {
    // Vimeo
    if (url != null && url.contains("vimeo.com")) {
      setControlsEnabled(true);
    }

    else if (url != null && url.contains("metacafe.com")) {
      setControlsEnabled(true);
    }

    // Veoh
    else if (url != null && url.contains("veoh.com")) {
      setControlsEnabled(true);
    }

    // StageVu
    else if (url != null && url.contains("stagevu.com")) {
      setControlsEnabled(true);
    }

    // VideoBash
    else if (url != null && url.contains("videobash.com")) {
      setControlsEnabled(true);
    }

    // DailyMotion
    else if (url != null && url.contains("dailymotion.com")) {
      setControlsEnabled(true);
    }

    else if (url != null && url.contains("youtube.com") && new TubePreferences(this).isTubeMode()) {
      setControlsEnabled(true);
    }

    // Blip
    else if (url != null && url.contains("blip.tv")) {
      setControlsEnabled(true);
    }

    // ClipFish
    else if (url != null && url.contains("clipfish.de")) {
      setControlsEnabled(true);
    }
  }

  @Override
  public boolean onQueryTextSubmit(final String query) {
    // Queries shorter than three characters only show a toast. Returning false lets the SearchView
    // run its default handling.
    if (query.length() < 3) {
      ToastHelper.showToast(this, 
          getString(R.string.too_short));
    } else {
      loadQuery(query);
    }
    return false;
  }

  /**
   * Labels are in list order, so a dialog position is the same as the index into choices.
   */
  private String[] buildOptionNames(List choices) {
    String[] result = new String[choices.size()];
    for (int c = 0; c < result.length; c++) {
      VideoLink link = (VideoLink) choices.get(c);
      result[c] = link.getLabel();
    }

    return result;
  }

  @Override
  public boolean onQueryTextChange(final String query) {
    return false;
  }

  final void loadQuery(String query) {
    // nextInt(5) == 1 holds for one value out of five, so about one query in five shows an
    // interstitial, with no callback.
    if (new Random().nextInt(5) == 1) {
      adPending = true;
      interstitialAd.showAd(null);
    }
    String qu = query;
    // matches() requires the whole query to be a web url. Other text, such as cute cats, is
    // url-encoded to cute+cats inside a Google video search url.
    if (!isUrl(query)) {
      qu = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8&tbm=vid", URLEncoder.encode(query));
    }
    webView.loadUrl(qu);
  }

  private boolean isUrl(String query) {
    return Patterns.WEB_URL.matcher(query).matches();
  }

  /**
   * Steps back through the WebView history when it can, showing an interstitial on about one back
   * step in four (nextInt(4) == 1). With no history left, the activity finishes.
   */
  private void handleBack() {
    if (webView.canGoBack()) {
      webView.goBack();
      if (new Random().nextInt(4) == 1) {
        interstitialAd.showAd(new MainAdCallback(this));
      }
    } else {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the back key is consumed; any other key returns false, so the default handling runs.
    boolean consumed = false;
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
      consumed = true;
      handleBack();
      break;
    }
    return consumed;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // The interstitial starts loading its first ad here at startup, before any search or download
    // can call showAd.
    interstitialAd = new InterstitialAds(this);
    AdManager.initialize(this, new MainActivityHolder(this));
    Toolbar mToolbar = (Toolbar) findViewById(R.id.search_button);
    setSupportActionBar(mToolbar);
    setupViews();
  }

  private void setupViews() {
    // channelNames and the indexing below assume this list is non-null and non-empty.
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
    // The download control stays disabled until a recognized page is reached.
    downloadButton.setEnabled(false);
    badgeText = (TextView) findViewById(R.id.search_close_btn);
    downloadLayout = (RelativeLayout) findViewById(R.id.search_plate);
    downloadLayout.setOnClickListener(this);

    webView.setWebViewClient(new VideoWebViewClient(this));
    webView.setWebChromeClient(new VideoWebChromeClient(this));

    ArrayAdapter adapter = new ArrayAdapter(this,
        android.R.layout.simple_list_item_1, android.R.id.text1, channelNames(channels));
    channelSpinner.setAdapter(adapter);
    channelSpinner.setOnItemSelectedListener(new ChannelSelectListener(this));

    // Selects the first channel whose url contains the preferred host name; if none matches, the
    // spinner stays at position 0.
    for (int g = 0; g < adapter.getCount(); g++) {
      Channel channel = (Channel) channels.get(g);
      if (channel.getUrl().contains("dailymotion.com")) {
        channelSpinner.setSelection(g);
        break;
      }
    }

    // Loads whichever channel is now selected, so the preferred host wins when it is present.
    webView.loadUrl(((Channel) channels.get(channelSpinner.getSelectedItemPosition())).getUrl());

    // setControlsEnabled(false) hides the help image, so it has to be made visible again right
    // after.
    setControlsEnabled(false);
    introView.setVisibility(View.VISIBLE);
    webView.setOnTouchListener(new WebViewTouchListener(this));
    // With argument 0, the banner fragment picks its large size only on a draw of 0 out of 100.
    getSupportFragmentManager().beginTransaction().add(R.id.search_edit_frame, BannerAdFragment.newInstance(0)).commit();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    MenuItem item = menu.findItem(R.id.media_actions);
    searchView = (SearchView) MenuItemCompat.getActionView(item);
    searchView.setQueryHint(getString(R.string.action_search));
    searchView.setOnQueryTextListener(this);
    searchView.setOnQueryTextFocusChangeListener(this);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
    case R.id.action_divider:
      // Opens the downloads view through VideoResolver and reports the item as handled.
      VideoResolver.openDownloads(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void startDownload() {
    // Does nothing before a page has a url. Pages on the tube-mode host with tube mode off get a
    // not found toast, and any other url goes to ChannelLoadTask in the background.
    if (webView == null || webView.getUrl() == null) {
      return;
    }
    if (webView.getUrl().contains("youtube.com") && !new TubePreferences(this).isTubeMode()) {
      ToastHelper.showToast(this, getString(R.string.not_found));
    } else {
      AsyncExecutor.executeTask(new ChannelLoadTask(this), new String[] { webView.getUrl() });
    }
  }

  private void showHelpDialog() {
    // Only two hosts have a two-image help dialog; other pages, or no page yet, show nothing.
    String url = webView.getUrl();
    if (url == null) return;
    IntroFragment intro = null;
    if (url.contains("dailymotion.com")) {
      intro = IntroFragment.newInstance(new int[] { R.mipmap.daily_help_1, R.mipmap.daily_help_2 });
    }

    else if (url.contains("vimeo.com")) {
      intro = IntroFragment.newInstance(new int[] { R.mipmap.help_vimeo_1, R.mipmap.help_vimeo_2 });
    }

    if (intro != null) {
      intro.show(getSupportFragmentManager(), "DialogFragment");
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {

  }

  @Override
  public void onClick(View view) {

    // A click on the download container starts a lookup, and a click on the help image opens the
    // help dialog.
    switch (view.getId()) {
    case R.id.search_plate:
      startDownload();
      break;

    case R.id.submit_area:
      showHelpDialog();
      break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String permissions[], int[] grantResults) {
    switch (requestCode) {
    // Code 101 matches the request made in checkStoragePermission. On a grant, the stored
    // downloadName and downloadUrl are enqueued.
    case 101: {
      // If request is cancelled, the result arrays are empty.
      if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        VideoResolver.enqueueDownload(getApplicationContext(), downloadName, downloadUrl);
      } else {
        ToastHelper.showToast(this, getString(R.string.not_support));
      }
      return;
    }
    }
  }

}
