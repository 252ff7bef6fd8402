/*
 * Starts the app: onCreate runs ConfigLoadTask, whose result comes back to handleConfig. That
 * method may show an update dialog, a message dialog or both, whose buttons lead to openMarket or
 * finish. When neither appears and channels exist, openMain passes the channel list to
 * MainActivity and closes the splash.
 */
package com.drasavik.appv6;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ixtevia.mp4downloadfree.R;
import com.drasavik.appv6.instances.TaskExecutor;
import com.drasavik.appv6.instances.UpdateInfo;
import com.drasavik.appv6.instances.VideoLinkResolver;

import java.util.ArrayList;

/**
 * Initial splash activity: loads the config info, offers an update when a newer
 * version exists, shows an optional message, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Non-null only once handleConfig has shown the matching dialog; the final check in
     * handleConfig reads them to decide whether to open MainActivity.
     */
    private AlertDialog.Builder updateDialog;
    private AlertDialog.Builder messageDialog;

    /**
     * The two dialogs are independent. When channels are present and neither dialog was shown,
     * MainActivity opens right away.
     */
    void handleConfig(UpdateInfo info) {
        // The update dialog appears only when the fetched version is strictly greater than the
        // installed version code, and it can be left only through its buttons.
        if (info.getVersion() > VideoLinkResolver.getVersionCode(this)) {
            updateDialog = new AlertDialog.Builder(this);
            updateDialog.setMessage(getString(R.string.update_message));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(android.R.string.ok), new RetryClickListener(this, info));
            updateDialog.setNegativeButton(getString(android.R.string.cancel), new FinishClickListener(this));
            updateDialog.show();
        }
        // Needs both a non-empty message and a non-empty link, since the dialog's button opens the
        // link.
        if (isNotEmpty(info.getMessage())
                && isNotEmpty(info.getLink())) {
            messageDialog = new AlertDialog.Builder(this);
            messageDialog.setMessage(info.getMessage());
            messageDialog.setPositiveButton(getString(android.R.string.ok), new OpenStoreClickListener(this, info));
            messageDialog.show();
        }
        // If channels are null and no dialog was shown, the splash simply stays open.
        if (updateDialog == null && messageDialog == null && info.getChannels() != null) {
            openMain(info);
        }
    }

    private boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    void openMarket(String link) {
        if (link != null) {
            Uri addr = Uri.parse(link.contains("://") ? link : "market://details?id=" + link);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, addr);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // With no app for the market scheme, the same package is opened as a Play Store
                // web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.contains("://") ? link
                        : "https://play.google.com/store/apps/details?id=" + link)));
            }
        }
        // Runs even when link is null, so every call to openMarket closes the splash.
        finish();
    }

    private void openMain(UpdateInfo info) {
        Intent intent = new Intent(this, MainActivity.class);
        // The cast requires getChannels to return an ArrayList; MainActivity reads it back under
        // the same "arg_channel" key.
        intent.putParcelableArrayListExtra("arg_channel", (ArrayList) info.getChannels());
        startActivity(intent);
        finish();
    }

    private void loadConfig() {
        TaskExecutor.executeTask(new ConfigLoadTask(this), new Object[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Toolbar toolbar = (Toolbar) findViewById(R.id.search_button);
        setSupportActionBar(toolbar);
        loadConfig();
    }

}
