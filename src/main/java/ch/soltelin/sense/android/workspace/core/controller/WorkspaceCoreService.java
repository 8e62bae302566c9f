package ch.soltelin.sense.android.workspace.core.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.AppMenuComparator;
import ch.soltelin.sense.ApplicationMetadata;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.DownloadUpdateTask;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SenseConfig;
import ch.soltelin.sense.SenseException;
import ch.soltelin.sense.SenseSdk;
import ch.soltelin.sense.ServiceLauncher;
import ch.soltelin.sense.SessionContext;
import ch.soltelin.sense.SessionLockCallbacks;
import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.core.service.SenseSessionService;
import ch.soltelin.sense.android.workspace.core.activity.LauncherActivity;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The workspace's session service. On top of SenseSessionService it loads the configuration of
 * SenseConfig (server URL set by HostnameConfigActivity or restrictions), registers the session
 * lock and protection callbacks on the application, lists the workspace components (activities
 * with action ACTION_START_APPLICATION authorized by the session, settings activities with action
 * ACTIVITY_SETTINGS, web apps of the browser) and starts them.
 */
public class WorkspaceCoreService extends SenseSessionService implements ClientRegistry.ResultHandler {

    public static final String ACTION_START_APPLICATION = "ch.soltelin.sense.android.ACTION_START_APPLICATION";
    public static final String ACTION_SETTINGS = "ch.soltelin.sense.android.ACTIVITY_SETTINGS";
    public static final String ACTION_GET_WEB_APPS = "ch.soltelin.sense.android.webapp.action.GET_WEB_APPS";
    public static final String EXTRA_WEB_APPS_FOUND = "ch.soltelin.sense.android.webapp.EXTRA_WEB_APPS_FOUND";
    /**
     * Id (long) of the web app bookmark a browser component intent opens.
     */
    public static final String EXTRA_WEB_APP_ID = "ch.soltelin.sense.android.webapp.EXTRA_WEB_APP_ID";
    public static final String EXTRA_SESSION_EXPIRED = "ch.soltelin.sense.android.core.EXTRA_SESSION_EXPIRED";
    public static final String EXTRA_OPEN_DRAWER_AT_LAUNCH = "OPEN_DRAWER_AT_LAUNCH";

    private final Logger log = LoggerFactory.getLogger(WorkspaceCoreService.class);
    private final IBinder binder = new LocalBinder();
    private final List<ComponentsChangeListener> componentsListeners = new ArrayList<>();
    private List<AppInfo> webApps = new ArrayList<>();
    private SenseConfig senseConfig;
    private SessionLockCallbacks sessionLockCallbacks;
    private ReadyListener readyListener;
    private boolean ready = false;
    private boolean active = false;
    private AppInfo currentComponent;

