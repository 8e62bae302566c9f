/*
 * Hosts the browser screen and implements BrowserHost, so the presenter and the WebView clients
 * can drive the search field, favicon, progress bar, dialogs and bottom toolbar menu. Setup
 * follows the lifecycle order: onCreate reads the arguments and prepares the icons, onViewCreated
 * picks the presenter, and onActivityCreated loads the initial URL or the home page. Touches, key
 * presses, editor actions, pull-to-refresh and bottom-toolbar clicks are all forwarded to the
 * presenter. Most host callbacks check isAttached() before touching views, so updates that arrive
 * while detached are dropped.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.soltelin.sense.android.browser.activity.MainActivity;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowserFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, BrowserContract.BrowserHost {

    private static final Logger logger;

    /**
     * Shown as the right-hand drawable of the search field: the cancel icon while loading or on
     * the home screen, the refresh icon otherwise.
     */
    private Drawable cancelIcon;
    private URL       url;
    private Drawable refreshIcon;
    /**
     * Starts at -1. Any value above -1 selects the webapp presenter and white icon tinting.
     */
    private long      webappId;
    private BrowserContract.BrowserPresenter  presenter;
    private AutoCompleteTextView              searchField;
    private ProgressBar                       progressBar;
    private SwipeRefreshLayout                swipeRefresh;

    static {
        logger = LoggerFactory.getLogger(BrowserFragment.class);
    }

    public BrowserFragment() {
        webappId = -1L;
    }

    /**
     * Passes no URL, so onActivityCreated falls back to the presenter's home page.
     */
    public static BrowserFragment newInstance(long id) {
        return newInstance(id, null);
    }

    /**
     * Stores the id and URL both in fields and in the argument bundle. onCreate reads the bundle
     * back, so the values survive when the framework recreates the fragment through the empty
     * constructor.
     */
    public static BrowserFragment newInstance(long id, URL argUrl) {
        BrowserFragment browserFragment = new BrowserFragment();
        browserFragment.webappId = id;
        browserFragment.url = argUrl;
        Bundle args = new Bundle();
        args.putLong("webappId", id);
        args.putSerializable("url", argUrl);
        browserFragment.setArguments(args);

        return browserFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Without arguments, the fields keep the values set by the constructor or by newInstance.
        Bundle args = getArguments();
        if (args != null) {
            webappId = args.getLong("webappId", -1L);
            url = (URL) args.getSerializable("url");
        }

        logger.debug("onCreate");

        setToolbarEnabled(true);

        refreshIcon = getResources().getDrawable(ResourceIds.DrawableIds.browser_ic_action_navigation_refresh);
        cancelIcon  = getResources().getDrawable(ResourceIds.DrawableIds.browser_ic_action_navigation_cancel);

        // setCompoundDrawables draws a drawable at its existing bounds, so both icons get an
        // explicit 24dp square here before they are swapped into the search field later.
        cancelIcon.setBounds(0, 0, DisplayUtils.dpToPx(getToolbarActivity(), 24), DisplayUtils.dpToPx(getToolbarActivity(), 24));
        refreshIcon.setBounds(0, 0, DisplayUtils.dpToPx(getToolbarActivity(), 24), DisplayUtils.dpToPx(getToolbarActivity(), 24));

        // Tinting needs API 21, so older devices keep each drawable's own colours. Webapps get
        // white icons and the plain browser gets the primary text colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webappId > -1L) {
                refreshIcon.setTint(ContextCompat.getColor(getToolbarActivity(), android.R.color.white));
                cancelIcon.setTint(ContextCompat.getColor(getToolbarActivity(), android.R.color.white));
            } else {
                refreshIcon.setTint(ContextCompat.getColor(getToolbarActivity(), ResourceIds.ColorIds.sense_primary_text));
                cancelIcon.setTint(ContextCompat.getColor(getToolbarActivity(), ResourceIds.ColorIds.sense_primary_text));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View browserView = inflater.inflate(ResourceIds.LayoutIds.browser_fragment_webview, container, false);

        // The progress bar is built in code rather than in the layout: it is 3dp high and stays
        // hidden until showLoading makes it visible.
        progressBar = new ProgressBar(getToolbarActivity(), null, android.R.attr.progressBarStyleHorizontal);
        float progressBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, getResources().getDisplayMetrics());

        progressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) progressBarHeight));
        progressBar.setVisibility(View.GONE);

        RelativeLayout webViewFrame = (RelativeLayout) browserView.findViewById(ResourceIds.ViewIds.webview_frame);
        webViewFrame.addView(progressBar);

        swipeRefresh = (SwipeRefreshLayout) browserView.findViewById(ResourceIds.ViewIds.browser_swiperefresh);
        swipeRefresh.setColorSchemeResources(ResourceIds.ColorIds.sense_primary);

        // A pull gesture reloads through the presenter. hideLoading turns the refresh spinner off
        // once the load finishes.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        });

        return browserView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WebView webView = (WebView) view.findViewById(ResourceIds.ViewIds.webview);

        // The standalone configuration takes precedence over a webapp id. Otherwise a non-negative
        // id picks the webapp presenter and anything else the general presenter. All three take
        // the activity's SenseClient, so the hosting activity must be a MainActivity.
        if (BrowserConfig.isStandalone(requireContext())) {
            presenter = new NoMenuPresenter(requireContext(), this, webView, ((MainActivity) getToolbarActivity()).getSenseClient());
        } else if (webappId > -1L) {
            presenter = new WebappPresenter(requireContext(), this, webView, ((MainActivity) getToolbarActivity()).getSenseClient(), webappId);
        } else {
            presenter = new WebViewPresenter(requireContext(), this, webView, ((MainActivity) getToolbarActivity()).getSenseClient());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the presenter already exists here.
        if (url != null) {
            presenter.loadUrl(url.toExternalForm());
        } else {
            presenter.goHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the bottom toolbar menu so the navigation and action items match the
        // presenter's current state.
        getToolbarActivity().invalidateOptionsMenu();

        if (isAttached()) {
            presenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any load still running is cancelled when the fragment leaves the foreground.
        presenter.cancelLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // The items go onto the activity's bottom toolbar, not the menu passed in. That toolbar
        // menu is cleared first so each rebuild does not duplicate items.
        Toolbar bottomToolbar = (Toolbar) getToolbarActivity().findViewById(ResourceIds.ViewIds.browser_toolbar_bottom);

        if (bottomToolbar.getMenu() != null) {
            bottomToolbar.getMenu().clear();
        }

        // Before onViewCreated there is no presenter, so the bottom toolbar stays empty.
        if (presenter != null) {
            bottomToolbar.inflateMenu(ResourceIds.MenuIds.browser_main);
            Menu browserMenu = bottomToolbar.getMenu();

            browserMenu.findItem(ResourceIds.ViewIds.action_download_document).setVisible(presenter.canDownload());
            browserMenu.findItem(ResourceIds.ViewIds.action_share_url).setVisible(presenter.canShare());
            browserMenu.findItem(ResourceIds.ViewIds.action_save_as_webapp).setVisible(presenter.canSaveAsWebapp());
            browserMenu.findItem(ResourceIds.ViewIds.action_display_bookmarks).setVisible(presenter.canBookmark());
            browserMenu.findItem(ResourceIds.ViewIds.action_add_bookmark).setVisible(presenter.canBookmark());
            browserMenu.findItem(ResourceIds.ViewIds.action_delete_webapp).setVisible(presenter.isWebapp());
            // The overflow entry is visible only when at least one of the actions it groups is
            // available.
            browserMenu.findItem(ResourceIds.ViewIds.action_open_menu).setVisible(presenter.canDownload() || presenter.canShare() || presenter.canBookmark() || presenter.isWebapp() || presenter.canSaveAsWebapp());
            browserMenu.findItem(ResourceIds.ViewIds.action_previous_page).setEnabled(presenter.canGoBack());
            // Unavailable navigation items are disabled and dimmed to alpha 76 of 255, about 30
            // percent opacity.
            browserMenu.findItem(ResourceIds.ViewIds.action_previous_page).getIcon().setAlpha(presenter.canGoBack() ? 255 : 76);
            browserMenu.findItem(ResourceIds.ViewIds.action_next_page).setEnabled(presenter.canGoForward());
            browserMenu.findItem(ResourceIds.ViewIds.action_next_page).getIcon().setAlpha(presenter.canGoForward() ? 255 : 76);

            presenter.updateMenu();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button first hides the keyboard and drops search focus. Only an activity opened
        // for a single URL closes the tab and finishes. Otherwise the method returns false so the
        // activity handles the event.
        if (item.getItemId() == android.R.id.home) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            }

            searchField.clearFocus();

            if (((MainActivity) getToolbarActivity()).isOpenedForSingleUrl()) {
                presenter.closeTab();
                getToolbarActivity().finish();
                return true;
            }

            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Each known bottom-toolbar id maps to exactly one presenter action and is consumed; any
        // other id returns false.
        int id = item.getItemId();

        if (id == ResourceIds.ViewIds.action_previous_page) {
            presenter.goBack();
            return true;
        } else if (id == ResourceIds.ViewIds.action_next_page) {
            presenter.goForward();
            return true;
        } else if (id == ResourceIds.ViewIds.action_home_page) {
            presenter.goHome();
            return true;
        } else if (id == ResourceIds.ViewIds.action_save_as_webapp) {
            presenter.saveAsWebapp();
            return true;
        } else if (id == ResourceIds.ViewIds.action_share_url) {
            presenter.share();
            return true;
        } else if (id == ResourceIds.ViewIds.action_delete_webapp) {
            presenter.deleteWebapp();
            return true;
        } else if (id == ResourceIds.ViewIds.action_download_document) {
            presenter.downloadDocument();
            return true;
        } else if (id == ResourceIds.ViewIds.action_add_bookmark) {
            presenter.addBookmark();
            return true;
        } else if (id == ResourceIds.ViewIds.action_display_bookmarks) {
            presenter.showBookmarks();
            return true;
        }

        return false;
    }

    @Override
    public void setSearchBackground(int searchBarResId) {

        // Turns the activity's action bar into the browser's search bar by replacing the title
        // with the custom view. The up indicator is the dashboard icon, or resource 0, which
        // restores the theme default, when the activity was opened for a single URL.
        ActionBar actionBar = ((MainActivity) getToolbarActivity()).getSupportActionBar();

        assert actionBar != null;

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        if (!((MainActivity) getToolbarActivity()).isOpenedForSingleUrl()) {
            actionBar.setHomeAsUpIndicator(ResourceIds.DrawableIds.sense_ic_menu_dashboard);
        } else {
            actionBar.setHomeAsUpIndicator(0);
        }

        // searchField is first assigned here. onOptionsItemSelected, showLoading, hideLoading,
        // showHome and the listeners all dereference it, so this method must run before them.
        searchField = (AutoCompleteTextView) getToolbarActivity().findViewById(ResourceIds.ViewIds.search);
        searchField.setCompoundDrawables(null, null, refreshIcon, null);

        searchField.setOnKeyListener(new KeyListener());
        searchField.setOnEditorActionListener(new EditorActionListener());
        searchField.setOnTouchListener(new SearchTouchListener());

        // A resource id of 0 removes the container's background instead of applying one.
        if (searchBarResId == 0) {
            getToolbarActivity().findViewById(ResourceIds.ViewIds.search_bar_container).setBackground(null);
        } else {
            getToolbarActivity().findViewById(ResourceIds.ViewIds.search_bar_container).setBackgroundResource(searchBarResId);
        }

        Toolbar bottomToolbar = (Toolbar) getToolbarActivity().findViewById(ResourceIds.ViewIds.browser_toolbar_bottom);
        // The menu is inflated only when empty, so the click listener has items to dispatch.
        // onCreateOptionsMenu later clears and rebuilds it.
        if (bottomToolbar.getMenu().size() == 0) {
            bottomToolbar.inflateMenu(ResourceIds.MenuIds.browser_main);
        }
        bottomToolbar.setOnMenuItemClickListener(this);

        if (isMenuReady()) {
            getToolbarActivity().invalidateOptionsMenu();
        }

    }

    @Override
    public Context getContext() {
        return getToolbarActivity();
    }

    class SearchTouchListener implements View.OnTouchListener {

        private SearchTouchListener() {}

        /**
         * The hit area for the right-hand drawable is the icon's intrinsic width just inside the
         * right padding. For a 1080px field with 24px padding and a 72px icon, touches with x
         * above 984 hit it.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // a touch on the right-hand compound drawable acts as a stop / reload / clear button
            if ((searchField.getCompoundDrawables()[2] != null) && (event.getX() > searchField.getWidth() - searchField.getPaddingRight() - refreshIcon.getIntrinsicWidth())) {

                // Every event inside the hit area is consumed, but only action value 1 triggers an
                // action: clear the search while typing, stop a running load, or otherwise reload.
                if (event.getAction() == 1) {

                    if (searchField.hasFocus()) {
                        presenter.clearSearch();
                    } else if (presenter.isLoading()) {
                        presenter.stopLoading();
                    } else {
                        presenter.reload();
                    }

                }

                return true;
            }

            // Outside the icon, the return value decides whether the field's own touch handling
            // runs, because true consumes the event.
            return presenter.canSearch();
        }
    }

    class EditorActionListener implements TextView.OnEditorActionListener {

        private EditorActionListener() {}

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

            // Any of these editor action ids, or a hardware Enter key event, submits the field's
            // current text as a search together with its window token.
            if ((actionId == 2) || (actionId == 6) || (actionId == 5) || (actionId == 4) || (actionId == 3) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                presenter.search(searchField.getWindowToken(), searchField.getText().toString());

                return true;
            } else {
                return false;
            }

        }
    }

    class KeyListener implements View.OnKeyListener {

        private KeyListener() {}

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {


            // Enter is consumed on both down and up but searches only on down, so one key press
            // starts a single search from this listener.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    presenter.search(searchField.getWindowToken(),searchField.getText().toString());
                }
                return true;
            } else {
                return false;
            }

        }

    }

    @Override
    public void setUrlText(String url) {
        // Updates that arrive after detaching are dropped.
        if (isAttached()) {
            searchField.setText(url);
        }
    }

    @Override
    public void setFavicon(BitmapDrawable icon) {

        if (isAttached()) {
            ImageView faviconView = (ImageView) getToolbarActivity().findViewById(ResourceIds.ViewIds.favicon);

            // A null icon hides the favicon view. BrowserChromeClient sends null when there is no
            // icon or the client is offline.
            if (icon != null) {
                faviconView.setImageDrawable(icon);
                faviconView.setVisibility(View.VISIBLE);
            } else {
                faviconView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void shareContent(Intent intent) {
        // The share intent is started through the Sense context, not the activity.
        if (getToolbarActivity() != null) {
            ((MainActivity) getToolbarActivity()).getSenseClient().getSenseContext().startActivity(intent);
        }
    }

    @Override
    public void showDialog(BaseDialogFragment fragment, String tag) {
        if (isAttached()) {
            fragment.show(getToolbarActivity().getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void closeDialog(String tag) {
        // Looks up the dialog that showDialog registered under the same tag; nothing happens if
        // none is showing.
        BaseFragment fragment = (BaseFragment) getToolbarActivity().getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            ((BaseDialogFragment) fragment).dismiss();
        }

    }

    @Override
    public void closeActivity() {
        if (getToolbarActivity() != null) {
            getToolbarActivity().finish();
        }
    }

    @Override
    public void setProgress(int progress) {

        if (isAttached()) {

            // The bar animates only when the value changes. Upward changes animate from the
            // current value; downward changes restart from 0. For example, 80 followed by 10
            // animates from 0 to 10 over 150 ms.
            if (progress > progressBar.getProgress()) {
                ObjectAnimator progressBarAnimation = ObjectAnimator.ofInt(progressBar, "progress", new int[]{progress});
                progressBarAnimation.setDuration(150);
                progressBarAnimation.setInterpolator(new DecelerateInterpolator());
                progressBarAnimation.start();
            } else if (progress < progressBar.getProgress()) {
                ObjectAnimator progressBarAnimation = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, progress});
                progressBarAnimation.setDuration(150);
                progressBarAnimation.setInterpolator(new DecelerateInterpolator());
                progressBarAnimation.start();
            }

            // Hiding waits the 150 ms animation length so the bar visibly reaches the end. Any
            // value below 100 keeps the loading state shown.
            if (progress >= 100) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 150);
            } else {
                showLoading();
            }

        }
    }

    @Override
    public void showLoading() {

        if (isAttached()) {
            progressBar.setVisibility(View.VISIBLE);

            // The icon is left alone while the user is typing, because the touch listener treats
            // it as clear in that state anyway.
            if (!searchField.hasFocus()) {
                searchField.setCompoundDrawables(null, null, cancelIcon, null);
            }

            if (isMenuReady()) {
                getToolbarActivity().invalidateOptionsMenu();
            }
        }

    }

    @Override
    public void hideLoading() {

        if (isAttached()) {
            // Also stops a pull-to-refresh spinner. INVISIBLE, unlike the initial GONE, keeps the
            // bar's 3dp of space.
            swipeRefresh.setRefreshing(false);
            progressBar.setVisibility(View.INVISIBLE);

            if (!searchField.hasFocus()) {
                searchField.setCompoundDrawables(null, null, refreshIcon, null);
            }

            if (isMenuReady()) {
                getToolbarActivity().invalidateOptionsMenu();
            }
        }


    }

    @Override
    public void showHome() {
        // Unlike showLoading, this sets the cancel icon without checking attachment or focus.
        searchField.setCompoundDrawables(null, null, cancelIcon, null);
    }

    public boolean canGoBack() {
        return presenter.handleBack();
    }

    @Override
    public void openNewTab() {
        ((MainActivity) getToolbarActivity()).showHomepage();
    }

    @Override
    public void onWebAppSaved() {
        ((MainActivity) getToolbarActivity()).releaseFragments();
    }

}
