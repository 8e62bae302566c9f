/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat;

import android.content.Context;

import java.util.Collection;

import io.fotoapparat.error.CameraErrorCallback;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.selector.SelectorFunction;
import io.fotoapparat.view.CameraRenderer;

/**
 * Builder of {@link Fotoapparat}. A focus or flash selector left unset keeps the camera's default;
 * photos are taken at the camera's biggest size.
 */
public class FotoapparatBuilder {

    final Context context;
    CameraRenderer renderer;
    CameraErrorCallback cameraErrorCallback;
    SelectorFunction<Collection<LensPosition>, LensPosition> lensPositionSelector;
    SelectorFunction<Collection<FocusMode>, FocusMode> focusModeSelector;
    SelectorFunction<Collection<Flash>, Flash> flashSelector;

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    /**
     * @param renderer view which shows the camera preview
     */
    public FotoapparatBuilder into(CameraRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorCallback callback) {
        this.cameraErrorCallback = callback;
        return this;
    }

    public FotoapparatBuilder lensPosition(SelectorFunction<Collection<LensPosition>, LensPosition> selector) {
        this.lensPositionSelector = selector;
        return this;
    }

    public FotoapparatBuilder focusMode(SelectorFunction<Collection<FocusMode>, FocusMode> selector) {
        this.focusModeSelector = selector;
        return this;
    }

    public FotoapparatBuilder flash(SelectorFunction<Collection<Flash>, Flash> selector) {
        this.flashSelector = selector;
        return this;
    }

    /**
     * @throws IllegalStateException without a renderer or a lens position selector
     */
    public Fotoapparat build() {
        if (renderer == null) {
            throw new IllegalStateException("CameraRenderer is mandatory.");
        }
        if (lensPositionSelector == null) {
            throw new IllegalStateException("LensPosition selector is mandatory.");
        }
        return Fotoapparat.create(this);
    }
}
