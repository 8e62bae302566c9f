// Stand-in for com.google.firebase.FirebaseOptions (firebase-common), which needs AndroidX and cannot
// sit beside the support library 28 this app is built on. Only the members the app calls.
package com.google.firebase;

/**
 * The identifiers a Firebase app is initialised with.
 */
public final class FirebaseOptions {

    private final String applicationId;
    private final String apiKey;

    private FirebaseOptions(String applicationId, String apiKey) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(applicationId, apiKey);
        }
    }
}
