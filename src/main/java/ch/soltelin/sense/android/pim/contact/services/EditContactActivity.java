/*
 * Hosts the edit-contact fragment for creating a professional contact from the launching intent.
 * Only the CREATE_CONTACT action is accepted. The email, last, first and middle name and phone
 * number extras are copied unchanged into the fragment arguments. Outcomes go back through the SDK
 * session: RESULT_OK with an empty intent on success, RESULT_CANCELED on back navigation. Saving
 * of fragment state is suppressed.
 */
package ch.soltelin.sense.android.pim.contact.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import ch.soltelin.sense.EditContactFragment;
import ch.soltelin.sense.ContactResources;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

/**
 * This activity allows adding a new professional contact. This activity should be started via an
 * intent exclusively.
 */
public class EditContactActivity extends MainActivity {

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so a missing action fails before the base activity is
        // created and the action is set before showInitialFragment checks it.
        action = getIntent().getAction();
        if (action == null) {
            throw new IllegalStateException(
                    "This service could not be started without an action");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void showInitialFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any action other than CREATE_CONTACT throws when the fragment is about to be shown.
        if (!("ch.soltelin.sense.android.pim.contact.action.CREATE_CONTACT".equals(action))) {
            throw new IllegalStateException("Invalid action");
        }

        final Bundle args = new Bundle();
        // The extras are not validated; an absent extra is stored as null and the fragment
        // receives it as such.
        args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL",
                getIntent()
                        .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL"));
        args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME",
                getIntent()
                        .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME"));
        args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_FIRSTNAME",
                getIntent()
                        .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_FIRSTNAME"));
        args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_MIDDLENAME",
                getIntent()
                        .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_MIDDLENAME"));
        args.putString("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER",
                getIntent()
                        .getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER"));

        final EditContactFragment editContactFragment = new EditContactFragment();
        // Arguments are set before the fragment is added and committed.
        editContactFragment.setFragmentArguments(args);
        transaction.add(ContactResources.Ids.fragment_container, editContactFragment);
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
        // Reports cancellation to the SDK session with an empty intent before closing.
        getSdkSession().startActivityForResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Reports success with an empty result intent; no contact data is returned.
     */
    public void finishWithSuccess() {
        getSdkSession().startActivityForResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
