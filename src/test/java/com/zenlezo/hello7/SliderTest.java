/*
 * Checks Slider: its pager has four pages, each page shows its own dots image, and the start
 * button on the last page opens Home and finishes Slider.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;

public class SliderTest extends AppTest {

    @Test
    public void fourPagesWithFollowingDotsAndTheLastOpensHome() throws Exception {
        Slider slider = start(Slider.class);
        ViewPager pager = (ViewPager) slider.findViewById(R.id.view_pager);
        ImageView dots = (ImageView) slider.findViewById(R.id.dot_iv);
        assertEquals(4, pager.getAdapter().getCount());
        int[] expected = {R.drawable.slider_dots_1, R.drawable.slider_dots_2, R.drawable.slider_dots_3, R.drawable.slider_dots_4};
        for (int page = 3; page >= 0; page--) {
            pager.setCurrentItem(page, false);
            // Idling the main looper lets pending main-thread work finish before the dots drawable
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[page], shadowOf(dots.getDrawable()).getCreatedFromResId());
        }
        // The loop ended on page 0, so page 3 is set again before the start button is pressed.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        slider.findViewById(R.id.start_button).performClick();
        assertEquals(Home.class.getName(), nextStarted(slider).getComponent().getClassName());
        assertTrue(slider.isFinishing());
    }
}
