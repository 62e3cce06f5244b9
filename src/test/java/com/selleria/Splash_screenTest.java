/*
 * Drives Splash_screen under Robolectric and checks which activity it starts next and what it
 * writes into SettingsAlien's static fields. Each test turns the ads switch on or off, either
 * directly or through serve, then creates the activity with start. serve starts a loopback HTTP
 * server and points URL_DATA at it. Timed starts are checked by advancing the main looper's clock,
 * while fetched answers are awaited with awaitMenu.
 */
package com.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Splash_screenTest {

    /**
     * These are the string-valued keys of one ad object. ad gives each of them the same text, so
     * any one field shows which element was applied.
     */
    private static final String[] STRING_KEYS = {"status_app", "link_redirect", "select_main_ads",
            "select_backup_ads", "main_ads_banner", "admob_banner_collapse", "main_ads_intertitial",
            "main_native_ads_Admob_or_applovin", "backup_ads_banner", "backup_ads_intertitial",
            "backup_native_ads_Admob_or_applovin", "initialize_sdk", "initialize_sdk_backup_ads"};

    private HttpServer server;
    /**
     * The server handler increments this, so a test can prove that no fetch happened.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @After
    public void stopServer() {
        // stop(0) shuts the server down without waiting for open exchanges to finish.
        if (server != null) server.stop(0);
    }

    @Test
    public void adsOffShowsNameThenOpensMenuAfterDelay() {
        // With ads off no server is started, so only the splash's timer can open the menu.
        SettingsAlien.ON_OFF_ADS = "0";
        Splash_screen splash = start();

        assertEquals(BuildConfig.APPNAME, ((TextView) splash.findViewById(R.id.appname)).getText().toString());
        // At 2999 ms nothing has started yet. The next 1 ms reaches 3000 ms and must start the
        // menu, which pins the delay at exactly three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertMenu(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void fetchAppliesLastElementAndOpensMenuOnce() throws Exception {
        // The two elements differ in text, flag and interval. Every expected value comes from the
        // second, so the first must be ignored.
        serve(200, new JSONObject().put("Ads", new JSONArray().put(ad("first", false, 3)).put(ad("second", true, 9))));
        Splash_screen splash = start();

        assertMenu(awaitMenu(splash));
        assertEquals("second", SettingsAlien.STATUS_APP);
        assertTrue(SettingsAlien.RINGTONE_SETTING);
        assertEquals(9, SettingsAlien.INTERVAL);
        // A second read returning null shows that the menu was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void missingKeyKeepsLaterFieldsAndStillOpensMenu() throws Exception {
        // Known values are set before the fetch, so a field left untouched can be told apart from
        // one that was overwritten.
        SettingsAlien.MAIN_ADS_INTERTITIAL = "old";
        SettingsAlien.INTERVAL = 5;
        JSONObject partial = ad("new", true, 9);
        // Without ringtone_setting, the fields asserted as read before it take "new" and true,
        // while the later ones keep "old" and 5.
        partial.remove("ringtone_setting");
        serve(200, new JSONObject().put("Ads", new JSONArray().put(partial)));
        Splash_screen splash = start();

        assertMenu(awaitMenu(splash));
        assertEquals("new", SettingsAlien.STATUS_APP);
        assertTrue(SettingsAlien.NATIVE_BANNER_MAINACTIVITY);
        assertEquals("old", SettingsAlien.MAIN_ADS_INTERTITIAL);
        assertEquals(5, SettingsAlien.INTERVAL);
    }

    @Test
    public void httpErrorOpensMenuAndShowsToast() throws Exception {
        serve(500, "boom");
        Splash_screen splash = start();

        assertMenu(awaitMenu(splash));
        // Only the "Error" prefix of the toast is checked, leaving the rest of its text free.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    @Test
    public void offlineFetchesNothingAndOpensMenuAfterDelay() throws Exception {
        // serve also turns ads on, so only the missing network can keep the fetch from running.
        serve(200, "{}");
        // A null active network makes the device look offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Splash_screen splash = start();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertMenu(shadowOf(splash).getNextStartedActivity());
        // Zero requests proves the server was never contacted.
        assertEquals(0, requests.get());
    }

    /**
     * Builds one element of the "Ads" array. Every string key and high_paying_keyword_1 to _5 get
     * text, the three boolean keys get flag, and interval_intertitial gets interval.
     */
    private static JSONObject ad(String text, boolean flag, int interval) throws Exception {
        JSONObject ad = new JSONObject();
        for (String key : STRING_KEYS) ad.put(key, text);
        for (int i = 1; i <= 5; i++) ad.put("high_paying_keyword_" + i, text);
        return ad.put("enable_banner_mainactivity", flag).put("native_banner_mainactivity", flag)
                .put("ringtone_setting", flag).put("interval_intertitial", interval);
    }

    /** Ads on, fetching from a local server that gives every request this answer. */
    private void serve(int status, Object body) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, and a backlog of 0
        // takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A JSONObject body becomes its JSON text, while a String is sent as it is.
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            // A nonzero length fixes Content-Length, whereas a length of zero would mean a chunked
            // body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        SettingsAlien.ON_OFF_ADS = "1";
        // The "/" context also answers /ads, because contexts match by path prefix.
        SettingsAlien.URL_DATA = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
    }

    /** Volley delivers on the main looper: idles it until the menu starts, for 5 s at most. */
    private static Intent awaitMenu(Splash_screen splash) throws InterruptedException {
        // Each round runs the main looper's pending tasks, then sleeps so the background request
        // can progress: 200 × 25 ms gives the limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(25);
        }
        // A null result makes assertMenu fail with a NullPointerException rather than an assertion
        // message.
        return null;
    }

    private static Splash_screen start() {
        // Only create is driven, so the splash must begin its work in onCreate for these tests to
        // see it.
        return Robolectric.buildActivity(Splash_screen.class).create().get();
    }

    private static void assertMenu(Intent intent) {
        // Only the component's class name is compared; extras and flags go unchecked.
        assertEquals(ActivityMenu.class.getName(), intent.getComponent().getClassName());
    }
}
