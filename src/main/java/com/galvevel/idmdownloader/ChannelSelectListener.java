/*
 * Reloads MainActivity's query with the URL of whichever channel the user selects.
 */
package com.galvevel.idmdownloader;

import android.view.View;
import android.widget.AdapterView;

import com.galvevel.idmdownloader.instances.Channel;

class ChannelSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    ChannelSelectListener(MainActivity localMainActivity)
    {
      activity = localMainActivity;
    }

    public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      // The adapter position indexes activity.channels directly, so the adapter must list channels
      // in the same order as that list.
      this.activity.loadQuery(((Channel)activity.channels.get(paramInt)).getUrl());
    }

    public void onNothingSelected(AdapterView<?> paramAdapterView)
    {
    }
  }
