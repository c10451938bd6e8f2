/*
 * Handles Firebase instance ID token refreshes: onTokenRefresh fetches the current token and
 * passes it to sendRegistrationToServer, which only logs it.
 */
package service;

import static android.content.ContentValues.TAG;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MixaFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // TAG is the statically imported constant from ContentValues.
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }
    private void sendRegistrationToServer(String refreshedToken) {
        Log.d(TAG, "sendRegistrationToServer: "+refreshedToken);
    }
}
