/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.result;

import io.fotoapparat.photo.Photo;

/**
 * The photo being taken.
 */
public class PhotoResult {

    private final PendingResult<Photo> pendingResult;

    public PhotoResult(PendingResult<Photo> pendingResult) {
        this.pendingResult = pendingResult;
    }

    public PendingResult<Photo> toPendingResult() {
        return pendingResult;
    }
}
