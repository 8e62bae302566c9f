/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.parameter.selector;

import java.util.Collection;

import io.fotoapparat.parameter.LensPosition;

public final class LensPositionSelectors {

    private LensPositionSelectors() {
    }

    public static SelectorFunction<Collection<LensPosition>, LensPosition> back() {
        return Selectors.single(LensPosition.BACK);
    }
}
