/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.hardware;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.photo.Photo;

/**
 * The generated camera: a back and a front lens, every focus and flash mode, photos of up to
 * {@link #PHOTO_WIDTH} x {@link #PHOTO_HEIGHT} pixels. A photo or preview frame is a colour
 * gradient with a grid, the lens and the capture time, drawn at the size asked for.
 */
public final class CameraDevice {

    public static final int PHOTO_WIDTH = 1600;
    public static final int PHOTO_HEIGHT = 1200;

    private final LensPosition lensPosition;
    private FocusMode focusMode = FocusMode.AUTO;
    private Flash flash = Flash.OFF;
    private boolean open = true;

    private CameraDevice(LensPosition lensPosition) {
        this.lensPosition = lensPosition;
    }

    public static Collection<LensPosition> availableLensPositions() {
        return Arrays.asList(LensPosition.BACK, LensPosition.FRONT);
    }

    /**
     * @throws CameraException when no camera has that lens position
     */
    public static CameraDevice open(LensPosition lensPosition) {
        if (!availableLensPositions().contains(lensPosition)) {
            throw new CameraException("No camera with lens position " + lensPosition);
        }
        return new CameraDevice(lensPosition);
    }

    public Collection<FocusMode> getFocusModes() {
        return Arrays.asList(FocusMode.values());
    }

    public Collection<Flash> getFlashModes() {
        return Arrays.asList(Flash.values());
    }

    public FocusMode getFocusMode() {
        return focusMode;
    }

    public Flash getFlash() {
        return flash;
    }

    public void configure(FocusMode focusMode, Flash flash) {
        this.focusMode = focusMode;
        this.flash = flash;
    }

    public LensPosition getLensPosition() {
        return lensPosition;
    }

    public void close() {
        open = false;
    }

    /**
     * A JPEG photo of the full photo size, upright (rotation 0).
     *
     * @throws CameraException when the camera was closed
     */
    public Photo takePicture() {
        if (!open) {
            throw new CameraException("Camera is closed");
        }
        Bitmap picture = render(PHOTO_WIDTH, PHOTO_HEIGHT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.recycle();
        return new Photo(jpeg.toByteArray(), 0);
    }

    /**
     * A frame of the given size, as shown by the preview.
     */
    public Bitmap render(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, 0, width, height,
                lensPosition == LensPosition.BACK ? Color.rgb(30, 90, 160) : Color.rgb(160, 60, 30),
                Color.rgb(240, 200, 80), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setShader(null);
        paint.setColor(Color.argb(96, 255, 255, 255));
        int step = Math.max(8, Math.min(width, height) / 8);
        for (int x = step; x < width; x += step) {
            canvas.drawLine(x, 0, x, height, paint);
        }
        for (int y = step; y < height; y += step) {
            canvas.drawLine(0, y, width, y, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, height / 16f));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        canvas.drawText(lensPosition + " " + width + "x" + height, step / 2f, height / 2f, paint);
        canvas.drawText(time, step / 2f, height / 2f + paint.getTextSize() * 1.5f, paint);
        return bitmap;
    }
}
