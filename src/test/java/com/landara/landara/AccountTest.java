/*
 * Drives the account flows under Robolectric against AppHost's local AppServer. Each test starts a
 * fresh MainActivity with AppHost.startApp, taps menu entries and fills dialogs, then uses
 * AppHost.waitFor to run the main looper while worker threads finish. The assertions read what the
 * app left behind: the MainActivity.prefID preferences, the latest dialog and toast, and the
 * activity's views. The server knows the user reader with password landara1, and several tests
 * sign in as that user.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 to 11 and 14: the library, logging in, signing up, logging out and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Opens the same preferences file the app writes, so assertions see what UserAuth stored.
     */
    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences(MainActivity.prefID, Context.MODE_PRIVATE);
    }

    /**
     * The grid of the shown GridFragment, or null before one is shown. This is why the waits check
     * for null first.
     */
    private static GridView library(MainActivity activity) {
        return activity.findViewById(R.id.gridview);
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheServersMessage() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.menu(activity, MainActivity.MENU_ACCOUNT);
        Dialog login = AppHost.dialog();

        // With both fields empty, one tap marks each of them Required.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Required", ((EditText) login.findViewById(R.id.input_username_login)).getError());
        assertEquals("Required", ((EditText) login.findViewById(R.id.input_password)).getError());

        // The server rejects the password. Its message appears in statusText and isAuthed stays
        // false.
        AppHost.logIn("reader", "wrong");
        TextView status = login.findViewById(R.id.statusText);
        AppHost.waitFor("the server's answer", () -> status.getVisibility() == View.VISIBLE);
        assertEquals("Wrong username or password", status.getText().toString());
        assertFalse(prefs(activity).getBoolean("isAuthed", false));

        // The second attempt reuses the same dialog. On success it closes, and a toast confirms
        // the login.
        AppHost.logIn("reader", "landara1");
        AppHost.waitFor("the login", () -> prefs(activity).getBoolean("isAuthed", false));
        assertEquals("You've logged in successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("reader", prefs(activity).getString("username", null));
        assertFalse(login.isShowing());
    }

    @Test
    public void libraryAsksForALoginThenShowsTheUsersBooksUntilLogout() throws Exception {
        MainActivity activity = AppHost.startApp();
        // Library while signed out opens the login dialog. logIn fills that dialog, and
        // whenSignedIn's action then opens the library.
        AppHost.menu(activity, MainActivity.MENU_LIBRARY);
        AppHost.logIn("reader", "landara1");

        // The login replaces the library with the server's list of the user's books.
        AppHost.waitFor("the library", () -> library(activity) != null && library(activity).getCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_grid).getVisibility());

        // The account entry now logs out. The library empties and the empty_grid view shows again.
        AppHost.menu(activity, MainActivity.MENU_ACCOUNT);
        AppHost.waitFor("the empty library", () -> library(activity).getCount() == 0);
        assertEquals("You've logged out successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs(activity).getBoolean("isAuthed", true));
        assertNull(prefs(activity).getString("login_token", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_grid).getVisibility());
    }

    @Test
    public void startWithATokenTheServerNoLongerKnowsLogsOutAndAsksForALogin() throws Exception {
        // commit writes synchronously, so the activity reads this signed-in state, with a token
        // the server does not know, when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.prefID, Context.MODE_PRIVATE).edit()
                .putBoolean("isAuthed", true).putInt("user_id", 1).putString("login_token", "expired").commit();
        MainActivity activity = AppHost.startApp();

        // refreshFromApi's fetchSubscription fails on the token, which logs the user out and opens
        // the login dialog.
        AppHost.waitFor("the login dialog", () -> AppHost.dialog() != null && AppHost.dialog().findViewById(R.id.btn_login) != null);
        assertFalse(prefs(activity).getBoolean("isAuthed", true));
        assertNull(prefs(activity).getString("login_token", null));

        // A later version failure is still reported.
        AppHost.serverVersion = "2.0.0";
        // serverVersion is static and shared by later tests in the run, so finally restores it
        // even when the wait fails.
        try {
            AppHost.menu(activity, MainActivity.MENU_LANGUAGES);
            // Choosing a language makes a request with the version-failure callback. A server
            // expecting 2.0.0 then leads to the update dialog.
            CatalogueTest.choose((AlertDialog) AppHost.dialog(), 0);
            AppHost.waitFor("the update dialog", () -> AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Landara Update"));
        } finally {
            AppHost.serverVersion = "1.0.0";
        }
    }

    @Test
    public void walletShowsTheUsersBalanceAndOpensTheTopUpPage() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.logInAsReader(activity);
        // The top-up link comes from onLoginSuccess's asynchronous fetch. Without it, Top up would
        // do nothing.
        AppHost.waitFor("the top-up link", () -> activity.contentRepository.topUpLink != null);

        AppHost.menu(activity, MainActivity.MENU_WALLET);
        // The wallet dialog appears only after fetchWalletInfo has stored the server's balance and
        // points.
        AppHost.waitFor("the wallet", () -> AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains("Balance: UGX 2500.00\nPoints: 120"));
        ((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's startActivity be recorded before it is read back.
        AppHost.step(50);

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.contentRepository.topUpLink, web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").startsWith(AppHost.server().url() + "topup?token="));
    }

    @Test
    public void signUpChecksEachFieldThenVerifiesAndSetsThePassword() throws Exception {
        MainActivity activity = AppHost.startApp();
        AppHost.menu(activity, MainActivity.MENU_ACCOUNT);
        AppHost.dialog().findViewById(R.id.link_signup).performClick();
        Dialog register = AppHost.dialog();
        EditText email = register.findViewById(R.id.input_email_register);
        EditText username = register.findViewById(R.id.input_username);
        View signUp = register.findViewById(R.id.btn_register);

        // Each tap is followed by fixing the field whose error the test has just checked.
        signUp.performClick();
        assertEquals("Required", ((EditText) register.findViewById(R.id.input_firstname)).getError());
        ((EditText) register.findViewById(R.id.input_firstname)).setText("Amina");
        ((EditText) register.findViewById(R.id.input_lastname)).setText("Nsubuga");
        email.setText("amina-at-home");
        signUp.performClick();
        assertEquals("Valid Email required", email.getError());
        email.setText("amina@example.org");
        ((EditText) register.findViewById(R.id.input_phone)).setText("+256700123456");
        // Three characters is below the five-character minimum.
        username.setText("ami");
        signUp.performClick();
        assertEquals("Minimum of 5 characters", username.getError());
        // The server's own message when the name is taken.
        username.setText("reader");
        signUp.performClick();
        TextView taken = register.findViewById(R.id.statusText);
        AppHost.waitFor("the server's answer", () -> taken.getVisibility() == View.VISIBLE);
        assertEquals("That username or email is already registered", taken.getText().toString());
        // A six-character name that the server does not know yet.
        username.setText("amina7");
        signUp.performClick();

        AppHost.waitFor("the verify dialog", () -> AppHost.dialog().findViewById(R.id.input_verifycode) != null);
        Dialog verify = AppHost.dialog();
        ((EditText) verify.findViewById(R.id.input_verifycode)).setText("x" + AppHost.server().verificationCode("amina7"));
        verify.findViewById(R.id.btn_verify).performClick();
        TextView status = verify.findViewById(R.id.statusText);
        AppHost.waitFor("the server's answer", () -> status.getVisibility() == View.VISIBLE);
        assertEquals("Invalid verification code", status.getText().toString());
        ((EditText) verify.findViewById(R.id.input_verifycode)).setText(AppHost.server().verificationCode("amina7"));
        verify.findViewById(R.id.btn_verify).performClick();

        AppHost.waitFor("the password dialog", () -> AppHost.dialog().findViewById(R.id.input_pass1) != null);
        Dialog password = AppHost.dialog();
        ((EditText) password.findViewById(R.id.input_pass1)).setText("sunrise9");
        ((EditText) password.findViewById(R.id.input_pass2)).setText("sunrise8");
        // The two passwords differ, so the error lands on the second field and nothing is sent.
        password.findViewById(R.id.btn_setpassword).performClick();
        assertEquals("Password must be the same", ((EditText) password.findViewById(R.id.input_pass2)).getError());
        ((EditText) password.findViewById(R.id.input_pass2)).setText("sunrise9");
        password.findViewById(R.id.btn_setpassword).performClick();

        // Setting the password finishes the sign-up: it stores isVerified and also signs the user
        // in.
        AppHost.waitFor("the sign-up", () -> prefs(activity).getBoolean("isVerified", false));
        assertTrue(prefs(activity).getBoolean("isAuthed", false));
        assertEquals("You've logged in successfully", ShadowToast.getTextOfLatestToast());

        // The new account logs in with its password.
        AppHost.menu(activity, MainActivity.MENU_ACCOUNT);
        // The first tap logs out. The second then finds no login and opens the login dialog.
        AppHost.menu(activity, MainActivity.MENU_ACCOUNT);
        AppHost.logIn("amina7", "sunrise9");
        AppHost.waitFor("the login", () -> activity.userAuth.isAuthed);
    }
}
