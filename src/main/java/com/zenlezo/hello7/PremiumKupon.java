/*
 * Shows the coupon offer from two intent extras: the discount percentage is formatted into
 * premium_discount and the code into premium_code. The close icon finishes the screen.
 */
package com.zenlezo.hello7;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The premium offer with a coupon: "type" is "25_indirim" or "50_indirim", "kod" the code.
 */
public class PremiumKupon extends AppCompatActivity {

    ImageView close_iv;
    TextView discount_tv, kod_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_kupon);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        discount_tv = (TextView) findViewById(R.id.discount_tv);
        kod_tv = (TextView) findViewById(R.id.kod_tv);

        // Only the exact string "50_indirim" gives 50; "25_indirim", a missing extra or any other
        // value all give 25.
        int indirim = "50_indirim".equals(getIntent().getStringExtra("type")) ? 50 : 25;
        discount_tv.setText(getString(R.string.premium_discount, indirim));
        kod_tv.setText(getString(R.string.premium_code, getIntent().getStringExtra("kod")));

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
