/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.fotoapparat.hardware.CameraDevice;

/**
 * Layout view that shows the preview of the attached camera, a frame of the view's size.
 */
public class CameraView extends FrameLayout implements CameraRenderer {

    private final ImageView preview;
    private CameraDevice camera;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void attachCamera(final CameraDevice camera) {
        post(new Runnable() {
            @Override
            public void run() {
                CameraView.this.camera = camera;
                showFrame();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showFrame();
    }

    private void showFrame() {
        if (camera == null) {
            preview.setImageDrawable(null);
        } else if (getWidth() > 0 && getHeight() > 0) {
            preview.setImageBitmap(camera.render(getWidth(), getHeight()));
        }
    }
}
