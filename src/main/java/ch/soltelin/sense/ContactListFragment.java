/*
 * Base for screens that list contacts in a sticky-header list. A subclass supplies loadContacts,
 * which runs on every resume and is expected to fill contacts and adapter. Tapping a row opens
 * ContactDetailsFragment with that contact. The options menu opens the address book sources, or
 * shows picker dialogs that sort or filter the current adapter.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ContactListFragment extends ContentFragment implements AdapterView.OnItemClickListener {

  private static final Logger LOG = LoggerFactory.getLogger(ContactListFragment.class);

  protected List<SyncContact> contacts;
  protected ContactListAdapter adapter;
  protected StickyListHeadersListView listView;
  protected FloatingActionButton fab;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  ContactListFragment() {
  }

  @Override
  public void onResume() {
    super.onResume();
    ((MainActivity) getActivity()).updateNavigation();
    // Reloads on every resume, so returning from details or the editor shows current data.
    loadContacts();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    return inflater.inflate(R.layout.contact_fragment_listview, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A new view (e.g. back from details or the editor) has no adapter yet: loadContacts sets one.
    adapter = null;
    listView = (StickyListHeadersListView)getListView();
    listView.setOnItemClickListener(this);
    listView.setDrawingListUnderStickyHeader(false);
    fab = (FloatingActionButton)getView().findViewById(R.id.contact_list_fab);
    // The floating action button starts hidden.
    fab.setVisibility(View.GONE);
    registerForContextMenu(listView);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // Rows whose id is -1 do not open details.
    if (id != -1) {
      LOG.debug("Contact {} selected", ((SyncContact)adapter.getItem(position)).getDisplayName());
      ContactDetailsFragment contactDetailsFragment = new ContactDetailsFragment();
      Bundle args = new Bundle();
      // The details screen reads its contact from this "CONTACT" argument in its onCreate.
      args.putSerializable("CONTACT", (SyncContact)adapter.getItem(position));
      contactDetailsFragment.setArguments(args);
      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.replace(R.id.fragment_container, contactDetailsFragment);
      fragmentTransaction.commit();
    }
  }

  /**
   * No menu is inflated here; only the action bar title and home button are set.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    ((ToolbarActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.contact_app_name));
    ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
    ((ToolbarActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ((ToolbarActivity)getActivity()).getSupportActionBar().setHomeActionContentDescription(0);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The transaction is begun for every item but committed only for the home case.
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      fragmentTransaction.addToBackStack(null);
      fragmentTransaction.replace(R.id.fragment_container, new AddressBookSourceFragment());
      fragmentTransaction.commit();
      return true;
    } else if (itemId == R.id.action_sortby) {
      final String[] items = new String[] {
        getActivity().getString(R.string.contact_dialog_sort_option_firstname),
        getActivity().getString(R.string.contact_dialog_sort_option_lastname),
        getActivity().getString(R.string.contact_dialog_sort_option_displayAs)
      };
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(
          getActivity(), android.R.layout.select_dialog_item, items);
      // Maps the picked row to a sort type: 0 gives FIRSTNAME, 1 gives LASTNAME, and any other
      // row, including 2, keeps DISPLAYNAME.
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
          ContactListAdapter.SortType sortType = ContactListAdapter.SortType.DISPLAYNAME;
          switch (item) {
            case 0:
              sortType = ContactListAdapter.SortType.FIRSTNAME;
              break;
            case 1:
              sortType = ContactListAdapter.SortType.LASTNAME;
              break;
          }
          if (ContactListFragment.this.adapter != null) {
            ContactListFragment.this.adapter.setSortType(sortType);
          }
        }
      };
      showPickerDialog(getString(R.string.contact_dialog_sort_title), adapter, listener);
      return true;
    } else if (itemId == R.id.action_filterby) {
      final List<String> categories = getFilterCategories();
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(
          getActivity(), android.R.layout.select_dialog_item, categories);
      DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int item) {
          // With no adapter yet there is nothing to filter.
          if (ContactListFragment.this.adapter == null) {
            return;
          }
          // Row 0 is the no-filter entry added first by getFilterCategories, so other rows index
          // that same list; for ["No filter", "Work", "Family"], row 2 filters by "Family".
          if (item == 0) { //option "no filter"
            ContactListFragment.this.adapter.setCategoryFilter(null);
          } else {
            ContactListFragment.this.adapter.setCategoryFilter(categories.get(item));
          }
        }
      };
      showPickerDialog(getString(R.string.contact_dialog_filter_title), adapter, listener);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Lists distinct non-blank categories in the order first seen. It needs contacts to have been
   * set by loadContacts, since iterating a null list throws.
   */
  private List<String> getFilterCategories() {
    List<String> categories = new ArrayList<String>();
    categories.add(getString(R.string.contact_dialog_sort_no_filter));
    for (SyncContact contact : contacts) {
      if (!categories.contains(contact.getCategory()) && StringUtils.isNotBlank(contact.getCategory())) {
        categories.add(contact.getCategory());
      }
    }
    return categories;
  }

  /**
   * Builds a cancellable list dialog whose rows come from the given adapter and whose taps go to
   * the given listener.
   */
  private void showPickerDialog(String title, ListAdapter adapter, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setCancelable(true);
    builder.setTitle(title);
    builder.setAdapter(adapter, listener);
    builder.show();
  }

  /**
   * Must fill contacts and set the adapter field, which the sort, filter and click handlers read.
   */
  abstract void loadContacts();
}
