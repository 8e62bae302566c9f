/*
 * Binds a caller's Activity, Service or Application context to the SenseSessionService and hands
 * the bound service to the caller's listeners. Construction validates the context type, ends the
 * process on a compromised device unless the app is debuggable, marks activity windows secure,
 * initializes the SDK, starts the bind and loads the SQLCipher native libraries. Once connected,
 * the window callback and application lifecycle callbacks are hooked, and the listener or error
 * listener receives the session. disconnect unbinds, unregisters receivers and notifies whichever
 * listener exists; it also runs when the service drops.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.WindowManager;

import ch.soltelin.sense.android.core.service.SenseSessionService;
import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenseClient {

    private static Logger log = LoggerFactory.getLogger(SenseClient.class);
    /**
     * Static, so every instance shares it and the libraries load at most once per process.
     */
    private static boolean libsLoaded;

    private final List<BroadcastReceiver> receivers;
    private final Context context;
    private final SenseSdk.SessionBindingListener listener;
    private final SenseSdk.ClientListener errorListener;
    private final Properties properties;
    /**
     * Kept so the error-listener path can request a key provider once the service connects.
     */
    private final char[] password;

    /**
     * Null until onServiceConnected runs and again after disconnect.
     */
    private SenseSessionService sessionService = null;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SenseSessionService.LocalBinder binder = (SenseSessionService.LocalBinder) service;
            sessionService = binder.getService();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                log.debug("Register window Callback to: {}", activity.toString());
                // Wraps the window's existing callback rather than replacing it, so prior handling
                // keeps running.
                activity.getWindow().setCallback(new ProtectedWindowCallback(activity.getWindow().getCallback(), sessionService));
            }
            // Lifecycle callbacks always go to the owning Application; Service is checked before
            // Activity.
            if (context instanceof Service) {
                Service contextService = (Service) context;
                log.debug("Register lifecycle to: {}", contextService.toString());
                sessionService.registerLifecycleCallbacks(contextService.getApplication());
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                log.debug("Register lifecycle to: {}", activity.toString());
                sessionService.registerLifecycleCallbacks(activity.getApplication());
            } else if (context instanceof Application) {
                Application application = (Application) context;
                log.debug("Register lifecycle to: {}", application.toString());
                sessionService.registerLifecycleCallbacks(application);
            }

            if (listener != null) {
                // Config is loaded before onSessionReady so the listener receives a configured
                // service.
                sessionService.loadConfig(properties);
                listener.onSessionReady(sessionService);
            }
            if (errorListener != null) {
                try {
                    // An AuthenticationException from getKeyProvider goes to onError instead of
                    // onReady.
                    errorListener.onReady(sessionService.getKeyProvider(password));
                } catch (AuthenticationException e) {
                    errorListener.onError(e);
                }
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            log.trace("SessionService disconnected");
            sessionService = null;
            // disconnect then unbinds, clears receivers and notifies the listener.
            disconnect();
        }
    };

    private SenseClient(Context context, SenseSdk.SessionBindingListener listener, Properties properties, SenseSdk.ClientListener errorListener, char[] password) {
        this.context = context;
        this.listener = listener;
        this.properties = properties;
        this.errorListener = errorListener;
        this.password = password;
        this.receivers = new ArrayList<BroadcastReceiver>();
        // The context is kept as given, so only these three types can be cast in the connection
        // callbacks.
        if (!(context instanceof Service)
                && !(context instanceof Activity)
                && !(context instanceof Application)) {
            throw new IllegalArgumentException("The given context object is not supported. Please provide a context implementation that is an instance of android.app.Activity, android.app.Service or android.app.Application");
        }
        // A compromised device ends the process with System.exit(0), except in debuggable builds.
        if (DeviceSecurityChecker.isDeviceCompromised(context.getApplicationContext())) {
            if (!DebugChecker.isDebuggable(context.getApplicationContext())) {
                System.exit(0);
            }
        }
        if (context instanceof Activity) {
            // FLAG_SECURE blocks screenshots of the window; debuggable builds skip it.
            if (!DebugChecker.isDebuggable(context)) {
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // The last argument is true only when an error listener was supplied.
        SenseInitializer.initialize(context, properties, errorListener != null);
        // With flags 0 the bind does not create the service, so onServiceConnected fires only once
        // the service exists.
        context.bindService(SenseSessionService.getServiceIntent(context), serviceConnection, 0);
        loadNativeLibs(context);
    }

    public SenseClient(Context context, SenseSdk.SessionBindingListener listener, Properties properties) {
        // This public path has no error listener or password, so only the session listener is
        // notified.
        this(context, listener, properties, null, null);
    }

    private static void loadNativeLibs(Context context) {
        // Load the SQLCipher native libraries only once
        if (!libsLoaded) {
            SQLiteDatabase.loadLibs(context);
            libsLoaded = true;
        }
    }

    /**
     * Closes an open SenseClient - this will release references to the active SenseSession-Services.
     */
    public void disconnect() {
        log.debug("Closing SenseClient...");
        // Clearing the connection to null makes a repeated disconnect skip unbindService.
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            sessionService = null;
        }
        log.trace("{} receivers to unregister", receivers.size());
        // Always removes the first entry until the list is empty.
        while (!receivers.isEmpty()) {
            BroadcastReceiver receiver = receivers.get(0);
            log.trace("Unregister receiver - {} ", receiver);
            context.unregisterReceiver(receiver);
            receivers.remove(receiver);
        }
        // Only one listener is told: the session listener if present, otherwise the error
        // listener.
        if (listener != null) {
            listener.onUnbound();
        } else if (errorListener != null) {
            errorListener.onConnected();
        }
    }

    public SenseSessionService getSessionService() {
        // Returns null before the connection completes and after disconnect.
        return sessionService;
    }
}
