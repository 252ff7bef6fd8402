/*
 * Runs the app from its launcher intent against the pages in stubs/sample and prints each screen's
 * visible content. It follows the intent each activity starts until there is none, or until one
 * has no component. AsyncTasks run inline and the looper is idled after each setup, so the config
 * and any dialogs are in place before printing.
 */
package com.ixtevia.mp4downloadfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SiteServer;

/**
 * The start (README): runs the app in its host, Robolectric, as a phone would. The stand-in server
 * serves stubs/sample; the launcher activity comes from the manifest, and each activity that it
 * starts is followed in turn, printing what each screen and its dialogs show.
 */
@RunWith(AppRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SiteServer.serve(new File("stubs/sample"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An intent without a component, such as a market or browser view, ends the walk, because
        // only component intents name a class to build.
        while (intent != null && intent.getComponent() != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dialogs already dismissed are skipped.
                if (dialog.isShowing()) {
                    System.out.println("  dialog:");
                    print(dialog.getWindow().getDecorView(), "    ");
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A spinner prints every item and marks the selected one with (*).
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                System.out.println(indent + (i == spinner.getSelectedItemPosition() ? "(*) " : "( ) ")
                        + spinner.getItemAtPosition(i));
            }
        } else if (view instanceof WebView) {
            System.out.println(indent + "page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
