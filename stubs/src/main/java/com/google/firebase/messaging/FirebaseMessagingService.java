// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging), which
// needs AndroidX and cannot sit beside the support library 28 this app is built on. Only the members
// the app calls are kept: a push is handed to the service by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each received data message.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when the platform gives the app a new registration token.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
