/*
 * Plays an encrypted audio or video file by decrypting it into an app-private copy named "temp."
 * plus the file's extension, then pointing a VideoView at that copy. The lifecycle drives it:
 * onCreateView removes any leftover copy, onResume calls startPlayback, onPause saves the position
 * and pauses, and onDestroy deletes the copy. startPlayback either resumes a file already loaded
 * or decrypts it while a loading dialog is shown. onPrepared then closes the dialog and starts
 * playback. Media errors close the dialog and show an error instead.
 */
package ch.soltelin.sense;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import ch.soltelin.sense.android.documentviewer.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Plays a media file by decrypting it into a private temporary copy named "temp." plus fileExtension.
 * That copy is deleted in a(...) and in B().
 */
public class VideoFragment extends BaseViewerFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnTouchListener {

    private VideoView videoView;
    private MediaController mediaController;
    /**
     * Milliseconds into playback, saved by pausePlayback and used by startPlayback to resume at
     * the same place.
     */
    private int seekPosition;
    private File file;
    private ProgressDialog progressDialog;
    /**
     * Holds the application context, so the copy can still be deleted in onDestroy.
     */
    private Context context;
    /**
     * The extension taken from the file name. It names the temporary copy, so the same name is
     * built in every place that writes, plays or deletes it.
     */
    private String fileExtension;
    private Handler handler = new Handler();
    /**
     * While posted, this runnable posts itself again every 5000 ms; onPrepared starts the cycle,
     * and pausePlayback and onError remove it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(progressUpdater, 5 * 1000);
        }
    };

    public VideoFragment() {
        // required empty constructor
    }

    /**
     * The three values go into the argument bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static VideoFragment newInstance(String filePath, String fileName, boolean deleteFile) {
        VideoFragment fragment = new VideoFragment();

        Bundle args = new Bundle();
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", filePath);
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
        args.putBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", deleteFile);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewerResources.layout.documentviewer_fragment_display_video, container, false);
        file = new File(filePath);
        context = getActivity().getApplicationContext();
        fileExtension = FilenameUtils.getExtension(fileName);
        // Deletes any copy left from an earlier run before a new one is written.
        deleteTempFile(context, "temp." + fileExtension);
        videoView = (VideoView) view.findViewById(ViewerResources.id.sense_video_view);
        // Audio files get a background image.
        if (FileTypeDetector.getFileType(fileName) == FileTypeDetector.FileType.AUDIO) {
            videoView.setBackgroundResource(ViewerResources.drawable.documentviewer_audio_background);
        }
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        startPlayback();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        pausePlayback();
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override

    public void onDestroy() {
        deleteTempFile(context, "temp." + fileExtension);
        super.onDestroy();
    }

    /**
     * Checks if mediacontroller exists, and plays the video if it exists, or else loads the video file.
     * Informs the activity if the video file could not be found.
     */
    private void startPlayback() {
        // A non-null controller means the copy was already decrypted and loaded, so only seeking
        // and starting are needed.
        if (mediaController != null && !videoView.isPlaying()) {
            videoView.seekTo(seekPosition);
            videoView.start();
        } else if (!file.exists()) {
            ((BaseActivity)getActivity()).finishCanceled();
        } else {
            // The dialog stays up until onPrepared or onError dismisses it, or the user cancels
            // it.
            showLoadingDialog();
            EncryptedFileInputStream decryption = null;
            FileOutputStream writer = null;
            try {
                // Creating the controller first is what lets later calls to startPlayback take the
                // resume branch.
                mediaController = new MediaController(getActivity());
                mediaController.setAnchorView(videoView);
                decryption = new EncryptedFileInputStream(file.getAbsolutePath(), ((BaseActivity)getActivity()).getCore().getSenseContext());
                // MODE_PRIVATE keeps the copy readable only by this app and replaces any existing
                // file with the same name.
                writer = context.openFileOutput("temp." + fileExtension, Context.MODE_PRIVATE);
                byte[] data = new byte[4096];
                int count;
                // Copies in 4096-byte chunks, writing only the count bytes each read returned,
                // until read returns -1.
                while ((count = decryption.read(data)) != -1){
                    writer.write(data,0,count);
                }
                // The streams are closed before setVideoPath so the player reads the fully written
                // copy. The finally block still closes them if the copy throws.
                decryption.close();
                writer.close();
                videoView.setMediaController(mediaController);
                // Builds the same path that openFileOutput wrote to: the files directory, then
                // "/temp." plus fileExtension.
                videoView.setVideoPath(context.getFilesDir() + "/temp." + fileExtension);
            } catch (Exception e) {
                // On any failure, the dialog is dismissed and the activity finishes as canceled.
                logger.error("Error opening video file : {}", e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ((BaseActivity)getActivity()).finishCanceled();
            } finally {
                IOUtils.closeQuietly(decryption);
                IOUtils.closeQuietly(writer);
            }

            // The listeners are set after the try block, so they are attached even when loading
            // failed.
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnTouchListener(this);
        }
    }

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(getActivity());
        // The title is set only when the file name is not blank; the message and spinner show in
        // all cases.
        if (!StringUtils.isBlank(fileName)) {
            progressDialog.setTitle(fileName);
        }
        progressDialog.setMessage(getString(ViewerResources.string.documentviewer_open_file_loading));
        progressDialog.setIndeterminate(true);
        // Cancelling by back or an outside touch closes the dialog and finishes the activity as
        // OK.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                ((BaseActivity)getActivity()).finishOk();
            }
        });
        progressDialog.show();
    }

    /**
     * Persists the seek position and pauses the video playback and stops updating the progress to the handler.
     */
    private void pausePlayback() {
        // The position is saved only while playing, so pausing twice keeps the first saved
        // position.
        if (videoView != null && videoView.isPlaying()) {
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        // Stops the five-second repost cycle.
        handler.removeCallbacks(progressUpdater);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs once the player has loaded the copy: it closes the dialog, starts playback, shows
        // the controls and starts the repost cycle.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        scheduleHide();
        videoView.start();
        mediaController.show();
        handler.postDelayed(progressUpdater, 5 * 1000);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Stops the repost cycle and releases the player only if it is still playing.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.release();
        }
        showError(ViewerResources.string.documentviewer_error_file_not_supported);
        // Returning true marks the error as handled, so the VideoView shows no default error
        // dialog and the completion listener is not called.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Rewinds to the start and shows the controls, so the user can play again.
        videoView.seekTo(0);
        toggleLoading();
        mediaController.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        toggleLoading();
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private void deleteTempFile(Context context, String name) {
        // The null check covers onDestroy running before onCreateView set the context.
        // Context.deleteFile removes the named file from the app's private files directory.
        if (context != null && !"".equals(name)) {
            context.deleteFile(name);
        }
    }

}
