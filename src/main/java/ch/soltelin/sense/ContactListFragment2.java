package ch.soltelin.sense;

import android.os.Bundle;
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

/**
 * Contact list with add, refresh, search and delete.
 */
public class ContactListFragment2 extends ContactListFragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by refresh and delete, so starting one replaces the reference to the other. Cancels
     * only reach the latest task.
     */
    private CallbackAsyncTask2<String> loadTask;
    /**
     * True while a refresh or delete runs. The menu then shows progress and disables sort and
     * filter.
     */
    private boolean loading = false;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        fab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (loadTask != null && loadTask.isRunning()){
                    loadTask.cancel(true);
                }
                FragmentTransaction tr = q().a();
                tr.a((String)null);
                // The editor gets no arguments, so it opens in add mode.
                tr.b(Resources4.Ids.fragment_container, new ContactEditFragment());
                tr.c();
            }
        });
        // Adding is not offered in read-only mode.
        fab.setVisibility(((MainActivity)o()).isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void i() {
        super.i();
        if (loadTask != null){
            loadTask.cancel(true);
        }
    }

    public ContactManager getFilterCategories() {
        return ((MainActivity)o()).getContactManager();
    }


    protected void refreshContacts() {
        loadTask = new CallbackAsyncTask2<>((ToolbarActivity)o(), new MessageSink<String>() {
            public String format(Object... args) {
                // This result is replaced in showMessage, where loadContacts reads
                // getLocalContacts again.
                contacts = getFilterCategories().loadContacts();
                return null;
            }

            public void showMessage(String errorMessage) {
                // The list is disabled for the whole load and re-enabled on both outcomes.
                listView.setEnabled(true);
                loading = false;
                o().d();
                loadContacts();
            }

            public void clear() {
                listView.setEnabled(false);
                loading = true;
                o().d();
            }

            public void dismiss() {
                listView.setEnabled(true);
                loading = false;
                o().d();
            }
        });
        loadTask.execute();
    }

    public void deleteContact(final PimContact contact){
        loadTask = new CallbackAsyncTask2<>((ToolbarActivity)o(), new MessageSink<String>() {
            public String format(Object... args) {
                // args[0] is the id list passed to execute below. The unchecked cast expects
                // List<String>.
                List<String> ids = (List<String>) args[0];
                getFilterCategories().removeContacts2(ids);
                return null;
            }

            public void showMessage(String errorMessage) {
                loading = false;
                o().d();
                loadContacts();
            }

            public void clear() {
                loading = true;
                o().d();
            }

            public void dismiss() {
            }
        });
        // One contact becomes a one-element list holding its id.
        loadTask.execute(new ArrayList<>(Arrays.asList(contact.getIdVersion().getId())));
    }

    @Override
    void loadContacts(){
        // Always reads the local set, whichever task called it.
        contacts = getFilterCategories().getLocalContacts();
        if (!contacts.isEmpty()) {
            if (adapter == null) {
                adapter = new ContactListAdapter(((MainActivity) o()).getCategory(), contacts);
                a(adapter);
                listView.setSelection(0);
            } else {
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
            }
        } else {
            a((ListAdapter) null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A row id of -1 triggers a reload instead of the normal item handling.
        if (id == -1) {
            refreshContacts();
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        if (!((MainActivity)o()).isReadOnly()) {
            menu.setHeaderTitle(b(Resources4.Strings.contact_context_menu_title));
            // The entry gets order 0, which is what the delete branch in b(MenuItem) matches.
            menu.add(0, view.getId(), 0, b(Resources4.Strings.contact_action_delete));
        }
    }

    @Override
    public boolean b(MenuItem item) {
        // Order 0 is the delete entry added in onCreateContextMenu.
        if (item.getOrder() == 0) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

            // half the list position gives the contact index
            deleteContact(contacts.get(info.position / 2));
        }
        return super.b(item);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(Resources4.Menus.contact_ab_menu_listview, menu);
        super.a(menu, inflater);

        MenuItem item = menu.findItem(Resources4.Ids.action_refresh);
        if (loading){
            MenuItemHelper.a(item, Resources4.Layouts.common_actionbar_indeterminate_progress);
        }
        menu.findItem(Resources4.Ids.action_sortby).setEnabled(!loading);
        menu.findItem(Resources4.Ids.action_filterby).setEnabled(!loading);

        if (((MainActivity)o()).isReadOnly()){
            menu.findItem(Resources4.Ids.action_refresh).setVisible(false);
            fab.setVisibility(View.GONE);
        }
        fab.setVisibility(((MainActivity)o()).isReadOnly() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean a_(MenuItem item) {
        // Every menu action cancels a running task first, including those handled by super.a_.
        if (loadTask != null && loadTask.isRunning()) {
            loadTask.cancel(true);
        }

        FragmentTransaction tr = q().a();
        final int itemId = item.getItemId();
        if (itemId == Resources4.Ids.action_refresh) {
            refreshContacts();
            return true;
        } else if (itemId == Resources4.Ids.action_search) {
            tr.a((String)null);
            tr.b(Resources4.Ids.fragment_container, new ContactSearchFragment());
            tr.c();
            return true;
        } else {
            return super.a_(item);
        }
    }
}
