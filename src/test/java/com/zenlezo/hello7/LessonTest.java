/*
 * Runs WordsInside's 35-question lesson as a user would. The @Before step chooses the day's words,
 * passes through GifProgress and starts the lesson. answer reads the current number from soru,
 * looks up its word in WORD_OF and works whichever layout is visible: a gif's continue button, a
 * three-option choice, or a typed or listened answer field. run keeps answering until Home starts,
 * planting wrong answers by question number and reopening the lesson once to show that it resumes.
 * The tests check the order in which questions come, including retries at the ends of parts, and
 * how a saved yanlis_list is replayed.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The 35-question lesson of WordsInside, started as the app starts it. */
public class LessonTest extends AppTest {

    /** The word (1..7) each question number asks about. */
    private static final int[] WORD_OF = {0, 1, 2, 3, 1, 2, 3, 1, 2, 3, 1, 2, 3, 1, 2, 3,
            4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 6, 7, 6, 7, 6, 7, 6, 7, 6, 7};

    private String gcode;
    private WordsInside lesson;

    @Before
    public void chooseWords() throws Exception {
        gcode = signedIn("gul@example.com");
        // Purchase and coupon prefs are written directly here instead of being loaded from the
        // day's data.
        prefs().edit().putString("purchased", "yok").putString("coupon_type", "").commit();
        ChooseWords choose = start(ChooseWords.class);
        TextView word7 = (TextView) choose.findViewById(R.id.word7_textview);
        // The seventh view filling is taken to mean all seven words are in before start is tapped.
        waitFor(() -> word7.getText().length() > 0);
        choose.findViewById(R.id.start_button).performClick();
        GifProgress progress = start(GifProgress.class, nextStarted(choose));
        lesson = start(WordsInside.class, nextStarted(progress));
    }

