/*
 * Reacts to a spinner pick by passing the chosen channel's URL to MainActivity.searchOrLoad, which
 * loads it or searches for it.
 */
package com.ixtevia.mp4downloadfree;

import android.view.View;
import android.widget.AdapterView;

import com.ixtevia.mp4downloadfree.instances.Channel;

class ChannelSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    ChannelSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The position indexes channels directly because the spinner adapter was built from
        // channelNames(channels) in the same order.
        activity.searchOrLoad(((Channel) activity.channels.get(position)).getUrl());
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
