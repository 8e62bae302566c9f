/*
 * Wraps Android's GestureDetector as the view's touch listener. Each raw event goes to that
 * detector first, then onTouch reads pointer count and action itself, so callers get single-touch,
 * two-finger, tap, fling and long-press callbacks through one OnEvGestureListener. The detector
 * callbacks onDoubleTap, onFling and onLongPress set mTouchState, and onTouch reads that state
 * right after on the same event. In the double-tap or long-press state, onTouch turns
 * single-finger moves into drags using its own touch-slop check. mCurrentDownEvent and
 * mLastMotionX/Y hold the anchor and last position for those drags, and ACTION_UP returns the
 * state to none.
 */
package com.privenex.office.baseframe.viewergestureproc;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.viewer.util.Debug;

public class EvViewerAdvanceGestureDetector implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener 
{
/*
 * 테스트용 디버깅 로그 [Start]
 */
	private String TAG = "[EvViewerAdvanceGestureDetector]";
	
	/**
	 * Indexed by mTouchState for log text, so its order must match the STATUS_ values 0 to 3.
	 */
	private String[] mDebugTouch = { "STATUS_NONE", "STATUS_DOUBLETAP", "STATUS_FLING", "STATUS_LONGPRESS" };
	/*
	 * 테스트용 디버깅 로그 [End]
	 */
	
	//이벤트 타입 정의
	private static final int STATUS_NONE = 0;		
	private static final int STATUS_DOUBLETAP = 1;	
	private static final int STATUS_FLING = 2;		
	private static final int STATUS_LONGPRESS = 3;	
	
	/**
	 * Written by the inner detector's callbacks and read by onTouch on the same event. Every
	 * ACTION_UP sets it back to STATUS_NONE.
	 */
	private int mTouchState = STATUS_NONE; 		//선택된 상태값 저장하는 멤버변수
	private GestureDetector mDetector;			//기본 제스쳐 디텍터
	private View mView;							//터치의 기준이 되는 뷰
	private OnEvGestureListener mListener;		//제스쳐 이벤트를 전달받는 리스너
	private int mScaledTouchslop;
	private int mMinFlingVelocity;
	/**
	 * Squared so the move check can compare squared distances without a square root. For example,
	 * a slop of 16 gives 256, and a move of (10, 13) squares to 269, which leaves the tap region.
	 */
	private int mTouchSlopSquare;
	
	/**
	 * Event time of the second tap's event. ACTION_UP compares against it to decide whether
	 * onDoubleTapConfirmed fires.
	 */
	private long mDoubleTapBeginTime = 0;
	private boolean mAlwaysInTapRegion;
	/**
	 * A copy obtained on each ACTION_DOWN; the previous copy is recycled before it is replaced. It
	 * is passed as the drag origin to onSingleTouchDrag.
	 */
	private MotionEvent mCurrentDownEvent;
	private float mLastMotionX;
	private float mLastMotionY;
		
	// Interface 선언 OnEvGestureListener
	public interface OnEvGestureListener
	{
		public boolean onSingleTouchDown(MotionEvent e);
		public boolean onSingleTouchUp(MotionEvent e);
		public boolean onSingleTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
		
		public boolean onMultiTouchDown(MotionEvent e);
		public boolean onMultiTouchUp(MotionEvent e);
		public boolean onMultiTouchDrag(MotionEvent e);
		
		public boolean onSingleTapConfirmed(MotionEvent e);
		public boolean onDoubleTap(MotionEvent e);
		public boolean onDoubleTapConfirmed(MotionEvent e);
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		
		public void onLongPress(MotionEvent e);
	}
	
	
	/**
	 * Touches from any view other than the one given here are rejected by onTouch. Long press is
	 * enabled on the inner detector so that onLongPress can switch the state.
	 */
	EvViewerAdvanceGestureDetector(Context context, View view, OnEvGestureListener listener) 
	{
		if(listener == null ) 
			throw new NullPointerException("EvViewerAdvanceGestureDetector must not be null");
		mView = view;
		mDetector = new GestureDetector(context, this);
		mDetector.setOnDoubleTapListener(this);
		mDetector.setIsLongpressEnabled(true);
		mListener = listener;
		
		// 터치 슬롭과 최소 플링 속도 값을 저장해 둔다.
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		this.mScaledTouchslop = configuration.getScaledTouchSlop();
		this.mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		this.mTouchSlopSquare = mScaledTouchslop * mScaledTouchslop;
	}
	
