/*
 * Shows the locally stored contacts from the activity's contact manager. The user can refresh
 * them, delete one from a context menu, add one through the floating button, or open search.
 * loadTask refers to the latest background task: refresh, delete, the floating button and every
 * options item cancel it first if it is running, and onDestroyView cancels it. The task callbacks
 * set loading and invalidate the menu, which then shows progress on refresh and disables sort and
 * filter; each finished task rebinds the list through loadContacts. In read-only mode the floating
 * button, the refresh item and the delete entry are hidden.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProfessionalContactListFragment extends ContactListFragment implements AdapterView.OnItemClickListener {

    /**
     * The latest refresh or delete task. refreshContacts and deleteContact each replace it, after
     * cancelling the previous task if it is still running.
     */
    private ActivityCallbackAsyncTask loadTask;
    /**
     * True from a task's onStart until its onFinished or onCancelled; onCreateOptionsMenu reads
     * it.
     */
    private boolean loading = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A running load or delete is stopped before the editor replaces this list.
                if (loadTask != null && loadTask.isRunning()){
                    loadTask.cancel(true);
                }
                // The editor gets no arguments, so it starts a new contact. addToBackStack lets
                // the editor's close() return to this list.
                FragmentTransaction tr = getFragmentManager().beginTransaction();
                tr.addToBackStack(null);
                tr.replace(ContactResources.Ids.fragment_container, new ContactEditFragment());
                tr.commit();
            }
        });
        fab.setVisibility(((MainActivity)getActivity()).isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any task once the view is gone, since its callbacks touch listView and the menu.
        if (loadTask != null){
            loadTask.cancel(true);
        }
    }

    /**
     * Requires the fragment to be attached to a MainActivity. doInBackground also calls it, on the
     * task's thread.
     */
    public ContactManager getContactManager() {
        return ((MainActivity)getActivity()).getContactManager();
    }


    /**
     * Disables the list while the manager reloads contacts in the background, then re-enables it
     * and rebinds through loadContacts. A cancelled refresh re-enables the list without rebinding.
     */
    protected void refreshContacts() {
        if (loadTask != null && loadTask.isRunning()) {
            loadTask.cancel(true);
        }
        loadTask = new ActivityCallbackAsyncTask((ToolbarActivity)getActivity(), new AsyncTaskCallback() {
            public String doInBackground(Object... args) {
                // This result is replaced in onFinished, where loadContacts reads
                // getLocalContacts again.
                contacts = getContactManager().loadContacts();
                // This null reaches onFinished as errorMessage, which does not read it.
                return null;
            }

            public void onFinished(String errorMessage) {
                listView.setEnabled(true);
                loading = false;
                getActivity().supportInvalidateOptionsMenu();
                loadContacts();
            }

            public void onStart() {
                listView.setEnabled(false);
                loading = true;
                getActivity().supportInvalidateOptionsMenu();
            }

            public void onCancelled() {
                listView.setEnabled(true);
                loading = false;
                getActivity().supportInvalidateOptionsMenu();
            }
        });
        loadTask.execute();
    }

    /**
     * Removes one contact by the id from its getIdVersion. The id is passed to the task as its
     * single argument and read back as args[0]. Unlike a refresh, the list stays enabled while the
     * removal runs.
     */
    public void deleteContact(final PimContact contact){
        if (loadTask != null && loadTask.isRunning()) {
            loadTask.cancel(true);
        }
        loadTask = new ActivityCallbackAsyncTask((ToolbarActivity)getActivity(), new AsyncTaskCallback() {
            public String doInBackground(Object... args) {
                // This unchecked cast matches the one-element ArrayList of ids given to execute
                // below.
                List<String> ids = (List<String>) args[0];
                getContactManager().removeContacts(ids);
                return null;
            }

            public void onFinished(String errorMessage) {
                loading = false;
                getActivity().supportInvalidateOptionsMenu();
                // Rebuilds the list from getLocalContacts after the removal; errorMessage is not
                // read.
                loadContacts();
            }

            public void onStart() {
                loading = true;
                getActivity().supportInvalidateOptionsMenu();
            }

            public void onCancelled() {
                loading = false;
                getActivity().supportInvalidateOptionsMenu();
            }
        });
        loadTask.execute(new ArrayList<>(Arrays.asList(contact.getIdVersion().getId())));
    }

    @Override
    void loadContacts(){
        contacts = getContactManager().getLocalContacts();
        if (!contacts.isEmpty()) {
            if (adapter == null) {
                adapter = new ContactListAdapter(((MainActivity) getActivity()).getFileStorage(), contacts);
                setListAdapter(adapter);
                listView.setSelection(0);
            } else {
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
            }
        } else {
            setListAdapter((StickyListHeadersAdapter) null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An id of -1 starts a refresh instead of opening a contact; every other id goes to the
        // parent's handler.
        if (id == -1) {
            refreshContacts();
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        if (!((MainActivity)getActivity()).isReadOnly()) {
            menu.setHeaderTitle(getString(ContactResources.Strings.contact_context_menu_title));
            // The entry gets order 0, which is what the delete branch in onContextItemSelected matches.
            menu.add(0, view.getId(), 0, getString(ContactResources.Strings.contact_action_delete));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getOrder() == 0) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

            // The list position indexes the adapter's (filtered) contacts (stickylistheaders 2.x draws
            // the section headers inside the rows, not as rows of their own).
            deleteContact((SyncContact) adapter.getItem(info.position));
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(ContactResources.Menus.contact_ab_menu_listview, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // While loading, the refresh item shows an indeterminate progress view and sort and filter
        // stay disabled. This lasts until a task callback invalidates the menu again.
        MenuItem item = menu.findItem(ContactResources.Ids.action_refresh);
        if (loading){
            MenuItemCompat.setActionView(item, ContactResources.Layouts.common_actionbar_indeterminate_progress);
        }
        menu.findItem(ContactResources.Ids.action_sortby).setEnabled(!loading);
        menu.findItem(ContactResources.Ids.action_filterby).setEnabled(!loading);

        if (((MainActivity)getActivity()).isReadOnly()){
            menu.findItem(ContactResources.Ids.action_refresh).setVisible(false);
            fab.setVisibility(View.GONE);
        }
        fab.setVisibility(((MainActivity)getActivity()).isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu action cancels a running task first, including those handled by
        // super.onOptionsItemSelected.
        if (loadTask != null && loadTask.isRunning()) {
            loadTask.cancel(true);
        }

        FragmentTransaction tr = getFragmentManager().beginTransaction();
        final int itemId = item.getItemId();
        if (itemId == ContactResources.Ids.action_refresh) {
            refreshContacts();
            return true;
        } else if (itemId == ContactResources.Ids.action_search) {
            // Search replaces this list and is put on the back stack, so Back returns here.
            tr.addToBackStack(null);
            tr.replace(ContactResources.Ids.fragment_container, new ContactSearchFragment());
            tr.commit();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
