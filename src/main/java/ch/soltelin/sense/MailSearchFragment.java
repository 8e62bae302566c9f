/*
 * Searches the mails of one folder, locally or on the server depending on the selected tab, and
 * opens a chosen result in the details screen. search starts a background MailLoadTask that stores
 * its hits in mails, and refresh turns mails into the list adapter. Changing tabs and pausing
 * cancel the running task. The host activity must be a MainActivity.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import ch.soltelin.sense.android.pim.mail.ui.MailDetailsActivity;
import ch.soltelin.sense.android.pim.mail.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MailSearchFragment extends AbstractSearchFragment {

    /**
     * Resolved once in onCreate from the FOLDER_ID argument; every search and every details intent
     * uses its id.
     */
    private Folder folder;

    /**
     * Replaced wholesale by each finished search; list positions index into it.
     */
    private List<Mail> mails = new ArrayList<Mail>();

    private MailLoadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Retrieve the fragments parameters */
        String folderId = getArguments().getString("FOLDER_ID");
        try {
            // A MailException is rethrown unchecked, so the fragment cannot be created without a
            // folder that resolves.
            folder = ((MainActivity) getActivity()).getMailManager().getFolder(folderId);
        } catch (MailException e) {
            throw new IllegalArgumentException("Missing valid folder ID", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        /* Make it the default tab */
        if (((BaseSenseActivity) getActivity()).isMailManagerReady() && ((BaseSenseActivity) getActivity()).isOffline()) {
            // Index 1 is the server tab (selectedTab 1 maps to SERVER), so when offline only the
            // local tab remains.
            tabLayout.removeTabAt(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // trying to cancel loading task
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void search(String query) {
        // Runs on the thread pool; a new search cancels the previous one, and loadTask keeps only
        // the newest one for cancellation.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new MailLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        Intent intent = MailDetailsActivity.createIntent(getActivity());
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.FOLDER_ID",
                folder.getIdVersion().getId());
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.MAIL_ID",
                mails.get(position).getIdVersion().getId());
        // Tells the details screen whether the mail came from a server search.
        intent.putExtra("ch.soltelin.sense.android.pim.mail.ui.MailDetailsFragment.REMOTE_MAIL", selectedTab == 1);
        startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (selectedTab != tab.getPosition()) {
            // The old hits belong to the other search location, so they are dropped and the
            // running search is stopped before the superclass switches tabs.
            mails.clear();

            // trying to cancel loading task
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        super.onTabSelected(tab);
    }

    @Override
    public void refresh() {
        if (mails.isEmpty()) {
            // An empty result clears the list rather than showing an empty adapter.
            setListAdapter((ListAdapter) null);
        } else {
            setListAdapter(new MailBaseAdapter(getActivity(), mails, folder));
        }
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so a superseded search never overwrites
     * mails.
     */
    class MailLoadTask extends AsyncTask<String, Void, Void> {

        private List<Mail> result;

        @Override
        public void onPreExecute() {
            // Only server searches show the loading indicator; onPostExecute hides it under the
            // same test.
            if (isAdded() && selectedTab == 1) {
                showLoading();
            }
        }

        @Override
        public Void doInBackground(String... params) {
            if (isAdded()) {
                // Tab 0 searches locally; any other tab searches on the server.
                result = ((MainActivity) getActivity()).getMailManager()
                        .searchMails(folder.getIdVersion().getId(), params[0],
                                selectedTab == 0 ? MailManager.SearchLocation.LOCAL : MailManager.SearchLocation.SERVER);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            if (isAdded()) {
                // If the fragment was detached during the search, result stays null and the
                // previous mails are kept.
                if (result != null) {
                    mails = result;
                }

                if (selectedTab == 1) {
                    hideLoading();
                }

                refresh();
            }
        }
    }
}
