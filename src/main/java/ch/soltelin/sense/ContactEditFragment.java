/*
 * Shows an editable form for one contact: the contact passed in the arguments under "CONTACT", or
 * a new PimContact when there is none. The contact is then saved through the activity's contact
 * manager. onCreate picks the contact, and onActivityCreated fills the form through
 * populateFields. Every bound EditText reports edits back to this fragment as its TextWatcher,
 * which marks the form dirty. The save action checks that a name or company is filled in, copies
 * all fields back with readFields, and runs saveContact on a background task. That task's
 * callbacks toggle saving and rebuild the options menu, and a successful save pops the back stack.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactEditFragment extends BaseFragment implements TextWatcher {

    private final static Logger logger = LoggerFactory.getLogger(ContactEditFragment.class);

    /**
     * The contact being edited. readFields writes the form into this same object before the task
     * hands it to the manager, so a failed or cancelled save still leaves the edited values on it.
     */
    protected PimContact contact;
    /**
     * Set by onTextChanged on any edit and cleared at the end of populateFields. It is read only
     * when Up is pressed, to decide whether to ask before closing.
     */
    private boolean dirty = false;
    /**
     * True only when onCreate found no CONTACT argument. It chooses addContacts over
     * updateContacts and the add title over the edit title.
     */
    private boolean isNew = false;
    /**
     * True from the save task's onStart until onFinished or onCancelled. While it is set,
     * onCreateOptionsMenu shows a progress view in place of the save icon.
     */
    private boolean saving = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both checks are needed: the fragment may have no arguments bundle, or a bundle without
        // the CONTACT key, and either case falls through to a new contact.
        if (getArguments() != null && getArguments().getSerializable("CONTACT")!=null) {
            // Only a SyncContact fits here; a CONTACT value of any other type makes this cast
            // throw ClassCastException.
            contact = (SyncContact)getArguments().getSerializable("CONTACT");
        } else {
            contact = new PimContact();
            isNew = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment pauses, for example when close() pops it.
        // It uses the window token of this fragment's view, so getView() must not be null yet at
        // this point.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu and onOptionsItemSelected,
     * which carry the save and Up actions.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly
        setHasOptionsMenu(true);
        return inflater.inflate(ContactResources.Layouts.contact_fragment_edit, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields are filled here rather than in onCreateView because populateFields reaches
        // them through getView(), which is only set after onCreateView has returned.
        populateFields();
    }

    /**
     * Labels each section header, then binds every form field to its contact property. It runs on
     * each onActivityCreated, so a recreated view is refilled from the contact object.
     */
    protected void populateFields() {
        View view = getView();
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_infos).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_infos));
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_phone).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_phone));
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_email).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_email));
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_work_address).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_work_address));
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_home_address).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_home_address));
        ((TextView)view.findViewById(ContactResources.Ids.edit_section_notes).findViewById(ContactResources.Ids.section_name)).setText(getString(ContactResources.Strings.contact_section_notes));

        bindField(ContactResources.Ids.editText_firstname, contact.getFirstName());
        bindField(ContactResources.Ids.editText_lastname, contact.getLastName());
        bindField(ContactResources.Ids.editText_middlename, contact.getMiddleName());
        bindField(ContactResources.Ids.editText_company, contact.getCompany());

        bindField(ContactResources.Ids.editText_phone_mobile, contact.getMobilePhone());
        bindField(ContactResources.Ids.editText_phone_work, contact.getWorkPhone());
        bindField(ContactResources.Ids.editText_phone_home, contact.getHomePhone());
        bindField(ContactResources.Ids.editText_phone_fax, contact.getWorkFax());

        bindField(ContactResources.Ids.editText_email1, contact.getEmail());
        bindField(ContactResources.Ids.editText_email2, contact.getEmail2());
        bindField(ContactResources.Ids.editText_email3, contact.getEmail3());

        bindField(ContactResources.Ids.editText_street_work, contact.getWorkAddressStreet());
        bindField(ContactResources.Ids.editText_state_work, contact.getWorkAddressState());
        bindField(ContactResources.Ids.editText_postcode_work, contact.getWorkAddressPostCode());
        bindField(ContactResources.Ids.editText_city_work, contact.getWorkAddressCity());
        bindField(ContactResources.Ids.editText_country_work, contact.getWorkAddressCountry());

        bindField(ContactResources.Ids.editText_street_home, contact.getHomeAddressStreet());
        bindField(ContactResources.Ids.editText_state_home, contact.getHomeAddressState());
        bindField(ContactResources.Ids.editText_postcode_home, contact.getHomeAddressPostCode());
        bindField(ContactResources.Ids.editText_city_home, contact.getHomeAddressCity());
        bindField(ContactResources.Ids.editText_country_home, contact.getHomeAddressCountry());

        bindField(ContactResources.Ids.editText_notes, contact.getNotes());

        // filling the fields triggers the listener, so reset the flag afterwards
        dirty = false;
    }

    /**
     * Assumes resId names an EditText inside the current view. A missing id gives a
     * NullPointerException, and another view type gives a ClassCastException.
     */
    private void bindField(int resId, String text) {
        EditText editText = (EditText) getView().findViewById(resId);
        editText.addTextChangedListener(this);
        editText.setText(text);
    }

    /**
     * Runs again each time a save callback calls supportInvalidateOptionsMenu, so the title and
     * the save item always reflect the current isNew and saving values.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ContactResources.Menus.contact_ab_menu_edit, menu);
        ((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isNew){
            ((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(getString(ContactResources.Strings.contact_fragment_header_add));
        } else {
            ((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(getString(ContactResources.Strings.contact_fragment_header_edit));
        }
        ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeActionContentDescription(0);

        MenuItem menuItem = menu.findItem(ContactResources.Ids.action_save);
        // The menu is rebuilt on each invalidation, so the progress view goes away as soon as
        // saving is false and the check icon is set again.
        if (saving) {
            MenuItemCompat.setActionView(menuItem, ContactResources.Layouts.common_actionbar_indeterminate_progress);
        } else {
            menuItem.setIcon(ContactResources.Drawables.contact_ic_menu_check_dark);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // With unsaved edits a dialog asks first. Yes calls close() directly, so the edits are
        // discarded rather than saved. No has a null listener, so it only dismisses the dialog and
        // the form stays open.
        if (itemId == android.R.id.home) {
            if (dirty) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getActivity().getString(ContactResources.Strings.contact_action_ask_save_changes))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                close();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            } else {
                close();
            }
            // Returns true in both branches, so the Up press counts as handled by this fragment.
            return true;
        } else if (itemId == ContactResources.Ids.action_save) {
            // Saving needs at least one of first name, last name or company to pass
            // StringUtils.d. Otherwise nothing is written and a toast is shown.
            if (StringUtils.isNotBlank(getFieldText(ContactResources.Ids.editText_firstname))
                    || StringUtils.isNotBlank(getFieldText(ContactResources.Ids.editText_lastname))
                    || StringUtils.isNotBlank(getFieldText(ContactResources.Ids.editText_company))) {
                // readFields must run before saveContact, because the background task sends the
                // contact object, not the form, to the manager. It runs here on the UI thread
                // because getFieldText reads the views.
                readFields();
                saveContact();
            } else {
                // The form stays open, and contact is left unchanged because readFields was not
                // called.
                Toast.makeText(getActivity(), getString(ContactResources.Strings.contact_error_empty_name), Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the editor by popping the fragment back stack. It is used after a confirmed Up and
     * after a successful save.
     */
    protected void close() {
        getFragmentManager().popBackStack();
    }

    /**
     * Copies every form field into contact, the reverse of the bindField calls in populateFields;
     * a field added to one must be added to the other. The display name is derived last because it
     * reads the names just set. For example, a first name of Ann with blank last and middle names
     * gives "Ann", with no comma.
     */
    private void readFields() {
        contact.setFirstName(getFieldText(ContactResources.Ids.editText_firstname));
        contact.setLastName(getFieldText(ContactResources.Ids.editText_lastname));
        contact.setMiddleName(getFieldText(ContactResources.Ids.editText_middlename));
        contact.setCompany(getFieldText(ContactResources.Ids.editText_company));

        contact.setMobilePhone(getFieldText(ContactResources.Ids.editText_phone_mobile));
        contact.setWorkPhone(getFieldText(ContactResources.Ids.editText_phone_work));
        contact.setHomePhone(getFieldText(ContactResources.Ids.editText_phone_home));
        contact.setWorkFax(getFieldText(ContactResources.Ids.editText_phone_fax));

        contact.setEmail(getFieldText(ContactResources.Ids.editText_email1));
        contact.setEmail2(getFieldText(ContactResources.Ids.editText_email2));
        contact.setEmail3(getFieldText(ContactResources.Ids.editText_email3));

        contact.setWorkAddressStreet(getFieldText(ContactResources.Ids.editText_street_work));
        contact.setWorkAddressState(getFieldText(ContactResources.Ids.editText_state_work));
        contact.setWorkAddressPostCode(getFieldText(ContactResources.Ids.editText_postcode_work));
        contact.setWorkAddressCity(getFieldText(ContactResources.Ids.editText_city_work));
        contact.setWorkAddressCountry(getFieldText(ContactResources.Ids.editText_country_work));

        contact.setHomeAddressStreet(getFieldText(ContactResources.Ids.editText_street_home));
        contact.setHomeAddressState(getFieldText(ContactResources.Ids.editText_state_home));
        contact.setHomeAddressPostCode(getFieldText(ContactResources.Ids.editText_postcode_home));
        contact.setHomeAddressCity(getFieldText(ContactResources.Ids.editText_city_home));
        contact.setHomeAddressCountry(getFieldText(ContactResources.Ids.editText_country_home));

        contact.setNotes(getFieldText(ContactResources.Ids.editText_notes));

        contact.setDisplayName(DisplayNameFormatter.formatDisplayName(contact));
    }

    /**
     * Returns the field's text as a String, never null: an empty field gives "". Blank fields are
     * therefore stored on the contact as empty strings.
     */
    private String getFieldText(int resId) {
        return ((EditText)getView().findViewById(resId)).getText().toString();
    }

    /**
     * Runs the add or update on a background task. Each call to the manager gets a one-element
     * list holding just this contact.
     */
    private void saveContact() {
        new ActivityCallbackAsyncTask((ToolbarActivity)getActivity(), new AsyncTaskCallback() {

            public String doInBackground(Object... args) {
                List<PimContact> result;

                if (isNew){
                    result = ((MainActivity)getActivity()).getContactManager().addContacts(new LinkedList<>(Arrays.asList(contact)));
                } else {
                    result = ((MainActivity)getActivity()).getContactManager().updateContacts(new LinkedList<>(Arrays.asList(contact)));
                }
                logger.debug("Contact {} added", contact.getFirstName());
                // Maps the manager's list to the callback's String: null if the manager returned
                // null, and an empty string otherwise. onFinished treats null as failure and stays
                // on the form; any other value closes it.
                return result == null ? null : "";
            }

            public void onFinished(String result) {
                // saving is cleared before the menu is invalidated, so the rebuilt menu shows the
                // save icon again.
                saving = false;
                getActivity().supportInvalidateOptionsMenu();
                if (result != null) close();
            }

            public void onStart() {
                // onStart and onCancelled only flip saving. Neither one closes the screen.
                saving = true;
                getActivity().supportInvalidateOptionsMenu();
            }

            public void onCancelled() {
                // After a cancel the form stays open, with the edits already copied into contact
                // by readFields.
                saving = false;
                getActivity().supportInvalidateOptionsMenu();
            }
        }).execute();
    }

    /**
     * Only onTextChanged matters. This callback and beforeTextChanged exist to satisfy TextWatcher
     * and do nothing.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set on every change to any bound field, including programmatic setText. Only
        // populateFields clears it, so it stays true after a failed save.
        dirty = true;
    }
}
