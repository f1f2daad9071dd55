/*
 * Exercises the FlashCard game screen. Cards fetched for a game id fill a CardStackView, left
 * swipes move a counter that wraps at the total, and more cards are fetched before the stack runs
 * out. Private fields are read through reflection to check the adapter's card count and whether
 * the interstitial ad was given a listener, which depends on the user being premium. Swipes are
 * made by dispatching touch events straight at the stack view, and one test holds the server's
 * lock so the cards arrive after the stack is built.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.zenlezo.hello7.Adapter.CardAdapter;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

public class FlashCardTest extends AppTest {

    /**
     * Real time first lets the server's answer come in; then the paused clock is moved on one
     * second so the delayed stack build runs.
     */
    private FlashCard open() throws Exception {
        FlashCard cards = start(FlashCard.class, new Intent(context(), FlashCard.class)
                .putExtra("gameid", "1").putExtra("boxname", "Basics").putExtra("count", "10"));
        settle(1500); // the game's cards arrive before the stack is built, one second after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return cards;
    }

    /**
     * Reads a private field declared on the object's own class only; inherited fields are not
     * found and make getDeclaredField throw.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Down in the middle, a move a third of the width to the left, then up near the left edge at x
     * 2: a drag long enough to count as a left swipe.
     */
    private static void swipeLeft(CardStackView stack) {
        long t = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - stack.getWidth() / 3f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, y, 0));
    }

    @Test
    public void cardsOfTheGameSwipeWithAWrappingCounterAndMoreCome() throws Exception {
        signedIn("oya@example.com");
        FlashCard cards = open();
        CardStackView stack = (CardStackView) cards.findViewById(R.id.card_card);
        TextView current = (TextView) cards.findViewById(R.id.current_count_tv);
        assertEquals("Basics", ((TextView) cards.findViewById(R.id.card_name_tv)).getText().toString());
        assertEquals(" / 10", ((TextView) cards.findViewById(R.id.total_count_tv)).getText().toString());
        assertEquals(View.VISIBLE, stack.getVisibility());
        assertEquals("apple", ((TextView) stack.findViewById(R.id.word_tv)).getText().toString());
        assertEquals("elma", ((TextView) stack.findViewById(R.id.meaning_tv)).getText().toString());

        // The speaker icon on the top card speaks its word, and the engine created last is taken
        // to be the activity's.
        stack.findViewById(R.id.ses_iv).performClick();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("apple", shadowOf(speech).getLastSpokenText());

        swipeLeft(stack);
        assertEquals("2", current.getText().toString());
        assertEquals("house", ((TextView) stack.findViewById(R.id.word_tv)).getText().toString());
        stack.findViewById(R.id.ses_iv).performClick(); // the next card speaks through the same engine
        assertEquals("house", shadowOf(speech).getLastSpokenText());
        // assertSame shows the second card reused the engine instead of creating a new one.
        assertSame(speech, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // settle between swipes gives the fetch for more cards time to answer.
        for (int i = 0; i < 9; i++) {
            swipeLeft(stack);
            settle(100);
        }
        // ten swipes: the counter wraps, and the cards fetched five before the end follow on
        assertEquals("1", current.getText().toString());
        assertEquals("apple", ((TextView) stack.findViewById(R.id.word_tv)).getText().toString());
        // not premium: the interstitial is asked for
        assertNotNull(field(field(cards, "mInterstitialAd"), "adListener"));
        // Five more swipes reach the point five cards before the end of the twenty, which asks for
        // the third batch of ten.
        for (int i = 0; i < 5; i++) {
            swipeLeft(stack);
            settle(100);
        }
        // each of the two fetches added the game's ten cards once
        assertEquals(30, ((CardAdapter) field(cards, "adapter")).getCount());
    }

    @Test
    public void cardsArrivingAfterTheStackIsBuiltAreShown() throws Exception {
        signedIn("rana@example.com");
        FlashCard cards;
        // Holding the lock, the one-second idle builds the stack while it has no cards, so the
        // later answer must fill a stack that already exists.
        synchronized (server) { // the stand-in answers only once this is left
            cards = start(FlashCard.class, new Intent(context(), FlashCard.class).putExtra("gameid", "1"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // word_tv exists only once a card view is bound, so this waits for the late cards to show.
        waitFor(() -> cards.findViewById(R.id.word_tv) != null);
        assertEquals("apple", ((TextView) cards.findViewById(R.id.word_tv)).getText().toString());
    }

    @Test
    public void premiumUserIsNotShownTheAd() throws Exception {
        server.makePremium(signedIn("pelin@example.com"));
        FlashCard cards = open();
        // For a premium user, adListener stays null, the opposite of the check in the first test.
        InterstitialAd ad = (InterstitialAd) field(cards, "mInterstitialAd");
        assertNull(field(ad, "adListener"));
    }
}
