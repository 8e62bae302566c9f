package ch.soltelin.sense;

import android.content.Context;

import ch.soltelin.sense.android.core.firebase.FirebaseMessagingOptions;
import ch.soltelin.sense.android.core.service.SenseSessionService;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SDK entry point. It keeps a static registry of bound contexts, one SenseClient per context, and
 * performs SDK initialization.
 */
public class SenseSdk {

    /**
     * All SDK logging goes to the logger named "Sense", which getLogger exposes.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("Sense");

    /**
     * Each bound Context stays referenced here until unbind is called with that same Context.
     */
    private static Map<Context, SenseClient> clients = new HashMap<Context, SenseClient>();

    public static Logger getLogger() {
        return LOGGER;
    }

    public interface Callback {
        void onMessage(String message);
        void onDone();
    }

    public interface SessionCallback extends Callback {

        /**
         * Called when the session is opened.
         *
         * @param senseServices a SenseServices instance.
         */
        void onSuccess(final SenseServices senseServices);

        /**
         * Callback use when an error occurs trying to open a session.
         *
         * @param throwable the caused exception.
         */
        void onFailure(Throwable throwable);

        /**
         * Callback use when the server session expires.
         *
         * @param date the expiration date.
         */
        void onSessionExpiry(final Date date);
    }

    public interface ClientListener {

        void onConnected();

        void onReady(ServicesProvider servicesProvider);

        void onError(Throwable throwable);
    }

    /**
     * On a repeat bind, onSessionReady is called straight from bind with the session service of
     * the existing client.
     */
    public interface SessionBindingListener {
        void onUnbound();
        void onSessionReady(SessionEventListener sessionEventListener);
    }

    public interface SessionEventListener {

        /**
         * Open user's session.
         *
         * @param username the username.
         * @param password the user's password.
         * @param callback the SessionCallback instance.
         */
        void openSession(String username, char[] password, SessionCallback callback, int loginModes);

        /**
         * Open user's session.
         *
         * @param username              the username.
         * @param basePassword          the user's password.
         * @param enterprisePassword    the enterprise password.
         * @param callback              the SessionCallback instance.
         */
        void openSessionWithNewPassword(String username, char[] basePassword, char[] enterprisePassword, SessionCallback callback);

        /**
         * Open application-user's session.
         *
         * @param applicationRef the application reference.
         * @param callback the SessionCallback instance.
         */
        void openApplicationSession(String applicationRef, SessionCallback callback);

        /**
         * Enroll user.
         *
         * @param username  the username.
         * @param oneTimePassword  the one-time password to enroll the user.
         * @param newPassword the password to set for the user
         * @param callback the SessionCallback instance.
         */
        void enrollUser(String username, char[] oneTimePassword, char[] newPassword, SessionCallback callback);

        /**
         * Enroll user.
         *
         * @param username  the username.
         * @param oneTimePassword  the one-time password to enroll the user.
         * @param newPassword       the password to set for the user
         * @param enterprisePassword the enterprise password
         * @param callback the SessionCallback instance.
         */
        void enrollUserWithNewPassword(String username, char[] oneTimePassword, char[] newPassword, char[] enterprisePassword, SessionCallback callback);

        /**
         * Enroll application user for application-user session mode.
         *
         * @param applicationRef the application reference.
         * @param oneTimePassword the one-time password to enroll the application-user.
         * @param callback the SessionCallback instance.
         */
        void enrollApplication(String applicationRef, char[] oneTimePassword, SessionCallback callback);

        /**
         * Open an existing user session.
         *
         * @param username the username.
         * @param callback the SessionCallback instance.
         */
        void openExistingSession(String username, SessionCallback callback);

        void changeEnterprisePassword(String username, char[] oldPassword, char[] newPassword, SessionCallback callback);

        /**
         * Tells if the your SENSE context is still valid.
         *
         * @return true if session is available, false otherwise;
         */
        boolean isSessionValid();

