/*
 * Startup screen that fetches remote configuration in the background and then decides what to
 * show. checkConfig receives the result. A newer version raises a blocking update dialog, and a
 * message with a link raises a message dialog. Only when neither dialog was built and channels
 * exist does it open MainActivity with the channel list and finish.
 */
package com.galvevel.idmdownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.galvevel.idmdownloader.instances.AppConfig;
import com.galvevel.idmdownloader.instances.AsyncExecutor;
import com.galvevel.idmdownloader.instances.VideoResolver;
import com.ixtevia.mp4downloadfree.R;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
  private AlertDialog.Builder upgradeDialog;
  private AlertDialog.Builder messageDialog;

  /**
   * Both dialogs can be shown at once. The fields are only ever set here, so a non-null field
   * means that dialog was raised.
   */
  void checkConfig(AppConfig config) {
    int appVersion = VideoResolver.getVersionCode(this);

    // The installed version code comes from VideoResolver; an equal version counts as current.
    if (config.getVersion() > appVersion) {
      upgradeDialog = new AlertDialog.Builder(this);
      upgradeDialog.setMessage(getString(R.string.update_message));
      // Cannot be cancelled, so the user must choose update or exit.
      upgradeDialog.setCancelable(false);
      upgradeDialog.setPositiveButton(getString(android.R.string.ok), new SplashUpdateListener(this, config));
      upgradeDialog.setNegativeButton(getString(android.R.string.cancel), new ExitClickListener(this));
      upgradeDialog.show();
    }
    
    if (isNotEmpty(config.getMessage()) && isNotEmpty(config.getLink())) {
      messageDialog = new AlertDialog.Builder(this);
      messageDialog.setMessage(config.getMessage());
      messageDialog.setPositiveButton(getString(android.R.string.ok), 
    		  new SplashDismissListener(this, config));
      messageDialog.show();
    }

    // If no dialog appears but channels are null, the splash stays open and nothing further starts
    // from here.
    if (upgradeDialog == null && messageDialog == null && config.getChannels() != null) {
      openMain(config);
    }
  }

  private boolean isNotEmpty(String value) {
    return value != null && value.length() > 0;
  }

    /**
     * The list is cast to ArrayList for the parcelable extra, and MainActivity reads it back under
     * the same arg_channel key.
     */
    private void openMain(AppConfig config) {
      Intent main = new Intent(this, MainActivity.class);
      main.putParcelableArrayListExtra("arg_channel", 
          (ArrayList) config.getChannels());
      startActivity(main);
      finish();
    }

  /**
   * A value without :// is taken as a package id: first a market url, and if no app handles that,
   * the web store url for the same id. A full url is opened as it is. The splash finishes in every
   * case, null included.
   */
  void openMarket(String data) {
    if (data != null) {
      Uri uri = Uri.parse(data.contains("://") ? data : "market://details?id=" + data);
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      try {
        startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(data.contains("://") ? data : "https://play.google.com/store/apps/details?id=" + data)));
      }
    }
    finish();
  }

  private void fetchConfig() {
    AsyncExecutor.executeTask(new SplashConfigTask(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    Toolbar mToolbar = (Toolbar) findViewById(R.id.search_button);
    setSupportActionBar(mToolbar);
    fetchConfig();
  }

}
