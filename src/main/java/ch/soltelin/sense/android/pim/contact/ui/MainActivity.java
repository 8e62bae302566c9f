package ch.soltelin.sense.android.pim.contact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import ch.soltelin.sense.AddressBookSourceFragment;
import ch.soltelin.sense.BaseFragment;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.ContactDetailsFragment;
import ch.soltelin.sense.ContactListFragment;
import ch.soltelin.sense.ProfessionalContactListFragment;
import ch.soltelin.sense.ContactManager;
import ch.soltelin.sense.MainDrawerActivity;
import ch.soltelin.sense.PimContact;
import ch.soltelin.sense.ContactResources;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.android.pim.contact.services.ContactPickerActivity;

/**
 * Hosts the contact list. The list is added only once the client from ClientRegistry is ready and
 * the activity is started.
 */
public class MainActivity extends MainDrawerActivity
        implements ClientRegistry.ActivityResultCallback, ContactDetailsFragment.OnContactDeletedListener {

    /** Whether to show list or not. */
    private boolean showListPending = false;

    /** The client session. */
    private ClientRegistry.SenseClient session;

    /**
     * Whether the activity is stopped or not.
     */
    private boolean stopped = true;

    /**
     * The contact manager.
     */
    private ContactManager contactManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The drawer checks this screen's entry itself, from its application-ref (pim-contacts).
        super.onCreate(savedInstanceState);

        // bind client to current activity lifecycle
        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {

                session = client;
                contactManager = ContactManager.getInstance(MainActivity.this);

                // The list is added by whichever of onClientReady and onStart runs second.
                // Clearing the flag keeps it from being added twice.
                if (showListPending && !isFinishing() && !stopped) {
                    showListPending = false;
                    showInitialFragment();
                }
            }
        });

        // A non-empty bundle means the fragment manager restores the previous fragments, so no new
        // list is added. A bundle emptied by onSaveInstanceState counts as a fresh start.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            // when there's no saved state, show the list normally.
            showListPending = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;

        // contactManager is set only in onClientReady, so a null value means the client is not
        // ready yet. The list is then added from that callback instead.
        if (showListPending && !isFinishing() && contactManager != null) {
            showListPending = false;
            showInitialFragment();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setDrawerOpen(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // only keep the state when the current fragment is restorable.
        BaseFragment restoredFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(ContactResources.Ids.fragment_container);
        // The full state is kept only when the container is empty or holds a
        // ContactDetailsFragment. Otherwise the bundle is cleared and super is not called, so
        // onCreate later sees it empty and adds a fresh list.
        if (restoredFragment != null && !(restoredFragment instanceof ContactDetailsFragment)) {
            // clear the outState when the current fragment is not one of the fragments which we
            // consider restorable.
            outState.clear();
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the contact manager and unbinds the client bound in onCreate.
        ContactManager.release(this);
        ClientRegistry.unbind(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContactDeleted(PimContact contact) {
        BaseFragment current = (BaseFragment) getSupportFragmentManager().findFragmentByTag("CONTACT_LIST");
        if (current != null && current instanceof ContactListFragment) {
            ((ProfessionalContactListFragment) current).deleteContact(contact);
        }
    }

    /**
     * @return the contact manager.
     */
    public ContactManager getContactManager() {
        return contactManager;
    }

    /**
     * @return the intent launcher of the current session.
     */
    public ClientRegistry.IntentLauncher getSdkSession() {
        // session stays null until onClientReady. This call throws NullPointerException before
        // then, and so do getSessionConfig and isSessionReady.
        return session.getIntentLauncher();
    }

    public ClientRegistry.SenseClient getSession() {
        return session;
    }

    public SenseContext getFileStorage() {
        return session.getSenseContext();
    }

    public boolean isReadOnly() {
        return session.isOffline();
    }

    /**
     * The contact screens have a single fragment container in every layout, so list and details
     * are never shown side by side.
     */
    public boolean isDualPane() {
        return false;
    }

    /**
     * Called when the contact list or details show: Up leads back from them, so the theme's up
     * arrow replaces the drawer icon set by the address book list.
     */
    public void updateNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(0);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * @return whether the current fragment is an address book source fragment.
     */
    private boolean isAddressBookSourceShown() {
        BaseFragment current = (BaseFragment) getSupportFragmentManager().findFragmentById(ContactResources.Ids.fragment_container);
        if (current == null || !(current instanceof AddressBookSourceFragment)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is passed to the superclass only when the container holds an
                // AddressBookSourceFragment and this is not a ContactPickerActivity. Every other
                // case returns false unhandled.
                if (isAddressBookSourceShown() && !(this instanceof ContactPickerActivity)) {
                    return super.onOptionsItemSelected(item);
                }
                return false;
        }
        return false;
    }

    /**
     * Shows the contact list fragment.
     */
    protected void showInitialFragment() {
        ProfessionalContactListFragment fragment = new ProfessionalContactListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag "CONTACT_LIST" is the one onContactDeleted looks up.
        transaction.add(ContactResources.Ids.fragment_container, fragment, "CONTACT_LIST");
        transaction.commit();
    }

}
