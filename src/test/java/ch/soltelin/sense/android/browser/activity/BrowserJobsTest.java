/*
 * Robolectric tests of the browser's MainActivity against the AppHarness server with
 * BrowserServices installed. setUp gives the app package a signature, publishes a PDF and an HTML
 * page, and enrolls a user. Each test opens the browser either through the core's component intent
 * or with an OPEN_URL intent, then drives it through the bottom toolbar menu, dialogs and the
 * WebView shadow. Settings arrive after login without blocking, so loadSettings polls
 * BrowserConfig and the BookmarkStore before tests rely on them. Requests go through the session's
 * local proxy, and web.getProxiedRequests lists what reached the server.
 */
package ch.soltelin.sense.android.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.Bookmark;
import ch.soltelin.sense.BookmarkStore;
import ch.soltelin.sense.BrowserConfig;
import ch.soltelin.sense.EncryptedFileInputStream;
import ch.soltelin.sense.ProxyClient;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.android.document.activity.StoreFileActivity;
import ch.soltelin.sense.android.browser.service.WebAppsBrowserService;
import ch.soltelin.sense.android.workspace.core.activity.LoginActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.stub.BrowserServices;

@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    private AppHarness app;
    private BrowserServices web;
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // an installed APK is signed: the launcher lets only components of the same signature through
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] { new Signature("5e15e0") };
        // Both files are published before enrollment, so they already exist when the first session
        // starts.
        web = BrowserServices.install(app.server);
        web.putFile("/docs/report.pdf", "application/pdf", "%PDF-1.4 stand-in report".getBytes(StandardCharsets.US_ASCII));
        web.putFile("/wiki", "text/html", "<html><body>wiki</body></html>".getBytes(StandardCharsets.US_ASCII));
        // Enrollment comes last, after the signature and the services are in place.
        app.enroll("walter", "secret");
    }

    @After
    public void tearDown() {
        web.stop();
        app.stop();
    }

    /** The settings the core's connectivity broadcast at login loaded (homepage and server web apps). */
    private void loadSettings(String homepage, int webApps) throws Exception {
        // Both conditions must hold in the same poll. A later expectation of 1 web app keeps
        // waiting past the earlier empty state, and the homepage is compared as a URL object.
        AppHarness.waitFor(() -> new URL(homepage).equals(BrowserConfig.getHomepage(context)) && serverWebApps().size() == webApps);
    }

    /** Logs out and in again through the login screen, as the user does after the server's settings changed. */
    private void loginAgain() throws Exception {
        // Closing the session first makes the login screen authenticate anew, which is what brings
        // in the server's changed settings.
        app.core().closeSession();
        LoginActivity login = app.start(LoginActivity.class, LoginActivity.createIntent(context));
        AppHarness.type(login, R.id.sense_editTextPassword, "secret");
        AppHarness.click(login, R.id.sense_buttonLogin);
        // Login also runs asynchronously, so the test waits for a valid session before going on.
        AppHarness.waitFor(() -> app.core().isSessionValid());
    }

    private List<Bookmark> serverWebApps() throws Exception {
        // A fresh store is opened for each call and closed at once, so each call reads what
        // storage holds at that moment.
        BookmarkStore store = new BookmarkStore(storage());
        List<Bookmark> apps = store.getBookmarks(Bookmark.BookmarkType.SERVER_WEBAPP);
        store.close();
        return apps;
    }

    private SenseContext storage() throws Exception {
        // The browser component's own storage, keyed by the same reference that openFromDrawer
        // looks for.
        return new SenseContext(app.services().getSenseContext(), "ios-web-browser");
    }

    private MainActivity open(Intent intent) {
        return build(intent).get();
    }

    /** The browser with its controller, to rotate it (recreate). */
    private ActivityController<MainActivity> build(Intent intent) {
        // setup() takes the activity through create, start and resume, so it is ready to use. The
        // controller is returned so that tests can call recreate.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private MainActivity openFromDrawer() {
        // Opens the browser with the intent the core builds for its component, as a tap in the
        // drawer would. It throws if the core lists no browser component.
        for (AppInfo component : app.core().getAvailableComponents()) {
            if ("ios-web-browser".equals(component.getApplicationRef())) {
                return open(app.core().createComponentIntent(component));
            }
        }
        throw new AssertionError("no browser in the drawer");
    }

    private static WebView webView(MainActivity browser) {
        return browser.findViewById(R.id.webview);
    }

    private static String shown(MainActivity browser) {
        // The URL the WebView was last told to load, not a rendered page.
        return shadowOf(webView(browser)).getLastLoadedUrl();
    }

    private static void menu(MainActivity browser, int id) {
        Toolbar bottom = browser.findViewById(R.id.browser_toolbar_bottom);
        // performIdentifierAction returns false when no item has that id, so the assertion catches
        // a missing or hidden action. Idling the main looper then runs whatever the action posted,
        // such as showing its dialog.
        assertTrue(bottom.getMenu().performIdentifierAction(id, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the browser's GET_WEB_APPS service the core started, as the platform would. */
    private void answerWebAppsQuery() throws Exception {
        Intent started;
        // Drains the started services until the GET_WEB_APPS one, throwing away any others. A null
        // means the queue ran out without finding it.
        do {
            started = shadowOf(context).getNextStartedService();
        } while (started != null && !WorkspaceCoreService.ACTION_GET_WEB_APPS.equals(started.getAction()));
        assertNotNull("no web apps query", started);
        // Runs the service's command with flags 0 and start id 1, as the platform would. The wait
        // then covers its asynchronous reply to the core.
        Robolectric.buildService(WebAppsBrowserService.class, started).create().startCommand(0, 1);
        AppHarness.waitFor(() -> !app.core().getWebAppComponents().isEmpty());
    }

    /** The drawer's entry of that name (its intent is what a tap starts). */
    private static MenuItem drawerItem(MainActivity browser, String name) {
        Menu menu = ((NavigationView) browser.findViewById(R.id.navigation_view)).getMenu();
        // Only top-level items that carry a submenu are searched; the null check skips the others.
        for (int i = 0; i < menu.size(); i++) {
            Menu group = menu.getItem(i).getSubMenu();
            for (int j = 0; group != null && j < group.size(); j++) {
                if (name.equals(group.getItem(j).getTitle().toString())) {
                    return group.getItem(j);
                }
            }
        }
        throw new AssertionError(name + " not in the drawer");
    }

    private void saveDialog(String name) {
        // Takes the most recent dialog, so it must be called right after the action that opened
        // it.
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void opensFromTheDrawerOnTheServersHomepage() throws Exception {
        loadSettings(web.getOrigin() + "/", 0);
        MainActivity browser = openFromDrawer();
        // Opening from the drawer loads the homepage and also puts its URL into the search field.
        assertEquals(web.getOrigin() + "/", shown(browser));
        assertEquals(web.getOrigin() + "/", ((TextView) browser.findViewById(R.id.search)).getText().toString());
        // back, forward, home and the more menu, once each
        assertEquals(4, ((Toolbar) browser.findViewById(R.id.browser_toolbar_bottom)).getMenu().size());
    }

    @Test
    public void openUrlShowsTheHandedOverPageAndBackReturnsToIt() throws Exception {
        loadSettings(web.getOrigin() + "/", 0);
        MainActivity browser = open(new Intent(MainActivity.ACTION_OPEN_URL)
                .putExtra(MainActivity.EXTRA_URL, new URL(web.getOrigin() + "/wiki")));
        assertEquals(web.getOrigin() + "/wiki", shown(browser));
        menu(browser, R.id.action_home_page);
        assertEquals(web.getOrigin() + "/", shown(browser));
        // the history the WebView keeps of the two pages (Robolectric's WebView keeps none)
        shadowOf(webView(browser)).pushEntryToHistory(web.getOrigin() + "/wiki");
        shadowOf(webView(browser)).pushEntryToHistory(web.getOrigin() + "/");
        browser.onBackPressed();
        // Back calls goBack once, returns to the wiki page and leaves the activity open, so back
        // moves through history instead of closing the browser.
        assertEquals(1, shadowOf(webView(browser)).getGoBackInvocations());
        assertEquals(web.getOrigin() + "/wiki", webView(browser).getUrl());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void settingsComeFromTheServer() throws Exception {
        loadSettings(web.getOrigin() + "/", 0);
        // These server-side changes are seen only after the next login.
        web.setHomepage("walter", web.getOrigin() + "/wiki");
        web.addWebApp("walter", "Wiki", web.getOrigin() + "/wiki");
        loginAgain();
        // The new homepage and the single web app must both arrive before the assertions below.
        loadSettings(web.getOrigin() + "/wiki", 1);
        assertEquals(new URL(web.getOrigin() + "/wiki"), BrowserConfig.getHomepage(context));
        assertEquals("Wiki", serverWebApps().get(0).getName());
    }

    @Test
    public void serverWebAppIsListedAndOpens() throws Exception {
        loadSettings(web.getOrigin() + "/", 0);
        web.addWebApp("walter", "Wiki", web.getOrigin() + "/wiki");
        loginAgain();
        loadSettings(web.getOrigin() + "/", 1);
        MainActivity browser = openFromDrawer();
        answerWebAppsQuery();
        // The drawer item's intent gets its own controller, so the rotation can be simulated on
        // the web app's activity.
        ActivityController<MainActivity> rotation = build(drawerItem(browser, "Wiki").getIntent());
        MainActivity webApp = rotation.get();
        assertEquals(web.getOrigin() + "/wiki", shown(webApp));
        // rotated: the recreated page is still the web app's, not the homepage
        rotation.recreate();
        assertEquals(web.getOrigin() + "/wiki", shown(rotation.get()));
    }

    @Test
    public void pageIsAddedAsWebApp() throws Exception {
        MainActivity browser = open(new Intent(MainActivity.ACTION_OPEN_URL)
                .putExtra(MainActivity.EXTRA_URL, new URL(web.getOrigin() + "/wiki")));
        // Saving as a web app makes the core ask the browser for its web apps again. Answering
        // that query is what adds the new entry, and drawerItem throws if it is missing.
        menu(browser, R.id.action_save_as_webapp);
        saveDialog("My wiki");
        answerWebAppsQuery();
        drawerItem(browser, "My wiki");
    }

    @Test
    public void bookmarkIsSavedOpenedAndDeleted() throws Exception {
        MainActivity browser = open(new Intent(MainActivity.ACTION_OPEN_URL)
                .putExtra(MainActivity.EXTRA_URL, new URL(web.getOrigin() + "/wiki")));
        menu(browser, R.id.action_add_bookmark);
        saveDialog("Wiki page");
        // Moving away from the wiki page lets the later tap on the bookmark show a change back to
        // /wiki.
        webView(browser).loadUrl(web.getOrigin() + "/");

        menu(browser, R.id.action_display_bookmarks);
        AlertDialog list = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup rows = list.findViewById(R.id.bookmarks_container);
        assertEquals("Wiki page", ((TextView) rows.getChildAt(0).findViewById(R.id.textViewBookmarkName)).getText().toString());
        // Tapping a row loads its URL in the same browser.
        rows.getChildAt(0).performClick();
        assertEquals(web.getOrigin() + "/wiki", shown(browser));

        menu(browser, R.id.action_display_bookmarks);
        list = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        rows = list.findViewById(R.id.bookmarks_container);
        // Deleting removes the row from the open list at once, and the store check below confirms
        // it is gone from storage too.
        rows.getChildAt(0).findViewById(R.id.deleteBookmarkLayout).performClick();
        assertEquals(0, rows.getChildCount());
        BookmarkStore store = new BookmarkStore(storage());
        assertTrue(store.getBookmarks(Bookmark.BookmarkType.BOOKMARK).isEmpty());
        store.close();
    }

    @Test
    public void bookmarkListClosesWhenRotated() throws Exception {
        ActivityController<MainActivity> browser = build(new Intent(MainActivity.ACTION_OPEN_URL)
                .putExtra(MainActivity.EXTRA_URL, new URL(web.getOrigin() + "/wiki")));
        menu(browser.get(), R.id.action_display_bookmarks);
        // The bookmark list is shown as a fragment under the tag open_bookmarks.
        assertNotNull(browser.get().getSupportFragmentManager().findFragmentByTag("open_bookmarks"));
        browser.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After recreate and idle the fragment is not restored, so the list stays closed.
        assertNull(browser.get().getSupportFragmentManager().findFragmentByTag("open_bookmarks"));
    }

    /** One request through the session's local proxy (the one the browser's WebView is given). */
    private String throughProxy(ProxyClient proxy, boolean withCredentials) throws Exception {
        // Connects straight to the proxy's host and port, the same proxy the WebView is configured
        // with.
        InetSocketAddress address = (InetSocketAddress) proxy.getProxy().address();
        try (Socket socket = new Socket(address.getHostString(), address.getPort())) {
            String auth = proxy.getCredentials().getUserName() + ":" + new String(proxy.getCredentials().getPassword());
            // The request line carries an absolute URI, as proxy requests do. When credentials are
            // asked for, the proxy's own user name and password are sent as Basic authentication,
            // which is Base64 of user:password.
            String request = "GET " + web.getOrigin() + "/wiki HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n"
                    + (withCredentials ? "Proxy-Authorization: Basic " + java.util.Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)) + "\r\n" : "")
                    + "\r\n";
            socket.getOutputStream().write(request.getBytes(StandardCharsets.US_ASCII));
            // Connection: close makes the far end close the stream after one response, so reading
            // to the end returns the whole reply.
            return IOUtils.toString(socket.getInputStream(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void trafficGoesThroughTheSessionProxy() throws Exception {
        MainActivity browser = openFromDrawer();
        ProxyClient proxy = browser.getSenseClient().getSettings();
        String refused = throughProxy(proxy, false);
        // Without credentials the proxy answers 407 with its user name as the realm, and nothing
        // reaches the server.
        assertTrue(refused, refused.startsWith("HTTP/1.1 407"));
        assertTrue(refused, refused.contains("realm=\"" + proxy.getCredentials().getUserName() + "\""));
        assertTrue(web.getProxiedRequests().isEmpty());

        String page = throughProxy(proxy, true);
        assertTrue(page, page.startsWith("HTTP/1.1 200"));
        assertTrue(page, page.endsWith("<html><body>wiki</body></html>"));
        // Each recorded request is the origin, the method and the URL. Exactly one is expected,
        // the one from the authenticated attempt.
        assertEquals(java.util.Collections.singletonList(web.getOrigin() + " GET " + web.getOrigin() + "/wiki"), web.getProxiedRequests());
    }

    /** A link to a document on a page: the browser offers open / save, then downloads through its proxy. */
    private Intent download(int button, String action) throws Exception {
        MainActivity browser = openFromDrawer();
        WebView webView = webView(browser);
        // The WebView client claims the PDF link instead of loading it, and idling the looper
        // shows the open or save dialog.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, web.getOrigin() + "/docs/report.pdf"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The download does not finish at once, so the test waits until an activity has been
        // started.
        AppHarness.waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals("report.pdf", started.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
        // The receiving activity is told to delete the downloaded file once it has used it.
        assertTrue(started.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false));
        assertEquals(java.util.Collections.singletonList(web.getOrigin() + " GET " + web.getOrigin() + "/docs/report.pdf"), web.getProxiedRequests());
        // The download is stored encrypted in the browser's storage, so it is read back through
        // that SenseContext.
        try (InputStream in = new EncryptedFileInputStream(new java.io.File(started.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")), storage())) {
            assertEquals("%PDF-1.4 stand-in report", IOUtils.toString(in, StandardCharsets.US_ASCII));
        }
        return started;
    }

    @Test
    public void downloadedFileIsStoredInTheDrive() throws Exception {
        // The neutral button saves to the drive, while the positive button, in the next test,
        // opens the viewer.
        Intent store = download(AlertDialog.BUTTON_NEUTRAL, "ch.soltelin.sense.android.core.action.STORE_FILE");
        StoreFileActivity drive = app.start(StoreFileActivity.class, store);
        // The save prompt is expected to be the first fragment, and confirming it copies the file
        // into the documents component.
        DialogFragment save = (DialogFragment) drive.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) save.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> drive.isFinishing());
        // The documents component has its own storage, so the stored copy is decrypted with that
        // context.
        SenseContext documents = new SenseContext(app.services().getSenseContext(), "sense-desk-document");
        try (InputStream in = new EncryptedFileInputStream(new SandboxedFile(documents.getFilesDir(), "report.pdf", documents), documents)) {
            assertEquals("%PDF-1.4 stand-in report", IOUtils.toString(in, StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void downloadedFileOpensInTheViewer() throws Exception {
        download(AlertDialog.BUTTON_POSITIVE, "ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
    }

    @Test
    public void missingDocumentShowsTheErrorAndOpensNothing() throws Exception {
        MainActivity browser = openFromDrawer();
        WebView webView = webView(browser);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, web.getOrigin() + "/docs/missing.pdf"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for either outcome, so a wrong result fails on the assertions below instead of
        // timing out.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0 || shadowOf(browser).peekNextStartedActivity() != null);
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertEquals(browser.getString(R.string.browser_download_error), ShadowToast.getTextOfLatestToast());
        // The failed download still sent exactly one request through the proxy.
        assertEquals(java.util.Collections.singletonList(web.getOrigin() + " GET " + web.getOrigin() + "/docs/missing.pdf"), web.getProxiedRequests());
    }

    @Test
    public void offlineSessionShowsTheOfflinePage() throws Exception {
        loadSettings(web.getOrigin() + "/", 0);
        // the state an offline (keychain) login leaves
        app.core().getSession().setOffline(true);
        // With the session marked offline before opening, the browser shows its offline page
        // instead of the homepage.
        MainActivity browser = openFromDrawer();
        // The offline page is loaded as data with the homepage as its base URL, not through
        // loadUrl.
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView(browser)).getLastLoadDataWithBaseURL();
        assertEquals(browser.getString(R.string.browser_offline_html_message), page.data);
        assertEquals(web.getOrigin() + "/", page.baseUrl);
        Menu menu = ((Toolbar) browser.findViewById(R.id.browser_toolbar_bottom)).getMenu();
        // Adding a bookmark and saving as a web app are both hidden while offline.
        assertFalse(menu.findItem(R.id.action_add_bookmark).isVisible());
        assertFalse(menu.findItem(R.id.action_save_as_webapp).isVisible());
    }
}
