package ch.soltelin.sense.android.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import ch.soltelin.sense.BrowserFragment;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.MainDrawerActivity;
import ch.soltelin.sense.R;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The browser component (application-ref ios-web-browser). Started from the drawer
 * (ACTION_START_APPLICATION, with the bookmark id of a web app for a web app item) or by another
 * component with OPEN_URL and the URL to show. It hosts one BrowserFragment and the bound
 * SENSE client the fragment's presenter works with.
 */
public class MainActivity extends MainDrawerActivity implements ClientRegistry.ActivityResultCallback {

    public static final String ACTION_OPEN_URL = "ch.soltelin.sense.android.browser.action.OPEN_URL";

    public static final String EXTRA_URL = "ch.soltelin.sense.android.browser.EXTRA_URL";

    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);

    private ClientRegistry.SenseClient senseClient;

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }

        // The client is handed over within bind, before any fragment view (and presenter) exists.
        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {
                senseClient = client;
            }
        });

        if (savedInstanceState == null && !isFinishing()) {
            long webAppId = getIntent().getLongExtra(WorkspaceCoreService.EXTRA_WEB_APP_ID, -1L);
            URL url = (URL) getIntent().getSerializableExtra(EXTRA_URL);
            logger.debug("Opening browser (web app {}, url {})", webAppId, url);
            showBrowser(BrowserFragment.newInstance(webAppId, url));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (senseClient != null) {
            ClientRegistry.unbind(this);
        }
    }

    /**
     * The SENSE client this browser is bound with.
     */
    public ClientRegistry.SenseClient getSenseClient() {
        return senseClient;
    }

    /**
     * True when another component opened this browser for one URL: the home button then closes
     * the browser instead of opening the drawer.
     */
    public boolean isOpenedForSingleUrl() {
        return ACTION_OPEN_URL.equals(getIntent().getAction());
    }

    /**
     * Replaces the current page (a deleted web app) by a new browser at the homepage, and reloads
     * the drawer's web apps.
     */
    public void showHomepage() {
        showBrowser(BrowserFragment.newInstance(-1L));
        refreshMenu();
    }

    /**
     * Reloads the drawer's web apps, e.g. after one was saved.
     */
    public void releaseFragments() {
        refreshMenu();
    }

    /**
     * Answer of a component started through the launcher (a downloaded file stored or shown).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes to the previous page while the page has history.
     */
    @Override
    public void onBackPressed() {
        BrowserFragment fragment = (BrowserFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null || !fragment.canGoBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opened for one URL, the home button is left to the fragment, which closes the browser.
        if (item.getItemId() == android.R.id.home && isOpenedForSingleUrl()) {
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBrowser(BrowserFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