    private static String word(int k, String field) {
        return prefs().getString("kelime" + k + "_" + field, null);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    /** Answers the question on screen, right or wrong, as a person would; returns its number. */
    private int answer(boolean right) {
        int soru = prefs().getInt("soru", 0);
        // Index 0 of WORD_OF is unused because question numbers start at 1; for example, question
        // 17 gives WORD_OF[17] = 5.
        int k = WORD_OF[soru];
        if (shown(lesson.findViewById(R.id.gif_layout))) {
            lesson.findViewById(R.id.gif_cont_button).performClick();
        } else if (shown(lesson.findViewById(R.id.entr_layout))) {
            String prompt = ((TextView) lesson.findViewById(R.id.entr_kelime_tw)).getText().toString();
            // The prompt may show either the word or its meaning, and the right option is the
            // other half of that pair.
            String correct = prompt.equals(word(k, "kelime")) ? word(k, "anlami") : word(k, "kelime");
            for (int id : new int[]{R.id.entr_opt1_tw, R.id.entr_opt2_tw, R.id.entr_opt3_tw}) {
                Button option = (Button) lesson.findViewById(id);
                // With right false, this clicks the first option that is not the correct one.
                if (option.getText().toString().equals(correct) == right) {
                    option.performClick();
                    break;
                }
            }
        } else {
            // Any layout other than gif or choice is treated as typing or listening, told apart by
            // whether tren_yazi_layout is visible.
            boolean typing = shown(lesson.findViewById(R.id.tren_yazi_layout));
            EditText field = (EditText) lesson.findViewById(typing ? R.id.yazi_eng_et : R.id.listen_eng_et);
            // typed answers are compared trimmed and in lower case
            field.setText(right ? " " + word(k, "kelime").toUpperCase() + " " : "wrong");
            lesson.findViewById(typing ? R.id.yazi_eng_btn : R.id.listen_eng_btn).performClick();
        }
        // 1.5 seconds of looper time lets the app's pause before the next question pass, so the
        // caller reads the new soru.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return soru;
    }

    /** Answers until Home opens; wrong.get(n) says how often question n is first answered wrong. */
    private List<Integer> run(Map<Integer, Integer> wrong, int resumeAt) {
        List<Integer> asked = new ArrayList<>();
        Intent home = null;
        // The cap of 80 rounds stops a stuck lesson; the first test needs 41 answers, 35 plus six
        // retries.
        for (int i = 0; i < 80 && home == null; i++) {
            int soru = prefs().getInt("soru", 0);
            // resumeAt is cleared after the reopen, so it happens only once even if that question
            // comes back.
            if (soru == resumeAt) {
                // leave the lesson and open it again: it resumes at the saved question
                lesson.finish();
                lesson = start(WordsInside.class);
                resumeAt = -1;
            }
            // The counts go down on each ask: with 2, a number is answered wrong on its first two
            // asks and right on the third.
            int left = wrong.getOrDefault(soru, 0);
            wrong.put(soru, left - 1);
            asked.add(answer(left <= 0));
            home = shadowOf(lesson).getNextStartedActivity();
        }
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        return asked;
    }

    /** Touches the view as a finger does, and lets the click it makes run. */
    private static void tap(View v) {
        // Down and up 50 ms apart at (1,1) let the view's own touch handling make the click,
        // unlike performClick, so two taps take the path of a quick double tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    @Test
    public void wholeLessonAsksWrongAnswersAgainAtEachPartEndAndEndsFinished() throws Exception {
        lesson.findViewById(R.id.sentence1_iv).performClick();
        Intent sentences = shadowOf(lesson).getNextStartedActivity();
        assertEquals(SampleSentence.class.getName(), sentences.getComponent().getClassName());
        assertEquals(word(1, "id"), sentences.getStringExtra("kelimeid"));

        // Questions 5 and 15 are answered wrong once, 25 and 35 twice, and the lesson is left and
        // reopened on reaching question 8.
        Map<Integer, Integer> wrong = new HashMap<>(Map.of(5, 1, 15, 1, 25, 2, 35, 2));
        List<Integer> asked = run(wrong, 8);

        // Parts end at 15, 25 and 35, and each part's wrong questions come back at its end in
        // order; one answered wrong again on its retry is asked once more.
        List<Integer> expected = new ArrayList<>(range(1, 15));
        expected.addAll(Arrays.asList(5, 15));
        expected.addAll(range(16, 25));
        expected.addAll(Arrays.asList(25, 25));
        expected.addAll(range(26, 35));
        expected.addAll(Arrays.asList(35, 35));
        assertEquals(expected, asked);

        // Finishing must reach the server: the day's durum turns bitti, polled because the request
        // answers asynchronously.
        waitFor(() -> {
            try {
                return post("hello7_bugun_data", "gcode", gcode).getString("durum").equals("bitti");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void savedWrongListIsAskedInOrderAndRoutedByPart() throws Exception {
        // Each case gives the saved soru, the saved yanlis_list, and the numbers expected next:
        // after 15 and 25 the list is replayed and the next part begins at 16 or 26, while after
        // 35 the list is the last thing asked.
        String[][] cases = {{"15", "[6, 13]", "6, 13, 16"}, {"25", "[19, 22]", "19, 22, 26"}, {"35", "[29, 33]", "29, 33"}};
        for (String[] c : cases) {
            lesson.finish();
            prefs().edit().putInt("soru", Integer.parseInt(c[0])).putInt("from", 0).putString("yanlis_list", c[1]).commit();
            lesson = start(WordsInside.class);
            // The question at the saved number is answered first; the loop then records what
            // follows, stopping once another activity starts.
            answer(true);
            List<Integer> next = new ArrayList<>();
            for (int i = 0; i < 3 && shadowOf(lesson).getNextStartedActivity() == null; i++) {
                // The third entry only reads soru, so the first question of the next part is seen
                // without being answered.
                next.add(i < 2 ? answer(true) : prefs().getInt("soru", 0));
            }
            // Brackets are stripped so the list compares with the comma-separated expectation.
            assertEquals(c[2], next.toString().replaceAll("[\\[\\]]", ""));
        }

        // a retried question whose done button is tapped twice is answered once
        lesson.finish();
        prefs().edit().putInt("soru", 13).putInt("from", 1).putString("yanlis_list", "[13, 6]").commit();
        lesson = start(WordsInside.class);
        ((EditText) lesson.findViewById(R.id.listen_eng_et)).setText(word(1, "kelime"));
        tap(lesson.findViewById(R.id.listen_eng_btn));
        tap(lesson.findViewById(R.id.listen_eng_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Only one step is taken: soru is now 6, the next entry of the list, and [6] is all that
        // remains of it.
        assertEquals(6, prefs().getInt("soru", 0));
        assertEquals("[6]", prefs().getString("yanlis_list", null));
    }
}
