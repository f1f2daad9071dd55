/*
 * Fetches a list of word pairs for the given did and page, then cycles through them on a timer,
 * showing each kelime with its anlam, widening a progress bar and speaking the word aloud.
 * onCreate reads gcode and screen size from preferences and page and did from the intent, sets up
 * TextToSpeech, then calls getWords. Its response handler parses the "kelimeler" array into two
 * parallel arrays and hands them to baslatalim, which schedules the display step every 2300 ms.
 * Each step runs on the UI thread and advances the shared cursor gosterilen_kelime, wrapping to 0
 * after the last word. iptal_et and onDestroy both cancel the timer and shut down speech.
 */
package com.zenlezo.hello7;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordStorm extends AppCompatActivity  {
    TextView kelime, anlam;
    ViewGroup.LayoutParams params;
    /**
     * Read from the "screenWidth" preference; defaults to 0 when never stored, which makes every
     * bar width 0.
     */
    int screen_width;
    int screen_height;
    /**
     * Bar width per word, so after the word at index k the bar is (k + 1) times this value.
     */
    int birim_width;
    Button iptal_et;
    LinearLayout ht_linear;
    SharedPreferences sharedPreferences;
    /**
     * url is the POST endpoint; gcode, did and page are sent as its form fields.
     */
    String url = "https://www.app-server.example/tekrar_basla/", gcode, did, page;
    String tag_json_obj = "json_obj_req";
    TextToSpeech tts;
    public AudioManager audio;
    /**
     * Index of the word to show on the next tick; only read and changed inside the runOnUiThread
     * block.
     */
    public int gosterilen_kelime = 0;
    /**
     * Its background thread runs the scheduled task; set to null by iptal_et after cancelling.
     */
    Timer timer = new Timer();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.word_storm);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        kelime = (TextView) findViewById(R.id.kelime);
        anlam = (TextView) findViewById(R.id.anlam);
        iptal_et = (Button) findViewById(R.id.iptal_et);
        ht_linear = (LinearLayout) findViewById(R.id.ht_linear);
        sharedPreferences = getSharedPreferences(
                getString(R.string.sPName), MODE_PRIVATE);
        gcode = sharedPreferences.getString("gcode", null);
        screen_width = sharedPreferences.getInt("screenWidth", 0);
        screen_height = sharedPreferences.getInt("screenHeight", 0);
        // The int extra is turned into a String for the form body; a missing extra gives "0".
        page = String.valueOf(getIntent().getIntExtra("page",0));
        did = getIntent().getStringExtra("did");
        // The same params object is mutated on every tick and reapplied to resize ht_linear.
        params = ht_linear.getLayoutParams();
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set only once the engine reports a non-error init status.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                }
            }
        });

        iptal_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                tts.shutdown();
                finish();
                // Nulling the timer lets onDestroy skip a second cancel.
                timer.cancel();
                timer = null;
            }
        });
        getWords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the null left by iptal_et.
        if (timer != null) {
            timer.cancel();
        }
        tts.shutdown();
    }
    public void getWords(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            System.out.println("burada3");
                            try {
                                // JSONException from the array section is caught by the inner
                                // handler and printed; a failure to parse the outer object is
                                // logged with the raw response instead.
                                JSONArray jsonarray = json.getJSONArray("kelimeler");
                                System.out.println("burada1");
                                // Parallel arrays: index i holds one kelime and its matching
                                // anlam.
                                String[] bol_kelimeler  = new String[jsonarray.length()];
                                String[] bol_anlamlar = new String[jsonarray.length()];
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject obj = jsonarray.getJSONObject(i);
                                    System.out.println("burada2");
                                    bol_kelimeler[i] = obj.getString("kelime");
                                    bol_anlamlar[i] = obj.getString("anlam");
                                }
                                // Reached only after every entry parsed; one missing "kelime" or
                                // "anlam" skips the whole display.
                                baslatalim(bol_kelimeler, bol_anlamlar);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only printed; no retry is made and no words appear.
                        System.out.println(error.getMessage());
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the server
                Map<String, String> params = new HashMap<String, String>();

                // gcode is whatever the preferences held at startup, possibly null if none was
                // stored.
                params.put("gcode", gcode);
                params.put("did", did);
                params.put("page", page);

                return params;
            }
        };
        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    public void baslatalim(final String[] bol_kelimeler,final String[] bol_anlamlar){
        // Index of the last word, where the cursor wraps; for 5 words it is 4.
        final int sifirlama_degeri =  bol_kelimeler.length - 1;
        // For example, screen_width 1080 with 5 words gives 1080 / 5 = 216 per word.
        birim_width = screen_width / (sifirlama_degeri + 1);
        // Delay 0 shows the first word immediately, then a new one every 2300 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer fires on a background thread, but views and the cursor are only
                // touched on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        System.out.println("gosterilen_kelime:" + gosterilen_kelime);
                        kelime.setText(bol_kelimeler[gosterilen_kelime]);
                        anlam.setText(bol_anlamlar[gosterilen_kelime]);
                        // With 216 per word, showing index 2 gives 216 * 3 = 648; the last word
                        // (index 4) gives 1080, the full width.
                        params.width = birim_width * (gosterilen_kelime + 1);
                        ht_linear.setLayoutParams(params);
                        int ringerMode = audio.getRingerMode();
                        // Speech runs only in normal ringer mode; vibrate and silent both skip it.
                        if ( ringerMode != AudioManager.RINGER_MODE_SILENT){
                            if ( ringerMode == AudioManager.RINGER_MODE_NORMAL ){
                                tts.setSpeechRate(0.77f);
                                // QUEUE_FLUSH drops any unfinished earlier word before speaking
                                // this one.
                                tts.speak(bol_kelimeler[gosterilen_kelime], TextToSpeech.QUEUE_FLUSH,null);
                            }
                        }
                        // After the last word the cursor returns to 0, so the bar shrinks to one
                        // unit and the cycle repeats until the timer is cancelled.
                        if ( gosterilen_kelime == sifirlama_degeri  ){ gosterilen_kelime = 0;}else {
                            gosterilen_kelime += 1;
                        }
                    }
                });
            }
        }, 0, 2300);
    }

}
