/*
 * Builds each list adapter by hand with BecomePremium as the host context, calls getView for
 * single positions, and checks the bound texts, icon resources, visibility and backgrounds. The
 * box test also lays the rows out in a real ListView to check the computed box height. The buddy
 * test confirms report and block dialogs for a signed-in account and reads what the server
 * recorded for that gcode.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlezo.hello7.Adapter.BoxAdapter;
import com.zenlezo.hello7.Adapter.BuddyAdapter;
import com.zenlezo.hello7.Adapter.ChatAdapter;
import com.zenlezo.hello7.Adapter.UserAdapter;
import com.zenlezo.hello7.Model.BoxModel;
import com.zenlezo.hello7.Model.ChatModel;
import com.zenlezo.hello7.Model.UserModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The list adapters, filled from models inside an activity of the app. */
public class AdaptersTest extends AppTest {

    /**
     * Reads a row's TextView by id as a String for assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the ImageView's drawable was loaded from, using Robolectric's
     * drawable shadow, so icons can be compared as R.drawable ids.
     */
    private static int drawableOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void boxRowsShowNameCountTypeAndLock() throws Exception {
        Activity host = start(BecomePremium.class);
        ListView list = new ListView(host);
        BoxAdapter adapter = new BoxAdapter(host, Arrays.asList(
                new BoxModel("Animals", "12", null, "flashcard", "1"),
                new BoxModel("News from\nevery country", "30", null, "article", "0")));
        View free = adapter.getView(0, null, list);
        View locked = adapter.getView(1, null, list);
        assertEquals("Animals", text(free, R.id.box_name_tv));
        assertEquals("12", text(free, R.id.word_count_tv));
        // Type "flashcard" gives card_icon and "article" gives article_icon; free "1" hides the
        // lock, while "0" shows it.
        assertEquals(R.drawable.card_icon, drawableOf(free, R.id.situation));
        assertEquals(View.INVISIBLE, free.findViewById(R.id.lock_iv).getVisibility());
        assertEquals(R.drawable.article_icon, drawableOf(locked, R.id.situation));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock_iv).getVisibility());
        // The image is set asynchronously, and a null photo ends as the null_p placeholder.
        waitFor(() -> ((ImageView) free.findViewById(R.id.box_iv)).getDrawable() != null);
        assertEquals(R.drawable.null_p, drawableOf(free, R.id.box_iv));
        // The box layout becomes visible only after time passes on the main looper, so 600 ms of
        // it are run before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, free.findViewById(R.id.box_layout).getVisibility());

        // laid out together, each row's box is its image (40 % of its width) over its own name
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View first = list.getChildAt(0), second = list.getChildAt(1);
        // The second name contains a newline, so its name view is taller; differing heights show
        // that each row measured its own name.
        assertNotEquals(first.findViewById(R.id.box_name_tv).getHeight(), second.findViewById(R.id.box_name_tv).getHeight());
        for (View row : new View[]{first, second}) {
            // Example: an image 333 px wide gives 333*4/10 = 133 with integer division; with a 48
            // px name, the box height is 181.
            assertEquals(row.findViewById(R.id.box_iv).getWidth() * 4 / 10 + row.findViewById(R.id.box_name_tv).getHeight(),
                    row.findViewById(R.id.box_layout).getLayoutParams().height);
        }
    }

    @Test
    public void buddyRowsReportAndBlockTheirOwnUser() throws Exception {
        String gcode = signedIn("rana@example.com");
        Activity host = start(BecomePremium.class);
        ListView list = new ListView(host);
        BuddyAdapter adapter = new BuddyAdapter(host, Arrays.asList(
                new UserModel("u1", "Ali", "40", null, "tr", "new"), new UserModel("u2", "Eva", "7", null, "de", "old")));
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("Ali", text(first, R.id.name_tv));
        assertEquals("40", text(first, R.id.word_count_tv));
        // accept_waiting "new" shows the new badge; "old" removes it from the layout with GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_tv).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.new_tv).getVisibility());

        first.findViewById(R.id.report_iv).performClick();
        adapter.getView(1, null, list); // the list binds another row before the user confirms
        // Confirming after another row was bound must still report u1, the row whose icon opened
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.engelle).performClick();
        waitFor(() -> server.reportedBy(gcode).contains("u1"));
        first.findViewById(R.id.block_iv).performClick();
        // Cancelling the block dialog for u1 must send nothing, which the exact lists at the end
        // confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        second.findViewById(R.id.block_iv).performClick();
        // Binding row 0 before confirming checks that the block still targets u2.
        adapter.getView(0, null, list);
        ShadowDialog.getLatestDialog().findViewById(R.id.engelle).performClick();
        waitFor(() -> server.blockedBy(gcode).contains("u2"));
        // Exactly one entry each: no request went to the wrong user or was sent twice.
        assertEquals(List.of("u2"), new ArrayList<>(server.blockedBy(gcode)));
        assertEquals(List.of("u1"), new ArrayList<>(server.reportedBy(gcode)));
    }

    @Test
    public void chatRowsTakeTheLayoutOfTheirSender() {
        Activity host = start(BecomePremium.class);
        ListView list = new ListView(host);
        ChatAdapter adapter = new ChatAdapter(host, new ArrayList<>(Arrays.asList(
                new ChatModel("him", "Hi!", "10:00"), new ChatModel("me", "Hello", "10:01"))));
        View received = adapter.getView(0, null, list);
        View sent = adapter.getView(1, null, list);
        assertEquals("Hi!", text(received, R.id.message_text_textview));
        assertEquals("10:01", text(sent, R.id.message_time_textview));
        // Rows are told apart by their bubble colour: "me" uses dark_blue and "him" a different
        // colour.
        int receivedColor = ((ColorDrawable) received.findViewById(R.id.message_text_textview).getBackground()).getColor();
        int sentColor = ((ColorDrawable) sent.findViewById(R.id.message_text_textview).getBackground()).getColor();
        assertEquals(host.getResources().getColor(R.color.dark_blue), sentColor);
        assertNotEquals(sentColor, receivedColor);
    }

    @Test
    public void userRowsTakeTheLayoutOfTheTypeAndTheFlagOfTheCountry() {
        Activity host = start(BecomePremium.class);
        ListView list = new ListView(host);
        List<UserModel> users = new ArrayList<>();
        String[] countries = {"tr", "de", "rus", "sp_sp", "sp_lat"};
        for (String c : countries) {
            users.add(new UserModel("u-" + c, "User " + c, "3", null, c, "old"));
        }
        // The flag order matches countries; "rus" maps to select_ru and "sp_lat" to
        // select_sp_latam.
        int[] flags = {R.drawable.select_tr, R.drawable.select_de, R.drawable.select_ru, R.drawable.select_sp_sp, R.drawable.select_sp_latam};
        UserAdapter sentence = new UserAdapter(host, users, "sentence");
        for (int i = 0; i < countries.length; i++) {
            View row = sentence.getView(i, null, list);
            assertEquals("User " + countries[i], text(row, R.id.name_tv));
            assertEquals(flags[i], drawableOf(row, R.id.lang_iv));
            // Rows of the "sentence" type set no row background.
            assertTrue(row.getBackground() == null);
        }
        // The "candidate" type colours the row with the given ARGB value and shows the word count.
        View candidate = new UserAdapter(host, users, "candidate").getView(0, null, list);
        assertEquals(0xFFE3F2FD, ((ColorDrawable) candidate.getBackground()).getColor());
        assertEquals("3", text(candidate, R.id.word_count_tv));
    }
}
