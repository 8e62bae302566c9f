/*
 * Runs the SDK's single authenticated session as a bound Android service. At creation it loads the
 * sense-config.properties asset, applies the license trial timer, the TLS pinning proxy, the
 * server URL and headers, builds the authentication client, and restores a persisted session if
 * one exists. Each open, enroll or password operation goes through runOperation. On a
 * CallbackAsyncTask, that method picks a client call from the OperationType and flags, swaps in
 * the new session, and lets openSessionInternal do cache cleanup, logging, crash upload, push,
 * storage rekeying and the update check. A background counter fed by activity callbacks drives
 * clipboard protection and a 30-second watchdog that can close the session. The session field is
 * read and written from the async task, the single executor thread and the watchdog thread.
 */
package ch.soltelin.sense.android.core.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import org.apache.commons.lang3.ArrayUtils;
import ch.soltelin.sense.ServerSession;
import ch.soltelin.sense.SessionListener;
import ch.soltelin.sense.ProxyClient;
import ch.soltelin.sense.DeviceAttribute;
import ch.soltelin.sense.OperatingSystem;
import ch.soltelin.sense.SessionContext;
import ch.soltelin.sense.DeviceKeyGenerator;
import ch.soltelin.sense.HexEncoder;
import ch.soltelin.sense.FileUtils;
import ch.soltelin.sense.StreamUtils;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.CrashReportFilter;
import ch.soltelin.sense.LogLevelMapper;
import ch.soltelin.sense.SenseLoggerFactory;
import ch.soltelin.sense.CrashHandler;
import ch.soltelin.sense.ApiProxySetter;
import ch.soltelin.sense.SenseActivityCallbacks;
import ch.soltelin.sense.android.core.firebase.FirebaseMessagingOptions;
import ch.soltelin.sense.EmbeddedCoreChecker;
import ch.soltelin.sense.StreamOpener;
import ch.soltelin.sense.StorageDatabaseHelper;
import ch.soltelin.sense.DebugChecker;
import ch.soltelin.sense.ClipboardProtector;
import ch.soltelin.sense.DeviceSecurityChecker;
import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.enums.LoggingLevel;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.SessionException;
import ch.soltelin.sense.ApiException;
import ch.soltelin.sense.LicenseValidator;
import ch.soltelin.sense.BackgroundWork;
import ch.soltelin.sense.CallbackAsyncTask;
import ch.soltelin.sense.SsoFileStorage;
import ch.soltelin.sense.AndroidSession;
import ch.soltelin.sense.SessionManager;
import ch.soltelin.sense.AndroidAuthenticationClient;
import ch.soltelin.sense.Session;
import ch.soltelin.sense.ProxyServer;
import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.LocationNotAvailableException;
import ch.soltelin.sense.PinnedProxyServer;
import ch.soltelin.sense.PinningSocketFactory;
import ch.soltelin.sense.SslConfigurator;
import ch.soltelin.sense.PasswordKeyDerivation;
import ch.soltelin.sense.FileKeychain;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.impl.StaticLoggerBinder;

public class SenseSessionService extends Service implements SessionListener, SenseSdk.SessionEventListener {
    private final Logger log = LoggerFactory.getLogger(SenseSessionService.class);
    private static final String PUSH_PREFERENCES = "ch.soltelin.sense.android.core.PUSH";
    /**
     * A single thread, so server logouts and push registrations run off the caller's thread one
     * after another in submit order; it is shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IBinder binder = new LocalBinder();
    private URL serverUrl;
    private Properties config;
    private AndroidSession session;
    private AndroidAuthenticationClient sessionManager;
    private ProxyServer proxyService;
    private SenseLoggerFactory senseLoggerFactory;
    private CallbackAsyncTask sessionTask;
    private ClipboardProtector backgroundMonitor;
    /**
     * Starts at 1. setBackgroundStatus(true) adds one and setBackgroundStatus(false) subtracts
     * one. The service counts as in background only when the value is exactly 0, and the watchdog
     * also acts on any value of 0 or less.
     */
    private int backgroundCount = 1;
    /**
     * Set only from the transmit-device-sensitive-information key. When true, getDeviceInfo also
     * sends the device name.
     */
    private boolean transmitDeviceInfo;
    private FileKeychain keyStore;
    private SenseServicesFacade senseServices;
    private Application application;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Created once by getKeyProvider, so the password given on the first call decides the key for
     * the life of the service.
     */
    private StorageKeyProvider keyProvider;
    private PendingIntent trialIntent;
    private BroadcastReceiver trialReceiver;
    /**
     * Rebuilt on every applyConfig, but passed to the authentication client only when
     * createSessionManager builds it.
     */
    private Map<String, String> headers;
    /**
     * The watchdog started by the latest move to background. Each state change and closeSession
     * ask it to stop before anything else.
     */
    private BackgroundWatchdog backgroundWatchdog;

    /**
     * Model, system name and system version are always sent. The name attribute is added only when
     * transmitDeviceInfo is true. For example, manufacturer "Maker" and model "M1" give the Model
     * value "Maker M1".
     */
    private Collection<DeviceAttribute> getDeviceInfo() {
        List<DeviceAttribute> info = new ArrayList<DeviceAttribute>();
        info.add(new DeviceAttribute(DeviceAttribute.AttributeName.Model, Build.MANUFACTURER + " " + Build.MODEL));
        info.add(new DeviceAttribute(DeviceAttribute.AttributeName.SystemName, OperatingSystem.ANDROID.toString()));
        info.add(new DeviceAttribute(DeviceAttribute.AttributeName.SystemVersion, Build.VERSION.RELEASE));
        if (transmitDeviceInfo) {
            info.add(new DeviceAttribute(DeviceAttribute.AttributeName.Name, getDeviceName()));
        }
        return info;
    }

