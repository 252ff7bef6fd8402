/*
 * Loads the remote AppConfig on a background thread and passes it to SplashActivity.checkConfig on
 * the main thread.
 */
package com.galvevel.idmdownloader;

import android.os.AsyncTask;

import com.galvevel.idmdownloader.instances.AppConfig;
import com.galvevel.idmdownloader.instances.VideoResolver;

  class SplashConfigTask extends AsyncTask<Object, Boolean, AppConfig> {
    final SplashActivity activity;

    SplashConfigTask(SplashActivity localSplashActivity)
    {
      this.activity = localSplashActivity;
    }

    protected AppConfig loadConfig(Object[] paramArrayOfObject)
    {
      return VideoResolver.loadAppConfig(this.activity.getApplicationContext());
    }

    protected void showConfig(AppConfig paramAppConfig)
    {
      super.onPostExecute(paramAppConfig);
      // checkConfig is skipped when loading failed and the config is null, or when the activity is
      // already finishing.
      if (!this.activity.isFinishing() && (paramAppConfig != null))
        activity.checkConfig(paramAppConfig);
    }

    @Override
    protected AppConfig doInBackground(Object[] paramArrayOfObject) {

      return loadConfig(paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(AppConfig paramAppConfig) {
      showConfig(paramAppConfig);
    }
  }
