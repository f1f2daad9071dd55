/*
 * Sends the text typed into the email field to the forgot-password endpoint when send is tapped,
 * and shows a spinner while the request runs. A "success" value of "1" opens a dialog with the
 * reset-link message, whose OK button closes both the dialog and this screen. Any other reply
 * shows a toast asking the user to check the address, and the screen stays open for another try.
 * Each tap builds a new spinner and request.
 */
package com.zenlezo.hello7;

import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    ImageView back_iv;
    EditText  email_et;
    Button send_btn;
    SharedPreferences sP;
    String _gcode;

    private static final String url_hello7_forgot_password = "https://www.langapp.example/forgot_password/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        back_iv = (ImageView) findViewById(R.id.back_iv);
        email_et = (EditText) findViewById(R.id.password_et);
        send_btn = (Button) findViewById(R.id.send_btn);

        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);
        _gcode = sP.getString(getString(R.string.sP_gcode),null);


        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResetLink();
            }
        });


    }

    /**
     * The dialog is used here for the success message: the title is fixed and status becomes the
     * body text. Only OK finishes the activity, so dismissing the dialog another way leaves this
     * screen open.
     */
    private void dialogError(String status) {

        final Dialog error_dialog = new Dialog(this, R.style.DialogSlideAnim);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        error_dialog.setContentView(R.layout.dialog_uyari);
        // The transparent window background lets the dialog_uyari layout's own shape show instead
        // of the default dialog frame.
        error_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        error_dialog.show();

        Button ok_btn = (Button) error_dialog.findViewById(R.id.OK);
        TextView title_text = (TextView) error_dialog.findViewById(R.id.text_title);
        TextView err_text = (TextView) error_dialog.findViewById(R.id.errorText);
        title_text.setText(getString(R.string.forgot_dialog_title));
        err_text.setText(status);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                error_dialog.cancel();
                // Finishing after the message ends the reset flow and returns to whichever screen
                // opened this one.
                finish();
            }
        });
    }

    public void sendResetLink() {
        // direction 100: clockwise
        final ACProgressFlower dialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("")
                .fadeColor(Color.DKGRAY).build();
        // Every reply, a parse failure or a network error cancels the spinner; a failure is shown
        // as a toast and leaves this screen open.
        dialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_hello7_forgot_password, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jObj = new JSONObject(response);
                    final String success = jObj.getString("success");

                    // Only the exact string "1" counts as success, and every other value is
                    // treated as an unknown email.
                    if (success.equals("1")) {
                        dialog.cancel();
                        dialogError(getString(R.string.forgot_reset_link));
                    } else {
                        dialog.cancel();
                        // The toast leaves the field as typed, so the user can correct the address
                        // and tap send again.
                        Toast.makeText(ForgotPassword.this, R.string.forgot_unknown_email, Toast.LENGTH_LONG).show();
                    }

                } catch (Throwable t) {
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                    dialog.cancel();
                    Toast.makeText(ForgotPassword.this, R.string.error_try_again, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.getMessage());
                dialog.cancel();
                Toast.makeText(ForgotPassword.this, R.string.error_try_again, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The field is read when Volley builds the body, and its text is sent as typed,
                // with no check for an empty or malformed address.
                params.put("email", email_et.getText().toString());
                return params;
            }
        };
        // The request is queued through the app-wide AppController with the tag_json_obj string as
        // its tag.
        AppController.getInstance().addToRequestQueue(strReq, getString(R.string.tag_json_obj));
    }
}
