/*
 * Lombok data holder for a messaging app id and API key, with empty and full constructors.
 */
package ch.soltelin.sense.android.core.firebase;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FirebaseMessagingOptions {
    private String appId;
    private String apiKey;

}
