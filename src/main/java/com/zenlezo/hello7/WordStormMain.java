/*
 * Start screen for WordStorm: the close icon finishes it, and the start button opens WordStorm,
 * forwarding this activity's "page" int and "did" string extras unchanged.
 */
package com.zenlezo.hello7;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class WordStormMain extends AppCompatActivity {

    ImageView close_iv;
    Button start_btn;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_storm_main);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        start_btn = (Button) findViewById(R.id.start_button);

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wordstorm = new Intent(WordStormMain.this,WordStorm.class);
                // page falls back to 0 when absent; did is passed along even if null.
                wordstorm.putExtra("page",getIntent().getIntExtra("page", 0));
                wordstorm.putExtra("did",getIntent().getStringExtra("did"));
                // This activity is not finished, so leaving WordStorm returns here.
                startActivity(wordstorm);
            }
        });

    }

}
