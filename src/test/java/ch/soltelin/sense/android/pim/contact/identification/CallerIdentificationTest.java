/*
 * Checks caller identification from the platform's phone-state broadcast through to what the user
 * sees. Each test hands an intent straight to PhoneStateReceiver, takes the service intent the
 * receiver started, and runs PhoneNumberResolverService by hand through a ServiceController. The
 * caller ID book is filled through AddressBookDataStore. Results are read from the latest toast,
 * the NotificationManager shadow and whether the service stopped itself. The numbers must be
 * stored before the ringing broadcast, because with an empty book the receiver starts no service.
 */
package ch.soltelin.sense.android.pim.contact.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AddressBookDataStore;
import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.R;
import ch.soltelin.sense.stub.AndroidKeyStoreStandIn;

/** Jobs 9 and 10: an incoming call from a number of the caller ID address book, then missed. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdentificationTest {

    /**
     * One application context is shared by the receiver, the address book store and the
     * notification manager lookup.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, ahead of any store or service use in that test.
        AndroidKeyStoreStandIn.install();
    }

    /** The platform's phone-state broadcast to the app's receiver; returns the service it starts. */
    private ServiceController<PhoneNumberResolverService> call(String state, String number) {
        // A null number leaves the incoming-number extra out entirely, which is how a hidden
        // caller is modelled.
        Intent broadcast = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) {
            broadcast.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        }
        new PhoneStateReceiver().onReceive(context, broadcast);
        // Takes the next service the receiver started. If it started none, this is null and the
        // helper returns null instead of a controller.
        Intent started = shadowOf(context).getNextStartedService();
        // The controller is not created yet, so callers run create() and startCommand themselves.
        return started == null ? null : Robolectric.buildService(PhoneNumberResolverService.class, started);
    }

    private void storeNumbers() {
        // Two numbers in different formats: one has a full name and a company, the other has blank
        // name fields, for the nameless-caller test.
        new AddressBookDataStore(context).replaceEntries("alice", Arrays.asList(
                new AddressBookDataStore.PhoneEntry(0, "+41 79 123 45 67", "Ann", "Doe", "Acme"),
                new AddressBookDataStore.PhoneEntry(0, "044 555 66 77", "", "", "")));
    }

    private static String toastedName() {
        // Reads the name view of the toast's custom layout. A toast must already be shown, so
        // callers wait for one first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.contact_name)).getText().toString();
    }

    @Test
    public void incomingCallShowsCallerThenMissedCallNotification() throws Exception {
        // The book is still empty here, so the receiver starts no service at all.
        assertNull(call(TelephonyManager.EXTRA_STATE_RINGING, "+41791234567"));
        storeNumbers();
        // The number is written without spaces while the stored one has them, so the match has to
        // ignore formatting.
        ServiceController<PhoneNumberResolverService> service = call(TelephonyManager.EXTRA_STATE_RINGING, "+41791234567");
        // This is start id 1. The IDLE command later goes to the same instance as start id 2.
        service.create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The toast is shown asynchronously, so it is polled for before it is read.
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ann Doe", toastedName());
        // While the phone rings, notification 10 carries a custom content view; its removal is
        // checked after destroy.
        assertNotNull(shadowOf(nm).getNotification(10).contentView);

        // not answered: IDLE right after RINGING
        service.withIntent(call(TelephonyManager.EXTRA_STATE_IDLE, null).getIntent()).startCommand(0, 2);
        // Keeps the last notification on the missed-call channel among everything posted.
        Notification missed = null;
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            if ("pim-contacts-missed-call".equals(notification.getChannelId())) {
                missed = notification;
            }
        }
        assertEquals(context.getString(R.string.contact_missed_call), shadowOf(missed).getContentTitle());
        // The missed-call text joins the caller's name and company with " - ".
        assertEquals("Ann Doe - Acme", shadowOf(missed).getContentText());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Destroying the service removes the ringing notification 10.
        assertNull(shadowOf(nm).getNotification(10));
    }

    @Test
    public void numberIsMatchedWhateverItsFormatAndNamelessCallerIsProfessional() throws Exception {
        storeNumbers();
        // This matches the stored "044 555 66 77". That entry's name fields are empty, so the
        // toast shows the professional label instead.
        ServiceController<PhoneNumberResolverService> service = call(TelephonyManager.EXTRA_STATE_RINGING, "0445556677");
        service.create().startCommand(0, 1);
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.contact_professional), toastedName());
        service.destroy();
    }

    @Test
    public void unknownOrHiddenNumberStopsWithoutCaller() throws Exception {
        storeNumbers();
        // The book is not empty, so a service starts, but the number is not in it. The service
        // stops on its own after an asynchronous lookup.
        final ServiceController<PhoneNumberResolverService> unknown = call(TelephonyManager.EXTRA_STATE_RINGING, "+41791111111");
        unknown.create().startCommand(0, 1);
        AppHarness.waitFor(() -> shadowOf(unknown.get()).isStoppedBySelf());
        // With no number extra, the service stops within startCommand, so this is asserted without
        // waiting.
        ServiceController<PhoneNumberResolverService> hidden = call(TelephonyManager.EXTRA_STATE_RINGING, null);
        hidden.create().startCommand(0, 1);
        assertTrue(shadowOf(hidden.get()).isStoppedBySelf());
        // Neither the unknown nor the hidden call produced a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
