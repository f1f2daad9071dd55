package com.zenlezo.hello7;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Asks for a rating: rate opens the app's store page, later just closes.
 */
public class Rate extends AppCompatActivity {

    Button rate_button, later_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);
        rate_button = (Button) findViewById(R.id.rate_button);
        later_button = (Button) findViewById(R.id.later_button);

        rate_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageName keeps the link matching whatever application id the build uses.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                finish();
            }
        });
        later_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
