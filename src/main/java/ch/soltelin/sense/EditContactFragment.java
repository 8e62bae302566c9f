/*
 * Prefills the inherited contact editor from intent-style arguments and, when a phone number is
 * passed, asks which phone field should hold it. Names and email are copied in onCreate. The phone
 * prompt runs in onActivityCreated, after the base class has set up the form, and populateFields
 * redraws the form once a field is chosen. Closing reports success to EditContactActivity.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import ch.soltelin.sense.android.pim.contact.services.EditContactActivity;

public class EditContactFragment extends ContactEditFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects non-null arguments; a missing key sets the field to null.
        contact.setLastName(getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME"));
        contact.setFirstName(getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_FIRSTNAME"));
        contact.setMiddleName(getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_MIDDLENAME"));
        contact.setEmail(getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL"));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field chooser opens only when a phone number argument is present.
        if (getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER") != null) {
            saveContact();
        }
    }

    @Override
    protected void close() {
        ((EditContactActivity) getActivity()).finishWithSuccess();
    }

    // Lets the user choose which phone field receives the passed number
    private void saveContact() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title appends the passed number to the prompt so the user sees what is being filed.
        builder.setTitle(getString(R.string.contact_dialog_choose_section_title) + " " + getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER"));
        // Not cancellable, so the user has to choose a field before going on.
        builder.setCancelable(false);
        // The label order fixes the case indexes below: 0 mobile, 1 home, 2 work, 3 fax.
        String[] db = new String[]{getActivity().getString(R.string.contact_hint_mobile), getActivity().getString(R.string.contact_hint_home), getActivity().getString(R.string.contact_hint_work), getActivity().getString(R.string.contact_hint_fax)};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.select_dialog_item, db);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String phoneNumber = getArguments().getString("ch.soltelin.sense.android.pim.contact.EXTRA_PHONE_NUMBER");
                switch (which) {
                    case 0:
                        contact.setMobilePhone(phoneNumber);
                        break;
                    case 1:
                        contact.setHomePhone(phoneNumber);
                        break;
                    case 2:
                        contact.setWorkPhone(phoneNumber);
                        break;
                    case 3:
                        contact.setWorkFax(phoneNumber);
                        break;
                    default:
                        break;
                }
                // Redraws the form so the chosen field shows the number.
                populateFields();
            }
        });
        builder.show();
    }
}
