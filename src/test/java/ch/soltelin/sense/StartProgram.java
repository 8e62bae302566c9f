package ch.soltelin.sense;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ch.soltelin.sense.android.workspace.core.activity.EnrollmentActivity;
import ch.soltelin.sense.android.workspace.core.activity.HostnameConfigActivity;
import ch.soltelin.sense.android.workspace.core.activity.LauncherActivity;

/**
 * The program's start (README): the launcher in its Robolectric host through the real Application
 * class, against the stand-in server on 127.0.0.1. Prints each screen a new user meets and writes
 * screenshots to target/. Run with: mvn -B -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
        System.out.println("stand-in server listening at " + app.server.getHostName());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void show(android.app.Activity screen, String name) throws Exception {
        System.out.println(ScreenPrinter.describe(screen));
        System.out.println("screenshot: " + ScreenPrinter.screenshot(screen, name));
    }

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = app.start(LauncherActivity.class, new Intent());
        final HostnameConfigActivity hostname = app.follow(launcher, HostnameConfigActivity.class);
        show(hostname, "screen-1-server-address");

        System.out.println("> typing " + app.server.getHostName() + " and pressing the button");
        AppHarness.type(hostname, R.id.sense_editTextHostname, app.server.getHostName());
        AppHarness.click(hostname, R.id.sense_buttonConfig);
        AppHarness.waitFor(() -> hostname.isFinishing());
        EnrollmentActivity enrollment = app.follow(hostname, EnrollmentActivity.class);
        show(enrollment, "screen-2-enrollment");
    }
}
