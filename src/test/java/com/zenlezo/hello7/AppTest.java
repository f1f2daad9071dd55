package com.zenlezo.hello7;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one; url()
        // then carries the port that was chosen.
        server = new StandInServer().start(0);
        // Set anew in each test, since each server has its own port; it must be set before any
        // activity is started.
        System.setProperty("hello7.server", server.url());
        // the lesson's sounds: let Robolectric's MediaPlayer accept any source
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context().getSharedPreferences(context().getString(R.string.sPName), 0);
    }

    /** Posts form fields to the stand-in as the app does and returns its answer. */
    protected JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv alternates key and value; an odd length throws on the last key. Only values are
        // encoded, and a trailing '&' stays, e.g. ("gcode", "a b") gives "gcode=a+b&".
        for (int i = 0; i < kv.length; i += 2) {
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        }
        // Every path gets a trailing slash, e.g. "signup" posts to <url>/signup/.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path + "/").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and up still carry a JSON body, which is on the error stream;
        // getInputStream would throw there.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Signs up a user with the stand-in and stores its gcode as the app does. */
    protected String signedIn(String email) throws Exception {
        String gcode = post("signup", "device", "android", "email", email, "password", "password123").getString("gcode");
        // commit, not apply: the gcode is written before this returns, so the next activity
        // started reads it.
        prefs().edit().putString(context().getString(R.string.sP_gcode), gcode).commit();
        return gcode;
    }

    /** Runs the main looper until the condition holds (Volley and Glide answer on it). */
    protected static void waitFor(BooleanSupplier condition) throws Exception {
        // counted, not timed: Robolectric's clock stands still while the main looper is paused
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // 1000 rounds of at least 20 ms allow roughly 20 s of real time before the assertion
            // fails.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper for about the given real time, for answers that change nothing. */
    protected static void settle(int millis) throws Exception {
        // Rounds down: settle(30) runs one round, settle(10) runs none.
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The intent is kept once found, because getNextStartedActivity removes it and a second
        // call would return null.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(context(), cls));
    }
}
