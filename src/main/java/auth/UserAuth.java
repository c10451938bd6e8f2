/*
 * Runs the sign-in and sign-up flows as a chain of modal dialogs, sends each form to a Retrofit
 * API client through RxJava, and records the result in shared preferences. One AlertDialog.Builder
 * and the alertD field are reused by every dialog, so each new dialog replaces the last, and the
 * form field references point at whichever layout was inflated most recently. Sign-up runs
 * register, then verify with the token the server returned, then set password; sign-in saves the
 * profile, starts a subscription fetch and runs a pending callback. A preference change listener
 * re-reads the stored auth keys and reports login or logout transitions to the registered
 * OnLoginEventListener.
 */
package auth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.WorkerThread;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landara.landara.FailRunnables;
import com.landara.landara.MainActivity;
import com.landara.landara.R;
import com.landara.landara.models.CountryDetails;

import data.ContentRepository;
import data.models.UserDetail;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import static android.content.ContentValues.TAG;

/**
 * Logs in user
 */
public class UserAuth {
    /**
     * Builder shared by every dialog; each dialog method sets its title and view on it and then
     * shows it, so settings carry over from one dialog to the next.
     */
    protected AlertDialog.Builder popDialog;
    protected AlertDialog.Builder registerPopDialog;
    // Login window
    protected AppCompatButton btnLogin;
    /**
     * Login form views, assigned each time loginDialogTimed builds the dialog; they are null until
     * then, so resetForm needs that dialog to have been built first.
     */
    protected EditText inputUsername;
    protected EditText inputPasswd;
    protected TextView registerText;
    // Registration Window
    protected Button registerBtn;
    protected EditText firstnameInput;
    protected EditText lastnameInput;
    protected EditText usernameInput;
    protected EditText emailInput;
    protected EditText phoneInput;
    // Verification Window
    protected EditText verifyCodeText;
    protected Button verifyBtn;
    // Set password
    protected EditText passwordOneText;
    protected EditText passwordTwoText;
    protected Button setPassBtn;
    // Global
    protected TextView statusText;
    protected SharedPreferences prefs;
    protected Activity context;
    /**
     * Dialog currently on screen, replaced on every show(); verifyDialog and registerDialog
     * dismiss it without a null check, so a dialog must already have been shown.
     */
    protected AlertDialog alertD;

    /**
     * Taken from the activity's system services in the constructor and used to inflate every
     * dialog layout.
     */
    final LayoutInflater inflater;
    protected AppCompatSpinner sp_country;
    // Call back to complete action once user is authenticated
    protected Runnable runAfterLogin;
    // Check to know user is logged in or logged out
    public boolean isAuthed;
    /**
     * isAuthed as seen on the previous manageAuthed run; it starts false and is compared with the
     * freshly read value to detect a transition.
     */
    protected boolean prevIsAuthed;
    /**
     * Read from the user_id preference; 0 when no user is stored.
     */
    public int userID;
    /**
     * Read from the login_token preference; null when absent.
     */
    public String login_token;
    private OnLoginEventListener mOnLoginEventListener;
    /**
     * Held in a field because SharedPreferences keeps only weak references to registered
     * listeners; a listener that was only a local could be garbage collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedListener;

    /**
     * The showMessage flag is true when the change comes from a request in this class (login or
     * set-password success, logoutUser) and false when manageAuthed detects it through the
     * preference listener.
     */
    public interface OnLoginEventListener {
        void onLoginSuccess(boolean showMessage);

        void onLoginError();

        void onLogoutSuccess(boolean showMessage);

        void onLogoutError();
    }

    /* ----------------------------------------------------------------------
     *      Constructor
     * ---------------------------------------------------------------------- */
    public UserAuth(Activity context) {
        popDialog = new AlertDialog.Builder(context);
        registerPopDialog = new AlertDialog.Builder(context);
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        // The same prefs file is reopened in sharedPrefManage().
        prefs = context.getSharedPreferences(MainActivity.prefID, Activity.MODE_PRIVATE);
        // Seeds isAuthed before sharedPrefManage runs; manageAuthed then reads it again together
        // with the user id and token.
        isAuthed = prefs.getBoolean("isAuthed", false);
        // Read shared preferences and process it
        sharedPrefManage();
    }

