/*
 * Looks up downloadable VideoLinks for a page URL off the main thread, showing MainActivity's
 * progress dialog while it runs and then handing the list to showDownloadChoices.
 */
package com.drasavik.appv6;

import android.os.AsyncTask;

import com.drasavik.appv6.instances.VideoLinkResolver;

import java.util.List;

class UrlSearchTask extends AsyncTask {
    final MainActivity activity;

    UrlSearchTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    protected List doInBackground(String[] params) {
        List list = VideoLinkResolver.getVideoLinks(activity
                .getApplicationContext(), params[0]);
        return list;
    }

    protected void onPostExecute(List downloadLinks) {
        super.onPostExecute(downloadLinks);
        if (activity.getApplicationContext() == null)
            return;
        activity.progressDialog.dismiss();
        activity.showDownloadChoices(downloadLinks);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Guarded so that a task started while the dialog is already up does not show it again.
        if (activity.progressDialog != null
                && !activity.progressDialog.isShowing())
            activity.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Bridge for the raw AsyncTask; the cast needs the executor to pass the caller's String[].
        return doInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((List) result);
    }
}
