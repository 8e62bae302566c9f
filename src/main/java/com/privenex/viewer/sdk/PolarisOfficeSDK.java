/*
 * Exposes a document viewer as a thin facade over one ViewerManager. The constructor creates the
 * manager and hands it mHandler. Each POSDK_ method forwards to the matching manager call after a
 * null check. Events reported later come back as Messages on mHandler, which maps each message
 * code to a PolarisOfficeSDKListener callback. The context, listener and manager are set only in
 * the constructor and never reassigned here, and getView supplies the View the host embeds.
 */
package com.privenex.viewer.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.privenex.viewer.ViewerManager;
import com.privenex.viewer.holder.FileHolder;
import com.privenex.viewer.util.FileUtil;

public class PolarisOfficeSDK {
	
	private Context mContext						= null;
	/**
	 * May be null; every handler case checks it first, so events are silently dropped when no
	 * listener was given.
	 */
	private PolarisOfficeSDKListener mListener		= null;
	private ViewerManager mViewerManager			= null;
	
	public PolarisOfficeSDK(Context context, PolarisOfficeSDKListener listener) {
		mContext 	= context;
		mListener 	= listener;
		
		// Field initializers, including mHandler declared further down, run before this
		// constructor body, so the manager always receives a non-null handler.
		if(mViewerManager == null)
			mViewerManager = new ViewerManager(mContext, mHandler);
	}
	
	public View getView(){
		// Returns null only when no manager exists; otherwise whatever view the manager supplies.
		if (mViewerManager == null)
			return null;
		
		return mViewerManager.getView();
	}
	
	/**
	 *	document open
	 */
	public boolean POSDK_Open(String sFilePath, byte[] pBuffer) {
		// A null or empty path fails at once, without touching the manager.
		if (mViewerManager == null || TextUtils.isEmpty(sFilePath))
			return false;
		
		FileHolder holder = new FileHolder();
		// Without a buffer, only the path is set and the name is taken from it by
		// FileUtil.getFileName; with a buffer, the whole path string serves as both name and path,
		// and the bytes go into fileData.
		if(pBuffer == null) {
			holder.fileName = FileUtil.getFileName(sFilePath);
			holder.filePath = sFilePath;
		} else {
			holder.fileName = sFilePath;
			holder.filePath = sFilePath;
			holder.fileData = pBuffer;
		}
		
		// When licensing is on, checkLicense is called instead of openFile and its result is
		// returned; openFile is not called from here in that case.
		if (mViewerManager.useLicense()) {
			return mViewerManager.checkLicense(holder);
		} else {
			return mViewerManager.openFile(holder);
		}
	}
	
	/**
	 *	document close
	 */
	public void POSDK_Close() {
		if (mViewerManager != null)
			mViewerManager.closeFile();
	}
	
	/**
	 *	sdk close
	 */
	public void POSDK_Finalize() {
		if (mViewerManager != null)
			mViewerManager.finalizeViewer();
	}
	
	public boolean POSDK_onBackPressed() {
		if (mViewerManager == null)
			return false;
		
		return mViewerManager.onBackPressed();
	}
	
	/**
	 *	page mode
	 */
	public void POSDK_PageMode(boolean bIsSinglePageMode) {
		// The flag is inverted: passing true for single-page sets continuous to false.
		if (mViewerManager != null)
			mViewerManager.setContinuous(!bIsSinglePageMode);
	}
	
	public boolean POSDK_OpenEx(int nType, String filePath) {
		if (mViewerManager == null)
			return false;
		
		return mViewerManager.openFileEx(nType, filePath);
	}
	
	public void POSDK_SetViewMode(int nViewMode) {
		if (mViewerManager != null)
			mViewerManager.setViewMode(nViewMode);
	}
	
	public int POSDK_GetViewMode() {
		if (mViewerManager != null)
			return mViewerManager.getViewMode();
		
		// -1 signals that no manager exists and lies outside the ViewMode constants 0 to 4.
		return -1;
	}
	
	public PolarisOfficeSDK_SCREEN_INFO POSDK_GetScreenInfo() {
		if (mViewerManager != null)
			return mViewerManager.GetScreenInfo();
		
		return null;
	}
	
	public PolarisOfficeSDK_PAGE_INFO POSDK_GetPageInfo() {
		if (mViewerManager != null)
			return mViewerManager.GetPageInfo();
		
		return null;
	}
	
	public String[] POSDK_GetSheetName() {
		if (mViewerManager != null)
			return mViewerManager.GetSheetName();
		
		return null;
	}
	
	public void POSDK_MovePage(int nPageIndex) {
		if (mViewerManager != null)
			mViewerManager.MovePage(nPageIndex);
	}
	
