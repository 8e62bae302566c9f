/*
 * Runs the document viewer the way the drive starts it, with the native engine served by a shadow
 * class. open writes an encrypted file into the drive, taps its only row and builds the viewer
 * from the intent that tap started. It then reports a 480 by 800 surface to the viewer's callbacks
 * so a page gets laid out. Page texts are separated by form feeds: "first\fsecond\fthird" yields
 * "1 / 3" in the action bar subtitle, which page reads. Gestures are built as MotionEvent
 * sequences, one event at a time with the looper idled in between, while sdk reaches the viewer
 * fragment's engine handle by reflection.
 */
package ch.soltelin.sense.android.documentviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.EncryptedFileOutputStream;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.android.core.service.SenseRemoteBusinessActivityRequest;
import ch.soltelin.sense.android.document.activity.MainActivity;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.stub.ShadowEvNative;
import com.privenex.viewer.sdk.PolarisOfficeSDK;
import com.privenex.viewer.sdk.PolarisOfficeSDK_SCREEN_INFO;

/**
 * The engine package is instrumented so that the shadow given here can replace its native methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEvNative.class, instrumentedPackages = "com.privenex.office.evengine")
public class ViewerJobsTest {

    private AppHarness app;
    /**
     * The drive's main activity, kept so list can find its rows and so open can read the activity
     * it started.
     */
    private MainActivity drive;
    /**
     * The temporary file the drive hands to the viewer; closing the viewer must delete it.
     */
    private File copy;
    /**
     * Surface the engine draws on, and the target of every synthetic touch event.
     */
    private SurfaceView docView;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.enroll("viewer", "secret");
        // an installed APK is signed (ServiceLauncher hands requests only to components signed alike)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("5e17")};
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The user taps a document in the drive, which hands an encrypted temporary copy to the viewer. */
    private ActivityController<BaseActivity> open(String name, String text) throws Exception {
        // The file goes into the drive's own files directory, encrypted, so the drive lists it
        // like any stored document.
        SenseContext documents = new SenseContext(app.services().getSenseContext(), "sense-desk-document");
        OutputStream out = new EncryptedFileOutputStream(new SandboxedFile(documents.getFilesDir(), name, documents));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        // The stream is closed before the drive opens, so the full content is on disk when the row
        // is tapped.
        out.close();
        drive = app.openFromDrawer("sense-desk-document", MainActivity.class);
        // The new harness holds only this one file, so the test waits for a single listed row.
        AppHarness.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 1);
        // The click passes a real row view for position 0, as a user tap would.
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        AppHarness.waitFor(() -> shadowOf(drive).peekNextStartedActivity() != null);
        Intent started = shadowOf(drive).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), started.getComponent().getClassName());
        copy = new File(started.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH"));
        assertTrue(copy.exists());
        // setup carries the viewer through creation and resume with the drive's intent, including
        // the file path of the copy.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class, started).setup();
        BaseActivity viewer = controller.get();
        docView = (SurfaceView) viewer.findViewById(com.privenex.viewer.sdk.R.id.viewer_docview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(docView).getFakeSurfaceHolder();
        // Each registered callback sees surface creation and then a 480 by 800 size; the gesture
        // helpers centre on (240, 400) to match.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
        }
        // Opening ends in one of three ways: the viewer finishes, a page count appears in the
        // subtitle, or a dialog such as the password prompt shows.
        AppHarness.waitFor(() -> viewer.isFinishing() || viewer.getSupportActionBar().getSubtitle() != null
                || ShadowDialog.getLatestDialog() != null);
        return controller;
    }

    private ListView list() {
        return (ListView) drive.findViewById(android.R.id.list);
    }

    private static String page(BaseActivity viewer) throws Exception {
        // Idling first lets any posted page change reach the subtitle before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer.getSupportActionBar().getSubtitle().toString();
    }

    private static PolarisOfficeSDK sdk(BaseActivity viewer) {
        // The viewer's first fragment holds the engine handle in a field named sdk.
        return ReflectionHelpers.getField(viewer.getSupportFragmentManager().getFragments().get(0), "sdk");
    }

    private static MotionEvent touch(long time, int action, float... xy) {
        // Coordinates arrive as x, y pairs, one pair per pointer; an odd trailing value is
        // ignored. Pointer ids run from 0 to count minus one.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Every event shares the down time 1000; only the event time passed in varies.
        return MotionEvent.obtain(1000, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One touch event; the engine draws before the next one comes, as between screen frames. */
    private void send(MotionEvent event) {
        docView.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger from (x1, y) to (x2, y) in steps, 10 ms apart. */
    private void drag(float x1, float x2, float y) {
        long t = 1000;
        send(touch(t, MotionEvent.ACTION_DOWN, x1, y));
        for (int i = 1; i <= 4; i++) {
            // For drag(400, 40, 400) the moves land at x 310, 220, 130 and 40 at times 1010 to
            // 1040, and the up at 1050.
            send(touch(t += 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y));
        }
        send(touch(t + 10, MotionEvent.ACTION_UP, x2, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two fingers spread from {@code from} to {@code to} pixels apart around the screen's middle. */
    private void pinch(float from, float to) {
        long t = 1000;
        // For pinch(100, 200) the fingers start at x 190 and 290, then pointer index 1 goes down,
        // shifted into the action's pointer bits.
        send(touch(t, MotionEvent.ACTION_DOWN, 240 - from / 2, 400));
        send(touch(t += 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                240 - from / 2, 400, 240 + from / 2, 400));
        for (int i = 1; i <= 4; i++) {
            float d = from + (to - from) * i / 4;
            // The gap grows linearly; with pinch(100, 200) the distances are 125, 150, 175 and 200
            // pixels.
            send(touch(t += 10, MotionEvent.ACTION_MOVE, 240 - d / 2, 400, 240 + d / 2, 400));
        }
        send(touch(t += 10, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                240 - to / 2, 400, 240 + to / 2, 400));
        // After the second finger is lifted, only the first remains for the final up.
        send(touch(t + 10, MotionEvent.ACTION_UP, 240 - to / 2, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheFirstPageWithCountAndName() throws Exception {
        BaseActivity viewer = open("report.txt", "first\fsecond\fthird").get();
        assertEquals("1 / 3", page(viewer));
        assertEquals("report.txt", viewer.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void movesBetweenPagesZoomsAndPans() throws Exception {
        BaseActivity viewer = open("report.txt", "first\fsecond\fthird").get();
        // A 360-pixel swipe to the left turns to the next page, and the same swipe to the right
        // turns back.
        drag(400, 40, 400);
        assertEquals("2 / 3", page(viewer));
        drag(40, 400, 400);
        assertEquals("1 / 3", page(viewer));
        // Page numbers are 1-based, as the subtitle shows after this jump.
        sdk(viewer).POSDK_MovePage(3);
        assertEquals("3 / 3", page(viewer));

        int fit = EvInterface.getInterface().IGetConfig().nZoomRatio;
        pinch(100, 200);
        int zoomed = EvInterface.getInterface().IGetConfig().nZoomRatio;
        // Spreading two fingers must raise the engine's zoom ratio above the fit value read first.
        assertTrue(zoomed > fit);
        PolarisOfficeSDK_SCREEN_INFO before = sdk(viewer).POSDK_GetScreenInfo();
        drag(300, 100, 400);
        PolarisOfficeSDK_SCREEN_INFO after = sdk(viewer).POSDK_GetScreenInfo();
        // At this zoom a 200-pixel leftward drag scrolls the view by exactly 200 in nX and does
        // not turn the page.
        assertEquals(before.nX + 200, after.nX);
        assertEquals("3 / 3", page(viewer));
        // a double tap goes back to the page's fit
        send(touch(2000, MotionEvent.ACTION_DOWN, 240, 400));
        send(touch(2050, MotionEvent.ACTION_UP, 240, 400));
        send(touch(2150, MotionEvent.ACTION_DOWN, 240, 400));
        send(touch(2200, MotionEvent.ACTION_UP, 240, 400));
        assertEquals(fit, EvInterface.getInterface().IGetConfig().nZoomRatio);
    }

    @Test
    public void closingReturnsTheResultAndDeletesTheCopy() throws Exception {
        ActivityController<BaseActivity> controller = open("report.txt", "first\fsecond");
        // Back finishes the viewer; only after destroy must the copy be gone, with a successful
        // result broadcast to the drive.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertFalse(copy.exists());
        assertEquals(Activity.RESULT_OK, lastResult().getResultCode());
    }

    /** The viewer's answer to the drive's request 1, sent back as a broadcast from the activity. */
    private static SenseRemoteBusinessActivityRequest lastResult() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        // Only broadcasts flagged as a response from an activity are accepted as the viewer's
        // answer.
        assertTrue(result.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_RESPONSE_FROM_ACTIVITY", false));
        SenseRemoteBusinessActivityRequest request = result.getParcelableExtra("EXTRA_REQUEST_DATA");
        assertEquals(1, request.getRequestCode());
        return request;
    }

    private static Toolbar toolbar(BaseActivity viewer) {
        return (Toolbar) viewer.findViewById(R.id.sense_toolbar);
    }

    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of the view tree; returns the first EditText found, or null if there is
     * none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void enterPassword(String password) {
        // Fills the first text field of the latest dialog and confirms it, the way a user answers
        // the password prompt.
        AlertDialog prompt = dialog();
        editText(prompt.getWindow().getDecorView()).setText(password);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void protectedDocumentAsksForItsPasswordUntilItIsRight() throws Exception {
        // The test expects this document's prompt to accept "sesame" and to reject "wrong" while
        // keeping the viewer open.
        BaseActivity viewer = open("secret.docx", "%PROTECTED sesame\nfirst\fsecond").get();
        assertFalse(viewer.isFinishing());
        enterPassword("wrong");
        // After a wrong password the latest dialog is again a prompt that is showing.
        assertTrue(dialog().isShowing());
        enterPassword("sesame");
        AppHarness.waitFor(() -> viewer.getSupportActionBar().getSubtitle() != null);
        assertEquals("1 / 2", page(viewer));
    }

    @Test
    public void cancellingThePasswordPromptRefusesTheDocumentWithTheCodesMessage() throws Exception {
        BaseActivity viewer = open("secret.docx", "%PROTECTED sesame\nfirst").get();
        // The negative button cancels the prompt; the viewer then finishes with the
        // unsupported-file toast and a canceled result.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.documentviewer_error_file_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, lastResult().getResultCode());
    }

    @Test
    public void pageThumbnailsAndTextSearchFromTheActionBar() throws Exception {
        BaseActivity viewer = open("report.txt", "first\fsecond\fthird").get();
        // Menu item 1 opens the page thumbnail dialog; item 2 is not present for this text
        // document.
        toolbar(viewer).getMenu().performIdentifierAction(1, 0);
        AlertDialog pages = dialog();
        // one thumbnail request after the other, until every page has its own
        AppHarness.waitFor(() -> pages.getListView().getAdapter().getItem(2) != null);
        Bitmap first = (Bitmap) pages.getListView().getAdapter().getItem(0);
        // Each page gets its own bitmap, and the first one must not be recycled once later
        // thumbnails arrive.
        assertTrue(first != pages.getListView().getAdapter().getItem(1) && !first.isRecycled());
        // Picking position 1 moves to page 2.
        pages.getListView().performItemClick(null, 1, 1);
        assertEquals("2 / 3", page(viewer));

        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar(viewer).getMenu().findItem(R.id.action_search_file));
        // "THIRD" finds "third", so the search ignores case and jumps to the page holding the
        // match.
        search.setQuery("THIRD", true);
        assertEquals("3 / 3", page(viewer));
        search.setQuery("nowhere", true);
        shadowOf(Looper.getMainLooper()).idle();
        // A query with no match shows the empty-search toast and leaves the viewer on its page.
        assertEquals(viewer.getString(R.string.empty_search_list), ShadowToast.getTextOfLatestToast());
        assertEquals("3 / 3", page(viewer));
        assertEquals(null, toolbar(viewer).getMenu().findItem(2));
    }

    @Test
    public void aSpreadsheetsSheetsAreListedByNameAndSearched() throws Exception {
        // Each form-feed part starts with a sheet name on its own line; menu item 2 lists these
        // names, "Plan" at position 2.
        BaseActivity viewer = open("book.xlsx", "Budget\n1\fStaff\n2\fPlan\n3").get();
        toolbar(viewer).getMenu().performIdentifierAction(2, 0);
        AlertDialog sheets = dialog();
        assertEquals("Plan", sheets.getListView().getAdapter().getItem(2));
        sheets.getListView().performItemClick(null, 2, 2);
        assertEquals("3 / 3", page(viewer));
        // the viewer's search flags ask the sheet search to go upwards from the current sheet
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar(viewer).getMenu().findItem(R.id.action_search_file));
        // Searching from the third sheet finds "Staff" on the second, upwards as the viewer's
        // flags ask.
        search.setQuery("staff", true);
        assertEquals("2 / 3", page(viewer));
    }

    @Test
    public void zoomStaysWithinTheEnginesBoundsAndPagesWithinTheDocument() throws Exception {
        BaseActivity viewer = open("report.txt", "first\fsecond").get();
        // The config's zoom bounds are read before any gesture and compared with the ratio after
        // each pinch.
        EV.CONFIG_INFO config = EvInterface.getInterface().IGetConfig();
        // Spreading from 50 to 450 pixels pushes zoom to the maximum; pinching from 450 to 20
        // pushes it to the minimum, not beyond.
        pinch(50, 450);
        assertEquals(config.nMaxZoom, EvInterface.getInterface().IGetConfig().nZoomRatio);
        pinch(450, 20);
        assertEquals(config.nMinZoom, EvInterface.getInterface().IGetConfig().nZoomRatio);

        // A backward swipe on the first page stays on page 1.
        drag(40, 400, 400);
        assertEquals("1 / 2", page(viewer));
        // A jump to page 3 of a two-page document is ignored; a jump to page 2 followed by a
        // forward swipe stays on the last page.
        sdk(viewer).POSDK_MovePage(3);
        assertEquals("1 / 2", page(viewer));
        sdk(viewer).POSDK_MovePage(2);
        drag(400, 40, 400);
        assertEquals("2 / 2", page(viewer));
    }
}
