/*
 * Checks CheckGcode's launch delay and its routing: with no gcode in prefs it opens SignUp, and
 * with one it opens Home. launch advances the paused main looper to 900 ms, asserts nothing has
 * started yet, then moves on to 1100 ms and returns what was started, which places the delay
 * between those two points.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class LaunchTest extends AppTest {

    private Intent launch() {
        CheckGcode activity = start(CheckGcode.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withoutGcodeOpensSignUpAfterOneSecondAndStoresScreenSize() {
        assertEquals(SignUp.class.getName(), launch().getComponent().getClassName());
        int width = context().getResources().getDisplayMetrics().widthPixels;
        // Launch also saves the display size to prefs as screenWidth and screenHeight, taken from
        // the display metrics.
        assertEquals(width, prefs().getInt("screenWidth", 0));
        assertEquals(context().getResources().getDisplayMetrics().heightPixels, prefs().getInt("screenHeight", 0));
    }

    @Test
    public void withGcodeOpensHome() {
        prefs().edit().putString("gcode", "abc").commit();
        assertEquals(Home.class.getName(), launch().getComponent().getClassName());
    }
}
