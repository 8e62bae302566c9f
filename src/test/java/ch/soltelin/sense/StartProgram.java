/*
 * Plays through a new user's first start of the app as a test. setUp loads the users file into the
 * AppHarness server and installs each component's services on it. start then launches the launcher
 * and follows it to the server-address screen, types the server's host name, and follows on to
 * enrollment. There it enrolls with the password and code from the properties and starts whichever
 * activity enrollment hands on to. Each screen is printed and saved as a PNG through ScreenPrinter
 * before the next step. tearDown stops the two services held in fields and then the harness.
 */
package ch.soltelin.sense;

import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ch.soltelin.sense.android.workspace.core.activity.EnrollmentActivity;
import ch.soltelin.sense.stub.BrowserServices;
import ch.soltelin.sense.stub.CalendarServices;
import ch.soltelin.sense.stub.ContactServices;
import ch.soltelin.sense.stub.DocumentServices;
import ch.soltelin.sense.stub.MailServices;
import ch.soltelin.sense.stub.SettingsServices;
import ch.soltelin.sense.stub.SyncInfoService;
import ch.soltelin.sense.stub.TaskServices;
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

    /**
     * Kept so that tearDown can stop it.
     */
    private BrowserServices web;

    /**
     * Also kept only so that tearDown can stop it.
     */
    private SettingsServices updates;

    /** The stand-in's users and authorized components (stubs/users.properties). */
    private final Properties data = new Properties();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // The path is relative, so the test must run with the project root as the working
        // directory.
        try (InputStream in = new FileInputStream("stubs/users.properties")) {
            data.load(in);
        }
        // Users are loaded before any service is installed on the server.
        app.server.loadUsers(data);
        // Every component's services on the stand-in, as the workspace server offers them.
        SyncInfoService.install(app.server);
        // MailServices.install runs first and its result is handed to CalendarServices, so the
        // calendar services are built on top of the mail services.
        CalendarServices.install(app.server, MailServices.install(app.server));
        TaskServices.install(app.server);
        ContactServices.install(app.server);
        DocumentServices.install(app.server);
        web = BrowserServices.install(app.server);
        updates = SettingsServices.install(app.server);
        System.out.println("stand-in server listening at " + app.server.getHostName());
    }

    @After
    public void tearDown() {
        // The two services are stopped before the harness that owns the server.
        web.stop();
        updates.stop();
        app.stop();
    }

    private void show(android.app.Activity screen, String name) throws Exception {
        File png = ScreenPrinter.screenshot(screen, name);
        System.out.println(ScreenPrinter.describe(screen));
        System.out.println("screenshot: " + png);
    }

    @Test
    public void start() throws Exception {
        LauncherActivity launcher = app.start(LauncherActivity.class, new Intent());
        final HostnameConfigActivity hostname = app.follow(launcher, HostnameConfigActivity.class);
        show(hostname, "screen-1-server-address");

        System.out.println("> typing " + app.server.getHostName() + " and pressing the button");
        AppHarness.type(hostname, R.id.sense_editTextHostname, app.server.getHostName());
        AppHarness.click(hostname, R.id.sense_buttonConfig);
        // The button's effect is asynchronous. Waiting until the screen is finishing means its
        // next activity has been started before follow looks for it.
        AppHarness.waitFor(() -> hostname.isFinishing());
        final EnrollmentActivity enrollment = app.follow(hostname, EnrollmentActivity.class);
        show(enrollment, "screen-2-enrollment");

        System.out.println("> enrolling as alice (stubs/users.properties) and pressing the button");
        AppHarness.type(enrollment, R.id.sense_editTextUsername, "alice");
        AppHarness.type(enrollment, R.id.sense_editTextPassword, data.getProperty("alice.password"));
        AppHarness.type(enrollment, R.id.sense_editTextEnrollmentcode, data.getProperty("alice.enrollment-code"));
        AppHarness.click(enrollment, R.id.sense_buttonEnroll);
        AppHarness.waitFor(() -> enrollment.isFinishing());
        // The activity after enrollment is not fixed here, so its intent is taken from the shadow
        // and its class is loaded by name. getNextStartedActivity also removes that intent from
        // the shadow's queue.
        Intent first = org.robolectric.Shadows.shadowOf(enrollment).getNextStartedActivity();
        android.app.Activity drawer = app.start(Class.forName(first.getComponent().getClassName()).asSubclass(android.app.Activity.class), first);
        show(drawer, "screen-3-drawer");
    }
}
