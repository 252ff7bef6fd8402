/*
 * Resolves the downloadable video links for one page URL on a background thread and passes them to
 * MainActivity's choice dialog. onPreExecute shows the activity's progress dialog, doInBackground
 * asks VideoResolver for the links, and onPostExecute dismisses the dialog and hands the list
 * over. The activity's progressDialog must be set before the result arrives, because it is
 * dismissed without a null check.
 */
package com.galvevel.idmdownloader;

import android.os.AsyncTask;

import com.galvevel.idmdownloader.instances.VideoResolver;
import com.video.VideoLink;

import java.util.List;

class ChannelLoadTask extends AsyncTask<String, Boolean, List<VideoLink>> {
    final MainActivity activity;

    ChannelLoadTask(MainActivity localMainActivity)
    {
      this.activity = localMainActivity;
    }

    protected List<VideoLink> loadChannels(String[] paramArrayOfString)
    {
      // Only the first argument is used as the page URL. The result is null when the URL matches
      // none of the known sites.
      return VideoResolver.getVideoLinks(this.activity.getApplicationContext(), paramArrayOfString[0]);
    }

    protected void publishChannels(List<VideoLink> paramList)
    {
      super.onPostExecute(paramList);
      if (this.activity.getApplicationContext() != null)
      {
        this.activity.progressDialog.dismiss();
        activity.showDownloadChoices(paramList);
      }
    }

    @Override
    protected List<VideoLink> doInBackground(String[] paramArrayOfString) {
      return loadChannels(paramArrayOfString);
    }    

    @Override
    protected void onPostExecute(List<VideoLink> paramList) {
      publishChannels(paramList);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if ((this.activity.progressDialog != null) && (!this.activity.progressDialog.isShowing()))
        this.activity.progressDialog.show();
    }
    
  }
