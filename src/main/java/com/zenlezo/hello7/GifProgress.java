/*
 * Starts seven Glide download-only requests, one for each stored gif URL under kelime1_gif to
 * kelime7_gif, and opens WordsInside once all seven have reported back. Both the success and the
 * failure callback call gifYuklendi, which increments the shared yuklenen counter, so the lesson
 * opens even when some downloads fail.
 */
package com.zenlezo.hello7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Downloads the gifs of the seven chosen words into Glide's cache, then opens the lesson.
 */
public class GifProgress extends AppCompatActivity {

    SharedPreferences sP;
    /**
     * Counts finished callbacks; the check in gifYuklendi compares with exactly 7, matching the
     * loop bound in onCreate.
     */
    int yuklenen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_progress);
        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);

        for (int i = 1; i <= 7; i++) {
            Glide.with(this).load(sP.getString("kelime" + i + "_gif", null)).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    gifYuklendi();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    gifYuklendi();
                }
            });
        }
    }

    /**
     * Counts each finished download, loaded or failed; the lesson opens after the seventh.
     */
    private void gifYuklendi() {
        yuklenen++;
        // Example: five loads and two failures still reach 7. Finishing afterwards means back from
        // the lesson skips this screen.
        if (yuklenen == 7) {
            startActivity(new Intent(GifProgress.this, WordsInside.class));
            finish();
        }
    }
}
