/*
 * Drives the word-choosing screen against the server the base class starts. Each test signs a user
 * up, copies the purchase and coupon fields from the hello7_bugun_data answer into prefs, starts
 * ChooseWords and waits for the seven word views to fill. The first test swaps one word by tapping
 * its row, starts the lesson, and follows GifProgress on to WordsInside. The second checks where
 * the medium and hard buttons lead for a plain user, a user holding a coupon, and a premium user.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Choosing today's seven words, and the gif preload that opens the lesson. */
public class ChooseWordsTest extends AppTest {

    /**
     * Word pools for each level. The tests only check membership, so the order in which the words
     * arrive does not matter.
     */
    private static final Set<String> EASY = Set.of("apple", "house", "water", "book", "dog", "school", "friend", "bread", "window", "chair");
    private static final Set<String> MEDIUM = Set.of("journey", "borrow", "weather", "kitchen", "answer", "careful", "invite", "mistake", "village", "market");
    /**
     * The seven word views in screen order; shown reads every one of them.
     */
    private static final int[] WORDS = {R.id.word1_textview, R.id.word2_textview, R.id.word3_textview, R.id.word4_textview,
            R.id.word5_textview, R.id.word6_textview, R.id.word7_textview};

    /**
     * Collects the seven texts into a set, so duplicates collapse: a size below 7 means either a
     * repeated word or a view not yet filled.
     */
    private static Set<String> shown(ChooseWords choose) {
        Set<String> words = new HashSet<>();
        for (int id : WORDS) {
            words.add(((TextView) choose.findViewById(id)).getText().toString());
        }
        return words;
    }

    /** Prefs as Today leaves them for this user. */
    private void todayLoaded(String gcode) throws Exception {
        // The answer's coupon field is saved under coupon_code, while the other two keep their
        // names. commit writes synchronously, so the activity started next reads the new values.
        org.json.JSONObject today = post("hello7_bugun_data", "gcode", gcode);
        prefs().edit().putString("purchased", today.getString("purchased")).putString("coupon_type", today.getString("coupon_type"))
                .putString("coupon_code", today.getString("coupon")).commit();
    }

    @Test
    public void sevenEasyWordsATapSwapsOneAndStartStoresTheLessonThenGifsOpenIt() throws Exception {
        todayLoaded(signedIn("lale@example.com"));
        ChooseWords choose = start(ChooseWords.class);
        // Both checks are needed: size 7 rules out repeats and empty views, and containsAll keeps
        // every word inside the easy pool.
        waitFor(() -> shown(choose).size() == 7 && EASY.containsAll(shown(choose)));
        Set<String> first = shown(choose);
        TextView third = (TextView) choose.findViewById(R.id.word3_textview);
        String before = third.getText().toString();
        // Tapping the third row replaces only that word. The assertions below require the
        // replacement to be none of the first seven and still an easy word.
        choose.findViewById(R.id.linear3).performClick();
        waitFor(() -> !third.getText().toString().equals(before));
        assertFalse(first.contains(third.getText().toString()));
        assertTrue(EASY.contains(third.getText().toString()));

        choose.findViewById(R.id.start_button).performClick();
        Intent toGifs = nextStarted(choose);
        assertEquals(GifProgress.class.getName(), toGifs.getComponent().getClassName());
        // The stored lesson must match the screen after the swap, so kelime3_kelime holds the new
        // word, not the one first shown.
        assertEquals(third.getText().toString(), prefs().getString("kelime3_kelime", null));
        assertEquals(shown(choose), Set.of(prefs().getString("kelime1_kelime", null), prefs().getString("kelime2_kelime", null),
                prefs().getString("kelime3_kelime", null), prefs().getString("kelime4_kelime", null), prefs().getString("kelime5_kelime", null),
                prefs().getString("kelime6_kelime", null), prefs().getString("kelime7_kelime", null)));
        assertNotNull(prefs().getString("kelime7_gif", null));
        assertEquals(1, prefs().getInt("soru", 0));

        // GifProgress is started with the very intent ChooseWords sent; after the preload it hands
        // over to WordsInside and finishes itself.
        GifProgress gifs = start(GifProgress.class, toGifs);
        assertEquals(WordsInside.class.getName(), nextStarted(gifs).getComponent().getClassName());
        assertTrue(gifs.isFinishing());
    }

    @Test
    public void harderLevelsOfferPremiumUnlessTheUserHasIt() throws Exception {
        // The same user is checked three times, and todayLoaded runs after each server change
        // because that is how the new purchase or coupon state reaches prefs.
        String gcode = signedIn("mert@example.com");
        todayLoaded(gcode);
        ChooseWords plain = start(ChooseWords.class);
        plain.findViewById(R.id.medium_button).performClick();
        assertEquals(BecomePremium.class.getName(), nextStarted(plain).getComponent().getClassName());

        // With a coupon, the hard button opens PremiumKupon and passes the coupon's type and code
        // as the type and kod extras.
        server.giveCoupon(gcode, "25_indirim", "KOD25");
        todayLoaded(gcode);
        ChooseWords coupon = start(ChooseWords.class);
        coupon.findViewById(R.id.hard_button).performClick();
        Intent kupon = nextStarted(coupon);
        assertEquals(PremiumKupon.class.getName(), kupon.getComponent().getClassName());
        assertEquals("25_indirim", kupon.getStringExtra("type"));
        assertEquals("KOD25", kupon.getStringExtra("kod"));

        server.makePremium(gcode);
        todayLoaded(gcode);
        ChooseWords premium = start(ChooseWords.class);
        // A premium user first sees easy words, and the medium button then reloads all seven from
        // the medium pool instead of opening an offer.
        waitFor(() -> EASY.containsAll(shown(premium)));
        premium.findViewById(R.id.medium_button).performClick();
        waitFor(() -> MEDIUM.containsAll(shown(premium)));
    }
}
