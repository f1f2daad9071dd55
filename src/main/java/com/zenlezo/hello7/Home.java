/*
 * Main screen that places the Today fragment into home_container and starts Settings when the
 * settings icon is tapped.
 */
package com.zenlezo.hello7;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zenlezo.hello7.Fragments.Today;

/**
 * Main screen: hosts the Today fragment and opens Settings from its settings icon.
 */
public class Home extends AppCompatActivity {

    ImageView settings_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        settings_iv = (ImageView) findViewById(R.id.settings_iv);

        // Only on a fresh start: after a configuration change the fragment manager restores the
        // existing Today fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_container, Today.newInstance("", ""))
                    .commit();
        }

        settings_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home.this, Settings.class));
            }
        });
    }
}
