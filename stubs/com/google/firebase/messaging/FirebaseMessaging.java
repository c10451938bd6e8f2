/*
 * Stand-in for Firebase's FirebaseMessaging: keeps the auto-init setting.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Kept only in memory here; Firebase's persists this setting.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
