/*
 * Downloads an APK from a URL on a background thread while a percentage progress dialog is shown,
 * then hands the file to the system package installer. onPreExecute shows the dialog,
 * doInBackground streams the body into a fixed file under the service's files directory, and
 * onProgressUpdate moves the bar. onPostExecute dismisses the dialog and either starts the install
 * or shows an error toast, then closes the service session and finishes the activity. The dialog's
 * install-later button does the cancel, session close and finish itself.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadUpdateTask extends AsyncTask<String, Integer, File> {

    private final Logger logger = LoggerFactory.getLogger(DownloadUpdateTask.class);

    private static final String TAG = "ch.soltelin.sense.qw";

    private final ProgressDialog progressDialog;
    /**
     * The activity is held weakly so the running task does not keep it alive. get() can return
     * null once it has been collected, which isActivityAlive checks for.
     */
    private final WeakReference<Activity> activityRef;
    private final WorkspaceCoreService service;

    public DownloadUpdateTask(final Activity activity, final WorkspaceCoreService service) {
        super();
        this.activityRef = new WeakReference<>(activity);
        // The dialog is built in the constructor with the activity as its context, so it belongs
        // to the activity passed here.
        this.progressDialog = new ProgressDialog(activity);
        this.service = service;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(service.getString(CoreResources.Strings.sense_core_label_update_downloading_file));
        // Install later calls cancel(true), which interrupts the worker thread. AsyncTask then
        // skips onPostExecute, so the session close and activity finish must happen here instead.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, service.getText(CoreResources.Strings.sense_core_label_update_button_install_later), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadUpdateTask.this.cancel(true);
                service.closeSession();
                progressDialog.dismiss();
                activityRef.get().finish();
            }
        });
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A null format hides the "current/max" number text, leaving only the percentage.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setIndeterminate(false);
        // The maximum is 100 because downloadFile publishes percentages, not byte counts.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... downloadUrls) {
        File downloadedFile = null;
        // Only the first URL is used; any further arguments are ignored.
        String downloadUrl = downloadUrls[0];
        logger.debug("Downloading update from URL {}", downloadUrl);
        try {
            downloadedFile = downloadFile(downloadUrl);
        } catch (InterruptedIOException e) {
            logger.debug("Download cancelled by the user");
        } catch (IOException | NullPointerException e) {
            logger.error("Error while downloading application update", e);
        }

        return downloadedFile;
    }

    private File downloadFile(final String downloadUrl) throws IOException, NullPointerException {

        // Publish message that download starts
        publishProgress(0);

        // Create Connection
        URL url = new URL(downloadUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setDoOutput(false);

        // Each server config entry becomes a request header. A key equal to Accept-Charset
        // replaces the value set above, because setRequestProperty overwrites.
        for (Map.Entry<String, String> configEntry : service.getServerConfig().entrySet()) {
            connection.setRequestProperty(configEntry.getKey(), configEntry.getValue());
        }

        connection.connect();


        // Create download file
        File appfilesDir = service.getFilesDir();
        File updatesDir = new File(appfilesDir, "updates/");

        if (updatesDir.exists() == false) {
            updatesDir.mkdirs();
        }

        // The file name is fixed, and FileOutputStream truncates by default. Each download
        // therefore overwrites the previous one.
        File file = new File(updatesDir, "application-update-tmp.apk");

        FileOutputStream fileOutput = new FileOutputStream(file);
        InputStream inputStream = null;
        try {

            // Stream used for reading the data from the internet
            inputStream = connection.getInputStream();

            // this is the total size of the file which we are downloading
            int totalSize = connection.getContentLength();

            // create a buffer...
            byte[] buffer = new byte[4096];
            int bufferLength;
            long downloadedSize = 0;
            // The loop reads up to 4096 bytes at a time until read returns -1 at end of stream.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                // Cancellation is checked once per chunk. Returning null here still runs the
                // finally block, which releases the stream and connection.
                if (isCancelled()) {
                    logger.debug("Update Download cancelled by user");
                    fileOutput.close();
                    return null;
                }
                downloadedSize += bufferLength;
                // update the progressbar //
                if (totalSize > 0) {
                    // The arithmetic is done in long so that downloadedSize*100 cannot overflow
                    // int for files above about 21 MB. For example, 2048 bytes of 8192 gives
                    // 2048*100/8192 = 25.
                    publishProgress((int) (downloadedSize * 100 / totalSize));
                }
                fileOutput.write(buffer, 0, bufferLength);
            }

            fileOutput.close();

            // Return the file on success.
            return file;
        } finally {
            // The finally block closes the output, input and connection on every path, including
            // exceptions thrown by connect or read.
            fileOutput.close();
            if (inputStream != null) {
                inputStream.close();
            }
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The title is set again on every update, including the initial publishProgress(0).
        progressDialog.setTitle(service.getString(CoreResources.Strings.sense_core_label_update_downloading_file));
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(File downloadedFile) {
        progressDialog.dismiss();

        // There are three outcomes: cancelled (nothing shown), finished with a file (install), or
        // finished with null (error toast).
        if (isCancelled() == false && downloadedFile != null) {
            // download was not cancelled by user
            // and was successful
            final Context context = activityRef.get();
            logger.debug("Update successfully downloaded. Launching installation");
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Uri apkUri;
            // Before Android N, the installer reads a plain file URI, so the folder is made
            // world-executable and the file world-readable for it to open. From N on, a
            // FileProvider content URI with the authority packageName + ".FileProvider" and a read
            // grant is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                downloadedFile.getParentFile().setExecutable(true, false);
                downloadedFile.setReadable(true, false);
                apkUri = Uri.fromFile(downloadedFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", downloadedFile);
                // setFlags replaces all flags, so on N and above only the read grant is set. No
                // new-task flag is added because the context is an activity.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else if (isCancelled() == false && downloadedFile == null) {
            // download was not cancelled but something went wrong
            if (isActivityAlive()) {
                Toast.makeText(activityRef.get(), service.getString(CoreResources.Strings.sense_core_label_update_error), Toast.LENGTH_LONG).show();
            }
        }
        // The session is closed for both the success and error outcomes. The activity is then
        // finished only if it still exists and is not already finishing.
        service.closeSession();

        if (isActivityAlive()) {
            activityRef.get().finish();
        }
    }

    /**
     * This returns true only when the activity has not been collected and is not finishing.
     */
    private boolean isActivityAlive() {
        Activity activity = activityRef.get();
        return activity != null && !activity.isFinishing();
    }
}
