/*
 * Tests the contact settings screen against the sync settings the server returns. open() waits
 * until the configuration is loaded and background tasks are idle before a test touches the
 * switches. Turning on caller ID is followed through the address book sync to a real incoming-call
 * toast. A denied phone permission must reset the switch. Options the server disallows must be
 * hidden. Export and import go through ContactsProviderStandIn, registered as the contacts
 * provider. setUp puts one contact on the server and enrolls, and tearDown ends the screen before
 * stopping the harness.
 */
package ch.soltelin.sense.android.pim.contact.settings;

import static ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest.contact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AddressBookDataStore;
import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.ContactManager;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.pim.contact.identification.PhoneNumberResolverService;
import ch.soltelin.sense.android.pim.contact.identification.PhoneStateReceiver;
import ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;
import ch.soltelin.sense.stub.ContactServices;
import ch.soltelin.sense.stub.ContactsProviderStandIn;
import ch.soltelin.sense.stub.SyncInfoService;

/** Job 8: the contact settings the server allows, and caller ID through to an incoming call. */
@RunWith(RobolectricTestRunner.class)
public class ContactSettingsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private AppHarness app;
    /**
     * Kept so a test can replace the server's settings before open().
     */
    private SyncInfoService syncInfo;
    private ActivityController<ContactSettingsActivity> settings;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        syncInfo = SyncInfoService.install(app.server);
        syncInfo.setSyncSettings(ContactJobsTest.SETTINGS);
        ContactServices contacts = ContactServices.install(app.server);
        // Exactly one server contact, so the caller ID book is expected to hold one entry.
        contacts.add("alice", contact("Ann", "Doe", "Acme", "+41 79 123 45 67", "ann@acme.test"));
        app.enroll("alice", "secret");
    }

    @After
    public void tearDown() {
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        app.stop();
    }

    private ContactSettingsActivity open() throws Exception {
        // Built with the settings action and an explicit class, as the settings screen is opened.
        settings = Robolectric.buildActivity(ContactSettingsActivity.class,
                new Intent("ch.soltelin.sense.android.ACTIVITY_SETTINGS").setClass(context, ContactSettingsActivity.class)).setup();
        final ContactSettingsActivity screen = settings.get();
        // the options are shown once the server's sync settings are loaded
        AppHarness.waitFor(() -> ContactManager.getInstance(screen).isConfigLoaded()
                && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        // Runs the main-thread work that finished tasks posted, so the views reflect the loaded
        // settings.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The user's contacts, as the contacts app loaded them from the server. */
    private void loadContacts() throws Exception {
        for (AppInfo component : app.core().getAvailableComponents()) {
            // Only the drawer entry whose application ref is "pim-contacts" opens the contacts
            // list.
            if ("pim-contacts".equals(component.getApplicationRef())) {
                ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class, app.core().createComponentIntent(component)).setup();
                AppHarness.waitFor(() -> list.get().getContactManager() != null);
                // Refresh pulls the server's contacts into the local store.
                shadowOf(list.get()).clickMenuItem(R.id.action_refresh);
                AppHarness.waitFor(() -> list.get().getContactManager().getLocalContacts().size() == 1);
                // The list screen is ended once its local store holds the one contact.
                list.pause().stop().destroy();
            }
        }
    }

    @Test
    public void callerIdOnIdentifiesTheCallerOfAnIncomingCall() throws Exception {
        // The contacts are loaded first, because the caller ID sync copies from the local
        // contacts.
        loadContacts();
        // Granted before the switch is turned on, so the sync goes ahead.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final ContactSettingsActivity screen = open();
        ((SwitchCompat) screen.findViewById(R.id.callerIdSwitch)).setChecked(true);
        // the sync shows a progress dialog while it runs
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // One contact gives one address book entry.
        assertEquals(1, new AddressBookDataStore(context).getEntries().size());

        // The incoming number has no spaces, while the stored mobile number has them.
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+41791234567");
        new PhoneStateReceiver().onReceive(context, ringing);
        Intent started = shadowOf(context).getNextStartedService();
        // Other services may have been started already, so intents are skipped until the
        // resolver's one.
        while (!PhoneNumberResolverService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(context).getNextStartedService();
        }
        Robolectric.buildService(PhoneNumberResolverService.class, started).create().startCommand(0, 1);
        // The name is read from the toast's custom view, so both the toast and its view are
        // awaited.
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("Ann Doe", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void withoutPermissionTheSwitchIsResetAndPermissionAsked() throws Exception {
        shadowOf(context).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        final ContactSettingsActivity screen = open();
        ((SwitchCompat) screen.findViewById(R.id.callerIdSwitch)).setChecked(true);
        // Without the permission, the switch is set back at once and the permission is requested.
        assertFalse(((SwitchCompat) screen.findViewById(R.id.callerIdSwitch)).isChecked());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The caller ID preference was never stored as on.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("contact_caller_id", false));
    }

    @Test
    public void optionsTheServerDisallowsAreHidden() throws Exception {
        // Export and import are off, no fields may be exported, and the caller ID key is absent.
        syncInfo.setSyncSettings("{\"contactExportAllowed\":false,\"contactImportAllowed\":false,\"contactExportFieldsAllowed\":[]}");
        ContactSettingsActivity screen = open();
        // With nothing allowed, only the no-settings layout is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noSettingsLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.exportLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.callerIdLayout).getVisibility());
    }

    @Test
    public void exportWritesTheProfessionalContactsAndImportReadsTheDevicesOwn() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Contacts content resolver calls now go to ContactsProviderStandIn.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        // a personal contact of the device
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.ACCOUNT_NAME, "me@phone.test");
        raw.put(RawContacts.ACCOUNT_TYPE, "com.google");
        // The new raw contact's id is parsed from the returned URI and used to attach the name
        // row.
        long personal = ContentUris.parseId(context.getContentResolver().insert(RawContacts.CONTENT_URI, raw));
        ContentValues name = new ContentValues();
        name.put(Data.RAW_CONTACT_ID, personal);
        name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        name.put(StructuredName.GIVEN_NAME, "Dora");
        name.put(StructuredName.FAMILY_NAME, "Day");
        context.getContentResolver().insert(Data.CONTENT_URI, name);

        final ContactSettingsActivity screen = open();
        // the start-up sync (with the contacts permission) ends by clearing the caller ID book
        AppHarness.waitFor(() -> context.getDatabasePath("pim-contacts-address-book.db").exists());
        ((SwitchCompat) screen.findViewById(R.id.exportSwitch)).setChecked(true);
        // A dialog that was shown and is now hidden means the export has finished.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The exported server contact must appear as exactly one structured-name row with its
        // given name.
        Cursor exported = context.getContentResolver().query(Data.CONTENT_URI, null,
                Data.MIMETYPE + " = ? AND " + StructuredName.GIVEN_NAME + " = ?", new String[] { StructuredName.CONTENT_ITEM_TYPE, "Ann" }, null);
        assertEquals(1, exported.getCount());
        exported.close();

        ((SwitchCompat) screen.findViewById(R.id.importSwitch)).setChecked(true);
        // Import has finished once the manager holds the device's single personal contact.
        AppHarness.waitFor(() -> ContactManager.getInstance(screen).getContacts().size() == 1);
        assertEquals("Dora Day", ContactManager.getInstance(screen).getContacts().get(0).getFirstName() + " "
                + ContactManager.getInstance(screen).getContacts().get(0).getLastName());
    }
}
