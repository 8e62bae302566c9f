/*
 * Lists the contacts that the activity's contact manager returns from getContacts. It uses the
 * list view, adapter and options menu set up by ContactListFragment, and always enables the sort
 * and filter actions.
 */
package ch.soltelin.sense;

import android.view.Menu;
import android.view.MenuInflater;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactLocalListFragment extends ContactListFragment implements AdapterView.OnItemClickListener {

    private final static Logger logger = LoggerFactory.getLogger(ContactLocalListFragment.class);

    @Override
    void loadContacts(){

        contacts = (ArrayList) ((MainActivity)getActivity()).getContactManager().getContacts();

        if (!contacts.isEmpty()) {
            // The adapter is created once, with the selection at the top. Later loads reuse it,
            // swapping its contact list and notifying the list view.
            if (adapter == null) {
                adapter = new ContactListAdapter(((MainActivity) getActivity()).getFileStorage(), contacts);
                setListAdapter(adapter);
                listView.setSelection(0);
            } else {
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no contacts the list gets no adapter at all. The cast selects the
            // StickyListHeadersAdapter overload of setListAdapter.
            setListAdapter((StickyListHeadersAdapter) null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ContactResources.Menus.contact_local_ab_menu_listview, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Set after super.onCreateOptionsMenu, so these values win over anything it set.
        menu.findItem(ContactResources.Ids.action_sortby).setEnabled(true);
        menu.findItem(ContactResources.Ids.action_filterby).setEnabled(true);
    }
}
