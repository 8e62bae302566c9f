/*
 * Supplies the Google services configuration as bytes and registers device push tokens.
 */
package ch.soltelin.sense.common.services.push;

public interface ClientPushNotificationService {
    byte[] getGoogleServicesConfigFile();
    void register(String deviceToken);
}
