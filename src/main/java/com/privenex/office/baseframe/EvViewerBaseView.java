/*
 * A SurfaceView that hosts a document engine: it prepares a private temp folder, records either a
 * file path or in-memory bytes to open, and on the first surfaceChanged initializes the shared
 * EvInterface, sets its colors and opens the document at the surface size. Rendering goes through
 * getBitmap, which keeps one RGB_565 bitmap matching the surface size, and drawAllContents, which
 * locks the holder canvas and calls onDraw to blit that bitmap and let the gesture processor paint
 * over it. setInit or setModeTypeChanged creates mGestureProc; the setters skip while it is null,
 * but OnObjectPoints and later size changes call it directly. A Handler runs size follow-ups on
 * the thread that created the view.
 */
package com.privenex.office.baseframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privenex.office.baseframe.viewergestureproc.EvViewerBaseGestureProc;
import com.privenex.office.baseframe.viewergestureproc.EvViewerGestureCallback;
import com.privenex.office.baseframe.viewergestureproc.EvViewerViewGestureProc;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.Utils;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.Debug;

import java.io.File;

public class EvViewerBaseView extends SurfaceView implements SurfaceHolder.Callback, E.EV_DOCTYPE {
    
    /**
     * Opaque grey used for the empty canvas, the engine page background and the fill shown while
     * rotating.
     */
    private int BACKGROUND_COLOR = 0xFF9F9F9F;
    protected String mTempPath = null;
    protected String mBookMarkPath = null;
    protected SurfaceHolder 	mSurfaceHolder;
    protected boolean 			mSurfaceCreated = false;
    /**
     * While true, drawAllContents returns at once; stopUpdate sets it and startUpdate clears it
     * and repaints.
     */
    protected boolean 			fStopUpdate = false;
    
    /**
     * Path and memory sources are exclusive: setStartOpenFile and setStartOpenMemory each null out
     * the other.
     */
    protected String			mFilePath = null;
    protected String			mFileName = null;
    protected byte[]			mFileData = null;
    
    /**
     * Surface size from the latest surfaceChanged; both stay 0 until the first one arrives.
     */
    protected int 				mWidth = 0;
    protected int 				mHeight = 0;
    protected Bitmap			mBitmap = null;
    
    protected EvViewerBaseGestureProc		mGestureProc = null;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int					mInterfaceHandleAddress = 0;
    
    private static final int	SCREEN_SIZE_MISMATCH	= 0;
    private static final int	SCREEN_SIZE_CHANGED		= 1;
    
