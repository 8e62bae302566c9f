/*
 * Drives the camera activity under Robolectric from its drawer entry: each test enrols a user,
 * signs the package, grants or refuses the camera permission, takes a photo and checks what the
 * activity leaves behind. setUp registers one back camera at a 90 degree sensor orientation before
 * any activity is built. The helpers build on each other in order: openWithPermission grants and
 * waits for the capture button, takePhoto presses it and waits for the still preview, captures
 * waits for the single encrypted .tmp file, and choose runs the picture dialog. Image sizes are
 * checked by decoding only the bounds of the decrypted stream, and the last test calls
 * CameraOrientation directly with no activity.
 */
package ch.soltelin.sense.android.camera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.CameraOrientation;
import ch.soltelin.sense.EncryptedFileInputStream;
import ch.soltelin.sense.PictureDialog;
import ch.soltelin.sense.PictureInfo;
import ch.soltelin.sense.PictureUtils;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.android.document.activity.StoreFileActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {

    /**
     * Harness shared by the helpers for enrolment, drawer intents and polling; it is stopped after
     * each test.
     */
    private AppHarness app;
    /**
     * The camera app's own SenseContext; its cache dir holds the encrypted captures that
     * captures() polls, and bounds decrypts with it.
     */
    private SenseContext storage;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        // The SenseContext built below is derived from this harness's services, so enrolment has
        // to happen first.
        app.enroll("camera", "secret");
        // an installed APK is signed (ServiceLauncher hands requests only to components signed alike)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("5e17")};
        storage = new SenseContext(app.services().getSenseContext(), "sense-desk-camera");
        // Declares the camera hardware feature so the activity finds a camera on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Camera id 0 becomes a back-facing lens mounted at 90 degrees; the preview rotation and
        // orientation tests expect 90 from it at the default display rotation.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // Stopping the harness lets the next test start from a new enrolment.
        app.stop();
    }

    /** The camera as its drawer entry starts it. */
    private ActivityController<CameraActivity> openFromDrawer() {
        // setup() runs create, start and resume, so the permission request has already been made
        // when this returns.
        return Robolectric.buildActivity(CameraActivity.class, app.drawerIntent("sense-desk-camera")).setup();
    }

    private CameraActivity openWithPermission() throws Exception {
        // The permission is granted before the activity is built; the capture button is enabled
        // only once the camera is ready, which waitFor polls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = openFromDrawer().get();
        AppHarness.waitFor(() -> camera.findViewById(R.id.camera_action_capture).isEnabled());
        return camera;
    }

    private CameraActivity takePhoto() throws Exception {
        CameraActivity camera = openWithPermission();
        camera.findViewById(R.id.camera_action_capture).performClick();
        // The still preview becomes visible only after the picture is taken, so this wait marks
        // the end of the capture.
        AppHarness.waitFor(() -> camera.findViewById(R.id.camera_preview).getVisibility() == View.VISIBLE);
        return camera;
    }

    /** The encrypted captures left in the camera's cache once the size estimates are done. */
    private File[] captures() throws Exception {
        // Waits until exactly one .tmp file exists; the directory is then listed a second time
        // because the lambda's result is not kept.
        AppHarness.waitFor(() -> storage.getCacheDir().listFiles((dir, name) -> name.endsWith(".tmp")).length == 1);
        return storage.getCacheDir().listFiles((dir, name) -> name.endsWith(".tmp"));
    }

    /** Done, a size, then send or save in the picture dialog. */
    private void choose(CameraActivity camera, int size, int action) throws Exception {
        camera.findViewById(R.id.camera_action_done).performClick();
        // The dialog is read right after the click, so Done must show it synchronously.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The size is clicked before the action so that the chosen action uses it; waiting for
        // dismissal marks the hand-off.
        dialog.findViewById(size).performClick();
        dialog.findViewById(action).performClick();
        AppHarness.waitFor(() -> !dialog.isShowing());
    }

    private static BitmapFactory.Options bounds(File encrypted, SenseContext context) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled from the decrypted bytes;
        // no pixels are allocated and the returned bitmap is null and ignored.
        options.inJustDecodeBounds = true;
        try (InputStream in = new EncryptedFileInputStream(encrypted, context)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        return options;
    }

    @Test
    public void opensFromTheDrawerAskingForTheCameraPermission() throws Exception {
        ActivityController<CameraActivity> controller = openFromDrawer();
        CameraActivity camera = controller.get();
        // No permission is granted here, so setup() asks for CAMERA alone with request code 2, the
        // code replayed below.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(camera).getLastRequestedPermission().requestedPermissions);
        assertEquals(2, shadowOf(camera).getLastRequestedPermission().requestCode);

        // The grant is set in the shadow as well as reported, then pause and resume run the
        // activity's resume path with the permission now held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        ViewGroup preview = (ViewGroup) camera.findViewById(R.id.camera_view);
        // The preview group's first child is an ImageView; a drawable on it shows that a frame
        // arrived.
        AppHarness.waitFor(() -> ((ImageView) preview.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(camera.findViewById(R.id.camera_action_capture).isEnabled());
    }

    @Test
    public void refusedPermissionGivesTheMessage() throws Exception {
        CameraActivity camera = openFromDrawer().get();
        // A denial is answered with an alert whose title comes from resources and whose message is
        // compared as a literal.
        camera.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(camera.getString(R.string.camera_error_permission_required_title), shadowOf(dialog).getTitle());
        assertEquals("Sense needs access to the camera to take pictures.", shadowOf(dialog).getMessage());
    }

    @Test
    public void photoGoesIntoAnEncryptedTempFile() throws Exception {
        CameraActivity camera = takePhoto();
        // The still preview is rotated by the 90 degrees of the back lens at display rotation 0.
        assertEquals(90f, camera.findViewById(R.id.camera_preview).getRotation(), 0f);
        File[] files = captures();
        assertEquals(1, files.length);
        // The raw first two bytes are read without decryption; a plain JPEG starts with FF D8, so
        // their absence shows the file on disk is not the plain image.
        byte[] head = new byte[2];
        try (InputStream raw = new FileInputStream(files[0])) {
            raw.read(head);
        }
        assertFalse(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        // Decrypted through the camera's context, the capture is 1600 by 1200.
        BitmapFactory.Options picture = bounds(files[0], storage);
        assertEquals(1600, picture.outWidth);
        assertEquals(1200, picture.outHeight);
    }

    @Test
    public void savesTheChosenSizeIntoTheDrive() throws Exception {
        CameraActivity camera = takePhoto();
        // Called only to wait for the temp file before Done is pressed.
        captures();
        choose(camera, R.id.camera_layout_medium, R.id.camera_button_save);
        // Save with medium hands the picture to the store-file action on an intent rather than
        // writing into the drive itself.
        Intent store = shadowOf(camera).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.STORE_FILE", store.getAction());
        String name = store.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME");
        // The name is IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(name.matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // With a default of true, this passes only if the extra is present and false.
        assertFalse(store.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true));

        // The intent is replayed into the document app's StoreFileActivity; its first fragment is
        // the save dialog and its positive button commits.
        StoreFileActivity drive = app.start(StoreFileActivity.class, store);
        DialogFragment save = (DialogFragment) drive.getSupportFragmentManager().getFragments().get(0);
        ((android.app.AlertDialog) save.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> drive.isFinishing());
        SenseContext documents = new SenseContext(app.services().getSenseContext(), "sense-desk-document");
        // The stored file is decrypted with the document drive's context; medium gives 800 by 600,
        // half of the 1600 by 1200 capture.
        BitmapFactory.Options picture = bounds(new SandboxedFile(documents.getFilesDir(), name, documents), documents);
        assertEquals(800, picture.outWidth);
        assertEquals(600, picture.outHeight);
    }

    @Test
    public void sendsAPlainCopyToAnotherApp() throws Exception {
        CameraActivity camera = takePhoto();
        captures();
        choose(camera, R.id.camera_layout_small, R.id.camera_button_send);
        // The send intent is started through the application, so the application shadow records it
        // rather than the activity's.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The action is ACTION_SEND with a SENSE. prefix, so only components declaring that exact
        // action match it.
        assertEquals("SENSE." + Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The shared file is decoded directly without decryption; small gives 400 by 300, a
        // quarter of the capture's width.
        BitmapFactory.decodeFile(stream.getPath(), options);
        assertEquals(400, options.outWidth);
        assertEquals(300, options.outHeight);
    }

    @Test
    public void retakeDiscardsThePhoto() throws Exception {
        CameraActivity camera = takePhoto();
        File capture = captures()[0];
        // Restart deletes the capture at once, hides the still preview, shows the live camera view
        // and re-enables capture.
        camera.findViewById(R.id.camera_action_restart).performClick();
        assertFalse(capture.exists());
        assertEquals(View.GONE, camera.findViewById(R.id.camera_preview).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.camera_view).getVisibility());
        assertTrue(camera.findViewById(R.id.camera_action_capture).isEnabled());
    }

    private BitmapFactory.Options picture(PictureInfo info, PictureDialog.PictureSize size, boolean rotate) throws Exception {
        // createPictureFile writes an encrypted file under storage, which is why bounds decrypts
        // it with the same context.
        return bounds(PictureUtils.createPictureFile(storage, info, size, rotate), storage);
    }

    @Test
    public void sizesFitTheirBoundsAndTheRecordedRotationIsUndone() throws Exception {
        takePhoto();
        File capture = captures()[0];
        // Recorded rotation 0: small is 400 and medium 800 wide from the 1600 wide capture; best
        // keeps 1600 by 1200 even with rotate true.
        PictureInfo upright = new PictureInfo(capture, "IMG.jpg", 0);
        assertEquals(400, picture(upright, PictureDialog.PictureSize.SMALL, false).outWidth);
        assertEquals(800, picture(upright, PictureDialog.PictureSize.MEDIUM, false).outWidth);
        BitmapFactory.Options best = picture(upright, PictureDialog.PictureSize.BEST, true);
        assertEquals(1600, best.outWidth);
        assertEquals(1200, best.outHeight);
        // Recorded rotation 90 with rotate true turns medium's 800 by 600 into 600 by 800.
        BitmapFactory.Options turned = picture(new PictureInfo(capture, "IMG.jpg", 90), PictureDialog.PictureSize.MEDIUM, true);
        assertEquals(600, turned.outWidth);
        assertEquals(800, turned.outHeight);
    }

    @Test
    public void previewOrientationFollowsScreenRotationAndLens() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // At ROTATION_0 the back lens at 90 gives 90; at ROTATION_270 the expected 180 fits (90 -
        // 270 + 360) % 360.
        assertEquals(90, CameraOrientation.getCameraDisplayOrientation(windowManager));
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals(180, CameraOrientation.getCameraDisplayOrientation(windowManager));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Camera id 0 is replaced by a front lens at 270; at ROTATION_0 the expected 90 fits 360
        // minus 270, the mirrored result for a front lens.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        assertEquals(90, CameraOrientation.getCameraDisplayOrientation(windowManager));
    }
}
