// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging), see
// FirebaseMessagingService. A message is built from the Bundle of a push, as the library does.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Sender of the message ("from" key).
     */
    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * Data payload: every string entry except the reserved keys and the google./gcm. ones.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
