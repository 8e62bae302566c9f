/*
 * Shows one file passed in by the launching intent, using a media fragment for audio or video and
 * a document viewer fragment for everything else. onCreate checks the intent's action and extras
 * and copies the extras into the protected fields. It then binds to the client registry, and the
 * fragment is shown only once the registry hands back a client. Closing reports an OK or canceled
 * result through that client when one is bound. When the activity is finishing and deletion was
 * requested, the file is deleted in onPause, and onDestroy unbinds from the registry.
 */
package ch.soltelin.sense.android.documentviewer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.ClientRegistry.ActivityResultCallback;
import ch.soltelin.sense.ClientRegistry.SenseClient;
import ch.soltelin.sense.BaseViewerFragment;
import ch.soltelin.sense.DocumentViewerFragment;
import ch.soltelin.sense.FileTypeDetector;
import ch.soltelin.sense.FileTypeDetector.FileType;
import android.support.v4.app.FragmentTransaction;
import ch.soltelin.sense.DocumentViewerResources.IdRes;
import ch.soltelin.sense.DocumentViewerResources.LayoutRes;
import ch.soltelin.sense.DocumentViewerResources.StringRes;
import ch.soltelin.sense.ToolbarActivity;
import ch.soltelin.sense.VideoFragment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends ToolbarActivity implements View.OnTouchListener, ActivityResultCallback {

    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);

    /**
     * These fields are filled from the intent extras in onCreate and passed unchanged to whichever
     * fragment showFragment creates.
     */
    protected String     filePath;
    protected String     fileName;
    protected FileType   fileType;
    protected boolean    deleteAfterClose;

    /**
     * Stays null until the registry callback fires, so getCore, finishOk and finishCanceled all
     * have to cope with null.
     */
    private SenseClient core;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any other action throws out of onCreate before the extras are read or a layout is set.
        if (!"ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT".equals(getIntent().getAction())) {
            throw new IllegalArgumentException("Action \"" + getIntent().getAction() + "\" not supported by this service");
        }
        // All three extras must be present, but only their presence is checked, so an extra
        // holding null still passes and filePath may be null below.
        if (!getIntent().hasExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH") ||
                !getIntent().hasExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME") ||
                !getIntent().hasExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE")) {
            throw new IllegalArgumentException("Missing argument. See usage documentation");
        }

        filePath = getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH");
        fileName = getIntent().getExtras().getString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME");
        deleteAfterClose = getIntent().getExtras().getBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false);
        // The type is worked out from the display name, not the path, so the name alone decides
        // which fragment showFragment builds.
        fileType = FileTypeDetector.getFileType(fileName);

        // A null path or a missing file leads to the toast and a canceled finish, and the client
        // is never bound.
        if (filePath != null && new File(filePath).exists()) {
            if (FileType.VIDEO.equals(fileType) || FileType.AUDIO.equals(fileType)) {
                // media playback: keep the screen on and overlay the action bar
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // Window features have to be requested before setContentView further down, which
                // is why these calls come first.
                supportRequestWindowFeature(109);
                supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            }

            setContentView(LayoutRes.documentviewer_activity_main);
            setSupportActionBar((Toolbar) findViewById(IdRes.sense_toolbar));
            assert (getSupportActionBar() != null);
            // The fragment is only created inside this callback, so the container stays empty
            // until the client is ready.
            ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
                @Override
                public void onClientReady(SenseClient senseCore) {
                    core = senseCore;
                    log.debug("SenseCore ready");
                    showFragment();
                }
            }, "document-viewer");
        } else {
            Toast.makeText(this, getString(StringRes.documentviewer_file_not_found), Toast.LENGTH_LONG).show();
            finishCanceled();
        }
    }

    public SenseClient getCore() {
        return core;
    }

    protected void showFragment() {
        BaseViewerFragment fragment = null;
        // Audio and video share VideoFragment, and every other type, including an unrecognised
        // one, falls to DocumentViewerFragment.
        switch (fileType) {
            case AUDIO:
            case VIDEO:
                fragment = VideoFragment.newInstance(filePath, fileName, deleteAfterClose);
                break;
            default:
                fragment = DocumentViewerFragment.newInstance(filePath, fileName, deleteAfterClose);
                break;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a second ready callback swaps out the existing fragment
        // instead of stacking a new one on top.
        fragmentTransaction.replace(IdRes.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onPause() {
        // isFinishing tells a real close apart from a pause such as moving to the background, so
        // an open file survives being paused.
        if (isFinishing() && deleteAfterClose ) {
            try {
                new File(filePath).delete();
            } catch (Exception e) {
                log.error("Error deleting file : {}", e);
            }
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind call made in onCreate.
        ClientRegistry.unbind(this);
    }

    @Override
    public void onBackPressed() {
        // Back always closes with an OK result instead of using the default back handling.
        finishOk();
    }

    public void finishOk() {
        if (getCore() != null) {
            // The result goes through the client's launcher with an empty intent; with no bound
            // client, only finish runs and no result is sent.
            getCore().getIntentLauncher().startActivityForResult(Activity.RESULT_OK, new Intent());
        }
        finish();
    }

    public void finishCanceled() {
        // the client may not be bound yet, e.g. when the file was not found
        if (getCore() != null) {
            getCore().getIntentLauncher().startActivityForResult(Activity.RESULT_CANCELED, new Intent());
        }
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
