/*
 * Shows the become_premium layout full screen; its close icon just finishes the activity and
 * returns to whichever screen opened it.
 */
package com.zenlezo.hello7;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the premium offer. There is no purchase flow.
 */
public class BecomePremium extends AppCompatActivity {

    ImageView close_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.become_premium);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved or sent on close.
                finish();
            }
        });
    }
}
