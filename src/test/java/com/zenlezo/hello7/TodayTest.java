/*
 * Drives Home through the states the server reports for today's lesson: none yet, under way,
 * finished, and no network at all. Each test signs in its own email and, where needed, sets server
 * state through post calls or server methods before starting Home. Most then wait for a layout,
 * text or preference to show that state, click a view and check the class and extras of the next
 * activity started.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home with its Today fragment, in each state the server reports. */
public class TodayTest extends AppTest {

    /**
     * Only View.VISIBLE counts, so both INVISIBLE and GONE read as hidden.
     */
    private static boolean shown(Home home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Posts word ids 1 to 7 as k1 to k7; the JSON reply holds the question ids the tests then
     * answer.
     */
    private JSONObject startLesson(String gcode) throws Exception {
        return post("kelime_secti_2018", "gcode", gcode, "k1", "1", "k2", "2", "k3", "3", "k4", "4", "k5", "5", "k6", "6", "k7", "7");
    }

    @Test
    public void noLessonShowsChooseWordsAndTheRocketFollowsCouponAndPremium() throws Exception {
        String gcode = signedIn("hale@example.com");
        prefs().edit().putString("token", "push-token").commit();
        Home home = start(Home.class);
        // first_layout marks the no-lesson state, so devam_layout and bitti_layout, the under-way
        // and finished states, must stay hidden.
        waitFor(() -> shown(home, R.id.first_layout));
        assertTrue(!shown(home, R.id.devam_layout) && !shown(home, R.id.bitti_layout));
        waitFor(() -> prefs().getBoolean("send_token", false));
        assertTrue(shown(home, R.id.rocket_imageview));
        home.findViewById(R.id.rocket_imageview).performClick();
        assertEquals(BecomePremium.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.select_word_button).performClick();
        assertEquals(ChooseWords.class.getName(), nextStarted(home).getComponent().getClassName());

        // The coupon is set after the first Home has loaded, so a new Home is started and the test
        // waits for its type in prefs before clicking the rocket.
        server.giveCoupon(gcode, "50_indirim", "KOD50");
        Home withCoupon = start(Home.class);
        waitFor(() -> "50_indirim".equals(prefs().getString("coupon_type", null)) && shown(withCoupon, R.id.first_layout));
        // With a coupon the rocket opens PremiumKupon instead of BecomePremium and hands over the
        // coupon's type and code.
        withCoupon.findViewById(R.id.rocket_imageview).performClick();
        Intent kupon = nextStarted(withCoupon);
        assertEquals(PremiumKupon.class.getName(), kupon.getComponent().getClassName());
        assertEquals("50_indirim", kupon.getStringExtra("type"));
        assertEquals("KOD50", kupon.getStringExtra("kod"));

        server.makePremium(gcode);
        Home premium = start(Home.class);
        waitFor(() -> "devam".equals(prefs().getString("purchased", null)) && shown(premium, R.id.first_layout));
        assertTrue(!shown(premium, R.id.rocket_imageview));
    }

    @Test
    public void lessonUnderWayShowsItsWordsAndContinuesWithTheCount() throws Exception {
        String gcode = signedIn("ilke@example.com");
        JSONObject lesson = startLesson(gcode);
        // One question each for words 1 and 2 is answered, so the lesson is under way with a count
        // of 2.
        post("cevap_ver_yeni", "gcode", gcode, "soruid", lesson.getString("kelime1_soru1_id"));
        post("cevap_ver_yeni", "gcode", gcode, "soruid", lesson.getString("kelime2_soru1_id"));
        Home home = start(Home.class);
        TextView word7 = (TextView) home.findViewById(R.id.word7_tw);
        waitFor(() -> "friend".equals(word7.getText().toString()));
        assertEquals("apple", ((TextView) home.findViewById(R.id.word1_tw)).getText().toString());
        assertTrue(shown(home, R.id.devam_layout) && !shown(home, R.id.first_layout));

        // The third word's icon asks for sentences of word id "3", the k3 value sent when the
        // lesson began.
        home.findViewById(R.id.word3_iw).performClick();
        Intent sentences = nextStarted(home);
        assertEquals(SampleSentence.class.getName(), sentences.getComponent().getClassName());
        assertEquals("3", sentences.getStringExtra("kelimeid"));

        // Continuing hands the answered count, 2, to WordsInside.
        home.findViewById(R.id.contiune_button).performClick();
        Intent cont = nextStarted(home);
        assertEquals(WordsInside.class.getName(), cont.getComponent().getClassName());
        assertEquals(2, cont.getIntExtra("dogru_count", 0));
    }

    @Test
    public void finishedLessonAsksForARatingAndOffersTheWordStorm() throws Exception {
        String gcode = signedIn("jale@example.com");
        JSONObject lesson = startLesson(gcode);
        // Five questions for each of the seven words, 35 answers in all, finish the lesson.
        for (int i = 1; i <= 7; i++) {
            for (int q = 1; q <= 5; q++) {
                post("cevap_ver_yeni", "gcode", gcode, "soruid", lesson.getString("kelime" + i + "_soru" + q + "_id"));
            }
        }
        Home home = start(Home.class);
        waitFor(() -> shown(home, R.id.bitti_layout));
        assertEquals(Rate.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.storm_button).performClick();
        Intent storm = nextStarted(home);
        assertEquals(WordStormMain.class.getName(), storm.getComponent().getClassName());
        assertEquals(0, storm.getIntExtra("page", -1));
        // The expected did comes from a second hello7_bugun_data post, made after Home has started
        // the storm.
        assertEquals(post("hello7_bugun_data", "gcode", gcode).getString("did"), storm.getStringExtra("did"));
    }

    @Test
    public void offlineShowsTheDialog() throws Exception {
        signedIn("kaan@example.com");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Home treat the device as offline and show a dialog, which
        // its OK button must close.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(Home.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.OK).performClick();
        assertTrue(!dialog.isShowing());
    }
}
