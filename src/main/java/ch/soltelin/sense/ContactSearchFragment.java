/*
 * Searches contacts on two tabs and lists the matches. Each query cancels the previous
 * LoadContactsTask and starts a new one, which searches on a pool thread. Tab 0 searches with the
 * flag set to true and tab 1 with it false, and tab 1 shows a loading indicator while it runs.
 * Results replace contacts, and refresh picks ContactListAdapter for tab 0 or ContactSourceAdapter
 * for tab 1. Tapping a result opens its details.
 */
package ch.soltelin.sense;

import android.support.v4.app.FragmentTransaction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import ch.soltelin.sense.android.pim.contact.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchFragment extends AbstractStickySearchFragment implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

  protected List<SyncContact> contacts;
  protected AsyncTask<String, Void, Void> searchTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    contacts = new ArrayList<SyncContact>();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    ContactDetailsFragment contactDetailsFragment = new ContactDetailsFragment();
    Bundle args = new Bundle();
    args.putSerializable("CONTACT", contacts.get(position));
    contactDetailsFragment.setArguments(args);
    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.replace(R.id.fragment_container, contactDetailsFragment);
    fragmentTransaction.commit();
  }

  @Override
  public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    if (((MainActivity)getActivity()).isDualPane()) {
      // In dual-pane mode the second tab is removed, leaving only tab 0.
      tabLayout.removeTabAt(1);
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Switching to a different tab drops the old results and stops the running search; reselecting
    // the same tab keeps them.
    if (selectedTab != tab.getPosition()) {
      contacts.clear();
      if (searchTask != null) {
        searchTask.cancel(true);
      }
    }
    super.onTabSelected(tab);
  }

  @Override
  public void search(String query) {
    if (searchTask != null) {
      searchTask.cancel(true);
    }
    searchTask = new LoadContactsTask();
    // Runs on the thread pool rather than the default serial executor, so it is not queued behind
    // other AsyncTasks.
    searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
  }

  @Override
  public void refresh() {
    // No results leave the list without an adapter.
    if (contacts.isEmpty()) {
      setListAdapter(null);
    } else {
      if (selectedTab == 0) {
        setListAdapter(new ContactListAdapter(getActivity(), contacts));
      } else {
        setListAdapter(new ContactSourceAdapter(getActivity(), contacts));
      }
    }
  }

  class LoadContactsTask extends AsyncTask<String, Void, Void> {

    private List<SyncContact> result;

    private LoadContactsTask() {
    }

    public Void queryContacts(String... queries) {
      if (isAdded()) {
        ContactManager contactService = ((MainActivity)getActivity()).getContactManager();
        // Only the first query string is used; selectedTab is read when the search runs, not when
        // it was started.
        result = contactService.searchContacts(queries[0], selectedTab == 0, Integer.MAX_VALUE, 0);
      }
      return null;
    }

    @Override
    public void onPreExecute() {
      if (isAdded() && (selectedTab == 1)) {
        showLoading();
      }
    }

    @Override
    public Void doInBackground(String... queries) {
      return queryContacts(queries);
    }

    @Override
    public void onPostExecute(Void v) {
      showResults(v);
    }

    public void showResults(Void v) {
      // Results that arrive after the fragment is detached are dropped.
      if (isAdded()) {
        if (selectedTab == 1) {
          hideLoading();
        }
        // A null result keeps the previous contacts.
        if (result != null) {
          contacts = result;
        }
        refresh();
      }
    }
  }
}
