/*
 * Shows a daily word-study screen whose layout and click targets depend on a server reply.
 * onCreateView binds the views, opens the shared preferences and reads the stored gcode and token.
 * It posts the token until a success reply sets the send_token flag. It then loads two GIFs and,
 * if a network is available, calls getTodayData. The reply's "durum" value picks one of three
 * layouts ("devam", "yok", "bitti") and sets listeners that start other activities. The reply also
 * caches purchase, login and coupon values in preferences. Both requests read _gcode and _token
 * when Volley builds their bodies, so onCreateView must set these fields before queuing either
 * request.
 */
package com.zenlezo.hello7.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenlezo.hello7.AppController;
import com.zenlezo.hello7.BecomePremium;
import com.zenlezo.hello7.ChooseWords;
import com.zenlezo.hello7.PremiumKupon;
import com.zenlezo.hello7.R;
import com.zenlezo.hello7.Rate;
import com.zenlezo.hello7.SampleSentence;
import com.zenlezo.hello7.WordStormMain;
import com.zenlezo.hello7.WordsInside;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Today#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Today extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    GifImageView gifImageView;
    GifDrawable gifDrawable;

    GifImageView gif2ImageView;
    GifDrawable gif2Drawable;

    LinearLayout first_layout;
    LinearLayout devam_layout;
    Button select_word_button;
    Button continue_button;
    LinearLayout bitti_layout;
    LinearLayout curved_layout;

    TextView word1_tw;
    TextView word2_tw;
    TextView word3_tw;
    TextView word4_tw;
    TextView word5_tw;
    TextView word6_tw;
    TextView word7_tw;

    ImageView word1_iw;
    ImageView word2_iw;
    ImageView word3_iw;
    ImageView word4_iw;
    ImageView word5_iw;
    ImageView word6_iw;
    ImageView word7_iw;

    ImageView rocket_iw;

    Button storm_button;

    /**
     * Set from the "purchased" reply field; when it equals "devam", the "yok" and "bitti" branches
     * hide rocket_iw.
     */
    String _purchased;

    /**
     * Parsed in the "devam" branch and read by the continue listener only when clicked, so
     * WordsInside gets the last value parsed.
     */
    int dogru_count;

    private String mParam1;
    private String mParam2;

    /**
     * Opened in onCreateView; the token listener and getTodayData write back through it.
     */
    SharedPreferences sP;
    String _token;
    String _gcode;
    /**
     * Reused by each getTodayData reply to store the server values, then applied.
     */
    SharedPreferences.Editor editor;
    /**
     * Loaded from preferences; false means no token post has had a success reply yet.
     */
    boolean send_token;

    /**
     * The token request sends gcode and firebasetoken; the daily-data request sends only gcode.
     */
    private static final String url_hello7_save_token = "https://www.vocab-server.example/hello7_save_token/";
    private static final String url_hello7_bugun_data = "https://www.vocab-server.example/hello7_bugun_data/";

    public Today() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Today.
     */
    public static Today newInstance(String param1, String param2) {
        // Arguments go through setArguments, so the framework can restore them when it re-creates
        // the fragment with the empty constructor.
        Today fragment = new Today();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built with the empty constructor directly; both fields then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Marks the fragment as not visible to the user from creation onward.
        setUserVisibleHint(false);

    }

    /**
     * Only logs the new state; it is called when a fragment transaction hides or shows this
     * fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            System.out.println("Hidden");
        } else {
            System.out.println("Visible");
        }
    }

    /**
     * Binds the views, loads stored identity values, may post the token, sets up the GIFs, then
     * fetches the daily state or shows the offline dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View today = inflater.inflate(R.layout.fragment_today, container, false);

        // Each lookup needs the id to exist in fragment_today; findViewById returns null
        // otherwise, and the later calls on that field would fail.
        gifImageView = (GifImageView)today.findViewById(R.id.gif_imageview);
        gif2ImageView = (GifImageView)today.findViewById(R.id.gif2_imageview);

        select_word_button = (Button)today.findViewById(R.id.select_word_button);
        continue_button = (Button)today.findViewById(R.id.contiune_button);
        devam_layout = (LinearLayout)today.findViewById(R.id.devam_layout);
        first_layout = (LinearLayout)today.findViewById(R.id.first_layout);
        bitti_layout = (LinearLayout)today.findViewById(R.id.bitti_layout);
        curved_layout = (LinearLayout)today.findViewById(R.id.curved_layout);

        word1_tw = (TextView)today.findViewById(R.id.word1_tw);
        word2_tw = (TextView)today.findViewById(R.id.word2_tw);
        word3_tw = (TextView)today.findViewById(R.id.word3_tw);
        word4_tw = (TextView)today.findViewById(R.id.word4_tw);
        word5_tw = (TextView)today.findViewById(R.id.word5_tw);
        word6_tw = (TextView)today.findViewById(R.id.word6_tw);
        word7_tw = (TextView)today.findViewById(R.id.word7_tw);

        word1_iw = (ImageView)today.findViewById(R.id.word1_iw);
        word2_iw = (ImageView)today.findViewById(R.id.word2_iw);
        word3_iw = (ImageView)today.findViewById(R.id.word3_iw);
        word4_iw = (ImageView)today.findViewById(R.id.word4_iw);
        word5_iw = (ImageView)today.findViewById(R.id.word5_iw);
        word6_iw = (ImageView)today.findViewById(R.id.word6_iw);
        word7_iw = (ImageView)today.findViewById(R.id.word7_iw);

        rocket_iw = (ImageView)today.findViewById(R.id.rocket_imageview);

        storm_button = (Button)today.findViewById(R.id.storm_button);

        // This file holds gcode, the token, the send_token flag and the server state cached by
        // getTodayData.
        sP = getContext().getSharedPreferences(getString(R.string.sPName), Context.MODE_PRIVATE);
        // Both values are null when the keys were never stored. The token uses the literal key
        // "token", while gcode uses a resource string as its key.
        _gcode = sP.getString(getString(R.string.sP_gcode), null);
        _token = sP.getString("token", null);
        send_token = sP.getBoolean("send_token", false);

        // Runs on every view creation until a success reply stores true. A failed post leaves the
        // flag false, so the next onCreateView tries again.
        if (!send_token) {
            sendToken();
        }

        // Both drawables decode from resources. An IOException is only printed, and the
        // corner-radius calls below then run on a null field.
        try {
            gifDrawable = new GifDrawable(getResources(),R.drawable.penguin_kare);
            gif2Drawable = new GifDrawable(getResources(), R.drawable.zebra_kare);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Converts 800 dp to pixels with the display density, e.g. density 3.0 gives 2400 px.
        // Canvas clamps a rounded-rect radius to half the image side, so both GIFs are drawn with
        // fully rounded corners.
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 800, getContext().getResources().getDisplayMetrics());
        gifDrawable.setCornerRadius( pixels );

        gifImageView.setImageDrawable(gifDrawable);

        gif2Drawable.setCornerRadius( pixels );
        gif2ImageView.setImageDrawable(gif2Drawable);

        // The fetch is tried once per view creation. When offline, only the dialog appears and the
        // layouts keep their XML visibility.
        if (isOnline()){
            getTodayData();
        } else {
            dialogError();
        }

        // This listener is set regardless of the server state, so word selection is reachable even
        // when the request fails.
        select_word_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseWords.class);
                startActivity(intent);
            }
        });

        return today;
    }
    /**
     * getActiveNetworkInfo returns null when there is no default network. A network that is still
     * connecting counts as online, so the request can still end in the error listener.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void dialogError() {
        // The dialog has no title bar and a transparent window background, so only the
        // dialog_uyari layout is drawn; the slide style comes from the theme resource.
        final Dialog error_dialog = new Dialog(getContext(), R.style.DialogSlideAnim);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setContentView(R.layout.dialog_uyari);
        error_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        error_dialog.show();

        // setContentView has already inflated the layout, so the OK button can be found here.
        // Tapping it cancels the dialog.
        Button OK = (Button)error_dialog.findViewById(R.id.OK);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_dialog.cancel();
            }
        });
    }

    /**
     * Posts gcode and token as form fields. Any success reply sets send_token whatever its body
     * contains; errors are only printed, leaving the flag false for a later retry.
     */
    public void sendToken() {
        StringRequest request = new StringRequest(Request.Method.POST, url_hello7_save_token, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);


                // This local editor shadows the field. commit writes synchronously before the
                // listener returns.
                SharedPreferences.Editor editor = sP.edit();
                editor.putBoolean("send_token", true);
                editor.commit();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("gcode", _gcode);
                params.put("firebasetoken", _token);

                return params;
            }
        };

        // The request goes to the app-wide queue under the tag_json_obj tag, which identifies it
        // if requests are cancelled by tag.
        AppController.getInstance().addToRequestQueue(request, getContext().getString(R.string.tag_json_obj));

    }

    /**
     * Posts gcode and, on a reply, stores its account fields in preferences. It then shows one of
     * three layouts chosen by "durum" and sets the click targets for that state.
     */
    private void getTodayData() {

        StringRequest request = new StringRequest(Request.Method.POST, url_hello7_bugun_data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {
                    // The fields below are read with getString, which throws when a key is
                    // missing. The catch at the end then stops processing, so views changed before
                    // the missing key keep their changes.
                    JSONObject jsonObject = new JSONObject(response);

                    String durum = jsonObject.getString("durum");

                    // "purchased", "coupon" and "coupon_type" are required in every reply,
                    // whatever the state, and are read before any branch.
                    _purchased = jsonObject.getString("purchased");

                    final String coupon_code = jsonObject.getString("coupon");
                    String couponType = jsonObject.getString("coupon_type");


                    // The "fb_login" field is stored under the key "fblogin", and apply writes in
                    // the background. A missing "fb_login" or "login" field throws before apply,
                    // so none of these edits are saved.
                    editor = sP.edit();
                    editor.putString("purchased", _purchased);
                    editor.putString("fblogin", jsonObject.getString("fb_login"));
                    editor.putString("login", jsonObject.getString("login"));

                    editor.putString("coupon_code", coupon_code);
                    editor.putString("coupon_type", couponType);

                    editor.apply();

                    // Read for every state, but only the "bitti" branch uses it, passing it to
                    // WordStormMain.
                    final String did = jsonObject.getString("did");

                    // "devam" shows the word list and hides the start layout, the curved layout
                    // and the rocket.
                    if (durum.equals("devam")) {



                        devam_layout.setVisibility(View.VISIBLE);
                        rocket_iw.setVisibility(View.GONE);
                        first_layout.setVisibility(View.GONE);
                        curved_layout.setVisibility(View.GONE);

                        // The seven word texts are shown before the ids are read. If a later key
                        // is missing, the words stay visible with no listeners attached.
                        word1_tw.setText(jsonObject.getString("kelime1"));
                        word2_tw.setText(jsonObject.getString("kelime2"));
                        word3_tw.setText(jsonObject.getString("kelime3"));
                        word4_tw.setText(jsonObject.getString("kelime4"));
                        word5_tw.setText(jsonObject.getString("kelime5"));
                        word6_tw.setText(jsonObject.getString("kelime6"));
                        word7_tw.setText(jsonObject.getString("kelime7"));

                        // Each id is kept in a final local so its image listener can capture it.
                        final String kelime1_id = jsonObject.getString("kelime1_id");
                        final String kelime2_id = jsonObject.getString("kelime2_id");
                        final String kelime3_id = jsonObject.getString("kelime3_id");
                        final String kelime4_id = jsonObject.getString("kelime4_id");
                        final String kelime5_id = jsonObject.getString("kelime5_id");
                        final String kelime6_id = jsonObject.getString("kelime6_id");
                        final String kelime7_id = jsonObject.getString("kelime7_id");

                        // The reply sends the count as a string, e.g. "4" becomes 4. A non-numeric
                        // value throws NumberFormatException, which the final catch handles,
                        // leaving the continue and word listeners unset.
                        dogru_count = Integer.parseInt(jsonObject.getString("dogru_count"));

                        continue_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish only asks the host activity to close, so getContext still
                                // returns it while this click runs and WordsInside can be started
                                // with the count.
                                getActivity().finish();
                                Intent i = new Intent(getContext(), WordsInside.class);
                                i.putExtra("dogru_count", dogru_count);
                                startActivity(i);
                            }
                        });

                        // Each word image opens SampleSentence with the matching "kelimeid"; the
                        // seven listeners differ only in the id they pass.
                        word1_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime1_id);
                                startActivity(intent);
                            }
                        });

                        word2_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime2_id);
                                startActivity(intent);
                            }
                        });

                        word3_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime3_id);
                                startActivity(intent);
                            }
                        });

                        word4_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime4_id);
                                startActivity(intent);
                            }
                        });

                        word5_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime5_id);
                                startActivity(intent);
                            }
                        });

                        word6_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime6_id);
                                startActivity(intent);
                            }
                        });

                        word7_iw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), SampleSentence.class);
                                intent.putExtra("kelimeid", kelime7_id);
                                startActivity(intent);
                            }
                        });

                    }
                    else if (jsonObject.getString("durum").equals("yok")){
                        first_layout.setVisibility(View.VISIBLE);
                        devam_layout.setVisibility(View.GONE);
                        curved_layout.setVisibility(View.VISIBLE);

                        if (_purchased.equals("devam")){
                            rocket_iw.setVisibility(View.GONE);
                        }
                        else{
                            rocket_iw.setVisibility(View.VISIBLE);
                        }

                        // "25_indirim" and "50_indirim" open PremiumKupon with that type and the
                        // coupon code; any other value opens BecomePremium. The listener is set
                        // even when the rocket is hidden.
                        if (jsonObject.getString("coupon_type").equals("25_indirim")){
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), PremiumKupon.class);
                                    intent.putExtra("type", "25_indirim");
                                    intent.putExtra("kod", coupon_code);
                                    startActivity(intent);
                                }
                            });
                        }
                        else if (jsonObject.getString("coupon_type").equals("50_indirim")){
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), PremiumKupon.class);
                                    intent.putExtra("type", "50_indirim");
                                    intent.putExtra("kod", coupon_code);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), BecomePremium.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    else if (jsonObject.getString("durum").equals("bitti")){
                        // "bitti" shows the finished layout and the curved layout; the rocket
                        // follows the same _purchased rule as "yok".
                        bitti_layout.setVisibility(View.VISIBLE);
                        devam_layout.setVisibility(View.GONE);
                        first_layout.setVisibility(View.GONE);
                        curved_layout.setVisibility(View.VISIBLE);

                        if (_purchased.equals("devam")){
                            rocket_iw.setVisibility(View.GONE);
                        }
                        else{
                            rocket_iw.setVisibility(View.VISIBLE);
                        }


                        // Opens WordStormMain at page 0 with the "did" read from this reply.
                        storm_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), WordStormMain.class);
                                intent.putExtra("page", 0);
                                intent.putExtra("did", did);
                                startActivity(intent);
                            }
                        });

                        // When "rating_goster" is "1", Rate starts at once on the reply, so it
                        // opens again each time the view is created in this state.
                        if (jsonObject.getString("rating_goster").equals("1")){
                            Intent intent = new Intent(getContext(), Rate.class);
                            startActivity(intent);
                        }

                        // Same coupon choice as in the "yok" branch: the two discount types go to
                        // PremiumKupon with the code, and anything else goes to BecomePremium.
                        if (jsonObject.getString("coupon_type").equals("25_indirim")){
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), PremiumKupon.class);
                                    intent.putExtra("type", "25_indirim");
                                    intent.putExtra("kod", coupon_code);
                                    startActivity(intent);
                                }
                            });
                        }
                        else if (jsonObject.getString("coupon_type").equals("50_indirim")){
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), PremiumKupon.class);
                                    intent.putExtra("type", "50_indirim");
                                    intent.putExtra("kod", coupon_code);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            rocket_iw.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), BecomePremium.class);
                                    startActivity(intent);
                                }
                            });
                        }

                    }


                } catch (Throwable t) {
                    // Catching Throwable covers JSON errors, number parsing and any other failure
                    // in the listener. The full reply is logged, and the screen keeps whatever was
                    // already applied.
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only printed; the screen is left unchanged, with
                // no retry.
                System.out.println(error.getMessage());

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Only gcode identifies the user here; it is read when Volley builds the body and
                // is null if it was never stored.
                Map<String, String> params = new HashMap<String, String>();

                params.put("gcode", _gcode);

                return params;
            }

        };
        // Queued under the same tag as the token request, so both can be cancelled together by
        // tag.
        AppController.getInstance().addToRequestQueue(request, getContext().getString(R.string.tag_json_obj));

    }

}
