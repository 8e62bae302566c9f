package ch.soltelin.sense;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.stub.StubServer;

/** Runs the app's screens under Robolectric against the stand-in server on 127.0.0.1. */
public class AppHarness {

    public final StubServer server;

    private WorkspaceCoreService core;

    public AppHarness() {
        // The device id is part of the device binding; Robolectric's settings provider holds none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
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
