/*
 * Checks how the splash handles the config it loads from App.CONFIG. It covers which channels
 * reach the main screen's intent, the stored tube flag, the SIM country query, failed loads, the
 * update and message dialogs, and leaving before the answer arrives. Each test starts from
 * App.reset, which gives it a fresh served folder with inline AsyncTasks. names turns the
 * arg_channel extra into "name url" strings so whole lists can be compared.
 */
package com.ixtevia.mp4downloadfree;

import static com.ixtevia.mp4downloadfree.App.CANCEL;
import static com.ixtevia.mp4downloadfree.App.CONFIG;
import static com.ixtevia.mp4downloadfree.App.OK;
import static com.ixtevia.mp4downloadfree.App.config;
import static com.ixtevia.mp4downloadfree.App.dialog;
import static com.ixtevia.mp4downloadfree.App.idle;
import static com.ixtevia.mp4downloadfree.App.page;
import static com.ixtevia.mp4downloadfree.App.press;
import static com.ixtevia.mp4downloadfree.App.splash;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ixtevia.mp4downloadfree.instances.Channel;
import com.ixtevia.mp4downloadfree.instances.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The splash, its config and its dialogs. */
@RunWith(AppRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    private static List<String> names(Intent main) {
        List<String> names = new ArrayList<>();
        for (Channel channel : main.<Channel>getParcelableArrayListExtra("arg_channel")) {
            names.add(channel.getName() + " " + channel.getUrl());
        }
        return names;
    }

    @Test
    public void configKeepsChannelsWithoutFacebookAndStoresTube() throws Exception {
        // Of three channels, the one with a facebook link is left out, and the other two keep
        // their order.
        page(CONFIG, config(1, "", "", 1, "Daily", "http://www.dailymotion.com/video/x1",
                "Face", "https://www.facebook.com/watch", "Vimeo", "http://vimeo.com/5"));
        SplashActivity splash = splash();
        assertEquals(List.of("Daily http://www.dailymotion.com/video/x1", "Vimeo http://vimeo.com/5"),
                names(shadowOf(splash).getNextStartedActivity()));
        assertTrue(new Preferences(splash).isTube());
    }

    @Test
    public void simCountryGoesInTheQuery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM ready and its country set, the answer served at CONFIG?cot=de decides the
        // channels and tube, not the plain CONFIG answer.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimCountryIso("de");
        page(CONFIG, config(1, "", "", 1, "Any", "http://vimeo.com/1"));
        // App.page stores the query as part of the file name, so both answers can be served side
        // by side.
        page(CONFIG + "?cot=de", config(1, "", "", 0, "German", "http://www.clipfish.de/v/2"));
        SplashActivity splash = splash();
        assertEquals(List.of("German http://www.clipfish.de/v/2"), names(shadowOf(splash).getNextStartedActivity()));
        assertFalse(new Preferences(splash).isTube());
    }

    @Test
    public void failedConfigLeavesTheSplashAsItIs() throws Exception {
        // The first splash finds no config page at all. The second gets HTML where JSON is
        // expected.
        SplashActivity missing = splash();
        page(CONFIG, "<html>maintenance</html>");
        SplashActivity broken = splash();
        // In both cases nothing starts, the splash stays open and no dialog shows.
        for (SplashActivity splash : new SplashActivity[] {missing, broken}) {
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
            assertNull(dialog());
        }
    }

    @Test
    public void updatePromptOpensTheMarketOrCloses() throws Exception {
        // Config version 2 brings up the update prompt, and main is not started while the prompt
        // waits for an answer.
        page(CONFIG, config(2, "", "", 0, "Daily", "http://www.dailymotion.com/video/x1"));
        SplashActivity splash = splash();
        assertEquals(splash.getString(R.string.update_message),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertNull("Main waits for the answer", shadowOf(splash).getNextStartedActivity());
        // OK opens the market details link for the config's package field and finishes the splash.
        press(OK);
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.app"), market.getData());
        assertTrue(splash.isFinishing());

        // After install, a start needs an app to take it. With only an https browser, the prompt
        // falls back to the store's web URL.
        install("Browser", "https");
        splash = splash();
        press(OK);
        assertEquals("without a market app, the store's web page",
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"),
                shadowOf(splash).getNextStartedActivity().getData());

        // CANCEL finishes the splash without starting anything.
        splash = splash();
        press(CANCEL);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void messageOpensItsLinkAsPlainUriWithOrWithoutMarketApp() throws Exception {
        String link = "http://www.example.com/news";
        // Version 1 with a non-empty message shows the message dialog, and its OK opens the
        // configured link unchanged.
        page(CONFIG, config(1, "Read the news", link, 0, "Daily", "http://www.dailymotion.com/video/x1"));
        // A browser for http is installed first, because install makes every start need an app to
        // resolve it.
        install("Browser", "http");
        SplashActivity splash = splash();
        assertEquals("Read the news", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        press(OK);
        assertEquals(Uri.parse(link), shadowOf(splash).getNextStartedActivity().getData());
        assertTrue(splash.isFinishing());

        // Adding a market handler does not change where the message link goes.
        install("Market", "market");
        splash = splash();
        press(OK);
        assertEquals(Uri.parse(link), shadowOf(splash).getNextStartedActivity().getData());
    }

    /** Installs an app that views links of this scheme; from then on a start needs an app to take it. */
    private static void install(String name, String scheme) {
        // Registers a fake activity with a VIEW filter for the scheme. checkActivities(true) then
        // makes a start fail when no activity resolves it.
        ComponentName app = new ComponentName("com.example." + name, name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(app, filter);
        shadowOf(application).checkActivities(true);
    }

    @Test
    public void mainOpensWithTheChannelsAndSplashFinishes() throws Exception {
        page(CONFIG, config(1, "", "", 0, "Daily", "http://www.dailymotion.com/video/x1"));
        SplashActivity splash = splash();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Round-trips the intent through a Parcel, so the channels come back through CREATOR and
        // the Parcel constructor and confirm both agree on field order. The extras class loader
        // lets the rebuilt extras find Channel.
        Parcel parcel = Parcel.obtain();
        main.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(Channel.class.getClassLoader());
        assertEquals(List.of("Daily http://www.dailymotion.com/video/x1"), names(delivered));
    }

    @Test
    public void splashLeftBeforeTheConfigCameOpensNothing() throws Exception {
        page(CONFIG, config(2, "Read the news", "http://www.example.com/news", 0,
                "Daily", "http://www.dailymotion.com/video/x1"));
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued instead of run, so the splash can finish before its config load
        // executes.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        SplashActivity splash = splash();
        splash.finish();
        // The queued load then runs after finish with a config that would prompt, and it must
        // start nothing and show no dialog.
        loads.forEach(Runnable::run);
        idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(dialog());
    }
}
