/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.parameter;

public enum LensPosition {
    FRONT,
    BACK,
    EXTERNAL
}
