package ch.soltelin.sense;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ch.soltelin.sense.android.documentviewer.activity.BaseActivity;

import com.privenex.viewer.sdk.PolarisOfficeSDK;
import com.privenex.viewer.sdk.PolarisOfficeSDKListener;
import com.privenex.viewer.sdk.PolarisOfficeSDK_PAGE_INFO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an office, PDF or text document with the office viewer SDK. The file is stored
 * encrypted, so it is decrypted into memory and opened from there under its own name (the name's
 * extension gives the document type).
 */
public class DocumentViewerFragment extends BaseViewerFragment implements PolarisOfficeSDKListener {

    private PolarisOfficeSDK sdk;

    public DocumentViewerFragment() {
        // required empty constructor
    }

    public static DocumentViewerFragment newInstance(String filePath, String fileName, boolean deleteFile) {
        DocumentViewerFragment fragment = new DocumentViewerFragment();

        Bundle args = new Bundle();
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", filePath);
        args.putString("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", fileName);
        args.putBoolean("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", deleteFile);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        // the viewer needs the activity itself as its context
        sdk = new PolarisOfficeSDK(getActivity(), this);
        view.addView(sdk.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        byte[] data;
        try {
            data = readDecrypted();
        } catch (IOException e) {
            logger.error("Error reading document file : {}", e);
            showError(R.string.documentviewer_error_file_not_supported);
            return;
        }
        if (!sdk.POSDK_Open(fileName, data)) {
            logger.warn("Document type of {} not supported", fileName);
            showError(R.string.documentviewer_error_file_not_supported);
        }
    }

    @Override
    public void onDestroyView() {
        if (sdk != null) {
            sdk.POSDK_Close();
            sdk.POSDK_Finalize();
            sdk = null;
        }
        super.onDestroyView();
    }

    private byte[] readDecrypted() throws IOException {
        SenseContext senseContext = ((BaseActivity) getActivity()).getCore().getSenseContext();
        InputStream in = new EncryptedFileInputStream(filePath, senseContext);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public void POSDK_OnLoadComplete() {
        logger.debug("Document {} loaded", fileName);
    }

    @Override
    public void POSDK_OnLoadFail(int nReason) {
        logger.warn("Document {} could not be loaded : {}", fileName, nReason);
        showError(R.string.documentviewer_error_file_not_supported);
    }

    @Override
    public void POSDK_OnLoadPassword(int nPasswordType) {
        // password protected documents are not opened
        logger.warn("Document {} is password protected", fileName);
        showError(R.string.documentviewer_error_file_not_supported);
    }

    @Override
    public void POSDK_OnTotalLoadComplete() {
        showPageInfo();
    }

    @Override
    public void POSDK_OnTerminate() {
        logger.debug("Viewer terminated");
    }

    @Override
    public void POSDK_OnPageMove(int nPageIndex) {
        showPageInfo();
    }

    @Override
    public void POSDK_OnCloseDoc() {
        logger.debug("Document {} closed", fileName);
    }

    @Override
    public void POSDK_OnDocViewMode(int nViewMode) {
    }

    @Override
    public void POSDK_OnDocViewTouch() {
        toggleLoading();
    }

    @Override
    public void POSDK_OnSearch(int nResult) {
    }

    @Override
    public void POSDK_OnLicenseCheckFail(int nReason) {
        logger.warn("Viewer licence check failed : {}", nReason);
        showError(R.string.documentviewer_error_file_not_supported);
    }

    @Override
    public void POSDK_OnThumbnail(int nPageIndex, Bitmap thumbImg) {
    }

    @Override
    public void POSDK_OnVideoClip(String sPath, Rect ClipRect) {
    }

    /**
     * The document's name in the action bar's title, the current page and page count in its
     * subtitle, e.g. "2 / 7".
     */
    private void showPageInfo() {
        if (sdk == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        PolarisOfficeSDK_PAGE_INFO pageInfo = sdk.POSDK_GetPageInfo();
        if (actionBar != null && pageInfo != null) {
            actionBar.setTitle(fileName);
            actionBar.setSubtitle(pageInfo.nCurrentPage + " / " + pageInfo.nTotalPage);
        }
    }
}