	public void POSDK_GetThumbnail(int nPageIndex, int nWidth, int nHeight) {
		// The page index moves from the first argument to the last when passed on.
		if (mViewerManager != null)
			mViewerManager.GetThumbnail(nWidth, nHeight, nPageIndex);
	}
	
	public void POSDK_SearchStart(String sSearchText, boolean bCaseSensitive, boolean bWholeWord, boolean bBackward, boolean bWrap) {
		if (mViewerManager != null)
			mViewerManager.SearchStart(sSearchText, bCaseSensitive, bWholeWord, bBackward, bWrap);
	}
	
	public void POSDK_SearchStop() {
		if (mViewerManager != null)
			mViewerManager.SearchStop();
	}
	
	public String POSDK_GetSlideNoteContents(int nSlideIndex) {
		if (mViewerManager != null)
			return mViewerManager.GetSlideNoteContents(nSlideIndex);
		
		return null;
	}
	
	public void POSDK_SlideShow(boolean bStart, int nStartSlideIndex, int nTotalSlideCount) {
		if (mViewerManager == null)
			return;
		
		// When stopping, both slide numbers are ignored.
		if(bStart) 
			mViewerManager.StartSlideShow(nStartSlideIndex, nTotalSlideCount);
		else
			mViewerManager.StopSlideShow();
	}
    
	/**
	 * 	sdk event handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the Looper of the thread that constructs this
			// object, so callbacks run on that thread; constructing it on a thread without a
			// Looper throws.
			switch (msg.what) {
				// Each case forwards only when a listener is set; where a callback takes an int,
				// it comes from msg.arg1.
				case 536870912:
				{
					if (mListener != null)
						mListener.POSDK_OnLoadComplete();
					break;	
				}

				case 536870913:
				{
					if (mListener != null)
						mListener.POSDK_OnLoadFail(msg.arg1);
					break;	
				}

				// The two password codes share one callback and differ only in the PO_PROTECT_TYPE
				// value passed.
				case 536870914:
				{
					if (mListener != null)
						mListener.POSDK_OnLoadPassword(PolarisOfficeSDK_Type.PO_PROTECT_TYPE.READ);
					break;	
				}

				case 536870915:
				{
					if (mListener != null)
						mListener.POSDK_OnLoadPassword(PolarisOfficeSDK_Type.PO_PROTECT_TYPE.WRITE);
					break;	
				}

				case 536870916:
				{
					if (mListener != null)
						mListener.POSDK_OnTotalLoadComplete();
					break;	
				}
				
				case 536870917:
				{
					if (mListener != null)
						mListener.POSDK_OnTerminate();
					break;	
				}

				case 536870919:
				{
					if (mListener != null)
						mListener.POSDK_OnPageMove(msg.arg1);
					break;	
				}

				case 536870918:
				{
					if (mListener != null)
						mListener.POSDK_OnCloseDoc();
					break;	
				}

				case 536870921:
				{
					if (mListener != null)
						mListener.POSDK_OnDocViewMode(msg.arg1);
					break;	
				}

				case 536870922:
				{
					if (mListener != null)
						mListener.POSDK_OnDocViewTouch();
					break;	
				}

				case 536870923:
				{
					if (mListener != null)
						mListener.POSDK_OnSearch(msg.arg1);
					break;	
				}

				case 536870925:
				{
					if (mListener != null)
						mListener.POSDK_OnLicenseCheckFail(msg.arg1);
					break;	
				}

				case 536870926:
				{
					// msg.obj is cast to Bitmap without a check, so whoever posts this code must
					// put a Bitmap or null there.
					if (mListener != null)
						mListener.POSDK_OnThumbnail(msg.arg1, (Bitmap)msg.obj);
					break;	
				}
				
				case 536870928:
				{
					// The instanceof test drops the message when obj is null or of another type,
					// so this cast cannot fail.
					if (mListener != null && msg.obj instanceof PolarisOfficeSDK_VIDEO_INFO) 
					{
						PolarisOfficeSDK_VIDEO_INFO videoInfo = (PolarisOfficeSDK_VIDEO_INFO)msg.obj;
						mListener.POSDK_OnVideoClip(videoInfo.sVideoPath, videoInfo.rcVideo);
					}
					break;	
				}

				// events that are not forwarded to the listener
				case 805306368:
				// Listing these codes has the same effect as leaving them out: the switch has no
				// default, so unknown codes are ignored too.
				case 1073741827:
				case 268435463:
				case 268435464:
				case 536870920:
				case 536870924:
				case 536870927:
				case 536870930:
				case 536870931:
				{
					break;	
				}
			}
		}
	};
}
