/*
 * Reacts to a spinner choice by passing the chosen Channel's URL to MainActivity.search, which
 * loads it in the WebView.
 */
package com.drasavik.appv6;

import android.view.View;
import android.widget.AdapterView;

import com.drasavik.appv6.instances.Channel;

class ChannelSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    ChannelSelectListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
                               long id) {
        // Spinner positions equal indexes in activity.channels because the adapter was built from
        // channelNames(channels) in the same order.
        activity.search(((Channel) activity.channels
                .get(position)).getUrl());
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
