/*
 * Tests the app's push handling under Robolectric. Each test gets a fresh AppHarness, whose server
 * side the tests set up and query, and a created SenseFirebaseMessagingService. Tests hand that
 * service tokens and data pushes directly, then check the server's state, the posted notifications
 * and the sent broadcasts.
 */
package ch.soltelin.sense.android.workspace.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.BadgeUpdater;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AppHarness app;
    private SenseFirebaseMessagingService messaging;

    @Before
    public void setUp() {
        // A new harness per test keeps server state apart between tests; tearDown stops it.
        app = new AppHarness();
        messaging = Robolectric.buildService(SenseFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A data push as the platform hands it to the app's messaging service. */
    private void push(String... keysAndValues) {
        // The "from" entry marks the sender, and RemoteMessage.getData leaves it out of the data
        // map the service reads.
        Bundle data = new Bundle();
        data.putString("from", "sense-server");
        // Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
        // at keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        messaging.onMessageReceived(new RemoteMessage(data));
    }

    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The last entry is the most recent notification; with none posted, get(-1) throws.
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.get(all.size() - 1);
    }

    @Test
    public void tokenIsRegisteredAtLoginAndWhenItChanges() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        app.server.getPolicy().addProperty("pushNotificationsEnabled", true);
        // The config supplies "key-41" and "1:41:android:ab" for this package, which the
        // assertions below expect to find in the default FirebaseApp. FirebaseApp.getInstance
        // throws until an app is initialised, so passing them proves enrolment initialised it from
        // this config.
        app.server.setGoogleServicesConfig(("{\"project_info\":{\"project_number\":\"41\",\"project_id\":\"sense\"},"
                + "\"client\":[{\"client_info\":{\"mobilesdk_app_id\":\"1:41:android:ab\",\"android_client_info\":"
                + "{\"package_name\":\"" + packageName + "\"}},\"api_key\":[{\"current_key\":\"key-41\"}]}]}").getBytes("UTF-8"));
        // The token arrives before enrolment, so the enrolment is expected to send the already
        // known token.
        messaging.onNewToken("token-1");
        app.enroll("alice", "secret-1");
        assertEquals("token-1", app.server.getPushToken("alice"));
        assertEquals("key-41", FirebaseApp.getInstance().getOptions().getApiKey());
        assertEquals("1:41:android:ab", FirebaseApp.getInstance().getOptions().getApplicationId());

        messaging.onNewToken("token-2");
        // A token change after login reaches the server asynchronously, so the test polls instead
        // of asserting once.
        AppHarness.waitFor(() -> "token-2".equals(app.server.getPushToken("alice")));
    }

    @Test
    public void senseCorePushClosesTheSession() throws Exception {
        app.enroll("alice", "secret-1");
        push("application-ref", "sense-core", "security-action", "CLOSE_SESSION", "user-message", "Session closed by admin");
        // The local session is checked straight after the push, while the server's session list is
        // polled because it empties later.
        assertFalse(app.core().isSessionValid());
        AppHarness.waitFor(() -> app.server.getSessionUsers().isEmpty());
        assertEquals("sense-core-security", latestNotification().getChannelId());
        assertEquals("Session closed by admin", latestNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void mailPushShowsTheNewMailAndSetsTheBadge() {
        push("application-ref", "pim-mails", "user-message", "bob: Quarterly report", "badge", "3");
        Notification notification = latestNotification();
        assertEquals("pim-mails-new-mails", notification.getChannelId());
        assertEquals("bob: Quarterly report", notification.extras.getString(Notification.EXTRA_TITLE));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Two broadcasts are expected in order: the badge count second to last, then one whose
        // action is the application-ref "pim-mails".
        Intent badge = broadcasts.get(broadcasts.size() - 2);
        assertEquals(BadgeUpdater.ACTION_BADGE_COUNT_UPDATE, badge.getAction());
        assertEquals(3, badge.getIntExtra(BadgeUpdater.EXTRA_BADGE_COUNT, -1));
        assertEquals("pim-mails", broadcasts.get(broadcasts.size() - 1).getAction());
    }

    @Test
    public void calendarPushShowsTheReminderFromItsLocalizedText() {
        push("application-ref", "pim-calendars", "localization-key", "calendar_notification_reminder");
        Notification notification = latestNotification();
        assertEquals("pim-calendars-reminders", notification.getChannelId());
        // With no "user-message", the title is expected to be the string resource named by
        // "localization-key".
        assertEquals(RuntimeEnvironment.getApplication().getString(ch.soltelin.sense.R.string.calendar_notification_reminder),
                notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
