/*
 * Shows seven words fetched from the server for an easy, medium or hard setting, lets the user
 * swap single words, and then sends the chosen seven on to the next screen. Each change of setting
 * asks for seven words, fills the seven rows and pushes their ids onto id_list; tapping a row asks
 * for one new word and swaps the id at that row's index. The start button resets soru and
 * yanlis_list in the shared preferences, then sends the ids at positions 0 to 6. It stores every
 * returned field under kelimeN_ keys, then opens GifProgress and closes this screen. The medium
 * and hard settings are gated on the stored purchased value, with PremiumKupon and BecomePremium
 * as fallbacks.
 */
package com.zenlezo.hello7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * State lives in fields shared between the click handlers and the Volley callbacks: zorluk is read
 * when each request is built, and id_list is written by the fetch and replace callbacks and read
 * by the start request.
 */
public class ChooseWords extends AppCompatActivity {

    /**
     * Three POST endpoints: one returns seven words for a setting, one returns a single new word
     * for one row, and one takes the seven chosen ids and returns the data stored under kelimeN_
     * keys.
     */
    private static final String url_kelime_ver2018 = "https://www.words-service.example/kelime_ver2018/";
    private static final String url_kelime_ekle2018 = "https://www.words-service.example/kelime_ekle2018/";
    private static final String url_kelime_secti_2018 = "https://www.words-service.example/kelime_secti_2018/";

    /**
     * Word ids in row order, where only indices 0 to 6 are read. Each full fetch inserts seven new
     * ids in front of older ones, and each row replacement keeps the size unchanged.
     */
    ArrayList<String> id_list = new ArrayList<String>();

