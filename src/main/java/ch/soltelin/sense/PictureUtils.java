/*
 * Re-encodes an encrypted JPEG capture at a chosen size. The file is decoded with a power-of-two
 * sample size, optionally rotated back by the capture rotation, and compressed to JPEG at quality
 * 95 into a new encrypted temp file. measureSize builds such a file without rotation only to read
 * its length, and then deletes it. The capture bytes can also be decoded straight from memory at a
 * sampled size.
 */
package ch.soltelin.sense;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureUtils {
    private static final Logger logger = LoggerFactory.getLogger(PictureUtils.class);

    private PictureUtils() {
    }

    /**
     * Only the length is kept, and the temporary file is deleted before returning.
     */
    public static long measureSize(SenseContext context, PictureInfo info, PictureDialog.PictureSize size) throws IOException {
        File file = createPictureFile(context, info, size, false);
        long length = file.length();
        FileUtils.delete(file);
        return length;
    }

    public static File createPictureFile(SenseContext context, PictureInfo info, PictureDialog.PictureSize size, boolean rotate) throws IOException {
        Bitmap pictureBitmap;
        // Each size sets the bound the picture is sampled down towards: 512, 1024 or 8192 pixels.
        switch (size) {
            case SMALL:
                pictureBitmap = decodeSampledBitmap(context, info.getFile(), 512, 512);
                break;
            case MEDIUM:
                pictureBitmap = decodeSampledBitmap(context, info.getFile(), 1024, 1024);
                break;
            case BEST:
                pictureBitmap = decodeSampledBitmap(context, info.getFile(), 8192, 8192);
                break;
            default:
                throw new IllegalStateException("Invalid picture size : " + size);
        }

        if (rotate) {
            // Inverse of the rotation recorded at capture time
            final int rotationToApply = (360 - info.getRotation()) % 360;
            Matrix matrix = new Matrix();
            // For example, a capture rotation of 90 gives 270 here, and 0 stays 0.
            matrix.postRotate(rotationToApply);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(pictureBitmap, 0, 0, pictureBitmap.getWidth(), pictureBitmap.getHeight(), matrix, true);
                // createBitmap may hand back the source itself, which must stay usable
                if (rotatedBitmap != pictureBitmap) {
                    pictureBitmap.recycle();
                }
                pictureBitmap = rotatedBitmap;
            } catch (OutOfMemoryError e) {
                logger.error("Running out of memory, skipping image rotation...", e);
            }
        }

        // The caller owns the new file; measureSize deletes it, and the other callers hand it on.
        File tempFile = context.createTempFile("cam", ".tmp");
        OutputStream outputStream = null;
        try {
            outputStream = new EncryptedFileOutputStream(tempFile, context);
            pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            outputStream.flush();
            pictureBitmap.recycle();
            // Cleared so the catch block does not recycle the bitmap a second time.
            pictureBitmap = null;
        } catch (OutOfMemoryError e) {
            if (pictureBitmap != null) {
                pictureBitmap.recycle();
            }
            FileUtils.delete(tempFile);

            if (size == PictureDialog.PictureSize.BEST) {
                // If copy fails, just return the original file
                logger.error("Running out of memory, use original source image", e);
                // Here the returned file is the capture file itself rather than a new copy.
                return info.getFile();
            } else {
                // For the smaller sizes the error is passed on; callers catch OutOfMemoryError.
                throw e;
            }
        } finally {
            StreamUtils.closeQuietly(outputStream);
        }
        return tempFile;
    }

    /**
     * The first pass reads only the image bounds. The encrypted stream is consumed by that pass,
     * so it is opened again for the real decode with the computed sample size.
     */
    private static Bitmap decodeSampledBitmap(SenseContext context, File file, int reqWidth, int reqHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        EncryptedFileInputStream inputStream = null;
        try {
            inputStream = new EncryptedFileInputStream(file, context);
            BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            inputStream = new EncryptedFileInputStream(file, context);
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * The same two-pass decode as the file version, run on bytes already in memory.
     */
    public static Bitmap decodeSampledBytes(byte[] bytes, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Returns a power of two by which both sides are divided when decoding; an image already
     * within the bounds gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height;
            final int halfWidth = width;
            // Double the sample size while both scaled dimensions still exceed the requested size
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
