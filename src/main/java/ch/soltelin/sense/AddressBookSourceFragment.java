/*
 * Shows the address-book sources a user can open and swaps in the matching contact list when one
 * is tapped. Position 0 is always the professional source. onResume adds a personal entry only
 * when the host MainActivity's contact manager has contacts. The "PICKER_SERVICE" argument turns
 * on picking mode: a tap then opens a ContactPickerFragment with the PICK_CONTACT action and a
 * flag for the chosen source, and the home button backs out of or closes the host instead of being
 * left to the activity.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ch.soltelin.sense.android.pim.contact.services.ContactPickerActivity;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

public class AddressBookSourceFragment extends AbstractListFragment {

    private boolean pickerService;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its pickerService flag, across configuration
        // changes such as rotation.
        setRetainInstance(true);
        // Starts with only the professional entry; onResume replaces this list before the adapter
        // is built.
        items = new String[]{getString(R.string.contact_address_book_professional)};
        if (getArguments() != null) {
            // A missing key defaults to false, which is the normal browsing mode.
            pickerService = getArguments().getBoolean("PICKER_SERVICE", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The personal source is offered only when the contact list is non-empty, so position 1
        // exists only in that case.
        if (((MainActivity) getActivity()).getContactManager().getContacts().isEmpty()) {
            items = new String[]{getString(R.string.contact_address_book_professional)};
        } else {
            items = new String[]{getString(R.string.contact_address_book_professional), getString(R.string.contact_address_book_personal)};
        }
        // Called after items is assigned so the list shows the entries just chosen.
        setupAdapter();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // In picker mode the resource id 0 makes the action bar show the theme's default up
        // indicator; otherwise a dashboard icon is used.
        if (pickerService) {
            ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
        }
        else {
            ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.sense_ic_menu_dashboard);
        }
        ((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.contact_address_book_name));
        ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Returning false outside picker mode leaves the home press to the activity.
            if (!pickerService) {
                return false;
            }
            // Inside ContactPickerActivity, home acts as back and pops the fragment stack; any
            // other host is finished outright.
            if (getActivity() instanceof ContactPickerActivity) {
                getActivity().onBackPressed();
            } else {
                getActivity().finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Position 0 is the professional source; any other position is the personal one.
        if (position == 0) {
            if (pickerService) {
                bundle.putString("ACTION", "ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");
                bundle.putBoolean("PROFESSIONAL_CONTACTS", true);
                fragment = new ContactPickerFragment();
                fragment.setArguments(bundle);
            }
            else {
                fragment = new ProfessionalContactListFragment();
            }
        }
        else {
            if (pickerService) {
                bundle.putString("ACTION", "ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");
                bundle.putBoolean("PERSONAL_CONTACTS", true);
                fragment = new ContactPickerFragment();
                fragment.setArguments(bundle);
            }
            else {
                fragment = new ContactLocalListFragment();
            }
        }

        // Putting the transaction on the back stack lets back return to this source list.
        transaction.addToBackStack(null);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
