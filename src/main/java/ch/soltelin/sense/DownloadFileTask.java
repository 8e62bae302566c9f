/*
 * Downloads the file at a URL through the SENSE proxy on a background thread, writes it encrypted
 * into a temporary file, and hands that file to a STORE_FILE or DISPLAY_DOCUMENT service request.
 * onPreExecute shows a progress dialog whose button cancels the task, and doInBackground returns
 * the temp file's name or null. AsyncTask then calls onPostExecute, which opens the file or
 * reports the failure, or onCancelled, which deletes the file. The downloadedFile, fileBaseName
 * and fileExtension fields are set in the background and read on the UI thread afterwards.
 */
package ch.soltelin.sense;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.auth.AuthScope;
import cz.msebera.android.httpclient.auth.UsernamePasswordCredentials;
import cz.msebera.android.httpclient.client.CredentialsProvider;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.BasicCredentialsProvider;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.ssl.SSLContexts;
import cz.msebera.android.httpclient.ssl.TrustStrategy;

import ch.soltelin.sense.BrowserContract.BrowserHost;

public class DownloadFileTask extends AsyncTask<String, Integer, String> {

    private final Logger logger = LoggerFactory.getLogger(DownloadFileTask.class);

    private ProgressDialog progressDialog;
    private final BrowserHost host;
    private final ClientRegistry.SenseClient sense;
    /**
     * Chooses the service action in openDownloadedFile: true stores the file, false displays it.
     */
    private final boolean storeFile;
    /**
     * Assigned only after the response status is accepted; it stays null on earlier failures,
     * which deleteTempFile and the storage error path check for.
     */
    private File downloadedFile;
    private String fileBaseName;
    private String fileExtension;

    public DownloadFileTask(BrowserHost host, ClientRegistry.SenseClient sense, boolean storeFile) {
        this.host = host;
        this.sense = sense;
        this.storeFile = storeFile;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(host.getContext());
        progressDialog.setMessage(sense.getSenseContext().getString(R.string.browser_download_file));
        progressDialog.setIndeterminate(false);
        // The dialog cannot be dismissed by back or by touching outside, so the negative button is
        // the only way to cancel from the UI; cancel(true) also interrupts the background thread.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, sense.getSenseContext().getString(R.string.browser_common_action_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(true);
                    }
                });
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... sUrl) {
        HttpResponse response;
        CloseableHttpClient httpClient = null;
        String url = sUrl[0];

        try {
            ProxyClient proxyClient = sense.getSettings();
            // Proxy host, port and credentials come from the SENSE settings, and the AuthScope
            // limits the credentials to that same host and port.
            final InetSocketAddress proxyAddress = (InetSocketAddress) proxyClient.getProxy().address();
            CredentialsProvider credsProvider = new BasicCredentialsProvider();
            credsProvider.setCredentials(new AuthScope(proxyAddress.getHostName(), proxyAddress.getPort()),
                    new UsernamePasswordCredentials(proxyClient.getCredentials().getUserName(), new String(proxyClient.getCredentials().getPassword())));

            SSLContext sslContext = SSLContexts.custom()
                    .loadTrustMaterial(null, (TrustStrategy) null)
                    .build();

            httpClient = HttpClients.custom()
                    .setProxy(new HttpHost(proxyAddress.getHostName(), proxyAddress.getPort()))
                    .setDefaultCredentialsProvider(credsProvider)
                    .setSSLContext(sslContext)
                    .build();
            response = httpClient.execute(new HttpGet(url));
        } catch (IOException e) {
            logger.error("Error while downloading file", e);
            // Closes the client that was built before execute failed; in the SSL branch below the
            // client was never built, so there is nothing to close.
            IOUtils.closeQuietly(httpClient);
            return null;
        } catch (NoSuchAlgorithmException|KeyStoreException|KeyManagementException ex) {
            logger.error("Unexpected error while configuring SSL Context");
            return null;
        }

        try {
            int status = response.getStatusLine().getStatusCode();
            // Only 2xx counts as success: 200 or 204 continue, while 301 or 404 return null, which
            // the UI thread reports as a download error.
            if (status < 200 || status >= 300) {
                logger.error("Unexpected HTTP status while downloading file: {}", status);
                return null;
            }
            // Names come from the URL's last path segment: for .../docs/report.pdf the base is
            // report and the extension pdf, so the temp file gets prefix temp and suffix .pdf and
            // the display name is report.pdf; with no extension the suffix is just a dot.
            fileBaseName = FilenameUtils.getBaseName(sUrl[0]);
            fileExtension = FilenameUtils.getExtension(sUrl[0]);
            downloadedFile = sense.getSenseContext().createTempFile("temp", "." + fileExtension);

            // Both streams are closed even if the copy fails, so the partial file can be deleted
            // in the catch below.
            try (EncryptedFileOutputStream output = new EncryptedFileOutputStream(downloadedFile, sense.getSenseContext());
                 InputStream input = response.getEntity().getContent()) {
                IOUtils.copy(input, output);
            }

            // Only the name is returned; openDownloadedFile treats it as a success flag and reads
            // the full path from downloadedFile.
            return downloadedFile.getName();

        } catch (IOException e) {
            logger.error("Error storing downloaded data in temporary file", e);
            if (downloadedFile != null) {
                downloadedFile.delete();
            }
            return null;
        } finally {
            // Runs on every path after execute succeeded, including the non-2xx return.
            IOUtils.closeQuietly(httpClient);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        openDownloadedFile(result);
    }

    @Override
    protected void onCancelled(String temporaryFileName) {
        deleteTempFile(temporaryFileName);
    }

    protected void openDownloadedFile(String tempFileName) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (StringUtils.isNotBlank(tempFileName)) {
            Intent intent = new Intent();
            // The receiving service gets the file path and a name rebuilt from base and extension;
            // both actions use request code 1.
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", downloadedFile.getAbsolutePath());
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileBaseName + "." + fileExtension);
            intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);
            if (storeFile) {
                intent.setAction("ch.soltelin.sense.android.core.action.STORE_FILE");
                sense.getIntentLauncher().startServiceForResult(intent, 1);
            } else {
                intent.setAction("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
                sense.getIntentLauncher().startServiceForResult(intent, 1);
            }
        } else {
            Toast.makeText(sense.getSenseContext(), sense.getSenseContext().getString(R.string.browser_download_error), Toast.LENGTH_SHORT).show();
        }
    }

    protected void deleteTempFile(String tempFileName) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null name means doInBackground produced no file to keep, and the exists check covers a
        // file that was already removed.
        if (tempFileName != null && downloadedFile != null && downloadedFile.exists()) {
            downloadedFile.delete();
        }
    }
}