    /* ----------------------------------------------------------------------
     *      Manage Authed event
     * ---------------------------------------------------------------------- */
    private void manageAuthed() {
        Log.d(TAG, "manageAuthedddd: " + prevIsAuthed + "  " + isAuthed);
        // Runs for a change to any key in the file, not only isAuthed, so all three auth fields
        // are reloaded on each call.
        isAuthed = prefs.getBoolean("isAuthed", false);
        userID   = prefs.getInt("user_id", 0);
        login_token   = prefs.getString("login_token", null);
        Log.d(TAG, "manageAuthed: "+ (login_token != null));

        // Only a false-to-true change counts as a login. For example, prev false and stored true
        // calls onLoginSuccess(false), while writing true again when already authed fires nothing.
        // During construction no listener is set yet, so the first run only records the state.
        if (!prevIsAuthed && isAuthed) {
            if (mOnLoginEventListener!=null) {
                Log.d(TAG, "manageAuthed: x");
                mOnLoginEventListener.onLoginSuccess(false);
            }
        }

        // Mirror case: a stored true that becomes false reports a logout without a message.
        if (prevIsAuthed && !isAuthed) {
            if (mOnLoginEventListener!=null) {
                Log.d(TAG, "manageAuthed: y");

                mOnLoginEventListener.onLogoutSuccess(false);
            }
        }

        // Records the state for the next comparison, so each transition is reported once even
        // though the listener fires once per changed key.
        prevIsAuthed = isAuthed;
    }

