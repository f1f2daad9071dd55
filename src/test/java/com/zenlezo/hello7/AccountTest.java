/*
 * Drives SignUp, LogIn and ForgotPassword through their buttons and checks each outcome by the
 * dialog or toast shown, the next activity started and the gcode stored in the preferences. Server
 * replies arrive asynchronously, so results that depend on them are polled with waitFor, while
 * client-side checks are asserted at once. The last test points the hello7.server property at a
 * closed port; since AppController reads it per request, every later request in that test fails.
 */
package com.zenlezo.hello7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in and forgot password against the backend stand-in. */
public class AccountTest extends AppTest {

    /**
     * Returns the errorText of the latest dialog only while it is showing, so a cancelled dialog
     * reads as null and a dismissed one is never mistaken for the current one.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView text = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.errorText);
        return text == null ? null : text.getText().toString();
    }

    private static void fill(android.app.Activity a, String email, String password) {
        ((EditText) a.findViewById(R.id.email_et)).setText(email);
        ((EditText) a.findViewById(R.id.password_et)).setText(password);
    }

    @Test
    public void signUpRefusesBadInputThenStoresGcodeAndRefusesTheSameEmail() throws Exception {
        SignUp signUp = start(SignUp.class);
        // An invalid email and then a short password are rejected before any request is made, so
        // their dialogs are checked without waiting.
        fill(signUp, "not-an-email", "password123");
        signUp.findViewById(R.id.signup_btn).performClick();
        assertEquals(signUp.getString(R.string.signup_error_email), dialogText());
        fill(signUp, "ada@example.com", "short");
        signUp.findViewById(R.id.signup_btn).performClick();
        assertEquals(signUp.getString(R.string.signup_error_pass), dialogText());

        fill(signUp, "ada@example.com", "password123");
        signUp.findViewById(R.id.signup_btn).performClick();
        // A valid sign-up moves to ChooseLanguage, stores a gcode and finishes the screen.
        assertEquals(ChooseLanguage.class.getName(), nextStarted(signUp).getComponent().getClassName());
        assertNotNull(prefs().getString("gcode", null));
        assertTrue(signUp.isFinishing());

        // A fresh screen with the same email must get the already-exists message back from the
        // server.
        SignUp again = start(SignUp.class);
        fill(again, "ada@example.com", "password456");
        again.findViewById(R.id.signup_btn).performClick();
        String exists = again.getString(R.string.signup_email_exists);
        waitFor(() -> exists.equals(dialogText()));
    }

    @Test
    public void logInFromSignUpChecksThePasswordAndLinksToForgotPassword() throws Exception {
        // The account is created by a direct post, keeping the gcode the server issued so it can
        // be compared after logging in.
        String gcode = post("signup", "device", "android", "email", "bob@example.com", "password", "password123").getString("gcode");
        SignUp signUp = start(SignUp.class);
        signUp.findViewById(R.id.logint_tv).performClick();
        Intent toLogIn = nextStarted(signUp);
        assertEquals(LogIn.class.getName(), toLogIn.getComponent().getClassName());
        LogIn logIn = start(LogIn.class, toLogIn);

        // A wrong password must show login_error and leave no gcode stored.
        fill(logIn, "bob@example.com", "wrong-password");
        logIn.findViewById(R.id.login_btn).performClick();
        String error = logIn.getString(R.string.login_error);
        waitFor(() -> error.equals(dialogText()));
        assertNull(prefs().getString("gcode", null));

        fill(logIn, "bob@example.com", "password123");
        logIn.findViewById(R.id.login_btn).performClick();
        assertEquals(Home.class.getName(), nextStarted(logIn).getComponent().getClassName());
        // The stored gcode equals the one from sign-up, so login keeps the server's value
        // unchanged.
        assertEquals(gcode, prefs().getString("gcode", null));

        LogIn second = start(LogIn.class);
        second.findViewById(R.id.forgot_tv).performClick();
        assertEquals(ForgotPassword.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordForAKnownEmailShowsTheResetDialogWhoseOkClosesTheScreen() throws Exception {
        post("signup", "device", "android", "email", "cem@example.com", "password", "password123");
        ForgotPassword forgot = start(ForgotPassword.class);
        ((EditText) forgot.findViewById(R.id.password_et)).setText("cem@example.com");
        forgot.findViewById(R.id.send_btn).performClick();
        String sent = forgot.getString(R.string.forgot_reset_link);
        waitFor(() -> sent.equals(dialogText()));
        // Pressing OK on the reset-link dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aFailedRequestClosesTheSpinnerAndTellsTheUser() throws Exception {
        ForgotPassword forgot = start(ForgotPassword.class);
        ((EditText) forgot.findViewById(R.id.password_et)).setText("nobody@example.com");
        forgot.findViewById(R.id.send_btn).performClick();
        // Taken right after the click, this is the progress dialog of the pending request.
        Dialog spinner = ShadowDialog.getLatestDialog();
        String unknown = forgot.getString(R.string.forgot_unknown_email);
        waitFor(() -> unknown.equals(ShadowToast.getTextOfLatestToast()));
        // An unknown email is a reply, not a failure: the spinner closes, a toast explains, and
        // the screen stays open.
        assertFalse(spinner.isShowing());
        assertFalse(forgot.isFinishing());

        System.setProperty("hello7.server", "http://127.0.0.1:1"); // nothing listens there
        String again = forgot.getString(R.string.error_try_again);
        forgot.findViewById(R.id.send_btn).performClick();
        Dialog secondSpinner = ShadowDialog.getLatestDialog();
        waitFor(() -> again.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(secondSpinner.isShowing());

        SignUp signUp = start(SignUp.class);
        fill(signUp, "deniz@example.com", "password123");
        signUp.findViewById(R.id.signup_btn).performClick();
        Dialog signUpSpinner = ShadowDialog.getLatestDialog();
        // SignUp and LogIn report the same connection failure in a dialog instead of a toast.
        waitFor(() -> again.equals(dialogText()));
        assertFalse(signUpSpinner.isShowing());

        LogIn logIn = start(LogIn.class);
        fill(logIn, "deniz@example.com", "password123");
        logIn.findViewById(R.id.login_btn).performClick();
        waitFor(() -> again.equals(dialogText()));
    }
}
