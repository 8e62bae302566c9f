/*
 * Holds process-wide SDK settings behind a lazily created singleton: the secure-file
 * implementation, font list, temp and clipboard paths, and a library name. B2BConfig reads these
 * through getInstance on every call. releaseInstance drops the instance, so the next getInstance
 * starts with null fields. The exception is mDownloadSO, which is static and keeps its value.
 */
package com.privenex.office.sdkapi;

import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.viewer.util.Debug;

public class InterfaceManager {

    /**< @brief Singleton */
    private static InterfaceManager sThis = null;
    private String mClipboardPath = null;
    private String mTempPath = null;
    private String[] mFontList;
    private static String mDownloadSO = null;

    private ISecureFile mISecureFile;   /**< customer's security lib interface (API) */

    private InterfaceManager() {

    }

    public static InterfaceManager getInstance() {

        if ( sThis == null )
            sThis = new InterfaceManager();
        return sThis;
    }

    /**
     * Also clears the secure-file reference on the old instance, so a caller still holding that
     * object no longer reaches the implementation. Its other fields stay as they were.
     */
    public void releaseInstance() {
        if ( sThis != null )
            sThis.mISecureFile = null;

        sThis = null;
    }

    public void setISecureFileIMP(ISecureFile iSecureFile) {
        this.mISecureFile = iSecureFile;
    }

    public boolean isISecureFile() {
        return mISecureFile != null;
    }

    public ISecureFile getISecureFileIMP() {
        return mISecureFile;
    }

    public String getDownloadSO() {
        Debug.i("[Interface]","getDownloadSO mDownloadSO: "+ mDownloadSO);
        return mDownloadSO;
    }

    public void setDownloadSO(String aLibName) {
        Debug.i("[Interface]", "setDownloadSO aLibName : " + aLibName);
        mDownloadSO = aLibName;
        Debug.i("[Interface]", "setDownloadSO mDownloadSO : " + mDownloadSO);
    }

    public void setFonts(String[] fontList) {
        // A null or empty list is ignored and the previous list stays. Otherwise the elements are
        // copied into a new array, so later changes to the caller's array do not show up here.
        if(fontList == null || fontList.length <= 0)
            return;

        mFontList = new String[fontList.length];
        for(int n=0; n<fontList.length; n++)
            mFontList[n] = fontList[n];
    }

    public String[] getFonts() {
        // Returns a new copy each time, or null when nothing was set, so callers may change the
        // result without touching the stored list.
        if(mFontList == null || mFontList.length <= 0)
            return null;

        String[] _resultList = new String[mFontList.length];
        for(int n=0; n<mFontList.length; n++)
            _resultList[n] = mFontList[n];

        return _resultList;
    }

    /**
     * The key is not kept here; it goes straight to the OfficeLicenseManager singleton.
     */
    public void setLicenseKey(String key) {
        OfficeLicenseManager.getInstance().setLicenseKey(key);
    }

    public String getTempPath() {
        return mTempPath;
    }

    public String getClipboardPath() {
        return mClipboardPath;
    }
}