    public static Intent createServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), WorkspaceCoreService.class.getCanonicalName()));
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SQLiteDatabase.loadLibs(this);
        // The server URL entered in HostnameConfigActivity (or given by restrictions) replaces the
        // template of the sense-config.properties asset.
        senseConfig = new SenseConfig(this);
        loadConfig(senseConfig.getProperties());

        SenseWorkspaceApplication application = (SenseWorkspaceApplication) getApplication();
        application.setWorkspaceCoreService(this);
        sessionLockCallbacks = new SessionLockCallbacks(this);
        application.registerActivityLifecycleCallbacks(sessionLockCallbacks);
        // FLAG_SECURE, user activity timer and background accounting for every activity.
        registerLifecycleCallbacks(application);

        ready = true;
        log.debug("Workspace core service created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onDestroy() {
        SenseWorkspaceApplication application = (SenseWorkspaceApplication) getApplication();
        application.unregisterActivityLifecycleCallbacks(sessionLockCallbacks);
        application.setWorkspaceCoreService(null);
        ready = false;
        super.onDestroy();
    }

    /**
     * The listener is told at once when the service is already ready (configuration loaded and a
     * stored session restored, both done in onCreate).
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
        if (ready && readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * Opens the session of an enrolled user online, or from the keychain (flag 4) when there is no
     * network and the user has offline access.
     */
    public void login(String username, char[] password, SenseSdk.SessionCallback callback) {
        int flags = !isNetworkAvailable() && isOfflineModeAvailable(username) ? 4 : 0;
        openSession(username, password, callback, flags);
    }

    private boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void closeSession() {
        currentComponent = null;
        webApps = new ArrayList<>();
        super.closeSession();
    }

    /**
     * A session that ends while the workspace is in front sends the user back through the launcher.
     * In identification-only mode the launcher offers a new application session.
     */
    @Override
    public void hasExpired() {
        super.hasExpired();
        if (active) {
            Intent intent = LauncherActivity.createIntent(this);
            if (isApplicationEnrollment()) {
                intent.putExtra(EXTRA_SESSION_EXPIRED, true);
            }
            startActivity(intent);
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getUserName() {
        return getSession() != null ? getSession().getIdentifier() : null;
    }

    public SessionContext getServerInfo() {
        return getSession() != null ? getSession().getPolicy() : null;
    }

    public SenseSdk.SenseServices requireSenseServices() throws SenseException {
        if (!isSessionValid()) {
            throw new SenseException("No valid session");
        }
        return getSenseServices();
    }

    /**
     * True in identification-only mode, where the application is enrolled and identified instead
     * of a user.
     */
    public boolean isApplicationEnrollment() {
        return senseConfig.isIdentificationOnly();
    }

    public void showLoginScreen() {
        startActivity(LoginActivity.createIntent(this));
    }

    public void checkForUpdate(Activity activity, String url) {
        new DownloadUpdateTask(activity, this).execute(url);
    }

    /**
     * Request headers of the configuration (User-Agent).
     */
    public Map<String, String> getServerConfig() {
        return senseConfig.getHeaders();
    }

    /**
     * The component activities whose application-ref is authorized by the session, named after the
     * session's application metadata and in menu order.
     */
    public List<AppInfo> getAvailableComponents() {
        List<AppInfo> components = new ArrayList<>();
        if (!isSessionValid() || getSession().getPolicy() == null || getSession().getPolicy().getAuthorizedApps() == null) {
            return components;
        }
        for (AppInfo app : getApplicationEntries()) {
            for (ApplicationMetadata metadata : getSession().getPolicy().getAuthorizedApps()) {
                if (metadata.getApplicationRef() != null && metadata.getApplicationRef().equals(app.getApplicationRef())) {
                    app.setName(metadata.getName());
                    app.setEnabled(true);
                    components.add(app);
                    break;
                }
            }
        }
        Collections.sort(components, new AppMenuComparator());
        return components;
    }

    /**
     * The settings activities (action ACTIVITY_SETTINGS, named by their label) followed by the
     * logout entry. Settings of a component are listed only while the component is available.
     */
    public List<AppInfo> getSettingsComponents() {
        List<AppInfo> entries = getApplicationEntries();
        List<AppInfo> components = getAvailableComponents();
        List<AppInfo> settings = new ArrayList<>();
        Intent intent = new Intent(ACTION_SETTINGS);
        intent.setPackage(getPackageName());
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA)) {
            ActivityInfo info = resolveInfo.activityInfo;
            AppInfo appInfo = new AppInfo();
            appInfo.setName(info.loadLabel(getPackageManager()).toString());
            appInfo.setDescription(info.name);
            appInfo.setVersion(info.packageName);
            appInfo.setIcon(info.loadIcon(getPackageManager()));
            if (info.metaData != null) {
                appInfo.setApplicationRef(info.metaData.getString("application-ref"));
            }
            if (!entries.contains(appInfo) || components.contains(appInfo)) {
                settings.add(appInfo);
            }
        }
        Collections.sort(settings, new AppMenuComparator());
        AppInfo logout = new AppInfo();
        logout.setName(getString(R.string.button_logout));
        logout.setApplicationRef("logout");
        settings.add(logout);
        return settings;
    }

    public List<AppInfo> getWebAppComponents() {
        return new ArrayList<>(webApps);
    }

    public AppInfo getCurrentComponent() {
        return currentComponent;
    }

    /**
     * Intent opening a component; a web app opens in the browser component with its bookmark id.
     */
    public Intent createComponentIntent(AppInfo app) {
        Intent intent = new Intent(ACTION_START_APPLICATION);
        intent.setClassName(app.getVersion(), app.getDescription());
        if (app instanceof WebAppInfo) {
            intent.putExtra(EXTRA_WEB_APP_ID, ((WebAppInfo) app).getWebAppId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * Starts a component and makes it the current one. openDrawer opens its drawer at launch.
     */
    public void startComponent(Activity activity, AppInfo app, boolean openDrawer) {
        Intent intent = createComponentIntent(app);
        intent.putExtra(EXTRA_OPEN_DRAWER_AT_LAUNCH, openDrawer);
        currentComponent = app;
        activity.startActivity(intent);
    }

    public void addComponentsListener(ComponentsChangeListener listener) {
        if (listener != null && !componentsListeners.contains(listener)) {
            componentsListeners.add(listener);
        }
    }

    public void removeComponentsListener(ComponentsChangeListener listener) {
        componentsListeners.remove(listener);
    }

    private void notifyComponentsChanged() {
        for (ComponentsChangeListener listener : new ArrayList<>(componentsListeners)) {
            listener.onComponentsChanged();
        }
    }

    /**
     * Asks the browser component for its web apps; the answer arrives in onResult.
     */
    public void queryWebApps() {
        if (!isSessionValid()) {
            return;
        }
        ServiceLauncher launcher = new ServiceLauncher(this, this, getAvailableComponents());
        if (launcher.isAllowed(ACTION_GET_WEB_APPS)) {
            launcher.startService(new Intent(ACTION_GET_WEB_APPS), 0);
        } else {
            log.debug("No web apps component available");
        }
    }

    /**
     * Answer of the browser component: web app bookmark ids and names.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_WEB_APPS_FOUND)) {
            log.debug("No web apps received (result {})", resultCode);
            return;
        }
        @SuppressWarnings("unchecked")
        Map<Long, String> found = (HashMap<Long, String>) data.getSerializableExtra(EXTRA_WEB_APPS_FOUND);
        AppInfo browser = null;
        for (AppInfo component : getAvailableComponents()) {
            if ("ios-web-browser".equals(component.getApplicationRef())) {
                browser = component;
            }
        }
        List<AppInfo> apps = new ArrayList<>();
        if (browser != null) {
            for (Map.Entry<Long, String> entry : found.entrySet()) {
                WebAppInfo webApp = new WebAppInfo(entry.getKey());
                webApp.setName(entry.getValue());
                webApp.setDescription(browser.getDescription());
                webApp.setVersion(browser.getVersion());
                webApp.setIcon(browser.getIcon());
                webApp.setEnabled(true);
                apps.add(webApp);
            }
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo app1, AppInfo app2) {
                return app1.getName().compareTo(app2.getName());
            }
        });
        webApps = apps;
        new Handler(Looper.getMainLooper()).post(this::notifyComponentsChanged);
    }

    public class LocalBinder extends SenseSessionService.LocalBinder {
        @Override
        public WorkspaceCoreService getService() {
            return WorkspaceCoreService.this;
        }
    }

    public interface ReadyListener {
        void onReady();
    }

    public interface ComponentsChangeListener {
        void onComponentsChanged();
    }

    /**
     * A web app of the browser component, opened by its bookmark id.
     */
    public static class WebAppInfo extends AppInfo {
        private final long webAppId;

        WebAppInfo(long webAppId) {
            this.webAppId = webAppId;
        }

        public long getWebAppId() {
            return webAppId;
        }
    }
}
