package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.Callable;

import ch.soltelin.sense.android.browser.service.SenseConnectivityStateReceiver;
import ch.soltelin.sense.android.workspace.core.activity.EnrollmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;
import ch.soltelin.sense.stub.StubServer;

/** Runs the app's screens under Robolectric against the stand-in server on 127.0.0.1. */
public class AppHarness {

    public final StubServer server;

    private WorkspaceCoreService core;

    public AppHarness() {
        // The device id is part of the device binding; Robolectric's settings provider holds none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        // The device's key store (SessionManager wraps the stored session's key with it).
        AndroidKeyStoreStandIn.install();
        server = StubServer.start();
    }

    public void stop() {
        server.stop();
    }

    /**
     * The core service as the platform runs it once a server address is set: created on the first
     * start and handed to every activity that binds it.
     */
    public WorkspaceCoreService core() {
        if (core == null) {
            Application application = RuntimeEnvironment.getApplication();
            core = Robolectric.buildService(WorkspaceCoreService.class).create().get();
            shadowOf(application).setComponentNameAndServiceForBindService(
                    new ComponentName(application, WorkspaceCoreService.class), core.onBind(null));
        }
        return core;
    }

    /** The components a logged-in user may open (app-ref and the name the policy gives it). */
    public static final String[][] COMPONENTS = {
            { "pim-mails", "Mail" }, { "pim-calendars", "Calendar" }, { "pim-contacts", "Contacts" },
            { "pim-tasks", "Tasks" }, { "sense-desk-document", "Documents" }, { "ios-web-browser", "Browser" },
            { "sense-desk-camera", "Camera" } };

    /**
     * As a new user: sets the server address (when none is set), enrolls {@code user} with a code the
     * stand-in gave it through EnrollmentActivity's form and leaves the session open in {@link #core()}.
     * Every component of {@link #COMPONENTS} is authorized. Returns the component activity the app
     * starts after enrollment (the first in menu order, mail).
     */
    public Activity login(String user, String password) throws Exception {
        Intent next = enroll(user, password);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** As {@link #login}, but returns the intent of the component the app starts, without starting it. */
    public Intent enroll(String user, String password) throws Exception {
        if (!new SenseConfig(RuntimeEnvironment.getApplication()).hasServerUrl()) {
            new SenseConfig(RuntimeEnvironment.getApplication()).setServerUrl(server.getHostName());
        }
        for (String[] component : COMPONENTS) {
            server.authorizeApp(component[0], component[1], component[1]);
        }
        server.addUser(user, password);
        server.addEnrollmentCode(user, "CODE-" + user.toUpperCase());
        final EnrollmentActivity screen = start(EnrollmentActivity.class, EnrollmentActivity.createIntent(RuntimeEnvironment.getApplication()));
        type(screen, R.id.sense_editTextUsername, user);
        type(screen, R.id.sense_editTextPassword, password);
        type(screen, R.id.sense_editTextEnrollmentcode, "CODE-" + user.toUpperCase());
        click(screen, R.id.sense_buttonEnroll);
        waitFor(() -> core().isSessionValid() && shadowOf(screen).peekNextStartedActivity() != null);
        waitForBrowserSettings();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Waits until the browser's settings load that the session's connectivity broadcast started has
     * finished: until then its receiver holds its binding, and a further broadcast is refused.
     */
    public static void waitForBrowserSettings() throws Exception {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            final BroadcastReceiver receiver = registered.getBroadcastReceiver();
            if (receiver instanceof SenseConnectivityStateReceiver) {
                waitFor(() -> shadowOf(receiver).getOriginalPendingResult() == null
                        || shadowOf(shadowOf(receiver).getOriginalPendingResult()).getFuture().isDone());
            }
        }
    }

    /** The services of the logged-in session (AndroidAuthenticationClient, policy, storage). */
    public SenseSdk.SenseServices services() throws Exception {
        return core().requireSenseServices();
    }

    /** The intent of a component's drawer entry (as the core service makes it). */
    public Intent drawerIntent(String applicationRef) {
        for (ch.soltelin.sense.AppInfo component : core().getAvailableComponents()) {
            if (applicationRef.equals(component.getApplicationRef())) {
                return core().createComponentIntent(component);
            }
        }
        throw new AssertionError("no drawer entry for " + applicationRef);
    }

    /** Opens a component the way its drawer entry does. */
    public <T extends Activity> T openFromDrawer(String applicationRef, Class<T> type) {
        Intent intent = drawerIntent(applicationRef);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        if (RuntimeEnvironment.getApplication()
                .getSharedPreferences("ch.soltelin.sense.android.core.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
                .contains("SERVER_URL")) {
            core();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that {@code from} asked for, checking that it is of the given type. */
    public <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + next.getComponent().getClassName());
        }
        return start(type, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Runs the main looper until the condition holds (background work such as AsyncTasks finishes meanwhile). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in time");
    }
}