    /**
     * Orientation seen at the end of the previous surfaceChanged, compared to detect a rotation.
     */
    private int					mOrientation;
    private Handler mHandler	= new Handler(){
    	@SuppressLint("NewApi")
    	@Override
    	public void handleMessage(Message msg) {
    		switch(msg.what){
    			case SCREEN_SIZE_MISMATCH:	// skip while the surface has no size yet
    				if (mWidth != 0 || mHeight != 0) {
    					mGestureProc.OnSurfaceChanged(mWidth, mHeight);
    				}
    				break;
    				
    			// Posted 50 ms after a rotation to drop the solid background set in surfaceChanged
    			// so the surface content shows again.
    			case SCREEN_SIZE_CHANGED:
    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    					setBackground(null);
    				} else {
    					setBackgroundDrawable(null);
    				}
    				break;
    		}
    	}
    };
    
	public EvViewerBaseView(Context context) {
		this(context, null);
	}
 
	public EvViewerBaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EvViewerBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Temp and bookmark files share one folder.
		String tempPath = makeEngineTempFolder(context);
		mTempPath = tempPath;
		mBookMarkPath = tempPath;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceCreated = false;
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		setLongClickable(true);
	}
	
	/**
	 * A configured custom path wins; a null or empty one falls back to a fixed subfolder of the
	 * app's data directory.
	 */
	private String makeEngineTempFolder(Context context){
    	String polarisPath = B2BConfig.getCustomTempPath();
        if(TextUtils.isEmpty(polarisPath)){            
        	polarisPath = context.getFilesDir().getParent() + "/polarisviewer/temp";
        }
        File file = new File(polarisPath);                
        // A plain file at that path is removed so mkdirs can create a directory there.
        if( file != null && !file.isDirectory() ){
			file.delete();
		}
        if(file != null && !file.exists()){
    		file.mkdirs();
    	}
        // Restricts execute and read permission to the owner.
        file.setExecutable(true, true);
        file.setReadable(true, true);
    	// Returned with a trailing separator so it can serve directly as a directory prefix.
    	polarisPath = file.getAbsolutePath() + "/";
    	return polarisPath;
	}
	
	/**
	 * Deletes only the folder's direct entries; a non-empty subdirectory stays because File.delete
	 * fails on it.
	 */
	private void clearEngineTempFiles() {
		File tempPath = new File(mTempPath);
		if (tempPath.exists()) {
			File[] files = tempPath.listFiles();
			// listFiles yields null on an I/O error or when the path is not a directory.
			if (files != null) {
				int length = files.length;
				for (int i = 0; i < length; i++) {
					files[i].delete();
				}
			}
		}
	}
	    
    public void setInit(Context context, EvViewerGestureCallback callback){
    	setModeTypeChanged(context, callback);
    }
    
		
    /**
     * Replaces any previous processor; the context is cast to Activity, so a non-Activity context
     * throws ClassCastException.
     */
    public void setModeTypeChanged(Context context, EvViewerGestureCallback callback){
		mGestureProc = new EvViewerViewGestureProc((Activity)context, this, callback);
    }
    
	public void setFileType(int filetype){
		if( mGestureProc != null )
			((EvViewerViewGestureProc)mGestureProc).setFileType(filetype);
	}
	
	/**
	 * 255 is returned when no gesture processor exists yet.
	 */
	public int getFileType(){
		if( mGestureProc != null )
			return ((EvViewerViewGestureProc)mGestureProc).getFileType();
		return 255;
	}
	
	public void setZoomInOutEnable(boolean Enable){
		if( mGestureProc != null )
			((EvViewerViewGestureProc)mGestureProc).setZoomInOutEnable(Enable);
	}
	
	public void setScrollEnable(boolean Enable){
		if( mGestureProc != null )
			((EvViewerViewGestureProc)mGestureProc).setScrollEnable(Enable);
	}
	
	public void setPageMoveEnable(boolean Enable){
		if( mGestureProc != null )
			((EvViewerViewGestureProc)mGestureProc).setPageMoveEnable(Enable);
	}
	
	public void setGesture(boolean Enable){
		if( mGestureProc != null )
			((EvViewerViewGestureProc)mGestureProc).setGesture(Enable);
	}
	
	public boolean isSurfaceCreated() {
		return mSurfaceCreated;
	}
	
	/**
	 * The document is opened only on the first surfaceChanged, so the source must be set before
	 * that.
	 */
	public void setStartOpenFile(String path){
		mFilePath = path;
		mFileName = null;
		mFileData = null;
	}
	
	public void setStartOpenMemory(String fileName, byte[] name){
		mFileName = fileName;
		mFileData = name;
		mFilePath = null;
	}
	
	/**
	 * Returns null and posts SCREEN_SIZE_MISMATCH when the requested size differs from the
	 * surface, e.g. surface 1080x1920 asked for 1080x1000 makes the handler call
	 * OnSurfaceChanged(1080, 1920); otherwise the cached bitmap is reused or recreated at the
	 * surface size.
	 */
	public Bitmap getBitmap(int width, int height) {
		
		Bitmap bitmap = mBitmap;
		try {
			
			if ( bitmap == null || mWidth != width || mHeight != height) {
		    	if( mWidth != width || mHeight != height ){
		    		mHandler.sendEmptyMessage(SCREEN_SIZE_MISMATCH);
					return null;
				}else{		
					if (mBitmap != null) mBitmap.recycle();
					
					bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
					mBitmap = bitmap;
				}
			} else {
				// Recreates the bitmap when its own size no longer matches the recorded surface
				// size.
				if (mBitmap.getWidth() != mWidth || mBitmap.getHeight() != mHeight) {
					
					if (mBitmap != null) mBitmap.recycle();
					bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
					mBitmap = bitmap;
				}
			}
			
		} catch (OutOfMemoryError e) {
			// A failed allocation or an invalid size such as 0x0 leaves no bitmap, so the caller
			// gets null.
			bitmap = null;
			mBitmap = bitmap;
			Debug.printStackTrace(e);
		} catch (IllegalArgumentException e) {
			bitmap = null;
			mBitmap = bitmap;
			Debug.printStackTrace(e);
		} finally {
			// The returned value is always whatever the field ends up holding.
			bitmap = mBitmap;
		}
		
		return bitmap;
	}
	
	/**
	 * With the bitmap gone, the redraw paints only the background color.
	 */
	public void clearBitmap() {
		if (getWidth() > 0 && getHeight() > 0) {
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}
			drawAllContents();
		}
	}
	
	public void clearFileInfo() {
		mFilePath = null;
		mFileName = null;
		mFileData = null;
	}
	
	@SuppressLint("WrongCall")
	public void drawAllContents() {
		
		if (fStopUpdate == true) 
			return;
        
		Canvas canvas = null;
        try {
			// lockCanvas yields null while the surface is not ready, in which case nothing is
			// drawn or posted.
			synchronized (mSurfaceHolder) {
		        canvas = mSurfaceHolder.lockCanvas();
				if (null != canvas)
					onDraw(canvas);	
			}
		} catch (NullPointerException e) {
			Debug.printStackTrace(e);
		} finally {
			// Unlocking only a locked canvas posts the frame and releases the surface for the next
			// lock.
			if (canvas != null) {
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
    }

	/**
	 * No null check, so mGestureProc must exist before the engine reports object points.
	 */
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY arrPoints) {
    	mGestureProc.OnObjectPoints(arrPoints);
    }
	
    /**
     * Without a bitmap the whole canvas is filled with the background; otherwise the bitmap is
     * drawn at the origin and the gesture processor adds its overlay, and any exception is only
     * logged.
     */
    @SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas) {
        try {
        	Bitmap bitmap = mBitmap;
        	if( bitmap == null )
        	{
        		canvas.drawColor(BACKGROUND_COLOR); 
        		return;
        	}
        	else
        	{
        		canvas.drawBitmap(bitmap, 0, 0, null);
				mGestureProc.onDraw(canvas, bitmap);		
        	}
		} catch (NullPointerException e) {
			Debug.printStackTrace(e);
		} catch (Exception e) {
			Debug.printStackTrace(e);
		}
	}
	
	public void stopUpdate() {
		fStopUpdate = true;
	}
	
	public void startUpdate() {
		fStopUpdate = false;
		drawAllContents();
	}

	/**
	 * Setup waits for surfaceChanged, where the size is known.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		Resources res = getResources();
		
		// Only the first call initializes and opens; mSurfaceCreated is never reset, so later
		// calls handle size changes only.
		if (mSurfaceCreated == false) {
			mSurfaceCreated = true;
			mWidth = width;
			mHeight = height;
			EvInterface interfaceInstance = EvInterface.getInterface();
			// The engine is a shared singleton and is initialized once.
			if (interfaceInstance.isInit() == false) {
				interfaceInstance.IInitialize(width, height, 200);
			}
			EV.PROPERTIES property = interfaceInstance.IGetProperties();
			
			property.nMakeThumbnailPages = 5;
			// File type 12 takes its background through a dedicated call instead of the
			// properties.
			if( getFileType() == 12 )
				interfaceInstance.ISetPDFBgColor(BACKGROUND_COLOR);
			else
				property.dwBgColor = BACKGROUND_COLOR;
			property.dwEdgeColor = 0xFF000000;
			property.dwOutlineColor = 0xFF000000;			
			interfaceInstance.ISetProperties(property);
			
			// Drops any stale bitmap and paints the plain background before the document renders.
			clearBitmap();
			
			interfaceInstance.ISetTdeskFlag(true, true, true, false, true);
			
			// 1 for landscape, 0 for any other orientation.
			int orientation = 0;
			if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				orientation = 1;
			}
			
			boolean isUseOpenAnnotation = B2BConfig.useOpenWithAnnotation();
			isUseOpenAnnotation = isUseOpenAnnotation && ( getFileType() == 12 );
			// In this mode only a path is opened and memory data is ignored; otherwise memory data
			// is preferred, and a path open clears the memory fields.
			if (B2BConfig.useISecureFile()) {
				if (mFilePath != null) {
					interfaceInstance.IOpen(mFilePath, width, height, 1025, Utils.getCurrentLocaleType(res), orientation, getTempPath(), getBookmarkPath(), isUseOpenAnnotation);
				}
			} else {
				if (mFileData != null && mFileName != null) {
					interfaceInstance.IOpenWithMemoryEx(mFileName, mFileData, Utils.getCurrentLocaleType(res), orientation, getTempPath(), getBookmarkPath(), false, isUseOpenAnnotation);
				} else if (mFilePath != null) {					
					interfaceInstance.IOpen(mFilePath, width, height, 1024, Utils.getCurrentLocaleType(res), orientation, getTempPath(), getBookmarkPath(), isUseOpenAnnotation);
					mFileData = null;
					mFileName = null;
				}
			}
			
			drawAllContents();
		} else {
			// Same size only repaints; a new size is recorded and passed to the gesture processor.
			if (mWidth == width && mHeight == height) {
				drawAllContents();
			} else {
				mWidth = width;
				mHeight = height;
				
				// On rotation a solid background hides the surface until the delayed message
				// removes it.
				if( mOrientation != res.getConfiguration().orientation ){
					setBackgroundColor(BACKGROUND_COLOR);
					mHandler.sendEmptyMessageDelayed(SCREEN_SIZE_CHANGED, 50);

				}
		    	mGestureProc.OnSurfaceChanged(mWidth, mHeight);
		    	
			}
		}
		mOrientation = res.getConfiguration().orientation;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Because mSurfaceCreated stays true, a recreated surface will not reopen the document.
		clearFileInfo();
	}
	
	/**
	 * Returns the cached bitmap as it is, without the size checks of the two-argument version.
	 */
	public Bitmap getBitmap() {
		
		Bitmap bitmap = mBitmap;	
		
		if ( bitmap == null)
			return null;
		else 
			return bitmap;
	}
	
    public void setInterfaceHandleAddress(int address) {
    	mInterfaceHandleAddress = address;
    }
    
    public int getInterfaceHandleAddress() {
        return mInterfaceHandleAddress;
    }
    
    public String getBookmarkPath() {
		return mBookMarkPath;
	}

	public String getTempPath() {
		return mTempPath;
	}

	public int getBackgroundColor() {
		return BACKGROUND_COLOR;
	}
	
	public void setAutoFileter(boolean enable) {
		if (mGestureProc != null) {
			mGestureProc.setAutoFileter(enable);
		}
	}
	
    /**
     * Runs when the view is collected: releases the gesture processor, then empties the temp
     * folder.
     */
    @Override
	public void finalize() {
		if (null != mGestureProc) {
			mGestureProc.finalize();
		}
		clearEngineTempFiles();
	}
}
