package ch.soltelin.sense;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ch.soltelin.sense.android.documentviewer.activity.BaseActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the fragments that display a document in the document viewer. The file to show comes
 * in the arguments (EXTRA_FILE_PATH, EXTRA_FILE_NAME, EXTRA_DELETE_FILE). The action bar overlays
 * the content: a touch toggles it and it hides itself a few seconds after it was shown.
 */
public abstract class BaseViewerFragment extends Fragment {

    /**
     * How long the action bar stays visible before scheduleHide hides it.
     */
    private static final long HIDE_DELAY_MS = 3000;

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected String filePath;
    protected String fileName;
    protected boolean deleteFile;

    private final Handler hideHandler = new Handler();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            filePath = args.getString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH");
            fileName = args.getString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME");
            deleteFile = args.getBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false);
        }
    }

    @Override
    public void onDestroy() {
        hideHandler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }

    /**
     * Tells the user the document cannot be shown and closes the viewer with RESULT_CANCELED.
     */
    protected void showError(int messageId) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_LONG).show();
        ((BaseActivity) getActivity()).finishCanceled();
    }

    /**
     * Shows the action bar when hidden (and schedules its hiding), hides it when shown.
     */
    protected void toggleLoading() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (actionBar.isShowing()) {
            hideHandler.removeCallbacks(hideRunnable);
            actionBar.hide();
        } else {
            actionBar.show();
            scheduleHide();
        }
    }

    /**
     * Hides the action bar after HIDE_DELAY_MS; a later call restarts the delay.
     */
    protected void scheduleHide() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    private ActionBar getActionBar() {
        if (!(getActivity() instanceof AppCompatActivity)) {
            return null;
        }
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
