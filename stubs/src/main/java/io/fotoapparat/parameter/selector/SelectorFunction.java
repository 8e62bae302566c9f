/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.parameter.selector;

/**
 * Picks one value from what the camera offers; null when nothing fits.
 */
public interface SelectorFunction<Input, Output> {

    Output select(Input input);
}
