/*
 * Reads the stored gcode from the shared preferences file and saves the screen's pixel height and
 * width there. After one second it opens SignUp if no gcode is stored, or Home if one is, and
 * finishes itself either way. The height and width are written with apply(), so they are saved
 * asynchronously and the two redirects do not wait on them.
 */
package com.zenlezo.hello7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class CheckGcode extends AppCompatActivity {

    Context context;
    int screenHeight;
    int screenWidth;
    SharedPreferences sP;
    SharedPreferences.Editor editor;
    String _gcode;
    String _language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_gcode);

        // These are pixel sizes for the orientation the activity starts in, so landscape and
        // portrait launches store different values.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        sP = getSharedPreferences(getString(R.string.sPName), MODE_PRIVATE);
        // A null default lets the check further down tell a key that was never written apart from
        // a stored value; an empty stored string still counts as present and leads to Home.
        _gcode = sP.getString(getString(R.string.sP_gcode),null);
        _language = sP.getString(getString(R.string.sP_language),null);

        editor = sP.edit();
        editor.putInt(getString(R.string.sP_screenHeight),screenHeight);
        editor.putInt(getString(R.string.sP_screenWidth),screenWidth);
        editor.apply();

        // KITKAT Paketinde şeffaf durum çubuğu oluşturmak için: ////////////////////////////////////////////////////////////////////
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // NO_LIMITS lets the window be laid out past the screen decorations, and
            // TRANSLUCENT_NAVIGATION makes the navigation bar see-through over the layout.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        context = this;
        // Only null is treated as signed out; any other stored value, whatever it holds, sends the
        // user to Home.
        if (_gcode == null) {
            // Gcode olmadığı için Signup activitysine yönlendir
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CheckGcode.this, SignUp.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from SignUp or
                    // Home does not return here.
                    finish();
                }
            }, 1000);
        } else {
            // Gcode bulundu Home activitye yönlendir
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(CheckGcode.this, Home.class);
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        }
    }
}
