/*
 * Searches the session's sandboxed files directory for files and folders whose names contain the
 * query, ignoring case, and lists the matches. Submitting a query starts a BackgroundTask that
 * walks the tree depth-first into a fresh list. A generation counter lets only the newest search
 * replace searchResults and rebuild the adapter. Tapping a match either opens the local drive at
 * that folder, with its ancestor folders as the path list, or opens the file through OpenFileTask.
 * The instance is retained, so results and root survive activity recreation.
 */
package ch.soltelin.sense;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import ch.soltelin.sense.android.document.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchFileFragment extends DocumentBrowserFragment implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {

    private List<SandboxedFile> searchResults;
    private FileListAdapter resultsAdapter;
    private SandboxedFile rootDirectory;
    private SearchView searchView;
    private ListView listView;
    /**
     * Incremented on each search. For example, if "a" and then "ab" are submitted before the first
     * finishes, they get generations 1 and 2. When search 1 finishes, its generation no longer
     * matches, so its results are dropped.
     */
    private int searchGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The fragment is retained, so searchResults, rootDirectory and searchGeneration survive a
        // configuration change.
        setRetainInstance(true);
        
        searchResults = new ArrayList<SandboxedFile>();
    }

    @Override
    public boolean isSearchable() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard that the focused SearchView may have opened, so it does not stay
        // up after the fragment leaves.
        inputManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        listView = getListView();
        
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (((MainActivity) getActivity()).isMenuPresent()) {
            currentFolderContainer.setVisibility(View.GONE);
        }
        
        setEmptyText(getString(R.string.document_search_file_no_results));
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Make sure the root directory is set
        if (rootDirectory == null) {
            // rootDirectory is resolved once, on the first resume. collectMatches and
            // addParentFolders both need it to be set.
            rootDirectory = (SandboxedFile) ((MainActivity) getActivity()).getSession().getSenseContext().getFilesDir();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResults, the same list given to the adapter in showSearchResults.
        // The two stay aligned because both are replaced together.
        SandboxedFile file = searchResults.get(position);

        if (file.canRead()) {
            if (file.isDirectory()) {
                List<SandboxedFile> list = new ArrayList<>();

                // For a folder root/A/B/C, the list becomes [A, B]. Neither root nor C itself is
                // included, and C is passed separately as the selected repository.
                addParentFolders(list, file);

                ((MainActivity) getActivity()).setSelectedRepository(file);
                
                ((MainActivity) getActivity()).setRepositoryList(list);
                
                ((MainActivity) getActivity()).showDriveFragment(DocumentTypes.DriveType.LOCAL_DRIVE, R.id.fragment_container);
            } else {
                // Open file with a compatible application
                if (canDisplayDocument()) {
                    openFile(file);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.document_label_error_file_not_supported), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.document_label_error_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.document_fragment_search_file, menu);
        
        // Set up the search view
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search_file));
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.document_common_action_search));
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();

        // Default options
        ActionBar actionBarController = ((ToolbarActivity) getActivity()).getSupportActionBar();
        if (actionBarController != null) {
            actionBarController.setHomeButtonEnabled(true);
            // A resource id of 0 makes the action bar use the theme's default up indicator.
            actionBarController.setHomeAsUpIndicator(0);
            actionBarController.setDisplayHomeAsUpEnabled(true);
            actionBarController.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button pops the back stack instead of navigating up, which returns to
            // whatever was shown before the search.
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves text changes to the SearchView's default handling. Searches start
        // only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // When StringUtils.isBlank(query) holds, the submit is still consumed but no search starts.
        if (StringUtils.isBlank(query)) {
            return true;
        }
        startSearch(query);
        return true;
    }
    
    /**
     * Searches in the background for files or folders whose names match the query and then shows them.
     * @param query
     */
    private void startSearch(final String query) {
        // Each search fills its own list. searchResults changes only when this generation
        // succeeds, so a running search never alters the list being shown.
        final List<SandboxedFile> matches = new ArrayList<SandboxedFile>();
        final int generation = ++searchGeneration;
        // The task goes into task, the same field openFile uses, so a later file open
        // replaces this reference.
        task = new BackgroundTask(getActivity(), new BackgroundTaskCallback() {
            
            @Override
            public void onPreExecute() {
                // reloadOnResume is true while a search runs and is reset in onSuccess. The empty
                // onCancelled leaves it true.
                reloadOnResume = true;

                getActivity().invalidateOptionsMenu();
                
                setListActionText(getString(R.string.document_search_file_searching));
                // The list is hidden while searching and shown again in onSuccess.
                SearchFileFragment.this.showList(false);
                
                // Empty result list
                matches.clear();
            }

            @Override
            public String runInBackground(Object... args) {
                // Fills matches, which onSuccess then shows. The returned null reaches onSuccess
                // and is ignored.
                collectMatches(rootDirectory, query, matches);
                return null;
            }
            
            @Override
            public void onSuccess(String result) {
                reloadOnResume = false;
                // The list is rebuilt only when isAdded() holds. reloadOnResume is cleared either way.
                if (isAdded() && generation == searchGeneration) {
                    searchResults = matches;
                    SearchFileFragment.this.showList(true);
                    showSearchResults();
                    searchView.clearFocus();
                }
            }
            
            @Override
            public void onCancelled(String result) {
            }
        });
        
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        
    }
    
    /**
     * Iterate recursively through the directory structure and collect the matches.
     * @param file
     * @param query
     */
    private void collectMatches(SandboxedFile file, String query, List<SandboxedFile> matches){
    
        // A null listing, such as for an unreadable folder, adds nothing and stops that branch.
        SandboxedFile[] contents = file.listSandboxed();

         if (contents != null) {
            for (SandboxedFile child : contents) {
                // Check the file's name
                if (StringUtils.containsIgnoreCase(child.getName(), query)) {
                    matches.add(child);
                }
                
                if (child.isDirectory()) {
                    collectMatches(child, query, matches);
                }
            }
        }
    }
    
    private void addParentFolders(List<SandboxedFile> list, SandboxedFile file) {
        SandboxedFile parent;

        // The recursion stops at null or at the search root, so root itself is never added.
        if ((file == null) || (file.getAbsolutePath().equals(rootDirectory.getAbsolutePath()))) {
            return;
        }

        parent = file.resolveParent();
        // A missing parent ends the climb early, so the list then holds only the ancestors found
        // so far.
        if (null != parent && parent.exists() && !parent.getAbsolutePath().equals(rootDirectory.getAbsolutePath())) {
            list.add(0, parent);
            addParentFolders(list, parent);
        }
    }
    
    /**
     * Display the search results in the list view
     */
    private void showSearchResults() {
        if (searchResults.size() >= 0) {
            resultsAdapter = new FileListAdapter(getActivity(), searchResults);
            setListAdapter(resultsAdapter);
        }
    }
    
    private void openFile(SandboxedFile file) {
        // This replaces task, the same field startSearch uses. The true argument is passed to
        // OpenFileTask as given.
        task = new BackgroundTask(getActivity(), new OpenFileTask(rootDirectory, file, true));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);        
    }
}
