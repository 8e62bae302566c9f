package ch.soltelin.sense;

import android.graphics.Bitmap;

/**
 * Contract between the camera screen and its presenter.
 */
public interface CameraContract {

    interface CameraScreen {

        void showError(String title, String message);

        /**
         * Asks the user for the camera permission; the answer goes to the presenter.
         */
        void requestCameraPermission();

        /**
         * Sets up the preview and its capture controls.
         */
        void showPreview();

        /**
         * Returns to the live preview with the capture button enabled.
         */
        void showCaptureMode();

        void showPicture(Bitmap bitmap, int rotationDegrees);
    }

    interface Presenter {

        void startPreview();

        void stopPreview();

        void takePicture();

        /**
         * Drops the last capture and returns to the preview.
         */
        void restartPreview();

        void showPictureDialog();

        /**
         * The camera permission was granted: the camera is set up again.
         */
        void onCameraPermissionGranted();

        /**
         * The camera permission was denied.
         */
        void showPermissionError();
    }
}
