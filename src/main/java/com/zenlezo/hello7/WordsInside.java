/*
 * Runs a 35-question drill over seven words whose texts, options, GIF addresses and question ids
 * come from SharedPreferences keys kelime1_* to kelime7_*. Questions 1–15 cover words 1–3, 16–25
 * cover words 4–5 and 26–35 cover words 6–7. Each block goes through GIF cards, two
 * multiple-choice rounds, a typing round and a listening round, linked by delayed Handler
 * callbacks. Each screen stores its number under "soru", and the quiz screens also store their
 * mode under "from", so onCreate can reopen them. Wrong answers queue question numbers in
 * yanlis_list, which checkPart1–3 replay before the next block or Home.
 */
package com.zenlezo.hello7;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * All drill state lives in these fields, shared by the getSoruN methods, their click listeners and
 * the Handler callbacks they post. A callback keeps its own screen's answer word, question id and
 * par_from in captured final locals. Anything it reads from a field, such as kelime_id or
 * yanlis_list, reflects whichever screen set that field last.
 */
public class WordsInside extends AppCompatActivity {

    /**
     * page tells the GIF continue button which word card is showing. onCreate starts it at 1 for
     * getSoru1, and getSoru2, 3, 16, 17, 26 and 27 set their own number. getSoru15, 25 and 35 also
     * set it, to values the button has no branch for.
     */
    int page, seen;
    ImageView gifImageView;
    /**
     * The three sentence icons share one action, getSampleSentence, which works on the word in
     * kelime_id.
     */
    ImageView sentence1_iv;
    ImageView sentence2_iv;
    ImageView sentence3_iv;
    ImageView pause_iv;
    ImageView ses_iv;
    /**
     * Text of the kelimeN_anlami key shown under the word on the current GIF card.
     */
    String kelime_tr;
    /**
     * Counts correct choice taps inside this activity instance; it starts at 0 and is never
     * stored. The progress bar's starting width comes from the intent extra of the same name
     * instead.
     */
    int dogru_count;
    /**
     * kelime_eng is the word the speaker icon reads; GIF and listening screens set it, while
     * choice and typing screens leave the previous value. _gcode goes out as the gcode field of
     * every answer POST. kel, op1 and op2 carry the right answer and the two distractors into
     * soru_cek.
     */
    String kelime_eng, _gcode, _purchased, op1, op2, kel;
    /**
     * eng_kelime_tw and tr_kelime_tw belong to the GIF card; entr_kelime_tw is the prompt on the
     * choice card.
     */
    TextView eng_kelime_tw, tr_kelime_tw, entr_kelime_tw;
    /**
     * yazi_eng_tw is the prompt on the typing card; listen_right_tw and listen_wrong_tw show the
     * correction on the listening card after a wrong answer.
     */
    TextView yazi_eng_tw, listen_right_tw, listen_wrong_tw;
    Button gif_cont_btn;
    /**
     * The four card containers: each setX screen method hides all of them and shows one.
     * cerceve_layout is the frame whose width sets the size of one progress step.
     */
    RoundKornerRelativeLayout gif_layout, entr_layout, cerceve_layout, listen_yazi_layout;
    /**
     * Bar whose width grows by one step per correct answer or GIF continue tap.
     */
    LinearLayout progress_layout;
    /**
     * Three answer buttons: soru_cek writes the right answer into the one at optionIndex, and
     * testOptions wires each button to the matching outcome.
     */
    Button entr_opt1_btn, entr_opt2_btn, entr_opt3_btn;
    // Index of the option button holding the correct answer, chosen randomly in soru_cek
    int optionIndex;
    /**
     * kelime_id identifies the current word and is what the sample-sentence icons pass on;
     * kelime_gif is the address Glide loads for the current GIF card.
     */
    String kelime_id, kelime_gif, st;
    // Tren yazi layout --->
    RoundKornerRelativeLayout tren_yazi_layout;
    /**
     * Submit button of the typing card. Its label follows whether yazi_eng_et is empty, and each
     * typing question replaces its click listener.
     */
    Button yazi_eng_btn;
    EditText yazi_eng_et;
    /**
     * yazi_wrong_tw and yazi_right_tw show the struck-through typed text and the right word after
     * a wrong answer; qutitle_tv carries the instruction string of each screen.
     */
    TextView yazi_wrong_tw, yazi_right_tw, qutitle_tv;
    // <--- SONU
    // Dinle yazi layout --->
    EditText listen_eng_et;
    /**
     * Submit button of the listening card, handled like yazi_eng_btn: disabled on each tap and
     * enabled again by setListenAndWrite.
     */
    Button listen_eng_btn;
    // <--- SONU
    int from_gelen;
    /**
     * The activity itself, used to build the SampleSentence intent and to read the request tag
     * string.
     */
    Context context;
    /**
     * sP holds every key this class reads: the word data kelimeN_*, the resume keys "soru" and
     * "from", the queue "yanlis_list", plus "purchased" and "admob".
     */
    SharedPreferences sP;
    /**
     * The single editor used for all writes. commit stores synchronously, so a checkPartN that
     * reads sP right after a write sees the list just written.
     */
    SharedPreferences.Editor prefEditor;
    /**
     * Question numbers answered wrong, in retry order; during a retry the head is the question on
     * screen. It is written back after every change in its toString form, for example "[5, 12]".
     * The capacity of 15 only presizes the list.
     */
    List<Integer> yanlis_list = new ArrayList<Integer>(15);
    /**
     * Question number to open in onCreate, read from "soru"; 1 when nothing is stored.
     */
    int soru_ici;
    /**
     * Endpoint that receives a gcode and soruid form pair for each correct answer or GIF continue
     * tap.
     */
    private static final String url_hello7_cevap_ver_yeni = "https://www.words-app.example/cevap_ver_yeni/";
    /**
     * Speech engine for the spoken words; created in onCreate and shut down in onDestroy.
     */
    TextToSpeech tts;
    int _admob;
    RelativeLayout.LayoutParams lp;
    /**
     * Queried before every sound or speech call, because output happens only in normal ringer
     * mode.
     */
    AudioManager audio;
    /**
     * Interstitial created and loading from onCreate; getSoru1 attaches the listener that shows
     * it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Binds the views and restores the stored question and wrong-answer queue. It then prepares
     * speech, sound and ad objects and opens the screen numbered by "soru" in the mode stored
     * under "from". The listeners set at the end serve every screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.words_inside);
        // getSoru1 does not set page, so this value routes the first continue tap to word 2's
        // card.
        page = 1;
        seen = 0;
        // Resume point: "soru" defaults to 1 and "from" to 1, so with nothing stored the drill
        // starts at question 1, where the mode plays no part.
        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);
        _gcode = sP.getString(getString(R.string.sP_gcode), null);
        _purchased = sP.getString("purchased", null);
        soru_ici = sP.getInt("soru", 1);
        from_gelen = sP.getInt("from", 1);
        _admob = sP.getInt("admob", 2);
        context = this;

        prefEditor = sP.edit();
        gifImageView = (ImageView) findViewById(R.id.gif_imageview);
        gif_layout = (RoundKornerRelativeLayout) findViewById(R.id.gif_layout);
        entr_layout = (RoundKornerRelativeLayout) findViewById(R.id.entr_layout);
        tren_yazi_layout = (RoundKornerRelativeLayout) findViewById(R.id.tren_yazi_layout);
        listen_yazi_layout = (RoundKornerRelativeLayout) findViewById(R.id.listen_yazi_layout);

        eng_kelime_tw = (TextView) findViewById(R.id.eng_kelime_tw);
        tr_kelime_tw = (TextView) findViewById(R.id.tr_kelime_tw);

        gif_cont_btn = (Button) findViewById(R.id.gif_cont_button);

        entr_kelime_tw = (TextView) findViewById(R.id.entr_kelime_tw);
        entr_opt1_btn = (Button) findViewById(R.id.entr_opt1_tw);
        entr_opt2_btn = (Button) findViewById(R.id.entr_opt2_tw);
        entr_opt3_btn = (Button) findViewById(R.id.entr_opt3_tw);

        yazi_eng_tw = (TextView) findViewById(R.id.yazi_eng_tw);
        yazi_right_tw = (TextView) findViewById(R.id.yazi_right_tw);
        yazi_wrong_tw = (TextView) findViewById(R.id.yazi_wrong_tw);
        yazi_eng_btn = (Button) findViewById(R.id.yazi_eng_btn);
        yazi_eng_et = (EditText) findViewById(R.id.yazi_eng_et);

        listen_right_tw = (TextView) findViewById(R.id.listen_right_tw);
        listen_wrong_tw = (TextView) findViewById(R.id.listen_wrong_tw);
        listen_eng_btn = (Button) findViewById(R.id.listen_eng_btn);
        listen_eng_et = (EditText) findViewById(R.id.listen_eng_et);

        cerceve_layout = (RoundKornerRelativeLayout) findViewById(R.id.cerceve_layout);
        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);

        sentence1_iv = (ImageView) findViewById(R.id.sentence1_iv);
        sentence2_iv = (ImageView) findViewById(R.id.sentence2_iv);
        sentence3_iv = (ImageView) findViewById(R.id.sentence3_iv);

        ses_iv = (ImageView) findViewById(R.id.ses_imageview);

        qutitle_tv = (TextView) findViewById(R.id.qutitle_tv);
        pause_iv = (ImageView) findViewById(R.id.pause_iv);

        lp = (RelativeLayout.LayoutParams) progress_layout.getLayoutParams();

        // Only option 1 gets the selector colour here; clearEngTrButtons gives all three buttons
        // the same selector whenever a choice screen opens.
        entr_opt1_btn.setTextColor(getResources().getColorStateList(R.color.black_text_selector));

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Loading starts now so the ad may already be ready when getSoru1 sets a listener that
        // shows it on load.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // On SDK levels above JELLY_BEAN the thread policy is replaced with permitAll, so disk or
        // network work on the main thread raises no StrictMode penalty.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // onInit sets US English at 0.77 times the normal speech rate without checking the status.
        // speak repeats the rate before each utterance, while ttsSpeak relies on this setting.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                tts.setLanguage(Locale.US);
                tts.setSpeechRate(0.77f);
            }
        });


        // The submit label tracks the field: any text shows the soru_done string and an empty
        // field shows soru_cant_remember. The click handler is the same either way, so an empty
        // answer is judged like any other.
        yazi_eng_et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    yazi_eng_btn.setText(getString(R.string.soru_done));
                } else {
                    yazi_eng_btn.setText(getString(R.string.soru_cant_remember));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same label rule for the listening card's submit button.
        listen_eng_et.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    listen_eng_btn.setText(getString(R.string.soru_done));
                } else {
                    listen_eng_btn.setText(getString(R.string.soru_cant_remember));
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // A stored list of at least one number has more than two characters, as "[4]" has three.
        // An empty list stores "[]" and a missing key yields the default "aa", both two
        // characters, so parseStringArray only receives a non-empty list here.
        if (sP.getString("yanlis_list", "aa").length() > 2) {
            String gelen = sP.getString("yanlis_list", "aa");
            yanlis_list = parseStringArray(gelen);
        }

        // Postponed 200 ms so the frame has been laid out; before layout getWidth returns 0 and
        // the bar would stay at width 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // One step is a 35th of the frame width, using integer division. A 700 px frame
                // gives 20 px, and an intent dogru_count of 5 starts the bar at 100 px. A 710 px
                // frame also gives 20 px, and the 10 px remainder is never drawn.
                int yeni_width1 = cerceve_layout.getWidth() / 35;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progress_layout.getLayoutParams();
                lp.width = getIntent().getIntExtra("dogru_count", 0) * yeni_width1;
                System.out.println("dogru: " + getIntent().getIntExtra("dogru_count", 0));
                progress_layout.setLayoutParams(lp);
            }
        }, 200);

        // Reopens the stored question. 1–3, 16, 17, 26 and 27 are GIF cards; 4–6, 18, 19, 28 and
        // 29 show the word with kelimeN_anlami options; 7–9, 20, 21, 30 and 31 are the reverse.
        // 10–12, 22, 23, 32 and 33 are typing and 13–15, 24, 25, 34 and 35 are listening. A number
        // outside 1–35 opens nothing.
        switch (soru_ici) {
            // GIF cards 1–3 call their getSoruN directly, without setGifLayout's hiding, animation
            // and keyboard handling.
            case 1:
                getSoru1();
                break;
            case 2:
                getSoru2();
                break;
            case 3:
                getSoru3();
                break;
            case 4:
                setEngToTurkish(4, from_gelen);
                break;
            case 5:
                setEngToTurkish(5, from_gelen);
                break;
            case 6:
                setEngToTurkish(6, from_gelen);
                break;
            case 7:
                setTurkishtoEng(7, from_gelen);
                break;
            case 8:
                setTurkishtoEng(8, from_gelen);
                break;
            case 9:
                setTurkishtoEng(9, from_gelen);
                break;
            case 10:
                setWriteEngFromTur(10, from_gelen);
                break;
            case 11:
                setWriteEngFromTur(11, from_gelen);
                break;
            case 12:
                setWriteEngFromTur(12, from_gelen);
                break;
            case 13:
                setListenAndWrite(13, from_gelen);
                break;
            case 14:
                setListenAndWrite(14, from_gelen);
                break;
            case 15:
                setListenAndWrite(15, from_gelen);
                break;
            case 16:
                setGifLayout(16);
                break;
            case 17:
                setGifLayout(17);
                break;
            case 18:
                setEngToTurkish(18, from_gelen);
                break;
            case 19:
                setEngToTurkish(19, from_gelen);
                break;
            case 20:
                setTurkishtoEng(20, from_gelen);
                break;
            case 21:
                setTurkishtoEng(21, from_gelen);
                break;
            case 22:
                setWriteEngFromTur(22, from_gelen);
                break;
            case 23:
                setWriteEngFromTur(23, from_gelen);
                break;
            case 24:
                setListenAndWrite(24, from_gelen);
                break;
            case 25:
                setListenAndWrite(25, from_gelen);
                break;
            case 26:
                setGifLayout(26);
                break;
            case 27:
                setGifLayout(27);
                break;
            case 28:
                setEngToTurkish(28, from_gelen);
                break;
            case 29:
                setEngToTurkish(29, from_gelen);
                break;
            case 30:
                setTurkishtoEng(30, from_gelen);
                break;
            case 31:
                setTurkishtoEng(31, from_gelen);
                break;
            case 32:
                setWriteEngFromTur(32, from_gelen);
                break;
            case 33:
                setWriteEngFromTur(33, from_gelen);
                break;
            case 34:
                setListenAndWrite(34, from_gelen);
                break;
            case 35:
                setListenAndWrite(35, from_gelen);
                break;
        }
        //INGILIZCE SES

        ses_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads kelime_eng at tap time, so on choice and typing screens it speaks the last
                // word a GIF or listening screen stored.
                System.out.println("kelimele eng: " + kelime_eng);
                ttsSpeak(kelime_eng);
            }
        });

//SONRAKI SAYFAYA GEÇIS

        gif_cont_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Each continue tap adds one progress step at once. The word's soru1 id is then
                // posted and the correct sound plays, and the next card opens 600 ms after the
                // tap.
                progressLayout();
                // Page 1 posts and plays the sound after 100 ms; the other pages play at once and
                // post together with the screen change.
                if (page == 1) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The soru1 id of word 1 is the question id sent for the first GIF
                            // card.
                            String id_al = sP.getString("kelime1_soru1_id", null);
                            sendQuestionData(id_al);
                            dogru_ses();
                        }
                    }, 100);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Word 2's card opens 500 ms after the post, 600 ms after the tap.
                            setGifLayout(2);
                        }
                    }, 600);
                } else if (page == 2) {
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime2_soru1_id", null);
                            sendQuestionData(id_al);
                            setGifLayout(3);
                        }
                    }, 600);
                } else if (page == 3) {
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime3_soru1_id", null);
                            sendQuestionData(id_al);
                            // The block's last GIF hands over to question 4 with mode 0, starting
                            // the forward run through questions 4–15.
                            gif_layout.setVisibility(View.GONE);
                            setEngToTurkish(4, 0);
                        }
                    }, 600);
                } else if (page == 16) {
                    // Block 2's cards: page 16 posts word 4's soru1 id and opens word 5's card;
                    // page 17 posts word 5's id and opens question 18.
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime4_soru1_id", null);
                            sendQuestionData(id_al);
                            setGifLayout(17);
                        }
                    }, 600);
                } else if (page == 17) {
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime5_soru1_id", null);
                            sendQuestionData(id_al);
                            gif_layout.setVisibility(View.GONE);
                            setEngToTurkish(18, 0);
                        }
                    }, 600);
                } else if (page == 26) {
                    // Block 3's cards: page 26 posts word 6's soru1 id and opens word 7's card;
                    // page 27 posts word 7's id and opens question 28.
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime6_soru1_id", null);
                            sendQuestionData(id_al);
                            setGifLayout(27);
                        }
                    }, 600);
                } else if (page == 27) {
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String id_al = sP.getString("kelime7_soru1_id", null);
                            sendQuestionData(id_al);
                            gif_layout.setVisibility(View.GONE);
                            setEngToTurkish(28, 0);
                        }
                    }, 600);
                }
            }
        });

        pause_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pause icon returns to Home and finishes this activity. Because each screen
                // stored "soru" when it opened, reopening the activity lands on the same screen.
                Intent intent = new Intent(WordsInside.this, Home.class);
                startActivity(intent);
                finish();
            }

        });
        // ORNEK CUMLELER
        sentence1_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSampleSentence();

            }
        });
        // ORNEK CUMLELER2
        sentence2_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSampleSentence();
            }
        });
        // ORNEK CUMLELER3
        sentence3_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSampleSentence();
            }
        });
    }

    private void getSampleSentence() {
        // Opens SampleSentence with kelime_id only when it equals one of the stored kelime1_id to
        // kelime7_id values. All seven branches act alike, so any match opens it and no match does
        // nothing. A question screen must have set kelime_id before the first tap.
        if (kelime_id.equals(sP.getString("kelime1_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime2_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime3_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime4_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime5_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime6_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        } else if (kelime_id.equals(sP.getString("kelime7_id", null))) {
            Intent intent = new Intent(context, SampleSentence.class);
            intent.putExtra("kelimeid", kelime_id);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the speech engine created in onCreate; delayed speak callbacks after this point no
        // longer have a working engine.
        tts.shutdown();
    }

    /**
     * The sound plays only in normal ringer mode. In silent and vibrate modes nothing is played;
     * a played sound releases its player when it ends.
     */
    private void dogru_ses() {
        // The ringer mode is read at each call, so switching to silent during the drill takes
        // effect on the next answer.
        int mode = audio.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                MediaPlayer correct = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                correct.setOnCompletionListener(MediaPlayer::release);
                correct.start();
                break;
        }

    }

    private void ttsSpeak(String kelime) {
        // Speaks only in normal ringer mode. QUEUE_FLUSH drops anything still being spoken or
        // queued, so a new tap cuts off the previous word. The rate set in onInit applies.
        int mode = audio.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                tts.speak(kelime, TextToSpeech.QUEUE_FLUSH, null);
                break;
        }

    }

    private void yanlis_ses() {
        // Plays R.raw.wrong under the same ringer rule as dogru_ses, and its player is also
        // released on completion.
        int mode = audio.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                MediaPlayer wrong = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                wrong.setOnCompletionListener(MediaPlayer::release);
                wrong.start();
                break;
        }

    }

    private void speak(final String text) {
        // Like ttsSpeak, but sets the rate to 0.77 again before speaking; the listening screens
        // call it directly or through delayed callbacks.
        int mode = audio.getRingerMode();

        switch (mode) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
            case AudioManager.RINGER_MODE_NORMAL:

                tts.setSpeechRate(0.77f);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                break;
        }
    }

    private void goneAllLayouts() {
        // Hides all four cards. Every setX screen method calls it before showing its own card, so
        // only one card is visible after a screen change.
        listen_yazi_layout.setVisibility(View.GONE);
        tren_yazi_layout.setVisibility(View.GONE);
        entr_layout.setVisibility(View.GONE);
        gif_layout.setVisibility(View.GONE);
    }

    // iNGILIZCE KELIME SAYFASI
    private void setGifLayout(int par_page) {
        // Shows the GIF card with a bounce animation and closes any keyboard left by a typing or
        // listening screen. It fills the card for pages 2, 3, 16, 17, 26 or 27; any other number
        // shows the card with its previous content.
        goneAllLayouts();
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        gif_layout.setVisibility(View.VISIBLE);
        gif_layout.startAnimation(bounce);
        // listen_eng_et's window token is the activity window's, so this closes the keyboard
        // whichever field opened it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listen_eng_et.getWindowToken(), 0);
        switch (par_page) {
            case 2:
                getSoru2();
                break;
            case 3:
                getSoru3();
                break;
            case 16:
                getSoru16();
                break;
            case 17:
                getSoru17();
                break;
            case 26:
                getSoru26();
                break;
            case 27:
                getSoru27();
                break;
        }

    }

    // TURKISCE KELIME SAYFASI
    private void setEngToTurkish(int par_soru, int par_from) {
        // Opens a choice screen that shows the word and offers kelimeN_anlami texts. Button
        // colours and enabled state are reset before getSoruN fills the texts and sets listeners,
        // since the previous answer left the buttons disabled and coloured.
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listen_eng_et.getWindowToken(), 0);
        goneAllLayouts();
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        entr_layout.setVisibility(View.VISIBLE);
        entr_layout.startAnimation(bounce);
        // Clearing before enabling, or the reverse as setTurkishtoEng does, gives the same result.
        clearEngTrButtons();
        enTrButtonEnabled();


        switch (par_soru) {
            case 4:
                getSoru4(par_from);
                break;
            case 5:
                getSoru5(par_from);
                break;
            case 6:
                getSoru6(par_from);
                break;
            case 18:
                getSoru18(par_from);
                break;
            case 19:
                getSoru19(par_from);
                break;
            case 28:
                getSoru28(par_from);
                break;
            case 29:
                getSoru29(par_from);
                break;
        }

    }

    /**
     * Opens a choice screen in the reverse direction, with the prompt from kelimeN_anlami and
     * kelimeN_kelime options, and the same button reset.
     */
    private void setTurkishtoEng(int par_soru, int par_from) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(listen_eng_et.getWindowToken(), 0);
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        goneAllLayouts();
        entr_layout.setVisibility(View.VISIBLE);
        entr_layout.startAnimation(bounce);
        enTrButtonEnabled();
        clearEngTrButtons();
        switch (par_soru) {
            case 7:
                getSoru7(par_from);
                break;
            case 8:
                getSoru8(par_from);
                break;
            case 9:
                getSoru9(par_from);
                break;
            case 20:
                getSoru20(par_from);
                break;
            case 21:
                getSoru21(par_from);
                break;
            case 30:
                getSoru30(par_from);
                break;
            case 31:
                getSoru31(par_from);
                break;
        }

    }

    /**
     * Opens the typing card and forces the keyboard up with SHOW_FORCED. It stays open until a GIF
     * screen, choice screen or the final step hides it explicitly.
     */
    private void setWriteEngFromTur(int par_soru, int par_from) {
        goneAllLayouts();
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        tren_yazi_layout.setVisibility(View.VISIBLE);
        tren_yazi_layout.startAnimation(bounce);
        // klavye ac
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Each done tap disables the button so the answer counts once; the next question enables it.
        yazi_eng_btn.setEnabled(true);
        // Every case except 33 brings the input back here; getSoru33 does that step itself.
        switch (par_soru) {
            case 10:
                showWriteEngEdittexxt();
                getSoru10(par_from);
                break;
            case 11:
                showWriteEngEdittexxt();
                getSoru11(par_from);
                break;
            case 12:
                showWriteEngEdittexxt();
                getSoru12(par_from);
                break;
            case 22:
                showWriteEngEdittexxt();
                getSoru22(par_from);
                break;
            case 23:
                showWriteEngEdittexxt();
                getSoru23(par_from);
                break;
            case 32:
                showWriteEngEdittexxt();
                getSoru32(par_from);
                break;
            case 33:
                getSoru33(par_from);
                break;

        }

    }

    /**
     * Opens the listening card. The field gets focus first because showSoftInput acts on the
     * focused view, and the submit button is enabled again after the previous tap disabled it.
     */
    private void setListenAndWrite(int par_soru, int par_from) {
        final Animation bounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        goneAllLayouts();
        listen_yazi_layout.setVisibility(View.VISIBLE);
        listen_yazi_layout.startAnimation(bounce);
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        listen_eng_et.requestFocus();
        imm.showSoftInput(listen_eng_et, 0);
        listen_eng_btn.setEnabled(true);
        switch (par_soru) {
            case 13:
                getSoru13(par_from);
                break;
            case 14:
                getSoru14(par_from);
                break;
            case 15:
                getSoru15(par_from);
                break;
            case 24:
                getSoru24(par_from);
                break;
            case 25:
                getSoru25(par_from);
                break;
            case 34:
                getSoru34(par_from);
                break;
            case 35:
                getSoru35(par_from);
                break;
        }

    }

    /**
     * Replaces the input with the correction: the right word, plus the typed text with a
     * strike-through flag. The typed text is read after the field is hidden, and hiding leaves the
     * field's contents in place.
     */
    private void showWriteEngYanlis(String right) {
        yazi_eng_et.setVisibility(View.GONE);
        yazi_eng_btn.setVisibility(View.GONE);
        yazi_right_tw.setText(right);
        yazi_wrong_tw.setText(yazi_eng_et.getText().toString());
        yazi_wrong_tw.setVisibility(View.VISIBLE);
        yazi_right_tw.setVisibility(View.VISIBLE);
        // The flag stays set on this view; showWriteEngEdittexxt hides the view again before the
        // next question, so the flag is never cleared.
        yazi_wrong_tw.setPaintFlags(yazi_wrong_tw.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Listening-card counterpart of showWriteEngYanlis.
     */
    private void showListenWriteYanlis(String right) {
        listen_eng_et.setVisibility(View.GONE);
        listen_eng_btn.setVisibility(View.GONE);
        listen_right_tw.setText(right);
        listen_wrong_tw.setText(listen_eng_et.getText().toString());
        listen_wrong_tw.setVisibility(View.VISIBLE);
        listen_right_tw.setVisibility(View.VISIBLE);
        listen_wrong_tw.setPaintFlags(listen_wrong_tw.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Clears the typed text and sets the submit background to a fixed colour, undoing the colour a
     * correct answer applied.
     */
    private void defaultWriteEng() {
        yazi_eng_et.setText("");
        yazi_eng_btn.setBackgroundColor(Color.parseColor("#09417c"));
    }

    /**
     * Widens the bar by one step of frame width / 35. Seven words with five screens each make 35
     * questions, and a question adds its step only when answered correctly, forward or on retry.
     * Example: a 700 px frame takes a 240 px bar to 260 px.
     */
    private void progressLayout() {
        int yeni_width1 = cerceve_layout.getWidth() / 35;
        System.out.println("cerceve_layout.getWidth(): " + cerceve_layout.getWidth());
        System.out.println("yeni_width1: " + yeni_width1);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progress_layout.getLayoutParams();
        // Adds to the current width rather than recomputing it from a count, so the result builds
        // on the width set in onCreate's delayed callback.
        lp.width += yeni_width1;
        System.out.println("lp: " + lp.width);
        progress_layout.setLayoutParams(lp);
    }

    private void speakWord(final String word) {
        // Speaks the word 150 ms later through ttsSpeak; the GIF cards and question 25 use this
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ttsSpeak(word);
            }
        }, 150);
    }

    /**
     * Turns the stored toString form back into numbers: "[10, 4]" loses its brackets to give "10,
     * 4", then splits into "10" and "4", giving [10, 4]. It needs at least one number, because
     * "[]" leaves an empty string and parseInt throws on that. The callers therefore check the
     * length first.
     */
    private List<Integer> parseStringArray(String parsed) {
        List<Integer> yanlis_question_list = new ArrayList<Integer>(15);
        String ss = parsed.substring(1, parsed.length() - 1);
        System.out.println("parse edilmis: " + ss);
        // Depends on the ", " separator that List.toString writes; other spacing would leave a
        // leading space that parseInt rejects.
        String[] array = ss.split(", ");
        for (String k : array) {

            yanlis_question_list.add(Integer.parseInt(k));
        }
        System.out.println("list array : " + yanlis_question_list.toString());
        return yanlis_question_list;
    }

    /**
     * First GIF card, reached only from onCreate when the stored question is 1. Unless the
     * "purchased" value equals "devam", it sets a listener that shows the interstitial as soon as
     * it finishes loading. It stores "soru" 1 but no mode.
     */
    private void getSoru1() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));

        if (!_purchased.equals("devam")) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }


        System.out.println("soru1de iki kere çalıştı");
        gif_layout.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.SOURCE keeps the downloaded GIF data on disk for later loads; while
        // loading and on failure the card shows R.drawable.loading.
        kelime_gif = sP.getString("kelime1_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime1_kelime", null);
        // Storing "soru" lets a restart reopen this card.
        prefEditor.putInt("soru", 1);
        prefEditor.commit();
        kelime_id = sP.getString("kelime1_id", null);
        // Speech starts 150 ms later, while the card's texts are set now.
        speakWord(kelime_eng);
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime1_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
        seen = 1;
        System.out.println("seen soru1: " + seen);
    }

    /**
     * Second GIF card, for word 2. Setting page to 2 makes the next continue tap post word 2's
     * soru1 id and open word 3.
     */
    private void getSoru2() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        page = 2;
        gif_layout.setVisibility(View.VISIBLE);
        kelime_gif = sP.getString("kelime2_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime2_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 2);
        prefEditor.commit();
        kelime_id = sP.getString("kelime2_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime2_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    /**
     * Third GIF card, for word 3; page 3 sends the next continue tap to question 4 in forward
     * mode.
     */
    private void getSoru3() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        gif_layout.setVisibility(View.VISIBLE);
        page = 3;
        kelime_gif = sP.getString("kelime3_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime3_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 3);
        kelime_id = sP.getString("kelime3_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime3_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    //Engtoturkishlist order kelime 1
    private void getSoru4(int par_from) {
        // Question 4 shows word 1 and offers its kelimeN_anlami text with two distractors.
        // soru_cek must run before testOptions, which wires the buttons by the optionIndex
        // soru_cek picked. Type 1 with next 5 keeps the following screen the same kind, and a
        // wrong tap queues 5 - 1 = 4.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime1_id", null);
        entr_kelime_tw.setText(sP.getString("kelime1_kelime", null));
        kel = sP.getString("kelime1_anlami", null);
        op1 = sP.getString("kelime1_secenek1_anlami", null);
        op2 = sP.getString("kelime1_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 4);
        // Stored together with "soru", so a restart during the retry phase reopens this question
        // as a retry.
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(1, 5, par_from, sP.getString("kelime1_soru2_id", null));
    }

    /**
     * Question 5, the same choice for word 2, leading to question 6; the print only logs the bar
     * width.
     */
    private void getSoru5(int par_from) {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        System.out.println("kelimeler2: " + lp.width);
        kelime_id = sP.getString("kelime2_id", null);
        entr_kelime_tw.setText(sP.getString("kelime2_kelime", null));
        kel = sP.getString("kelime2_anlami", null);
        op1 = sP.getString("kelime2_secenek1_anlami", null);
        op2 = sP.getString("kelime2_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 5);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(1, 6, par_from, sP.getString("kelime2_soru2_id", null));
    }

    //Engtoturkishlist order kelime 3
    private void getSoru6(int par_from) {
        // Question 6, for word 3. Type 2 switches the follow-up to setTurkishtoEng, so the forward
        // run continues with question 7.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        entr_kelime_tw.setText(sP.getString("kelime3_kelime", null));
        kelime_id = sP.getString("kelime3_id", null);
        kel = sP.getString("kelime3_anlami", null);
        op1 = sP.getString("kelime3_secenek1_anlami", null);
        op2 = sP.getString("kelime3_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 6);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 7, par_from, sP.getString("kelime3_soru2_id", null));
    }

    //Turkishtoenglishlist order kelime 1
    private void getSoru7(int par_from) {
        // Question 7 runs in the reverse direction. The prompt is word 1's kelimeN_anlami text,
        // and the options are word 1 and its two kelime distractors. It leads to question 8.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime1_id", null);
        entr_kelime_tw.setText(sP.getString("kelime1_anlami", null));
        kel = sP.getString("kelime1_kelime", null);
        op1 = sP.getString("kelime1_secenek1_kelime", null);
        op2 = sP.getString("kelime1_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 7);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 8, par_from, sP.getString("kelime1_soru3_id", null));
    }

    //Turkishtoenglishlist order kelime 2
    private void getSoru8(int par_from) {
        // Question 8, reverse choice for word 2, leading to question 9.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime2_id", null);
        entr_kelime_tw.setText(sP.getString("kelime2_anlami", null));
        kel = sP.getString("kelime2_kelime", null);
        op1 = sP.getString("kelime2_secenek1_kelime", null);
        op2 = sP.getString("kelime2_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 8);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 9, par_from, sP.getString("kelime2_soru3_id", null));
    }
//Turkishtoenglishlist order kelime 3


    private void getSoru9(int par_from) {
        // Question 9, for word 3. Type 3 makes the forward follow-up the typing card with question
        // 10.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime3_id", null);
        entr_kelime_tw.setText(sP.getString("kelime3_anlami", null));
        kel = sP.getString("kelime3_kelime", null);
        op1 = sP.getString("kelime3_secenek1_kelime", null);
        op2 = sP.getString("kelime3_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 9);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(3, 10, par_from, sP.getString("kelime3_soru3_id", null));
    }


    //Writeenglishfromturkish order kelime 1
    private void getSoru10(int par_from) {
        // Question 10: the user types word 1 for its kelimeN_anlami prompt. A new click listener
        // replaces the previous screen's one, capturing par_from and this word's soru4 id.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime1_id", null);
        yazi_eng_tw.setText(sP.getString("kelime1_anlami", null));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        yazi_eng_et.setText("");
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        prefEditor.putInt("soru", 10);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        final String soru_id = sP.getString("kelime1_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime1_kelime", null);
                // An answer matches when the input, trimmed and lowercased with US rules, equals
                // the stored word exactly. "  Apple " matches "apple", but a stored "Apple" can
                // never match because the input is lowercased.
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    // After 500 ms the forward run goes to question 11. A retry drops the queue
                    // head, which is this question, stores the queue and asks checkPart1 for the
                    // next one.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(11, 0);
                            } else {
                                // remove(0) takes out the entry checkPart1 opened this screen
                                // from; a wrong retry has already appended the number again at the
                                // tail.
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }

                        }
                    }, 500);
                } else {
                    // Wrong: shows the correction, appends 10 and waits 1000 ms so the correction
                    // stays readable. In a retry with queue [10, 13], the add gives [10, 13, 10]
                    // and remove(0) gives [13, 10]. Question 13 then comes next and 10 returns
                    // after it.
                    showWriteEngYanlis(ok);
                    yanlis_list.add(10);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(11, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    private void getSoru11(int par_from) {
        // Question 11, typing word 2: the forward run leads to question 12, and a retry reports to
        // checkPart1.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime2_id", null);
        // defaultWriteEng and the following setText both clear the field; the background is then
        // set again from R.color.dark_blue.
        defaultWriteEng();
        yazi_eng_et.setText("");
        yazi_eng_tw.setText(sP.getString("kelime2_anlami", null));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        prefEditor.putInt("soru", 11);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        final String soru_id = sP.getString("kelime2_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime2_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(12, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 500);
                } else {
                    showWriteEngYanlis(ok);
                    yanlis_list.add(11);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(12, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * Question 12, typing word 3. It shows the input itself as well, and a forward answer leads to
     * the listening card with question 13.
     */
    private void getSoru12(int par_from) {
        kelime_id = sP.getString("kelime3_id", null);
        showWriteEngEdittexxt();
        defaultWriteEng();
        prefEditor.putInt("soru", 12);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        yazi_eng_et.setText("");
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        yazi_eng_tw.setText(sP.getString("kelime3_anlami", null));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        final String soru_id = sP.getString("kelime3_soru4_id", null);


        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime3_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    dogru_ses();
                    sendQuestionData(soru_id);
                    progressLayout();
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(13, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 500);
                } else {
                    showWriteEngYanlis(ok);
                    yanlis_list.add(12);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(13, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    //LISTEN AND WRITE SORU 1
    private void getSoru13(int par_from) {
        // Question 13: word 1 is spoken 300 ms after the card opens and must be typed. kelime_eng
        // is set so the speaker icon can repeat it. Answers are judged by the same trimmed,
        // US-lowercased exact match as the typing card.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime1_id", null);
        showListenWriteEdittexxt();
        listen_eng_et.requestFocus();
        listen_eng_et.setText("");
        kelime_eng = sP.getString("kelime1_kelime", null);
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        final String kel_1 = sP.getString("kelime1_kelime", null);
        prefEditor.putInt("soru", 13);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime1_soru5_id", null);
        prefEditor.commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                speak(kel_1);
            }
        }, 300);


        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_1)) {
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(14, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }

                        }
                    }, 500);

                } else {
                    yanlis_ses();
                    showListenWriteYanlis(kel_1);
                    // Queues 13; the 1000 ms wait below keeps the correction visible before the
                    // next screen.
                    yanlis_list.add(13);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(14, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }

                        }
                    }, 1000);

                }

            }
        });
    }

    // LISTEN AND WRITE SORU2
    private void getSoru14(int par_from) {
        // Question 14, listening for word 2; the word is spoken at once, without the delay
        // question 13 uses.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime2_id", null);
        showListenWriteEdittexxt();
        listen_eng_et.setText("");
        kelime_eng = sP.getString("kelime2_kelime", null);
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        listen_yazi_layout.setVisibility(View.VISIBLE);
        prefEditor.putInt("soru", 14);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        final String soru_id = sP.getString("kelime2_soru5_id", null);
        final String kel_2 = sP.getString("kelime2_kelime", null);
        speak(kel_2);

        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_2)) {
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // This callback takes the retry path only when par_from is 1, so any
                            // other mode continues forward to question 15. The wrong-answer
                            // callback tests for 0, as the other questions do.
                            if (par_from == 1) {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            } else {
                                setListenAndWrite(15, 0);
                            }
                        }
                    }, 500);

                } else {
                    yanlis_list.add(14);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();
                    showListenWriteYanlis(kel_2);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(15, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    //LISTEN AND WRITE SORU3
    private void getSoru15(int par_from) {
        // Question 15, the last of block 1, listening for word 3. Setting page to 15 has no effect
        // on the continue button, which has no branch for 15.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime3_id", null);
        showListenWriteEdittexxt();
        page = 15;
        kelime_eng = sP.getString("kelime3_kelime", null);
        listen_eng_et.setText("");
        listen_eng_et.setText("");
        listen_yazi_layout.setVisibility(View.VISIBLE);
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        final String kel_3 = sP.getString("kelime3_kelime", null);
        prefEditor.putInt("soru", 15);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime3_soru5_id", null);
        prefEditor.commit();
        speak(kel_3);


        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_3)) {
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // End of the forward run: checkPart1 either replays the queue from its
                            // head in mode 1, or opens block 2's first GIF card if the queue is
                            // empty.
                            if (par_from == 0) {
                                goneAllLayouts();
                                checkPart1();
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }

                        }
                    }, 500);

                } else {
                    yanlis_ses();
                    yanlis_list.add(15);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showListenWriteYanlis(kel_3);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // As on a right answer: a forward run ends the part, a retry first
                            // drops the head of yanlis_list, which is this question.
                            if (par_from == 0) {
                                goneAllLayouts();
                                checkPart1();
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart1();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * First GIF card of block 2, for word 4, reached through setGifLayout(16). Page 16 sends the
     * next continue tap to word 5's card.
     */
    private void getSoru16() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        page = 16;
        kelime_gif = sP.getString("kelime4_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime4_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 16);
        prefEditor.commit();
        kelime_id = sP.getString("kelime4_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime4_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    /**
     * Word 5's card; page 17 makes the continue tap open question 18 in forward mode.
     */
    private void getSoru17() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        page = 17;
        kelime_gif = sP.getString("kelime5_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime5_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 17);
        kelime_id = sP.getString("kelime5_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime5_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    //Engtoturkishlist order kelime 4
    private void getSoru18(int par_from) {
        // Question 18, the word-to-kelimeN_anlami choice for word 4, leading to question 19. A
        // wrong tap queues 18, and a retry returns through checkPart2 because 19 lies in 16–25.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime4_id", null);
        entr_kelime_tw.setText(sP.getString("kelime4_kelime", null));
        kel = sP.getString("kelime4_anlami", null);
        op1 = sP.getString("kelime4_secenek1_anlami", null);
        op2 = sP.getString("kelime4_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 18);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(1, 19, par_from, sP.getString("kelime4_soru2_id", null));
    }

    //Engtoturkishlist order kelime 5
    private void getSoru19(int par_from) {
        // Question 19, for word 5; type 2 makes question 20 the reverse choice.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime5_id", null);
        entr_kelime_tw.setText(sP.getString("kelime5_kelime", null));
        kel = sP.getString("kelime5_anlami", null);
        op1 = sP.getString("kelime5_secenek1_anlami", null);
        op2 = sP.getString("kelime5_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 19);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 20, par_from, sP.getString("kelime5_soru2_id", null));
    }

    //Turkishtoenglishlist order kelime 4
    private void getSoru20(int par_from) {
        // Question 20, reverse choice for word 4, leading to question 21.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime4_id", null);
        entr_kelime_tw.setText(sP.getString("kelime4_anlami", null));
        kel = sP.getString("kelime4_kelime", null);
        op1 = sP.getString("kelime4_secenek1_kelime", null);
        op2 = sP.getString("kelime4_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 20);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 21, par_from, sP.getString("kelime4_soru3_id", null));
    }

    //Turkishtoenglishlist order kelime 5
    private void getSoru21(int par_from) {
        // Question 21, for word 5. Type 3 with next 22 hands over to the typing card, and 22 still
        // routes retries to checkPart2.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime5_id", null);
        entr_kelime_tw.setText(sP.getString("kelime5_anlami", null));
        kel = sP.getString("kelime5_kelime", null);
        op1 = sP.getString("kelime5_secenek1_kelime", null);
        op2 = sP.getString("kelime5_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 21);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(3, 22, par_from, sP.getString("kelime5_soru3_id", null));
    }

    //Writeenglishfromturkish order kelime 4
    private void getSoru22(int par_from) {
        // Question 22, typing word 4: the forward run leads to question 23, and retries of block 2
        // report to checkPart2.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime4_id", null);
        yazi_eng_et.setText("");
        defaultWriteEng();
        yazi_eng_tw.setText(sP.getString("kelime4_anlami", null));
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        prefEditor.putInt("soru", 22);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        final String soru_id = sP.getString("kelime4_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime4_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {

                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(23, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }

                        }
                    }, 500);
                } else {
                    yanlis_list.add(22);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showWriteEngYanlis(ok);
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(23, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    //Writeenglishfromturkish order kelime 5
    private void getSoru23(int par_from) {
        // Question 23, typing word 5; a forward answer opens listening question 24.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime5_id", null);
        defaultWriteEng();
        showWriteEngEdittexxt();
        yazi_eng_et.setText("");
        prefEditor.putInt("soru", 23);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        yazi_eng_tw.setText(sP.getString("kelime5_anlami", null));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        final String soru_id = sP.getString("kelime5_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime5_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    dogru_ses();
                    sendQuestionData(soru_id);
                    progressLayout();
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(24, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 500);
                } else {
                    yanlis_list.add(23);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showWriteEngYanlis(ok);
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(24, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    //LISTEN AND WRITE SORU4
    private void getSoru24(int par_from) {
        // Question 24, listening for word 4, spoken after 300 ms; the forward run leads to
        // question 25.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime4_id", null);
        showListenWriteEdittexxt();
        listen_eng_et.requestFocus();
        listen_eng_et.setText("");
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        kelime_eng = sP.getString("kelime4_kelime", null);
        final String kel_1 = sP.getString("kelime4_kelime", null);
        prefEditor.putInt("soru", 24);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime4_soru5_id", null);
        prefEditor.commit();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                speak(kel_1);
            }
        }, 300);
        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_1)) {
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();

                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(25, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }

                        }
                    }, 500);
                } else {
                    yanlis_ses();
                    yanlis_list.add(24);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showListenWriteYanlis(kel_1);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(25, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 1000);

                }

            }
        });
    }

    //LISTEN AND WRITE SORU5
    private void getSoru25(int par_from) {
        // Question 25 ends block 2, listening for word 5, which speakWord speaks after 150 ms.
        // Either answer in a forward run hands over to checkPart2.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime5_id", null);
        showListenWriteEdittexxt();
        page = 25;
        listen_eng_et.setText("");
        listen_yazi_layout.setVisibility(View.VISIBLE);
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        kelime_eng = sP.getString("kelime5_kelime", null);
        final String kel_3 = sP.getString("kelime5_kelime", null);
        prefEditor.putInt("soru", 25);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime5_soru5_id", null);
        prefEditor.commit();
        speakWord(kel_3);


        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_3)) {
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                // checkPart2 replays block 2's queue or, when the queue is empty,
                                // opens word 6's GIF card.
                                goneAllLayouts();
                                checkPart2();

                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 500);

                } else {
                    yanlis_ses();
                    yanlis_list.add(25);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();

                    showListenWriteYanlis(kel_3);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // As on a right answer: a forward run ends the part, a retry first
                            // drops the head of yanlis_list, which is this question.
                            if (par_from == 0) {
                                goneAllLayouts();
                                checkPart2();
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart2();
                            }
                        }
                    }, 1000);
                }

            }
        });
    }

    /**
     * First GIF card of block 3, for word 6; page 26 sends the continue tap to word 7's card.
     */
    private void getSoru26() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        page = 26;
        gif_layout.setVisibility(View.VISIBLE);
        kelime_gif = sP.getString("kelime6_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime6_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 26);
        prefEditor.commit();
        kelime_id = sP.getString("kelime6_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime6_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    /**
     * Word 7's card; the continue tap opens question 28 in forward mode.
     */
    private void getSoru27() {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_gif));
        page = 27;
        gif_layout.setVisibility(View.VISIBLE);
        kelime_gif = sP.getString("kelime7_gif", null);
        Glide.with(this)
                .load(kelime_gif)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(gifImageView);
        kelime_eng = sP.getString("kelime7_kelime", null);
        speakWord(kelime_eng);
        prefEditor.putInt("soru", 27);
        kelime_id = sP.getString("kelime7_id", null);
        prefEditor.commit();
        eng_kelime_tw.setText(kelime_eng);
        kelime_tr = sP.getString("kelime7_anlami", null);
        tr_kelime_tw.setText(kelime_tr);
    }

    //Engtoturkishlist order kelime 6
    private void getSoru28(int par_from) {
        // Question 28, word-to-kelimeN_anlami choice for word 6, leading to question 29. Next 29
        // is above 25, so retries report to checkPart3.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime6_id", null);
        entr_kelime_tw.setText(sP.getString("kelime6_kelime", null));
        kel = sP.getString("kelime6_anlami", null);
        op1 = sP.getString("kelime6_secenek1_anlami", null);
        op2 = sP.getString("kelime6_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 28);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(1, 29, par_from, sP.getString("kelime6_soru2_id", null));
    }

    //Engtoturkishlist order kelime 7
    private void getSoru29(int par_from) {
        // Question 29, for word 7; type 2 makes question 30 the reverse choice.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime7_id", null);
        entr_kelime_tw.setText(sP.getString("kelime7_kelime", null));
        kel = sP.getString("kelime7_anlami", null);
        op1 = sP.getString("kelime7_secenek1_anlami", null);
        op2 = sP.getString("kelime7_secenek2_anlami", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 29);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 30, par_from, sP.getString("kelime7_soru2_id", null));
    }

    //Turkishtoenglishlist order kelime 6
    private void getSoru30(int par_from) {
        // Question 30, reverse choice for word 6, leading to question 31.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime6_id", null);
        entr_kelime_tw.setText(sP.getString("kelime6_anlami", null));
        kel = sP.getString("kelime6_kelime", null);
        op1 = sP.getString("kelime6_secenek1_kelime", null);
        op2 = sP.getString("kelime6_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 30);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(2, 31, par_from, sP.getString("kelime6_soru3_id", null));
    }

    //Turkishtoenglishlist order kelime 7
    private void getSoru31(int par_from) {
        // Question 31, for word 7; type 3 with next 32 moves on to the typing card.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_what_meaining));
        kelime_id = sP.getString("kelime7_id", null);
        entr_kelime_tw.setText(sP.getString("kelime7_anlami", null));
        kel = sP.getString("kelime7_kelime", null);
        op1 = sP.getString("kelime7_secenek1_kelime", null);
        op2 = sP.getString("kelime7_secenek2_kelime", null);
        soru_cek(kel, op1, op2);
        prefEditor.putInt("soru", 31);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        testOptions(3, 32, par_from, sP.getString("kelime7_soru3_id", null));
    }

    /**
     * Question 32, typing word 6: the forward run leads to question 33, and retries report to
     * checkPart3. Both outcomes continue after 500 ms here.
     */
    private void getSoru32(int par_from) {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime6_id", null);
        yazi_eng_et.setText("");
        defaultWriteEng();
        yazi_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        yazi_eng_tw.setText(sP.getString("kelime6_anlami", null));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        prefEditor.putInt("soru", 32);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        final String soru_id = sP.getString("kelime6_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime6_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(33, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 500);
                } else {
                    yanlis_list.add(32);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showWriteEngYanlis(ok);
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setWriteEngFromTur(33, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 500);

                }

            }
        });
    }

    /**
     * Question 33, typing word 7. It reveals the input itself because setWriteEngFromTur skips
     * that step for 33, and a forward answer opens listening question 34.
     */
    private void getSoru33(int par_from) {
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_english));
        kelime_id = sP.getString("kelime7_id", null);
        defaultWriteEng();
        showWriteEngEdittexxt();
        yazi_eng_et.setText("");
        prefEditor.putInt("soru", 33);
        prefEditor.putInt("from", par_from);
        prefEditor.commit();
        yazi_eng_tw.setText(sP.getString("kelime7_anlami", null));
        yazi_eng_btn.setBackgroundColor(Color.parseColor("#09417c"));
        tren_yazi_layout.setVisibility(View.VISIBLE);
        final String soru_id = sP.getString("kelime7_soru4_id", null);

        yazi_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yazi_eng_btn.setEnabled(false);
                String ok = sP.getString("kelime7_kelime", null);
                if (yazi_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(ok)) {
                    dogru_ses();
                    sendQuestionData(soru_id);
                    progressLayout();
                    yazi_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(34, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 500);
                } else {
                    yanlis_list.add(33);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showWriteEngYanlis(ok);
                    yanlis_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(34, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 1000);

                }


            }
        });
    }

    //LISTEN AND WRITE SORU6
    private void getSoru34(int par_from) {
        // Question 34, listening for word 6, spoken after 300 ms; the forward run leads to
        // question 35.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime6_id", null);
        showListenWriteEdittexxt();
        listen_eng_et.requestFocus();
        listen_eng_et.setText("");
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        final String kel_1 = sP.getString("kelime6_kelime", null);
        kelime_eng = sP.getString("kelime6_kelime", null);
        prefEditor.putInt("soru", 34);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime6_soru5_id", null);

        prefEditor.commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                speak(kel_1);
            }
        }, 300);
        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_1)) {

                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();

                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(35, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }

                        }
                    }, 500);
                } else {
                    yanlis_ses();
                    yanlis_list.add(34);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showListenWriteYanlis(kel_1);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                setListenAndWrite(35, 0);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 1000);

                }

            }
        });
    }

    //LISTEN AND WRITE SORU 7
    private void getSoru35(int par_from) {
        // Question 35, the last screen, listening for word 7 spoken at once. Forward answers hand
        // over to checkPart3, which ends the drill when the queue is empty.
        qutitle_tv.setVisibility(View.VISIBLE);
        qutitle_tv.setText(getString(R.string.soru_type_hear));
        kelime_id = sP.getString("kelime7_id", null);
        showListenWriteEdittexxt();
        page = 35;
        listen_eng_et.setText("");
        listen_yazi_layout.setVisibility(View.VISIBLE);
        listen_eng_btn.setBackgroundColor(getResources().getColor(R.color.dark_blue));
        kelime_eng = sP.getString("kelime7_kelime", null);
        final String kel_3 = sP.getString("kelime7_kelime", null);
        speak(kel_3);

        prefEditor.putInt("soru", 35);
        prefEditor.putInt("from", par_from);
        final String soru_id = sP.getString("kelime7_soru5_id", null);
        prefEditor.commit();


        listen_eng_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listen_eng_btn.setEnabled(false);
                if (listen_eng_et.getText().toString().trim().toLowerCase(Locale.US).equals(kel_3)) {
                    listen_eng_btn.setBackgroundColor(Color.parseColor("#219706"));
                    dogru_ses();
                    progressLayout();
                    sendQuestionData(soru_id);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                goneAllLayouts();
                                checkPart3();
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }

                        }
                    }, 500);

                } else {
                    yanlis_ses();
                    yanlis_list.add(35);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    showListenWriteYanlis(kel_3);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // As on a right answer: a forward run ends the part, a retry first
                            // drops the head of yanlis_list, which is this question.
                            if (par_from == 0) {
                                goneAllLayouts();
                                checkPart3();
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                checkPart3();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Decides what follows the end of questions 1–15 or a block-1 retry. It reads the queue back
     * from sP rather than from yanlis_list; commit keeps the two identical.
     */
    private void checkPart1() {
        goneAllLayouts();
        String kontrol_str = sP.getString("yanlis_list", " ");
        // A length below 3 means no number is queued: "[]" has 2 characters and a missing key
        // gives " " with 1, while "[4]" has 3.
        int kontrol_int = sP.getString("yanlis_list", " ").length();
        System.out.println("yanlış list: " + kontrol_str);
        if (kontrol_int < 3) {
            System.out.println("Bütün yanlışlar bitti");
            goneAllLayouts();
            // After 400 ms, block 2 starts with word 4's GIF card.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setGifLayout(16);
                }
            }, 400);
        } else {
            List<Integer> _try = parseStringArray(kontrol_str);
            // Only the head is used, and it is reopened in mode 1, so its answer handler removes
            // it and calls checkPart1 again. A head outside 4–15 opens nothing and leaves all
            // cards hidden.
            int _next = _try.get(0);
            if (_next == 4) {
                setEngToTurkish(4, 1);
            } else if (_next == 5) {
                setEngToTurkish(5, 1);
            } else if (_next == 6) {
                setEngToTurkish(6, 1);
            } else if (_next == 7) {
                setTurkishtoEng(7, 1);
            } else if (_next == 8) {
                setTurkishtoEng(8, 1);
            } else if (_next == 9) {
                setTurkishtoEng(9, 1);
            } else if (_next == 10) {
                setWriteEngFromTur(10, 1);
            } else if (_next == 11) {
                setWriteEngFromTur(11, 1);
            } else if (_next == 12) {
                setWriteEngFromTur(12, 1);
            } else if (_next == 13) {
                setListenAndWrite(13, 1);
            } else if (_next == 14) {
                setListenAndWrite(14, 1);
            } else if (_next == 15) {
                setListenAndWrite(15, 1);
            }
        }
    }
    /**
     * Same procedure for block 2: an empty queue opens word 6's GIF card after 400 ms; otherwise
     * the head, expected in 18–25, is reopened in mode 1.
     */
    private void checkPart2() {
        goneAllLayouts();
        String kontrol_str = sP.getString("yanlis_list", " ");
        int kontrol_int = sP.getString("yanlis_list", " ").length();
        System.out.println("yanlış list: " + kontrol_str);
        if (kontrol_int < 3) {
            System.out.println("Bütün yanlışlar bitti");
            goneAllLayouts();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    setGifLayout(26);
                }
            }, 400);
        } else {
            List<Integer> _try = parseStringArray(kontrol_str);
            int _next = _try.get(0);
            if (_next == 18) {
                setEngToTurkish(18, 1);
            } else if (_next == 19) {
                setEngToTurkish(19, 1);
            } else if (_next == 20) {
                setTurkishtoEng(20, 1);
            } else if (_next == 21) {
                setTurkishtoEng(21, 1);
            } else if (_next == 22) {
                setWriteEngFromTur(22, 1);
            } else if (_next == 23) {
                setWriteEngFromTur(23, 1);
            } else if (_next == 24) {
                setListenAndWrite(24, 1);
            } else if (_next == 25) {
                setListenAndWrite(25, 1);
            }

        }
    }

    /**
     * Same procedure for block 3, ending the drill. The string default is null but the length
     * check uses " ", so parseStringArray runs only when the key holds a non-empty list.
     */
    private void checkPart3() {
        goneAllLayouts();
        String kontrol_str = sP.getString("yanlis_list", null);
        int kontrol_int = sP.getString("yanlis_list", " ").length();
        System.out.println("yanlış list: " + kontrol_str);
        System.out.println("count: " + kontrol_int);
        if (kontrol_int < 3) {
            System.out.println("Bütün yanlışlar bitti");
            goneAllLayouts();
            // Last step: after 400 ms it closes the keyboard and starts Home. Unlike the pause
            // icon and the back button, this path does not call finish.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    System.out.println("Tüm sorular bitti");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(listen_eng_et.getWindowToken(), 0);
                    startActivity(new Intent(WordsInside.this, Home.class));
                }
            }, 400);
        } else {
            // Heads 28–35 are reopened in mode 1.
            List<Integer> _try = parseStringArray(kontrol_str);
            int _next = _try.get(0);
            if (_next == 28) {
                setEngToTurkish(28, 1);
            } else if (_next == 29) {
                setEngToTurkish(29, 1);
            } else if (_next == 30) {
                setTurkishtoEng(30, 1);
            } else if (_next == 31) {
                setTurkishtoEng(31, 1);
            } else if (_next == 32) {
                setWriteEngFromTur(32, 1);
            } else if (_next == 33) {
                setWriteEngFromTur(33, 1);
            } else if (_next == 34) {
                setListenAndWrite(34, 1);
            } else if (_next == 35) {
                setListenAndWrite(35, 1);
            }

        }
    }


    /**
     * Wires the three choice buttons for the current question. The button at optionIndex is right:
     * it disables all buttons, highlights itself, adds a progress step and plays the correct
     * sound, then 500 ms later counts and posts params_soru_id. The other two buttons disable all
     * buttons, highlight the right one, turn their own text red, queue next_soru - 1 and play the
     * wrong sound. Both outcomes then continue with typeOptions in a forward run, or pop the queue
     * head and call the checkPart for next_soru's block.
     */
    private void testOptions(final int type, final int next_soru, final int par_from, final String params_soru_id) {
        // optionIndex 0: button 1 holds the right answer, and buttons 2 and 3 are wrong.
        if (optionIndex == 0) {
            entr_opt1_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt1_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt1_btn.setTextColor(Color.WHITE);
                    progressLayout();
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dogru_count++;
                            sendQuestionData(params_soru_id);

                            // Forward run: typeOptions opens next_soru in mode 0, on the screen
                            // family named by type.
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                // Retry: the head is this question, and it is dropped whether the
                                // tap was right or wrong; a wrong tap has already put it back at
                                // the tail.
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                // next_soru picks the block: up to 15 is block 1, 16–25 is block 2
                                // and above 25 is block 3. Question 9 passes next 10 and returns
                                // to checkPart1, while question 21 passes 22 and goes to
                                // checkPart2.
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);


                }
            });

            entr_opt2_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt1_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt1_btn.setTextColor(Color.WHITE);
                    entr_opt2_btn.setTextColor(Color.RED);
                    // next_soru is always the current question plus one in the getSoruN calls, so
                    // this queues the current number: question 4 passes 5 and queues 4.
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }

                            }
                        }
                    }, 500);

                }
            });


            entr_opt3_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt1_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt1_btn.setTextColor(Color.WHITE);
                    entr_opt3_btn.setTextColor(Color.RED);
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);
                }
            });
        }
        else if (optionIndex == 1) {
            // optionIndex 1: button 2 holds the right answer, and buttons 1 and 3 are wrong.
            entr_opt1_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt2_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt2_btn.setTextColor(Color.WHITE);
                    entr_opt1_btn.setTextColor(Color.RED);
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);

                }
            });

            entr_opt2_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt2_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt2_btn.setTextColor(Color.WHITE);
                    progressLayout();
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dogru_count++;
                            sendQuestionData(params_soru_id);
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);

                }
            });


            entr_opt3_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt2_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt2_btn.setTextColor(Color.WHITE);
                    entr_opt3_btn.setTextColor(Color.RED);
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);
                }
            });

        } else {
            // Any other optionIndex, which soru_cek sets only as 2: button 3 holds the right
            // answer.
            entr_opt1_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt3_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt3_btn.setTextColor(Color.WHITE);
                    entr_opt1_btn.setTextColor(Color.RED);
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);

                }
            });


            entr_opt2_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt3_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt3_btn.setTextColor(Color.WHITE);
                    entr_opt2_btn.setTextColor(Color.RED);
                    yanlis_list.add(next_soru - 1);
                    prefEditor.putString("yanlis_list", yanlis_list.toString());
                    prefEditor.commit();
                    yanlis_ses();

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);
                }
            });


            entr_opt3_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enTrButtonDisabled();
                    entr_opt3_btn.setBackgroundColor(Color.parseColor("#1fb708"));
                    entr_opt3_btn.setTextColor(Color.WHITE);
                    progressLayout();
                    dogru_ses();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            sendQuestionData(params_soru_id);
                            dogru_count++;
                            if (par_from == 0) {
                                typeOptions(type, next_soru, par_from);
                            } else {
                                yanlis_list.remove(0);
                                prefEditor.putString("yanlis_list", yanlis_list.toString());
                                prefEditor.commit();
                                if (next_soru < 16) {
                                    checkPart1();
                                } else if (next_soru > 15 && next_soru < 26) {
                                    checkPart2();
                                } else {
                                    checkPart3();
                                }
                            }
                        }
                    }, 500);

                }
            });
        }
    }

    /**
     * Maps type to a screen family: 1 setEngToTurkish, 2 setTurkishtoEng, 3 setWriteEngFromTur, 4
     * setListenAndWrite; any other value opens nothing. next_soru and par_from are passed on
     * unchanged.
     */
    private void typeOptions(int par_type, int next_soru, int par_from) {

        if (par_type == 1) {
            setEngToTurkish(next_soru, par_from);
        } else if (par_type == 2) {
            setTurkishtoEng(next_soru, par_from);
        } else if (par_type == 3) {
            setWriteEngFromTur(next_soru, par_from);
        } else if (par_type == 4) {
            setListenAndWrite(next_soru, par_from);
        }
    }

    /**
     * Places the right answer on a random button and the distractors on the other two, in their
     * given order. nextInt(3) yields 0, 1 or 2 with equal chance; 1, for example, puts op1, kel
     * and op2 on buttons 1 to 3. The chosen index stays in optionIndex for testOptions.
     */
    public void soru_cek(String kel, String op1, String op2) {
        Random r = new Random();
        optionIndex = r.nextInt(3);

        switch (optionIndex) {
            case 0:
                entr_opt1_btn.setText(kel);
                entr_opt2_btn.setText(op1);
                entr_opt3_btn.setText(op2);
                break;
            case 1:
                entr_opt1_btn.setText(op1);
                entr_opt2_btn.setText(kel);
                entr_opt3_btn.setText(op2);
                break;
            case 2:
                entr_opt1_btn.setText(op1);
                entr_opt2_btn.setText(op2);
                entr_opt3_btn.setText(kel);
                break;
        }
    }

    /**
     * Called first in every answer tap, so a second tap during the 500 ms delay cannot answer
     * again.
     */
    public void enTrButtonDisabled() {
        entr_opt1_btn.setEnabled(false);
        entr_opt2_btn.setEnabled(false);
        entr_opt3_btn.setEnabled(false);
    }

    /**
     * Re-enables the buttons when a choice screen opens.
     */
    public void enTrButtonEnabled() {
        entr_opt1_btn.setEnabled(true);
        entr_opt2_btn.setEnabled(true);
        entr_opt3_btn.setEnabled(true);
    }

    /**
     * Removes the highlight and red text the previous answer left; the selector restores the
     * normal text colours.
     */
    public void clearEngTrButtons() {
        entr_opt1_btn.setBackgroundColor(Color.TRANSPARENT);
        entr_opt2_btn.setBackgroundColor(Color.TRANSPARENT);
        entr_opt3_btn.setBackgroundColor(Color.TRANSPARENT);
        entr_opt1_btn.setTextColor(getResources().getColorStateList(R.color.black_text_selector));
        entr_opt2_btn.setTextColor(getResources().getColorStateList(R.color.black_text_selector));
        entr_opt3_btn.setTextColor(getResources().getColorStateList(R.color.black_text_selector));
    }

    /**
     * Undoes showWriteEngYanlis: hides the correction views and shows the input and submit button
     * again.
     */
    public void showWriteEngEdittexxt() {
        yazi_wrong_tw.setVisibility(View.GONE);
        yazi_right_tw.setVisibility(View.GONE);
        yazi_eng_et.setVisibility(View.VISIBLE);
        yazi_eng_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showListenWriteYanlis on the listening card.
     */
    public void showListenWriteEdittexxt() {
        listen_wrong_tw.setVisibility(View.GONE);
        listen_right_tw.setVisibility(View.GONE);
        listen_eng_et.setVisibility(View.VISIBLE);
        listen_eng_btn.setVisibility(View.VISIBLE);
    }


    /**
     * Posts gcode and soruid as form fields through AppController's shared Volley queue. The call
     * returns at once, and the screen flow never waits for the reply. The response is parsed only
     * to log text that is not JSON, and errors are only printed, so a failed post changes nothing
     * on screen.
     */
    private void sendQuestionData(final String soruid) {
        StringRequest jsonObjReq = new StringRequest(
                Request.Method.POST, url_hello7_cevap_ver_yeni,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj;
                        System.out.println(response);
                        try {
                            // The parsed object is not read any further; parsing only detects and
                            // logs malformed replies.
                            obj = new JSONObject(response);
                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println(error.getMessage());
                    }
                }

        ) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends this map as the POST body: _gcode comes from preferences and soruid
                // from the caller's stored question id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("gcode", _gcode);
                params.put("soruid", soruid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                context.getString(R.string.tag_json_obj));
    }


    @Override
    public void onBackPressed() {
        // Back returns to Home and finishes this activity; the stored "soru" and "from" let the
        // drill resume at the same screen.
        startActivity(new Intent(WordsInside.this, Home.class));
        finish();
    }
}
