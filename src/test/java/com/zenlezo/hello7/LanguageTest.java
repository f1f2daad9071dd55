/*
 * Checks ChooseLanguage in two uses: as a setup step that saves the tapped language and moves on
 * to Slider, and as a screen opened from Settings with the current language passed in. The
 * selected language shows as the one circle whose drawable was built from dilsec_dolu. filled
 * finds that circle through Robolectric's record of the resource each drawable came from.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** Native language choice, during setup and from Settings. */
public class LanguageTest extends AppTest {

    /**
     * Circles in the order of the five language rows; filled scans all of them.
     */
    private static final int[] CIRCLES = {R.id.circle_german, R.id.circle_russia, R.id.circle_turkey, R.id.circle_latam, R.id.circle_espana};

    /**
     * Returns the id of the filled circle, or -1 if none is filled, and fails the test as soon as
     * a second filled circle turns up.
     */
    private static int filled(Activity a) {
        int filled = -1;
        for (int id : CIRCLES) {
            int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.dilsec_dolu) {
                assertEquals("only one circle is filled", -1, filled);
                filled = id;
            }
        }
        return filled;
    }

    @Test
    public void tappedRowIsSentAndSavedThenSliderOpens() throws Exception {
        signedIn("dana@example.com");
        ChooseLanguage choose = start(ChooseLanguage.class);
        // A second tap moves the fill, and only the last tap is saved: the German row gives the
        // code de.
        choose.findViewById(R.id.turkey_layout).performClick();
        assertEquals(R.id.circle_turkey, filled(choose));
        choose.findViewById(R.id.german_layout).performClick();
        assertEquals(R.id.circle_german, filled(choose));
        choose.findViewById(R.id.continue_iv).performClick();
        assertEquals(Slider.class.getName(), nextStarted(choose).getComponent().getClassName());
        assertEquals("de", prefs().getString("language", null));
    }

    @Test
    public void continueWithoutATapIsRefusedAndSavesNothing() throws Exception {
        signedIn("emre@example.com");
        ChooseLanguage choose = start(ChooseLanguage.class);
        // Without a tap, continue starts nothing, saves nothing and keeps the screen open, even
        // after 1.5 seconds of looper time for any late answer.
        choose.findViewById(R.id.continue_iv).performClick();
        settle(1500);
        assertNull(shadowOf(choose).getNextStartedActivity());
        assertNull(prefs().getString("language", null));
        assertFalse(choose.isFinishing());
    }

    @Test
    public void settingsFromHomeShowsTheLanguageAndAChangeRefreshesIt() throws Exception {
        signedIn("fatma@example.com");
        prefs().edit().putString("language", "sp_sp").commit();
        Home home = start(Home.class);
        home.findViewById(R.id.settings_iv).performClick();
        Settings settings = start(Settings.class, nextStarted(home));
        TextView shown = (TextView) settings.findViewById(R.id.language_tv);
        assertEquals(settings.getString(R.string.lang_sp_sp), shown.getText().toString());

        // Settings passes activity 0 and the current language as dil. The default given here
        // differs from 0, so a missing extra would fail the check.
        settings.findViewById(R.id.language_layout).performClick();
        Intent toChoose = nextStarted(settings);
        assertEquals(0, toChoose.getIntExtra("activity", 22));
        assertEquals("sp_sp", toChoose.getStringExtra("dil"));
        // Opened with dil sp_sp, the espana circle starts filled, and continue without a tap
        // finishes with sp_sp still saved.
        ChooseLanguage keep = start(ChooseLanguage.class, toChoose);
        assertEquals(R.id.circle_espana, filled(keep));
        keep.findViewById(R.id.continue_iv).performClick(); // no tap: the shown language is kept
        waitFor(keep::isFinishing);
        assertEquals("sp_sp", prefs().getString("language", null));

        // The same intent opens the chooser again. Picking the latam row saves sp_lat, and the
        // label on the Settings screen, still open, changes to that language's name.
        ChooseLanguage choose = start(ChooseLanguage.class, toChoose);
        choose.findViewById(R.id.latam_layout).performClick();
        choose.findViewById(R.id.continue_iv).performClick();
        String latam = settings.getString(R.string.lang_sp_lat);
        waitFor(() -> latam.equals(shown.getText().toString()));
        assertTrue(choose.isFinishing());
        assertEquals("sp_lat", prefs().getString("language", null));
    }
}