        void closeSession();

        List<String> getEnrolledUsers();

        List<String> getLoggedInUsers();

        boolean isSessionLocked();

        void unlockSession();

        SenseServices getSenseServices();

        boolean isEnterprisePasswordUpdatable(String username);

        boolean isSessionOffline();

        boolean isOfflineModeAvailable(String username);

    }

    public interface ServicesProvider {
        SenseContext getSenseContext();
    }

    public interface SenseServices extends ServicesProvider {
        @Deprecated
        StreamOpener getStreamOpener(String applicationRef);
        boolean isOffline();
        void addSessionListener(SessionListener listener);
        void validatePassword(char[] password) throws AuthenticationException, AccountLockedException, IOException;
        void changePassword(char[] currentPassword, char[] newPassword) throws AuthenticationException, AccountLockedException, IOException;
        String getUsername();
        void registerPushToken(String pushToken) throws AccessDeniedException, IOException;
        FirebaseMessagingOptions getMessagingOptions() throws IOException, AccessDeniedException;
        SessionContext getPolicy();
        void logout();
        ProxyClient getProxyClient();
    }

    /**
     * The first bind, made while the registry is empty, starts the session service. A context that
     * is already bound keeps its original client and listener; the new listener is only given
     * onSessionReady.
     */
    public static synchronized void bind(Context context, SessionBindingListener listener, Properties properties) {
        if (clients.isEmpty()) {
            context.startService(SenseSessionService.getServiceIntent(context));
        }
        LOGGER.info("Binding Context \"{}\"...", context);
        if (!clients.containsKey(context)) {
            SenseClient client = new SenseClient(context, listener, properties);
            clients.put(context, client);
        } else {
            LOGGER.debug("Context \"{}\" is already bound, retrieving existing client", context);
            listener.onSessionReady(clients.get(context).getSessionService());
        }
    }

    /**
     * Only the exact Context that was bound can be unbound; any other throws. The client is
     * disconnected before removal, and the last unbind stops the session service.
     */
    public static synchronized void unbind(Context context) {
        LOGGER.info("Removing binding for Context \"{}\"...", context);
        if (!clients.containsKey(context)) {
            throw new IllegalStateException("Context " + context + " not found. You must provide the same context that bound the SDK");
        }
        clients.get(context).disconnect();
        clients.remove(context);
        if (clients.isEmpty()) {
            context.stopService(SenseSessionService.getServiceIntent(context));
        }
    }

    /**
     * Initialize the SDK for a context.
     *
     * @param context   the Context used to initialize.
     * @param properties that contains Sense settings.
     * @throws IOException if an exception occurs during the initialization process
     */
    public static void initialize(final Context context, final Properties properties) throws IOException {
        // SSL is configured before any client is built, so the client's connections use that
        // configuration.
        SslConfigurator.configure(context, properties);
        final Map<String, String> requestHeaders = new HashMap<>();
        // A User-Agent header is sent only when the property exists and is non-empty.
        if(properties.containsKey("user-agent") && !properties.getProperty("user-agent").isEmpty()) {
            requestHeaders.put("User-Agent", properties.getProperty("user-agent"));
        }
        // "sec-server-url" is required. A malformed value throws MalformedURLException, which is
        // an IOException.
        if (!properties.containsKey("sec-server-url")) {
            throw new IllegalArgumentException("'sec-server-url' property is missing");
        }
        final URL endPointUrl = new URL(properties.getProperty("sec-server-url"));
        final SsoFileStorage ssoFileStorage = new SsoFileStorage(context);
        // The client is not kept in the registry. It only pings the server, which tests that the
        // URL reaches a workspace server (SenseConfig stores the URL only then).
        final AndroidAuthenticationClient client = new AndroidAuthenticationClient(context.getPackageName(), endPointUrl, new FileKeychain(context), context, requestHeaders, ssoFileStorage);
        client.pingServer();
    }
}
