/*
 * Launch screen that loads a remote config through ConfigLoadTask and receives the result through
 * callHandleConfig. Depending on the config it asks for an update, shows a server message with a
 * link, or opens MainActivity with the config's channel list. Dialog button listeners live in
 * separate classes and reach openMarket through callOpenMarket.
 */
package com.ixtevia.mp4downloadfree;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.ixtevia.mp4downloadfree.instances.AppUpdateInfo;
import com.ixtevia.mp4downloadfree.instances.TaskExecutor;
import com.ixtevia.mp4downloadfree.instances.VideoParser;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    /**
     * Both builders stay null unless handleConfig shows their dialog, and that null check decides
     * whether MainActivity opens directly.
     */
    private AlertDialog.Builder updateDialog, messageDialog;

    // Package-level entry points for the listeners and tasks that live in their own classes.
    static void callHandleConfig(SplashActivity activity, AppUpdateInfo info) {
        activity.handleConfig(info);
    }

    static void callOpenMarket(SplashActivity activity, String packageName) {
        activity.openMarket(packageName);
    }

    private void handleConfig(AppUpdateInfo info) {
        // A newer remote version code shows a non-cancelable update prompt; for example remote 12
        // against installed 11 prompts, while 11 against 11 does not.
        if (info.getVersion() > VideoParser.getVersionCode(this)) {
            updateDialog = new AlertDialog.Builder(SplashActivity.this);
            updateDialog.setMessage(getString(R.string.update_message));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(android.R.string.ok), new OpenPackageListener(this, info));
            updateDialog.setNegativeButton(getString(android.R.string.cancel), new CloseActivityListener(this));
            updateDialog.show();
        }
        // The message dialog needs both a non-empty message and a non-empty link, and can appear
        // alongside the update prompt.
        if (isNotEmpty(info.getMessage()) && isNotEmpty(info.getLink())) {
            messageDialog = new AlertDialog.Builder(SplashActivity.this);
            messageDialog.setMessage(info.getMessage());
            messageDialog.setPositiveButton(getString(android.R.string.ok), new OpenLinkListener(this, info));
            messageDialog.show();
        }
        // Main opens when channels are present and no dialog above waits for an answer. openMain
        // also finishes this activity.
        if (updateDialog == null && messageDialog == null && info.getChannels() != null) openMain(info);
    }

    private boolean isNotEmpty(String text) {
        return text != null && (text.length() > 0);
    }

    /**
     * The (ArrayList) cast requires getChannels to return an ArrayList; the extra is read back in
     * MainActivity.initViews under the same "arg_channel" key.
     */
    private void openMain(AppUpdateInfo config) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.putParcelableArrayListExtra("arg_channel", (ArrayList) config.getChannels());
        startActivity(intent);
        finish();
    }

    private void openMarket(String packageName) {
        if (packageName != null) {
            Uri uri = Uri.parse(packageName.contains("://") ? packageName : "market://details?id=" + packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // Without a market app, the same package falls back to the Play Store web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName.contains("://") ? packageName
                        : "https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        // The splash closes even when packageName is null.
        finish();
    }

    private void loadConfig() {
        TaskExecutor.executeTask(new ConfigLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setSupportActionBar(findViewById(R.id.toolbar));
        loadConfig();
    }
}
