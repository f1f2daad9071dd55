// Host stand-in (Android itself is not rebuilt here): starts the backend stand-in, then runs the
// app's launcher CheckGcode in Robolectric against it and prints each screen it reaches. Reaching
// SignUp, it signs up the email given as the first argument (or a new one).
package com.zenlezo.hello7.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenlezo.hello7.CheckGcode;
import com.zenlezo.hello7.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start(0);
        System.setProperty("hello7.server", server.url());
        // a system property, since Robolectric runs the test in a class loader of its own
        System.setProperty("start.email", args.length > 0 ? args[0] : "user" + System.currentTimeMillis() + "@example.com");
        System.out.println("Stand-in server: " + server.url());
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(CheckGcode.class).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity next = open(shadowOf(screen).getNextStartedActivity());
        if (next == null) {
            return;
        }
        String email = System.getProperty("start.email");
        ((EditText) next.findViewById(R.id.email_et)).setText(email);
        ((EditText) next.findViewById(R.id.password_et)).setText("password123");
        System.out.println("Signing up " + email);
        next.findViewById(R.id.signup_btn).performClick();
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(next).getNextStartedActivity();
        }
        open(started);
    }

    /** Starts the activity of the intent and prints it; returns it when it is SignUp. */
    private static Activity open(Intent intent) throws Exception {
        if (intent == null) {
            System.out.println("No further screen was opened.");
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Screen: " + cls.getSimpleName());
        return cls.getSimpleName().equals("SignUp") ? a : null;
    }
}
