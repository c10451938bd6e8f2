/*
 * Stand-in for Firebase's RemoteMessage, read from the extras the push service delivers: the data
 * pairs, "google.sent_time" (milliseconds) and, when present, the notification part
 * ("gcm.notification.title" and "gcm.notification.body").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        return data;
    }

    public long getSentTime() {
        return extras.getLong("google.sent_time");
    }

    public Notification getNotification() {
        if (!extras.containsKey("gcm.notification.body") && !extras.containsKey("gcm.notification.title")) {
            return null;
        }
        return new Notification(extras.getString("gcm.notification.body"));
    }

    @Override
    public String toString() {
        return "RemoteMessage" + getData();
    }

    /**
     * Holds only the body; Firebase's Notification also offers getTitle and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
