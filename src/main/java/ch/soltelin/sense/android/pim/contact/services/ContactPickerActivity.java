/*
 * Hosts the contact picker fragment, configured from the action of the launching intent.
 * PICK_CONTACT passes only the action. ADD_EMAIL also requires an email extra and passes it on.
 * Every request is limited to professional contacts. Results go back through the SDK session
 * rather than setResult: a picked contact returns its last name and email with RESULT_OK, and back
 * navigation returns RESULT_CANCELED. Saving of fragment state is suppressed.
 */
package ch.soltelin.sense.android.pim.contact.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import ch.soltelin.sense.ContactPickerFragment;
import ch.soltelin.sense.ContactResources;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

/**
 * This activity allows searching and selecting a professional contact. This activity should be
 * started via an intent exclusively.
 */
public class ContactPickerActivity extends MainActivity {

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the action is already set for any fragment setup reached
        // from the base class. A missing action fails before the base activity is created.
        action = getIntent().getAction();
        if (action == null) {
            throw new IllegalStateException(
                    "This service could not be started without an action");
        }
        super.onCreate(savedInstanceState);
        lockDrawer();
    }

    @Override
    protected void showInitialFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();

        // An action other than these two passes no ACTION argument; the fragment then receives
        // only the professional-contacts flag.
        if ("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT".equals(action)) {
            args.putString("ACTION", action);
        } else if ("ch.soltelin.sense.android.pim.contact.action.ADD_EMAIL".equals(action)) {
            args.putString("ACTION", action);
            final String email = getIntent().getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL");
            // ADD_EMAIL without the email extra aborts with an exception instead of opening the
            // picker.
            if (email == null) {
                throw new IllegalArgumentException(
                        "Could not create a new contact without email");
            }
            args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL",
                    getIntent()
                            .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL"));
        }
        args.putBoolean("PROFESSIONAL_CONTACTS", true);
        final ContactPickerFragment contactPickerFragment = new ContactPickerFragment();
        transaction.add(ContactResources.Ids.fragment_container, contactPickerFragment);
        // Arguments are applied before commit, so they are in place before the fragment runs.
        contactPickerFragment.setFragmentArguments(args);
        transaction.commit();
    }

    /**
     * Overridden so that the state of fragments is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        // Cancels with an empty intent through the same path as a normal result, so the SDK
        // session is always told how the picker ended.
        finishWithResult(Activity.RESULT_CANCELED, new Intent());
    }

    /**
     * Hands the result code and intent to the SDK session's launcher, then closes the activity.
     * Every exit of this activity goes through here.
     */
    public void finishWithResult(final int resCode, final Intent resIntent) {
        getSdkSession().startActivityForResult(resCode, resIntent);
        finish();
    }

    /**
     * Packs the chosen contact's last name and email under the same extra keys the callers use,
     * and finishes with RESULT_OK.
     */
    public void returnContact(final String lastName, final String email) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME", lastName);
        returnIntent.putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL",
                email);

        finishWithResult(Activity.RESULT_OK, returnIntent);
    }
}
