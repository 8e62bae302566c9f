/*
 * Builds the document viewer's screen and connects it to the native document engine. Opening a
 * file is asynchronous: `checkLicense` asks for a license, `OnLicenseCheckResult` calls
 * `openFile`, and the engine then answers through `OnLoadComplete` or `OnLoadFail`, which can
 * reopen through `openFileEx`. Engine callbacks and child-view events are turned into numeric
 * messages on the host `mHandler`, which is how the embedding app hears of loads, saves, page
 * moves, memos, links and thumbnails. Child views (action bar, page navigator, thumbnails) report
 * back through the private `mViewerHandler`. Slide shows switch drawing between a GL surface and
 * the document view through `mSlideShowHandler` and the two slide-show listeners. Most methods
 * share `mCurrentFileExtention`, `mViewMode`, `mCurrentPage` and `mCurrentFileInfo`, so a file
 * must be open before the engine calls mean anything.
 */
package com.privenex.viewer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.privenex.office.baseframe.EvViewerBaseView;
import com.privenex.office.baseframe.viewergestureproc.EvViewerGestureCallback;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.Utils;
import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.office.sdkapi.InterfaceManager;
import com.privenex.viewer.holder.FileHolder;
import com.privenex.viewer.holder.WaterMarkHolder;
import com.privenex.viewer.sdk.PolarisOfficeSDK_AUTOFILTER;
import com.privenex.viewer.sdk.PolarisOfficeSDK_MEMO;
import com.privenex.viewer.sdk.PolarisOfficeSDK_OBJECT;
import com.privenex.viewer.sdk.PolarisOfficeSDK_PAGE_INFO;
import com.privenex.viewer.sdk.PolarisOfficeSDK_SCREEN_INFO;
import com.privenex.viewer.sdk.PolarisOfficeSDK_VIDEO_INFO;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.slideshow.SlideShowGLRenderer;
import com.privenex.viewer.slideshow.SlideShowGLSurfaceView;
import com.privenex.viewer.util.Debug;
import com.privenex.viewer.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Receives every engine callback for the open document and drives both the built-in UI and the
 * host handler. The constant interfaces are implemented only to bring their names into scope; the
 * code below compares against literal numbers.
 */
