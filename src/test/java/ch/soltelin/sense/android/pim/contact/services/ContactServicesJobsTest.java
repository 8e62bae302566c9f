/*
 * Exercises the contact services that mail's compose screen asks for: recipient picking, adding an
 * address, creating a contact and local autocompletion. Compose's requests surface as activities
 * or services started on its shadow. follow() builds the requested screen from that intent, and
 * each test drives that screen. Outcomes are checked in the recipient field, in the server-side
 * ContactServices store, and in the result code of the last reply broadcast. The screen opened by
 * follow() is ended before compose, and both before the harness stops.
 */
package ch.soltelin.sense.android.pim.contact.services;

import static ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest.contact;
import static ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest.rows;
import static ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.ContactSearchFragment;
import ch.soltelin.sense.MailRecipient;
import ch.soltelin.sense.PimContact;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.core.service.SenseRemoteBusinessActivityRequest;
import ch.soltelin.sense.android.pim.contact.ui.ContactJobsTest;
import ch.soltelin.sense.android.pim.mail.ui.ComposeMailActivity;
import ch.soltelin.sense.android.pim.mail.ui.PIMMailRecipientEditText;
import ch.soltelin.sense.stub.ContactServices;
import ch.soltelin.sense.stub.SyncInfoService;

/** Jobs 5-7: the contact services other apps (mail's compose) start through the session. */
@RunWith(RobolectricTestRunner.class)
public class ContactServicesJobsTest {

