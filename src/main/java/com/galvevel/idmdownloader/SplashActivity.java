package com.galvevel.idmdownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.r;
import android.support.v7.widget.Toolbar;

import com.galvevel.idmdownloader.instances.AppConfig;
import com.galvevel.idmdownloader.instances.AsyncExecutor;
import com.galvevel.idmdownloader.instances.VideoResolver;
import com.ixtevia.mp4downloadfree.R;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
  private r upgradeDialog;
  private r errorDialog;

  void checkConfig(AppConfig config) {
    int appVersion = VideoResolver.getVersionCode(this);

    if (config.getVersion() > appVersion) {
      upgradeDialog = new r(this);
      upgradeDialog.b(getString(R.string.try_again));
      upgradeDialog.a(false);
      upgradeDialog.a(getString(android.R.string.ok), new SplashUpdateListener(this, config));
      upgradeDialog.b(getString(android.R.string.cancel), new ExitClickListener(this));
      upgradeDialog.c();
    }
    
    if (isNotEmpty(config.getMessage()) && isNotEmpty(config.getLink())) {
      errorDialog = new r(this);
      errorDialog.b(config.getMessage());
      errorDialog.a(getString(android.R.string.ok), 
    		  new SplashDismissListener(this, config));
      errorDialog.c();
    }

    if (config.getChannels() != null) {
      openMain(config);
    }
  }

  private boolean isNotEmpty(String value) {
    return value != null && value.length() > 0;
  }

    private void openMain(AppConfig config) {
      Intent main = new Intent(this, MainActivity.class);
      main.putParcelableArrayListExtra("arg_channel", 
          (ArrayList) config.getChannels());
      startActivity(main);
      finish();
    }

  void openMarket(String data) {
    if (data != null) {
      Uri uri = Uri.parse("market://details?id=" + data);
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
      try {
        startActivity(goToMarket);
      } catch (ActivityNotFoundException e) {
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse(data)));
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
