/*
 * Camera screen that implements the view side of the camera contract. Its presenter is created
 * once a SENSE client is bound and calls back through showPreview, showCaptureMode, showPicture
 * and showError. Button clicks and lifecycle events are forwarded to the presenter: preview starts
 * in onResume and stops in onPause, and the capture, restart and done buttons map to taking a
 * picture, restarting the preview and showing the picture dialog. The camera permission round trip
 * goes through requestCameraPermission and onRequestPermissionsResult, and the screen stays on for
 * the whole life of the activity.
 */
package ch.soltelin.sense.android.camera.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import ch.soltelin.sense.CameraContract;
import ch.soltelin.sense.CameraPresenter;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.MainDrawerActivity;
import android.support.v4.app.ActivityCompat;
import ch.soltelin.sense.SenseResources.IdRes;
import ch.soltelin.sense.SenseResources.LayoutRes;
import ch.soltelin.sense.SenseResources.StringRes;
import ch.soltelin.sense.TouchScaleListener;

import io.fotoapparat.view.CameraView;

public class CameraActivity extends MainDrawerActivity implements CameraContract.CameraScreen, ClientRegistry.ActivityResultCallback {

	/**
	 * Created in the client bind callback, together with the camera view found in onCreate.
	 */
	private CameraContract.Presenter presenter;
    private View previewLayout;
    private View optionsLayout;
    private ImageView previewImage;
    private CameraView cameraView;

    @Override
    public int getLayoutId() {
        return LayoutRes.camera_main_activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
		// Added before super.onCreate so the window carries the flag from the start and the
		// display stays awake while the camera is in use.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        assert getSupportActionBar() != null;
        getSupportActionBar().setHomeButtonEnabled(false);

        final View view = findViewById(IdRes.camera_app_bar_layout);
        assert view != null;
        // bringToFront moves the app bar to the end of its parent's drawing order, so it is drawn
        // over the camera view.
        view.bringToFront();

		// Looked up before binding so that the bind callback can hand the view to the presenter.
		this.cameraView = (CameraView) findViewById(IdRes.camera_view);
		ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
			@Override
			public void onClientReady(final ClientRegistry.SenseClient client) {
				presenter = new CameraPresenter(CameraActivity.this, CameraActivity.this, client, cameraView);
			}
		});
    }

    /**
     * Used to set up the camera controls rather than a user header. showCaptureMode and
     * showPicture use the views looked up here, so they must not run before it.
     */
    @Override
    public void showPreview() {

        final View view = findViewById(IdRes.camera_bottom_layout);
        assert view != null;
        view.setVisibility(View.VISIBLE);

        this.previewLayout = findViewById(IdRes.camera_layout_preview);
        this.optionsLayout = findViewById(IdRes.camera_layout_options);
        this.previewImage = (ImageView) findViewById(IdRes.camera_preview);

        findViewById(IdRes.camera_action_capture).setOnTouchListener(new TouchScaleListener());
        findViewById(IdRes.camera_action_restart).setOnTouchListener(new TouchScaleListener());
        findViewById(IdRes.camera_action_done).setOnTouchListener(new TouchScaleListener());
    }

    /**
     * Handles the capture, restart and done buttons; any other view id throws. Capture stays
     * disabled until showCaptureMode re-enables it, so a second capture cannot start while one is
     * in progress.
     */
    public void onActionClicked(final View view) {
        if (view.getId() == IdRes.camera_action_capture) {
            findViewById(IdRes.camera_action_capture).setEnabled(false);
			this.presenter.takePicture();
        } else if (view.getId() == IdRes.camera_action_restart) {
			this.presenter.restartPreview();
        } else if (view.getId() == IdRes.camera_action_done) {
			this.presenter.showPictureDialog();
        } else {
            throw new UnsupportedOperationException("Invalid view ID");
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Preview runs only while the activity is in the foreground: it starts here and is stopped
		// in onPause each time the activity leaves the foreground.
		this.presenter.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.presenter.stopPreview();
	}

	@Override
	public void showCaptureMode() {
		// Capture mode shows the live camera view and the capture controls, and hides the still
		// image and the restart and done options; showPicture sets the reverse.
		this.cameraView.setVisibility(View.VISIBLE);
		this.previewImage.setVisibility(View.GONE);
		this.optionsLayout.setVisibility(View.GONE);
		this.previewLayout.setVisibility(View.VISIBLE);

        findViewById(IdRes.camera_action_capture).setEnabled(true);
	}

	@Override
	public void showPicture(Bitmap bitmap, int rotationDegrees) {
		this.cameraView.setVisibility(View.GONE);
		this.optionsLayout.setVisibility(View.VISIBLE);
		this.previewLayout.setVisibility(View.GONE);

        this.previewImage.setVisibility(View.VISIBLE);
        this.previewImage.setImageBitmap(bitmap);
        // The bitmap is set as is and the ImageView itself is rotated; for example, a value of 90
        // turns the displayed image a quarter turn clockwise.
        this.previewImage.setRotation(rotationDegrees);
	}

	@Override
	public void showError(final String title, final String message) {
        // The dialog is non-cancelable, so it closes only through its OK button, which simply
        // dismisses it with no further action.
        new AlertDialog.Builder(this).setTitle(title)
                .setCancelable(false).setMessage(message)
                .setPositiveButton(getString(StringRes.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
	}

	/**
	 * Requests the camera permission with request code 2; the answer
	 * arrives in onRequestPermissionsResult.
	 */
	@Override
	public void requestCameraPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Code 2 matches the request in requestCameraPermission. Only a single granted result counts; an
		// empty array, as returned when the request is interrupted, is treated as denied.
		if (requestCode == 2) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				this.presenter.onCameraPermissionGranted();
			} else {
				this.presenter.showPermissionError();
			}
		} else {
			// Any other request code is passed on to the superclass unhandled here.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
