/*
 * Works out how many degrees clockwise the camera preview must turn to look upright on screen. It
 * uses the mounting angle of the first camera, the way that camera faces, and the current rotation
 * of the display. It returns 0 when the device has no camera.
 */
package ch.soltelin.sense;

import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

public class CameraOrientation {
    public static int getCameraDisplayOrientation(WindowManager windowManager) {
        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0) {
            return 0;
        }
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // Only camera index 0 is read, so on a device with several cameras the result follows
        // whichever camera is listed first.
        Camera.getCameraInfo(0, info);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degree = 0;
        // Any rotation value other than the four constants leaves degree at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        int result;
        // The front lens mirrors the image, so the angle is added and then negated; for example,
        // orientation 270 at display rotation 0 gives (270+0)%360 = 270, and (360-270)%360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            // Adding 360 before the modulo keeps the result non-negative; for example, orientation
            // 90 at rotation 270 gives (90-270+360)%360 = 180.
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }
}
