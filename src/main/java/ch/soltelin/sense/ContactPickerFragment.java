/*
 * Lists professional or personal contacts so one can be picked, and then either returns a name and
 * email to ContactPickerActivity or adds an email to the chosen contact. The arguments set the
 * action (PICK_CONTACT or ADD_EMAIL) and the mode. The inherited contacts field, which search and
 * the adapter read, points at professionalContacts or personalContacts. onActivityCreated takes
 * the lists the contact manager already holds and loads in the background any that are empty;
 * refresh then rebuilds the adapter. Search uses the base class in professional mode and
 * ContactLoadTask in personal mode. A ViewSwitcher, guarded by loading2, shows the loading view.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import ch.soltelin.sense.android.pim.contact.services.ContactPickerActivity;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactPickerFragment extends ContactSearchFragment {

    /**
     * Compared against PICK_CONTACT and ADD_EMAIL; any other value makes taps and the home button
     * do nothing here.
     */
    private String action;
    /**
     * AddressBookSourceFragment sets one of these two flags; with neither set, refresh attaches no
     * adapter and search does nothing.
     */
    private boolean professionalContactsMode;
    private boolean personalContactsMode;
    private List<SyncContact> personalContacts = new ArrayList<>();
    private List<SyncContact> professionalContacts = new ArrayList<>();
    private ViewSwitcher loadingSwitcher;
    /**
     * Records whether the switcher shows its loading child, so repeated show or hide calls can't
     * step the switcher out of sync.
     */
    private boolean loading2 = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getString("ACTION");
            professionalContactsMode = getArguments().getBoolean("PROFESSIONAL_CONTACTS", false);
            personalContactsMode = getArguments().getBoolean("PERSONAL_CONTACTS", false);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingSwitcher = (ViewSwitcher) getActivity().findViewById(R.id.loadingSwitcher);
        professionalContacts = ((ContactPickerActivity)getActivity()).getContactManager().getLocalContacts();
        // An empty professional list is fetched in the background below.
        boolean profContactsToLoad = professionalContacts.isEmpty();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Personal contacts are used only when the manager permits import and the user turned
        // import on; otherwise personalContacts stays empty and is never loaded.
        boolean persContactsToLoad = false;
        boolean importAllowed = sharedPref.getBoolean("import_preferences", false);
        if (((ContactPickerActivity)getActivity()).getContactManager().isImportAllowed() && importAllowed) {
            personalContacts = ((ContactPickerActivity)getActivity()).getContactManager().getContacts();
            persContactsToLoad = personalContacts.isEmpty();
        }
        // Points contacts at whatever is already cached; the background load re-points it when it
        // finishes.
        contacts = professionalContactsMode ? professionalContacts : personalContacts;
        if (profContactsToLoad || persContactsToLoad) {
            loadContactLists(profContactsToLoad, persContactsToLoad);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter from the current contacts each time the fragment resumes.
        refresh();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Two separate checks; an action matching neither makes the tap do nothing.
        if ("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT".equals(action)) {
            pickContact(position);
        }
        if ("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL".equals(action)) {
            String email = getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL");
            addEmailToContact(position, email);
        }
    }

    /**
     * Collects up to three addresses in the order email, email2, email3 and skips any that lack
     * text.
     */
    private List<String> getEmailAddresses(final SyncContact contact) {
        List<String> emails = new ArrayList<>();
        if (StringUtils.hasText(contact.getEmail())) {
            emails.add(contact.getEmail());
        }
        if (StringUtils.hasText(contact.getEmail2())) {
            emails.add(contact.getEmail2());
        }
        if (StringUtils.hasText(contact.getEmail3())) {
            emails.add(contact.getEmail3());
        }
        return emails;
    }

    private void pickContact(final int position) {
        // Re-points contacts at the mode's list. refresh keeps that list equal to the one last
        // shown, so position matches the tapped row.
        if (professionalContactsMode) {
            contacts = professionalContacts;
        }
        else {
            contacts = personalContacts;
        }
        List<String> emailsToShow = getEmailAddresses(contacts.get(position));
        // No address shows a toast and keeps the picker open; one address is returned at once;
        // several open a chooser dialog.
        if (emailsToShow.isEmpty()) {
            Toast.makeText(getActivity(), getString(R.string.contact_error_no_emails), Toast.LENGTH_SHORT).show();
        } else if (emailsToShow.size() == 1) {
            ((ContactPickerActivity) getActivity()).returnContact(contacts.get(position).getDisplayName(), emailsToShow.get(0));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.contact_action_choose_address));
            builder.setCancelable(true);
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, emailsToShow);
            // The dialog index maps to the adapter entry, and the display name is read from
            // contacts at the tapped position when the choice is made.
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    ((ContactPickerActivity) getActivity()).returnContact(contacts.get(position).getDisplayName(), adapter.getItem(which));
                }
            });
            builder.show();
        }
    }

    /**
     * Loads the missing lists. onStart shows the loading view, and onFinished hides it and
     * refreshes the list.
     */
    private void loadContactLists(final boolean loadProf, final boolean loadPers) {
        new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinished(final String message) {
                hideLoading();
                // Re-pointed because loading the professional list replaces professionalContacts
                // with a new list object.
                contacts = professionalContactsMode ? professionalContacts : personalContacts;
                refresh();
            }

            @Override
            public String doInBackground(final Object... params) {
                if (loadProf) {
                    // Replaces the professional list with the result of the manager's load.
                    professionalContacts = ((ContactPickerActivity)getActivity()).getContactManager().loadContacts();
                }
                if (loadPers) {
                    // Appends to the existing personal list in place instead of replacing it.
                    personalContacts.addAll(ContactsSync.loadContacts(getActivity(), ((MainActivity) getActivity()).getSession().getWorkspaceId()));
                }
                return null;
            }

            @Override
            public void onCancelled() {
            }
        }
        ).execute();
    }

    /**
     * Copies contacts back into the mode's list and attaches a new adapter. This is how search
     * results become the list that pickContact and addEmailToContact index.
     */
    @Override
    public void refresh() {
        if (professionalContactsMode) {
            this.professionalContacts = contacts;
            ContactListAdapter adapter =
                    new ContactListAdapter(((MainActivity) getActivity()).getFileStorage(), professionalContacts);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else if (personalContactsMode) {
            this.personalContacts = contacts;
            ContactListAdapter adapter =
                    new ContactListAdapter(((MainActivity) getActivity()).getFileStorage(), personalContacts);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Directory and pending contacts are read-only: they get a toast and a cancelled result, and
     * nothing is updated.
     */
    private void addEmailToContact(final int position, final String email) {
        if (professionalContactsMode) {
            contacts = professionalContacts;
        }
        else {
            contacts = personalContacts;
        }
        if(contacts.get(position).isFromDirectory() || contacts.get(position).isPending()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.contact_error_readonly_contact), Toast.LENGTH_SHORT).show();
            ((ContactPickerActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED, new Intent());
            return;
        }

        new ActivityCallbackAsyncTask((ToolbarActivity) getActivity(), new AsyncTaskCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onFinished(final String message) {
                // A non-null message means failure and cancels; null means the update ran and
                // returns OK.
                if (message != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    ((ContactPickerActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED, new Intent());
                } else {
                    ((ContactPickerActivity) getActivity()).finishWithResult(Activity.RESULT_OK, new Intent());
                }
            }

            @Override
            public void onCancelled() {
                ((ContactPickerActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED, new Intent());
            }

            @Override
            public String doInBackground(final Object... params) {
                // A partly loaded row is replaced by the full record fetched by id, copied and
                // marked fully loaded, so the update writes complete data.
                SyncContact contactToUpdate = contacts.get(position);
                if (!contacts.get(position).isFullyLoaded()) {
                    contactToUpdate = ((ContactPickerActivity)getActivity()).getContactManager().getContact(contacts.get(position).getIdVersion().getId());
                    contactToUpdate = new SyncContact(contactToUpdate);
                    contactToUpdate.setFullyLoaded(true);
                }
                // The email goes into the first slot without text. For example, with email set and
                // email2 blank it becomes email2. With all three filled, the error string is
                // returned instead and no update is made.
                if(!StringUtils.hasText(contactToUpdate.getEmail())) {
                    contactToUpdate.setEmail(email);
                } else if (!StringUtils.hasText(contactToUpdate.getEmail2())) {
                    contactToUpdate.setEmail2(email);
                } else if (!StringUtils.hasText(contactToUpdate.getEmail3())) {
                    contactToUpdate.setEmail3(email);
                } else {
                    return getActivity().getString(R.string.contact_error_all_emails_filled);
                }
                ((ContactPickerActivity)getActivity()).getContactManager().updateContacts(Collections.singletonList(contactToUpdate));
                return null;
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // For PICK_CONTACT, home goes back to the source list in picker mode and adds that
            // step to the back stack; for ADD_EMAIL it cancels and finishes.
            if ("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT".equals(action)) {
                professionalContactsMode = false;
                personalContactsMode = false;
                Bundle bundle = new Bundle();
                bundle.putBoolean("PICKER_SERVICE", true);
                AddressBookSourceFragment source = new AddressBookSourceFragment();
                source.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_container, source);
                transaction.commit();
                return true;
            }
            else if ("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL".equals(action)) {
                ((ContactPickerActivity) getActivity()).finishWithResult(Activity.RESULT_CANCELED, new Intent());
                return true;
            }
        }
        // Other items, and home with any other action, are reported as unhandled.
        return false;
    }

    @Override
    protected void showLoading() {
        if (!this.loading2) {
            this.loading2 = true;
            this.loadingSwitcher.showNext();
        }
    }

    @Override
    protected void hideLoading() {
        if (this.loading2) {
            this.loading2 = false;
            this.loadingSwitcher.showPrevious();
        }
    }

    @Override
    public void search(final String query) {
        if (professionalContactsMode) {
            super.search(query);
        }
        else if (personalContactsMode) {
            this.searchTask = new ContactLoadTask();
            this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{query});
        }
    }

    class ContactLoadTask extends AsyncTask<String, Void, Void> {
        ContactLoadTask() {
        }

        @Override
        public Void doInBackground(String... params) {
            return loadContacts(params);
        }

        @Override
        public void onPostExecute(Void result) {
            onContactsLoaded(result);
        }

        @Override
        public void onPreExecute() {
            // The loading view is shown only while the fragment is attached and selectedTab is 1.
            if (isAdded() && ContactPickerFragment.this.selectedTab == 1) {
                showLoading();
            }

        }

        /**
         * Searches with no practical result limit and writes the matches into contacts on the
         * worker thread; onContactsLoaded's refresh then copies them into personalContacts.
         */
        public Void loadContacts(String... args) {
            if (isAdded()) {
                contacts = ((MainActivity)getActivity()).getContactManager().searchLocalContacts(args[0], Integer.MAX_VALUE);
            }
            return null;
        }

        public void onContactsLoaded(Void result) {
            // Skipped when the fragment was detached while the task ran, since getActivity returns
            // null after detach.
            if (isAdded()) {
                hideLoading();
                refresh();
            }
        }
    }
}
