/*
 * Lets the user pick one of five languages by tapping a row, which fills that row's circle and
 * empties the rest, then posts the chosen code with the stored gcode when the continue image is
 * tapped. The field language holds the current choice and is shared by the tap handlers, the
 * preselection from the "dil" extra and the request parameters. Only a reply whose "success" field
 * is "1" saves the code under the language key and leaves. The exit goes back to the caller after
 * calling Settings.instance.getTodayData() when the "activity" extra is 0, and otherwise goes on
 * to Slider.
 */
package com.zenlezo.hello7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChooseLanguage extends AppCompatActivity {

    ImageView german_circle, russia_circle, turkey_circle, latam_circle, espana_circle;
    LinearLayout german_layout, russia_layout, turkey_layout, latam_layout, espana_layout;
    Context context;
    /**
     * This value stays in place until a row is tapped or a "dil" extra replaces it, and tapping
     * continue before either sends it unchanged.
     */
    String language = "bos";
    SharedPreferences sP;
    ImageView cont_iv;
    SharedPreferences.Editor editor;
    String _gcode;
    /**
     * The language code passed in by the caller, or null when the intent has no "dil" extra.
     */
    String gelen_dil;
    // 0 == settings
    int activity;

    private static final String url_hello7_native_language = "https://www.langapp.example/native_language/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_language);

        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);
        _gcode = sP.getString(getString(R.string.sP_gcode),null);

        context = this;
        german_layout = (LinearLayout) findViewById(R.id.german_layout);
        russia_layout = (LinearLayout) findViewById(R.id.russia_layout);
        turkey_layout = (LinearLayout) findViewById(R.id.turkey_layout);
        latam_layout = (LinearLayout) findViewById(R.id.latam_layout);
        espana_layout = (LinearLayout) findViewById(R.id.espana_layout);


        german_circle = (ImageView) findViewById(R.id.circle_german);
        russia_circle = (ImageView) findViewById(R.id.circle_russia);
        turkey_circle = (ImageView) findViewById(R.id.circle_turkey);
        latam_circle = (ImageView) findViewById(R.id.circle_latam);
        espana_circle = (ImageView) findViewById(R.id.circle_espana);

        //Settings/////////////////////////////////////////////////////////////////////////////////////
        cont_iv = (ImageView) findViewById(R.id.continue_iv);
        // A missing extra yields 22, so a caller that omits it takes the Slider path after a
        // successful save.
        activity = getIntent().getIntExtra("activity",22);
        gelen_dil = getIntent().getStringExtra("dil");
        //////////////////////////////////////////////////////////////////////////////////////////////

        // KITKAT Paketinde şeffaf durum çubuğu oluşturmak için: ////////////////////////////////////////////////////////////////////
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Each row handler empties all five circles before filling its own, so after any tap
        // exactly one circle is filled and language matches it.
        german_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCircles();
                german_circle.setImageResource(R.drawable.dilsec_dolu);
                language = "de";

            }
        });

        russia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCircles();
                russia_circle.setImageResource(R.drawable.dilsec_dolu);
                language = "rus";

            }
        });

        turkey_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCircles();
                turkey_circle.setImageResource(R.drawable.dilsec_dolu);
                language = "tr";

            }
        });

        latam_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCircles();
                latam_circle.setImageResource(R.drawable.dilsec_dolu);
                language = "sp_lat";

            }
        });

        espana_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCircles();
                espana_circle.setImageResource(R.drawable.dilsec_dolu);
                language = "sp_sp";

            }
        });


        //Settings para değiştirmek için
        if (gelen_dil != null){
            // The same codes the row taps assign, so the two sets must be kept matched by hand.
            // Continue without a tap sends the shown language.
            language = gelen_dil;
            // An unrecognised code still becomes language and is sent on continue, but it fills no
            // circle.
            if (gelen_dil.equals("tr")){
                turkey_circle.setImageResource(R.drawable.dilsec_dolu);
            }else if (gelen_dil.equals("rus")) {
                russia_circle.setImageResource(R.drawable.dilsec_dolu);

            }else if (gelen_dil.equals("de")) {
                german_circle.setImageResource(R.drawable.dilsec_dolu);
            }else if (gelen_dil.equals("sp_sp")) {
                espana_circle.setImageResource(R.drawable.dilsec_dolu);
            }else if (gelen_dil.equals("sp_lat")) {
                latam_circle.setImageResource(R.drawable.dilsec_dolu);

            }
        }

        cont_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only whether a gcode exists is logged, not its value.
                System.out.println("gcode set: " + (_gcode != null));
                System.out.println("language: " + language);

                // There is no guard against repeat taps, so each tap queues another request and
                // more than one may succeed.
                sendLanguage();
            }
        });
    }

    /**
     * Resets all five circles to the empty drawable, so the caller can then fill a single one.
     */
    private void clearCircles(){
        german_circle.setImageResource(R.drawable.dilsec_bos);
        russia_circle.setImageResource(R.drawable.dilsec_bos);
        turkey_circle.setImageResource(R.drawable.dilsec_bos);
        latam_circle.setImageResource(R.drawable.dilsec_bos);
        espana_circle.setImageResource(R.drawable.dilsec_bos);
    }

    /**
     * Builds a form POST whose parameters are read in getParams when Volley writes the body, so
     * they reflect _gcode and language at send time rather than at construction.
     */
    private void sendLanguage(){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_hello7_native_language, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                System.out.println(response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    // getString throws if the field is absent, and the catch below then only logs
                    // the raw reply.
                    final String success = jObj.getString("success");

                    System.out.println("success: " + success);
                    if (success.equals("1")){
                        editor = sP.edit();
                        // The choice is stored only after the server confirms it, so a failed or
                        // rejected request leaves the saved language as it was.
                        editor.putString(getString(R.string.sP_language),language);
                        editor.apply();

                        // Example: Settings opens this screen with activity 0 and dil "tr". The
                        // user taps the Russia row, the server replies success "1", "rus" is
                        // saved, getTodayData runs and the screen closes back to Settings.
                        if (activity == 0){
                            Settings.instance.getTodayData();
                            finish();

                        }else {

                            Intent intent = new Intent(ChooseLanguage.this, Slider.class);
                            startActivity(intent);
                            finish();
                        }

                    }else {
                        // On any other success value nothing is shown to the user and the screen
                        // stays open, so continue can be tapped again.
                        System.out.println("Dili kaydetmedi ");
                    }

                } catch (Throwable t) {
                    // The catch takes any Throwable raised in the try, so an exception from
                    // getTodayData or startActivity is logged here as if the JSON were malformed.
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only printed, and the screen stays as it is.
                System.out.println(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // _gcode is read once in onCreate, so a gcode stored while this screen is open is
                // not sent.
                params.put("gcode", _gcode);
                params.put("language", language);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, context.getString(R.string.tag_json_obj));

    }
}
