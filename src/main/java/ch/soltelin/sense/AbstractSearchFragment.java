package ch.soltelin.sense;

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

public abstract class AbstractSearchFragment extends BaseFragment2
    implements SearchView.c, TabLayout.b, AdapterView.OnItemClickListener {

    protected SearchView searchView;
    protected String query = null;
    protected ListView listView;
    protected ViewSwitcher viewSwitcher;
    protected TabLayout tabLayout;
    protected int selectedTab = 0;
    private boolean loading = false;
    private boolean hideKeyboardOnSubmit = true;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public void A() {
        super.A();
        InputMethodManager imm = (InputMethodManager)
            o().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(y().getWindowToken(), 2);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        listView = b();
        listView.setOnItemClickListener(this);
        viewSwitcher = (ViewSwitcher) o().findViewById(Resources2.Id.loadingSwitcher);
        tabLayout = (TabLayout) o().findViewById(Resources2.Id.tabLayout);
        tabLayout.setOnTabSelectedListener(this);
        // Runs an initial search with the empty query. Calling search directly bypasses a_, which
        // ignores empty text.
        search("");
    }

    /**
     * The implementation of AbstractSearchFragment calls
     * {@link #e(boolean)} when creating the view.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        e(true);
        return inflater.inflate(Resources2.Layout.sen_fragment_searchview,
            container, false);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(Resources2.Menu2.sen_menu_searchview, menu);
        MenuItem searchItem = menu.findItem(Resources2.Id.action_search);
        // If the menu item carries no SearchView, one is attached and read back.
        searchView = (SearchView) MenuItemHelper.a(searchItem);
        if (searchView == null) {
            MenuItemHelper.a(searchItem, new SearchView(o()));
            searchView = (SearchView) MenuItemHelper.a(searchItem);
        }
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(b(Resources2.Strings.action_search));
            searchView.setOnQueryTextListener(this);
            if (query != null) {
                searchView.a(query, false);
            }
        }

        // The host activity must be a ToolbarActivity, or this cast fails.
        ActionBarController actionBarController = ((ToolbarActivity) o()).g();
        actionBarController.b(true);
        actionBarController.c(false);

        actionBarController.c(0);

        // Tabs are rebuilt on every menu build. Only the tab matching selectedTab gets a true
        // flag, so the choice survives rebuilds.
        tabLayout.b();

        TabLayout.e tab1 = tabLayout.a();
        tab1.a(b(Resources2.Strings.tab_search_local));
        tabLayout.a(tab1, 0, selectedTab == 0);

        TabLayout.e tab2 = tabLayout.a();

        tab2.a(b(Resources2.Strings.tab_search_server));
        tabLayout.a(tab2, 1, selectedTab == 1 ? true : false);

        super.a(menu, inflater);
    }

    @Override
    public boolean a_(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            q().b();
            return true;
        }
        return super.a_(item);
    }

    @Override
    public boolean b(String newText) {
        // Text over 30 characters is cut to the first 30 and written back. The long text is
        // neither stored nor searched.
        if (newText.length() > 30) {
            String tmp = newText.substring(0, 30);
            searchView.a(tmp, false);
            return true;
        }
        query = newText;
        // On tab 0 every change searches at once and keeps the keyboard open. Empty text returns
        // early in a_, so the flag stays false until the next non-empty search. On other tabs only
        // submit searches.
        if (selectedTab == 0) {
            hideKeyboardOnSubmit = false;
            a_(newText);
        }
        return true;
    }

    @Override
    public boolean a_(String query) {
        if (query.length() < 1) {
            return true;
        }
        // This parameter hides the field. Only the search gets the sanitized text; the field keeps
        // what was typed.
        query = TextSanitizer.sanitize(query);

        if (hideKeyboardOnSubmit) {
            InputMethodManager imm = (InputMethodManager) o().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(y().getWindowToken(), 2);
        }

        search(query);
        hideKeyboardOnSubmit = true;
        return true;
    }

    abstract public void search(String query);

    /**
     * The loading flag keeps showNext and showPrevious paired, so the switcher never steps twice
     * in one direction.
     */
    protected void showLoading() {
        if (!loading) {
            loading = true;
            viewSwitcher.showNext();
        }
    }

    protected void hideLoading() {
        if (loading) {
            loading = false;
            viewSwitcher.showPrevious();
        }
    }

    @Override
    public void a(TabLayout.e tab) {
        // The loading view is reset only when the tab index changes. refresh runs every time, and
        // the stored query is searched again when StringUtil.d accepts it.
        if (selectedTab != tab.c()) {
            selectedTab = tab.c();
            hideLoading();
        }
        refresh();
        if (StringUtil.d(query)) {
            search(query);
        }
    }

    @Override
    public void b(TabLayout.e tab) {

    }

    @Override
    public void c(TabLayout.e tab) {

    }

    public abstract void refresh();

}
