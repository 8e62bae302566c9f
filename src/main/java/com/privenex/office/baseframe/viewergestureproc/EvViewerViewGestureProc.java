package com.privenex.office.baseframe.viewergestureproc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.Utils;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.MemoView;
import com.privenex.viewer.sdk.PolarisOfficeSDK_OBJECT;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.util.Debug;
import com.privenex.viewer.util.FileUtil;

import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * @brief EvViewerView에서 사용하는 Gesture, Event Class
 */
public class EvViewerViewGestureProc extends EvViewerBaseGestureProc implements com.privenex.office.evengine.E.EV_EDIT_OBJECT_BASE_TYPE,
																			   com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE, com.privenex.office.evengine.E.EV_KEY_TYPE,
																			   com.privenex.office.evengine.E.EV_MOVE_TYPE, com.privenex.office.evengine.E.EV_SHEET_HYPERLINK,
																			   com.privenex.office.evengine.E.EV_SLIDESHOW_PLAY_TYPE, com.privenex.office.evengine.E.EV_STOPINTERNAL_TYPE,
																			   com.privenex.office.evengine.E.EV_TEXTMARK_DIRECTION_TYPE, com.privenex.office.evengine.E.EV_ZOOM_TYPE {
	////////////////////////////////////////////////////////////////////////
	//
	// Define & Inner Class
	//
	////////////////////////////////////////////////////////////////////////
	// Gesture state names, indexed by mGestureEvent
	private String[] mDebugTouch = {"GESTURE_NONE",
									"GESTURE_DOWN",
									"GESTURE_DRAG",
									"GESTURE_PINCH_ZOOM",
									"GESTURE_FLING",
									"GESTURE_LATE_DRAG",
									"GESTURE_DOUBLE_TAP",
									"GESTURE_LONG_PRESS"};

	////////////////////////////////////////////////////////////////////////
	//
	// Member Variable
	//
	////////////////////////////////////////////////////////////////////////
	private final int FASTMOVE_EXTERNAL_POINT = 3000;
	

	/**
	 * A downward fling longer than OVER_FLING_DISTANCE pixels is divided by OVER_VELOCITY_DIV
	 * instead of NORMAL_VELOCITY_DIV, giving a stronger flick.
	 */
	private final int OVER_FLING_DISTANCE = 500;
	private final int OVER_VELOCITY_DIV = 13;
	private final int NORMAL_VELOCITY_DIV = 15;		

	////////////////////////////////////////////////////////////////////////
	//
	// Variable Inner Class
	//
	////////////////////////////////////////////////////////////////////////
	class OBJECT_INFO {
        public int mObjectType;			/**< EV_OBJECT_TYPE*/
        public int mBaseType;			/**< EV_EDIT_OBJECT_BASE_TYPE*/
        public int mSelectedImage;		/**< 마커 선택 여부*/

        private OBJECT_INFO() {
            mObjectType		= 0;
            mBaseType		= 0;
            mSelectedImage	= 0;
        }
    }
	
	class OBJECT_TEXTMARK_INFO {
		/**
		 * 300 rectangles at 4 shorts each give an array of 1200.
		 */
		public final int MAX_OBJECT_TEXTRECT_COUNT = 300;
		public int nTextRectCount;							/**< 마킹 된 영역 개수*/

		public short[] mTextRectInfos;						/**< 마킹된 라인 단위 x,y(start,end)*/
		public boolean mIsDrawBar;							/**< 마커 draw 컨트롤*/

		public Point mIconSize;								/**< image size information*/
		public Rect mStartImageRect;						/**< start image rect*/
		public Rect mEndImageRect;							/**< end image rect*/

		public int mBarWidth;								/**< 마커 경계선 Width*/

		public OBJECT_TEXTMARK_INFO() {
			nTextRectCount	= 0;
			mTextRectInfos	= null;
			mIsDrawBar		= false;

			mIconSize		= null;
			mStartImageRect	= null;
			mEndImageRect	= null;

			mBarWidth		= 0;

			// Create object
			mTextRectInfos	= new short[MAX_OBJECT_TEXTRECT_COUNT*4];

			// Handle rectangles exist only with text copy on. Every use of them is guarded by the
			// same check.
			if( B2BConfig.useTextCopy() ) {
				mIconSize		= new Point(0, 0);
				mStartImageRect	= new Rect(0,0,0,0);
				mEndImageRect	= new Rect(0,0,0,0);
			}
		}

		public void SetInit() {
			nTextRectCount = 0;
			Arrays.fill(mTextRectInfos, (short)0);
			mIsDrawBar = false;

			if( B2BConfig.useTextCopy() ) {
				mStartImageRect.setEmpty();
				mEndImageRect.setEmpty();
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	// Variable
	//
	////////////////////////////////////////////////////////////////////////
	private OBJECT_INFO mObjectInfo										= null;		/**< 선택된 객체 ObjectInfo*/
	private OBJECT_TEXTMARK_INFO mTextMarkInfo							= null;		/**< 선택된 객체 TextMarkInfo*/

	private Bitmap mTextSelection_START_TOP_N							= null;		/**< 문자열 블럭 시작글자 top_normal*/
	private Bitmap mTextSelection_START_TOP_P							= null;		/**< 문자열 블럭 시작글자 top_pressed*/
	private Bitmap mTextSelection_END_BOTTOM_N							= null;		/**< 문자열 블럭 마지막글자 bottom_normal*/
	private Bitmap mTextSelection_END_BOTTOM_P							= null;		/**< 문자열 블럭 마지막글자 bottom_pressed*/
	
	private boolean mIsFastMove											= false;	/**< 빠른 이동인지 플래그*/
	private boolean mIsFastMoveFlag										= false;	/**< 빠른 이동가능한지 플래그*/
	private Point mFastMovePoint										= new Point();
	private long mPrevTime												= -1;
	private android.graphics.Rect mRect;
	private Point mPoint;

	////////////////////////////////////////////////////////////////////////
	//
	// Miscellaneous
	//
	////////////////////////////////////////////////////////////////////////
	/**
	 * @brief  
	 * @param context
	 * @param view
	 * @param onGestureCallbackListener
	 * @see
	 */
	public EvViewerViewGestureProc(Context context, View view, EvViewerGestureCallback onGestureCallbackListener) {
		super(context, view, onGestureCallbackListener);

		mObjectInfo		= new OBJECT_INFO();
		mTextMarkInfo	= new OBJECT_TEXTMARK_INFO();

		if( B2BConfig.useTextCopy() ) {
			Context appContext = getView().getContext();
			Resources res = appContext.getResources();
			// Without resources, the handle bitmaps stay null and the icon size stays 0.
			if( res == null ) {		return;		}
			// to get margin selection bar's width
			Bitmap bep = BitmapFactory.decodeResource(res, R.drawable.touch_txtselection_bar);
			if( bep != null ) {
				mTextMarkInfo.mBarWidth = bep.getWidth();
				// Only the width is kept, so the bitmap is freed at once.
				bep.recycle();
			}

			mTextSelection_START_TOP_N		= BitmapFactory.decodeResource(res, R.drawable.txtselection_start_top_n);
			mTextSelection_START_TOP_P		= BitmapFactory.decodeResource(res, R.drawable.txtselection_start_top_p);
			mTextSelection_END_BOTTOM_N		= BitmapFactory.decodeResource(res, R.drawable.txtselection_end_bottom_n);
			mTextSelection_END_BOTTOM_P		= BitmapFactory.decodeResource(res, R.drawable.txtselection_end_bottom_p);
			// The start icon's size is used for both handles and every hit area.
			mTextMarkInfo.mIconSize.x	= mTextSelection_START_TOP_N.getWidth();
			mTextMarkInfo.mIconSize.y	= mTextSelection_START_TOP_N.getHeight();
		}
	}

	////////////////////////////////////////////////////////////////////////
	//
	// Draw Function
	//
	////////////////////////////////////////////////////////////////////////
	/**
	 * @brief  View에 터치정보를 표시합니다.
	 * @param canvas	
	 * @param page_bitmap
	 * @see
	 */
	@Override
	public void onDraw(Canvas canvas, Bitmap page_bitmap) {
		if ( mActionMode == 0) {
			drawBaseTextMark( canvas );
		}
		super.onDraw(canvas, page_bitmap);	
	}


	@Deprecated
	private void testRect( Canvas canvas ) {
		if ( mRect != null ) {
			//Rect Draw
			Paint rectPaint = new Paint();
			rectPaint.setARGB( 127, 0, 255, 0 );
			rectPaint.setStyle(Paint.Style.FILL);
			canvas.drawRect( mRect, rectPaint );
		}

		if ( mPoint != null ) {
			Paint rectPaint = new Paint();
			rectPaint.setARGB( 127, 0, 0, 255 );
			rectPaint.setStyle(Paint.Style.FILL);
			rectPaint.setStrokeWidth(10);
			canvas.drawPoint( mPoint.x, mPoint.y, rectPaint );
		}
	}

	@Deprecated
	private void drawBaseCaret( Canvas canvas ) {
		EV.CARET_INFO caretInfo = mEvInterface.IGetCaretInfo_Editor();
		//Rect Draw
		Paint caretPaint = new Paint();
		caretPaint.setARGB( 127, 255, 0, 0 );
		caretPaint.setStyle(Paint.Style.FILL);
		canvas.drawRect( caretInfo.nX, caretInfo.nY, caretInfo.nX+(caretInfo.nWidth*4), caretInfo.nY+(caretInfo.nHeight*4), caretPaint );
	}

	/**
	 * @brief  View에 TextMark 그려줍니다.
	 * @param canvas
	 * @see
	 */
	private void drawBaseTextMark( Canvas canvas ) {
		if( mTextMarkInfo == null ) {	return;		}

		Paint textMarkPaint = new Paint();
		textMarkPaint.setARGB(127, 171, 208, 239);
		textMarkPaint.setStyle(Paint.Style.FILL);
		for (int i=0; i<mTextMarkInfo.nTextRectCount; ++i) {
			// Each rectangle takes 4 shorts: left, top, right, bottom.
			canvas.drawRect(mTextMarkInfo.mTextRectInfos[i*4],
							mTextMarkInfo.mTextRectInfos[i*4+1],
							mTextMarkInfo.mTextRectInfos[i*4+2],
							mTextMarkInfo.mTextRectInfos[i*4+3],
							textMarkPaint);
		}

		if( B2BConfig.useTextCopy() ) {
			if( mTextMarkInfo.mIsDrawBar ) {
				// Pressed images are drawn while either handle is grabbed: 1 is start, 2 is end.
				if(	(mObjectInfo.mSelectedImage == 1) ||
					(mObjectInfo.mSelectedImage == 2) ) {
					canvas.drawBitmap(mTextSelection_START_TOP_P, mTextMarkInfo.mStartImageRect.left, mTextMarkInfo.mStartImageRect.top, null);
					canvas.drawBitmap(mTextSelection_END_BOTTOM_P, mTextMarkInfo.mEndImageRect.left, mTextMarkInfo.mEndImageRect.top, null);
				}
				else {
					canvas.drawBitmap(mTextSelection_START_TOP_N, mTextMarkInfo.mStartImageRect.left, mTextMarkInfo.mStartImageRect.top, null);
					canvas.drawBitmap(mTextSelection_END_BOTTOM_N, mTextMarkInfo.mEndImageRect.left, mTextMarkInfo.mEndImageRect.top, null);
				}
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	// ObjectInfo Function
	//
	////////////////////////////////////////////////////////////////////////
	/**
	 * @brief  엔진에서 선택된 객체정보를 가져와 세팅합니다.(OBJECT_POINTARRAY 를 이용)
	 * @param point_array - 선택된 객체정보
	 * @see
	 */
	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY point_array) {
		setObjectInfo(point_array);
	}
	
	/**
	 * @brief  엔진에서 선택된 객체정보를 가져와 세팅합니다.(OBJECT_POINTARRAY 를 이용)
	 * @param point_array - 선택된 객체정보
	 * @see
	 */
	public void setObjectInfo(EV.EDITOR_OBJECT_POINTARRAY point_array) {
		// PDF Text Selection Exception
		if( B2BConfig.useTextCopy() ) {
			if( (mTextMarkInfo != null) && FileUtil.isPDFType(getFileType()) ) {
				if( ((mObjectInfo.mBaseType == 3) && (point_array != null) && (mTextMarkInfo.nTextRectCount > 0)) ) {
					mTextMarkInfo.mIsDrawBar					= true;
					point_array.ptObjRange.startPoint.x			= mTextMarkInfo.mTextRectInfos[0];
					point_array.ptObjRange.startPoint.y			= mTextMarkInfo.mTextRectInfos[1];
					// In PDF files this reuses the marking rectangles from the previous call. The
					// start is the first rectangle's left and top, and the end is the last
					// rectangle's right and bottom (4 shorts per rectangle). With 2 rectangles the
					// end reads indexes 6 and 7. It runs before the null check and before
					// mBaseType is updated, so it tests the base type of the earlier selection.
					point_array.ptObjRange.endPoint.x			= mTextMarkInfo.mTextRectInfos[(mTextMarkInfo.nTextRectCount * 4) - 2];
					point_array.ptObjRange.endPoint.y			= mTextMarkInfo.mTextRectInfos[(mTextMarkInfo.nTextRectCount * 4) - 1];
					// Forcing directions 4 and 5 makes the start and end handle rectangles always
					// get built in the text mark case below.
					point_array.ptObjRange.startMarkDirection	= 4;
					point_array.ptObjRange.endMarkDirection		= 5;
				}
			}
		}

		if (point_array == null) {
			mTextMarkInfo.SetInit();
			return;
		}

		// Only the low 12 bits identify the object type; for example 0x1003 becomes 3. The higher
		// bits are ignored here but still tested whole at the PDF check below.
		int nObjectType = point_array.ptObjRange.nObjectType & 0xFFF;
		int nObjectBaseType = getObjectBaseType(nObjectType);
		Debug.log("[OnObjectPoints] obj_type : [" + nObjectType + "], base_type : [" + nObjectBaseType +"]");
		
		mObjectInfo.mObjectType = nObjectType;
		mObjectInfo.mBaseType = nObjectBaseType;
	
		switch (nObjectType) {
		case 2: {
			Debug.log("[OnObjectPoints][CELLMARK]");
			int nRectCount = point_array.ptObjRange.nMarkingRectCount;
			if (nRectCount > 0) {
				// Clamped to 300 rectangles so the engine never writes past the 1200 shorts of
				// mTextRectInfos; the second argument is that capacity in shorts.
				nRectCount = ( nRectCount > mTextMarkInfo.MAX_OBJECT_TEXTRECT_COUNT ? mTextMarkInfo.MAX_OBJECT_TEXTRECT_COUNT : nRectCount );
				mTextMarkInfo.nTextRectCount = mEvInterface.IGetCellMarkRectInfo( mTextMarkInfo.mTextRectInfos, nRectCount*4 );
			} else {
				mTextMarkInfo.nTextRectCount = 0;
			}
		} break;
			
		case 3: {
			if( B2BConfig.useTextCopy() ) {
				int nMarkingStartX		= point_array.ptObjRange.startPoint.x;
				int nMarkingStartY		= point_array.ptObjRange.startPoint.y;
				int nMarkingStartDir	= point_array.ptObjRange.startMarkDirection;
				int nMarkingEndX		= point_array.ptObjRange.endPoint.x;
				int nMarkingEndY		= point_array.ptObjRange.endPoint.y;
				int nMarkingEndDir		= point_array.ptObjRange.endMarkDirection;

				int nLimitWidth	= mTextMarkInfo.mBarWidth;
				int nIconWidth	= mTextMarkInfo.mIconSize.x;
				int nIconHeight	= mTextMarkInfo.mIconSize.y;
	
				// Only start directions 0 and 4, and end directions 1 and 5, get a handle; any
				// other value empties the rectangle so nothing can hit it.
				if( (nMarkingStartDir != 0) && (nMarkingStartDir != 4) ) {
					mTextMarkInfo.mStartImageRect.setEmpty();
				}
				else {
					// The start handle sits above the start point, its right edge moved right by
					// the bar width. For example, start (100,200), bar 4 and icon 30x40 give
					// (74,160,104,200).
					mTextMarkInfo.mStartImageRect.set(	nMarkingStartX + nLimitWidth - nIconWidth,
														nMarkingStartY - nIconHeight, 
														nMarkingStartX + nLimitWidth,
														nMarkingStartY );
				}
		
				if( (nMarkingEndDir != 1) && (nMarkingEndDir != 5) ) {
					mTextMarkInfo.mEndImageRect.setEmpty();
				}
				else {
					// The end handle hangs below the end point, its left edge moved left by the
					// bar width. For example, end (300,220), bar 4 and icon 30x40 give
					// (296,220,326,260).
					mTextMarkInfo.mEndImageRect.set(	nMarkingEndX - nLimitWidth,
														nMarkingEndY, 
														nMarkingEndX - nLimitWidth + nIconWidth,
														nMarkingEndY + nIconHeight );
				}

				if( FileUtil.isPDFType(getFileType()) ) {
					if( point_array.ptObjRange.nObjectType == 0 ) {	mTextMarkInfo.mIsDrawBar = false;	}
				}
				else {
					if( point_array.ptObjPoint[0].nObjectType == 0 ) {	mTextMarkInfo.mIsDrawBar = false;	}
				}
			}

			int nRectCount = point_array.ptObjRange.nMarkingRectCount;
			if (nRectCount > 0) {
				// Same 300 rectangle clamp as for cell marks. The engine returns the count it
				// actually filled.
				nRectCount = ( nRectCount > mTextMarkInfo.MAX_OBJECT_TEXTRECT_COUNT ? mTextMarkInfo.MAX_OBJECT_TEXTRECT_COUNT : nRectCount );
				mTextMarkInfo.nTextRectCount = mEvInterface.IGetTextMarkRectInfo(mTextMarkInfo.mTextRectInfos, nRectCount*4);
			} else {
				mTextMarkInfo.nTextRectCount = 0;
			}
		} break;
			
		default: {
			Debug.log("[OnObjectPoints][OTHER]");
			mTextMarkInfo.SetInit();
			mTextMarkInfo.mIsDrawBar = false;
		} break;
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////
	//
	// EvViewerBaseGestureProc Override Function 
	//
	////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onSingleTouchDown(MotionEvent event) {
		Debug.log("[onSingleTouchDown] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		mPageMoveOnUp = PAGEMOVE.NONE;
		if (!isScrollEnable()) {
			return true;
		}
		
		mIsAutoFilter = false;
		mIsFastMove = false;
		mIsFastMoveFlag = false;
		mFastMovePoint.set(0, 0);
		
		// A new touch down is ignored until the state returns to 0 (GESTURE_NONE), so every up
		// path must reset mGestureEvent.
		if (mGestureEvent != 0) {
			return true;
		}
		
		mGestureEvent = 1;

		int x = (int)event.getX();
		int y = (int)event.getY();
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			if (mEvInterface.IIsSlideShow()) {
				EV.CONFIG_INFO nConfig = mEvInterface.IGetConfig();
				EV.SLIDE_TRANSITION_INFO slide = mEvInterface.IGetSlideShowEffect(nConfig.nCurPage);
				Debug.log("bAdvClick : " + slide.bAdvClick);
				Debug.log("bAdvTime : " + slide.bAdvTime);
				if (slide.bAdvClick == 1) {
					mEvInterface.IStopSlideEffect(0);
				}
			}
		} else {
			mFastMovePoint.set(x, y);

			if( !checkObjectPoint(x, y, true) ) {
				// The engine gets no touch down when the start handle was grabbed, so handle drags
				// do not start a new selection.
				mEvInterface.IHIDAction(0, x, y, 1, (int) event.getEventTime(), Utils.getPressure(event, -1));
			}
			
			// Fast move is armed only for touches outside the current selection. Its timing starts
			// here.
			if (isPointInObject(x, y)) {
				mIsFastMoveFlag = false;
			} else {
				mIsFastMoveFlag = true;
				mPrevTime = new GregorianCalendar().getTimeInMillis();
			}
		}
		return true;
	}	
	

	@Override
	public boolean onSingleTouchUp(MotionEvent event) {
		Debug.log("[onSingleTouchUp] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// page move image
		if( mObjectInfo.mSelectedImage != 1 ) {
			if ((mPageMoveOnUp == PAGEMOVE.NONE) && !(FileUtil.isOfficeSlideType(getFileType()) && B2BConfig.useSlideShow() && mEvInterface.IIsSlideShowing())) {
				if (mGestureEvent == 1) {
					// Still in state 1 on up with one pointer and more than 10 pixels moved on
					// either axis counts as a flick of the whole travel. For example, down
					// (100,100) and up (60,100) give IFlick(40,0).
					if (event.getPointerCount() == 1 && (Math.abs(mFastMovePoint.x - x) > 10 || Math.abs(mFastMovePoint.y - y) > 10)) {
						Debug.log("[onSingleTouchUp] IFlick : " + mEvInterface.IIsSlideShowing());
						mEvInterface.IFlick(mFastMovePoint.x - x, mFastMovePoint.y - y);
						mGestureEvent = 0;
						return true;
					}
					mGestureEvent = 2;
				}
			}
		}
		
		if (mGestureEvent == 1) {
			mGestureEvent = 2;
		}
		
		if (mGestureEvent == 2 || mGestureEvent == 5) {
			mGestureEvent = 0;
			
			if (mPageMoveOnUp != PAGEMOVE.NONE) {
				if( (mObjectInfo.mObjectType != 20) && isPageMoveEnable() ) {
					if (!FileUtil.isOfficeSlideType(getFileType())) {
						// 3 moves to the next page and 2 to the previous one. A selected object of
						// type 20 blocks the move, and the state is cleared either way.
						mEvInterface.IMovePage((mPageMoveOnUp == PAGEMOVE.NEXT ? 3 : 2), mEvInterface.IGetConfig().nCurPage);
					} else {
						if (B2BConfig.useSlideShow() && mEvInterface.IIsSlideShowing()) {
							if (mEvInterface.IIsSlideShow() && mEvInterface.IIsWaiting()) {
								
							} else {
								// During a slide show, the page move goes to the activity as
								// message 3 with 1 for previous and 2 for next. Nothing is sent
								// while the show is waiting.
								mCallbackListener.ActivityMsgProc(3, (mPageMoveOnUp == PAGEMOVE.PREV ? 1 : 2), 0, 0, 0, null);
							}
						} else {
							mEvInterface.IMovePage((mPageMoveOnUp == PAGEMOVE.NEXT ? 3 : 2), mEvInterface.IGetConfig().nCurPage);
						}
					}
				}
				mPageMoveOnUp = PAGEMOVE.NONE;
			} else {
				if (FileUtil.isOfficeSlideType(getFileType()) && B2BConfig.useSlideShow() && mEvInterface.IIsSlideShowing()) {
					if (mEvInterface.IIsSlideShow() && mEvInterface.IIsWaiting()) {
						
					} else {
						mCallbackListener.ActivityMsgProc(3, 2, 0, 0, 0, null);
					}
				} else {
					if( mIsFastMove ) {
						// The up must carry the same 3000 pixel shift as the drags of a fast move.
						mEvInterface.IHIDAction(2, x - FASTMOVE_EXTERNAL_POINT, y - FASTMOVE_EXTERNAL_POINT, 2, (int)event.getEventTime(), Utils.getPressure(event, -1));
					} else {
						mEvInterface.IHIDAction(2, x, y, 2, (int)event.getEventTime(), Utils.getPressure(event, -1));
					}

					// With bFlag false this releases any grabbed handle.
					checkObjectPoint(x, y, false);
					// After a normal up on a text mark, the activity is asked to offer copying.
					if( B2BConfig.useTextCopy() && !mIsFastMove ) {
						if( mObjectInfo.mObjectType == 3 ) {
							PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
							obj.isTextCopy = true;
							mCallbackListener.ActivityMsgProc(6, 0, 0, 0, 0, obj);
						}						
					}
				}
			}
		} else if (mGestureEvent == 6) {
			// State 6 comes from onDoubleTap. This up ends the selection stroke it began.
			mIsFastMove = false;
			mEvInterface.IHIDAction(2, x, y, 2, (int) event.getEventTime(), Utils.getPressure(event, -1));
		}
		mIsFastMove = false;
		mGestureEvent = 0;
		return true;
	}

	@Override
	public boolean onSingleTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Debug.log("[onSingleTouchDrag] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isScrollEnable() ) 
			return true;
		
		int x = (int) e2.getX();
		int y = (int) e2.getY();

		if (mGestureEvent == 1) {
			mGestureEvent = 2;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}
		
		// After a pinch, the first drag sends a touch down of type 27 at the finger's current
		// point before normal drags resume.
		if (mGestureEvent == 5) {
			mGestureEvent = 2;
			if( !checkObjectPoint(x, y, true) ) {
				mEvInterface.IHIDAction(0, x, y, 27, (int) e2.getEventTime(), Utils.getPressure(e2, -1));
			}
		} else {
			if( mIsFastMoveFlag ) {
				// Speed is pixels per millisecond since the touch down; moves of 5 pixels or less
				// count as zero. For example, 30 pixels after 40 ms gives 0.75, above the 0.6
				// limit. A zero interval divides to infinity, which counts as fast.
				double speedX = 0, speedY = 0, time = (new GregorianCalendar().getTimeInMillis() - mPrevTime);
				if (Math.abs(distanceX) > 5) {
					if (distanceX < 0)
						distanceX = -distanceX;

					speedX = distanceX / time;
				}

				if (Math.abs(distanceY) > 5) {
					if (distanceY < 0)
						distanceY = -distanceY;

					speedY = distanceY / time;
				}

				if (speedX > 0.6 || speedY > 0.6) {
					mIsFastMove = true;
					mEvInterface.IHIDAction(2, mFastMovePoint.x, mFastMovePoint.y, 2, (int) e2.getEventTime(), Utils.getPressure(e2, -1));
					// The fast move ends the engine stroke at the down point and restarts it
					// shifted by FASTMOVE_EXTERNAL_POINT on both axes. Every later move and the up
					// must use the same shift, or the engine gets a stroke whose points jump by
					// 3000 pixels.
					mEvInterface.IHIDAction(0, mFastMovePoint.x - FASTMOVE_EXTERNAL_POINT, mFastMovePoint.y - FASTMOVE_EXTERNAL_POINT, 1,
							(int) e2.getEventTime(), Utils.getPressure(e2, -1));
				} else {
					mIsFastMove = false;
				}
				
				// Whatever the speed check gave, mIsFastMove is true after this block. So the
				// first drag after a touch down outside the selection always switches to the
				// shifted stroke.
				if (!mIsFastMove) {
					mIsFastMove = true;
					mEvInterface.IHIDAction(2, mFastMovePoint.x, mFastMovePoint.y, 2, (int) e2.getEventTime(), Utils.getPressure(e2, -1));
					mEvInterface.IHIDAction(0, mFastMovePoint.x - FASTMOVE_EXTERNAL_POINT, mFastMovePoint.y - FASTMOVE_EXTERNAL_POINT, 1,
							(int) e2.getEventTime(), Utils.getPressure(e2, -1));
				}
				// Cleared so the switch to the shifted stroke happens at most once per gesture.
				mIsFastMoveFlag = false;
			}
			
			// Drags are not forwarded while the start handle is held. End handle drags still reach
			// the engine.
			if(mObjectInfo.mSelectedImage != 1) {
				if( mIsFastMove ) {
					mEvInterface.IHIDAction(1, x - FASTMOVE_EXTERNAL_POINT, y - FASTMOVE_EXTERNAL_POINT, 1, (int)e2.getEventTime(), Utils.getPressure(e2, -1));
				} else {
					mEvInterface.IHIDAction(1, x, y, 1, (int)e2.getEventTime(), Utils.getPressure(e2, -1));
				}
			}
		}
		return true;
	}

	@Override
	public boolean onMultiTouchDown(MotionEvent event) {
		Debug.log("[onMultiTouchDown] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isZoomInOutEnable()) {
			return true;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}
		
		if (mGestureEvent == 1 || mGestureEvent == 2 || mGestureEvent == 5) {
			mDistPre = spacing(event);
			mGestureEvent = 3;
			mMultiTouchBeginScale = getConfigInfo().nZoomRatio;
			return true;
		}
		return false;
	}

	@Override
	public boolean onMultiTouchUp(MotionEvent event) {
		Debug.log("[onMultiTouchUp] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isZoomInOutEnable()) {
			return true;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}

		if (event.getPointerCount() == 2) {
			if (mGestureEvent == 3) {
				mDistPre = 1f;
				mGestureEvent = 2;

				// The current ratio is committed with mode 2 when one of the two fingers lifts.
				// The state then ends as 5 (GESTURE_LATE_DRAG), so the remaining finger restarts
				// an engine stroke on its next drag.
				mEvInterface.ISetZoom(0, getConfigInfo().nZoomRatio, 0, 0, 0, 0, 2, 0, 0, 0, 0);

				mGestureEvent = 5;
				return true;
			}
		}
		
		return false;
	}

	@Override
	public boolean onMultiTouchDrag(MotionEvent event) {
		Debug.log("[onMultiTouchDrag] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isZoomInOutEnable()) {
			return true;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}
		
		if (mGestureEvent == 3) {
			float dist = spacing(event);
			// Spreads of 10 pixels or less are skipped, so the division by mDistPre stays
			// meaningful.
			if (dist > 10f) {
				PointF mid = midPoint(event);
				// Zoom scales with finger spread since the pinch began. For example, ratio 1000,
				// spread 200 and now 300 give 1500, then clamped to the engine's min and max. It
				// is sent only when the value changes.
				int nCurZoomValue = (int) (mMultiTouchBeginScale * (dist / mDistPre));
				nCurZoomValue = minMax(nCurZoomValue, getConfigInfo().nMinZoom, getConfigInfo().nMaxZoom);
				if (getConfigInfo().nZoomRatio != nCurZoomValue) {
					mEvInterface.ISetZoom(0, nCurZoomValue, 0, 0, 0, 0, 1, 0, 1, (int) mid.x, (int) mid.y);
				}
			}
			return true;
		}
		return false;
	}
	

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		Debug.log("[onDoubleTap] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isZoomInOutEnable()) {
			return false;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}

		if( B2BConfig.useTextCopy() ) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			// State 6 makes the following up close the selection stroke. Sheets start no selection
			// here.
			mGestureEvent = 6;
			
			if( !FileUtil.isOfficeSheetType(getFileType()) ) {
				// PDF handles are shown through setObjectInfo instead.
				if( !FileUtil.isPDFType(getFileType()) ) {	mTextMarkInfo.mIsDrawBar = true;	}	// PDF Text Selection Exception
				mEvInterface.IHIDAction(3, x, y, 0, (int) event.getEventTime(), Utils.getPressure(event, -1));
			}
			if( FileUtil.isPDFType(getFileType()) ) {
				// PDF selections end the stroke at once and release any grabbed handle.
				mEvInterface.IHIDAction(2, x, y, 2, (int) event.getEventTime(), Utils.getPressure(event, -1));
				checkObjectPoint(x, y, false);
			}
			return false;
		}
		
		return true;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) {
		Debug.log("[onDoubleTapConfirmed] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (!isZoomInOutEnable()) {
			return true;
		}
		
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return true;
		}
		
		mGestureEvent = 0;

		if( B2BConfig.useTextCopy() ) {
			if( !FileUtil.isOfficeSheetType(getFileType()) ) {
				String selText = mEvInterface.IGetMarkString();
				// Copying is offered only when the double tap selected some text.
				if( !selText.isEmpty() ) {
					PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
					obj.isTextCopy = true;
					mCallbackListener.ActivityMsgProc(6, 0, 0, 0, 0, obj);
				}
			}
			return true;
		}

		EV.CONFIG_INFO configInfo = getConfigInfo();

		// Double tap toggles between the smaller fit zoom and fit-to-width. For example, width 150
		// and height 120: ratio 130 goes to 120, and ratio 120 or less goes to 150.
		int nZoomValue = configInfo.nFitToWidthZoomValue > configInfo.nFitToHeightZoomValue ? configInfo.nFitToHeightZoomValue : configInfo.nFitToWidthZoomValue;
		if (configInfo.nZoomRatio <= nZoomValue) {
			nZoomValue = configInfo.nFitToWidthZoomValue;
		}

		if (configInfo.nZoomRatio != nZoomValue) {
			mEvInterface.ISetZoom(0, nZoomValue, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		}

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		Debug.log("[onSingleTapConfirmed] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		int x = (int) event.getX();
		int y = (int) event.getY();
		if ( B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType( getFileType() ) && mEvInterface.IIsSlideShowing()) {
			if (isHyperLink(x, y)) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isHyperLink = true;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
				return false;
			} else {
				if ((mEvInterface.IIsSlideShow() && mEvInterface.IIsWaiting())) {
					
				} else {
					EV.SLIDE_TRANSITION_INFO slide = mEvInterface.IGetSlideShowEffect(mEvInterface.IGetConfig().nCurPage);
					if (slide.bAdvClick == 1) {
						mCallbackListener.ActivityMsgProc(3, 2, 0, 0, 0, null);
					}
				}
			}
			return false;
		}
		switch (mObjectInfo.mObjectType) {
		case 3:
		case 10:
		case 18: {
			if (isHyperLink(x, y)) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isHyperLink = true;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
			} else {
				mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			}
			return true;
		}
		
		case 5:
		case 6:
		case 7:
		case 8: {
			if (isHyperLink(x, y)) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isHyperLink = true;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
			} else {
				mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			}
			return true;
		}
		
		case 1: {
			
			// mIsAutoFilter is cleared on every touch down; while set, taps on this object type
			// are swallowed.
			if (mIsAutoFilter) {
				return true;
			}
			
			boolean isHyperLink = isHyperLink(x, y);
			boolean isMemo = isMemo(x, y);
			boolean isTextCopy = isTextCopy(x, y);
			if (isHyperLink || isMemo || isTextCopy) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isHyperLink = isHyperLink;
				obj.isMemo = isMemo;
				obj.isTextCopy = isTextCopy;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
				return true;
			} 
			else {
				mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			}
			return true;
		}

		case 0: {
			
			if (mIsAutoFilter) {
				return true;
			}
			
			boolean isHyperLink = isHyperLink(x, y);
			boolean isMemo = isMemo(x, y);
			boolean isTextCopy = isTextCopy(x, y);
			if (isHyperLink || isMemo || isTextCopy) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isHyperLink = isHyperLink;
				obj.isMemo = isMemo;
				obj.isTextCopy = isTextCopy;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
				return true;
			} 
			else {
				// This type reports a plain tap without coordinates.
				mCallbackListener.ActivityMsgProc(0, 0, 0, 0, 0, 0);
			}
			return true;
		}
		
		case 16: {
			if (!getSlideVideoPath(x, y)) {
				mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			}
			return true;
		}

		case 20: {
			if (isMemo(x, y)) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isMemo = true;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
				return true;
			}
			mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			return true;
		}

		// Taps on object type 256 are ignored.
		case 256:
			return true;
		
		default: {
			if (isMemo(x, y)) {
				PolarisOfficeSDK_OBJECT obj = new PolarisOfficeSDK_OBJECT();
				obj.x = x;
				obj.y = y;
				obj.isMemo = true;
				mCallbackListener.ActivityMsgProc(4, 0, 0, 0, 0, obj);
				return true;
			}
			mCallbackListener.ActivityMsgProc(0, x, y, 0, 0, null);
			return true;
		}
		}
	}

	@Override
	public void onLongPress(MotionEvent event) {
		Debug.log("[onLongPress] mGestureEvent : " + mDebugTouch[mGestureEvent]);
		if (B2BConfig.useSlideShow() && FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			return;
		}
		
		// State 7 holds only during the callback. It is back to 0 when the method returns.
		mGestureEvent = 7;
		mCallbackListener.ActivityMsgProc(0, (int) event.getX(), (int) event.getY(), 1, 0, null);
		mGestureEvent = 0;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Debug.log("[onFling]");
		if (!isScrollEnable()) {
			return true;
		}
		
		int nDistanceX = (int) (e2.getX() - e1.getX());
		int nDistanceY = (int) (e2.getY() - e1.getY());

		Debug.log("[onFling] nDistanceX : " + nDistanceX + ", nDistanceY : " + nDistanceY);

		// Flings that moved less than twice the touch slop on both axes are dropped.
		int nScaledTouchSlop = mAdvGestureDetector.getScaledTouchSlop() * 2;

		Debug.log("[onFling] nScaledTouchSlop : " + nScaledTouchSlop);

		if (nScaledTouchSlop > Math.abs(nDistanceX) && nScaledTouchSlop > Math.abs(nDistanceY)) {
			return true;
		}

		// Below four times the minimum fling velocity on both axes, the fling is dropped. If only
		// one axis is slow, it is zeroed, X first.
		int nMinFlingVelocity = mAdvGestureDetector.getMinFlingVelocity() * 4;

		Debug.log("[onFling] nMinFlingVelocity : " + nMinFlingVelocity);

		float fVelocityX = (velocityX < 0 ? -velocityX : velocityX);
		float fVelocityY = (velocityY < 0 ? -velocityY : velocityY);

		if (nMinFlingVelocity > fVelocityX && nMinFlingVelocity > fVelocityY) {
			return true;
		}

		if (nMinFlingVelocity > fVelocityX) {
			velocityX = 0;
		} else if (nMinFlingVelocity > fVelocityY) {
			velocityY = 0;
		}

		int x = 0, y = 0;
		float SPEED_DIV = 15f;
		// velocityX stays negated; its sign decides the page direction below
		if (velocityX != 0) {
			velocityX *= -1;
			x = (int) (velocityX / SPEED_DIV);
		}

		if (velocityY != 0) {
			// Vertical flick strength is velocity over 13 when the finger travelled more than 500
			// pixels downward, and over 15 otherwise. For example, velocityY 2600 gives -200 or
			// -173.
			if (nDistanceY > OVER_FLING_DISTANCE)
				y = (int) (-velocityY / OVER_VELOCITY_DIV);
			else
				y = (int) (-velocityY / NORMAL_VELOCITY_DIV);
		}

		// The order of these checks matters. Continuous view 1 flicks for every type except PDF
		// before the slide show check is reached.
		if (mEvInterface.IIsContinuePageView_Editor() == 1 && !FileUtil.isPDFType(getFileType())) {
			flick(x, y);
		} else if (FileUtil.isOfficeSlideType(getFileType()) && mEvInterface.IIsSlideShowing()) {
			if (velocityX < 0) {
				mPageMoveOnUp = PAGEMOVE.PREV;
			} else {
				mPageMoveOnUp = PAGEMOVE.NEXT;
			}
			mGestureEvent = 2;
		} else if ( mEvInterface.IIsContinuePageView_Editor() == 2 ||
				    FileUtil.isOfficeSheetType(getFileType()) ||
				    FileUtil.isImageType(getFileType()) ) {
			flick(x, y);
		} else {
			if (Math.abs(nDistanceY) < 100) {
				int SPEED = 350;
				EV.CONFIG_INFO config = EvInterface.getInterface().IGetConfig();
				// velocityX was negated above, so a fling toward the left arrives positive here
				// and asks for the next page. Flings with 100 or more pixels of vertical travel
				// never turn pages.
				if (velocityX > SPEED) {
					if (config.nCurPage < config.nTotalPages) {
						mPageMoveOnUp = PAGEMOVE.NEXT;
						// The page move is only recorded; onSingleTouchUp performs it. Returning
						// here skips the flick.
						return true;
					}
				} else if (velocityX < -SPEED) {
					if (config.nCurPage > 1) {
						mPageMoveOnUp = PAGEMOVE.PREV;
						return true;
					}
				}
			}

			
			// In PDF page view, a fling that turns no page does nothing.
			if (!FileUtil.isPDFType(getFileType())) {
				flick(x, y);
			}
				
		}
		return true;
	}
	
	/**
	 * State 4 (GESTURE_FLING) marks the engine as flicking.
	 */
	private void flick(int velocityX, int velocityY) {
		mGestureEvent = 4;
		mEvInterface.IFlick(velocityX, velocityY);
	}
	
	////////////////////////////////////////////////////////////////////////
	//
	// Private Function 
	//
	////////////////////////////////////////////////////////////////////////
	/**
	 * @brief  터치한 지점의 하이퍼링크 존재 유무를 가져옵니다.
	 * @param touch_x - 터치지점의 x 좌표
	 * @param touch_y - 터치지점의 y 좌표
	 * @return boolean 하이퍼 링크 유무
	 * @see
	 */
	private boolean isHyperLink(int touch_x, int touch_y) {
		if( !B2BConfig.useHyperLink() ) {
			return false;
		}

		// Only HWP-type files are checked for links; every other type returns false.
		if (!FileUtil.isOfficeHWPType(getFileType())) {
			return false;
		}

		EV.HYPER_LINK_EDITOR nHyperLink = null;
		boolean bSheet = FileUtil.isOfficeSheetType(getFileType());
		if (bSheet) {
			nHyperLink = mEvInterface.IGetSheetHyperLinkInfo();
		} else {
			nHyperLink = mEvInterface.IGetHyperLinkInfo(true, touch_x, touch_y);
		}

		if (nHyperLink == null) {
			return false;
		}

		if (bSheet) {
			// Sheets count any non-zero link type as a link; other documents use bUse.
			return (nHyperLink.nLinkType == 0) ? false : true;
		} else { // Word
			return nHyperLink.bUse;
		}
	}
	
	/**
	 * @brief  메모 유무 체크
	 * @param nX - 터치지점의 x 좌표
	 * @param nY - 터치지점의 y 좌표
	 * @return boolean 성공 여부
	 * @see
	 */
	private boolean isMemo(int nX, int nY) {
		if (!B2BConfig.useMemo()) {	return false;		}

		if (FileUtil.isOfficeWordHWPType(getFileType())) {
			// For Word and HWP, the touch must first hit something (bResult 1). The memo must then
			// be shown and found by position; id -1 means no memo there.
			EV.TOUCH_INFO touch = mEvInterface.EV().getTouchInfo();
			touch.nX = nX;
			touch.nY = nY;
			touch.bSPos = 1;
			touch.bResult = 0;
			mEvInterface.IGetTouchInfo(touch);
			if (touch.bResult == 1) {
				EV.MEMO_CMD_DATA memo = mEvInterface.getMemoCmdData();
				mEvInterface.IMemoCommand(MemoView.MemoCommandType.IS_SHOW.ordinal(), memo);
				if (memo.bShow) {
					memo.nXPos = nX;
					memo.nYPos = nY;
					mEvInterface.IMemoCommand(MemoView.MemoCommandType.POS_GET_ID.ordinal(), memo);
					if (memo.nMemoId != -1) {
						return true;
					}
				}
			}
		} else if (FileUtil.isOfficeSlideType(getFileType())) {
			EV.MEMO_CMD_DATA memo2 = mEvInterface.getMemoCmdData();
			// Slide memos take the position before IS_SHOW; -1 again means none.
			memo2.nXPos = nX;
			memo2.nYPos = nY;
			mEvInterface.IMemoCommand(MemoView.MemoCommandType.IS_SHOW.ordinal(), memo2);
			if (memo2.bShow) {
				mEvInterface.IMemoCommand(MemoView.MemoCommandType.GET_ID.ordinal(), memo2);
				if (memo2.nMemoId != -1) {
					return true;
				}
			}
		} else if (FileUtil.isOfficeSheetType(getFileType())) {
			// In sheets, any comment text on the current cell counts as a memo.
			if (mEvInterface.IGetCommentText() != null) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	private boolean isTextCopy(int x, int y) {
		if( !B2BConfig.useTextCopy() ) {	return false;	}

		if( FileUtil.isOfficeSheetType(getFileType()) ) {
			String strText = mEvInterface.IGetTouchString(x, y);
			if( !TextUtils.isEmpty(strText) ) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;		}
	}

	/**
	 * @brief  터치된지점의 객체정보 유무 체크
	 * @param nX - 터치지점의 x 좌표
	 * @param nY - 터치지점의 y 좌표
	 * @return boolean 성공 여부
	 * @see
	 */
	private boolean checkObjectPoint(int nX, int nY, boolean bFlag) {
		switch (mObjectInfo.mBaseType) {
		case 1:
		case 3:
		{
			Debug.log("[checkObjectPoint][CELL][TEXTMARK]");
			if( B2BConfig.useTextCopy() ) {
				if( bFlag ) {
					// Hit area of the start handle: 40 pixels wide and 55 tall, ending at its
					// bottom. Its right edge is 5 pixels past the handle's right minus the bar
					// width. For example, right 104, bottom 200 and bar 4 give (65,145,105,200).
					// The end handle area mirrors this below the end point.
					Rect imgStartRect = new Rect(	mTextMarkInfo.mStartImageRect.right - mTextMarkInfo.mBarWidth - 35, mTextMarkInfo.mStartImageRect.bottom - 55, 
													mTextMarkInfo.mStartImageRect.right - mTextMarkInfo.mBarWidth + 5, mTextMarkInfo.mStartImageRect.bottom );
					Rect imgEndRect = new Rect(		mTextMarkInfo.mEndImageRect.left + mTextMarkInfo.mBarWidth - 5, mTextMarkInfo.mEndImageRect.top, 
													mTextMarkInfo.mEndImageRect.left + mTextMarkInfo.mBarWidth + 35, mTextMarkInfo.mEndImageRect.top + 55);
					// The start area is tested first, so a touch where both areas overlap selects
					// the start handle.
					if( imgStartRect.contains(nX, nY) ) { mObjectInfo.mSelectedImage = 1; }
					else if ( imgEndRect.contains( nX,nY ) ) { mObjectInfo.mSelectedImage = 2; }
				} else {
					// Releasing the touch always drops a grabbed handle.
					if( mObjectInfo.mSelectedImage >= 1 ) {
						mObjectInfo.mSelectedImage = 0;
					}
				}
			}
			else {
				mObjectInfo.mSelectedImage = 0;
			}
		} break;
		
		case 0:
			Debug.log("[checkObjectPoint][NONE]");
			mObjectInfo.mSelectedImage = 0;
			break;

		default:
			break;
		}
		// True only when the start handle is grabbed. Callers then skip sending the touch down to
		// the engine.
		return (mObjectInfo.mSelectedImage == 1) ? true : false;
	}

	/**
	 * @brief  슬라이드 비디오 유무 체크
	 * @param nX - 터치지점의 x 좌표
	 * @param nY - 터치지점의 y 좌표
	 * @return boolean 성공 여부
	 * @see
	 */
	private boolean getSlideVideoPath(int nX, int nY) {
		if( !B2BConfig.useSlideVideoPlay() ) {
			return false;
		}
		
		if (FileUtil.isOfficeSlideType(getFileType())) {
			Rect videoRect = new Rect();
			mEvInterface.IGetVideoRect(videoRect);

			boolean bStream = B2BConfig.useVideoPlayInMemoryOpen();
			String path = mEvInterface.IGetVideoPath(bStream);
			// A tap needs both a path and a non-empty video rectangle. Otherwise it falls back to
			// a plain tap message.
			if (!TextUtils.isEmpty(path) && videoRect != null && !videoRect.isEmpty()) {
				Debug.log("[getSlideVideoPath] videoPath : " + path);
				Debug.log("[getSlideVideoPath] videoRect : " + videoRect.left + ", " + videoRect.top + ", " + videoRect.right + ", " + videoRect.bottom);
			} else {
				return false;
			}
			
			if (videoRect != null) {
				if (!videoRect.contains(nX, nY)) {
					Debug.log("[getSlideVideoPath] video position out of range");
					return false;
				}
			}
			// Message 2 carries the video rectangle and path so the activity can play the clip
			// there.
			mCallbackListener.ActivityMsgProc(2, videoRect.left, videoRect.top, videoRect.right, videoRect.bottom, path);
			return true;
		} 
		
		return false;
	}
	
	@Override
	public void finalize() {
		// The bitmaps were decoded only under the same check.
		if( B2BConfig.useTextCopy() ) {
			freeBitmap(mTextSelection_START_TOP_N);
			freeBitmap(mTextSelection_START_TOP_P);
			freeBitmap(mTextSelection_END_BOTTOM_N);
			freeBitmap(mTextSelection_END_BOTTOM_P);
		}
	}
	
	private void freeBitmap(Bitmap bitmap) {
		if( bitmap != null ) {
			bitmap.recycle();
		}
	}
	
	private boolean isPointInObject(int x, int y) {
		// When text copy is on, the handle rectangles always exist from the constructor.
		if( !B2BConfig.useTextCopy() && (mTextMarkInfo == null || mTextMarkInfo.mStartImageRect == null) ) {	return false;	}
		
		Rect objectRect = new Rect();
		switch (mObjectInfo.mBaseType) {
		case 1:
		{
			Debug.log("[isPointInObject] eEV_OBJECT_BASE_CELL");
			switch (mObjectInfo.mObjectType) {
			case 1:
			case 2:
				// The area spans from the start handle's top-left to the end handle's left and
				// bottom. An inverted or empty rectangle contains no point.
				objectRect.set(mTextMarkInfo.mStartImageRect.left, mTextMarkInfo.mStartImageRect.top, mTextMarkInfo.mEndImageRect.left, mTextMarkInfo.mEndImageRect.bottom);
				break;
			}
		} break;
		case 3:
		{
			Debug.log("[isPointInObject] eEV_OBJECT_BASE_TEXTMARK");
			objectRect.set(mTextMarkInfo.mStartImageRect.left, mTextMarkInfo.mStartImageRect.top, mTextMarkInfo.mEndImageRect.left, mTextMarkInfo.mEndImageRect.bottom);
		} break;
		
		case 2:
		{
			Debug.log("[isPointInObject] eEV_OBJECT_BASE_RECTANGLE");
		} break;
		default:
		{
			Debug.log("[isPointInObject] default");
		} break;
		}
		
		if(objectRect.contains(x, y)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Base types used here: 1 for cells, 2 for rectangles, 3 for text marks and 0 for none.
	 * checkObjectPoint and isPointInObject act only on these.
	 */
	private int getObjectBaseType(int nObjectType) {
		int nObjectBaseType = 0;
		
		switch (nObjectType&0xfff) {
		case 32:
		case 48:
		case 64:
		case 80:
		{
			nObjectBaseType = 1;
		} 
		break;
		
		case 1:
		case 2:
		case 11:
		case 12:
		{
			nObjectBaseType = 1;
		} break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 10:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 25:
		case 26:
		case 27:
		case 96:
		case 144:
		case 196:
		{
			nObjectBaseType = 2;
		} break;

		case 3:
		case 20: {
			nObjectBaseType = 3;
		} break;
			
		case 9:
		case 128: {
			nObjectBaseType = 4;
		} break;

		case 19: {
			nObjectBaseType = 6;
		} break;

		default:
		{
			nObjectBaseType = 0;
		} break;
		}
		
		return nObjectBaseType;
	}
}
