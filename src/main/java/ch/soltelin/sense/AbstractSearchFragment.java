/*
 * Base for search screens with a search box in the action bar, two tabs and a list. Setup runs in
 * order: onCreateView inflates the layout and requests a menu, and onActivityCreated finds the
 * list, the loading switcher and the tab layout and runs an empty search. onCreateOptionsMenu then
 * wires the search box and rebuilds the tabs, so it depends on tabLayout already being set. Typed
 * text, submitted text and tab changes all end in the abstract search, and subclasses call
 * showLoading and hideLoading around their work and refresh on each tab selection.
 */
package ch.soltelin.sense;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

public abstract class AbstractSearchFragment extends BaseListFragment
    implements SearchView.OnQueryTextListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {

    protected SearchView searchView;
    /**
     * Last text seen by onQueryTextChange, kept as typed rather than sanitized. Because the
     * instance is retained, it survives recreation and is put back into the search box in
     * onCreateOptionsMenu.
     */
    protected String query = null;
    protected ListView listView;
    protected ViewSwitcher viewSwitcher;
    protected TabLayout tabLayout;
    /**
     * Index of the chosen tab: 0 is the local tab and 1 the server tab, as built in
     * onCreateOptionsMenu.
     */
    protected int selectedTab = 0;
    /**
     * Tracks whether the switcher is on its loading child, so showLoading and hideLoading each
     * flip it only once.
     */
    private boolean loading = false;
    /**
     * False only while a search started by typing on tab 0 runs, so that search leaves the
     * keyboard up.
     */
    private boolean hideKeyboardOnSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment object, and with it query and selectedTab, across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager)
            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard each time the fragment pauses.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = getListView();
        listView.setOnItemClickListener(this);
        viewSwitcher = (ViewSwitcher) getActivity().findViewById(SearchListResources.Id.loadingSwitcher);
        tabLayout = (TabLayout) getActivity().findViewById(SearchListResources.Id.tabLayout);
        tabLayout.setOnTabSelectedListener(this);
        // Runs an initial search with the empty query. Calling search directly bypasses onQueryTextSubmit, which
        // ignores empty text.
        search("");
    }

    /**
     * The implementation of AbstractSearchFragment calls
     * {@link #setHasOptionsMenu(boolean)} when creating the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(SearchListResources.Layout.sen_fragment_searchview,
            container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(SearchListResources.Menus.sen_menu_searchview, menu);
        MenuItem searchItem = menu.findItem(SearchListResources.Id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // When the menu item has no action view, a new SearchView is attached and then read back
        // from the item.
        if (searchView == null) {
            MenuItemCompat.setActionView(searchItem, new SearchView(getActivity()));
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        }
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(getString(SearchListResources.Strings.action_search));
            searchView.setOnQueryTextListener(this);
            // Restores the retained text without submitting it.
            if (query != null) {
                searchView.setQuery(query, false);
            }
        }

        ActionBar actionBarController = ((ToolbarActivity) getActivity()).getSupportActionBar();
        actionBarController.setDisplayHomeAsUpEnabled(true);
        actionBarController.setDisplayShowTitleEnabled(false);

        actionBarController.setHomeAsUpIndicator(0);

        // Tabs are cleared and rebuilt on each menu creation, so repeated calls add no duplicates.
        // The tab matching selectedTab is added as the selected one.
        tabLayout.removeAllTabs();

        TabLayout.Tab localTab = tabLayout.newTab();
        localTab.setText(getString(SearchListResources.Strings.tab_search_local));
        tabLayout.addTab(localTab, 0, selectedTab == 0);

        TabLayout.Tab serverTab = tabLayout.newTab();

        serverTab.setText(getString(SearchListResources.Strings.tab_search_server));
        tabLayout.addTab(serverTab, 1, selectedTab == 1);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow pops the fragment back stack rather than leaving the activity.
        if (item.getItemId() == android.R.id.home) {
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text over 30 characters is cut back. For example, typing a 35th character puts the first
        // 30 back into the box, and the longer text is neither stored nor searched.
        if (newText.length() > 30) {
            String tmp = newText.substring(0, 30);
            searchView.setQuery(tmp, false);
            return true;
        }
        query = newText;
        // On tab 0 every change searches at once and keeps the keyboard open. Empty text returns
        // early in onQueryTextSubmit, so the flag stays false until the next non-empty search. On other tabs only
        // submit searches.
        if (selectedTab == 0) {
            hideKeyboardOnSubmit = false;
            onQueryTextSubmit(newText);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty text ends here without a search and leaves hideKeyboardOnSubmit unchanged.
        if (query.length() < 1) {
            return true;
        }
        // The parameter shadows the field, so only this local copy is sanitized and the stored
        // query stays as typed.
        query = TextSanitizer.sanitize(query);

        if (hideKeyboardOnSubmit) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 2);
        }

        search(query);
        // Resets the flag so that a later explicit submit hides the keyboard again.
        hideKeyboardOnSubmit = true;
        return true;
    }

    /**
     * Subclasses run the search for the given text. It is called with the empty string at start,
     * and with sanitized text from submit and from tab selection.
     */
    abstract public void search(String query);

    /**
     * Moves the switcher forward to the loading view. A second call while loading does nothing, so
     * repeated calls cannot step past it.
     */
    protected void showLoading() {
        if (!loading) {
            loading = true;
            viewSwitcher.showNext();
        }
    }

    /**
     * Steps back only if showLoading switched forward, which keeps the two calls paired.
     */
    protected void hideLoading() {
        if (loading) {
            loading = false;
            viewSwitcher.showPrevious();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The loading view is reset only when the tab index changes. refresh runs every time, and
        // the stored query is searched again when it is not blank.
        if (selectedTab != tab.getPosition()) {
            selectedTab = tab.getPosition();
            hideLoading();
        }
        refresh();
        if (StringUtils.isNotBlank(query)) {
            search(TextSanitizer.sanitize(query));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Called on every tab selection before any repeat search, so subclasses can reset their
     * content for the chosen tab.
     */
    public abstract void refresh();

}
