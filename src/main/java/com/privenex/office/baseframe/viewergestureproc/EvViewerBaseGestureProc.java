/*
 * Abstract base for viewer touch handlers. The constructor builds an
 * EvViewerAdvanceGestureDetector with this object as its listener and installs it on the view, so
 * subclasses only implement the gesture callbacks. It holds the engine interface, the callback to
 * the host, and the zoom, scroll and page-move enable flags. It also provides pinch helpers
 * (pointer spacing and midpoint) and an integer clamp. OnSurfaceChanged passes the new size and
 * orientation to the engine and then notifies the callback.
 */
package com.privenex.office.baseframe.viewergestureproc;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public abstract class EvViewerBaseGestureProc 
	implements 	EvViewerAdvanceGestureDetector.OnEvGestureListener, E, 
				EvViewerGestureCallback.msg,
				E.EV_EDIT_OBJECT_BASE_TYPE, 
				E.EV_EDIT_OBJECT_TYPE,
				E.EV_HID_ACTION,
				E.EV_SCROLL_COMMAND_TYPE, 
				E.EV_SCROLL_FACTOR_TYPE
{
	//View Mode
	protected static final int NORMAL_MODE = 0;
	protected static final int FIND_MODE = 1;
	protected static final int WORD_MEMO_MODE = 2;	
	
	//PAGE MOVE
	enum PAGEMOVE{ PREV, NEXT, NONE };	
	protected PAGEMOVE mPageMoveOnUp = PAGEMOVE.NONE;
	
	//Interface
	protected EvViewerGestureCallback mCallbackListener = null;	
	
	//Members
	protected View mView = null;
	protected EvViewerAdvanceGestureDetector mAdvGestureDetector = null;	
	
	//Pinch Zoom
	protected float mDistPre = 1;	
	protected int mMultiTouchBeginScale = 0;
	
	// gesture Event
	protected final int	GESTURE_NONE		= 0;
	protected final int	GESTURE_DOWN		= 1;
	protected final int	GESTURE_DRAG 		= 2;
	protected final int	GESTURE_PINCH_ZOOM 	= 3;
	protected final int	GESTURE_FLING		= 4;
	protected final int	GESTURE_LATE_DRAG	= 5;
	protected final int	GESTURE_DOUBLE_TAP	= 6;
	protected final int	GESTURE_LONG_PRESS	= 7;
	/**
	 * Holds one of the GESTURE_ values above and starts at GESTURE_NONE.
	 */
	protected int		mGestureEvent		= GESTURE_NONE;
	
	/**
	 * Holds 255 until setFileType is called.
	 */
	private int mFileType = 255;

	private boolean mZoomInOutEnable	= true;
	private boolean mScrollEnable		= true;
	private boolean mPageMoveEnable		= true;	
	
	protected int mActionMode = 0;
	protected boolean mIsAutoFilter = false;
	protected EvInterface mEvInterface;

	/**
	 * Takes the shared engine interface first and falls back to the context overload only when
	 * that is null. Installing the detector replaces any touch listener the view already had.
	 */
	EvViewerBaseGestureProc(Context context, View view, EvViewerGestureCallback viewToEvent){
		mEvInterface = EvInterface.getInterface();
		
		if( this.mEvInterface == null )
			mEvInterface = EvInterface.getInterface(context);
			
		this.mCallbackListener = viewToEvent;
		
		this.mView = view;
		this.mAdvGestureDetector = new EvViewerAdvanceGestureDetector(context, view, this);
		view.setOnTouchListener(this.mAdvGestureDetector);
	}
	
	public void setFileType(int type){
		mFileType = type;
	}
	
	public int getFileType(){
		return mFileType;
	}
	
	public void setZoomInOutEnable(boolean enable){
		this.mZoomInOutEnable = enable;
	}
	
	public boolean isZoomInOutEnable(){
		return mZoomInOutEnable;
	}
	
	public void setScrollEnable(boolean enable){
		this.mScrollEnable = enable;
	}
	
	public boolean isScrollEnable(){
		return mScrollEnable;
	}
	
	public void setPageMoveEnable(boolean enable){
		this.mPageMoveEnable = enable;
	}
	
	public boolean isPageMoveEnable(){
		return mPageMoveEnable;
	}
	
	/**
	 * Passing false removes the touch listener, so the view gets no gesture callbacks. Passing
	 * true reinstalls the same detector object, keeping its state.
	 */
	public void setGesture(boolean triggerGesture){
		if( mView != null ){
			mView.setOnTouchListener(triggerGesture ? mAdvGestureDetector : null);
		}
	}
	
	/**
	 * @brief View
	 */
	protected View getView(){
		return this.mView;
	}
	
	/**
	 * @brief ConfigInfo
	 */
	public EV.CONFIG_INFO getConfigInfo(){
		// Fetched from the engine on every call rather than cached.
		return mEvInterface.EV().getConfigInfo();
	}
	
	//GestureListener Event
	@Override 	public abstract boolean onSingleTouchDown(MotionEvent e);
	@Override 	public abstract boolean onSingleTouchUp(MotionEvent e) ;
	@Override 	public abstract boolean onSingleTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) ;
	@Override	public abstract boolean onMultiTouchDown(MotionEvent e)	;// pinch zoom
	@Override	public abstract boolean onMultiTouchUp(MotionEvent e)	;
	@Override	public abstract boolean onMultiTouchDrag(MotionEvent e)	;
	@Override 	public abstract boolean onSingleTapConfirmed(MotionEvent e) ;
	@Override 	public abstract boolean onDoubleTap(MotionEvent e) ;
	@Override 	public abstract boolean onDoubleTapConfirmed(MotionEvent e) ;
	@Override 	public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) ;
	@Override 	public abstract void onLongPress(MotionEvent e) ;
	
	/**
	 * The engine is updated first, and then the callback receives message 1 with w and h as its
	 * next two arguments.
	 */
	public void OnSurfaceChanged(int w, int h)
	{
		int orientation = 0;
		orientation = mView.getResources().getConfiguration().orientation;
		// 가로 화면이면 1, 세로 화면이면 0
		orientation = ( orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0 );
		
		mEvInterface.IChangeScreen(orientation, w, h);
		// 1 : surface 변경 알림
		mCallbackListener.ActivityMsgProc( 1, w, h, 0, 0, null);
	}
	
	// 두개의 Pointer간거 거리
	protected float spacing(MotionEvent event) {
		// Needs at least two pointers and uses only indices 0 and 1. For example, points (0,0) and
		// (3,4) give 5.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}
		
	// 두개의 Pointer간의 좌표값(PointF)
	protected PointF midPoint(MotionEvent event) {
		// Averages pointers 0 and 1. For example, (0,0) and (4,2) give (2,1).
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2, y / 2);
	}
	
	public void setAutoFileter(boolean isOn) {
		mIsAutoFilter = isOn;
	}
	
	//draw;
	public void onDraw(Canvas canvas, Bitmap bmpLineSelect){}
	
	//else Event
	public void OnObjectPoints( EV.EDITOR_OBJECT_POINTARRAY pointArray){};
	/**
	 * Clamps i into the range. For example, minMax(15, 0, 10) gives 10 and minMax(-3, 0, 10) gives
	 * 0.
	 */
	protected int minMax(int i, int min, int max){	if(i < min)return min;	if(i > max)return max;	return i;	}	

	/**
	 * Declared abstract, so every concrete subclass must supply its own finalize.
	 */
	@Override
	public abstract void finalize();
}
