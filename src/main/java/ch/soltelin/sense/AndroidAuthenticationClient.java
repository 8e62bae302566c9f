/*
 * Adapts the authentication client to Android. It warns when a debugger is attached before login
 * or enrollment, builds Android sessions, routes service calls through ExtraHeadersRequest and
 * adds the device location as a request header. Sessions created on a device's first login
 * re-check their validity with the client on each isOpen or isLocked call, and they are released
 * with the client when closed. Push registration and Firebase setup both go through a JSON-RPC
 * proxy opened over the session's SecurityService stream. The location tracker is created only in
 * requireLocation, so getRequestHeaders reports no position before that call.
 */
package ch.soltelin.sense;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Debug;
import android.os.Process;

import ch.soltelin.sense.android.core.firebase.FirebaseMessagingOptions;
import ch.soltelin.sense.android.core.firebase.FirebaseOptions;
import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.services.push.ClientPushNotificationService;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.googlecode.jsonrpc4j.JsonRpcClient;
import com.googlecode.jsonrpc4j.ProxyUtil;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AndroidAuthenticationClient extends AuthenticationClient {
    private static final Logger logger = LoggerFactory.getLogger(AndroidAuthenticationClient.class);
    private final Context context;
    /**
     * The same FileKeychain given to the superclass as the OTP store; it also keeps the last push
     * registration id that the server accepted.
     */
    private final FileKeychain pushTokenStore;
    /**
     * Created lazily by requireLocation and reused afterwards; while it is null, no location
     * header is sent.
     */
    private LocationTracker locationProvider;

    public AndroidAuthenticationClient(String applicationName, URL url, FileKeychain otpStore, Context context, Map<String, String> httpHeaders, OtpStorage otpStorage) {
        // Gives the superclass a file-backed flag store for the SSO status, kept in the app's
        // files directory.
        super(applicationName, url, otpStore, httpHeaders, otpStorage, new SsoStatusFileStore(context));
        this.context = context;
        this.pushTokenStore = otpStore;
    }

    @Override
    public ServerSession openSession(String username, char[] password, Collection<DeviceAttribute> identifications) throws AuthenticationException, IOException, ServerException, AccountLockedException, AccessDeniedException2, AccessDeniedException {
        checkDebugger();
        // The cast requires the superclass to return a Session; the result is the object built by
        // createSessionObject.
        return (Session) super.openSession(username, password, identifications);
    }

    @Override
    protected Session createSessionObject(byte[] sessionMasterKey, String username, String instanceIdentifier, boolean firstLoginOnDevice) {
        // Returning users get a plain AndroidSession. On the first login on this device, the
        // session is subclassed so that each state check asks the client whether it is still
        // valid.
        if (!firstLoginOnDevice) {
            return new AndroidSession(sessionMasterKey, username, context, instanceIdentifier);
        }
        else return new AndroidSession(sessionMasterKey, username, context, instanceIdentifier){
            @Override
            public void restartSessionTimers() {
                // A failed refresh closes the session instead of extending its timers.
                if (refreshSession(this)) {
                    super.restartSessionTimers();
                }
                else{
                    close();
                }
            }

            @Override
            public boolean isOpen() {
                // An invalid session is closed first, so super.isOpen() then reports the closed
                // state; isLocked below follows the same pattern.
                if(!isSessionValid(this)){
                    close();
                }
                return super.isOpen();
            }

            @Override
            public boolean isLocked() {
                if(!isSessionValid(this)){
                    close();
                }
                return super.isLocked();
            }

            @Override
            public void close() {
                // Releases the session with the client before the local close; validity failures
                // in isOpen, isLocked and restartSessionTimers all end here.
                releaseSession(this);
                super.close();
            }
        };
    }

    @Override
    public ServerSession enrollUser(String username, char[] password, char[] secondFactor, Collection<DeviceAttribute> identifications) throws AuthenticationException, IOException, ServerException, AccountLockedException, AccessDeniedException2, AuthenticationException, AccessDeniedException, UserAlreadyEnrolledException {
        checkDebugger();
        return (Session) super.enrollUser(username, password, secondFactor, identifications);
    }

    @Override
    public StreamOpener getService(String serviceName, ServerSession session) {
        Session androidSession = (Session) session;
        // Every named service is reached through the first endpoint in the session policy, so the
        // policy must list at least one endpoint. The client's extra headers and the client itself
        // are passed along.
        return new ExtraHeadersRequest(serviceName, androidSession, androidSession.getPolicy().getServiceEndpoints().get(0).getUrl(), headers, this);
    }

    @Override
    protected StreamOpener createClientUpdateService(Session session) {
        // Unlike getService, the update service uses the client's configured server URL, not a
        // policy endpoint.
        return new ExtraHeadersRequest("ClientUpdateService", session, serverUrl, headers, this);
    }

    private void checkDebugger() {
        if (Debug.isDebuggerConnected()) {
            SenseSdk.getLogger().warn("Attaching the debugger before authentication will considerably slow it down");
        }
    }

    public void registerPushToken(Session session, String pushToken) throws IOException, AccessDeniedException {
        // When the session policy disables push, the method returns quietly without contacting the
        // server or storing the token.
        if (!session.getPolicy().isPushNotificationsEnabled()) {
            logger.info("Push notifications are disabled by server config. Skipping token registration");
            return;
        }
        try {
            // The token is stored locally only after the server has accepted it.
            pushService(session).register(pushToken);
            pushTokenStore.savePushRegistrationId(pushToken);
        } catch (UndeclaredThrowableException e) {
            if (e.getCause() instanceof AccessDeniedException) {
                AccessDeniedException exception = (AccessDeniedException) e.getCause();
                logger.error("Could not register token to the Sense server, access is denied", e);
                session.close();
                throw exception;
            } else {
                logger.error("Could not register token to the Sense server", e.getCause());
                throw new IOException(e.getCause());
            }
        }
    }

    public FirebaseMessagingOptions fetchFirebaseOptions(Session session) throws IOException, AccessDeniedException {
        byte[] config;
        try {
            config = pushService(session).getGoogleServicesConfigFile();
        } catch (UndeclaredThrowableException e) {
            logger.error("Error while downloading Firebase configuration", e.getCause());
            if (e.getCause() instanceof AccessDeniedException) {
                session.close();
                throw (AccessDeniedException) e.getCause();
            } else {
                throw new IOException(e.getCause());
            }
        }
        // A server without a config file yields null, as do malformed JSON and a missing package
        // match below.
        if (config == null) return null;
        String configString = new String(config, Encodings.DEFAULT_CHARSET);
        FirebaseOptions firebaseOptions = FirebaseOptions.fromJson(configString);
        if (firebaseOptions == null) {
            logger.error("Invalid google services configuration");
            logger.debug("Invalid google services configuration : {}", configString);
            return null;
        }
        FirebaseOptions.Client cl = null;
        // Keeps the last client whose Android package name equals this app's, so with two matches
        // the later one wins. Entries without Android info or without API keys are skipped.
        for (FirebaseOptions.Client client : firebaseOptions.getClient()) {
            if (client.getClient_info() == null) continue;
            if (client.getClient_info().getAndroid_client_info() == null) continue;
            if (client.getApi_key().length == 0) continue;
            if (StringUtils.areEqual(context.getPackageName(), client.getClient_info().getAndroid_client_info().getPackage_name())) {
                cl = client;
            }
        }
        if (cl == null) {
            logger.warn("Firebase configuration doesn't have valid configuration for package name \"{}\"", context.getPackageName());
            return null;
        }
        // Only the first API key is used; the loop above ensures that the chosen client has at
        // least one.
        String apiKey = cl.getApi_key()[0].getCurrent_key();
        String applicationName = cl.getClient_info().getMobilesdk_app_id();
        return new FirebaseMessagingOptions(applicationName, apiKey);
    }

    /**
     * Builds a new JSON-RPC proxy on every call, over a fresh ClientPushNotificationService stream
     * opened through the session's SecurityService.
     */
    private ClientPushNotificationService pushService(Session session) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown fields in server responses are ignored rather than failing deserialization.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.enable(MapperFeature.REQUIRE_SETTERS_FOR_GETTERS);
            StreamOpener service = getService("SecurityService", session);
            StreamPair pushService = service.openStream("ClientPushNotificationService");
            JsonRpcClient factory = new JsonRpcClient(mapper);
            // jsonrpc4j 1.2 sends a random id with every request (its only id strategy)
            return ProxyUtil.createClientProxy(ClientPushNotificationService.class.getClassLoader(),
                    ClientPushNotificationService.class,
                    false,
                    factory,
                    pushService.openInput(),
                    pushService.openOutput());
        } catch (IOException e) {
            logger.error("Error while loading service ", e);
            // A failure to open the stream is rethrown unchecked, so this method needs no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void requireLocation() throws AccessDeniedException {
        try {
            // Permission is checked on every call. Without ACCESS_FINE_LOCATION, or when the
            // tracker raises LocationNotAvailableException, the login is refused with
            // LOCATION_REQUIRED.
            checkLocationPermission();
            if (locationProvider == null) locationProvider = new LocationTracker(context);
            locationProvider.start();
            // The wait of up to 5000 ms happens only when no position is known yet.
            if (getLastLocation() == null) locationProvider.waitForLocation(5000L);
        } catch (LocationNotAvailableException e) {
            throw new AccessDeniedException(AccessDeniedReason.LOCATION_REQUIRED, e);
        }
    }

    private void checkLocationPermission() throws LocationNotAvailableException {
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) !=
                PackageManager.PERMISSION_GRANTED) {
            throw new LocationNotAvailableException("Location permission not granted. Cannot open a session.", LocationReason.LOCATION_PERMISSION_NOT_GRANTED);
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // Returns an empty map, never null, when there is no tracker or no position is available.
        Map<String, String> requestHeaders = new HashMap<>();
        if (locationProvider == null || getLastLocation() == null) return requestHeaders;
        Location location = getLastLocation();
        // Builds a geo URI value. For example, latitude 47.37, longitude 8.54 and accuracy 20.0
        // give "geo:47.37,8.54;u=20.0", and an accuracy of 0 leaves out the ";u=" part.
        StringBuilder builder = new StringBuilder("geo:" + location.getLatitude() + "," + location.getLongitude());
        if (location.getAccuracy() > 0.0F) {
            builder.append(";u=" + location.getAccuracy());
        }
        requestHeaders.put("sense.context.request.clientLocation", builder.toString());
        return requestHeaders;
    }

    private Location getLastLocation() {
        // The permission is checked again each time, since it can be revoked after requireLocation
        // ran; without it, or without a tracker, the result is null.
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED && locationProvider != null ? locationProvider.currentLocation() : null;
    }

    public LocationTracker getLocationTracker() {
        // Returns null until requireLocation has run.
        return locationProvider;
    }
}
