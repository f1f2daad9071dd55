/*
 * Sends the email and password as a form POST to the login endpoint through the shared
 * AppController queue and acts on the JSON reply. logIn shows a spinner, and both the response
 * listener and the error listener cancel it before anything else. A reply with success "1" stores
 * gcode in the shared preferences and replaces this screen with Home; every other outcome ends in
 * dialogError. The forgot link opens ForgotPassword without finishing this screen.
 */
package com.zenlezo.hello7;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs an existing user in by email and password and stores the gcode the server returns.
 */
public class LogIn extends AppCompatActivity {
    TextView forgot_tv;
    EditText email_et, password_et;
    Button login_btn;
    SharedPreferences sP;
    SharedPreferences.Editor editor;
    /**
     * Holds the last gcode received; it is set only on a successful login.
     */
    String _gcode;
    Dialog error_dialog;
    /**
     * Requests to this address can be redirected by the hello7.server property in AppController,
     * which keeps only the /login/ path.
     */
    private static final String url_hello7_login = "https://www.app-server.example/login/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in);
        forgot_tv = (TextView) findViewById(R.id.forgot_tv);
        email_et = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        login_btn = (Button) findViewById(R.id.login_btn);
        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);

        forgot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LogIn.this, ForgotPassword.class));
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /**
     * Builds a fresh no-title dialog from dialog_uyari on each call, with the signup error title
     * and the given message. The dialog is kept in error_dialog so the OK listener can cancel it.
     */
    private void dialogError(String errorText) {

        error_dialog = new Dialog(this, R.style.DialogSlideAnim);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setContentView(R.layout.dialog_uyari);
        // Clears the default dialog window background so that the layout's own background is what
        // shows.
        error_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        error_dialog.show();

        Button OK = (Button) error_dialog.findViewById(R.id.OK);
        TextView text_title = (TextView) error_dialog.findViewById(R.id.text_title);
        TextView errorText_tv = (TextView) error_dialog.findViewById(R.id.errorText);
        text_title.setText(getString(R.string.signup_error_title));
        errorText_tv.setText(errorText);

        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_dialog.cancel();
            }
        });
    }

    /**
     * Called from the login button. The fields are sent as typed, and any rejection comes back
     * from the server as a reply without success "1".
     */
    public void logIn() {

        final ACProgressFlower dialogFlower = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("")
                .fadeColor(Color.DKGRAY).build();
        dialogFlower.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_hello7_login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialogFlower.cancel();
                        try {
                            // Any failure here falls to the catch and shows error_try_again
                            // instead of login_error: a body that is not JSON, or a missing
                            // success or gcode key.
                            JSONObject json = new JSONObject(response);

                            // success is compared as a string, so only a value whose string form
                            // is "1" counts; anything else takes the else branch and shows
                            // login_error.
                            if (json.getString("success").equals("1")) {
                                _gcode = json.getString("gcode");
                                editor = sP.edit();
                                editor.putString(getString(R.string.sP_gcode), _gcode);
                                // apply writes to disk asynchronously, but the in-memory
                                // preferences are updated at once, so Home started next already
                                // sees the gcode.
                                editor.apply();
                                startActivity(new Intent(LogIn.this, Home.class));
                                // Finishing removes the login screen so that back from Home does
                                // not return here.
                                finish();
                            } else {
                                dialogError(getString(R.string.login_error));
                            }

                        } catch (Throwable t) {
                            Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                            dialogError(getString(R.string.error_try_again));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialogFlower.cancel();
                        // Network failures, timeouts and non-2xx replies all land here and show
                        // the same retry message.
                        System.out.println(error.getMessage());
                        dialogError(getString(R.string.error_try_again));
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getParams when it builds the form body, so the field text is read
                // then rather than at the click.
                params.put("device", "android");
                params.put("email", email_et.getText().toString());
                params.put("password", password_et.getText().toString());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, getString(R.string.tag_json_obj));
    }
}
