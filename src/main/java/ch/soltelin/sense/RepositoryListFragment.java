package ch.soltelin.sense;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ch.soltelin.sense.android.document.activity.MainActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment that shows the list of repositories
 * 
 */
public class RepositoryListFragment extends DocumentBrowserFragment {

	// Fields ------------------------------------------------------------------

    private List<RepositoryInfo> repositories;           // The list of repositories holding folders and documents
    /**
     * Read by onListItemClick. Set only when a non-empty repository list has loaded.
     */
    private RepositoryListAdapter adapter;               // The repository list adapter

    // FRAGMENT LIFECYCLE ------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        setListActionText(getString(R.string.document_repo_list_loading));
        // The repository list is fetched again on every resume.
        loadRepositories();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disable clicking if we have a menu
        if (((MainActivity) getActivity()).isMenuPresent()) {
            // With a menu present, the folder header does not react to taps.
            currentFolderContainer.setClickable(false);
        }
    }

	// SUPERCLASS IMPLEMENTATION -----------------------------------------------
    
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items added by the activity or an earlier fragment before this menu is inflated.
		menu.clear();

        getActivity().getMenuInflater().inflate(R.menu.document_fragment_file_list, menu);

        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((MainActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.sense_ic_menu_dashboard);

        // Hide search and folder creation while browsing remote repositories
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_create_folder).setVisible(false);

        // Activate the action to switch to local drive in case there is no menu
        if (!((MainActivity) getActivity()).isMenuPresent()) {
            // The switch action stays disabled while reloadOnResume is true, i.e. between
            // onPreExecute and onSuccess of the load.
            menu.findItem(R.id.action_switch_context).setTitle(getString(R.string.document_file_list_local_folder));
            // Disable the button while the repositories are loading
            menu.findItem(R.id.action_switch_context).setEnabled(!reloadOnResume);
            menu.findItem(R.id.action_upload_file).setVisible(false);

            // Show the title in the action bar
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.document_file_list_remote_folder));
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.document_app_name));
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		
		// Leave the home button to the activity
        if (itemId == android.R.id.home) {
        	// Returning false leaves the home button to the activity.
        	return false;
        } else if (itemId == R.id.action_switch_context) {

            ((MainActivity) getActivity()).showDriveFragment(DocumentTypes.DriveType.LOCAL_DRIVE, R.id.fragment_container);
            return true;
        }
		
		return super.onOptionsItemSelected(item);
	}

    // CLASS IMPLEMENTATION ----------------------------------------------------

    /**
     * Asynchronously loads the list of repositories.
     */
    private void loadRepositories() {

        // Uses the superclass task field, which runInBackground checks for cancellation.
        task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
            @Override
            public String runInBackground(Object... params) {
                if (!task.isCancelled()) {
                    try {
                        repositories = ((MainActivity) getActivity()).getServiceBinder().getRepositories();
                    } catch (Exception e) {
                        // On failure repositories keeps its previous value, possibly null.
                        return null;
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String folderId) {
                // Cleared before the isAdded check, so the flag resets even if the fragment was
                // detached.
                reloadOnResume = false;
            	if (isAdded()) {
	            	// Rebuilds the menu so the switch action is enabled again.
	            	getActivity().invalidateOptionsMenu();
	                showList(true);
	                refreshList();
                    if (((MainActivity) getActivity()).isMenuPresent()) {
                        showTitle();
                    }
            	}
            }

            @Override
            public void onPreExecute() {
                // Marks the load as running. Invalidating the menu disables the switch action
                // until onSuccess.
                reloadOnResume = true;
                getActivity().invalidateOptionsMenu();
                setListActionText(getString(R.string.document_repo_list_loading));
                showList(false);
            }

            @Override
            public void onCancelled(String folderId) {}
        });

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Displays the repository list title and hides the folder icon
     *
     */
    private void showTitle() {
        setFolderIconVisible(false);
        ((TextView) currentFolderContainer.findViewById(R.id.currentFolderName)).setText(getString(R.string.document_repo_list_title));
    }

    /**
     * Refreshes the list by loading alphabetically sorted repositories into the list adapter
     */
    private void refreshList() {
        // A null list (failed load) leaves the adapter untouched and an empty list detaches it. The
        // empty text is set either way.
        if (repositories != null && repositories.size() > 0) {
	        Collections.sort(repositories, new Comparator<RepositoryInfo>() {
    			@Override
    			public int compare(RepositoryInfo lhs, RepositoryInfo rhs) {
    				return compareByName(lhs, rhs);
    			}

    			public int compareByName(RepositoryInfo lhs, RepositoryInfo rhs) {
    				// Case-insensitive via lowercasing, e.g. "alpha" sorts before "Beta".
    				return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
    			}
    		});

            adapter = new RepositoryListAdapter(getActivity(), repositories);
            setListAdapter(adapter);

        } else if (repositories != null) {
            setListAdapter(null);
        }
        setEmptyText((CharSequence) getString(R.string.document_repo_list_empty));
    }



    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    	// The fragment may be detached when the tap arrives. position indexes the sorted list held
    	// by the adapter.
    	if (isAdded()) {
	        ((MainActivity) getActivity()).setRemoteRepository((RepositoryInfo) adapter.getItem(position));
	        ((MainActivity) getActivity()).showDriveFragment(DocumentTypes.DriveType.REMOTE_DRIVE, R.id.fragment_container);
    	}
    }

	@Override
	public boolean isSearchable() {
		// Search is hidden while repositories are listed.
		return false;
	}
}
