/*
 * Tests thumbnail, sheet-name and search calls of PolarisOfficeSDK under Robolectric. setUp builds
 * the SDK into an activity and drives the document view's surface callbacks to give it a 480x800
 * surface. A listener records selected callbacks as strings in events and keeps delivered
 * thumbnails. Listener callbacks are checked only after idle() has run the main looper's queued
 * work.
 */
package com.privenex.viewer.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import com.privenex.stub.ShadowEvNative;

/** The SDK's own jobs the app's screen does not reach: thumbnails, sheet names, search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEvNative.class, instrumentedPackages = "com.privenex.office.evengine")
public class PolarisOfficeSDKTest {

    /**
     * Only load, password, search and licence callbacks are recorded, so tests can compare the
     * whole list as one string.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Bitmap> thumbnails = new ArrayList<>();
    private PolarisOfficeSDK sdk;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new PolarisOfficeSDK(activity, new PolarisOfficeSDKListener() {
            public void POSDK_OnLoadComplete() { events.add("loaded"); }
            public void POSDK_OnLoadFail(int nReason) { events.add("fail " + nReason); }
            public void POSDK_OnLoadPassword(int nPasswordType) { events.add("password " + nPasswordType); }
            public void POSDK_OnTotalLoadComplete() { }
            public void POSDK_OnTerminate() { }
            public void POSDK_OnPageMove(int nPageIndex) { }
            public void POSDK_OnCloseDoc() { }
            public void POSDK_OnDocViewMode(int nViewMode) { }
            public void POSDK_OnDocViewTouch() { }
            public void POSDK_OnSearch(int nResult) { events.add("search " + nResult); }
            public void POSDK_OnLicenseCheckFail(int nReason) { events.add("licence " + nReason); }
            public void POSDK_OnThumbnail(int nResult, Bitmap thumbImg) { thumbnails.add(thumbImg); }
            public void POSDK_OnVideoClip(String sPath, Rect ClipRect) { }
        });
        activity.setContentView(sdk.getView());
        SurfaceView docView = (SurfaceView) sdk.getView().findViewById(R.id.viewer_docview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(docView).getFakeSurfaceHolder();
        // Every registered callback is called with surfaceCreated and then surfaceChanged, giving
        // the document view an RGB_565 surface of 480x800.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
        }
    }

    private void open(String name) {
        // The form feeds split the text into three parts whose first lines, Budget, Staff and
        // Plan, are the names sheetNames expects.
        assertTrue(sdk.POSDK_Open(name, "Budget\n1 2\fStaff\nann bob\fPlan\nq3".getBytes(StandardCharsets.UTF_8)));
        idle();
        // The exact match fails if any callback besides "loaded" fired while opening.
        assertEquals("[loaded]", events.toString());
    }

    @After
    public void tearDown() {
        // Close comes before finalize, and the final idle lets work they queued run before the
        // next test.
        sdk.POSDK_Close();
        sdk.POSDK_Finalize();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thumbnailOfEachRequestedPageOnly() {
        open("notes.txt");
        // Four requests are made, and the expected result is two thumbnails. Page 2 at 100x140 and
        // page 3 at 60x80 are expected to arrive, while page 4 and the zero-width request for page
        // 3 are expected to give none.
        sdk.POSDK_GetThumbnail(2, 100, 140);
        idle();
        sdk.POSDK_GetThumbnail(4, 100, 140);
        sdk.POSDK_GetThumbnail(3, 0, 140);
        idle();
        sdk.POSDK_GetThumbnail(3, 60, 80);
        idle();
        assertEquals(2, thumbnails.size());
        assertEquals(100, thumbnails.get(0).getWidth());
        assertEquals(140, thumbnails.get(0).getHeight());
        assertEquals(60, thumbnails.get(1).getWidth());
    }

    @Test
    public void sheetNames() {
        open("book.xlsx");
        assertArrayEquals(new String[] {"Budget", "Staff", "Plan"}, sdk.POSDK_GetSheetName());
    }

    @Test
    public void searchMovesToThePageHoldingTheText() {
        open("notes.txt");
        // "BOB" in upper case is expected to find "bob", which sits in the second part of the
        // text, so the current page becomes 2.
        sdk.POSDK_SearchStart("BOB", false, false, false, true);
        idle();
        assertEquals(2, sdk.POSDK_GetPageInfo().nCurrentPage);
        sdk.POSDK_SearchStart("nowhere", false, false, false, true);
        idle();
        // A hit is expected to report 1 and a miss 0. The page left by the earlier hit stays 2
        // after the miss.
        assertEquals("[loaded, search 1, search 0]", events.toString());
        assertEquals(2, sdk.POSDK_GetPageInfo().nCurrentPage);
    }
}
