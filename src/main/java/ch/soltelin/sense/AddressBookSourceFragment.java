package ch.soltelin.sense;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import ch.soltelin.sense.android.pim.contact.services.ContactPickerActivity;
import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

/**
 * Offers the professional and personal address books. In picker mode each opens
 * ContactPickerFragment; otherwise each opens its list fragment.
 */
public class AddressBookSourceFragment extends AbstractListFragment {

    private boolean pickerService;

    @Override
    public void a(final Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
        items = new String[]{b(R.string.contact_address_book_professional)};
        if (k() != null) {
            pickerService = k().getBoolean("PICKER_SERVICE", false);
        }
    }

    @Override
    public void z() {
        super.z();
        // The personal entry appears only when there are personal contacts, so position 1 exists
        // only then.
        if (((MainActivity) o()).getContactManager().getContacts().isEmpty()) {
            items = new String[]{b(R.string.contact_address_book_professional)};
        } else {
            items = new String[]{b(R.string.contact_address_book_professional), b(R.string.contact_address_book_personal)};
        }
        refresh();
    }

    @Override
    public void a(final Menu menu, final MenuInflater inflater) {
        if (pickerService) {
            ((ToolbarActivity)o()).g().c(0);
        }
        else {
            ((ToolbarActivity)o()).g().c(R.drawable.sense_ic_menu_dashboard);
        }
        ((ToolbarActivity)o()).g().a(b(R.string.contact_address_book_name));
        ((ToolbarActivity)o()).g().c(true);
        ((ToolbarActivity)o()).g().b(true);
    }

    @Override
    public boolean a_(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Outside picker mode home is left for others to handle.
            if (!pickerService) {
                return false;
            }
            // In ContactPickerActivity home acts as back; any other host activity finishes.
            if (o() instanceof ContactPickerActivity) {
                o().onBackPressed();
            } else {
                o().finish();
            }
            return true;
        }
        return super.a_(item);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        FragmentTransaction transaction = q().a();

        // Position 0 is always the professional book; any other position means personal.
        if (position == 0) {
            if (pickerService) {
                // These ACTION and mode keys are the ones ContactPickerFragment reads to choose
                // its list.
                bundle.putString("ACTION", "ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");
                bundle.putBoolean("PROFESSIONAL_CONTACTS", true);
                fragment = new ContactPickerFragment();
                fragment.g(bundle);
            }
            else {
                fragment = new ContactListFragment2();
            }
        }
        else {
            if (pickerService) {
                bundle.putString("ACTION", "ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT");
                bundle.putBoolean("PERSONAL_CONTACTS", true);
                fragment = new ContactPickerFragment();
                fragment.g(bundle);
            }
            else {
                fragment = new ContactLocalListFragment();
            }
        }

        transaction.a((String) null);
        transaction.b(R.id.fragment_container, fragment);
        transaction.c();
    }
}
