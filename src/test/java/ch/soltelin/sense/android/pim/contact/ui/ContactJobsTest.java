/*
 * Drives the contacts app's main screen from its drawer entry against server-side contacts. It
 * also provides the shared helpers other contact tests import: the allowed sync settings,
 * contact() and the row helpers tap() and rows(). setUp puts two contacts on the server and
 * enrolls. openAndRefresh() then opens the screen, refreshes it and waits for two rows. Tests act
 * through menu items, list taps and dialogs, and read back both the fragment in fragment_container
 * and the server store. The screen gets its full lifecycle end in tearDown before the harness
 * stops.
 */
package ch.soltelin.sense.android.pim.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.support.v7.widget.SearchView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.ContactDetailsFragment;
import ch.soltelin.sense.ContactEditFragment;
import ch.soltelin.sense.ProfessionalContactListFragment;
import ch.soltelin.sense.ContactSearchFragment;
import ch.soltelin.sense.ContentFragment;
import ch.soltelin.sense.PimContact;
import ch.soltelin.sense.R;
import ch.soltelin.sense.stub.ContactServices;
import ch.soltelin.sense.stub.SyncInfoService;


/** Jobs 1-4 of the contacts app, opened from the drawer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Allows export, import and caller ID, with five exportable fields. The services and settings
     * tests import it as well.
     */
    public static final String SETTINGS = "{\"contactExportAllowed\":true,\"contactImportAllowed\":true,"
            + "\"contactCallerIdAllowed\":true,\"contactExportFieldsAllowed\":[\"firstName\",\"lastName\",\"company\",\"mobilePhone\",\"email\"]}";

    private AppHarness app;
    private ContactServices contacts;
    private ActivityController<MainActivity> controller;

    /**
     * Builds a contact whose display name is "Last, First": contact("A", "B", ...) gives "B, A",
     * the text the rows are matched on.
     */
    public static PimContact contact(String first, String last, String company, String mobile, String email) {
        PimContact contact = new PimContact();
        contact.setFirstName(first);
        contact.setLastName(last);
        contact.setDisplayName(last + ", " + first);
        contact.setCompany(company);
        contact.setMobilePhone(mobile);
        contact.setEmail(email);
        return contact;
    }

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        SyncInfoService.install(app.server).setSyncSettings(SETTINGS);
        contacts = ContactServices.install(app.server);
        contacts.add("alice", contact("Ann", "Doe", "Acme", "+41 79 123 45 67", "ann@acme.test"));
        // The second contact has no company and no email.
        contacts.add("alice", contact("Bob", "Roe", "", "044 555 66 77", ""));
        app.enroll("alice", "secret");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // as the platform ends the screen: releases the contact manager and the client
            controller.pause().stop().destroy();
        }
        app.stop();
    }

    private static Fragment shown(MainActivity screen) {
        // Whichever fragment currently fills the container; the tests poll it for screen changes.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the row (headers counted) whose text is {@code text}. */
    public static void tap(ListView list, int textId, String text) {
        ListAdapter adapter = list.getAdapter();
        // Indices run over the adapter, headers included, so i is the position performItemClick
        // expects.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is built for each position; the click goes to it with position i
            // and the adapter's id.
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        // Fails with the texts that were found, to show what the list held.
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    /** The texts of the rows the fragment's list shows. */
    static List<String> rows(ContentFragment fragment, int textId) {
        // The list view wraps a plain ListView, and the rows are read from that inner list.
        return rows(fragment.getListView().getWrappedList(), textId);
    }

    public static List<String> rows(ListView list, int textId) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet yields an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView text = adapter.getView(i, null, list).findViewById(textId);
            // Rows without the text view are skipped.
            if (text != null) {
                rows.add(text.getText().toString());
            }
        }
        return rows;
    }

    /** Opens the contacts app with the intent of its drawer entry. */
    private MainActivity open() {
        for (AppInfo component : app.core().getAvailableComponents()) {
            if ("pim-contacts".equals(component.getApplicationRef())) {
                controller = Robolectric.buildActivity(MainActivity.class, app.core().createComponentIntent(component)).setup();
            }
        }
        return controller.get();
    }

    private MainActivity openAndRefresh() throws Exception {
        final MainActivity screen = open();
        // The refresh menu item is clicked only once the professional list is showing.
        AppHarness.waitFor(() -> shown(screen) instanceof ProfessionalContactListFragment);
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        // Both server contacts must be listed before the helper returns.
        AppHarness.waitFor(() -> rows((ContentFragment) shown(screen), R.id.displayName).size() == 2);
        return screen;
    }

    @Test
    public void listsAndRefreshesTheServersContacts() throws Exception {
        final MainActivity screen = openAndRefresh();
        assertEquals("[Doe, Ann, Roe, Bob]", rows((ContentFragment) shown(screen), R.id.displayName).toString());

        // changed elsewhere: the refresh stores new and changed contacts and drops removed ones
        contacts.remove("alice", contacts.getContacts("alice").get(1).getIdVersion().getId());
        contacts.add("alice", contact("Cleo", "Poe", "", "", ""));
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        AppHarness.waitFor(() -> rows((ContentFragment) shown(screen), R.id.displayName).toString().equals("[Doe, Ann, Poe, Cleo]"));
        // The local store still holds two contacts; the removed one is gone.
        assertEquals(2, screen.getContactManager().getLocalContacts().size());
    }

    @Test
    public void detailsAreLoadedFromTheServerAndTheirRowsActOnThem() throws Exception {
        final MainActivity screen = openAndRefresh();
        // The telephony feature is switched on so a phone row can start a dial.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        tap(((ContentFragment) shown(screen)).getListView().getWrappedList(), R.id.displayName, "Doe, Ann");
        // Details are loaded from the server, so the wait includes the phone row appearing.
        AppHarness.waitFor(() -> shown(screen) instanceof ContactDetailsFragment
                && rows((ContentFragment) shown(screen), R.id.value).contains("+41 79 123 45 67"));
        ListView details = ((ContentFragment) shown(screen)).getListView().getWrappedList();
        assertTrue(rows(details, R.id.value).contains("ann@acme.test"));

        tap(details, R.id.value, "+41 79 123 45 67");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI keeps the number exactly as stored, spaces included.
        assertEquals(Uri.parse("tel:+41 79 123 45 67"), dial.getData());
    }

    @Test
    public void createEditAndDeleteAContact() throws Exception {
        final MainActivity screen = openAndRefresh();
        ((ContentFragment) shown(screen)).getView().findViewById(R.id.contact_list_fab).performClick();
        AppHarness.waitFor(() -> shown(screen) instanceof ContactEditFragment);
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // Saving with no name only shows this error toast and stays on the form.
        assertEquals(screen.getString(R.string.contact_error_empty_name), ShadowToast.getTextOfLatestToast());

        AppHarness.type(screen, R.id.editText_firstname, "Cleo");
        AppHarness.type(screen, R.id.editText_lastname, "Poe");
        AppHarness.type(screen, R.id.editText_phone_work, "031 222 33 44");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        AppHarness.waitFor(() -> shown(screen) instanceof ProfessionalContactListFragment
                && rows((ContentFragment) shown(screen), R.id.displayName).contains("Poe, Cleo"));
        // The new contact is on the server as the third entry.
        assertEquals(3, contacts.getContacts("alice").size());
        assertEquals("031 222 33 44", contacts.getContacts("alice").get(2).getWorkPhone());

        // edit from the details
        tap(((ContentFragment) shown(screen)).getListView().getWrappedList(), R.id.displayName, "Poe, Cleo");
        AppHarness.waitFor(() -> shown(screen) instanceof ContactDetailsFragment);
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        AppHarness.waitFor(() -> shown(screen) instanceof ContactEditFragment);
        AppHarness.type(screen, R.id.editText_company, "Initech");
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // The edit is checked on the server copy at index 2.
        AppHarness.waitFor(() -> "Initech".equals(contacts.getContacts("alice").get(2).getCompany()));

        // delete from the details, confirmed
        AppHarness.waitFor(() -> shown(screen) instanceof ContactDetailsFragment);
        // Delete asks for confirmation, and the positive button confirms it.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the server and the list must be back to two.
        AppHarness.waitFor(() -> contacts.getContacts("alice").size() == 2
                && rows((ContentFragment) shown(screen), R.id.displayName).size() == 2);
    }

    @Test
    public void longPressDeleteInAFilteredListRemovesTheRowsContact() throws Exception {
        // Categories are set on the server copies before the refresh, so the refresh brings them
        // to the device.
        contacts.getContacts("alice").get(0).setCategory("Work");
        contacts.getContacts("alice").get(1).setCategory("Home");
        final MainActivity screen = openAndRefresh();
        // the filter offers [no filter, Work, Home]: Home leaves Bob alone in the first row
        shadowOf(screen).clickMenuItem(R.id.action_filterby);
        // Position 2 and id 2 pick the third filter option.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        final ListView list = ((ContentFragment) shown(screen)).getListView().getWrappedList();
        AppHarness.waitFor(() -> rows(list, R.id.displayName).equals(java.util.Arrays.asList("Roe, Bob")));

        // long-press the first row -> Delete
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // After the delete, only the contact that was filtered out is left on the server.
        AppHarness.waitFor(() -> contacts.getContacts("alice").size() == 1);
        assertEquals("Doe, Ann", contacts.getContacts("alice").get(0).getDisplayName());
    }

    @Test
    public void searchesLocallyThenOnTheServerAndDirectory() throws Exception {
        // This contact exists only in the directory, so only the server and directory search can
        // find it.
        contacts.addDirectoryEntry(contact("Dan", "Doe", "Acme", "", "dan@acme.test"));
        final MainActivity screen = openAndRefresh();
        shadowOf(screen).clickMenuItem(R.id.action_search);
        AppHarness.waitFor(() -> shown(screen) instanceof ContactSearchFragment);
        SearchView search = (SearchView) MenuItemCompat.getActionView(shadowOf(screen).getOptionsMenu().findItem(R.id.action_search));
        final ListView list = ((ContactSearchFragment) shown(screen)).getListView();
        // Without submit, the search runs locally and finds only the stored match.
        search.setQuery("doe", false);
        AppHarness.waitFor(() -> rows(list, R.id.displayName).equals(java.util.Arrays.asList("Doe, Ann")));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppHarness.waitFor(() -> rows(list, R.id.displayName).size() == 2);
        assertEquals("[Doe, Ann, Doe, Dan]", rows(list, R.id.displayName).toString());

        // a number finds its contact on the server
        search.setQuery("0445556677", true);
        AppHarness.waitFor(() -> rows(list, R.id.displayName).equals(java.util.Arrays.asList("Roe, Bob")));
    }

    @Test
    public void searchWithoutMatchEmptiesTheListAndBackFromDetailsReturnsToIt() throws Exception {
        final MainActivity screen = openAndRefresh();
        shadowOf(screen).clickMenuItem(R.id.action_search);
        AppHarness.waitFor(() -> shown(screen) instanceof ContactSearchFragment);
        SearchView search = (SearchView) MenuItemCompat.getActionView(shadowOf(screen).getOptionsMenu().findItem(R.id.action_search));
        final ListView list = ((ContactSearchFragment) shown(screen)).getListView();
        // "o" matches both display names.
        search.setQuery("o", false);
        AppHarness.waitFor(() -> rows(list, R.id.displayName).size() == 2);
        search.setQuery("zzz", false);
        // A query with no match leaves the adapter empty rather than keeping old rows.
        AppHarness.waitFor(() -> list.getAdapter().isEmpty());

        search.setQuery("doe", false);
        AppHarness.waitFor(() -> rows(list, R.id.displayName).equals(java.util.Arrays.asList("Doe, Ann")));
        tap(list, R.id.displayName, "Doe, Ann");
        AppHarness.waitFor(() -> shown(screen) instanceof ContactDetailsFragment
                && rows((ContentFragment) shown(screen), R.id.value).contains("ann@acme.test"));
        // Back from the details returns to the search fragment with the earlier result still
        // listed.
        screen.onBackPressed();
        AppHarness.waitFor(() -> shown(screen) instanceof ContactSearchFragment);
        AppHarness.waitFor(() -> rows(((ContactSearchFragment) shown(screen)).getListView(), R.id.displayName).equals(java.util.Arrays.asList("Doe, Ann")));
    }
}