    Button easy_button, medium_button, hard_button, start_button;
    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7;
    TextView word1_tw, word2_tw, word3_tw, word4_tw, word5_tw, word6_tw, word7_tw;
    /**
     * zorluk is sent with every fetch and replace request and holds "easy", "medium" or "hard".
     * The other four are read from the shared preferences once in onCreate, so later changes to
     * those stored values are not seen until the activity is created again.
     */
    String zorluk, _gcode, purchased, coupon_code, coupon_type;
    ImageView close_iv;
    SharedPreferences sP;
    /**
     * editor is used only in the start response. prefEditor is created by the start button click
     * and reused in that same response, so the response relies on the click having run first.
     */
    SharedPreferences.Editor editor, prefEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_words);

        // All values here, including the code sent as gcode with every request, are read from and
        // written to this single preferences file.
        sP = getSharedPreferences(getString(R.string.sPName), Context.MODE_PRIVATE);
        // Any of these four keys comes back null when nothing was stored under it; _gcode is put
        // into the request params as it is.
        _gcode = sP.getString(getString(R.string.sP_gcode), null);
        purchased = sP.getString("purchased", null);
        coupon_code = sP.getString("coupon_code", null);
        coupon_type = sP.getString("coupon_type", null);

        // Rows and text views are bound in numbered pairs; a click on row n later replaces the
        // word in text view n and the id at index n minus one.
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);
        linear5 = findViewById(R.id.linear5);
        linear6 = findViewById(R.id.linear6);
        linear7 = findViewById(R.id.linear7);

        word1_tw = findViewById(R.id.word1_textview);
        word2_tw = findViewById(R.id.word2_textview);
        word3_tw = findViewById(R.id.word3_textview);
        word4_tw = findViewById(R.id.word4_textview);
        word5_tw = findViewById(R.id.word5_textview);
        word6_tw = findViewById(R.id.word6_textview);
        word7_tw = findViewById(R.id.word7_textview);

        easy_button = findViewById(R.id.easy_button);
        medium_button = findViewById(R.id.medium_button);
        hard_button = findViewById(R.id.hard_button);
        start_button = findViewById(R.id.start_button);
        close_iv = findViewById(R.id.close_iv);

        // The screen opens on easy and fetches its words at once, so the rows are filled and
        // id_list gets its first seven ids without any tap.
        zorluk = "easy";
        getKelime(zorluk);

        easy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three buttons are reset to passive first and then the chosen one is styled,
                // which leaves exactly one highlighted; reversing the order would undo the
                // highlight.
                passiveButtons();
                zorluk = "easy";
                getKelime(zorluk);
                easy_button.setBackgroundResource(R.drawable.active_green_bg);
                easy_button.setTextColor(getResources().getColor(R.color.white_color));
            }
        });
        medium_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // medium and hard levels are for premium users only
                if (purchased.equals("devam")) {
                    // Only the stored value "devam" unlocks this setting; it then switches zorluk
                    // and fetches new words just as easy does, with the orange style for the
                    // highlight.
                    passiveButtons();
                    zorluk = "medium";
                    getKelime(zorluk);
                    medium_button.setBackgroundResource(R.drawable.active_orange_bg);
                    medium_button.setTextColor(getResources().getColor(R.color.white_color));
                }
                else if (coupon_type.equals("25_indirim")) {
                    // Without that value, a coupon_type of "25_indirim" or "50_indirim" opens
                    // PremiumKupon with the type and coupon_code as extras; neither coupon branch
                    // changes zorluk or the rows.
                    Intent pk = new Intent(ChooseWords.this, PremiumKupon.class);
                    pk.putExtra("type", "25_indirim");
                    pk.putExtra("kod", coupon_code);
                    startActivity(pk);
                }
                else if (coupon_type.equals("50_indirim")) {
                    Intent pk = new Intent(ChooseWords.this, PremiumKupon.class);
                    pk.putExtra("type", "50_indirim");
                    pk.putExtra("kod", coupon_code);
                    startActivity(pk);
                }
                else {
                    // Any other coupon_type falls through to BecomePremium, again leaving zorluk
                    // and the rows unchanged.
                    Intent bp = new Intent(ChooseWords.this, BecomePremium.class);
                    startActivity(bp);
                }
            }
        });
        hard_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate and fallbacks as the medium button, but this one switches to "hard"
                // with the red highlight.
                if (purchased.equals("devam")) {
                    passiveButtons();
                    zorluk = "hard";
                    getKelime(zorluk);
                    hard_button.setBackgroundResource(R.drawable.active_red_bg);
                    hard_button.setTextColor(getResources().getColor(R.color.white_color));
                }
                else if (coupon_type.equals("25_indirim")) {
                    Intent pk = new Intent(ChooseWords.this, PremiumKupon.class);
                    pk.putExtra("type", "25_indirim");
                    pk.putExtra("kod", coupon_code);
                    startActivity(pk);
                }
                else if (coupon_type.equals("50_indirim")) {
                    Intent pk = new Intent(ChooseWords.this, PremiumKupon.class);
                    pk.putExtra("type", "50_indirim");
                    pk.putExtra("kod", coupon_code);
                    startActivity(pk);
                }
                else {
                    Intent bp = new Intent(ChooseWords.this, BecomePremium.class);
                    startActivity(bp);
                }
            }
        });
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row passes its zero-based index as a string, so row 1 sends "0" and row 7
                // sends "6". That is also the index kelimeDegistir replaces in id_list, and the
                // current zorluk goes with it.
                kelimeDegistir(zorluk, "0", word1_tw);
            }
        });
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "1", word2_tw);
            }
        });
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "2", word3_tw);
            }
        });
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "3", word4_tw);
            }
        });
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "4", word5_tw);
            }
        });
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "5", word6_tw);
            }
        });
        linear7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kelimeDegistir(zorluk, "6", word7_tw);
            }
        });
        start_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // soru is set back to 1 and yanlis_list to empty before the request. commit writes
                // them synchronously, so they are stored before secKelime is even queued.
                prefEditor = sP.edit();
                prefEditor.putInt("soru", 1);
                prefEditor.putString("yanlis_list", "");
                prefEditor.commit();
                // The request is only queued here and navigation happens later in its response. A
                // failed request leaves the user on this screen with soru and yanlis_list already
                // reset.
                secKelime();
            }
        });
        // Closing only finishes the activity; no preferences are changed.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sets all three buttons to their passive background and their own text color; each caller
     * then styles the chosen button as active.
     */
    private void passiveButtons() {
        easy_button.setBackgroundResource(R.drawable.passive_green_bg);
        medium_button.setBackgroundResource(R.drawable.passive_orange_bg);
        hard_button.setBackgroundResource(R.drawable.passive_red_bg);
        easy_button.setTextColor(getResources().getColor(R.color.easy_color));
        medium_button.setTextColor(getResources().getColor(R.color.medium_color));
        hard_button.setTextColor(getResources().getColor(R.color.hard_color));
    }

    /**
     * Fetches seven words for the given setting and shows them in the rows. The form body carries
     * gcode and zorluk, and the response must hold kelime1 to kelime7 and kelimeid1 to kelimeid7.
     * Each call queues its own request, so after quick setting changes the rows show whichever
     * response is handled last.
     */
    private void getKelime(final String zorluk) {
        StringRequest strReq = new StringRequest(Request.Method.POST, url_kelime_ver2018, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    // The texts are set before any id is read, so a response lacking an id key
                    // still changes the rows while id_list may receive only some ids or none.
                    JSONObject jObj = new JSONObject(response);

                    word1_tw.setText(jObj.getString("kelime1"));
                    word2_tw.setText(jObj.getString("kelime2"));
                    word3_tw.setText(jObj.getString("kelime3"));
                    word4_tw.setText(jObj.getString("kelime4"));
                    word5_tw.setText(jObj.getString("kelime5"));
                    word6_tw.setText(jObj.getString("kelime6"));
                    word7_tw.setText(jObj.getString("kelime7"));

                    // newest ids go to the front, so positions 0-6 always hold the shown words
                    id_list.add(0, jObj.getString("kelimeid1"));
                    // Worked case: a first response with ids A1 to A7 leaves [A1..A7]. A second
                    // with B1 to B7 inserts them at 0 to 6, giving [B1..B7, A1..A7], so the list
                    // grows by seven per fetch while indices 0 to 6 match the rows.
                    id_list.add(1, jObj.getString("kelimeid2"));
                    id_list.add(2, jObj.getString("kelimeid3"));
                    id_list.add(3, jObj.getString("kelimeid4"));
                    id_list.add(4, jObj.getString("kelimeid5"));
                    id_list.add(5, jObj.getString("kelimeid6"));
                    id_list.add(6, jObj.getString("kelimeid7"));
                } catch (Throwable t) {
                    // Any parse failure, including a missing key, is only logged with the raw
                    // response.
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors are only printed; rows and id_list stay as they were.
                System.out.println(error.getMessage());
            }
        }) {
            // Volley calls getParams when it builds the POST body, so values are read at send
            // time. zorluk here is the captured final parameter, which shadows the field, so a
            // later setting change does not alter a queued request.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("gcode", _gcode);
                params.put("zorluk", zorluk);
                return params;
            }
        };
        // All three requests go through the shared AppController queue with the same tag.
        AppController.getInstance().addToRequestQueue(strReq, getString(R.string.tag_json_obj));
    }

    // Replaces the word at the given position with a new one from the server
    private void kelimeDegistir(final String zorluk, final String sira, final TextView word) {
        // Posts gcode, zorluk and the row index as sirasi, and reads eklenen_kelime and
        // eklenen_kelime_id from the response.
        StringRequest strReq = new StringRequest(Request.Method.POST, url_kelime_ekle2018, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    // The text view is the one captured by the row's click, so the response
                    // updates that row even if other rows changed meanwhile.
                    word.setText(jObj.getString("eklenen_kelime"));
                    // parseInt yields a primitive int, so this calls List.remove(int) and removes
                    // by index, not by value. For sira "2" on [B1..B7] the id B3 is dropped and
                    // the new id goes back in at index 2, keeping size and row order. Before any
                    // full fetch has landed the index is out of range; the exception is caught
                    // below, after the row text has already changed.
                    id_list.remove(Integer.parseInt(sira));
                    id_list.add(Integer.parseInt(sira), jObj.getString("eklenen_kelime_id"));

                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("gcode", _gcode);
                params.put("zorluk", zorluk);
                // The index travels as the string the row passed, from "0" to "6".
                params.put("sirasi", sira);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, getString(R.string.tag_json_obj));
    }

    /**
     * Sends the seven shown ids and stores the returned data for the next screen. id_list must
     * hold at least seven entries when Volley builds the body, and only a parsed getKelime
     * response puts them there. On success it writes 105 word values plus soru and yanlis_list.
     */
    private void secKelime() {
        StringRequest strReq = new StringRequest(Request.Method.POST, url_kelime_secti_2018, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                try {
                    JSONObject jObj = new JSONObject(response);

                    // All these writes go to one editor and are applied only at the end. A missing
                    // key jumps to the catch before apply, and since each sP.edit() returns a
                    // fresh editor, none of these values are stored.
                    editor = sP.edit();
                    // soru and yanlis_list are reset again in the same batch as the word data, so
                    // they are stored together with it.
                    editor.putString("yanlis_list", "");
                    editor.putInt("soru", 1);

                    // Each word n from 1 to 7 gets the same 15 keys under the names the server
                    // uses: soru1_id to soru5_id, id, url, gif, kelime, anlami, secenek1_kelime,
                    // secenek2_kelime, secenek1_anlami, secenek2_anlami and sentence. That makes
                    // 105 values in all.
                    editor.putString("kelime1_soru1_id", jObj.getString("kelime1_soru1_id"));
                    editor.putString("kelime1_soru2_id", jObj.getString("kelime1_soru2_id"));
                    editor.putString("kelime1_soru3_id", jObj.getString("kelime1_soru3_id"));
                    editor.putString("kelime1_soru4_id", jObj.getString("kelime1_soru4_id"));
                    editor.putString("kelime1_soru5_id", jObj.getString("kelime1_soru5_id"));
                    editor.putString("kelime1_id", jObj.getString("kelime1_id"));
                    editor.putString("kelime1_url", jObj.getString("kelime1_url"));
                    editor.putString("kelime1_gif", jObj.getString("kelime1_gif"));
                    editor.putString("kelime1_kelime", jObj.getString("kelime1_kelime"));
                    editor.putString("kelime1_anlami", jObj.getString("kelime1_anlami"));
                    editor.putString("kelime1_secenek1_kelime", jObj.getString("kelime1_secenek1_kelime"));
                    editor.putString("kelime1_secenek2_kelime", jObj.getString("kelime1_secenek2_kelime"));
                    editor.putString("kelime1_secenek1_anlami", jObj.getString("kelime1_secenek1_anlami"));
                    editor.putString("kelime1_secenek2_anlami", jObj.getString("kelime1_secenek2_anlami"));
                    editor.putString("kelime1_sentence", jObj.getString("kelime1_sentence"));

                    editor.putString("kelime2_soru1_id", jObj.getString("kelime2_soru1_id"));
                    editor.putString("kelime2_soru2_id", jObj.getString("kelime2_soru2_id"));
                    editor.putString("kelime2_soru3_id", jObj.getString("kelime2_soru3_id"));
                    editor.putString("kelime2_soru4_id", jObj.getString("kelime2_soru4_id"));
                    editor.putString("kelime2_soru5_id", jObj.getString("kelime2_soru5_id"));
                    editor.putString("kelime2_id", jObj.getString("kelime2_id"));
                    editor.putString("kelime2_url", jObj.getString("kelime2_url"));
                    editor.putString("kelime2_gif", jObj.getString("kelime2_gif"));
                    editor.putString("kelime2_kelime", jObj.getString("kelime2_kelime"));
                    editor.putString("kelime2_anlami", jObj.getString("kelime2_anlami"));
                    editor.putString("kelime2_secenek1_kelime", jObj.getString("kelime2_secenek1_kelime"));
                    editor.putString("kelime2_secenek2_kelime", jObj.getString("kelime2_secenek2_kelime"));
                    editor.putString("kelime2_secenek1_anlami", jObj.getString("kelime2_secenek1_anlami"));
                    editor.putString("kelime2_secenek2_anlami", jObj.getString("kelime2_secenek2_anlami"));
                    editor.putString("kelime2_sentence", jObj.getString("kelime2_sentence"));

                    editor.putString("kelime3_soru1_id", jObj.getString("kelime3_soru1_id"));
                    editor.putString("kelime3_soru2_id", jObj.getString("kelime3_soru2_id"));
                    editor.putString("kelime3_soru3_id", jObj.getString("kelime3_soru3_id"));
                    editor.putString("kelime3_soru4_id", jObj.getString("kelime3_soru4_id"));
                    editor.putString("kelime3_soru5_id", jObj.getString("kelime3_soru5_id"));
                    editor.putString("kelime3_id", jObj.getString("kelime3_id"));
                    editor.putString("kelime3_url", jObj.getString("kelime3_url"));
                    editor.putString("kelime3_gif", jObj.getString("kelime3_gif"));
                    editor.putString("kelime3_kelime", jObj.getString("kelime3_kelime"));
                    editor.putString("kelime3_anlami", jObj.getString("kelime3_anlami"));
                    editor.putString("kelime3_secenek1_kelime", jObj.getString("kelime3_secenek1_kelime"));
                    editor.putString("kelime3_secenek2_kelime", jObj.getString("kelime3_secenek2_kelime"));
                    editor.putString("kelime3_secenek1_anlami", jObj.getString("kelime3_secenek1_anlami"));
                    editor.putString("kelime3_secenek2_anlami", jObj.getString("kelime3_secenek2_anlami"));
                    editor.putString("kelime3_sentence", jObj.getString("kelime3_sentence"));

                    editor.putString("kelime4_soru1_id", jObj.getString("kelime4_soru1_id"));
                    editor.putString("kelime4_soru2_id", jObj.getString("kelime4_soru2_id"));
                    editor.putString("kelime4_soru3_id", jObj.getString("kelime4_soru3_id"));
                    editor.putString("kelime4_soru4_id", jObj.getString("kelime4_soru4_id"));
                    editor.putString("kelime4_soru5_id", jObj.getString("kelime4_soru5_id"));
                    editor.putString("kelime4_id", jObj.getString("kelime4_id"));
                    editor.putString("kelime4_url", jObj.getString("kelime4_url"));
                    editor.putString("kelime4_gif", jObj.getString("kelime4_gif"));
                    editor.putString("kelime4_kelime", jObj.getString("kelime4_kelime"));
                    editor.putString("kelime4_anlami", jObj.getString("kelime4_anlami"));
                    editor.putString("kelime4_secenek1_kelime", jObj.getString("kelime4_secenek1_kelime"));
                    editor.putString("kelime4_secenek2_kelime", jObj.getString("kelime4_secenek2_kelime"));
                    editor.putString("kelime4_secenek1_anlami", jObj.getString("kelime4_secenek1_anlami"));
                    editor.putString("kelime4_secenek2_anlami", jObj.getString("kelime4_secenek2_anlami"));
                    editor.putString("kelime4_sentence", jObj.getString("kelime4_sentence"));

                    editor.putString("kelime5_soru1_id", jObj.getString("kelime5_soru1_id"));
                    editor.putString("kelime5_soru2_id", jObj.getString("kelime5_soru2_id"));
                    editor.putString("kelime5_soru3_id", jObj.getString("kelime5_soru3_id"));
                    editor.putString("kelime5_soru4_id", jObj.getString("kelime5_soru4_id"));
                    editor.putString("kelime5_soru5_id", jObj.getString("kelime5_soru5_id"));
                    editor.putString("kelime5_id", jObj.getString("kelime5_id"));
                    editor.putString("kelime5_url", jObj.getString("kelime5_url"));
                    editor.putString("kelime5_gif", jObj.getString("kelime5_gif"));
                    editor.putString("kelime5_kelime", jObj.getString("kelime5_kelime"));
                    editor.putString("kelime5_anlami", jObj.getString("kelime5_anlami"));
                    editor.putString("kelime5_secenek1_kelime", jObj.getString("kelime5_secenek1_kelime"));
                    editor.putString("kelime5_secenek2_kelime", jObj.getString("kelime5_secenek2_kelime"));
                    editor.putString("kelime5_secenek1_anlami", jObj.getString("kelime5_secenek1_anlami"));
                    editor.putString("kelime5_secenek2_anlami", jObj.getString("kelime5_secenek2_anlami"));
                    editor.putString("kelime5_sentence", jObj.getString("kelime5_sentence"));

                    editor.putString("kelime6_soru1_id", jObj.getString("kelime6_soru1_id"));
                    editor.putString("kelime6_soru2_id", jObj.getString("kelime6_soru2_id"));
                    editor.putString("kelime6_soru3_id", jObj.getString("kelime6_soru3_id"));
                    editor.putString("kelime6_soru4_id", jObj.getString("kelime6_soru4_id"));
                    editor.putString("kelime6_soru5_id", jObj.getString("kelime6_soru5_id"));
                    editor.putString("kelime6_id", jObj.getString("kelime6_id"));
                    editor.putString("kelime6_url", jObj.getString("kelime6_url"));
                    editor.putString("kelime6_gif", jObj.getString("kelime6_gif"));
                    editor.putString("kelime6_kelime", jObj.getString("kelime6_kelime"));
                    editor.putString("kelime6_anlami", jObj.getString("kelime6_anlami"));
                    editor.putString("kelime6_secenek1_kelime", jObj.getString("kelime6_secenek1_kelime"));
                    editor.putString("kelime6_secenek2_kelime", jObj.getString("kelime6_secenek2_kelime"));
                    editor.putString("kelime6_secenek1_anlami", jObj.getString("kelime6_secenek1_anlami"));
                    editor.putString("kelime6_secenek2_anlami", jObj.getString("kelime6_secenek2_anlami"));
                    editor.putString("kelime6_sentence", jObj.getString("kelime6_sentence"));

                    editor.putString("kelime7_soru1_id", jObj.getString("kelime7_soru1_id"));
                    editor.putString("kelime7_soru2_id", jObj.getString("kelime7_soru2_id"));
                    editor.putString("kelime7_soru3_id", jObj.getString("kelime7_soru3_id"));
                    editor.putString("kelime7_soru4_id", jObj.getString("kelime7_soru4_id"));
                    editor.putString("kelime7_soru5_id", jObj.getString("kelime7_soru5_id"));
                    editor.putString("kelime7_id", jObj.getString("kelime7_id"));
                    editor.putString("kelime7_url", jObj.getString("kelime7_url"));
                    editor.putString("kelime7_gif", jObj.getString("kelime7_gif"));
                    editor.putString("kelime7_kelime", jObj.getString("kelime7_kelime"));
                    editor.putString("kelime7_anlami", jObj.getString("kelime7_anlami"));
                    editor.putString("kelime7_secenek1_kelime", jObj.getString("kelime7_secenek1_kelime"));
                    editor.putString("kelime7_secenek2_kelime", jObj.getString("kelime7_secenek2_kelime"));
                    editor.putString("kelime7_secenek1_anlami", jObj.getString("kelime7_secenek1_anlami"));
                    editor.putString("kelime7_secenek2_anlami", jObj.getString("kelime7_secenek2_anlami"));
                    editor.putString("kelime7_sentence", jObj.getString("kelime7_sentence"));
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // any read of sP after this line already sees the new values.
                    editor.apply();

                    // prefEditor is the editor from the start click, which was already committed
                    // there. This writes yanlis_list empty once more and commits it synchronously.
                    prefEditor.putString("yanlis_list", "");
                    prefEditor.commit();

                    // Only a fully parsed response reaches this point, so the next screen opens
                    // only after all 105 values were put. finish then closes this screen.
                    Intent main = new Intent(ChooseWords.this, GifProgress.class);
                    startActivity(main);

                    finish();

                } catch (Throwable t) {
                    // On any failure the user stays on this screen, with soru and yanlis_list
                    // already reset by the click.
                    Log.e("My App", "Could not parse malformed JSON: aaaaa \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Row order is kept by position: index 0 is sent as k1 through index 6 as k7, next
                // to gcode. With [B1..B7, A1..A7] the server gets B1 to B7, the ids of the rows on
                // screen, and the older ids beyond index 6 are never sent.
                Map<String, String> params = new HashMap<>();
                System.out.println("gcode" + _gcode);
                System.out.println("k1" + id_list.get(0));
                System.out.println("k2" + id_list.get(1));
                System.out.println("k3" + id_list.get(2));
                System.out.println("k4" + id_list.get(3));
                System.out.println("k5" + id_list.get(4));
                System.out.println("k6" + id_list.get(5));
                System.out.println("k7" + id_list.get(6));

                params.put("k1", id_list.get(0));
                params.put("gcode", _gcode);
                params.put("k2", id_list.get(1));
                params.put("k3", id_list.get(2));
                params.put("k4", id_list.get(3));
                params.put("k5", id_list.get(4));
                params.put("k6", id_list.get(5));
                params.put("k7", id_list.get(6));
                return params;
            }
        };
        // Queued like the other two requests; nothing here waits for it, so the click handler
        // returns at once.
        AppController.getInstance().addToRequestQueue(strReq, getString(R.string.tag_json_obj));
    }
}
