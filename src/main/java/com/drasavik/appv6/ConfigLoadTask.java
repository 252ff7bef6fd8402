/*
 * Fetches UpdateInfo off the main thread through VideoLinkResolver.fetchUpdateInfo and hands it to
 * SplashActivity.handleConfig back on the main thread.
 */
package com.drasavik.appv6;

import android.os.AsyncTask;

import com.drasavik.appv6.instances.UpdateInfo;
import com.drasavik.appv6.instances.VideoLinkResolver;

class ConfigLoadTask extends AsyncTask {
    final SplashActivity activity;

    ConfigLoadTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected UpdateInfo doInBackground(Object[] params) {
        UpdateInfo updateInfo = VideoLinkResolver.fetchUpdateInfo(activity
                .getApplicationContext());
        return updateInfo;
    }

    protected void onPostExecute(UpdateInfo updateInfo) {
        super.onPostExecute(updateInfo);
        // Skipped when the splash is closing or no info came back, so handleConfig never receives
        // null.
        if (!activity.isFinishing() && updateInfo != null) {
            activity.handleConfig(updateInfo);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // The raw AsyncTask calls this Object overload; the cast routes the result to the typed
        // overload above.
        onPostExecute((UpdateInfo) result);
    }
}
