/*
 * Lets the user see and change the native language. onCreate publishes the activity in the static
 * instance, fills the label through getTodayData, and on a tap on the language row starts
 * ChooseLanguage with activity 0 and the current code as dil.
 */
package com.zenlezo.hello7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the stored native language; its row opens ChooseLanguage, which calls getTodayData()
 * through instance after a change.
 */
public class Settings extends AppCompatActivity {

    public static Settings instance;
    LinearLayout language_layout;
    TextView language_tv;
    SharedPreferences sP;
    String _language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getTodayData and before any click, so instance is ready when ChooseLanguage
        // reaches back.
        instance = this;
        setContentView(R.layout.settings);
        language_layout = (LinearLayout) findViewById(R.id.language_layout);
        language_tv = (TextView) findViewById(R.id.language_tv);
        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);

        getTodayData();

        language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, ChooseLanguage.class);
                intent.putExtra("activity", 0);
                intent.putExtra("dil", _language);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the stored language again and shows its name.
     */
    public void getTodayData() {
        // Only the codes de, rus, tr, sp_lat and sp_sp have a label; a missing preference or any
        // other code blanks the text, so "ru", for example, would not match.
        _language = sP.getString(getString(R.string.sP_language), null);
        if ("de".equals(_language)) {
            language_tv.setText(R.string.lang_de);
        } else if ("rus".equals(_language)) {
            language_tv.setText(R.string.lang_rus);
        } else if ("tr".equals(_language)) {
            language_tv.setText(R.string.lang_tr);
        } else if ("sp_lat".equals(_language)) {
            language_tv.setText(R.string.lang_sp_lat);
        } else if ("sp_sp".equals(_language)) {
            language_tv.setText(R.string.lang_sp_sp);
        } else {
            language_tv.setText("");
        }
    }
}
