package com.ixtevia.mp4downloadfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SiteServer;

/** Test helper: pages for the stand-in server, and the app's screens as the launcher joins them. */
final class App {

    static final String CONFIG = "http://api.example/config/index1.php";

    private static File sites;

    /** Serves a new, empty folder, and runs the app's AsyncTasks at once. */
    static void reset() throws IOException {
        sites = Files.createTempDirectory("sites").toFile();
        SiteServer.serve(sites);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Puts a page where the stand-in server answers GET url. */
    static void page(String url, String body) throws IOException {
        URI uri = URI.create(url);
        File file = new File(sites, uri.getHost() + uri.getPath()
                + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** A config answer; channels are name and link pairs. */
    static String config(int version, String message, String link, int tube, String... channels) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < channels.length; i += 2) {
            data.append(i > 0 ? "," : "").append("{\"icon\":\"\",\"name\":\"").append(channels[i])
                    .append("\",\"link\":\"").append(channels[i + 1]).append("\"}");
        }
        return "{\"version\":" + version + ",\"package\":\"com.example.app\",\"message\":\"" + message
                + "\",\"link\":\"" + link + "\",\"tube\":" + tube + ",\"data\":[" + data + "]}";
    }

    static SplashActivity splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    /** Main as the splash opens it for a config with these channels (name and link pairs). */
    static MainActivity main(int tube, String... channels) throws IOException {
        page(CONFIG, config(1, "", "", tube, channels));
        Intent intent = shadowOf(splash()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;

    private App() {
    }
}
