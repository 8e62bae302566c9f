/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat;

import android.content.Context;

import java.util.concurrent.Callable;

import io.fotoapparat.hardware.CameraDevice;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.photo.Photo;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraRenderer;

/**
 * A camera session: start opens the camera chosen by the builder's selectors and shows its
 * preview in the renderer, takePicture captures a photo, stop closes the camera.
 */
public class Fotoapparat {

    private final FotoapparatBuilder builder;
    private CameraDevice device;

    private Fotoapparat(FotoapparatBuilder builder) {
        this.builder = builder;
    }

    static Fotoapparat create(FotoapparatBuilder builder) {
        return new Fotoapparat(builder);
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    /**
     * Opens the selected camera and attaches it to the renderer. A lens, focus mode or flash the
     * camera cannot offer is reported to the error callback and leaves the camera closed.
     */
    public synchronized void start() {
        if (device != null) {
            return;
        }
        try {
            LensPosition lens = builder.lensPositionSelector.select(CameraDevice.availableLensPositions());
            if (lens == null) {
                throw new CameraException("No camera with the selected lens position");
            }
            CameraDevice opened = CameraDevice.open(lens);
            FocusMode focusMode = builder.focusModeSelector != null
                    ? builder.focusModeSelector.select(opened.getFocusModes()) : opened.getFocusMode();
            Flash flash = builder.flashSelector != null
                    ? builder.flashSelector.select(opened.getFlashModes()) : opened.getFlash();
            if (focusMode == null || flash == null) {
                opened.close();
                throw new CameraException("Opened camera does not support the selected focus mode or flash");
            }
            opened.configure(focusMode, flash);
            device = opened;
            builder.renderer.attachCamera(device);
        } catch (CameraException e) {
            if (builder.cameraErrorCallback != null) {
                builder.cameraErrorCallback.onError(e);
            }
        }
    }

    public synchronized void stop() {
        if (device == null) {
            return;
        }
        builder.renderer.attachCamera(null);
        device.close();
        device = null;
    }

    /**
     * Captures a photo in the background. Without a started camera the result fails with a
     * CameraException.
     */
    public synchronized PhotoResult takePicture() {
        final CameraDevice camera = device;
        return new PhotoResult(PendingResult.fromCallable(new Callable<Photo>() {
            @Override
            public Photo call() {
                if (camera == null) {
                    throw new CameraException("Camera is not started");
                }
                return camera.takePicture();
            }
        }));
    }
}