	@Override	
	public final boolean onTouch(View v, MotionEvent event) 
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onTouch] mTouchState : " + mDebugTouch[mTouchState]);	
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
		
		if(v != mView) 
			return false;		
		
		// The inner detector handles the event before the switches below, so its callbacks can
		// change mTouchState first. Its return value is ignored.
		mDetector.onTouchEvent(event);		
		boolean consumed = false;
        
		final int count = event.getPointerCount();
        final float y = event.getY();
        final float x = event.getX();
        final int action = event.getAction();
        
        // 더블탭/롱프레스 상태에서 DOWN, UP, MOVE 이외의 이벤트가 오면 상태를 초기화한다.
        if( mTouchState == STATUS_DOUBLETAP || mTouchState == STATUS_LONGPRESS )
        {
        	// Any action other than down, up or move, such as a second pointer going down, leaves
        	// the double-tap or long-press state. Later moves are then no longer handled as
        	// single-finger drags here.
        	switch(action & MotionEvent.ACTION_MASK )
        	{
        		case MotionEvent.ACTION_DOWN:
        		case MotionEvent.ACTION_UP:
        		case MotionEvent.ACTION_MOVE:
        			break;
        		default:
        			mTouchState = STATUS_NONE;
        			break;
        	}
        }
        
        switch(action & MotionEvent.ACTION_MASK )
	    {
		    case MotionEvent.ACTION_DOWN:
		    {	
		    	mLastMotionX = x;
		    	mLastMotionY = y;	    	
		    	if(mCurrentDownEvent != null ) {
		    		mCurrentDownEvent.recycle();
		    	}    	
		    	mCurrentDownEvent = MotionEvent.obtain(event);
		    	mAlwaysInTapRegion = true;
		    	    	
		    	consumed = mListener.onSingleTouchDown(event);	    		
		    	
		    } break;
		    
		    // The pointer count already includes the new pointer, so 2 means a second finger has
		    // just landed. From the third pointer on, the method returns false without calling the
		    // listener.
		    case MotionEvent.ACTION_POINTER_DOWN:
		    	if( count == 2 ){	    		
		    		consumed = mListener.onMultiTouchDown(event); 		    			    			    		
		    	}else if( count > 2 ){
		    		return false;
		    	}		    	
		    	break;
		    	
		    case MotionEvent.ACTION_MOVE:
		    {
		    	// Only in the double-tap or long-press state does onTouch build single-finger
		    	// drags itself. In STATUS_NONE, single-finger drags reach the listener through
		    	// onScroll instead.
		    	if( count == 1 && (mTouchState == STATUS_DOUBLETAP || mTouchState == STATUS_LONGPRESS)){
		    		// Distances are the last position minus the current one, so moving the finger
		    		// right gives a negative scrollX.
		    		final float scrollX = mLastMotionX - x;
		    		final float scrollY = mLastMotionY - y;
		    		
		    		// The first reported move must pass the touch slop measured from the down
		    		// point. After that, any change of at least one pixel on either axis is
		    		// reported. The last position only advances when a drag is reported.
		    		if( mAlwaysInTapRegion) {
		    			final int deltaX = (int)(x - mCurrentDownEvent.getX());
		    			final int deltaY = (int)(y - mCurrentDownEvent.getY());
		    			final int distance = (deltaX*deltaX + deltaY*deltaY);
		    			if( distance > mTouchSlopSquare ){
		    				mLastMotionX = x;
		    				mLastMotionY = y;
		    				mAlwaysInTapRegion = false;
		    				consumed = mListener.onSingleTouchDrag(mCurrentDownEvent, event, scrollX, scrollY);  
		    			}
		    		}
		    		else if( Math.abs(scrollX) >= 1 || Math.abs(scrollY) >= 1 )
		    		{
		    			mLastMotionX = x;
	    				mLastMotionY = y;
	    				consumed = mListener.onSingleTouchDrag(mCurrentDownEvent, event, scrollX, scrollY);
		    		}
		    	}else if( count == 2){	    		
		    		mListener.onMultiTouchDrag(event);
		    	}
		    } break;
		    
		    case MotionEvent.ACTION_UP:
		    {
		    	// Every up is reported. The double tap is confirmed only if the finger lifts
		    	// within the double-tap timeout of the second tap. With a 300 ms timeout and the
		    	// tap at 1000, an up at 1250 confirms and an up at 1350 does not.
		    	consumed = mListener.onSingleTouchUp(event);
		    	
		    	/* 더블탭 타임아웃 이내에 손을 떼면 더블탭을 확정한다. */
		    	if( mTouchState == STATUS_DOUBLETAP && event.getEventTime() - mDoubleTapBeginTime < ViewConfiguration.getDoubleTapTimeout())
	    			mListener.onDoubleTapConfirmed(event);
		    	mTouchState = STATUS_NONE;
		    } break;
		    
		    case MotionEvent.ACTION_POINTER_UP:
		    {
		    	// The count still includes the lifting pointer, so 2 means going from two fingers
		    	// to one.
		    	if( count == 2 ){
		    		consumed = mListener.onMultiTouchUp(event);
		    	}
		    } break;
		    
		    default:
		    {
		    	
		    } break;
	    }
        return consumed;
	}
	
	/**
	 * onTouch ignores what the inner detector returns, so this false has no effect; downs are
	 * reported from onTouch.
	 */
	@Override	
	public final boolean onDown(MotionEvent e) 
	{ 
		boolean consumed = false;		
		return consumed;
	}	
	
	@Override	
	public final boolean onDoubleTap(MotionEvent e) 
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onDoubleTap] mTouchState : " + mDebugTouch[mTouchState]);	
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
		
		mTouchState = STATUS_DOUBLETAP;
		// Stored for the timeout check made when the finger lifts.
		mDoubleTapBeginTime = e.getEventTime();
		boolean consumed =  mListener.onDoubleTap(e);		
		return consumed;
	}
	
	@Override	
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onSingleTapConfirmed] mTouchState : " + mDebugTouch[mTouchState]);
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
				
		boolean consumed = mListener.onSingleTapConfirmed(e);		
		return consumed;
	}
	
	@Override	
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		boolean consumed = false;		
		return consumed;
	}
	
	/**
	 * STATUS_FLING gets no special handling in onTouch, and the up that follows resets it.
	 */
	@Override	
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onFling] mTouchState : " + mDebugTouch[mTouchState]);
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
		
		mTouchState = STATUS_FLING;
		boolean consumed = mListener.onFling(e1, e2, velocityX, velocityY);		
		return consumed;
	}
	
	/**
	 * The state set here is what makes later single-finger moves into drags inside onTouch.
	 */
	@Override	
	public final void onLongPress(MotionEvent e) 
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onLongPress] mTouchState : " + mDebugTouch[mTouchState]);	
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
		
		if( mTouchState == STATUS_DOUBLETAP ) // 더블탭의 두번째 터치는 롱프레스로 처리하지 않는다
			return;
		else
			mTouchState = STATUS_LONGPRESS;
		mListener.onLongPress(e);
	}
	
	/*
	 * GestureDetecotr 의 기본 onScroll을 Overriding.
	 */
	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		/*
		 * 테스트용 디버깅 로그 [Start]
		 */
		Debug.i(TAG, "[onScroll] mTouchState : " + mDebugTouch[mTouchState]);
		/*
		 * 테스트용 디버깅 로그 [End]
		 */
		
		if( e2.getPointerCount() == 2)
			return mListener.onMultiTouchDrag(e2);
		else
			return mListener.onSingleTouchDrag(e1, e2, distanceX, distanceY);		
	}
	
	/**
	 * Both getters return values read once from ViewConfiguration in the constructor, scaled for
	 * the device density.
	 */
	public int getScaledTouchSlop(){
		return this.mScaledTouchslop;
	}
	
	public int getMinFlingVelocity(){
		return this.mMinFlingVelocity;
	}

	@Override	
	public final void onShowPress(MotionEvent e) { }
	
	/**
	 * Taps are reported through onSingleTapConfirmed and onDoubleTap instead, so this callback
	 * does nothing.
	 */
	@Override	
	public final boolean onSingleTapUp(MotionEvent e) { return false; }
}
