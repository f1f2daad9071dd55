/*
 * Covers four smaller screens, one test each: SampleSentence filling a list with a word's
 * sentences, the hand-off from WordStormMain to WordStorm and its timed word display,
 * BecomePremium's close button and PremiumKupon's texts, and Rate's two buttons. Only the sentence
 * and word storm tests talk to the server. The premium and rating screens are driven by intent
 * extras alone, and the word storm test checks that both the cancel button and leaving through the
 * lifecycle stop the timed words.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Sample sentences, word storm, the premium offer and the rating prompt. */
public class ExtrasTest extends AppTest {

    @Test
    public void sampleSentencesListTheWordsSentencesWithTheirMeaning() throws Exception {
        // kelimeid 3 must yield two sentences; row 1 is the second, and its view is built straight
        // from the adapter.
        SampleSentence sentences = start(SampleSentence.class, new Intent(context(), SampleSentence.class).putExtra("kelimeid", "3"));
        ListView list = (ListView) sentences.findViewById(R.id.sentence_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals("The water is cold.", ((TextView) row.findViewById(R.id.word_tv)).getText().toString());
        assertEquals("Su soğuk.", ((TextView) row.findViewById(R.id.meaning_tv)).getText().toString());
    }

    @Test
    public void wordStormShowsTheLessonsWordsInTurnAndCancelOrBackStops() throws Exception {
        String gcode = signedIn("nur@example.com");
        // WordStorm sizes its bar from screenWidth: 700 over seven words gives steps of 100, so
        // the width is 100 after the first word and 200 after the second.
        prefs().edit().putInt("screenWidth", 700).commit();
        // Choosing words 1 to 7 through kelime_secti_2018 creates the lesson; its did is then read
        // from the day's data and passed on as an extra.
        post("kelime_secti_2018", "gcode", gcode, "k1", "1", "k2", "2", "k3", "3", "k4", "4", "k5", "5", "k6", "6", "k7", "7");
        String did = post("hello7_bugun_data", "gcode", gcode).getString("did");
        WordStormMain main = start(WordStormMain.class, new Intent(context(), WordStormMain.class).putExtra("page", 0).putExtra("did", did));
        main.findViewById(R.id.start_button).performClick();
        Intent toStorm = nextStarted(main);
        assertEquals(did, toStorm.getStringExtra("did"));
        assertEquals(0, toStorm.getIntExtra("page", -1));

        WordStorm storm = start(WordStorm.class, toStorm);
        TextView kelime = (TextView) storm.findViewById(R.id.kelime);
        TextView anlam = (TextView) storm.findViewById(R.id.anlam);
        // Words come in lesson order: apple with its meaning first, spoken through the activity's
        // tts, then house once the timer moves on.
        waitFor(() -> "apple".equals(kelime.getText().toString()));
        assertEquals("elma", anlam.getText().toString());
        assertEquals(100, storm.findViewById(R.id.ht_linear).getLayoutParams().width);
        assertEquals("apple", shadowOf(storm.tts).getLastSpokenText());
        waitFor(() -> "house".equals(kelime.getText().toString()));
        assertEquals(200, storm.findViewById(R.id.ht_linear).getLayoutParams().width);

        // Cancel finishes the activity, and three more seconds of the looper leave the word at
        // house, so the timer stopped along with it.
        storm.findViewById(R.id.iptal_et).performClick();
        assertTrue(storm.isFinishing());
        settle(3000);
        assertEquals("house", kelime.getText().toString());

        // A second storm built from the same intent is left through pause, stop and destroy
        // instead of the cancel button. That must shut down the speech engine and also freeze the
        // words.
        ActivityController<WordStorm> left = Robolectric.buildActivity(WordStorm.class, toStorm).setup();
        TextView shown = (TextView) left.get().findViewById(R.id.kelime);
        waitFor(() -> "apple".equals(shown.getText().toString()));
        left.pause().stop().destroy(); // left with the back button
        assertTrue(shadowOf(left.get().tts).isShutdown());
        settle(3000);
        assertEquals("apple", shown.getText().toString());
    }

    @Test
    public void premiumOfferAndCouponShowTheirDiscountAndCode() {
        BecomePremium offer = start(BecomePremium.class);
        offer.findViewById(R.id.close_iv).performClick();
        assertTrue(offer.isFinishing());
        // Each coupon type has its own discount text, and the code is shown after the prefix "Your
        // code: ".
        for (String[] c : new String[][]{{"25_indirim", "25% off"}, {"50_indirim", "50% off"}}) {
            PremiumKupon kupon = start(PremiumKupon.class, new Intent(context(), PremiumKupon.class).putExtra("type", c[0]).putExtra("kod", "K" + c[0]));
            assertEquals(c[1], ((TextView) kupon.findViewById(R.id.discount_tv)).getText().toString());
            assertEquals("Your code: K" + c[0], ((TextView) kupon.findViewById(R.id.kod_tv)).getText().toString());
        }
    }

    @Test
    public void rateOpensTheStorePageAndLaterCloses() throws Exception {
        Rate rate = start(Rate.class);
        // The rate button opens the app's store page with ACTION_VIEW and finishes; later only
        // finishes.
        rate.findViewById(R.id.rate_button).performClick();
        Intent store = nextStarted(rate);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.zenlezo.hello7"), store.getData());
        assertTrue(rate.isFinishing());
        Rate later = start(Rate.class);
        later.findViewById(R.id.later_button).performClick();
        assertTrue(later.isFinishing());
    }
}