    private void sharedPrefManage() {
        Log.d(TAG, "sharedPrefManage: " );

        // Every write to this preferences file, including the profile keys written at login,
        // triggers manageAuthed through this listener.
        sharedListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                manageAuthed();
                Log.d(TAG, "onSharedPreferenceChangedxxx: "+isAuthed );
            }
        };

        prefs = context.getSharedPreferences(MainActivity.prefID, Activity.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(sharedListener);

        Log.d(TAG, "sharedPrefManage: " + isAuthed);
        // The listener reports only later changes, so the initial sync with the stored state is
        // done here by hand.
        manageAuthed();

    }

    /* ----------------------------------------------------------------------
     *      Generic form functions
     * ---------------------------------------------------------------------- */

    /** Shows the error/status message on Form */
    protected void formStatus(String message) {
        // Also reports onLoginError to the listener, so an error message on any of the four
        // dialogs counts as a login error.
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
        if (mOnLoginEventListener!=null) mOnLoginEventListener.onLoginError();
    }

    /**
     * Undoes the locking done by the set-password click handler after a failed request, so the
     * user can edit and resubmit.
     */
    protected void resetPassForm() {
        passwordOneText.setEnabled(true);
        passwordTwoText.setEnabled(true);
        alertD.setCancelable(true);
        setPassBtn.setEnabled(true);
    }

    /**
     * Undoes the locking done by the verify click handler after a failed request.
     */
    protected void resetVerifyForm() {
        verifyCodeText.setEnabled(true);
        verifyBtn.setEnabled(true);
        alertD.setCancelable(true);
    }

    /**
     * Undoes the locking done by the register click handler after a failed request.
     */
    protected void resetRegisterForm() {
        firstnameInput.setEnabled(true);
        lastnameInput.setEnabled(true);
        usernameInput.setEnabled(true);
        emailInput.setEnabled(true);
        phoneInput.setEnabled(true);
        sp_country.setEnabled(true);
        registerBtn.setEnabled(true);
        alertD.setCancelable(true);
    }

    /**
     * Restores the login button's look and text and re-enables the fields. loginUser calls this
     * before it looks at the response, so a later formStatus call shows the label again.
     */
    protected void resetForm() {

        inputUsername.setEnabled(true);
        inputPasswd.setEnabled(true);
        btnLogin.setEnabled(true);
        btnLogin.setClickable(true);
        btnLogin.setAlpha(1);
        btnLogin.setText("Login");
        alertD.setCancelable(true);
        statusText.setVisibility(View.GONE);
    }

    /**
     * Last sign-up step, opened once verifyUser succeeds; it closes the verification dialog and
     * asks for the account password twice.
     */
    public void passwordDialog() {

        if (alertD!=null) {
            alertD.dismiss();
        }

        final ViewGroup container = context.findViewById(R.id.layout_setpassword);
        final View dialogView = inflater.inflate(R.layout.activity_setpassword, container);

        passwordOneText = dialogView.findViewById(R.id.input_pass1);
        passwordTwoText = dialogView.findViewById(R.id.input_pass2);
        statusText = dialogView.findViewById(R.id.statusText);

        setPassBtn = dialogView.findViewById(R.id.btn_setpassword);
        setPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, which gets focus and an error
                // hint.
                if (TextUtils.isEmpty(passwordOneText.getText())) {
                    passwordOneText.setError("Required");
                    passwordOneText.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(passwordTwoText.getText())) {
                    passwordTwoText.setError("Required");
                    passwordTwoText.requestFocus();
                    return;
                }
                // Compares string contents; getText() returns Editable objects that would not
                // compare equal by content.
                if (!passwordOneText.getText().toString().equals(passwordTwoText.getText().toString())) {
                    passwordTwoText.setError("Password must be the same");
                    return;
                }

                // Locks the form while the request is in flight; only resetPassForm unlocks it
                // again after an error response.
                passwordOneText.setEnabled(false);
                passwordTwoText.setEnabled(false);
                setPassBtn.setEnabled(false);
                setUserPassword(passwordOneText.getText().toString());
            }
        });

        popDialog.setTitle("Set Account Password");
        popDialog.setView(dialogView);
        // The result of create() is discarded; show() builds and displays its own dialog from the
        // builder.
        popDialog.create();

        alertD = popDialog.show();

    }

    /* ----------------------------------------------------------------------
     *      Verification Dialog
     * ---------------------------------------------------------------------- */

    private void verifyDialog( final String login_token ) {

        // Close previous dialog

        alertD.dismiss();

        // Prepare the custom dialog
        final ViewGroup container = context.findViewById(R.id.layout_verify);
        // Reached only from registerUser's success, when alertD is the registration dialog; that
        // dialog is dismissed above and replaced by this one.
        final View dialogView = inflater.inflate(R.layout.activity_verify, container);

        verifyCodeText = dialogView.findViewById(R.id.input_verifycode);
        statusText = dialogView.findViewById(R.id.statusText);

        verifyBtn = dialogView.findViewById(R.id.btn_verify);
        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(verifyCodeText.getText())) {
                    verifyCodeText.setError("Required");
                    verifyCodeText.requestFocus();
                    return;
                }

                // Locks the dialog during the request; resetVerifyForm restores it on an error.
                alertD.setCancelable(false);
                verifyBtn.setEnabled(false);
                verifyCodeText.setEnabled(false);

                UserDetail userDetail = new UserDetail();
                // Uses the token handed over from the registration response rather than reading it
                // back from preferences.
                userDetail.login_token  = login_token;
                userDetail.v_code   = verifyCodeText.getText().toString().trim();
                verifyUser(userDetail);
            }
        });

        popDialog.setTitle("Verify Account");
        popDialog.setView(dialogView);
        popDialog.create();

        alertD = popDialog.show();
    }

    /* ----------------------------------------------------------------------
     *      Register Dialog
     * ---------------------------------------------------------------------- */

    private void registerDialog() {

        // Close previous dialog
        alertD.dismiss();

        // Prepare the custom dialog
        final ViewGroup container = context.findViewById(R.id.layout_register);
        // Opened from the sign-up link of the login dialog, which is the alertD dismissed above.
        final View dialogView = inflater.inflate(R.layout.activity_register, container);

        this.sp_country = dialogView.findViewById(R.id.country_spinner);

        // Copies the country names into a list for the adapter, in the same order getCountry
        // returns them; the spinner preselects the first entry.
        CountryDetails countryDetails = new CountryDetails();
        List<String> countryList = new ArrayList<String>();

        String[] countries = countryDetails.getCountry();
        for (int i = 0; i < countries.length; i++) {
            countryList.add(countries[i]);
        }

        // Spinner adapter with custom item layouts
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, countryList);
        // Rows in the open dropdown use a different layout from the closed spinner.
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_item_checked);
        sp_country.setAdapter(spinnerAdapter);

        final TextView link_signin = dialogView.findViewById(R.id.link_signin);
        // Goes back to sign-in; loginDialog posts the build, and loginDialogTimed does nothing if
        // the user is already authenticated.
        link_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
                loginDialog();
            }
        });

        statusText = dialogView.findViewById(R.id.statusText);
        firstnameInput = dialogView.findViewById(R.id.input_firstname);
        lastnameInput = dialogView.findViewById(R.id.input_lastname);
        usernameInput = dialogView.findViewById(R.id.input_username);
        emailInput = dialogView.findViewById(R.id.input_email_register);
        phoneInput = dialogView.findViewById(R.id.input_phone);

        registerBtn = dialogView.findViewById(R.id.btn_register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Field order for validation is first name, last name, email, phone, username; the
                // first failing field gets focus and stops the submit.
                if (TextUtils.isEmpty(firstnameInput.getText())) {
                    firstnameInput.requestFocus();
                    firstnameInput.setError("Required");
                    return;
                }

                if (TextUtils.isEmpty(lastnameInput.getText())) {
                    lastnameInput.requestFocus();
                    lastnameInput.setError("Required");
                    return;
                }
                if (TextUtils.isEmpty(emailInput.getText())) {
                    emailInput.requestFocus();
                    emailInput.setError("Required");
                    return;
                }

                // Matched against the untrimmed text, and matches() needs the whole string to fit,
                // so an address with a trailing space is rejected.
                if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                    emailInput.requestFocus();
                    emailInput.setError("Valid Email required");
                    return;
                }

                if (TextUtils.isEmpty(phoneInput.getText())) {
                    phoneInput.requestFocus();
                    phoneInput.setError("Required");
                    return;
                }
                // Patterns.PHONE accepts digits with common separators such as spaces, dashes,
                // parentheses and a leading plus.
                if (!Patterns.PHONE.matcher(phoneInput.getText().toString()).matches()) {
                    phoneInput.requestFocus();
                    phoneInput.setError("Valid Phone required");
                    return;
                }
                if (TextUtils.isEmpty(usernameInput.getText())) {
                    usernameInput.requestFocus();
                    usernameInput.setError("Required");
                    return;
                }

                // The length is counted after trimming, e.g. "  abcd " counts as 4 and is
                // rejected. The trimmed text is what gets sent, as the login sends it.
                if (usernameInput.getText().toString().trim().length() < 5) {
                    usernameInput.requestFocus();
                    usernameInput.setError("Minimum of 5 characters");
                    return;
                }

                UserDetail userDetail = new UserDetail();
                // Names, email and phone are sent exactly as typed; only the username is trimmed.
                userDetail.fname = firstnameInput.getText().toString();
                userDetail.lname = lastnameInput.getText().toString();
                userDetail.email = emailInput.getText().toString();
                userDetail.phone = phoneInput.getText().toString();
                // Sends the display text of the selected country entry.
                userDetail.country = sp_country.getSelectedItem().toString();
                userDetail.username = usernameInput.getText().toString().trim();

                Log.d(TAG, "onClick: " + userDetail.country);

                // The dialog cannot be dismissed while the request runs, so the response always
                // has a live form to update or replace.
                alertD.setCancelable(false);
                // Disable form
                firstnameInput.setEnabled(false);
                lastnameInput.setEnabled(false);
                usernameInput.setEnabled(false);
                emailInput.setEnabled(false);
                phoneInput.setEnabled(false);
                sp_country.setEnabled(false);
                registerBtn.setEnabled(false);

                registerUser(userDetail);
            }
        });

        popDialog.setTitle("Free Sign Up");
        popDialog.setView(dialogView);
        popDialog.create();

        alertD = popDialog.show();
    }

    /**
     * Stores a callback that loginUser runs once after a successful login; a later call replaces a
     * callback that has not run yet.
     */
    public void loginDialog(Runnable runnable) {
        runAfterLogin = runnable;
        loginDialog();
    }

    public void loginDialog() {

        // The dialog is built later through a posted message rather than directly in this call.
        Runnable showLoginDialog = new Runnable() {
            @Override
            public void run() {
                loginDialogTimed();
            }
        };

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread.
        Handler timerHandler = new Handler();
        timerHandler.postDelayed(showLoginDialog, 0);
    }

    /** Shows a pop up dialog for authentication.
     *
     * On successful login the runnable set in loginDialog(Runnable) is executed
     * */
    private void loginDialogTimed() {

        // When already authenticated no dialog appears, and a callback stored by
        // loginDialog(Runnable) stays stored until a later login succeeds.
        if (isAuthed) return;

        // Prepare the custom dialog
        final ViewGroup container = context.findViewById(R.id.layout_login);
        final View dialogView = inflater.inflate(R.layout.activity_login, container);

        inputUsername = dialogView.findViewById(R.id.input_username_login);
        inputPasswd = dialogView.findViewById(R.id.input_password);
        statusText = dialogView.findViewById(R.id.statusText);
        registerText = dialogView.findViewById(R.id.link_signup);

        //Forget Password Link
        TextView forgetPass = dialogView.findViewById(R.id.link_forgot_password);

        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-reset page in whichever app handles ACTION_VIEW for that URI;
                // the dialog stays open.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/passwordReset"));
                context.startActivity(intent);
            }
        });

        popDialog.setTitle("Authentication");
        popDialog.setView(dialogView);
        popDialog.create();

        // registerDialog dismisses this login dialog, which alertD still holds, before it shows
        // the registration form.
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerDialog();
            }
        });

        // LOGIN BUTTON
        btnLogin = dialogView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Get data from form fields
                String username = inputUsername.getText().toString().trim();
                // The password is not trimmed, so leading or trailing spaces are part of the
                // credential; the username is trimmed.
                String password = inputPasswd.getText().toString();
                Log.d(TAG, "onClick: " + alertD);
                // Validate the form data
                boolean isValid = true;


                //Animate
                view.setEnabled(false);
                // The form is locked before validation runs; an empty field unlocks it again
                // through resetForm, and its error hint stays in place.
                view.setClickable(false);
                view.setAlpha(0.5f);
                btnLogin.setText("Please wait...");
                btnLogin.setEnabled(false);
                alertD.setCancelable(false);

                inputUsername.setEnabled(false);
                inputPasswd.setEnabled(false);

                if (username.isEmpty()) {
                    inputUsername.setError("Required");
                    isValid = false;
                }

                if (password.isEmpty()) {
                    inputPasswd.setError("Required");
                    isValid = false;
                }

                // Both checks run before this return, so an empty username and an empty password
                // are flagged together.
                if (!isValid) {
                    resetForm();
                    return;
                }
                // The form stays locked until the response; loginUser unlocks it on success and on
                // failure.
                loginUser(username, password);
            }
        });

        // Stored so that the click handlers and the response callbacks can lock, unlock or dismiss
        // this dialog.
        alertD = popDialog.show();
    }

    /* ----------------------------------------------------------------------
     *      Logout
     * ---------------------------------------------------------------------- */

    public void logoutUser(boolean showMessage) {
        // Clears the stored session keys and tells the listener. Writing isAuthed false also fires
        // the preference listener, so the listener can receive onLogoutSuccess(false) from
        // manageAuthed as well as the direct call below.
        Log.d(TAG, "logoutUser: " + mOnLoginEventListener);
        // Clear the user stored data
        isAuthed = false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAuthed", isAuthed);
        editor.remove("full_name");
        editor.remove("image");
        editor.remove("image_thumb");
        editor.remove("login_token");
        editor.remove("username");
        editor.remove("user_id");
        editor.remove("points");
        editor.remove("wallet_balance");
        // apply() updates the in-memory values at once and writes to disk in the background;
        // isVerified is left as it was.
        editor.apply();

        // Show logout message
        if (showMessage) Toast.makeText(context, "You've logged out successfully", Toast.LENGTH_SHORT).show();

        if (mOnLoginEventListener!=null) mOnLoginEventListener.onLogoutSuccess(true);
    }

    /**
     * Sends the new password for the stored login token to the API
     *****/
    @WorkerThread
    protected void setUserPassword(String password) {
        // Token stored by registerUser's success; the set-password request is tied to that
        // session.
        String login_token   = prefs.getString("login_token", null);
        UserDetail userDetail = new UserDetail();
        // The type field selects the operation; register, verify and set_password are all sent
        // through the same registerUser endpoint.
        userDetail.type  = "set_password";
        userDetail.login_token   = login_token;
        userDetail.password  = password;

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can update views directly.
        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class).registerUser(userDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: 55555555555555");
            }

            @Override
            public void onSuccess(RegisterResponse response) {
                Log.d(TAG, "onSuccess: 555555555555555");
                String resp_status = response.status;

                // Only SUCCESS and ERROR are handled; any other status leaves the form locked and
                // the dialog open.
                if (resp_status.equals("SUCCESS")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // isAuthed is already true from registration, so this write marks the account
                    // verified and causes no login transition in manageAuthed.
                    editor.putBoolean("isAuthed", true);
                    editor.putBoolean("isVerified", true);
                    editor.apply();
                    if (mOnLoginEventListener!=null) mOnLoginEventListener.onLoginSuccess(true);
                    // Closes the password dialog, ending the sign-up chain.
                    alertD.dismiss();
                }

                if (resp_status.equals("ERROR")) {
                    formStatus(response.message);
                    resetPassForm();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: 5555555555555555");
                formStatus("Error setting password. Try later");
                resetPassForm();
            }
        });
    }

    /**
     * Sends the verification code to the API
     *****/
    @WorkerThread
    protected void verifyUser(UserDetail userDetail) {
        // Marks the request as a verification; the caller has already filled in the token and the
        // trimmed code.
        userDetail.type  = "verify";
        Log.d(TAG, "verifyUser: ");
        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class).registerUser(userDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: 44444444444444");
            }

            @Override
            public void onSuccess(RegisterResponse response) {
                Log.d(TAG, "onSuccess: 444444444444 " + response.message);
                String resp_status = response.status;

                // On success passwordDialog dismisses this verification dialog and moves on to the
                // next step.
                if (resp_status.equals("SUCCESS")) {
                    passwordDialog();
                }

                if (resp_status.equals("ERROR")) {
                    formStatus(response.message);
                    resetVerifyForm();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure shows a generic message and unlocks the form for
                // another try.
                formStatus("Error verifying account. Try later");
                resetVerifyForm();
            }
        });
    }

    /**
     * Sends the registration details to the API
     *****/
    @WorkerThread
    protected void registerUser(final UserDetail userDetail) {

        // Marks the request as a registration on the shared endpoint.
        userDetail.type  = "register";

        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class).registerUser(userDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<RegisterResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: 333333333 ");

            }

            @Override
            public void onSuccess(RegisterResponse response) {
                Log.d(TAG, "onSuccess: 333333333333 " + response.status);

                String resp_status = response.status;

                // The account is stored as authenticated but not yet verified, so the preference
                // listener can report a login before verification and password steps are done.
                if (resp_status.equals("SUCCESS")) {

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("isAuthed", true);
                    editor.putBoolean("isVerified", false);
                    // Built from the form values, for example "Ada" and "Lovelace" give "Ada
                    // Lovelace".
                    editor.putString("full_name", userDetail.fname + " " + userDetail.lname);
                    editor.putString("login_token", response.login_token);
                    editor.putString("username", userDetail.username);
                    editor.putInt("user_id", response.user_id);
                    editor.apply();
                    // The returned token goes straight into the verification step.
                    verifyDialog(response.login_token);
                }

                if (resp_status.equals("ERROR")) {
                    formStatus(response.message);
                    resetRegisterForm();

                }
            }

            // No message is written to the form on a failure; it is unlocked and the listener is
            // told of a login error.
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: 33333333333333333333");
                resetRegisterForm();
                if (mOnLoginEventListener!=null) mOnLoginEventListener.onLoginError();
            }
        });
    }

    /* ----------------------------------------------------------------------
     *      End of Register Dialog
     * ---------------------------------------------------------------------- */


    /* ----------------------------------------------------------------------
     *      Login
     * ---------------------------------------------------------------------- */

    /**
     * Sends the login credentials to the API
     *
     * @param username Username of login
     * @param password User password for authentication
     */
    @WorkerThread
    public void loginUser(final String username, final String password) {

        // The request carries the literal action "login" with the trimmed username and the
        // password as typed.
        ContentRepository.getRetrofitApiClient().create(UserApiInterface.class).loginUser(new JSONLoginRequest("login", username, password)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<JSONUser>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "onSubscribe: zzzzzzzzzzz");
            }

            @Override
            public void onSuccess(JSONUser response) {
                // Restores the form first, whatever the outcome, so the error branches below only
                // need to show a message.
                resetForm();
                Log.d(TAG, "onSuccess: zzzzzzzzzzzzz " + response.status +
                        " " + response.message + " " + response.status_code + " x " + mOnLoginEventListener);

                String response_status = response.status;

                // A null status is not treated as an error; that response goes on to the token
                // check.
                if ( response_status !=null && response_status.equals("ERROR")) formStatus(response.message);
                else {

                    // Success is decided by a non-empty token, for example a null status with
                    // token "abc" counts as logged in.
                    if (response.login_token!=null && !response.login_token.isEmpty()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("isAuthed", true);
                        editor.putBoolean("isVerified", true);
                        editor.putString("full_name", response.full_name);
                        editor.putString("image", response.image);
                        editor.putString("image_thumb", response.image_thumb);
                        editor.putString("login_token", response.login_token);
                        editor.putString("username", response.username);
                        editor.putInt("user_id", response.user_id);
                        // This write fires the preference listener, so the listener can get
                        // onLoginSuccess(false) from manageAuthed as well as the
                        // onLoginSuccess(true) below.
                        editor.apply();

                        // Started with the fresh token and user id straight from the response
                        // rather than from preferences.
                        fetchSubscription(response);

                        if (mOnLoginEventListener!=null) mOnLoginEventListener.onLoginSuccess(true);
                        alertD.dismiss();

                        // Runs the pending callback once and clears it, so a later login does not
                        // run it again.
                        if (runAfterLogin!=null) {
                            runAfterLogin.run();
                            runAfterLogin=null;
                        }

                    } else {
                        formStatus("Error logging in. Try later ");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parsing failure unlocks the form and shows no status message.
                resetForm();
                if (mOnLoginEventListener!=null) mOnLoginEventListener.onLoginError();

                Log.d(TAG, "onError: zzzzzzzzzzzzzz  " + e.getMessage());
            }
        });
    }

    /**
     * Creates a repository for the application and asks it to fetch the subscription, passing the
     * authFail and versionFail runnables from FailRunnables.
     */
    private void fetchSubscription(JSONUser response) {

        ContentRepository contentRepository = new ContentRepository(context.getApplication());
        final FailRunnables f_runnables = new FailRunnables(this, context);
        contentRepository.fetchSubscription(response.login_token, response.user_id, f_runnables.authFail(), f_runnables.versionFail());
    }

    /* ----------------------------------------------------------------------
     *      Setter methods
     * ---------------------------------------------------------------------- */
    public void setOnLoginEventListener(OnLoginEventListener onLoginEventListener) {
        // Replaces any earlier listener; passing null turns all callbacks off.
        mOnLoginEventListener = onLoginEventListener;
    }

}