public class ViewerManager implements
										EvViewerGestureCallback,
										EvViewerGestureCallback.msg,
										E.EV_BOOKMARK_EDITOR_MODE,
										E.EV_CLIPBOARD_MODE,			E.EV_DOCTYPE,
										E.EV_ERROR_CODE,				E.EV_FILE_LOAD_TYPE,
										E.EV_GUI_EVENT,					E.EV_HYPERLINK_TYPE,
										E.EV_MOVE_TYPE,					E.EV_PDF_PAGE_MODE_TYPE,
										E.EV_PROGRESS_TYPE,				E.EV_SCREENMODE_TYPE,
										E.EV_SCROLL_COMMAND_TYPE,		E.EV_SCROLL_FACTOR_TYPE,
										E.EV_SHEET_FIND_REPLACE,		E.EV_SHEET_HYPERLINK,
										E.EV_SLIDESHOW_PLAY_TYPE,		E.EV_VIEWMODE_TYPE,
										EvListener.ViewerListener,
										OfficeLicenseManager.LicenseListener
{
	/**
	 * Message codes for the private `mSlideShowHandler` only. They go to a separate `Handler`, so
	 * they never mix with the host or child-view codes.
	 */
	private static final int MSG_SHOW_NORMAL_VIEW = 1;
	private static final int MSG_SHOW_GL_VIEW = 2;
	private static final int MSG_NORMAL_VIEW_MODE = 3;
	private static final int MSG_GL_VIEW_MODE = 4;
	/**
	 * Used to inflate the layout, read display metrics and the current orientation, and start the
	 * external video activity.
	 */
	private Context mContext;
	/**
	 * Root view inflated in `initViewerManager` and returned by `getView`. Every child view is
	 * looked up inside it, so the host must attach this frame to see anything.
	 */
	private FrameLayout        mViewerFrame = null;

	/**
	 * Document surface. Whether it is created yet decides if `openFile` calls the engine at once
	 * or hands the path to this view to open later.
	 */
	private EvViewerBaseView    mDocView = null;
	private DrawingView         mDrawingView = null;
	private MemoView            mMemoView = null;
	private ProgressBar         mProgressBar = null;
	private ActionBarView		mActionBar;
	private PageNaviBar			mPageNavi;
	private ExcelSheetTab		mExcelSheetTab;
	private ViewerToolBar		mViewerToolBar;
	/**
	 * Close button for the slide show. It is assigned only when `B2BConfig.useSlideShow()` is on,
	 * and stays null otherwise.
	 */
	private ImageView					mSlideShowClose;
	/**
	 * GL surface that plays slide transitions. It is present only with the slide-show option;
	 * `m_bIsUseGLES` says whether it or `mDocView` is currently showing slide content.
	 */
	private SlideShowGLSurfaceView	mSlideGLImage;
	/**
	 * Overlay frame and player for embedded slide videos. Both are looked up only when
	 * `useSlideVideoPlay` is on.
	 */
	private RelativeLayout		mVideoFrame;
	private VideoView			mVideoView;

	private EvInterface         mEvInterface = null;

	/**
	 * Last page number reported through `OnPageMove`, compared with the engine's 1-based
	 * `nCurPage`. `OnDrawBitmap` uses the mismatch to catch page changes that arrived without a
	 * move callback.
	 */
	private int					mCurrentPage;
	/**
	 * Current viewer mode. 0 is normal and 4 is the thumbnail grid; back press returns modes 1 to
	 * 3 to 0, and modes 2 and 3 also notify the host when entered.
	 */
	private int                 mViewMode = 0;

	/**
	 * Static, so one lock is shared by every instance. It guards the check-and-clear of
	 * `m_bChangeScreenForSlideShow`.
	 */
	private static Object mClickLock = new Object();
	/**
	 * File being opened or shown; null means nothing is open. It is set by `checkLicense` and
	 * `openFile`, and cleared by `closeFile`.
	 */
	private FileHolder          mCurrentFileInfo = null;
	/**
	 * 255 marks "no accepted file type". `openFile` rejects it, and `closeFile` restores it so
	 * type checks fail after closing.
	 */
	private int                 mCurrentFileExtention = 255;
	/**
	 * Starts as landscape, so in landscape the first `setOrientationMode(true)` does nothing,
	 * while in portrait the first call applies portrait.
	 */
	private boolean             mOrientationLandScape = true;
	/**
	 * Slide-show range, 1-based and checked in `StartSlideShow`. Only the start page is handed to
	 * the engine, through the renderer listener's `onStart`.
	 */
	private int                 mSlideShowStartPage;
	private int                 mSlideShowEndPage;

	/**
	 * Watermark request saved by `setWaterMark`. It reaches the engine only at the next load
	 * progress start, in `applyWaterMark`.
	 */
	private boolean             mIsWaterMark = false;
	private WaterMarkHolder     mWaterMarkInfo = null;
	/**
	 * True while the engine saves. `onBackPressed` does nothing in normal mode while it is set.
	 */
	private boolean             mIsSaving = false;

	/**
	 * Host handler that receives every outward notification as a numeric `what` code, with details
	 * in `arg1`, `arg2` or `obj`.
	 */
	private Handler             mHandler = null;
	/**
	 * Last message handled by `mViewerHandler`. It also serves as that handler's lock object.
	 */
	private Message             msg = null;
	/**
	 * Read password saved by `openFileEx` type 1, then passed as read info on every later
	 * `IOpenEx` call, including type 2 reopens.
	 */
	private String				mDocReadInfo = null;
	/**
	 * Thumbnail API state. `GetThumbnail` raises the flag, `GetPrintBitmap` allocates
	 * `mThumbnailAPI` for the engine to draw into, and `OnPrintCompleted` delivers it and lowers
	 * the flag.
	 */
	private boolean				mIsThumbnailAPI = false;
	/**
	 * Page last requested by the thumbnail manager. `GetPrintBitmap` and `OnPrintCompleted` use it
	 * in mode 4 to know which cell they are filling.
	 */
	private int					mRequestThumbnailPageNum;
	private Bitmap				mThumbnailAPI;
	/**
	 * True when slide content is shown on the GL surface, false when it is drawn on `mDocView`.
	 * `setSlideShowViewMode` changes it only on a real switch.
	 */
	private boolean             m_bIsUseGLES = true;
	/**
	 * Set when the screen changed during a slide show. The next `changeScreenForSlideShow` pushes
	 * one GL-sync value to the engine and clears it. It is volatile because the surface and
	 * renderer callbacks read and write it too.
	 */
	private volatile boolean             m_bChangeScreenForSlideShow = false;
	
	/**
	 * One pending memo or PDF-link descriptor. It is filled by `OnSetCurrAnnot` and
	 * `OnPDFHyperLink`, and consumed and nulled by `GetMemo` or `RunHyperLink`. The id 536870931
	 * marks a link rather than a memo.
	 */
	private PolarisOfficeSDK_MEMO mAnnotationInfo;

    /**
     * `initViewerManager` must run before `setViewMode`, because that method calls into the
     * drawing and memo views it creates. `handler` must be non-null, since `setViewMode(0)` posts
     * to it right away.
     */
    public ViewerManager(Context context, Handler handler)
    {
        mContext = context;
        mHandler = handler;
		mViewMode = 0;
		initViewerManager();
		setViewMode(mViewMode);
    }

	// ViewerManager 최초 초기화
    private void initViewerManager()
    {
		// Inflated with no parent; the host attaches it through `getView`.
		mViewerFrame = (FrameLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_viewer, null); // layout_viewer.xml 적용

		mDocView = (EvViewerBaseView)mViewerFrame.findViewById(R.id.viewer_docview);
		// Slide-show views are wired only when the feature is on. Their close button first cancels
		// any running engine operation, then ends the show if one is still playing.
		if( B2BConfig.useSlideShow() == true )
		{
			mSlideGLImage = (SlideShowGLSurfaceView)mViewerFrame.findViewById(R.id.viewer_slideshow_view);
			mSlideShowClose = (ImageView)mViewerFrame.findViewById(R.id.viewer_slideshow_close);
			mSlideShowClose.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mEvInterface.ICancel();
					if( B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
							mEvInterface.IIsSlideShowing() == true)
					{
						StopSlideShow();
					}
				}
			});
		}
		// Video views are looked up only with slide video play enabled. `ActivityMsgProc` case 2
		// and `OnDrawBitmap` use them under the same flag.
		if (B2BConfig.useSlideVideoPlay() == true) {
			mVideoFrame = (RelativeLayout)mViewerFrame.findViewById(R.id.viewer_video_frame);
			mVideoView = (VideoView)mViewerFrame.findViewById(R.id.viewer_video_view);
		}
		
        mDrawingView = (DrawingView)mViewerFrame.findViewById(R.id.drawingview);
		mMemoView = (MemoView)mViewerFrame.findViewById(R.id.memoview);
        mProgressBar = (ProgressBar)mViewerFrame.findViewById(R.id.viewer_progress_bar);

        // Viewer Engine Interface 초기화
        mEvInterface = EvInterface.getInterface(mContext);
        // Each native handle is created only while it reads 0. An engine interface that already
        // has handles keeps them instead of getting new ones.
        if( B2BConfig.usePackageNameForLicense() == true )
        	mEvInterface.ISetAppInfo(mContext);
        if( mEvInterface.getJNIInterfaceHandleValue() == 0 )
        	mEvInterface.SetInterfaceHandleAddress( mEvInterface.IInitInterfaceHandleAddress() );
        if( mEvInterface.getNativeInterfaceHandle() == 0 )
        	mEvInterface.setNativeInterfaceHandle( mEvInterface.IInitInterfaceHandleAddress() );
        // Registers this object for engine callbacks; `openFile` registers it again just before
        // opening.
        mEvInterface.ISetListener(this);

        // Gives the document view this manager as its gesture callback. The drawing and memo views
        // get the engine directly.
        mDocView.setInit(mContext, this);
        mDrawingView.setInit(mEvInterface);
        mMemoView.setInit(mEvInterface);

		// With a custom UI the built-in bars are never built and stay null. The visibility helpers
		// and most setters therefore check for null first.
		if (B2BConfig.useCustomUI() == false)
		{
			mActionBar = new ActionBarView(mViewerFrame, mViewerHandler);
			mPageNavi = new PageNaviBar(mViewerFrame, mEvInterface, mViewerHandler);
			mExcelSheetTab = new ExcelSheetTab(mViewerFrame, mEvInterface);
			mViewerToolBar = new ViewerToolBar(mViewerFrame, mViewerHandler, mContext);
		}
		else
		{
			mActionBar = null;
			mPageNavi = null;
			mExcelSheetTab = null;
			mViewerToolBar = null;
		}
		// Created in every configuration. It talks back only through `mViewerHandler` messages.
		mThumbManager = new ThumbnailManager(mViewerHandler, mViewerFrame, mContext);
    }

    /**
     * Stores the mode, sends extra host messages for modes 2 and 3, and pushes the mode to every
     * child view. It ends by reporting the mode to the host as 536870921 with the mode in `arg1`.
     * For example, entering thumbnails with 4 sends only that final message.
     */
    public void setViewMode(int aViewmode)
    {
		Debug.log("[setViewMode] mode : " + aViewmode);
        mViewMode  = aViewmode;
        
		if(aViewmode == 2)
		{
			mHandler.sendEmptyMessage(1610612737);
		}
		else if(aViewmode == 3)
		{
			mHandler.sendEmptyMessage(1610612736);
		}
        
        if (mActionBar != null)
			mActionBar.setViewerMode(aViewmode);
		
		if (mPageNavi != null)
			mPageNavi.setViewerMode(aViewmode);
		
        mDrawingView.setViewerMode(aViewmode);
        mMemoView.setViewerMode(aViewmode);
        
        if (mViewerToolBar != null)
			mViewerToolBar.setViewerMode(aViewmode);
		
		// A fresh `Message` is built each time, since a queued message cannot be reused.
		Message msg = new Message();
		msg.what = 536870921;
		msg.arg1 = aViewmode;
		mHandler.sendMessage(msg);
    }

    /**
     * `bringToFront` keeps the spinner above the document and slide surfaces inside the frame.
     */
    private void showProgressBar()
    {
        mProgressBar.bringToFront();
        mProgressBar.setVisibility(View.VISIBLE);
    }
	
	private void hideProgressBar()
    {	
		if (mProgressBar != null)
			mProgressBar.setVisibility(View.GONE);
    }

	private void setActionBarVisibility(boolean bVisible)
	{
		int visibilityStatus = 0;
		if (mActionBar != null)
		{
			if (bVisible)
			{
				visibilityStatus = View.VISIBLE;
			}
			else
			{
				visibilityStatus = View.GONE;
			}
			mActionBar.setVisibility(visibilityStatus);
		}
	}
	
	/**
	 * For sheet files, "visible" shows the sheet tab in place of the page bar. "Hidden" hides
	 * both. It does nothing when either bar is missing.
	 */
	private void setPageNaviVisibility(boolean bVisible)
	{
		if (mPageNavi == null || mExcelSheetTab == null)
			return;
		
		if (bVisible == true)
		{
			if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
			{
				mPageNavi.setVisibility(View.GONE);
				mExcelSheetTab.setVisibility(View.VISIBLE);
			}
			else
			{
				mPageNavi.setVisibility(View.VISIBLE);
				mExcelSheetTab.setVisibility(View.GONE);
			}
		}
		else
		{
			mPageNavi.setVisibility(View.GONE);
			mExcelSheetTab.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the navigator from the engine's page counters. It returns early while either counter
	 * is 0, which is the case before a document has pages.
	 */
	private void setScrollNavi()
	{
		EV.CONFIG_INFO config = mEvInterface.IGetConfig();
		int nCurPage = config.nCurPage;
		int nTotlaPage = config.nTotalPages;
		
		if (nCurPage == 0 || nTotlaPage == 0)
			return;
		
		// Sheet인 경우에는 PageNaviBar 대신 ExcelSheetTab을 새로 그려줌
		if (FileUtil.isOfficeSheetType(mCurrentFileExtention) && mExcelSheetTab != null)
		{
			// Sheet tabs are 0-based while pages are 1-based, so sheet 3 highlights tab 2. Before
			// any page move, tab 0 is used.
			if (mCurrentPage > 0)
			{
				mExcelSheetTab.setPressImage(mCurrentPage-1);
			}
			else
			{
				mExcelSheetTab.setPressImage(0);
			}
		}
		else if (mPageNavi != null)
		{
			mPageNavi.setMaxPage(nTotlaPage);
			mPageNavi.setCurPage(nCurPage);
			mPageNavi.setNaviScroll();
		}
	}
	
	/**
	 * Runs only when the orientation differs from the stored one. During a slide show it stops the
	 * effect, restores the normal view through `OnPptSlideShowEffectEnd(0)` and flags a pending
	 * screen change, then returns without storing the new orientation.
	 */
	private void setOrientationMode(boolean aIsLandscape)
	{
		if(mOrientationLandScape != aIsLandscape)
		{
            if( B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
            		mEvInterface.IIsSlideShowing() == true)
            {
                mEvInterface.IStopSlideEffect();
				OnPptSlideShowEffectEnd(0);
				m_bChangeScreenForSlideShow = true;
				return;
            }
            
			mOrientationLandScape = aIsLandscape;
			if (mPageNavi != null)
				mPageNavi.setOrientation(mOrientationLandScape);

			// Rotation hides the action bar, except in thumbnail mode. Non-sheet files also lose
			// the page bar, while sheets keep their tab.
			if (mViewMode != 4)
			{
				setActionBarVisibility(false);
			}
		
			if (FileUtil.isOfficeSheetType(mCurrentFileExtention) == false)
			{
				setPageNaviVisibility(false);
			}
		}
	}

	public View getView()
    {
    	return mViewerFrame;
    }

	/**
	 * True only when licensing is configured and a license key is already stored.
	 */
	public boolean useLicense()
	{		
		return (B2BConfig.useLicense() && OfficeLicenseManager.getInstance().getLicenseKey() != null);
	}

	/**
	 * Saves the file and starts an asynchronous license request. `true` means only that the
	 * request began; the verdict arrives in `OnLicenseCheckResult`, which opens
	 * `mCurrentFileInfo`.
	 */
	public boolean checkLicense(FileHolder aFileInfo)
	{
		if(aFileInfo == null || TextUtils.isEmpty(aFileInfo.fileName))
			return false;

		Debug.log("[License Check] .....");

		mCurrentFileInfo = aFileInfo;

		OfficeLicenseManager mLicenseManager	= OfficeLicenseManager.getInstance( mContext );		
		mLicenseManager.setLicenseListener(this);		
		mLicenseManager.getLicense();		
		
		Debug.log("[License Checked] .....");

		return true;
	}

	/**
	 * Checks the input, sets up the views for the file type, then opens through the engine, or
	 * defers to `mDocView` when its surface does not exist yet. `true` means the open started; the
	 * outcome comes later through `OnLoadComplete` or `OnLoadFail`.
	 */
	public boolean openFile(FileHolder aFileInfo)
    {
        if(aFileInfo == null || TextUtils.isEmpty(aFileInfo.fileName) ||
        		TextUtils.isEmpty(aFileInfo.filePath))
            return false;
        // In secure-file mode only a path may be given; in-memory data is refused.
        if(B2BConfig.useISecureFile())
        {
			if(TextUtils.isEmpty(aFileInfo.filePath) || aFileInfo.fileData != null)
			{
				return false;
			}
        }

		// The engine classifies the path. 255 means unsupported, and the method returns before any
		// state changes.
		mCurrentFileExtention = mEvInterface.getDocFileExtentionTypeForMeeting(aFileInfo.filePath);
		Debug.log("[openFile] fileName : " + aFileInfo.fileName + ", filePath : " + aFileInfo.filePath);

		if (mCurrentFileExtention == 255)
			return false;
		
		long lFileSize = -1;
		// Type 160 is capped at 5242880 bytes (5 × 1024 × 1024), taken from the data length or the
		// file on disk. A missing file leaves the size at -1, which passes. An oversized file is
		// reported to the host as 536870913 with `arg1` -1.
		if (mCurrentFileExtention == 160)
		{

			if( aFileInfo.fileData == null )
			{
				File file = new File(aFileInfo.filePath);
				if (file.exists() == true)
					lFileSize = file.length();
			}
			else
			{
				lFileSize = aFileInfo.fileData.length;
			}
			if (lFileSize > 5242880L)
			{
				Message msg = new Message();
				msg.what = 536870913;
				msg.arg1 = -1;
				mHandler.sendMessage(msg);
				return false;
			}
		}
		
		// `mCurrentFileInfo` is replaced only once the checks pass, so a rejected file leaves the
		// previous one in place.
		showProgressBar();
		mCurrentFileInfo = aFileInfo;
		mIsSaving = false;

		mDocView.setFileType(mCurrentFileExtention);
		mDrawingView.setFileType(mCurrentFileExtention);
		mMemoView.setFileType(mCurrentFileExtention);
		if (mViewerToolBar != null)
			mViewerToolBar.setFileType(mCurrentFileExtention);

		if (mPageNavi != null)
			mPageNavi.setFileType(mCurrentFileExtention);
		
		if (mActionBar != null)
		{
			mActionBar.setActionBarTitle(B2BConfig.useISecureFile(), mCurrentFileInfo.fileName);
			mActionBar.enableSlideShow(FileUtil.isOfficeSlideType(mCurrentFileExtention));
		}

		// With zoom levels configured, zoom stays off from the start of loading.
		if ((B2BConfig.useZoomLevel() == true))
		{
			enableZoomInOut(false);
		}

		if (mDocView.isSurfaceCreated())
		{
			EV.PROPERTIES prop = mEvInterface.IGetProperties();
			// Asks the engine to prebuild thumbnails for 5 pages.
			prop.nMakeThumbnailPages = 5;
			// Type 12 takes its background through `ISetPDFBgColor`; every other type takes it
			// through the `dwBgColor` property.
			if (mCurrentFileExtention == 12)
				mEvInterface.ISetPDFBgColor(mDocView.getBackgroundColor());
			else
				prop.dwBgColor = mDocView.getBackgroundColor();
			mEvInterface.ISetProperties( prop );
        

			// The engine gets 1 for landscape and 0 otherwise.
			int nOrientation = 0;
			if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				nOrientation = 1;

			mEvInterface.ISetTdeskFlag(true, true, true, false, true);
			mEvInterface.ISetListener(this);

			String filePath;
			int openFlag;

			// In-memory opens pass the file name where a path goes and use flag 1025; opens from
			// disk pass the real path with flag 1024.
			if (mCurrentFileInfo.fileData != null)
			{
				filePath = mCurrentFileInfo.fileName;
				openFlag = 1025;
			}
			else
			{
				filePath = mCurrentFileInfo.filePath;
				openFlag = 1024;
			}

			// `bWith` is true only for type 12 when opening with annotations is configured.
			boolean bWith = false;
			if (B2BConfig.useOpenWithAnnotation() && mCurrentFileExtention == 12)
				bWith = true;

			// The secure-file branch always opens by path; in-memory data was already refused
			// above for this mode.
			if(B2BConfig.useISecureFile())
			{
				if(filePath != null )
				{
					mEvInterface.IOpen( filePath, mDocView.getWidth(), mDocView.getHeight(), openFlag,
										Utils.getCurrentLocaleType(mContext.getResources()), nOrientation,
										mDocView.getTempPath(), mDocView.getBookmarkPath(), bWith);
				}
			}
			else
			{
	            if( mCurrentFileInfo.fileData != null )
				{
	            	mEvInterface.IOpenWithMemoryEx(filePath, mCurrentFileInfo.fileData, Utils.getCurrentLocaleType(mContext.getResources()), nOrientation, mDocView.getTempPath(),
	            			mDocView.getBookmarkPath(), false, bWith);
				}
				else
				{
					mEvInterface.IOpen(filePath, mDocView.getWidth(), mDocView.getHeight(), openFlag,
							Utils.getCurrentLocaleType(mContext.getResources()), nOrientation,
								mDocView.getTempPath(), mDocView.getBookmarkPath(), bWith);
				}
			}
		}
		else
		{
			// The surface is not ready, so the document view keeps the path or bytes and starts
			// the open itself later.
			if( mCurrentFileInfo.fileData != null )
			{
				mDocView.setStartOpenMemory(mCurrentFileInfo.filePath, mCurrentFileInfo.fileData);
			}
			else
			{
				mDocView.setStartOpenFile(mCurrentFileInfo.filePath);
			}
		}

        // Clears drawing and memo state from the previous document before the new one draws.
        mDrawingView.initView();
		mMemoView.initView();
        if (mViewerToolBar != null)
			mViewerToolBar.initView();

		setOrientationMode(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false);
       
        return true;
    }

    /**
     * Reopens the current file after a load failure, with a password or an open mode. Type 1 also
     * stores `aPassword` as read info. It returns false when no file is pending or the password is
     * null. Without save support the engine always gets open type 3. With it, 1 and 2 pass through
     * and anything else becomes 3; for example, `OnLoadFail(-41)` leads to `openFileEx(1, "")`,
     * which stores "" and opens with type 1.
     */
    public boolean openFileEx(int aOpenType, String aPassword)
    {
    	Debug.log("[openFileEx] type : " + aOpenType);
		if( aOpenType == 1 )
			mDocReadInfo = aPassword;

		if(mCurrentFileInfo == null || aPassword == null)
		{
            return false;
		}

		showProgressBar();
		String filePath;
		// In-memory files are named by file name, matching what `openFile` passed for them.
		if(mCurrentFileInfo.fileData != null)
			filePath = mCurrentFileInfo.fileName;
		else
			filePath = mCurrentFileInfo.filePath;

		int openFileType;
		if(B2BConfig.useSave() == false)
			openFileType = 3;
		else
		{
			switch( aOpenType )
			{
			case 1:
				openFileType = 1;
				break;
			case 2:
				openFileType = 2;
				break;
			default:
				openFileType = 3;
				break;
			}
		}

		if(B2BConfig.useISecureFile())
			mEvInterface.IOpenEx(filePath, mDocReadInfo, aPassword, openFileType, mDocView.getTempPath());
		else if (mCurrentFileInfo.fileData != null)
		{
			mEvInterface.IOpenExWithMemoryEx(filePath, mDocReadInfo, aPassword, openFileType, mCurrentFileInfo.fileData, false);
		}
		else
		{
			mEvInterface.IOpenEx(filePath, mDocReadInfo, aPassword, openFileType, mDocView.getTempPath());
		}
        
    	return true;
    }
    

    /**
     * Does nothing when no file is open. Otherwise it closes the engine document, resets every
     * view and bar, and returns the fields to their no-file state: null info, not saving, type
     * 255.
     */
    public void closeFile()
    {
		Debug.log("[closeFile]");
        if(mCurrentFileInfo == null)
            return;
        
        if( mEvInterface != null )
        {
			mEvInterface.IClose();
            
            if( B2BConfig.useISecureFile() )
            	mEvInterface.IReleaseMFileManager();
            // Removes the path from the engine's opened-file list when `CheckOpenedFileList`
            // returns false.
            if(mEvInterface.CheckOpenedFileList(mCurrentFileInfo.filePath) == false)
            	mEvInterface.DeleteOpenedFileList(mCurrentFileInfo.filePath);
        }
		
		if(mDocView != null)
		{
			mDocView.clearBitmap();
			mDocView.clearFileInfo();
		}

		if(mDrawingView != null)
			mDrawingView.initView();

		if(mMemoView != null)
			mMemoView.initView();

		if (mThumbManager != null)
			mThumbManager.clearThumbnail();

		setActionBarVisibility(false);
		setPageNaviVisibility(false);

		hideProgressBar();

		if(mCurrentFileInfo.fileData != null)
            mCurrentFileInfo.fileData = null;
        
        mCurrentFileInfo = null;
        mIsSaving = false;
        mCurrentFileExtention = 255;
        // Only a hint to the runtime to reclaim the released document buffers.
        System.gc();
    }

	/**
	 * Tears down the engine for good. It finalizes, deletes the native handle and writes 0 back,
	 * so a later `initViewerManager` would create a new one. It then releases the interface
	 * singleton and the document view. Call it only after `closeFile`.
	 */
	public void finalizeViewer()
	{
		Debug.log("[finalizeViewer]");
		if( mEvInterface != null )
		{
			mEvInterface.IFinalize();
			if (mEvInterface.getNativeInterfaceHandle() != 0) {
                mEvInterface.deleteInterfaceHandle(mEvInterface.getNativeInterfaceHandle());
				mEvInterface.setNativeInterfaceHandle(0);
            }
		}
        InterfaceManager.getInstance().releaseInstance();

		if (mDocView != null)
			mDocView.finalize();
    }

	/**
	 * Returns false when no file is open, so the host handles back itself. Otherwise it consumes
	 * the key. In normal mode it asks the host about unsaved changes (536870924) or closes through
	 * `mViewerHandler`; modes 1 to 3 return to 0. Any other mode is consumed with no action.
	 */
	public boolean onBackPressed()
	{
		Debug.log("[onBackPressed]");
		if(mCurrentFileInfo == null)
            return false;

		switch(mViewMode)
		{
		default:
			break;

		case 0:
			if(mIsSaving == true)
				break;
			if (IsModifiedDocument() == true)
				mHandler.sendEmptyMessage(536870924);
			else
				mViewerHandler.sendEmptyMessage(268435459); // 파일 닫기
			break;

		case 1:
		case 2:
		case 3:
			setViewMode(0);
			break;

		case 4:
			mViewerHandler.sendEmptyMessage(268435462); // 썸네일 모드에서 일반 모드로
			break;
		}

		return true;
	}

	public void enableZoomInOut(boolean aEnable)
	{		
		Debug.log("[enableZoomInOut] aEnable : " + aEnable);
		mDocView.setZoomInOutEnable(aEnable);		 
	}

	public void enableScroll(boolean aEnable)
	{	
		Debug.log("[enableScroll] aEnable : " + aEnable);
		mDocView.setScrollEnable(aEnable);
	}

	/**
	 * `false` gives page-at-a-time viewing: page mode 2 for type 12, screen mode 293 otherwise,
	 * then a scroll reset. `true` clears the third tdesk flag and uses 131073 or 292.
	 * `OnLoadComplete` applies the same values as `false`, so documents open page-at-a-time.
	 */
	public void setContinuous(boolean aEnable)
	{	
		Debug.log("[setContinuous] aContinuous : " + aEnable);
		if(aEnable == false)
		{		
			mEvInterface.ISetTdeskFlag(true, true, true, false, true);
			if(mCurrentFileExtention == 12)
				mEvInterface.ISetPageMode(2);
			else
				mEvInterface.ISetScreenMode(293);
            mEvInterface.IScroll(4, -1, 0, 0, 0);
		}
		else
		{
			mEvInterface.ISetTdeskFlag(true, true, false, false, true);
			if(mCurrentFileExtention == 12)
				mEvInterface.ISetPageMode(131073);
			else
				mEvInterface.ISetScreenMode(292);
		}		 
	}

	public int getViewMode()
	{
		return mViewMode;
	}
	
	/**
	 * On init code 1, when sheet autofilter is enabled, the filter button images are written under
	 * the temp path. Their two file names are given to the engine.
	 */
	@Override
	public void OnInitComplete(int nErrorCode)
	{
		Debug.engine("[OnInitComplete] " + nErrorCode);		
		if (nErrorCode == 1)
		{
			if (B2BConfig.useSheetAutoFilter())
			{
				String[] fileNames = Utils.getBitmapPath(mContext, mDocView.getTempPath(), "sheet_btn_filter_more_n", "sheet_btn_filter_more_p");
				mEvInterface.ISetAutofilterButtonConfiguration(fileNames[0], fileNames[1]);
			}
		}
	}

	@Override
	public void OnFinalizeComplete()
	{
		Debug.engine("[OnFinalizeComplete]");
	}

	/**
	 * Turns gestures on, hides progress and fixes the screen mode. Redraws pause until a 50 ms
	 * delayed task has applied the memo and annotation settings and restarted them. The navigator
	 * is then set up, and the host gets 536870912.
	 */
	@Override
	public void OnLoadComplete(final int aErrorCode)
	{
		Debug.engine("[OnLoadComplete]");
		mDocView.setGesture(true);
		hideProgressBar(); // progress bar 사라지게
        
		mDocView.stopUpdate();
            
		if(mCurrentFileExtention == 12)
			mEvInterface.ISetPageMode(2);
		else
			mEvInterface.ISetScreenMode(293);
		if (FileUtil.isOfficeType(mCurrentFileExtention))
		    mEvInterface.IChangeViewMode(1, mDocView.getWidth(), mDocView.getHeight(), 0, 1, 1);
		
        mHandler.postDelayed( new Runnable()
        {
             @Override
            public void run()
             {
            	 if (FileUtil.isPDFType(mCurrentFileExtention))
            	 {
            		 mEvInterface.ISetPDFAnnotationMoveable(false);
            	 }
            	if (B2BConfig.useMemo())
            	{
            		// Memo icons are 30 density-independent pixels; on a screen with density 2.0
            		// that is 60 physical pixels.
            		float pixel = mContext.getResources().getDisplayMetrics().density*30.0F;
            		mEvInterface.ISetMemoIconSize((int)pixel);
            		mMemoView.showMemo();
            	}
            	else
            	{
            		if (FileUtil.isOfficeType(mCurrentFileExtention) && !FileUtil.isOfficeSheetType(mCurrentFileExtention))
                	{
                		mMemoView.hideMemo();
                	}
            	}
		        mDocView.startUpdate();
             }
        }, 50);
        
        // Sheets show the tab strip right away. Other types only refresh the page bar, which stays
        // hidden until the user taps.
        if (FileUtil.isOfficeSheetType(mCurrentFileExtention) && mExcelSheetTab != null)
        {
        	mExcelSheetTab.setSheetHeader();
        	setPageNaviVisibility(true);
        }
        else
        	setScrollNavi();
            
        mHandler.sendEmptyMessage(536870912);
	}

	/**
	 * Full load (as opposed to first-page load) unlocks toolbar features and notifies the host
	 * with 536870916.
	 */
	@Override
	public void OnTotalLoadComplete()
	{
		Debug.engine("[OnTotalLoadComplete]");
		
		if (mViewerToolBar != null)
		{
			mViewerToolBar.setTotalLoadComplete(true);
		}

		mHandler.sendEmptyMessage(536870916);
	}

	/**
	 * Sorts load failures. -22 and -5 stop gestures and report 536870914. -39/-40 either ask the
	 * host (536870915, when saving is allowed) or reopen with type 2 by themselves. -41 reopens
	 * with type 1. Any other code goes to the host as 536870913 with the code in `arg1`.
	 */
	@Override
	public void OnLoadFail(int aErrorCode)
	{
		Debug.engine("[OnLoadFail] CODE : " + aErrorCode);
		switch(aErrorCode)
        {
            case -22:
            {
				mDocView.setGesture(false);
                hideProgressBar();
                mHandler.sendEmptyMessage(536870914);
            }
            break;

			case -40:
			case -39:
			{
				if(B2BConfig.useSave())
				{
					mHandler.sendEmptyMessage(536870915);
				}
				else
				{
					// Posted rather than called directly, so the reopen starts after this engine
					// callback has returned. The progress bar stays up across the retry.
					mHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							showProgressBar();
                			openFileEx(2, "");
						}
					});
				}
			}
			break;
            case -41:
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						showProgressBar();
						openFileEx(1, "");
					}
				});
			}
			break;
            case -5:
            {
            	mDocView.setGesture(false);
            	hideProgressBar();            	
            	mHandler.sendEmptyMessage(536870914);
            }
            break;
			default:
			{
				hideProgressBar();
				Message msg = new Message();
				msg.what = 536870913;
				msg.arg1 = aErrorCode;
				mHandler.sendMessage(msg);
			}
			break;
		}
	}

	/**
	 * Engine termination. Progress and the thumbnail grid are hidden before the host hears
	 * 536870917.
	 */
	@Override
	public void OnTerminate()
	{
		Debug.engine("[OnTerminate]");
		hideProgressBar();
		mThumbManager.hideThumbnail();
		mHandler.sendEmptyMessage(536870917);
	}

	@Override
	public void OnCloseDoc()
	{
		Debug.engine("[OnCloseDoc]");
		mHandler.sendEmptyMessage(536870918);
	}

	/**
	 * Supplies the document view's bitmap for the engine to draw into. A request exactly the size
	 * of a thumbnail gets null instead, so it never resizes the document bitmap.
	 */
	@Override
	public Bitmap GetBitmap(int nWidth, int nHeight, boolean bForceRedraw)
	{
		Debug.engine("[GetBitmap] width : " + nWidth + ", height : " + nHeight);
		
		if (nWidth == ThumbnailManager.THUMBNAIL_WIDTH && nHeight == ThumbnailManager.THUMBNAIL_HEIGHT) // 썸네일 크기 요청이면 null 반환
			return null;
		
		return mDocView.getBitmap(nWidth, nHeight);
	}

	/**
	 * During a slide show, content goes to the GL surface or the document view, whichever
	 * `m_bIsUseGLES` selects, and nothing else happens. Otherwise it catches up on a missed page
	 * move, closes any playing video overlay and redraws, except in thumbnail mode. GUI event 44
	 * also asks the engine to redraw its edit page.
	 */
	@Override
	public void OnDrawBitmap(int nGUIEvent, int nTotalPage, int nCurPage, int nMultiLayerState, int[] nFormatID)
	{
		Debug.engine("[OnDrawBitmap] EV_GUI_EVENT : " + nGUIEvent);
	    if (B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
	    		mEvInterface.IIsSlideShowing() == true)
	    {
			Debug.engine("[OnDrawBitmap] SlideShow : [" + mEvInterface.IIsSlideShowing() + "], " + (m_bIsUseGLES?"GLImage":"DRAW"));
       		if( m_bIsUseGLES == true )
       			mSlideGLImage.drawAllContents();
       		else
       			mDocView.drawAllContents();
	    	return;
	    }else{
			EV.CONFIG_INFO cConf = EvInterface.getInterface().IGetConfig();
			if(cConf.nCurPage != mCurrentPage)
				OnPageMove(cConf.nCurPage, cConf.nTotalPages, 0);
			
			if( B2BConfig.useSlideVideoPlay() )
			{
		    	if (mVideoView.isPlaying() == true)
		    		mVideoView.stopPlayback();
				// View changes are posted to `mViewerHandler` so they run on that handler's
				// thread, not inside the engine callback.
				mViewerHandler.post( new Runnable()
		    	{
		    		@Override
		    		public void run()
		    		{
		    			mVideoView.setVisibility(View.GONE);
		    			mVideoFrame.setVisibility(View.GONE);
		    		}
		    	});
			}

			if (mViewMode == 4)
				return;
			
			mDocView.drawAllContents();
			
			if (nGUIEvent == 44)
			{		
				mEvInterface.IEditPageRedrawBitmap();
			}
        }
	}

	/**
	 * Records the page and refreshes the navigator on the host handler's thread, then reports
	 * 536870919 with the new page in `arg1`.
	 */
	@Override
	public void OnPageMove(int nCurrentPage, int nTotalPage, int nErrorCode)
	{
		Debug.engine("[OnPageMove] nCurrentPage : " + nCurrentPage + ", nTotalPage : " + nTotalPage + ", nErrorCode : " + nErrorCode);
		mCurrentPage = nCurrentPage;
		
		mHandler.post( new Runnable()
			{
				@Override
				public void run()
				{
					setScrollNavi();
				}
			});
		Message msg= new Message();
		msg.what = 536870919;
		msg.arg1 = nCurrentPage;
		mHandler.sendMessage(msg);
	}

	/**
	 * Progress type 0 is loading; the watermark is handed to the engine before drawing starts.
	 * Type 1 is saving and raises `mIsSaving`, which blocks back press.
	 */
	@Override
	public void OnProgressStart(int nType)
	{
		Debug.engine("[OnProgressStart] EV_PROGRESS_TYPE : " + nType);
		switch( nType )
		{
		case 0:
			applyWaterMark();
			showProgressBar();
			break;
		case 1:
			showProgressBar();
			mIsSaving = true;
			break;
		default:
			break;
		}
	}

	@Override
	public void OnProgress(int nType, int nProgressValue)
	{
		Debug.engine("[OnProgress] EEV_PROGRESS_TYPE : " + nType + ", nProgressValue : " + nProgressValue);
		switch( nType )
		{
		case 0:
			// Load progress hides the spinner only at exactly 100; every other value shows it
			// again.
			if (nProgressValue == 100)
				hideProgressBar();
			else
				showProgressBar();
			break;
		case 1:
			showProgressBar();
			mIsSaving = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Progress is hidden on failure and on success outside secure-file mode; a successful
	 * secure-file save leaves it up. The host always gets 536870920, with the saved bytes in `obj`
	 * and the result in `arg1`.
	 */
	@Override
	public void OnSaveDoc(int aResult, byte[] aSaveData, String aSaveDocName)
	{
		Debug.engine("[OnSaveDoc] Result : " + aResult + ", " + aSaveDocName);
		if(aResult != 1)
			hideProgressBar();
		else
		{
			if( B2BConfig.useISecureFile() == false )
				hideProgressBar();
		}
		mIsSaving = false;
		
		Message msg = new Message();
		msg.what = 536870920;
		msg.obj = aSaveData;
		msg.arg1 = aResult;
		mHandler.sendMessage(msg);
	}

	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY objectPointArray)
	{
		Debug.engine("[OnObjectPoints] ObjectType : [" + objectPointArray.ptObjRange.nObjectType + "]");
		mDocView.OnObjectPoints(objectPointArray);
	}

	// 썸네일 모드에서는 썸네일 목록용, 그 외에는 API 요청용 비트맵을 반환한다.
	@Override
	public Bitmap GetPrintBitmap(int nWidth, int nHeight) {
		// Mode 4 serves the thumbnail grid. A zero size means the engine could not size the page,
		// so the view jumps there, queues the page again at the front and shows a failed cell.
		// Outside mode 4, an API request recycles the previous `mThumbnailAPI` and allocates an
		// RGB_565 bitmap. A failed allocation sends 536870926 with `arg1` 0 and returns null.
		Debug.engine("[GetPrintBitmap] width : " + nWidth + ", height : " + nHeight);
		if (mViewMode == 4)
		{	
			if (mThumbManager.getThumbNailEnabled() == true)
			{
				Bitmap bitmap = null;
				if (nWidth !=0 && nHeight != 0)
				{
					bitmap = mThumbManager.createThumbnail(nWidth, nHeight, mRequestThumbnailPageNum);
				}
				else
				{
					mEvInterface.IMovePage(6, mRequestThumbnailPageNum);
					mThumbManager.requestThumbnailFirst(mRequestThumbnailPageNum);
					mThumbManager.updateFailThumbnailView();
					return null;
				}

				if (bitmap != null)
					return bitmap;
			}
			else
			{
				// With thumbnails switched off, the pending request for this page is taken back
				// off the manager's stack.
				mThumbManager.undoRequestStack(mRequestThumbnailPageNum);
			}
		}	
		else
		{
			if (mIsThumbnailAPI)
			{
				if (mThumbnailAPI != null)
				{
					mThumbnailAPI.recycle();
				}
				try {
					mThumbnailAPI = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
				} catch(OutOfMemoryError e) {
					Debug.printStackTrace(e);
					mThumbnailAPI = null;
				} catch(IllegalArgumentException e) {
					Debug.printStackTrace(e);
					mThumbnailAPI = null;
				} finally {
					if (mThumbnailAPI == null)
					{
						Message msg = new Message();
						msg.what = 536870926;
						msg.arg1 = 0;
						mHandler.sendMessage(msg);
					}
				}
				return mThumbnailAPI;
			}
		}
		return null;
	}
	
	/**
	 * Mode 4 refreshes the grid cell for the requested page. Otherwise a pending API request is
	 * delivered as 536870926 with `arg1` 1 and the bitmap in `obj`. The next API request recycles
	 * that bitmap, so the host must finish with it first.
	 */
	@Override
	public void OnPrintCompleted(int nZoomScale) {
		Debug.engine("[OnPrintCompleted] zoomScale : " + nZoomScale);
		if (mViewMode == 4 )
		{
			mThumbManager.updateThumbnailView(mRequestThumbnailPageNum);
		}
		else
		{
			if (mIsThumbnailAPI)
			{
				Message msg = new Message();
				msg.what = 536870926;
				msg.arg1 = 1;
				msg.obj = mThumbnailAPI;
				mHandler.sendMessage(msg);
				mIsThumbnailAPI = false;
			}
		}
	}
	
	@Override
	public int ActivityMsgProc(final int nMsg, final int nParam1, final int nParam2, final int nParam3, final int nParam4, final Object aObject)
	{
		// Names used only for logging, indexed by `nMsg` 0 to 6 in the same order as the cases
		// below.
		final String[] strings = {"eOnMainViewTouched", "eOnSurfaceChanged", "eOnExtractSlideVideoClip", "eOnSlideShowMove",
				"eOnObjectTouch", "eOnHyperLink", "eOnTextSelect"};
		Debug.engine("[ActivityMsgProc] msg : [" + nMsg + "] " + strings[nMsg]);
		switch (nMsg) {
			// Tap on the page. A playing video is stopped, and with the built-in bar a tap in
			// normal mode toggles the action bar and navigator. A tap in any other mode returns
			// before the host hears 536870922; with a custom UI every tap reaches the host.
			case 0 :
			{
				if (B2BConfig.useSlideVideoPlay() == true)
				{
					if (mVideoView.isPlaying() == true)
						mVideoView.stopPlayback();
					mViewerHandler.post( new Runnable()
			    	{
			    		@Override
						public void run()
			    		{
			    			mVideoView.setVisibility(View.GONE);
			    			mVideoFrame.setVisibility(View.GONE);
			    		}
			    	});
				}
				
				if (mActionBar != null)
				{
					if (mViewMode != 0)
						return 0;

					if (mActionBar.isShowing()) {
						setActionBarVisibility(false);
						if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
						{
							setPageNaviVisibility(true);
						}
						else
						{
							setPageNaviVisibility(false);
						}
					} else {
						mActionBar.setHideTimer();
						setActionBarVisibility(true);
						setPageNaviVisibility(true);
						setScrollNavi();
					}
				}
				mHandler.sendEmptyMessage(536870922);
				break;
			}
			// Surface size change. The thumbnail grid keeps its previous size in mode 4. A slide
			// show flags the change and sends GL sync `false` at once; the orientation is then
			// reconciled.
			case 1:
			{				
				if (mViewMode == 4)
				{
					mThumbManager.setPreScreenSize(mOrientationLandScape);
				}
				
				if (B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
						mEvInterface.IIsSlideShowing() == true)
				{
					m_bChangeScreenForSlideShow = true;
					changeScreenForSlideShow(false);
				}
				
                boolean bLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
				setOrientationMode(bLandscape);
			}
			break;
			// Embedded video. A custom UI gets 536870928 with the clip rectangle and path. Network
			// URLs go to an external `ACTION_VIEW` activity. Local clips play in the overlay only
			// outside secure-file mode.
			case 2:
				if (aObject instanceof String)
				{
					String videoPath = (String)aObject;
					Debug.log("[Video] videoPath : " + videoPath);
					if (TextUtils.isEmpty(videoPath))
						break;
					
					if (B2BConfig.useCustomUI() == true)
					{
						PolarisOfficeSDK_VIDEO_INFO videoInfo = new PolarisOfficeSDK_VIDEO_INFO();
						videoInfo.rcVideo = new Rect(nParam1, nParam2, nParam3, nParam4);
						videoInfo.sVideoPath = new String(videoPath);
						
						Message msg = new Message();
						msg.what = 536870928;
						msg.obj = videoInfo;
						mHandler.sendMessage(msg);
						
						break;
					}
					
					if (URLUtil.isNetworkUrl(videoPath) == true)
					{
						Intent i = new Intent(Intent.ACTION_VIEW);  	 
						i.setDataAndType(Uri.parse(videoPath), "video/*");  
						mContext.startActivity(i);
						break;
					}
					
					if (B2BConfig.useISecureFile() == false)
					{									
						final ImageView play = (ImageView)mVideoFrame.findViewById( R.id.viewer_video_play_btn);
					
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				    	params.leftMargin = nParam1;
				    	params.topMargin = nParam2;
				    	// The engine gives corner coordinates, so size is right minus left. For
				    	// example, (100, 200, 400, 380) gives a 300×180 frame at (100, 200).
				    	params.width = nParam3-nParam1;
				    	params.height = nParam4-nParam2;
				    	mVideoFrame.setLayoutParams(params);
				    	mVideoView.setVideoPath(videoPath);
				    	mVideoView.setZOrderMediaOverlay(true);
				    	
			    		play.setVisibility( View.VISIBLE );
				    	mVideoView.setVisibility(View.GONE);
				    	mVideoFrame.setVisibility(View.VISIBLE);

				    	play.setOnClickListener(new View.OnClickListener()
				    	{
							@Override
							public void onClick(View v)
							{
								mVideoView.setVisibility(View.VISIBLE);
								mVideoView.start();
								play.setVisibility(View.GONE);
							}
				    	});
				    	
				    	mVideoView.setOnTouchListener( new View.OnTouchListener()
				    	{
							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								// Only the first touch down pauses playback and brings back the
								// play button. Every touch is consumed, so none reaches the
								// document beneath.
								if(event.getAction() != MotionEvent.ACTION_DOWN)
									return true;
								
								if( v instanceof VideoView )
								{
									VideoView videoView = (VideoView)v;
									if( videoView.isPlaying() == true )
										videoView.pause();
									play.setVisibility(View.VISIBLE);
								}
								
								return true;
							}
						});
				    	
				    	mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
				    	{
				    		@Override
				    		public void onCompletion(MediaPlayer player)
				    		{
								if( player.isLooping() == true )
									player.stop();
								
								if (mVideoView.isPlaying() == true)
									mVideoView.stopPlayback();
								
								mVideoView.setVisibility(View.GONE);
				    			mVideoFrame.setVisibility(View.GONE);
				    		}
				    	});
					}
				}
				break;
			// Slide move. While the GL surface is visible, the current effect is cut short (-1 for
			// play type 2, -2 otherwise). A move with no transition effect is played by the engine
			// directly. Otherwise the renderer plays the transition and the GL surface takes over.
			case 3:
			{
				if (B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
						mEvInterface.IIsSlideShowing() == true)
				{
					if( mSlideGLImage.getVisibility() == View.VISIBLE )
					{
						if( nParam1 == 2 )
							mEvInterface.IStopSlideEffect(-1);
						else
							mEvInterface.IStopSlideEffect(-2);
					}
					else
					{
						if( mEvInterface.IIsNoneEffect( nParam1, mCurrentPage ) == true )
						{
							changeScreenForSlideShow(false);
							mEvInterface.ISlideShowPlay(nParam1, mCurrentPage, -1);
						}
						else
						{
							mSlideGLImage.myRenderer.onPlaySlideShow( nParam1 , mCurrentPage );
							setSlideShowViewMode( true );
							mSlideGLImage.requestRender();
						}
					}
				}
			}
			break;
			// Object tap. A custom UI receives memo, link and text-copy objects as 536870930, and
			// other taps as 536870922. The built-in UI handles only memos: sheet comments open
			// with id -1; in types other than 12, a valid `nParam1` opens that memo.
			case 4:
				if (aObject instanceof PolarisOfficeSDK_OBJECT)
				{
					PolarisOfficeSDK_OBJECT obj = (PolarisOfficeSDK_OBJECT)aObject;
					Debug.log("[ObjectTouch] isHyperLink : " + obj.isHyperLink + ", isMemo : " + obj.isMemo);
					if (B2BConfig.useCustomUI())
					{
						if (obj.isMemo || obj.isHyperLink || obj.isTextCopy)
						{
							Message msg = new Message();
							msg.what = 536870930;
							msg.obj = aObject;
							mHandler.sendMessage(msg);
						}
						else
						{
							mHandler.sendEmptyMessage(536870922);
						}
						
						break;
					}
					
					if (obj.isMemo && B2BConfig.useMemo())
					{
						
						if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
						{
							String text = mMemoView.getCommentText();
							mMemoView.editUiMemoDialog(text, -1);
						}
						else if (mCurrentFileExtention != 12 && nParam1 != -1)
						{
							mMemoView.setActiveMemoId(nParam1);
							String text = mMemoView.getActiveMemo(nParam1);

							mMemoView.editUiMemoDialog(text, nParam1);
						}
					}
				}
				break;
			// Hyperlink text is passed to the host as 536870931. `RunHyperLink` and
			// `OnPDFHyperLink` reach the host through this same case.
			case 5:
				if (aObject instanceof String)
				{
					String text = (String)aObject;
					Debug.log("[HyperLink] HyperLink : " + text);
					Message msg = new Message();
					msg.what = 536870931;
					msg.obj = aObject;
					mHandler.sendMessage(msg);
				}
				break;
			case 6:
				if (aObject instanceof PolarisOfficeSDK_OBJECT)
				{
					PolarisOfficeSDK_OBJECT obj = (PolarisOfficeSDK_OBJECT)aObject;
					if (obj.isTextCopy)
					{
						Message msg = new Message();
						msg.what = 536870930;
						msg.obj = aObject;
						mHandler.sendMessage(msg);
					}
				}
				break;
		}
		// Every path returns 0.
		return 0;
	}

	/**
	 * Sheets search through find-and-replace with a bit mask. The mask starts at 256, then adds 4
	 * for whole word, 2 for case, 0x800 for half/full width and 8 for upward. For example, whole
	 * word plus upward gives 256|4|8 = 268. Other types pass each flag as 1 or 0 to
	 * `ISearchStart`.
	 */
	public void SearchStart(String aFind, boolean aMatchWord, boolean aCase, boolean aHalfFullWidth, boolean aDirUp) {

		Debug.log("[SearchStart] a_sFind : " + aFind + ", a_bMatchWord : " + aMatchWord + ", a_bCase : " + aCase + ", a_bHalfFullWidth : " + aHalfFullWidth + ", a_bDirUp : " + aDirUp);
		if (mEvInterface != null)
		{
			if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
			{
				mEvInterface.IChangeViewMode(1, mDocView.getWidth(), mDocView.getHeight(), 1, 1, 1);
				int option = 256;
				if (aMatchWord)
					option |= 4;
				if (aCase)
					option |= 2;
				if (aHalfFullWidth)
					option |= 0x800;
				if (aDirUp)
					option |= 8;
				mEvInterface.ISheetFindReplace(aFind, null, option);
			}
			else
			{
				mEvInterface.ISearchStart(aFind, aMatchWord?1:0, aCase?1:0, aHalfFullWidth?1:0, aDirUp?1:0, 1, 0, 0, 0);
			}
		}
	}

	public void SearchStop()
	{
		Debug.log("[SearchStop]");
		if( mEvInterface != null )
			mEvInterface.ISearchStop();
	}

	/**
	 * This setter and the five after it only forward to the built-in action bar. They do nothing
	 * under a custom UI.
	 */
	public void setActionBarBackgroundImage(int aImage)
	{
		Debug.log("[setActionBarBackgroundImage]");
		if (mActionBar != null)
			mActionBar.setBackgroundImage(aImage);
	}

	public void setActionBarMenuList(boolean aShow, List<Integer> aMenuList)
	{
		Debug.log("[setActionBarMenuList] aShow : " + aShow);
		if (mActionBar != null)
			mActionBar.setActionBarMenuList(aShow, aMenuList);
	}

	public void setActionBarMenuButton(int aImage)
	{
		Debug.log("[setActionBarMenuButton]");
		if (mActionBar != null)
			mActionBar.setMenuButton(aImage);
	}

	public void setSingleButtonVisible(boolean aShow)
	{
		Debug.log("[setSingleButtonVisible]");
		if (mActionBar != null)
			mActionBar.setSingleButtonVisible(aShow);
	}

	public void setSingleButtonImage(int aImage)
	{
		Debug.log("[setSingleButtonImage]");
		if (mActionBar != null)
			mActionBar.setSingleButtonImage(aImage);
	}

	public void setSingleButtonText(int aText)
	{
		Debug.log("[setSingleButtonText]");
		if (mActionBar != null)
			mActionBar.setSingleButtonText(aText);
	}
	
	/**
	 * Each call replaces the stored settings; they reach the engine at the next load start.
	 * Showing needs text with at least one letter, digit or underscore, so "!!!" returns false
	 * while "a!" passes. Text is cut to 17 characters, so 20 characters keep the first 17. Hiding
	 * stores empty text.
	 */
	public boolean setWaterMark(boolean aShow, String aText, int aRed, int aGreen, int aBlue, int aAlpha)
	{
		Debug.log("[setWaterMark] aShow : " + aShow + ", aText : " + aText + ", aRed : " + aRed + ", aGreen : " + aGreen + ", aBlue : " + aBlue + ", aAlpha : " + aAlpha);
		mIsWaterMark = aShow;
		mWaterMarkInfo = new WaterMarkHolder();

		if (mIsWaterMark)
		{
			if (TextUtils.isEmpty(aText) || aText.matches("[^a-zA-Z_0-9]*"))
				return false;

			if (aText.length() < 17)
            	mWaterMarkInfo.waterMark = aText;
			else
				mWaterMarkInfo.waterMark = aText.substring(0, 17);
			mWaterMarkInfo.red = aRed;
			mWaterMarkInfo.green = aGreen;
			mWaterMarkInfo.blue = aBlue;
			mWaterMarkInfo.alpha = aAlpha;
		}
		else
		{
			mWaterMarkInfo.waterMark = "";
		}

		return true;
	}

	/**
	 * Skipped until `setWaterMark` has run at least once.
	 */
	private void applyWaterMark()
	{
		Debug.log("[applyWaterMark]");
		if (mWaterMarkInfo != null) {
			mEvInterface.ISetPrintWaterMarkForView(mIsWaterMark, mWaterMarkInfo.waterMark, mWaterMarkInfo.red, mWaterMarkInfo
					.green, mWaterMarkInfo.blue, mWaterMarkInfo.alpha);
		}
	}

	/**
	 * Notify code 14 during a slide show cuts the running transition effect short.
	 */
	@Override
	public void OnCoreNotify(int aNotifyCode)
	{
		Debug.engine("[OnCoreNotify] nNotifyCode : " + aNotifyCode);
		if (14 == aNotifyCode)
		{
			if (B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
		    		mEvInterface.IIsSlideShowing() == true)
			{
				mEvInterface.IStopSlideEffect();
			}
		}
	}

	/**
	 * Only the find option reaches the host (536870923); the result and page numbers are dropped.
	 */
	@Override
	public void OnSearchMode(int aFindOption, int aRet, int aCurPage, int aTotalPage)
	{
		Debug.engine("[OnSearchMode] EEV_SEARCH_TYPE : " + aFindOption);

		Message msg = new Message();
		msg.what = 536870923;
		msg.arg1 = aFindOption;
		mHandler.sendMessage(msg);
	}

	/**
	 * Copied text is sent to the host under 536870932, the same code that `CopyText` and
	 * `CopyAllText` use.
	 */
	@Override
	public void OnEditCopyCut(int aFlag, int aRepeatCount, int aError, String aMarkString, String aFileName, int a_IsGallery)
	{
		Debug.engine("[OnEditCopyCut] caller : " + aFlag + ", nType : " + aRepeatCount + ", result : " + aError + ", text : " + aMarkString + ", data : " + aFileName + ", nMode : " + a_IsGallery);
		Message msg = new Message();
		msg.what = 536870932;
		msg.obj = aMarkString;
		mHandler.sendMessage(msg);
	}

	/**
	 * Converts image files to a PDF through the engine. If the engine is not initialized yet, it
	 * is started with fixed sizes and the view's temp path first.
	 */
	public void GetImgToPDF(String[] aImgList, String aPdfName)
	{
		Debug.log("[GetImgToPDF] " + Arrays.toString(aImgList) + ", dst : " + aPdfName);

		showProgressBar();

		if (!mEvInterface.isInit())
		{
			mEvInterface.IInitialize(100, 100, 200);
			mEvInterface.ISetTempPath(mDocView.getTempPath(), 0);
		}
		mEvInterface.IGetImgToPDF(aImgList, aPdfName);
	}

	/**
	 * The page number is not passed on; `GetPrintBitmap` decides from the mode and the thumbnail
	 * flags alone.
	 */
	@Override
	public Bitmap GetThumbnailBitmap(int nPageNum, int nWidth, int nHeight)
	{
		Debug.engine("[GetThumbnailBitmap] nPageNum : " + nPageNum + ", width : " + nWidth + ", height : " + nHeight);
		return GetPrintBitmap(nWidth, nHeight);
	}

	@Override
	public void OnDrawThumbnailBitmap(int nPageNum)
	{
		Debug.engine("[OnDrawThumbnailBitmap] nPageNum : " + nPageNum);
		// -1 and -2 only tell the two sources apart in the log; `OnPrintCompleted` just logs the
		// value.
		OnPrintCompleted(-1);
	}

	@Override
	public void OnDrawGetPageThumbnail(int nPageNum)
	{
		Debug.engine("[OnDrawGetPageThumbnail] nPageNum : " + nPageNum);
		OnPrintCompleted(-2);
	}
	
	/**
	 * Reached when `eraseCurrentPage` asks for the count of a type 12 document. One engine item
	 * object is refilled for each index, so each matching id is copied out before the next read.
	 * For example, 5 annotations with two style-15 items on the current page remove those two. The
	 * count comes back unchanged.
	 */
	@Override
	public int OnPDFAnnotationCount(int nAnnotCnt)
	{
		Debug.engine("[OnPDFAnnotationCount] nAnnotCnt : " + nAnnotCnt);
		if( nAnnotCnt == 0 )
			return 0;

		// 현재 페이지의 스타일 15 주석을 모아서 삭제한다.
		EV.PDF_ANNOT_ITEM annot = mEvInterface.EV().getPdfAnnotationListItem();

		int[] arrayAnnot = new int[nAnnotCnt];
		int arrayCount = 0;
		for( int i = 0 ; i <  nAnnotCnt ; i++ )
		{
			mEvInterface.IGetPDFAnnotationListItem(i, annot);
			if( annot != null )
			{
				if (annot.nPageNum == mCurrentPage && annot.nStyle == 15)
				{
					arrayAnnot[arrayCount] = annot.AnnotItem;
					arrayCount++;
				}
			}
		}

		if (arrayCount == 0)
			return nAnnotCnt;

		final int[] listAnnot = new int[arrayCount];
		for (int i = 0; i < arrayCount; i++)
			listAnnot[i] = arrayAnnot[i];
		
		// Removal is posted so it runs after this callback returns to the engine.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				mEvInterface.IRemovePDFAnnotations(listAnnot, listAnnot.length);
			}
		});
		
		return nAnnotCnt;
	}

	/**
	 * False whenever saving is off. Only office types and type 12 are asked whether they changed;
	 * every other type reports unmodified.
	 */
	public boolean IsModifiedDocument()
	{
		Debug.log("[IsModifiedDocument]");
		boolean bRet = false;
		
		if (B2BConfig.useSave() == false)
			return bRet;

		if (FileUtil.isOfficeType(mCurrentFileExtention))
			bRet = mEvInterface.IDocumentModified_Editor();
		else if (mCurrentFileExtention == 12)
			bRet = mEvInterface.IPDFUpdated();
		
		return bRet;
	}
	
	/**
	 * When saving is not allowed, the refusal goes out through `OnSaveDoc(-7, ...)`, so the host
	 * gets the usual 536870920 message with null data.
	 */
	public void SaveDocument(String aFullFilePath)
	{
		Debug.log("[SaveDocument] path : " + aFullFilePath);
		if (B2BConfig.useSave() == false || isReadOnlyMode() == true)
		{
			OnSaveDoc(-7, null, null);
			return;
		}
		showProgressBar();
		mIsSaving = true;
		mEvInterface.ISaveDocument(aFullFilePath, 0);
	}
	
	/**
	 * Assigned once in `initViewerManager`; every mode 4 path uses it.
	 */
	private ThumbnailManager mThumbManager;

	/**
	 * Ending a sheet comment search, in either direction, closes the memo dialog.
	 */
	@Override
	public void OnSheetNextCommentSearchFinish()
	{
		Debug.engine("[OnSheetNextCommentSearchFinish]");
		if (mMemoView != null)
		{
			mMemoView.setSheetMemoFinish();
			mMemoView.hideUiMemoDialog();
		}
	}

	@Override
	public void OnSheetPrevCommentSearchFinish()
	{
		Debug.engine("[OnSheetPrevCommentSearchFinish]");
		if (mMemoView != null)
		{
			mMemoView.setSheetMemoFinish();
			mMemoView.hideUiMemoDialog();
		}
	}

	/**
	 * Only annotation type 26 is handled, and the `nModifyTime` value serves as the memo id. In
	 * mode 2, a custom UI gets 1073741824 with `arg1` 1 and that id; otherwise a new memo dialog
	 * opens. In other modes, a custom UI gets a memo object routed through `ActivityMsgProc(4,
	 * ...)` and a stored descriptor that `GetMemo` reads by the same id.
	 */
	@Override
	public void OnSetCurrAnnot(int nType, int nPageNum, int nX, int nY, final int nAnnotType, final int nAnnotItem, final float fLeft, final float fTop, final float fRight, final float fBottom, final String aContent, final int nModifyTime, final int nLeft, final float nTop, final int nBottom)
	{
		Debug.engine("[OnSetCurrAnnot]");
		
		if (mMemoView != null && nAnnotType == 26)
		{
			if (mViewMode == 2)
			{
				if (B2BConfig.useCustomUI() == true)
				{
					Message msg = new Message();
					msg.what = 1073741824;
					msg.arg1 = 1;
					msg.arg2 = nModifyTime;
					mHandler.sendMessage(msg);
				}
				else
				{
					mMemoView.createUiMemoDialog(null, nModifyTime);
				}
			}
			else
			{
				if (B2BConfig.useCustomUI() == true)
				{
					PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
					obj.x = nModifyTime;
					obj.y = nModifyTime;
					obj.isMemo = true;
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					dateFormat.setTimeZone(TimeZone.getDefault());
					mAnnotationInfo = new PolarisOfficeSDK_MEMO();
					mAnnotationInfo.id = nModifyTime;
					mAnnotationInfo.contents = aContent;
					// `nBottom` is used as seconds since the epoch and widened to long before
					// multiplying, so 1,700,000,000 becomes 1,700,000,000,000 ms without int
					// overflow.
					mAnnotationInfo.date = dateFormat.format(new Date(nBottom*1000L));

					ActivityMsgProc(4, 0, 0, 0, 0, obj);
				}
				else
				{
					mMemoView.editUiMemoDialog(aContent, nModifyTime);
				}
			}
		}
		
	}

	/**
	 * Stores the link under marker id 536870931 so that `RunHyperLink` can replay it. The object's
	 * position is the midpoint of the given edges: left 10 and bottom 30 give x 20. Only a custom
	 * UI acts on it.
	 */
	@Override
	public void OnPDFHyperLink(String aLink, int nLeft, int nTop, int nBottom, int nRight)
	{
		Debug.engine("[OnPDFHyperLink]");
		mAnnotationInfo = new PolarisOfficeSDK_MEMO();
		mAnnotationInfo.id = 536870931;
		mAnnotationInfo.contents = aLink;
		PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
		obj.isHyperLink = true;
		obj.x = (nLeft+nBottom)/2;
		obj.y = (nTop+nRight)/2;
		ActivityMsgProc(4, 0, 0, 0, 0, obj);
	}

	/**
	 * -1000 means no filter menu has been opened; `SetSheetAutoFilter` does nothing until
	 * `OnSheetAutoFilterMenuEx` stores real values.
	 */
	private int mSheetFilterHandleId = -1000; // for auto filter.
	private int mSheetFilterFocusedIndex = -1000; // for auto filter.
	/**
	 * Marks the document view as filtering before checking the input. The three arrays must each
	 * hold exactly `nCount` items, or the menu is dropped. The filter handle and focused index are
	 * kept for `SetSheetAutoFilter`; the items go to the host as 536870927. Cell positions are
	 * only logged.
	 */
	@Override
	public void OnSheetAutoFilterMenuEx(int nHandleId, int nFocusedIndex, String[] filterObjArr, boolean[] nFixedItem, boolean[] nCheckedItem, int nCount, int[] nCellPos)
	{		
		Debug.engine("[OnSheetAutoFilterMenuEx]");
		mDocView.setAutoFileter(true);

		Debug.log("[OnSheetAutoFilterMenuEx] nHandleId : " + nHandleId + ", nFocusedIndex : " + nFocusedIndex + ", filterObjArr : " + Arrays.toString(filterObjArr)
				 + ", nFixedItem : " + Arrays.toString(nFixedItem) + ", nCheckedItem : " + Arrays.toString(nCheckedItem) + ", nCount : " + nCount + ", nCellPos : " + Arrays.toString(nCellPos));
		
		if (filterObjArr == null || filterObjArr.length != nCount ||
			nFixedItem == null || nFixedItem.length != nCount ||
			nCheckedItem == null || nCheckedItem.length != nCount)
		{
			Debug.log("[OnSheetAutoFilterMenuEx] error error error");
			return;
		}

		mSheetFilterHandleId = nHandleId;
		mSheetFilterFocusedIndex = nFocusedIndex;

		ArrayList<PolarisOfficeSDK_AUTOFILTER> autofilters = new ArrayList<PolarisOfficeSDK_AUTOFILTER>();
		for (int i = 0; i < nCount; i++)
		{
			PolarisOfficeSDK_AUTOFILTER autofilter = new PolarisOfficeSDK_AUTOFILTER();
			autofilter.mFilterItem = new String(filterObjArr[i]);
			autofilter.bIsFixedItem = nFixedItem[i];
			autofilter.bIsCheckedItem = nCheckedItem[i];
			autofilters.add(autofilter);
		}
				
		Message msg = new Message();
		msg.what = 536870927;
		msg.obj = autofilters;
		mHandler.sendMessage(msg);
	}	
	
	/**
	 * When the GL surface exists, the engine gets the orientation (a local 1/0, not the boolean
	 * field) and the surface size. The renderer then starts the show and draws its first frame.
	 */
	private SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener mSlideShowGLSurfaceViewListener = new SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener()
	{		
		@Override
		public void onSurfaceCreated(int width, int height)
		{
			Debug.log("[SlideShowGLSurfaceViewListener:onSurfaceCreated] width : " + width + ", height : " + height);
			int mOrientationLandScape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
			mEvInterface.IChangeScreen(mOrientationLandScape, width, height);
			mSlideGLImage.myRenderer.onStartSlideShow( width , height );
			mSlideGLImage.requestRender();
		}
		
		@Override
		public void onSurfaceDestroyed()
		{
			Debug.log("[SlideShowGLSurfaceViewListener:onSurfaceDestroyed]");
		}
		
		@Override
		public void onSurfaceChanged(int oldHeight, int newHeight)
		{
			Debug.log("[SlideShowGLSurfaceViewListener:onSurfaceChanged] oldHeight : " + oldHeight + ", newHeight : " + newHeight);
		}
	};
		
	
	/**
	 * Bridges renderer events to the engine. `onStart` is where the engine slide show really
	 * begins, from `mSlideShowStartPage`. `onPlay` sends any pending screen change with sync
	 * `true` before moving.
	 */
	private SlideShowGLRenderer.SlideShowGLRendererListener mSlideShowGLRendererListener = new SlideShowGLRenderer.SlideShowGLRendererListener()
	{		
		@Override
		public void onStart(int width, int height)
		{
			Debug.log("[SlideShowGLRendererListener:onStart] width : " + width + ", height : " + height);
            mEvInterface.ISlideShowStart(mDocView.getWidth(), mDocView.getHeight(), mSlideShowStartPage, 0, 0 , 0, true);
		}

		
		// Log names indexed by play type 0 to 5; only 1, 2 and 5 act.
		private String[] nPlayTypeStrings = {"NONE", "PREV", "NEXT", "FIRST", "LAST", "PAGE"};
		@Override
		public void onPlay(int nPlayType, int nPage)
		{
			Debug.log("[SlideShowGLRendererListener:onPlay] nPlayType : " + nPlayTypeStrings[nPlayType] + ", nPage : " + nPage + ", mCurrentPage : " + mCurrentPage);
			switch( nPlayType )
			{
				case 1:
					changeScreenForSlideShow(true);
					mEvInterface.ISlideShowPlay(1);
					break;
				case 2:
					changeScreenForSlideShow(true);
					mEvInterface.ISlideShowPlay(2);
					break;
				case 5:
					// A jump to the slide already shown is ignored.
					if (mEvInterface.IGetConfig().nCurPage == nPage)
						break;
					changeScreenForSlideShow(true);
					mEvInterface.ISlideShowPlay(5, nPage, -1);
					break;
				default:
					break;
			}
		}

		@Override
		public void onContinue()
		{
			Debug.log("[SlideShowGLRendererListener:onContinue]");
			mEvInterface.ISlideShowContinue();
		}
	};

	
	
	// NORMAL VIEW or GL VIEW 보여주기 위한 Handler	
	private Handler mSlideShowHandler = new Handler() {
        // Created with the default constructor, so messages run on the thread that built this
        // manager. Show messages only make a view visible; mode messages switch rendering through
        // `setSlideShowViewMode`.
        @Override
        public void handleMessage(android.os.Message msg) {
			switch( msg.what )
			{
				case MSG_SHOW_NORMAL_VIEW:
				{
					Debug.log("[MSG_SHOW_NORMAL_VIEW] mDocView.setVisibility");
					mDocView.setVisibility(View.VISIBLE);
				}
				break;
				case MSG_NORMAL_VIEW_MODE:
				{
					Debug.log("[MSG_NORMAL_VIEW_MODE] setSlideShowViewMode(false)");
					setSlideShowViewMode( false );
				}
				break;
				case MSG_SHOW_GL_VIEW:
				{
					Debug.log("[MSG_SHOW_GL_VIEW] mSlideGLImage.setVisibility");
					mSlideGLImage.setVisibility(View.VISIBLE);
				}
				break;
				case MSG_GL_VIEW_MODE:
				{
					Debug.log("[MSG_GL_VIEW_MODE] setSlideShowViewMode(true)");
					setSlideShowViewMode( true );
				}
				break;
			}
        };
	};

	/**
	 * Subtype 0 only. Pending switches are dropped first so that only one runs. If the document
	 * view is already visible, it switches back to normal drawing now. Otherwise it makes the view
	 * visible after 150 ms and leaves the GL mode as it is.
	 */
	@Override
	public void OnPptSlideShowEffectEnd(int nSubType)
	{
		Debug.engine("[OnPptSlideShowEffectEnd] nSubType : " + nSubType);
		if( nSubType == 0 )
		{
			mSlideShowHandler.removeMessages(MSG_NORMAL_VIEW_MODE);
			mSlideShowHandler.removeMessages(MSG_SHOW_NORMAL_VIEW);
			if(mDocView.getVisibility() == View.VISIBLE )
				mSlideShowHandler.sendEmptyMessage(MSG_NORMAL_VIEW_MODE);
			else
				mSlideShowHandler.sendEmptyMessageDelayed(MSG_SHOW_NORMAL_VIEW, 150);
		}
	}

	/**
	 * Type 12 reads the engine's screen position; other types read editor scroll info. Each field
	 * makes its own engine call. Returns null without an engine interface.
	 */
	public PolarisOfficeSDK_SCREEN_INFO GetScreenInfo()
	{
		Debug.log("[GetScreenInfo]");
		if (mEvInterface != null)
		{
			PolarisOfficeSDK_SCREEN_INFO config = new PolarisOfficeSDK_SCREEN_INFO();
			if (mCurrentFileExtention == 12)
			{
				config.nX = mEvInterface.IGetScreenPos().nX;
				config.nY = mEvInterface.IGetScreenPos().nY;
				config.nWidth = mEvInterface.IGetScreenPos().nWidth;
				config.nHeight = mEvInterface.IGetScreenPos().nHeight;
			}
			else 
			{
				config.nX = mEvInterface.IGetScrollInfo_Editor().nCurPosX;
				config.nY = mEvInterface.IGetScrollInfo_Editor().nCurPosY;
				config.nWidth = mEvInterface.IGetScrollInfo_Editor().nWidth;
				config.nHeight = mEvInterface.IGetScrollInfo_Editor().nHeight;
			}

			Debug.log("[GetScreenInfo] config.nX : " + config.nX + ", config.nY : " + config.nY);
			Debug.log("[GetScreenInfo] config.nWidth : " + config.nWidth + ", config.nHeight : " + config.nHeight);
			return config;
		}
		
		return null;
	}

	public PolarisOfficeSDK_PAGE_INFO GetPageInfo()
	{
		Debug.log("[GetPageInfo]");
		if (mEvInterface != null)
		{
			
			PolarisOfficeSDK_PAGE_INFO config = new PolarisOfficeSDK_PAGE_INFO();
			config.nCurrentPage = mEvInterface.IGetConfig().nCurPage;
			config.nTotalPage = mEvInterface.IGetConfig().nTotalPages;
			
			return config;
		}
		
		return null;
	}
	
	public String[] GetSheetName()
	{
		Debug.log("[GetSheetName]");
		if (mEvInterface != null)
		{
			return mEvInterface.IGetSheetNameList();
		}

		return null;
	}
	
	/**
	 * Accepts 0 up to the total page count. In a slide show, a jump with no effect plays straight
	 * away, and an animated one goes through the GL renderer. Otherwise scrolling is reset before
	 * moving.
	 */
	public void MovePage(int aPageNum)
	{
		Debug.log("[MovePage] page : " + aPageNum);
		if (mEvInterface != null)
		{
			if (aPageNum < 0 || aPageNum > mEvInterface.IGetConfig().nTotalPages)
				return;
			
			if (B2BConfig.useSlideShow() == true && FileUtil.isOfficeSlideType(mCurrentFileExtention) == true &&
		    		mEvInterface.IIsSlideShowing() == true)
			{
				if (mEvInterface.IIsNoneEffect( 5, aPageNum) == true )
				{
					changeScreenForSlideShow(false);
					mEvInterface.ISlideShowPlay(5, aPageNum, -1);
				}
				else
				{
					mSlideGLImage.myRenderer.onPlaySlideShow( 5 , aPageNum );
					setSlideShowViewMode( true );
					mSlideGLImage.requestRender();
				}
			}
			else
			{

				mEvInterface.IScroll(4, -1, 0, 0, 0);
				mEvInterface.IMovePage(6, aPageNum);
			}
		}
	}

	/**
	 * Zero sizes and out-of-range pages clear the request flag and do nothing. The bitmap comes
	 * back through `GetThumbnailBitmap`, `GetPrintBitmap` and `OnDrawGetPageThumbnail`, ending in
	 * host message 536870926. `GetPrintBitmap` checks mode 4 first.
	 */
	public void GetThumbnail(int aWidth, int aHeight, int aPageNum)
	{
		Debug.log("[GetThumbnail] width : " + aWidth + ", height : " + aHeight + ", page : " + aPageNum);
		if (mEvInterface != null)
		{
			if (aPageNum < 0 || aPageNum > mEvInterface.IGetConfig().nTotalPages)
			{
				mIsThumbnailAPI = false;
				return;
			}
			
			if (aWidth == 0 || aHeight == 0)
			{
				mIsThumbnailAPI = false;
				return;
			}

			mIsThumbnailAPI = true;
			mEvInterface.IGetPageThumbnail(0, aPageNum, aWidth, aHeight, null);
		}
	}

	/**
	 * The drawing view takes size before color, so the last two arguments are swapped here.
	 */
	public void prepareDrawingTool(int a_nToolType, int a_nColor, int a_nSize)
	{
		if( mDrawingView != null)
			mDrawingView.prepareDrawingTool(a_nToolType, a_nSize, a_nColor);
	}

	/**
	 * Type 12 erases by asking for the annotation count; `OnPDFAnnotationCount` then removes the
	 * current page's style-15 items. Every other type clears pen strokes on `mCurrentPage`.
	 */
	public void eraseCurrentPage()
	{
		if (mEvInterface != null)
		{
			if (mCurrentFileExtention == 12)
				mEvInterface.IGetPDFAnnotationCount();
			else if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
				mEvInterface.IInfraPenAllErase(mCurrentPage);
			else
				mEvInterface.IInfraPenAllErase(mCurrentPage);
		}
	}
	
	public void drawAction(int action, int x, int y)
	{
		if (mDrawingView != null)
			mDrawingView.drawAction(action, x, y);
	}
	
	/**
	 * A memo id is read back only for types other than 12 and other than sheets; otherwise it
	 * stays -1. For types other than 12, the host gets 1073741824 10 ms later with `arg1` 1 on
	 * success and 0 on failure. For example, a sheet memo that succeeds sends 1 and -1.
	 */
	public boolean createMemo(int a_nX, int a_nY)
	{
		if(mMemoView == null)
			return false;
		
		boolean retVal = mMemoView.createMemoAPI(a_nX, a_nY);
		
		int nMemoId = -1;
		int exist = 0;
		if (retVal == true)
		{
			exist = 1;
			if (mCurrentFileExtention != 12 && FileUtil.isOfficeSheetType(mCurrentFileExtention) == false)
            	nMemoId = mMemoView.getActiveMemoId();
		}

		
		if (mCurrentFileExtention != 12)
		{
			Message msg= new Message();
			msg.what = 1073741824;
			msg.arg1 = exist;
			msg.arg2 = nMemoId;
			mHandler.sendMessageDelayed(msg, 10);
		}
		return retVal;
	}
	
	public void saveMemo(String aUserInput, int aMemoID)
	{
		if(mMemoView == null)
			return;
		
		mMemoView.saveMemoAPI(aUserInput, aMemoID);
	}
	
	public void deleteMemo(int aMemoID)
	{
		if(mMemoView == null)
			return;
		
		mMemoView.deleteMemoAPI(aMemoID);
	}

	/**
	 * -1 means there is no earlier memo. Otherwise the host gets 1073741825 with the id and
	 * contents; `nextMemo` does the same with 1073741826.
	 */
	public boolean prevMemo()
	{
		if(mMemoView == null)
			return false;
		
		MemoView.MemoItem prevMemoItem = mMemoView.prevMemoAPI();
		
		if(prevMemoItem.memoId == -1)
			return false;

		Message msg = new Message();
		msg.what = 1073741825;
		msg.arg1 = prevMemoItem.memoId;
		msg.obj = prevMemoItem.memoContents;
		mHandler.sendMessage(msg);
			
		return true;
	}

	public boolean nextMemo()
	{
		if(mMemoView == null)
			return false;
		
		MemoView.MemoItem nextMemoItem = mMemoView.nextMemoAPI();

		if(nextMemoItem.memoId == -1)
			return false;
		
		Message msg = new Message();
		msg.what = 1073741826;
		msg.arg1 = nextMemoItem.memoId;
		msg.obj = nextMemoItem.memoContents;
			
		mHandler.sendMessage(msg);
		
		return true;
	}
	
	public int getFirstMemoId()
	{
		if(mMemoView == null)
			return -1;
		
		return mMemoView.getFirstMemoId();
	}
	
	public int getLastMemoId()
	{
		if(mMemoView == null)
			return -1;
		
		return mMemoView.getLastMemoId();
	}
	
	/**
	 * viewer의 라이센스 확인 리스너 함수
	 * @param result - 라이센스 체크 결과 값 (0:success, 이외 error)
	 */
	@Override
	public void OnLicenseCheckResult(int result)
	{
		// 0 goes on to open the saved file; a synchronous open failure is reported as 536870913
		// with `arg1` -3. Any other result is forwarded as 536870925 with that code.
		Debug.log("[OnLicenseCheckResult] result : " + result);
		if (result == 0) 
		{
			if (!openFile(mCurrentFileInfo))
			{
				Message msg = new Message();
				msg.what = 536870913;
				msg.arg1 = -3;
				mHandler.sendMessage(msg);
			}
		}
		else
		{	
			Message msg = new Message();
			msg.what = 536870925;
			msg.arg1 = result;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Never read-only while saving is enabled. Otherwise only the low byte of the protection
	 * status counts. With both 0x08 and 0x40 set, types 3, 10 and 11 are read-only. With 0x08
	 * alone every type is, and without 0x08 none is. For example, 0x48 on type 3 gives read-only.
	 */
	private boolean isReadOnlyMode()
	{
		boolean bReturn = false;

		if( B2BConfig.useSave() == true )
			return bReturn;

		int nStatus = mEvInterface.IGetBWPProtectStatusInfo();
		Debug.log("[IGetBWPProtectStatusInfo] : " + nStatus);

		boolean bIsEdit = ((byte) nStatus & (byte) 0x08) != 0;
		boolean bIsCopy = ((byte) nStatus & (byte) 0x40) != 0;

		if (bIsEdit && bIsCopy) {
			switch (mCurrentFileExtention) {
			default:
				Debug.log("[isReadOnlyMode] : enable save");
				break;

			case 3:
			{
				bReturn = true;
				Debug.log("[isReadOnlyMode] : read only");
			}
			break;

			case 10:
			case 11:
			{
				bReturn = true;
				Debug.log("[isReadOnlyMode] : read only");
			}
			break;
			}
		} else if (bIsEdit && bIsCopy == false) {
			bReturn = true;
			Debug.log("[isReadOnlyMode] : read only");
		}

		return bReturn;
	}

	/**
	 * Works only for slide types with slide notes enabled; pages run from 1 to the total. Anything
	 * else gives null.
	 */
	public String GetSlideNoteContents(int nPageNum)
	{
		Debug.log("[GetSlideNoteContents] page : " + nPageNum);
		
		if (B2BConfig.useSlideNote() == false) 
			return null;
		
		if(FileUtil.isOfficeSlideType(mCurrentFileExtention) && mEvInterface != null )
		{
			int nTotalPages = mEvInterface.IGetConfig().nTotalPages;
			if (nPageNum < 1 || nPageNum > nTotalPages)
				return null;
			
			String pSlideNote = mEvInterface.IGetSlideNoteString_Editor(nPageNum);

			Debug.log("[GetSlideNoteContents] contents : " + pSlideNote);
			return pSlideNote;
		}
		
		return null;
	}
	
	/**
	 * -1, -1 plays every page. Otherwise both ends must lie within 1..total with start ≤ end: with
	 * 10 pages, 3..7 plays and 7..3 is refused. Only the GL surface and listeners are prepared
	 * here; `onResume` leads to the surface callbacks, and the renderer listener's `onStart`
	 * begins the show in the engine.
	 */
	public void StartSlideShow(int a_nStart, int a_nEnd)
	{
		Debug.log("[StartSlideShow] startPage : " + a_nStart + ", lastPage : " + a_nEnd);
		if (B2BConfig.useSlideShow() == false || FileUtil.isOfficeSlideType(mCurrentFileExtention) == false || mEvInterface == null)
			return;

		if (mEvInterface.IIsSlideShowing() == true) // 슬라이드쇼가 이미 진행 중이면 다시 시작하지 않는다.
			return;
		
		if (a_nStart == -1 && a_nEnd == -1) 
		{
			mSlideShowStartPage = 1;
			mSlideShowEndPage = mEvInterface.IGetConfig().nTotalPages;
		}
		else
		{
			if (a_nStart <= 0 || a_nStart > mEvInterface.IGetConfig().nTotalPages) 
				return;
	        mSlideShowStartPage = a_nStart;
	        
			if (a_nEnd <= 0 || a_nEnd > mEvInterface.IGetConfig().nTotalPages) 
				return;
	        mSlideShowEndPage = a_nEnd;

			if (mSlideShowStartPage > mSlideShowEndPage)
				return;
		}
		
		// SlideShow Start..
		{
			EV.SLIDE_SHOW_SETTING setSS = mEvInterface.IGetSlideShowSetting();
			setSS.nStartPage = mSlideShowStartPage;
			setSS.nEndpage = mSlideShowEndPage;
			mEvInterface.ISetSlideShowSetting(setSS);

			{
				m_bIsUseGLES = true;
				mSlideGLImage.init();
				mSlideGLImage.setVisibility(View.VISIBLE);
				mSlideShowClose.setVisibility(View.VISIBLE);
				mSlideGLImage.setZOrderMediaOverlay(true);

				mSlideGLImage.setEvInterface(mEvInterface);
				mSlideGLImage.setSlideShowSurfaceViewListener( mSlideShowGLSurfaceViewListener );
				mSlideGLImage.myRenderer.setSlideShowGLRendererListener( mSlideShowGLRendererListener );
				mSlideGLImage.onResume();
			}
		}
	}
	
	/**
	 * Ends the show at the document view's size, then hides the GL surface and close button.
	 * Renderer sync is set while the engine's GL sync is cleared, and the GL surface is paused.
	 */
	public void StopSlideShow()
	{
		Debug.log("[StopSlideShow]");
		if(B2BConfig.useSlideShow() == false ||
			FileUtil.isOfficeSlideType(mCurrentFileExtention) == false ||
			mEvInterface == null )
			return;
		
		if (!mEvInterface.IIsSlideShowing())
			return;
		
		mEvInterface.IStopSlideEffect();
		mEvInterface.ISlideShowEnd(mDocView.getWidth(), mDocView.getHeight(), 1,
				0 , 0 , 3, true );

		{
			mSlideGLImage.setVisibility(View.GONE);
			mSlideShowClose.setVisibility(View.GONE);
			mSlideGLImage.myRenderer.setGlsync(true);
			mEvInterface.ISetPPTSlideGLSync( false );
			mSlideGLImage.onPause();
		}
	}
    
    /**
     * Sheet info is read for the current sheet as a 0-based index, so page 1 is sheet 0. Only
     * `bFreeze` equal to 1 counts as frozen.
     */
    public boolean IsSheetFixFrame()
    {
		Debug.log("[IsSheetFixFrame]");
        boolean isFrame = false;
        if(!B2BConfig.useSheetFixFrame() || !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null )
        	return isFrame;

		int nCurSheet = mEvInterface.IGetConfig().nCurPage - 1;
		EV.SHEET_INFO sheetInfo = mEvInterface.EV().getSheetInfo();
		mEvInterface.IGetSheetInfo(sheetInfo, nCurSheet);
		if (sheetInfo == null) return isFrame;
		
        Debug.log("[isSheetFixFrame] bFreeze : " + sheetInfo.bFreeze);
        Debug.log("[isSheetFixFrame] bProtectSheet : " + sheetInfo.bProtectSheet);
		
        if(sheetInfo.bFreeze == 1)
			isFrame = true;
        
		return isFrame;
    }
    
    public void ToggleSheetFixFrame()
	{
		Debug.log("[ToggleSheetFixFrame]");
		if(!B2BConfig.useSheetFixFrame() || !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null )
        	return;
		
		// `bCheck` is 1 when the frame is not yet frozen and is passed as the fourth view-mode
		// argument before `ISheetFixFrame` toggles the freeze.
		int bCheck = 0;
		if (!IsSheetFixFrame())
			bCheck = 1;

		mEvInterface.IChangeViewMode(1, mDocView.getWidth(), mDocView.getHeight(), bCheck, 1, 1);
		mEvInterface.ISheetFixFrame();		
	}

	
	public boolean IsSheetFilterRunning()
	{
		Debug.log("[IsSheetFilterRunning]");
		boolean isFilter = false;
		if(!B2BConfig.useSheetAutoFilter() || !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null )
			return isFilter;
		
		isFilter = mEvInterface.ISheetFilterIsRunning();		 
        
		return isFilter;
	}
		
	public void ToggleSheetFilter()
	{
		Debug.log("[ToggleSheetFilter]");
		if(!B2BConfig.useSheetAutoFilter() || !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null )
			return;

		mEvInterface.ISheetFilter();
	}
	
	/**
	 * Applies the choices from the last filter menu using its stored handle and index. A null
	 * `aFilter` is sent with a count of 0.
	 */
	public void SetSheetAutoFilter(boolean aExec, String[] aFilter)
	{
		Debug.log("[SetSheetAutoFilter]");
		if(!B2BConfig.useSheetAutoFilter() || !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null )
        	return;
        
        if (mSheetFilterHandleId == -1000 || mSheetFilterFocusedIndex == -1000)
        	return;
        
        int nCount = 0;
        if (aFilter != null)
        	nCount = aFilter.length;
        
        mEvInterface.ISheetFilterCommand(mSheetFilterHandleId, mSheetFilterFocusedIndex, aExec ? 1 : 0, aFilter, nCount);
	}
    
	/**
	 * Does nothing when the mode is unchanged. Leaving GL redraws the document view before hiding
	 * the GL surface. It uses `INVISIBLE` here, while `StopSlideShow` uses `GONE`.
	 */
	private void setSlideShowViewMode(boolean isUseGLES)
	{
		Debug.log("[setSlideShowViewMode] isUseGLES : " + isUseGLES + ", m_bIsUseGLES : " + m_bIsUseGLES);
		Debug.log("[setSlideShowViewMode] IIsSlideShow : " + mEvInterface.IIsSlideShow());
		Debug.log("[setSlideShowViewMode] IIsSlideShowing : " + mEvInterface.IIsSlideShowing());
		if( m_bIsUseGLES == isUseGLES )
			return;
		
		m_bIsUseGLES = isUseGLES;
		if( m_bIsUseGLES == true )
		{
			mSlideGLImage.setVisibility(View.VISIBLE);
		}
		else
		{
			mDocView.setVisibility(View.VISIBLE);
            mDocView.drawAllContents();
			mSlideGLImage.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The flag is read and cleared under `mClickLock`, so a screen change is pushed to the engine
	 * exactly once, even if several slide events race for it.
	 */
	private void changeScreenForSlideShow(boolean isSync)
	{
		Debug.log("[changeScreenForSlideShow] m_bChangeScreenForSlideShow : " + m_bChangeScreenForSlideShow);
		synchronized (mClickLock)
		{
			if( m_bChangeScreenForSlideShow )
			{
				mEvInterface.ISetPPTSlideGLSync(isSync);
				m_bChangeScreenForSlideShow = false;
			}
		}
	}

	/**
	 * Sends the memo to the host as 1073741827. Sheets send only comment text. Type 12 needs a
	 * pending descriptor with the same id and uses it up even when the id differs, in which case
	 * nothing is sent. Other types use the editable memo, and send nothing when its id is -1.
	 */
	public void GetMemo(int id, int a_nCaller)
	{
		PolarisOfficeSDK_MEMO memo = new PolarisOfficeSDK_MEMO();
		if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
			memo.contents = mMemoView.getCommentText();
		else if (mCurrentFileExtention == 12)
		{
			if (mAnnotationInfo == null || mAnnotationInfo.id != id)
			{
				mAnnotationInfo = null;
				return;
			}
			memo.id = mAnnotationInfo.id;
			memo.contents = mAnnotationInfo.contents;
			memo.author = mEvInterface.IGetPDFAuthor();
			memo.date = mAnnotationInfo.date;
			mAnnotationInfo = null;
		}
		else
		{
			memo.id = mMemoView.isEditable();
			if (memo.id == -1)
				return;
				
			EV.MEMO_CMD_DATA cmdData = mMemoView.getMemo(memo.id);
			memo.contents = cmdData.strMemo;
			memo.author = cmdData.szAuthor;
			memo.date = cmdData.szDate;
		}
		Message msg = new Message();
		msg.what = 1073741827;
		msg.obj = memo;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Type 12 replays the link stored by `OnPDFHyperLink` and clears it either way. Sheets use
	 * their own link lookup. Other types look up the link at the given point: type 1 jumps to a
	 * bookmark, 5 to 8 move relative to the current page, 9 goes to a numbered page, and anything
	 * else goes to the host as text.
	 */
	public void RunHyperLink(int nParam1, int nParam2)
	{
		if (B2BConfig.useHyperLink() == false)
			return;
		
		if (FileUtil.isPDFType(mCurrentFileExtention))
		{
			if (mAnnotationInfo != null && mAnnotationInfo.id == 536870931)
			{
				ActivityMsgProc(5, 0, 0, 0, 0, mAnnotationInfo.contents);
			}
			mAnnotationInfo = null;
			return;
		}
		
		if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
		{
			runSheetHyperLink();
			return;
		}
		
		EV.HYPER_LINK_EDITOR linkInfo = mEvInterface.IGetHyperLinkInfo(true, nParam1, nParam2);
		if (linkInfo == null)
			return;
			
		switch (linkInfo.nLinkType)
		{
			default:
				ActivityMsgProc(5, 0, 0, 0, 0, linkInfo.szHyperLink);
				break;
			case 1:
				mEvInterface.IBookmarkEditor(1, linkInfo.szHyperLink);
				break;
			case 5:
				mEvInterface.IMovePage(0, mEvInterface.IGetConfig().nCurPage);
				break;
			case 6:
				mEvInterface.IMovePage(5, mEvInterface.IGetConfig().nCurPage);
				break;
			case 7:
				mEvInterface.IMovePage(3, mEvInterface.IGetConfig().nCurPage);
				break;
			case 8:
				mEvInterface.IMovePage(1, mEvInterface.IGetConfig().nCurPage);
				break;
			case 9:
				mEvInterface.IMovePage(6, linkInfo.nPageNum);
				break;
		}
	}
	
	/**
	 * Link type 32 jumps to a cell inside the workbook; every other type goes to the host as link
	 * text.
	 */
	private void runSheetHyperLink()
	{
		EV.HYPER_LINK_EDITOR linkInfo = mEvInterface.IGetSheetHyperLinkInfo();
		if (linkInfo.nLinkType != 32)
		{
			ActivityMsgProc(5, 0, 0, 0, 0, linkInfo.szHyperLink);
			return;
		}
		
		mEvInterface.ISheetGoToCell(linkInfo.szHyperCell, false);
	}

	/**
	 * Sheets issue an engine edit command and send nothing from here; `OnEditCopyCut` sends the
	 * same 536870932 code when the engine reports copied text. Other types send the marked text at
	 * once.
	 */
	public void CopyText()
	{
		if(FileUtil.isOfficeSheetType(mCurrentFileExtention))
		{
			mEvInterface.IEditDocument(1, 0, null, 1);
			Debug.log("[GetTextCopy] IEditDocument");
		}
		else
		{
			String split = mEvInterface.IGetMarkString();
			Debug.log("[GetTextCopy] IGetMarkString : " + split);
			Message msg = new Message();
			msg.what = 536870932;
			msg.obj = split;
			mHandler.sendMessage(msg);
		}
	}

	public void CopyAllText()
	{
		if(FileUtil.isOfficeSheetType(mCurrentFileExtention))
		{
			mEvInterface.IEditDocument(1, 0, null, 1);
			Debug.log("[GetTextCopy] IEditDocument");
		}
		else
		{
			// Selects everything first, so the marked string covers the whole document.
			mEvInterface.ISelectAll();
			String split = mEvInterface.IGetMarkString();
			Debug.log("[GetTextCopy] IGetMarkString : " + split);
			Message msg = new Message();
			msg.what = 536870932;
			msg.obj = split;
			mHandler.sendMessage(msg);
		}
	}

	// 하위 뷰(액션바, 페이지 네비, 썸네일 등)에서 보낸 메시지를 처리하는 handler
    private Handler mViewerHandler = new Handler()
    {
        // Handles child-view messages on its own thread. It synchronizes on the previously stored
        // message object, then replaces it with the current one. Codes it does not handle return
        // without action.
        @Override
        public void handleMessage(Message msg)
        {
        	if(ViewerManager.this.msg == null)
        		ViewerManager.this.msg = msg;

        	synchronized( ViewerManager.this.msg )
        	{
	            ViewerManager.this.msg = msg;           
	            switch(ViewerManager.this.msg.what)
	            {                
	                case 268435456 :
	                {
	                    int nMode = ViewerManager.this.msg.arg1;

	                    setViewMode(nMode);
	                    break;
	                }
	                case 268435458 :
	                {
						if (mActionBar != null)
	                    	mActionBar.setHideTimer();
	                    break;
	                }
	                case 268435457 :
					{
						if (mViewMode == 4)
							break;
						
						setActionBarVisibility(false);
						if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
						{
							setPageNaviVisibility(true);
						}
						else
						{
							setPageNaviVisibility(false);
						}
						break;
					}
	                case 268435459 :
	                {
						closeFile();
	                    break;
	                }
	                case 268435460 :
					{
						int nPageNum = ViewerManager.this.msg.arg1;
						EvInterface ei = mEvInterface;
						// Records the page before asking for its thumbnail at the grid's fixed
						// size, because `GetPrintBitmap` and `OnPrintCompleted` read it when the
						// engine calls back.
						mRequestThumbnailPageNum = nPageNum;
						ei.IGetPageThumbnail(0, nPageNum,
								ThumbnailManager.THUMBNAIL_WIDTH, ThumbnailManager.THUMBNAIL_HEIGHT, null);
						break;
					}
	                // Entering the grid saves the file path and current page, so leaving can
	                // return to that page.
	                case 268435461 :
	                {
	                	mThumbManager.setCurrentFileName( mCurrentFileInfo.filePath );
	                	EV.CONFIG_INFO tempConfig = mEvInterface.IGetConfig();
	                	mThumbManager.setPreSetPage(tempConfig.nCurPage);
	                	mThumbManager.showThumbnail(mEvInterface, mOrientationLandScape);
	                	setViewMode(4);
	                    break;
	                }
	                case 268435462 :
	                {
	                	mThumbManager.hideThumbnail();
	                	setViewMode(0);
	                	boolean goPageMove = false;
	                	
	                	// A positive `arg1` is the page chosen in the grid. Without a choice, the
	                	// view goes back to the saved page only if the engine has moved meanwhile.
	                	// For example, `arg1` 7 with the engine on 3 moves to 7; `arg1` 0, saved
	                	// page 3 and engine on 5 moves back to 3.
	                	if (ViewerManager.this.msg.arg1 > 0 &&
	                			mEvInterface.IGetConfig().nCurPage != ViewerManager.this.msg.arg1)
	                	{
	                		goPageMove = true;
	                	}
	                	else if (ViewerManager.this.msg.arg1 <= 0 &&
	                			mEvInterface.IGetConfig().nCurPage != mThumbManager.getPreSetPage())
	                	{
	                		goPageMove = true;
	                	}
	                	
	                	if (goPageMove == true)
	                	{
							EvInterface ei = mEvInterface;
			    			
			    			if (ViewerManager.this.msg.arg1 > 0)
	                		{
	                			ei.IMovePage(6, ViewerManager.this.msg.arg1);
	                		}
	                		else
	                		{
				    			ei.IMovePage(6, mThumbManager.getPreSetPage());
	                		}
				    	}
	                	
						if (mActionBar != null)
							mActionBar.setHideTimer();
	                    break;
	                }
	                // Forwarded to the host under the same code, with `arg1` kept; 268435464 and
	                // 805306368 are passed on the same way.
	                case 268435463 :
	                {	                	
	                	Message xMessage = new Message();
	                	xMessage.what = 268435463;
	                	xMessage.arg1 = ViewerManager.this.msg.arg1;
	                	mHandler.sendMessage(xMessage);
	                	break;
	                }
	                case 268435464 :
	                {
	                	Message xMessage = new Message();
	                	xMessage.what = 268435464;
	                	xMessage.arg1 = ViewerManager.this.msg.arg1;
	                	mHandler.sendMessage(xMessage);
	                	break;
	                }
	                // Hides the action bar, keeping the sheet tab for sheets, then plays every
	                // slide from the first.
	                case 536870929 :
	                {
						if (mActionBar.isShowing())
                    	{
							setActionBarVisibility(false);
                        	if (FileUtil.isOfficeSheetType(mCurrentFileExtention))
                        	{
                        		setPageNaviVisibility(true);
                        	}
                        	else
							{                        		
                        		setPageNaviVisibility(false);
							}                       		
                    	}
	                	StartSlideShow( -1 , -1);
	                	break;
	                }
	                case 805306368 :
	                {
	                	mHandler.sendEmptyMessage(805306368);
	                	break;
	                }
	                default :
	                {
	                	return;
	                }
	            }         
        	}
        }
    };
}