    /**
     * Uses the Bluetooth adapter's name when the device has an adapter. Otherwise it falls back to
     * the same manufacturer-plus-model string used for the Model attribute.
     */
    private String getDeviceName() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return Build.MANUFACTURER + " " + Build.MODEL;
        }
        return adapter.getName();
    }

    /**
     * Builds an explicit intent naming this class inside the caller's own package, so a bind
     * resolves to the service copy bundled with that app.
     */
    public static Intent getServiceIntent(Context context) {
        ComponentName componentName = new ComponentName(context.getPackageName(), SenseSessionService.class.getCanonicalName());
        Intent intent = new Intent();
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    public void onCreate() {
        // Order matters here: the keychain must exist before reloadConfig builds the
        // authentication client, and the crash handler and logger are set up before any session is
        // restored.
        super.onCreate();

        keyStore = new FileKeychain(this);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check keeps the handler from being wrapped again when the service is
        // created a second time in the same process; the previous handler is kept for chaining.
        if (!(defaultHandler instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext(), defaultHandler));
        }
        // The Sense logger is configured only when SLF4J is bound to SenseLoggerFactory. Otherwise
        // senseLoggerFactory stays null, and every later log-level change is skipped.
        if (StaticLoggerBinder.getSingleton().getLoggerFactory() instanceof SenseLoggerFactory) {
            senseLoggerFactory = (SenseLoggerFactory) StaticLoggerBinder.getSingleton().getLoggerFactory();
            senseLoggerFactory.init(getApplicationContext());
        }
        try {
            log.debug("Trying to load configuration file");
            // config is assigned before the asset is opened, so it is an empty but non-null
            // Properties even when the file is missing. loadConfig can then merge into it later.
            config = new Properties();
            try (InputStream in = getAssets().open("sense-config.properties")) {
                config.load(in);
            }
            // Reached only when the asset loaded. Without it no client is built here, and
            // runOperation fails every call until loadConfig is called with properties that supply
            // sec-server-url.
            reloadConfig();
        } catch (IOException e) {
            log.trace("sense-config.properties not found", e);
            log.debug("sense-config.properties not found");
        }
        backgroundMonitor = new ClipboardProtector(this);
    }

    void reloadConfig() {
        loadConfig(null);
    }

    /**
     * Values in props overwrite existing keys of the same name. The whole configuration is then
     * applied again, and the authentication client is rebuilt from scratch.
     */
    public void loadConfig(Properties props) {
        if (props != null) {
            for (String key : props.stringPropertyNames()) {
                config.put(key, props.getProperty(key));
            }
        }
        applyConfig();

        createSessionManager();
        // Restoring needs API level 18 or higher, a built client and a stored session. A failure
        // while restoring is only logged, so the service keeps running with whatever session field
        // it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                sessionManager != null && SessionManager.hasStoredSession(this)) {
            log.debug("An exising session can be restored");
            try {
                session = SessionManager.restore(this);
                session.addListener(this);
                // The restored session gets its proxy from the client service registered under the
                // proxy reference, so the proxy runs again without a new login.
                session.startProxy(sessionManager.getService("ch.soltelin.sense.services.proxy", session));
            } catch (Exception e) {
                log.error("Cannot restore session", e);
            }
        } else {
            log.debug("There is no existing session to restore");
        }
    }

    private void applyConfig() {
        AlarmManager alarmManager =
                (AlarmManager) SenseSessionService.this.getSystemService(Context.ALARM_SERVICE);

        // A trial timer is armed only when a license key is configured and fails validation. A
        // missing key, or a valid license, tears down any timer left from an earlier call.
        if (config.containsKey("sense-license") && !LicenseValidator.isLicenseValid(this, config.getProperty("sense-license"))) {
            // The null check arms the timer at most once. A later reload with the same invalid
            // license does not restart the 30-minute window.
            if (trialReceiver == null) {
                trialReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        log.debug("Trial time is up");
                        SenseSdk.getLogger().warn("The trial period is over, Sense SDK exiting");
                        System.exit(0);
                    }
                };
                // A random action string and request code give this process its own broadcast, so
                // the PendingIntent and the receiver match only each other.
                String action = UUID.randomUUID().toString();
                int requestCode = new SecureRandom().nextInt();
                registerReceiver(trialReceiver, new IntentFilter(action));
                trialIntent = PendingIntent.getBroadcast(this, requestCode, new Intent(action),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Before API level 19, set() already fires exactly. From level 19, setExact is
                // needed to avoid batching. Both wake the device and use elapsed realtime:
                // 1,800,000 ms is 1800 s, or 30 minutes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1800000L, trialIntent);
                } else {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1800000L, trialIntent);
                }
                log.debug("Trial timer set for {} seconds", 1800);
            }
        } else {
            if (trialReceiver != null) {
                unregisterReceiver(trialReceiver);
                trialReceiver = null;
            }

            if (trialIntent != null) {
                alarmManager.cancel(trialIntent);
                trialIntent = null;
            }
        }

        // Only a non-blank user-agent value becomes a header. A blank or missing key leaves the
        // map empty.
        headers = new HashMap<String, String>();

        if (config.containsKey("user-agent") && StringUtils.hasText(config.getProperty("user-agent"))) {
            headers.put("User-Agent", config.getProperty("user-agent"));
            log.debug("User-agent {} loaded.", headers.get("User-Agent"));
        }

        // SslConfigurator runs first, so the check below sees whatever default SSL socket factory
        // it installed.
        SslConfigurator.configure(this, config);

        SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The pinning proxy starts only when the default factory is a PinningSocketFactory. Any
        // earlier proxy is stopped first, so a reload never leaves two proxies running.
        if (factory instanceof PinningSocketFactory) {
            if (proxyService != null) {
                proxyService.stop();
            }
            if (!EmbeddedCoreChecker.isEmbeddedCore(this, getPackageName())) {
                // don't activate ssl pinning for embedded app
                proxyService = new PinnedProxyServer((PinningSocketFactory) factory);
                proxyService.start();
                ApiProxySetter.applySslPinningProxy(this, proxyService.getProxy().getProxy());
                log.debug("SSL Pinning proxy has been started");
            }
        }

        try {
            // A missing or malformed sec-server-url keeps the earlier serverUrl, so a reload
            // cannot clear a working URL.
            if (config.containsKey("sec-server-url")) {
                serverUrl = new URL(config.getProperty("sec-server-url"));
                log.debug("secServerUrl {} loaded.", serverUrl.toExternalForm());
            }
        } catch (MalformedURLException e) {
            log.debug("Invalid URL for the security server", e);
        }

        if (config.containsKey("transmit-device-sensitive-information")) {
            // Boolean.valueOf is true only for "true", ignoring case. Any other text turns the
            // flag off.
            transmitDeviceInfo = Boolean.valueOf(config.getProperty("transmit-device-sensitive-information", "false"));
            log.debug("Transmit sensitive device information : {} ", transmitDeviceInfo);
        }
        log.debug("Server session service initialized");
    }

    private void createSessionManager() {
        // Each call replaces the client. Without a server URL the previous client, null on first
        // start, is kept.
        if (serverUrl != null) {
            sessionManager = new AndroidAuthenticationClient(getPackageName(), serverUrl, keyStore,
                    this, headers, new SsoFileStorage(this));
        } else {
            log.warn("Cannot initialize session service. Invalid or Missing URLs");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        log.trace("bound");
        return binder;
    }

    /**
     * Returning START_NOT_STICKY means the system does not recreate the service after killing it;
     * it lives through binding.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        log.trace("rebound");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log.trace("unbound");
        // Returning true makes the system call onRebind, not onBind, when a client binds again
        // later.
        return true;
    }

    @Override
    public void onDestroy() {
        // Teardown stops the proxy, the trial receiver, the lifecycle callbacks and any running
        // session task before the session itself is handled.
        super.onDestroy();

        if (proxyService != null) {
            proxyService.stop();
        }

        if (trialReceiver != null) {
            unregisterReceiver(trialReceiver);
        }

        if (application != null) {
            log.info("unregistering lifecycle callback");
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        if (sessionTask != null) {
            sessionTask.cancel(true);
        }

        // An open online session on API level 18 or higher is saved and scheduled for later
        // restore. Any other session, offline ones included, is closed only on the client side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && isSessionValid() && !session.isOffline()) {
            log.debug("Session is still valid and should be persisted for a future use");
            SessionManager.saveAndSchedule(this, session);
        } else if (session != null) {
            log.debug("Session must not be persisted, closing it client-side before service is destroyed");
            session.close();
        } else {
            log.trace("No session has to be closed before service is destroyed");
        }

        if (backgroundMonitor != null) {
            backgroundMonitor.unprotect();
        }
        // shutdown lets a logout already queued by closeSession finish but refuses new tasks.
        executor.shutdown();
        log.debug("{} destroyed", SenseSessionService.class.getName());
    }

    /**
     * Closes the active session: the cache directories are deleted and, if the session
     * is still open, it is closed on the server asynchronously.
     */
    @Override
    public void closeSession() {
        log.info("Closing session...");

        // Stopping the watchdog first keeps it from calling closeSession a second time after its
        // timeout.
        if (backgroundWatchdog != null) {
            backgroundWatchdog.requestStop();
        }
        if (senseLoggerFactory != null) {
            // The log level is set to 4 on every close, even when there is no session.
            senseLoggerFactory.setLogLevel(4);

        }

        if (session == null) {
            log.debug("Session already closed.");
            return;
        }
        // A non-null session implies a built client, since both the restore path and runOperation
        // require one.
        if (sessionManager.getLocationTracker() != null) {
            sessionManager.getLocationTracker().release();
        }
        // Local caches are wiped synchronously before the server logout is queued, so they go even
        // if the network call later fails.
        deleteCacheDirectories();
        if (session.isOpen()) {
            // The session is marked closed at once, so isSessionValid is false before the server
            // call runs. The field is captured for the executor task.
            session.setOpen(false);
            final AndroidSession closing = session;
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (sessionManager != null && closing != null) {
                        log.info("Closing server session...");
                        sessionManager.logout((ServerSession) closing);
                        log.info("Server session closed.");
                    } else {
                        log.debug("Server session already closed.");
                    }
                    // The field is cleared only if it still holds the closed session. A session
                    // opened in the meantime is left untouched.
                    if (session == closing) {
                        session = null;
                    }

                }
            });
        }
    }

    @Override
    public void enrollUser(String username, char[] sso, char[] password, SenseSdk.SessionCallback callback) {
        // Each public entry point below only places its secrets into runOperation's
        // identification, current and new slots and picks an OperationType. For example,
        // changeEnterprisePassword passes currentPassword as the identification secret and
        // newPassword as the current secret.
        runOperation(username, null, sso, password, callback, 0, OperationType.ENROLL_USER);
    }

    @Override
    public void enrollUserWithNewPassword(String username, char[] sso, char[] currentPassword, char[] newPassword, SenseSdk.SessionCallback callback) {
        runOperation(username, sso, currentPassword, newPassword, callback, 0, OperationType.ENROLL_USER_WITH_NEW_PASSWORD);
    }

    public void openSession(String username, char[] sso, SenseSdk.SessionCallback callback) {
        runOperation(username, null, sso, null, callback, 0, OperationType.OPEN_SESSION);
    }

    @Override
    public void openSession(String username, char[] sso, SenseSdk.SessionCallback callback, int flags) {
        runOperation(username, null, sso, null, callback, flags, OperationType.OPEN_SESSION);
    }

    @Override
    public void openSessionWithNewPassword(String username, char[] sso, char[] password, SenseSdk.SessionCallback callback) {
        runOperation(username, sso, password, null, callback, 0, OperationType.OPEN_SESSION_WITH_NEW_PASSWORD);
    }

    @Override
    public void openExistingSession(String username, SenseSdk.SessionCallback callback) {
        runOperation(username, null, null, null, callback, 0, OperationType.OPEN_SSO_SESSION);
    }

    @Override
    public void enrollApplication(String username, char[] pin, SenseSdk.SessionCallback callback) {
        // This overload passes the pin as the new secret with no current secret. The
        // three-argument overload below passes pin as the current secret and newPin as the new
        // one.
        runOperation(username, null, null, pin, callback, 0, OperationType.ENROLL_APPLICATION);
    }

    public void enrollApplication(String username, char[] pin, char[] newPin, SenseSdk.SessionCallback callback) {
        runOperation(username, null, pin, newPin, callback, 0, OperationType.ENROLL_APPLICATION);
    }

    public void openApplicationSession(String username, char[] pin, SenseSdk.SessionCallback callback) {
        runOperation(username, null, pin, null, callback, 0, OperationType.OPEN_APPLICATION_SESSION);
    }

    @Override
    public void openApplicationSession(String username, SenseSdk.SessionCallback callback) {
        // No pin is passed, so the client opens the offline session with a null secret.
        runOperation(username, null, null, null, callback, 0, OperationType.OPEN_APPLICATION_SESSION);
    }

    public void changeApplicationPassword(String username, char[] oldPin, char[] pin, SenseSdk.SessionCallback callback) {
        runOperation(username, oldPin, pin, null, callback, 0, OperationType.CHANGE_APPLICATION_PASSWORD);
    }

    @Override
    public void changeEnterprisePassword(String username, char[] currentPassword, char[] newPassword, SenseSdk.SessionCallback callback) {
        runOperation(username, currentPassword, newPassword, null, callback, 0, OperationType.CHANGE_PASSWORD);
    }

    private void runOperation(final String username, final char[] identificationSecret, final char[] currentSecret, final char[] newSecret, final SenseSdk.SessionCallback callback, final int flags, final OperationType operation) {
        // An identification-only mismatch throws IllegalStateException to the caller directly. A
        // missing client or a refused device is reported through callback.onFailure instead.
        validateOperation(operation);
        if (sessionManager == null) {
            log.error("Illegal access. Session service not initialized.");
            callback.onFailure(new IllegalAccessError("Session service not initialized"));
            return;
        }

        try {
            checkDeviceAccess();
        } catch (AccessDeniedException e) {
            callback.onFailure(e);
            return;
        }
        // Cancelling the running task means only the latest operation's result reaches its
        // callback.
        if (sessionTask != null) {
            sessionTask.cancel(true);
        }
        sessionTask = new CallbackAsyncTask(new BackgroundWork() {
            @Override
            public Object runInBackground(Object... params) {
                AndroidSession newSession = null;
                // The clone is handed to openSessionInternal, which wipes it in its finally block.
                // The caller's array is passed to the client unchanged.
                char[] passwordCopy = currentSecret != null ? currentSecret.clone() : null;
                try {
                    // Bit 4 of flags opens the session from the keychain whatever the operation
                    // type is. For example, flags 5 (4|1) takes this path and, because bit 1 is
                    // also set, skips the update check later.
                    boolean noConnectionFlag = (flags & 4) == 4;
                    if (noConnectionFlag) {
                        newSession = (AndroidSession) sessionManager.openSessionFromKeychain(username, currentSecret);
                    } else if (operation == OperationType.ENROLL_USER_WITH_NEW_PASSWORD) {
                        newSession = (AndroidSession) sessionManager.enrollUserWithSecret(username, identificationSecret, currentSecret, newSecret, getDeviceInfo());
                    } else if (operation == OperationType.ENROLL_USER) {
                        newSession = (AndroidSession) sessionManager.enrollUser(username, currentSecret, newSecret, getDeviceInfo());
                    } else if (operation == OperationType.OPEN_SESSION_WITH_NEW_PASSWORD) {
                        newSession = (AndroidSession) sessionManager.openSessionWithUpdate(username, identificationSecret, currentSecret, getDeviceInfo());
                    } else if (operation == OperationType.OPEN_SESSION) {
                        newSession = (AndroidSession) sessionManager.openSession(username, currentSecret, getDeviceInfo());
                    } else if (operation == OperationType.ENROLL_APPLICATION) {
                        newSession = (AndroidSession) sessionManager.enrollUserOffline(username, currentSecret, newSecret, getDeviceInfo());
                    } else if (operation == OperationType.OPEN_APPLICATION_SESSION) {
                        newSession = (AndroidSession) sessionManager.openOfflineSession(username, currentSecret, getDeviceInfo());
                    } else if (operation == OperationType.OPEN_SSO_SESSION) {
                        newSession = (AndroidSession) sessionManager.openExistingSession(username, getDeviceInfo());
                    } else if (operation == OperationType.CHANGE_PASSWORD) {
                        newSession = (AndroidSession) sessionManager.loginUserOnline(username, identificationSecret, currentSecret, getDeviceInfo());
                    } else if (operation == OperationType.CHANGE_APPLICATION_PASSWORD) {
                        newSession = (AndroidSession) sessionManager.loginUser(username, identificationSecret, currentSecret, getDeviceInfo());
                    }
                    // The replaced session's listeners are cleared before the field is
                    // overwritten, even when the new session is null.
                    if (SenseSessionService.this.session != null) {
                        SenseSessionService.this.session.clearListeners();
                    }
                    // The field must hold the new session before openSessionInternal runs, because
                    // every step there reads it. If a later step throws, the new session stays in
                    // the field.
                    SenseSessionService.this.session = newSession;
                    openSessionInternal(flags, passwordCopy);
                } catch (Exception e) {
                    // Failures are returned rather than thrown, so onResult on the callback side
                    // can tell success from failure by the result's type.
                    return e;
                }
                return session;
            }

            @Override
            public void onResult(final Object result) {
                // An ApiException counts as success. It comes, for example, from checkForUpdate
                // when an update message exists. The callback then gets onMessage instead of
                // onDone, possibly onSessionExpiry for online sessions with an expiration date,
                // and finally onSuccess with the services facade.
                if (result instanceof ApiException || result instanceof AndroidSession) {
                    if (result instanceof ApiException) {
                        callback.onMessage(((ApiException) result).getReason());
                    } else {
                        callback.onDone();
                    }
                    if (session.getPolicy().getPasswordExpirationDate() != null && !session.isOffline()) {
                        callback.onSessionExpiry(session.getPolicy().getPasswordExpirationDate());
                    }
                    callback.onSuccess(getSenseServices());
                } else if (result instanceof Throwable) {
                    SenseSdk.getLogger().error("Error while creating a new session ", (Throwable) result);
                    // A location failure wrapped in AccessDeniedException is unwrapped, so the
                    // callback gets the LocationNotAvailableException itself.
                    if (result instanceof AccessDeniedException && ((Throwable) result).getCause() instanceof LocationNotAvailableException) {
                        callback.onFailure(((AccessDeniedException) result).getCause());
                    } else {
                        callback.onFailure((Throwable) result);
                    }

                } else {
                    throw new IllegalStateException("Invalid result " + result);
                }

            }
        }
        );
        sessionTask.execute();

    }

    private void validateOperation(OperationType operation) {
        // A missing property parses as false. With true, ENROLL_USER, OPEN_SESSION,
        // OPEN_SSO_SESSION and CHANGE_PASSWORD are refused. With false, the three application
        // operations are refused. The two WITH_NEW_PASSWORD operations pass in both modes.
        boolean isIdentificationOnly = Boolean.parseBoolean(config.getProperty("identification-only"));
        if (isIdentificationOnly && (operation == OperationType.ENROLL_USER || operation == OperationType.OPEN_SESSION || operation == OperationType.OPEN_SSO_SESSION || operation == OperationType.CHANGE_PASSWORD)) {
            throw new IllegalStateException("This API cannot be used with flag \"identification-only\" set to true");
        }
        if (!isIdentificationOnly && (operation == OperationType.ENROLL_APPLICATION || operation == OperationType.OPEN_APPLICATION_SESSION || operation == OperationType.CHANGE_APPLICATION_PASSWORD)) {
            throw new IllegalStateException("This API requires \"identification-only\" flag set to true in sense-config.properties file");
        }
    }

    @Override
    public void unlockSession() {
        // Delegates without null checks, so it needs a built client.
        sessionManager.unlockSession(session);
    }

    private void openSessionInternal(int flags, char[] passwordCopy) throws LocationNotAvailableException, ApiException, AccessDeniedException, IOException, SessionException {
        try {
            // Caches are cleared for the newly assigned session's identifier, and all of the app's
            // notifications are cancelled before the session is announced.
            deleteCacheDirectories();

            cancelNotifications();

            session.addListener(this);
            // The components' receivers switch their online-only parts on the session's connectivity.
            sendBroadcast(new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE").setPackage(getPackageName())
                    .putExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", session.isOffline()));

            if (senseLoggerFactory != null) {
                log.debug("Setting log level to {}", session.getPolicy().getLoggingLevel());
                // The policy's logging level is mapped to the logger factory's numeric level, for
                // offline sessions as well.
                int level = LogLevelMapper.toLevel(session.getPolicy().getLoggingLevel());
                senseLoggerFactory.setLogLevel(level);
            }
            // Crash upload, push, remote logging, storage rekeying and the update check all need
            // the server, so offline sessions skip them.
            if (!session.isOffline()) {
                reportCrashes();
                registerPush();
                if (senseLoggerFactory != null && session.getPolicy().getLoggingLevel() != LoggingLevel.DISABLED) {
                    senseLoggerFactory.attachSession(sessionManager, session);
                }

                // Bit 2 of flags skips local storage preparation and bit 1 skips the update check.
                // For example, flags 3 skips both, while flags 0 runs both.
                boolean shouldEnableSessionStorage = (flags & 2) != 2;
                try {
                    if (shouldEnableSessionStorage) {
                        prepareLocalStorage(passwordCopy);
                    }
                    boolean shouldCheckForUpdate = (flags & 1) != 1;
                    if (shouldCheckForUpdate) {
                        checkForUpdate();
                    }
                } catch (AccessDeniedException e) {
                    closeSession();
                    throw e;
                }
            }
        } finally {
            // The password copy is zeroed on every outcome, success or exception.
            if (passwordCopy != null) {
                Arrays.fill(passwordCopy, '\0');
            }
        }
    }

    private void deleteCacheDirectories() {
        log.debug("Deleting cache directory {}...", getCacheDir().getAbsolutePath());
        FileUtils.delete(getCacheDir());
        // getDir prefixes "app_" to the identifier, so this is the temporaryDatabases folder
        // inside the same directory that deleteAppDirectory removes. A non-null session is
        // required.
        File tempDir = new File(getDir(session.getIdentifier(), MODE_PRIVATE), "temporaryDatabases");
        log.debug("Deleting cache directory {}...", tempDir.getAbsolutePath());
        FileUtils.delete(tempDir);
    }

    private void reportCrashes() {
        // Each report is deleted only after it uploads without IOException. Failed reports stay on
        // disk for the next online login.
        File[] reports = getDir("crash_reports", MODE_PRIVATE).listFiles(new CrashReportFilter());
        if (ArrayUtils.isEmpty(reports)) {
            log.debug("There is no crash to report");
        }
        for (File crash : reports) {
            log.debug("Reporting crash report {}", crash.getAbsolutePath());
            FileInputStream in = null;
            try {
                in = new FileInputStream(crash);
                sessionManager.reportCrash(session, in);
                FileUtils.delete(crash);
            } catch (IOException e) {
                log.error("Error while reporting crash", e);
            } finally {
                StreamUtils.close(in);
            }
        }

    }

    protected List<AppInfo> getApplicationEntries() {
        // Lists the activities in this package that answer ACTION_START_APPLICATION. Each entry's
        // description gets the activity class name, its version gets the package name, and its
        // application reference comes from the "application-ref" meta-data when present.
        Intent intent = new Intent("ch.soltelin.sense.android.ACTION_START_APPLICATION");
        intent.setPackage(getPackageName());
        List<ResolveInfo> apps =
                getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
        List<AppInfo> appInfos = new ArrayList<AppInfo>();
        for (ResolveInfo app : apps) {
            AppInfo appInfo = new AppInfo();
            ActivityInfo info = app.activityInfo;
            appInfo.setDescription(info.name);
            appInfo.setVersion(info.packageName);
            appInfo.setIcon(info.loadIcon(getPackageManager()));
            if (info.metaData != null) {
                appInfo.setApplicationRef(info.metaData.getString("application-ref"));
            }
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    @Override
    public SenseSdk.SenseServices getSenseServices() {
        // A single facade is created lazily and reused. It reads the service's current session on
        // every call, so it stays valid across logins.
        if (senseServices == null) {
            senseServices = new SenseServicesFacade();
        }
        return senseServices;
    }

    private void cancelNotifications() {
        ((NotificationManager) SenseSessionService.this
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * A device flagged as compromised is refused unless the app is debuggable.
     */
    private void checkDeviceAccess() throws AccessDeniedException {
        if (DeviceSecurityChecker.isCompromised(this) && !DebugChecker.isDebuggable(this)) {
            throw new AccessDeniedException("Access denied.", AccessDeniedReason.UNTRUSTED_DEVICE);
        }
    }

    /**
     * Keeps the push token the platform hands to the app (FirebaseMessagingService.onNewToken); it
     * is sent to the server at each login.
     */
    public static void storePushToken(Context context, String token) {
        context.getSharedPreferences(PUSH_PREFERENCES, MODE_PRIVATE).edit().putString("token", token).apply();
    }

    /**
     * A new push token is sent to the server at once when a session is open.
     */
    public void registerPushToken(String token) {
        storePushToken(this, token);
        if (isSessionValid() && !session.isOffline()) {
            // The upload runs on the executor, so the network call stays off the caller's thread;
            // registerPush reads the session field when it runs.
            executor.submit(this::registerPush);
        }
    }

    /**
     * With push enabled by the policy, messaging is initialised with the options the server gives
     * and the stored push token is registered. A failure only loses the pushes.
     */
    private void registerPush() {
        // Requires a non-null session. Nothing is done when the policy disables push.
        if (!session.getPolicy().isPushNotificationsEnabled()) {
            return;
        }
        String token = getSharedPreferences(PUSH_PREFERENCES, MODE_PRIVATE).getString("token", null);
        try {
            FirebaseMessagingOptions options = sessionManager.fetchFirebaseOptions(session);
            if (options == null) {
                log.debug("No messaging configuration for this application");
                return;
            }
            // FirebaseApp is initialised only if the process has no app yet, so options fetched by
            // later logins do not replace the first ones.
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId(options.getAppId()).setApiKey(options.getApiKey()).build());
            }
            // With no stored token, messaging is still initialised, but nothing is registered
            // until registerPushToken supplies one.
            if (token != null) {
                sessionManager.registerPushToken(session, token);
            }
        } catch (IOException | AccessDeniedException e) {
            log.error("Push token not registered", e);
        }
    }

    private void checkForUpdate() throws ApiException, IOException, SessionException, AccessDeniedException {
        int versionCode;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The installed versionCode is sent as text. A non-null reply becomes an ApiException,
        // which runOperation reports through onMessage followed by onSuccess.
        String message = sessionManager.fetchApplicationUpdate(String.valueOf(versionCode), session);
        if (message != null) {
            log.debug("Update available. Current version : {} - New version : {}", versionCode, session.getPolicy().getSolutionUniqueId());
            throw new ApiException(message);
        }
    }

    private void prepareLocalStorage(char[] passwordCopy) {
        // There are three cases. Storage enabled with a client key triggers rekeying. Storage
        // disabled deletes the user's app directory. Storage enabled without a client key changes
        // nothing.
        if (session.getPolicy().isLocalStorageEnabled() && hasStorageKey()) {
            renewStorageKey(passwordCopy);
        } else if (!session.getPolicy().isLocalStorageEnabled()) {
            deleteAppDirectory(session.getIdentifier());
        }
    }

    private boolean hasStorageKey() {
        return session.getClientKey() != null;
    }

    private void deleteAppDirectory(String username) {
        File appDir = new File(getApplicationInfo().dataDir, "app_" + username);
        if (appDir.exists()) {
            log.debug("Deleting directory {}...", appDir.getAbsolutePath());
            FileUtils.delete(appDir);
        }
    }

    private void renewStorageKey(char[] passwordCopy) {
        long start = System.currentTimeMillis();
        // The current storage is opened with the cache key that encrypted it until now. On an
        // embedded core, each listed application's sub-storage is rekeyed before the main storage.
        SenseContext oldStorage = new SenseContext(this, session.getIdentifier(), session.getCacheKey(), session.getSessionKey());
        if (EmbeddedCoreChecker.isEmbeddedCore(this, getPackageName())) {
            List<AppInfo> apps = new ArrayList<AppInfo>();
            apps.addAll(getApplicationEntries());
            for (AppInfo app : apps) {
                SenseContext appStorage = new SenseContext(oldStorage, app.getApplicationRef());
                log.debug("Update storage key for appRef {}",app.getApplicationRef());
                renewDatabases(appStorage);
            }
        }
        renewDatabases(oldStorage);
        // After rekeying, the client key becomes the cache key, as a copy, and the client key is
        // cleared. hasStorageKey then stays false until the server sends a new one.
        session.setCacheKey(session.getClientKey().clone());
        session.setClientKey(null);

        // When offline access is enabled, the keychain's stored storage key is re-wrapped with a
        // master key derived from the password. If that fails authentication, offline access is
        // turned off for the user.
        if (keyStore.isOfflineEnabled(session.getIdentifier())) {
            byte[] masterKey = keyStore.deriveMasterKey(session.getIdentifier(), passwordCopy);
            try {
                keyStore.updateStorageKey(session.getIdentifier(), masterKey, session.getCacheKey());
            } catch (AuthenticationException e) {
                keyStore.disableOfflineAccess(session.getIdentifier());
            }
        }
        log.debug("Storage key updated in {} seconds", (System.currentTimeMillis() - start) / 1000);
        try {
            // If the server does not get the acknowledgement, the user's whole app directory is
            // deleted, including the databases just rekeyed.
            sessionManager.acknowledgeKeyRenewal(session);
        } catch (Exception e) {
            log.error("Error while sending storage key renewal acknkowledge. Storage cleared, cause: ", e);
            deleteAppDirectory(session.getIdentifier());
        }
    }

    private void renewDatabases(SenseContext storage) {
        // Each file in the storage's databases directory is handled on its own, so one failure
        // never stops the rest.
        for (String databaseName : storage.getDir("databases", Context.MODE_PRIVATE).list()) {
            log.debug("renewing database: {}", databaseName);
            SQLiteDatabase database;
            try {
                database = storage.openEncryptedDatabase(databaseName, SQLiteDatabase.OPEN_READWRITE, null);
            } catch (SQLiteException e) {
                log.error("can't open database, database deleted, cause: ", e);
                storage.deleteDatabase(databaseName);
                continue;
            }
            String newKey = "x'" + new String(HexEncoder.toHex(session.getClientKey())) + "'";
            String sql = "PRAGMA rekey = " + DatabaseUtils.sqlEscapeString(newKey);
            try {
                // The rekey runs in a transaction. Any failure closes and deletes that database,
                // so no database is left half-rekeyed.
                database.beginTransaction();
                try {
                    database.execSQL(sql);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                database.close();
            } catch (Exception e) {
                log.error("SQLcipher rekey failed, database deleted, cause: ", e);
                database.close();
                storage.deleteDatabase(databaseName);
            }
        }
    }

    @Override
    public void hasExpired() {
        log.debug("Session expired ({})", SenseSessionService.class.getName());
        closeSession();
    }

    @Override
    public void willExpire() {
    }

    @Override
    public void hasLocked() {
        log.debug("Session locked ({})", SenseSessionService.class.getName());
    }

    @Override
    public boolean isSessionValid() {
        return session != null && session.isOpen();
    }

    @Override
    public boolean isSessionLocked() {
        return session != null && session.isLocked();
    }

    @Override
    public boolean isSessionOffline() {
        return session != null && session.isOffline();
    }

    /**
     * Only an open, unlocked session has its user timer restarted. The facade's logout calls this
     * instead of closing the session.
     */
    public void lockIdleSession() {
        if (getSession() != null && getSession().isOpen() && !getSession().isLocked()) {
            getSession().restartUserTimer();
        }
    }

    public Session getSession() {
        return session;
    }

    /**
     * Refuses usernames that are not enrolled. If the user owns the open session, it is closed
     * first, then the user's keychain entry and app directory are removed.
     */
    public void disenrollUser(String username) {
        if (!getEnrolledUsers().contains(username)) {
            throw new IllegalArgumentException("Username " + username + " is not enrolled");
        }
        if (isSessionValid() && StringUtils.equals(username, session.getIdentifier())) {
            closeSession();
        }
        keyStore.removeUser(username);
        deleteAppDirectory(username);
    }

    @Override
    public List<String> getEnrolledUsers() {
        return sessionManager.getEnrolledUsers();
    }

    @Override
    public List<String> getLoggedInUsers() {
        return sessionManager.getActiveUsers();
    }

    @Override
    public boolean isEnterprisePasswordUpdatable(String username) {
        return keyStore.isSharedKeyEncrypted(username);
    }

    @Override
    public boolean isOfflineModeAvailable(String username) {
        return keyStore.isOfflineEnabled(username);
    }

    /**
     * Only the counter is updated under the lock; the state change runs outside it. For example,
     * from the initial 1, a call with false gives 0 (background), and a call with true then gives
     * 1 (foreground).
     */
    public void setBackgroundStatus(boolean inBackground) {
        synchronized (this) {
            if (inBackground) {
                backgroundCount++;
            } else {
                backgroundCount--;
            }
        }
        log.debug("Current background status : {}", backgroundCount);
        updateBackgroundState(isInBackground());
    }

    private boolean isInBackground() {
        synchronized (this) {
            return backgroundCount == 0;
        }
    }

    private void updateBackgroundState(boolean inBackground) {
        // Every state change stops the previous watchdog, so a return to the foreground within 30
        // seconds cancels a pending close.
        if (backgroundWatchdog != null) {
            backgroundWatchdog.requestStop();
        }
        if (inBackground) {
            backgroundMonitor.unprotect();
        } else {
            backgroundMonitor.protect();
            // Back in the foreground, the clipboard is protected again and, for a valid session,
            // the location tracker is refreshed. A location failure is ignored here.
            if (sessionManager.getLocationTracker() != null && isSessionValid()) {
                try {
                    sessionManager.getLocationTracker().refresh();
                } catch (LocationNotAvailableException ignored) {
                }
            }
        }
        if (inBackground && session != null && session.getPolicy() != null) {
            // A watchdog starts only when the policy forbids background execution or requires
            // location.
            if (!session.getPolicy().isBackgroundExecutionEnabled() || session.getPolicy().isLocationRequired()) {
                backgroundWatchdog = new BackgroundWatchdog();
                backgroundWatchdog.start();
            }
        }
    }

    public void registerLifecycleCallbacks(Application application) {
        // The callbacks are registered only once. A later call replaces only the stored
        // Application, which is the one onDestroy unregisters from.
        synchronized (this) {
            this.application = application;
            if (lifecycleCallbacks == null) {
                log.debug("register lifecycle callback to: {}", application.getPackageName());
                lifecycleCallbacks = new SenseActivityCallbacks(this);
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }

    }

    public SenseSdk.ServicesProvider getKeyProvider(char[] passwordCopy) throws AuthenticationException {
        // Only the first call builds the provider. Passwords given on later calls are ignored, and
        // those arrays are not wiped.
        if (keyProvider == null) {
            keyProvider = new StorageKeyProvider(passwordCopy);
        }
        return keyProvider;
    }

    /**
     * Selects the client call runOperation makes and the checks validateOperation applies.
     */
    enum OperationType {
        ENROLL_USER,
        ENROLL_USER_WITH_NEW_PASSWORD,
        ENROLL_APPLICATION,
        OPEN_SESSION,
        OPEN_SESSION_WITH_NEW_PASSWORD,
        OPEN_APPLICATION_SESSION,
        CHANGE_APPLICATION_PASSWORD,
        CHANGE_PASSWORD,
        OPEN_SSO_SESSION
    }

    /**
     * Lets in-process clients get the service object straight from the binder onBind returns.
     */
    public class LocalBinder extends Binder {
        public SenseSessionService getService() {
            return SenseSessionService.this;
        }
    }

    /**
     * Every method except logout first calls requireValidSession, so using it without an open
     * session throws IllegalStateException.
     */
    class SenseServicesFacade implements SenseSdk.SenseServices {
        private SenseServicesFacade() {
        }

        @Override
        public String getUsername() {
            requireValidSession();
            return session.getIdentifier();
        }

        @Override
        public SenseContext getSenseContext() {
            requireValidSession();
            return new SenseContext(SenseSessionService.this, session.getIdentifier(), getSession().getCacheKey(), getSession().getSessionKey());
        }

        @Override
        public StreamOpener getStreamOpener(String applicationRef) {
            requireValidSession();
            if (getSession().isOffline()) {
                throw new IllegalStateException("SenseConnectionFactory not available for offline session");
            }
            if (applicationRef == null) {
                throw new IllegalStateException("No application-ref found. You must define one in order to use this service");
            }
            // Streams exist only for online sessions, and each one needs an application reference,
            // which picks the server service to use.
            return sessionManager.getService(applicationRef, getSession());
        }

        @Override
        public SessionContext getPolicy() {
            requireValidSession();
            return session.getPolicy();
        }

        @Override
        public void addSessionListener(SessionListener listener) {
            requireValidSession();
            session.addListener(listener);
        }

        @Override
        public ProxyClient getProxyClient() {
            requireValidSession();
            if (getSession().isOffline()) {
                throw new IllegalStateException("ProxyConfig not available for offline session");
            }
            return session.getProxyClient();
        }

        @Override
        public boolean isOffline() {
            requireValidSession();
            return session.isOffline();
        }

        @Override
        public void logout() {
            // Restarts the idle timer through lockIdleSession; the session stays open.
            SenseSessionService.this.lockIdleSession();
        }

        @Override
        public void registerPushToken(String pushToken) throws IOException, AccessDeniedException {
            requireValidSession();
            sessionManager.registerPushToken(session, pushToken);
        }

        @Override
        public FirebaseMessagingOptions getMessagingOptions() throws IOException, AccessDeniedException {
            requireValidSession();
            return sessionManager.fetchFirebaseOptions(session);
        }

        @Override
        public void changePassword(char[] currentPassword, char[] newPassword) throws IOException, AuthenticationException, AccountLockedException {
            requireValidSession();
            // The policy must allow a password change before the client is called.
            if (!getSession().getPolicy().isPasswordChangeAllowed()) {
                throw new IllegalStateException("Setting a new password is not allowed for the current user");
            }
            sessionManager.changePassword(getSession(), currentPassword, newPassword);
        }

        @Override
        public void validatePassword(char[] confirmPassword) throws AuthenticationException, AccountLockedException, IOException {
            requireValidSession();
            sessionManager.validatePassword(getSession(), confirmPassword);
        }

        private void requireValidSession() {
            if (!isSessionValid()) {
                throw new IllegalStateException("No valid session found. You must open a session before using this service");
            }
        }
    }

    /**
     * Supplies the storage context named "sense", keyed either by a device-generated key when no
     * password is given or by a PBKDF2 key from the password with 20000 iterations.
     */
    class StorageKeyProvider implements SenseSdk.ServicesProvider {

        private SenseContext storage;
        private byte[] derivedKey;
        private byte[] randomKey;

        public StorageKeyProvider(char[] passwordCopy) throws AuthenticationException {
            try {
                if (passwordCopy == null) {
                    derivedKey = DeviceKeyGenerator.generateKey(SenseSessionService.this);
                } else {
                    // The derived key must open the existing store. Otherwise verifyPassword
                    // throws AuthenticationException, which leaves the constructor unchanged while
                    // other failures become IllegalStateException.
                    derivedKey = PasswordKeyDerivation.pbkdf2(passwordCopy, new byte[]{0 /* salt placeholder */}, 20000);
                    verifyPassword(derivedKey);
                }
                // A fresh 32-byte random key is drawn for each provider and used as the second key
                // of the "sense" context.
                randomKey = new byte[32];
                new SecureRandom().nextBytes(randomKey);
            } catch (IOException e) {
                throw new IllegalStateException("Error while retrieving storage key", e);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("Error while retrieving storage key", e);
            } finally {
                // The password array given to the constructor is zeroed whether construction
                // succeeds or fails.
                if (passwordCopy != null) {
                    Arrays.fill(passwordCopy, '\0');
                }
            }
        }

        private void verifyPassword(byte[] derivedKey) throws AuthenticationException {
            SenseContext fileStorage = new SenseContext(SenseSessionService.this, "sense", derivedKey, null);
            if (!StorageDatabaseHelper.canOpenWithKey(fileStorage, derivedKey)) {
                throw new AuthenticationException("The password provided is invalid");
            }
        }

        @Override
        public SenseContext getSenseContext() {
            // The context is built once and then reused for the provider's lifetime.
            if (storage == null) {
                storage = new SenseContext(SenseSessionService.this, "sense", derivedKey, randomKey);
            }
            return storage;
        }
    }

    /**
     * Polls every 500 ms for 30 seconds, 60 ticks in all, and checks the stop flag after each
     * sleep, so a stop takes effect within about 500 ms. Interrupts do not end the wait.
     */
    class BackgroundWatchdog extends Thread {

        private boolean stopRequested = false;

        private BackgroundWatchdog() {
        }

        @Override
        public void run() {
            stopRequested = false;
            awaitTimeout();
        }

        private final void awaitTimeout() {
            long timeout = 30000;
            while (timeout > 0) {
                timeout -= 500;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                }
                if (stopRequested) {
                    return;
                }
            }
            synchronized (this) {
                // After the timeout, it acts only if the service is still in background and a
                // session exists. It always releases the location tracker, but closes the session
                // only when the policy forbids background execution.
                if (backgroundCount <= 0 && SenseSessionService.this.session != null) {
                    if (sessionManager.getLocationTracker() != null) {
                        sessionManager.getLocationTracker().release();
                    }
                    if (SenseSessionService.this.session.getPolicy() != null &&
                            !SenseSessionService.this.session.getPolicy().isBackgroundExecutionEnabled()) {
                        log.info("Background execution detected. Closing Sense");
                        closeSession();
                    }
                }
            }
        }

        public final void requestStop() {
            // Sets the flag the polling loop checks; the thread then ends after its current sleep.
            stopRequested = true;
        }
    }
}
