/*
 * Receives Firebase Cloud Messaging pushes, shows a notification for any message that carries a
 * notification payload, and stores the data payload as a MixaMessage through ContentRepository.
 * onCreate turns on FCM auto-init, builds the repository, starts an asynchronous instance-id
 * request whose result is only logged, and sends a "mixa_messaging" broadcast. onMessageReceived
 * relies on the repository created in onCreate. onDestroy unregisters messageReceiver when it is
 * set.
 */
package service;

import static android.content.ContentValues.TAG;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landara.landara.MainActivity;
import com.landara.landara.R;

import data.ContentRepository;

import entity.MixaMessage;

public class MixaMessagingService extends FirebaseMessagingService {
    /**
     * Set in onCreate and written to by onMessageReceived, so it must exist before any message is
     * handled.
     */
    protected ContentRepository contentRepository;
    /**
     * Unregistered in onDestroy only when non-null.
     */
    protected BroadcastReceiver messageReceiver;


    @Override
    public void onCreate() {
        Log.i(TAG, "WhiteService->onCreate");
        super.onCreate();

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // Built from the Application object rather than from the service itself.
        contentRepository = new ContentRepository(getApplication());

        // The token request is asynchronous, so the broadcast below is sent before its result
        // arrives.
        getToken();
        listener();
    }

    /**
     * Sends a one-off broadcast with action "mixa_messaging" and a "Sample" string extra; it
     * registers no receiver.
     */
    protected void listener(){
        Intent intent = new Intent();
        intent.setAction("mixa_messaging");
        Bundle bundle = new Bundle();
        bundle.putString("Sample", "Samplealue");
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    /**
     * The InstanceIdResult is never read; only success or failure is logged.
     */
    protected void getToken() {
        // Get token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the exception is logged and the callback stops there.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed kkkkkkkkkkkkk ", task.getException());
                            return;
                        }
                        Log.d(TAG, "got it getInstanceId kkkkkkkkkkkkk ");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // The null check keeps onDestroy from passing null to unregisterReceiver.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }

    /**
     * Called when the InstanceID token is updated, including when it is initially generated.
     */
    @Override
    public void onNewToken(String token) {
        // The token is neither logged nor stored, only the fact that it changed.
        Log.d(TAG, "Refreshed token: kkkkkkkkkkkkk");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "onMessageReceived: kkkkkkkkkkkkk "+ message.toString() );

        // The notification payload and the data payload are handled independently, so a message
        // carrying both is shown and also stored.
        if (message.getNotification() != null) {
            sendNotification2(message.getNotification().getBody());
        }

        // Each lookup yields null when the key is absent from the data payload.
        String title = message.getData().get("title");
        String text = message.getData().get("message");
        String user_id = message.getData().get("user_id");

        // Sent time in milliseconds since the epoch, as reported by FCM.
        long tstamp = message.getSentTime();

        MixaMessage mixaMessage = new MixaMessage();
        mixaMessage.title = title;
        mixaMessage.message = text;
        // A message whose user_id is missing or not numeric is not stored.
        try {
            // Integer.valueOf throws NumberFormatException for null as well as for text such as
            // "12a", so "42" is stored as 42 while either of those returns early.
            mixaMessage.user_id = Integer.valueOf(user_id);
        } catch (NumberFormatException e) {
            return;
        }
        mixaMessage.tstamp = tstamp;

        contentRepository.insertMessage(mixaMessage);
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification2(String messageBody){

        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)

                .setAutoCancel(true)//auto efarmogi sto click gia na ginetai dismis
                .setContentTitle("FCM Test")
                .setContentText(messageBody)
                .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 0 is fixed, so each new notification replaces the one still showing.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Uses the same id 0 as sendNotification2, so notifications from either method replace
        // each other.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

}
