/*
 * Drives the camera screen from start-up checks through capture to sharing or storing a photo. The
 * constructor checks, in order, for camera hardware, a device policy block and the camera
 * permission, and only then builds the Fotoapparat controller. A capture stops the preview and
 * writes the JPEG bytes to an encrypted temp file recorded in pictureInfo. A single background
 * thread then measures the medium and small re-encoded sizes, while the thumbnail is decoded and
 * shown and the preview restarts. The picture dialog reads the shared pictureInfo, and its send or
 * save choice comes back through onSend or onSave, which re-encode the picture at the chosen size.
 */
package ch.soltelin.sense;

import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.selector.FlashSelectors;
import io.fotoapparat.parameter.selector.FocusModeSelectors;
import io.fotoapparat.parameter.selector.LensPositionSelectors;
import io.fotoapparat.parameter.selector.Selectors;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.transformer.Transformer;
import io.fotoapparat.view.CameraRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraPresenter implements CameraErrorCallback, CameraContract.Presenter, PictureDialog.PictureChoiceListener {
    private Logger logger = LoggerFactory.getLogger(CameraPresenter.class);

    private final ToolbarActivity context;
    private final CameraContract.CameraScreen view;
    private final ClientRegistry.SenseClient storage;
    /**
     * The renderer that the camera preview is drawn into; it is passed to the Fotoapparat builder.
     */
    private final CameraRenderer resources;
    /**
     * Dialog for the current capture; showPictureDialog replaces it, and the background size task
     * refreshes it while it is showing.
     */
    private PictureDialog pictureDialog;
    
    /**
     * Stays null until initCamera runs, so the preview methods check it first.
     */
    private Fotoapparat cameraController;
    /**
     * Display orientation measured when the camera was built; it is passed with each thumbnail so
     * the view can rotate it.
     */
    private int orientation = 0;
    /**
     * The most recent capture. takePicture sets it, or sets it to null when writing fails, and the
     * dialog, onSend, onSave and deleteCachedFiles all read it.
     */
    private PictureInfo pictureInfo;
    /**
     * A single thread, so size measurements from several captures run one after another in
     * submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    
    public CameraPresenter(ToolbarActivity context, CameraContract.CameraScreen view, ClientRegistry.SenseClient storage, CameraRenderer resources) {
        this.context = context;
        this.view = view;
        this.storage = storage;
        this.resources = resources;
        // Runs before any capture, so pictureInfo is still null here and only the context's file
        // list is cleared.
        deleteCachedFiles();
        
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The checks run in a fixed order: missing hardware, then a policy block, then the
        // permission, and the camera is built only when all three pass.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || Camera.getNumberOfCameras() == 0) {
            view.showError(context.getString(SenseResources.StringRes.camera_error_title), context.getString(SenseResources.StringRes.camera_error_no_camera_message));
        } else if (dpm != null && dpm.getCameraDisabled(null)) {
            view.showError(context.getString(SenseResources.StringRes.camera_error_title), context.getString(SenseResources.StringRes.camera_error_camera_disabled));
        } else if (!hasCameraPermission()) {
            // The camera is not built yet; onCameraPermissionGranted builds it once the user
            // agrees.
            view.requestCameraPermission();
        } else {
            initCamera();
            view.showPreview();
            view.showCaptureMode();
        }
    }

    @Override
    public void onCameraPermissionGranted() {
        view.showPreview();
        // Camera has to be initialized again
        initCamera();
        view.showCaptureMode();
    }

    @Override
    public void showPermissionError() {
        // The launcher name is filled into the message pattern as its first argument.
        view.showError(context.getString(SenseResources.StringRes.camera_error_permission_required_title), MessageFormat.format(context.getString(SenseResources.StringRes.camera_error_permission_required_message), context.getString(SenseResources.StringRes.sense_launcher_name)));
    }

    /**
     * Builds a new controller bound to the renderer without starting it; startPreview starts it.
     * The flash uses the first mode the hardware supports, trying red-eye auto, then auto, then
     * torch.
     */
    private void initCamera() {
        cameraController = Fotoapparat.with(context)
                .into(resources)
                .cameraErrorCallback(this)
                .lensPosition(LensPositionSelectors.back())
                .focusMode(FocusModeSelectors.autoFocus())
                .flash(Selectors.firstAvailable(FlashSelectors.autoRedEye(), FlashSelectors.autoFlash(), FlashSelectors.torch()))
                .build();
        orientation = CameraOrientation.getCameraDisplayOrientation(context.getWindowManager());
    }

    @Override
    public void startPreview() {
        // Returns quietly when the permission is missing or the camera was never built, so the
        // screen lifecycle may call this at any time.
        if (!hasCameraPermission() || cameraController == null) {
            return;
        }
        cameraController.start();
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void stopPreview() {
        if (!hasCameraPermission() || cameraController == null) {
            return;
        }
        cameraController.stop();
    }

    @Override
    public void takePicture() {
        // The result passes through two steps: the photo is saved and returned unchanged, then it
        // is turned into a thumbnail bitmap that onResult receives.
        cameraController.takePicture()
                .toPendingResult()
                .transform(new Transformer<Photo, Photo>() {
                    @Override
                    public Photo transform(Photo picture) {
                        // The preview stays stopped while the photo is processed; onResult starts
                        // it again.
                        cameraController.stop();

                        logger.debug("Saving picture into an encrypted file...");

                        EncryptedFileOutputStream outputStream = null;

                        try {
                            // The raw JPEG bytes are stored encrypted, and this file becomes the
                            // source for every later size and for the BEST size label.
                            File tempFile = storage.getSenseContext().createTempFile("cam", ".tmp");
                            outputStream = new EncryptedFileOutputStream(tempFile, storage.getSenseContext());
                            outputStream.write(picture.encodedImage);
                            outputStream.flush();

                            // The quoted parts are literal, so the name is IMG_ followed by the
                            // date and time digits and the .jpg suffix; onSend uses it as the name
                            // of the shared file.
                            String timestamp = new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmss'.jpg'").format(new Date());
                            pictureInfo = new PictureInfo(tempFile, timestamp, picture.rotationDegrees);
                        } catch (IOException e) {
                            logger.error("Error while creating picture file ", e);
                            // A null pictureInfo tells onResult to show the error. The photo is
                            // still returned so the thumbnail step runs.
                            pictureInfo = null;
                            return picture;
                        } finally {
                            StreamUtils.closeQuietly(outputStream);
                        }

                        // Each measurement re-encodes the whole picture, so it runs off the
                        // capture path. Medium is done before small, and the dialog is refreshed
                        // after each, so its labels fill in one at a time.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                pictureInfo.setMediumSize(storage.getSenseContext());
                                if (pictureDialog != null && pictureDialog.isShowing()) {
                                    pictureDialog.updateSizes(pictureInfo);
                                }
                                pictureInfo.setSmallSize(storage.getSenseContext());
                                if (pictureDialog != null && pictureDialog.isShowing()) {
                                    pictureDialog.updateSizes(pictureInfo);
                                }
                            }
                        });

                        return picture;
                    }
                })
                .transform(new Transformer<Photo, Bitmap>() {
                    @Override
                    public Bitmap transform(Photo picture) {
                        logger.debug("Generating thumbnail...");
                        // Decoded straight from the in-memory bytes, sampled down until a side
                        // reaches 1024 pixels.
                        return PictureUtils.decodeSampledBytes(picture.encodedImage, 1024, 1024);
                    }
                })
                .whenAvailable(new PendingResult.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Shows the error when saving the file failed or the bitmap could not be
                        // decoded.
                        if (pictureInfo == null || bitmap == null) {
                            view.showError(context.getString(SenseResources.StringRes.camera_error_title), context.getString(SenseResources.StringRes.camera_error_capture_unexpected_error));
                        } else {
                            view.showPicture(bitmap, orientation);
                        }
                        // The preview restarts whether the capture succeeded or not.
                        cameraController.start();
                    }
                });
    }

    @Override
    public void restartPreview() {
        cameraController.stop();
        cameraController.start();
        view.showCaptureMode();
        deleteCachedFiles();
    }

    /**
     * Removes the encrypted capture file and, when a user key exists, every file listed by the
     * sense context.
     */
    private void deleteCachedFiles() {
        // Delete cached original image file
        if (pictureInfo != null) {
            FileUtils.delete(pictureInfo.getFile());
        }

        // Without a user key, the context's file list is left alone.
        if (!storage.getSenseContext().hasUserKey()) {
            return;
        }

        for (String file : storage.getSenseContext().fileList()) {
            storage.getSenseContext().deleteFile(file);
        }
    }

    @Override
    public void showPictureDialog() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Sharing counts as available when at least one activity accepts a plain-text send intent.
        boolean fileSharingAvailable = !storage.getSenseContext().resolveSenseActivities(intent, 0).isEmpty();
        // Saving needs the launcher to allow the store action and a user key to be present.
        boolean storageAvailable = storage.getIntentLauncher().isAllowed("ch.soltelin.sense.android.core.action.STORE_FILE") && storage.getSenseContext().hasUserKey();

        if (!storageAvailable && !fileSharingAvailable) {
            Toast.makeText(context, context.getString(SenseResources.StringRes.camera_error_no_service_available), Toast.LENGTH_SHORT).show();
        } else {
            // Any earlier dialog is closed first, so only one is on screen.
            if (pictureDialog != null) {
                pictureDialog.dismiss();
            }

            pictureDialog = new PictureDialog(context, fileSharingAvailable, storageAvailable, pictureInfo, this);
            pictureDialog.show();
        }
    }

    @Override
    public void onSend(PictureDialog.PictureSize size) {
        File encryptedPicture;
        File originalPicture;
        EncryptedFileInputStream inputStream = null;
        try {
            // Generate the encrypted picture of the chosen size
            encryptedPicture = PictureUtils.createPictureFile(storage.getSenseContext(), pictureInfo, size, true);
            // A plain copy under the readable name, so the receiving app sees the photo, not the
            // temp name.
            originalPicture = new File(storage.getSenseContext().getCacheDir(), pictureInfo.getName());

            // decrypt content of the file to a temporary location with a friendly name
            inputStream = new EncryptedFileInputStream(encryptedPicture, storage.getSenseContext());
            FileUtils.copy(inputStream, originalPicture);
        } catch (OutOfMemoryError | IOException e) {
            handleCaptureError(e);
            return;
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }

        // If the dialog was cancelled while the file was being made, nothing is shared.
        if (pictureDialog.isShowing()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(originalPicture));
            storage.getSenseContext().startActivity(intent);
            pictureDialog.dismiss();
        }
    }

    @Override
    public void onError(CameraException error) {
        logger.error("Unexpected error with camera ", error);
    }

    @Override
    public void onSave(PictureDialog.PictureSize size) {
        File image;
        try {
            image = PictureUtils.createPictureFile(storage.getSenseContext(), pictureInfo, size, true);
        } catch (OutOfMemoryError | IOException e) {
            handleCaptureError(e);
            return;
        }
        if (pictureDialog.isShowing()) {
            Intent intent = new Intent();
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", image.getAbsolutePath());
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", pictureInfo.getName());
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false);
            intent.setAction("ch.soltelin.sense.android.core.action.STORE_FILE");
            // The launcher is asked to start the store action with request code 1.
            storage.getIntentLauncher().startServiceForResult(intent, 1);

            pictureDialog.dismiss();
        }
    }

    /**
     * Shows an error for memory or I/O failures and closes the dialog; any other throwable is
     * rethrown wrapped in an IllegalStateException.
     */
    private void handleCaptureError(Throwable e) {
        if (e instanceof OutOfMemoryError) {
            logger.error("Device running out of memory", e);
            view.showError(context.getString(SenseResources.StringRes.camera_error_title), context.getString(SenseResources.StringRes.camera_error_out_of_memory));
            pictureDialog.dismiss();
        } else if (e instanceof IOException) {
            logger.error("Error while processing picture ", e);
            view.showError(context.getString(SenseResources.StringRes.camera_error_title), context.getString(SenseResources.StringRes.camera_error_capture_unexpected_error));
            pictureDialog.dismiss();
        } else {
            throw new IllegalStateException("Unexpected error", e);
        }
    }
}
