/*
 * Maps a Firebase-style JSON configuration onto nested data objects with Gson. The snake_case
 * field names match the JSON keys so Gson can bind them without annotations. Parsing goes through
 * fromJson, which returns null rather than throwing when the input cannot be parsed.
 */
package ch.soltelin.sense.android.core.firebase;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import lombok.Data;

@Data
public class FirebaseOptions {
    private ProjectInfo project_info;
    /**
     * Holds one entry per client in the JSON array, and stays null if the key is absent.
     */
    private Client[] client;

    @Data
    public class ProjectInfo
    {
        private String project_number;

        private String project_id;

    }
    @Data
    public class Client  {

        private ClientInfo client_info;
        private ApiKey[] api_key;

        public Client() {

        }

    }

    @Data
    public class ClientInfo {

        private String mobilesdk_app_id;

        private AndroidClientInfo android_client_info;
    }

    @Data
    public class AndroidClientInfo {
        private String package_name;
    }

    @Data
    public class ApiKey {

        private String current_key;

    }

    /**
     * Builds a new Gson on each call. Any JsonParseException, including malformed JSON, yields
     * null, so callers must check for null.
     */
    public static FirebaseOptions fromJson(String json) {
        try {
            return (new Gson()).fromJson(json,FirebaseOptions.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