    private AppHarness app;
    /**
     * Server-side contact store, kept so tests can read what the services wrote.
     */
    private ContactServices contacts;
    private ActivityController<ComposeMailActivity> compose;
    /**
     * Whichever screen follow() built last; tearDown ends it. It stays null when a test follows
     * none.
     */
    private ActivityController<? extends Activity> service;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // Uses the shared settings, which allow export, import and caller ID.
        SyncInfoService.install(app.server).setSyncSettings(ContactJobsTest.SETTINGS);
        contacts = ContactServices.install(app.server);
        // Two contacts are stored; the query "doe" matches only the first of them.
        contacts.add("alice", contact("Ann", "Doe", "Acme", "+41 79 123 45 67", "ann@acme.test"));
        contacts.add("alice", contact("Bob", "Roe", "", "044 555 66 77", "bob@roe.test"));
        // the app's own components are trusted by their signature, which an installed APK has
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("5e17")};
        // Compose is set up only after enrollment, from the intent its own factory builds.
        app.enroll("alice", "secret");
        compose = Robolectric.buildActivity(ComposeMailActivity.class, ComposeMailActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
    }

    @After
    public void tearDown() {
        if (service != null) {
            // The followed screen goes through its full lifecycle end before compose does.
            service.pause().stop().destroy();
        }
        compose.pause().stop().destroy();
        app.stop();
    }

    private PIMMailRecipientEditText to() {
        // The recipient field sits inside the To block; picked recipients are read from it.
        return compose.get().findViewById(R.id.to_recipients).findViewById(R.id.editTextRecipients);
    }

    /** Starts the screen the requester asked for, as the platform does. */
    private <T extends Activity> T follow(Class<T> type) {
        // The request compose just started is checked to name the expected class, so a wrong route
        // fails here rather than at the cast.
        Intent request = shadowOf(compose.get()).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        // Built from the request intent itself, so the screen receives the requester's extras. It
        // is kept in service for teardown.
        service = Robolectric.buildActivity(type, request).setup();
        return type.cast(service.get());
    }

    private static ListView list(Activity screen) {
        return ((ContactSearchFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).getListView();
    }

    /** Types the query into the picker's search field once its list is loaded from the server. */
    private static void search(final ContactPickerActivity picker, String query) throws Exception {
        // The query is set with submit only once both server contacts are in the local store.
        AppHarness.waitFor(() -> picker.getContactManager().getLocalContacts().size() == 2);
        ((SearchView) MenuItemCompat.getActionView(shadowOf(picker).getOptionsMenu().findItem(R.id.action_search))).setQuery(query, true);
    }

    /** The result code the last reply to a requester carried. */
    private static int lastResultCode() {
        // Every broadcast the application sent, in order; the last one is the latest reply.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The reply carries the request object under EXTRA_REQUEST_DATA, and its result code is
        // read from that object.
        return ((SenseRemoteBusinessActivityRequest) sent.get(sent.size() - 1).getParcelableExtra("EXTRA_REQUEST_DATA")).getResultCode();
    }

    @Test
    public void composePicksARecipientFromTheContacts() throws Exception {
        // The add-recipient button is what makes compose request the picker.
        compose.get().findViewById(R.id.to_recipients).findViewById(R.id.buttonAddRecipient).performClick();
        final ContactPickerActivity picker = follow(ContactPickerActivity.class);
        search(picker, "doe");
        AppHarness.waitFor(() -> rows(list(picker), R.id.displayName).size() == 1);
        tap(list(picker), R.id.displayName, "Doe, Ann");
        // Both conditions are awaited, since the recipient reaches compose only after the picker
        // finishes.
        AppHarness.waitFor(() -> picker.isFinishing() && !to().getRecipients().isEmpty());
        MailRecipient picked = to().getRecipients().get(0);
        // The recipient's name is the display name, in the "Last, First" form built by contact().
        assertEquals("Doe, Ann <ann@acme.test>", picked.getName() + " <" + picked.getMail() + ">");
    }

    @Test
    public void addEmailPutsTheAddressInTheFirstFreeField() throws Exception {
        // An ADD_EMAIL request with request code 9 opens the picker; the chosen contact receives
        // the given address.
        compose.get().getSdk().getIntentLauncher().startServiceForResult(new Intent("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL", "ann@home.test"), 9);
        final ContactPickerActivity picker = follow(ContactPickerActivity.class);
        search(picker, "doe");
        AppHarness.waitFor(() -> rows(list(picker), R.id.displayName).size() == 1);
        tap(list(picker), R.id.displayName, "Doe, Ann");
        AppHarness.waitFor(() -> picker.isFinishing());
        // The first email field of the chosen contact is already taken, so the address lands in
        // the second.
        assertEquals("ann@home.test", contacts.getContacts("alice").get(0).getEmail2());
        assertEquals(Activity.RESULT_OK, lastResultCode());
    }

    @Test
    public void createContactPrefillsTheFormAndSavesIt() throws Exception {
        // CREATE_CONTACT opens the editor with the email and last name from the extras filled in.
        compose.get().getSdk().getIntentLauncher().startServiceForResult(new Intent("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL", "cleo@poe.test")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME", "Poe"), 9);
        final EditContactActivity editor = follow(EditContactActivity.class);
        // Waits until the form is inflated before reading its fields.
        AppHarness.waitFor(() -> editor.findViewById(R.id.editText_lastname) != null);
        assertEquals("cleo@poe.test", ((android.widget.EditText) editor.findViewById(R.id.editText_email1)).getText().toString());
        AppHarness.type(editor, R.id.editText_firstname, "Cleo");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        AppHarness.waitFor(() -> editor.isFinishing());
        // The new contact is third on the server, index 2, after the two from setUp.
        PimContact created = contacts.getContacts("alice").get(2);
        assertEquals("Poe, Cleo cleo@poe.test", created.getDisplayName() + " " + created.getEmail());
        assertEquals(Activity.RESULT_OK, lastResultCode());
    }

    @Test
    public void composeAutocompletesFromTheLocalContacts() throws Exception {
        // the contacts are in the local store once the picker (or the contacts app) loaded them
        compose.get().findViewById(R.id.to_recipients).findViewById(R.id.buttonAddRecipient).performClick();
        final ContactPickerActivity picker = follow(ContactPickerActivity.class);
        // Autocompletion searches only the local store, so the picker must have loaded both
        // contacts into it first.
        AppHarness.waitFor(() -> picker.getContactManager().getLocalContacts().size() == 2);

        // compose's autocompletion request for what was typed in a recipient field
        final List<Intent> replies = new ArrayList<Intent>();
        // Each reply to compose arrives through this listener, and its data intent is collected.
        compose.get().setAttachmentListener((requestCode, resultCode, data) -> replies.add(data));
        // A local search for "ro", capped at 5 results from offset 0, sent with request code 2.
        compose.get().getSdk().getIntentLauncher().startService(new Intent("ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_QUERY", "ro")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LOCAL_SEARCH", true)
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MAX_CONTACTS", 5)
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_OFFSET", 0), 2);
        Intent search = shadowOf(compose.get()).getNextStartedService();
        // Compose may have started other services too, so intents are skipped until the search
        // service's one.
        while (!SearchContactsService.class.getName().equals(search.getComponent().getClassName())) {
            search = shadowOf(compose.get()).getNextStartedService();
        }
        ServiceController<SearchContactsService> searcher = Robolectric.buildService(SearchContactsService.class, search).create();
        searcher.startCommand(0, 1);
        AppHarness.waitFor(() -> replies.size() == 1);
        List<PimContact> found = (List<PimContact>) replies.get(0).getSerializableExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_CONTACTS_FOUND");
        // Among the local contacts, only the second one's name contains "ro".
        assertEquals(1, found.size());
        assertEquals("bob@roe.test", found.get(0).getEmail());
        // Services are not covered by tearDown, so this one is destroyed here.
        searcher.destroy();
    }
}
