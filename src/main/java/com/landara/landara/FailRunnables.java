/*
 * Builds Runnables that react to two kinds of server failure on the given activity. An outdated
 * app version shows a non-cancelable update dialog. A lost login logs the user out and asks them
 * to sign in again. Both runnables share the authFailRun and versionFailRun flags, so while either
 * reaction is under way, the other one and any repeat of it return at once.
 */
package com.landara.landara;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;

import auth.UserAuth;

import static android.content.ContentValues.TAG;

public class FailRunnables {

    private Activity activity;
    private UserAuth userAuth;

    /**
     * Guard flags shared by both runnables; versionFailRun stays true from the moment the update
     * dialog is shown until one of its buttons is pressed.
     */
    private boolean authFailRun;
    private boolean versionFailRun;

    public FailRunnables(UserAuth userAuth, Activity activity) {
        this.userAuth = userAuth;
        this.activity = activity;
    }

    public Runnable versionFail() {
        return new Runnable() {
            @Override
            public void run() {
                // Skips while the update dialog is already up or a logout is in progress, so a
                // burst of version failures gives a single dialog.
                if (versionFailRun || authFailRun) return;
                versionFailRun = true;
                Log.d(TAG, "run: rrrrrrrrrrrrrrr");
                new AlertDialog.Builder(
                        activity)
                        .setTitle("Landara Update")
                        .setMessage(Html.fromHtml("<font color='#333333'>A new version of LandaRa is available for download. Please update to get the latest features</font> "))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            // Either button clears both flags, letting the next failure show the
                            // dialog again.
                            public void onClick(DialogInterface dialog,int which) {
                                versionFailRun = false;
                                authFailRun = false;
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                versionFailRun = false;
                                authFailRun = false;
                            }
                        }).show();
            }
        };
    }

    public Runnable authFail() {
        return new Runnable() {
                @Override
                public void run() {
                    if (authFailRun || versionFailRun) return;
                    // Set while this run reacts and cleared at its end, so later failures are
                    // handled again.
                    authFailRun = true;
                    Log.d(TAG, "runxxxxxxxxx: " + userAuth.isAuthed);
                    // Only a logged-in user is logged out and shown the login prompt.
                    if (userAuth.isAuthed) {
                        userAuth.logoutUser(false);
                        userAuth.loginDialog();
                    }
                    authFailRun = false;
                }
            };
        }
}
