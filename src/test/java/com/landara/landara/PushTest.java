/*
 * Checks push handling: deliver sends a message Intent to MixaMessagingService, whose stubbed base
 * passes it to onMessageReceived. The tests then read the mixa_message table and the posted
 * notifications. One test expects a stored row and the notification text; the other sends a
 * non-numeric user id and expects no row.
 */
package com.landara.landara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.firebase.messaging.FirebaseMessagingService;

import data.MixaDatabase;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import service.MixaMessagingService;

/** Job 19: a push message is stored, and shown when it carries a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Delivers a message to the app's messaging service as the push service does. */
    private static void deliver(String userId) throws Exception {
        // title, message and user_id become the data pairs, google.sent_time becomes the sent
        // time, and the gcm.notification.body key makes the message carry a notification.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE)
                .putExtra("title", "New book").putExtra("message", "The Talking Drum is here")
                .putExtra("user_id", userId).putExtra("google.sent_time", 1765000000000L)
                .putExtra("gcm.notification.body", "A new book to read");
        // create() runs onCreate first; startCommand then hands the Intent to onStartCommand.
        ServiceController<MixaMessagingService> service = Robolectric.buildService(MixaMessagingService.class, intent).create();
        try {
            service.startCommand(0, 1);
        } finally {
            // Runs even when startCommand throws, so the host is stepped either way.
            AppHost.step(200);
        }
    }

    private static int storedMessages() throws Exception {
        // The query runs on a thread of its own and get() waits for it; a failed assertion inside
        // surfaces from get() as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> {
            try (Cursor c = MixaDatabase.getINSTANCE().getOpenHelper().getReadableDatabase()
                    .query("select title, message, user_id, tstamp from mixa_message")) {
                // Only the first row is checked; with no rows nothing is asserted and the count is
                // 0.
                if (c.moveToFirst()) {
                    assertEquals("New book", c.getString(0));
                    assertEquals("The Talking Drum is here", c.getString(1));
                    assertEquals(7, c.getInt(2));
                    assertEquals(1765000000000L, c.getLong(3));
                }
                return c.getCount();
            }
        }).get();
    }

    @Test
    public void messageIsStoredAndItsNotificationPosted() throws Exception {
        AppHost.startApp();
        deliver("7");

        AppHost.waitFor("the stored message", () -> storedMessages() == 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // android.text is the extra that holds a notification's text; get(0) takes the first
        // notification posted.
        assertEquals("A new book to read", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void messageWithANonNumericUserIsNotStored() throws Exception {
        AppHost.startApp();
        deliver("amina");
        // A fixed wait, since there is no stored row to wait for.
        AppHost.step(500);
        assertEquals(0, storedMessages());
    }
}
