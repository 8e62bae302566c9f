/*
 * Builds and drives the viewer's top bar. The constructor inflates the common bar layout into a
 * frame inside the host, looks up its widgets, and wires the buttons to this class and the zoom
 * control to listeners that call the engine directly. Every other user action is forwarded as a
 * Message to the handler passed in, using numeric codes that the handler interprets. A
 * java.util.Timer posts a hide message three seconds after the latest setHideTimer call. Opening
 * the menu cancels it, and OnInitTimer re-arms it. mViewerMode chooses between view mode and slide
 * show, which changes what the timer and the exit button do.
 */
package com.privenex.viewer;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.privenex.office.evengine.EvInterface;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.util.Debug;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActionBarView implements android.view.View.OnClickListener, MenuView.OnMenuListener {

	/**
	 * Delay in milliseconds passed to Timer.schedule in setHideTimer.
	 */
	private static final int 	ACTIONBAR_HIDE_TIMER		= 3000; /**< @brief ActionBar 사라지는 타이머 time */

	private Handler mViewerHandler;		/**< @brief Message 처리하는 상위 Handler*/

	private LinearLayout mMainFrame;	/**< @brief Actionbar 기본 layout*/
	private LinearLayout mBaseFrame;	/**< @brief Actionbar 내부 전체 Frame*/
	private ImageView mLogoIcon; 		/**< @brief Actionbar 로고 ImageView*/
	private LinearLayout mMiddleFrame;	/**< @brief Actionbar 중간 Frame*/
	private ImageView mTitleIcon;		/**< @brief Actionbar 파일타입 아이콘 ImageView*/
	private TextView mTitleText;		/**< @brief Actionbar 파일명 TextView*/

	private LinearLayout mOptionLayout;	/**< @brief Actionbar 비활성화 Layout. editcontroller system 부분*/
	private ZoomControls mZoomButton;   /**< @brief Actionbar 확대 축소 버튼*/
	private ImageButton mSlideShowButton;
	private Button mSingleButton;		/**< @brief Actionbar 옵션 메뉴중 하나*/
	private Button mCustomButton;		/**< @brief Actionbar 메뉴 버튼*/
	private Button mExit;				/**< @brief Actionbar System ExitButton*/
	private MenuView mMenuView = null; /** < @brief MenuView 객체 */

    /**
     * The hide task reads this on the timer thread when it fires, not when it is scheduled.
     */
    private int mViewerMode = 0;		/**< @brief 현재 Mode */

	/**
	 * Replaced on every setHideTimer call. Keeping it lets the next call and the menu button
	 * cancel a pending hide.
	 */
	private Timer mHideTimer = null; /** < @brief hide 처리를 위한 TImer */

	/**
	 * \n\n
	 *  constructor  MainFrame을 두고 나머지 공통 영역 불러와 붙힘. \n\n
	 * @param parent
	 * @param handler
	 */
	protected ActionBarView(FrameLayout parent, Handler handler) {

		mViewerHandler = handler;
		// findViewById returns null when the parent lacks this id, and the next line would then
		// throw NullPointerException.
		mMainFrame = (LinearLayout) parent.findViewById(R.id.viewer_actionbar_main_frame);

		// 공통 부분
		mBaseFrame = (LinearLayout) LayoutInflater.from(mMainFrame.getContext()).inflate(R.layout.layout_viewer_actionbar_base, null);
		// Inflated with no root, then attached here at full width and content height.
		mMainFrame.addView(mBaseFrame, LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);

		mLogoIcon = (ImageView) mBaseFrame.findViewById(R.id.viewer_actionbar_logo);
		mMiddleFrame = (LinearLayout) mBaseFrame.findViewById(R.id.viewer_actionbar_middle_frame);
		mTitleIcon = (ImageView) mBaseFrame.findViewById(R.id.viewer_actionbar_title_icon);
		mTitleText = (TextView) mBaseFrame.findViewById(R.id.viewer_actionbar_title_text);

		mOptionLayout = (LinearLayout) mBaseFrame.findViewById(R.id.viewer_actionbar_option_menu);
		mZoomButton = (ZoomControls) mBaseFrame.findViewById(R.id.viewer_actionbar_zoom_btn);
		mSlideShowButton = (ImageButton) mBaseFrame.findViewById(R.id.viewer_actionbar_slideshow_btn);

		mSingleButton = (Button) mBaseFrame.findViewById(R.id.viewer_actionbar_single_btn);
		mCustomButton = (Button) mBaseFrame.findViewById(R.id.viewer_actionbar_custom);
		mExit = (Button) mBaseFrame.findViewById(R.id.viewer_actionbar_exit);

		// ActionBar Menuview
		mMenuView = new MenuView(parent.getContext(), mMainFrame, this);

		// actionbar Action
		mMainFrame.setOnClickListener(this);
		mZoomButton.setOnZoomInClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int nZoom = EvInterface.getInterface().IGetConfig().nZoomRatio;
				Debug.log("[ZoomIn] nZoomRatio : " + nZoom);
				View parent = (ViewGroup)mMainFrame.getParent();
				// Half the parent's width and height, its centre point, go as the last two
				// ISetZoom arguments.
				int nWidth = parent.getWidth()/2;
				int nHeight = parent.getHeight()/2;
				Debug.log("[ZoomIn] nWidth : " + nWidth);
				Debug.log("[ZoomIn] nHeight : " + nHeight);
				// Steps the ratio up to the next of 10000, 20000 or 30000. For example, 15000 is
				// not below 10000 but is below 20000, so it becomes 20000. At 30000 or more it is
				// set to 30000 again.
				if(nZoom < 10000) {				
					EvInterface.getInterface().ISetZoom( 0, 10000, 0,0, 0,0, 0,0, 1, nWidth, nHeight );		
				} else if(nZoom < 20000) {
					EvInterface.getInterface().ISetZoom( 0, 20000, 0,0, 0,0, 0,0, 1, nWidth, nHeight );
				} else {
					EvInterface.getInterface().ISetZoom( 0, 30000, 0,0, 0,0, 0,0, 1, nWidth, nHeight );
				}
			}
			
		});
		
		mZoomButton.setOnZoomOutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				int nZoom = EvInterface.getInterface().IGetConfig().nZoomRatio;
				Debug.log("[ZoomOut] nZoomRatio : " + nZoom);
				View parent = (ViewGroup)mMainFrame.getParent();
				int nWidth = parent.getWidth()/2;
				int nHeight = parent.getHeight()/2;
				Debug.log("[ZoomOut] nWidth : " + nWidth);
				Debug.log("[ZoomOut] nHeight : " + nHeight);
				int nCustomMinZoom = EvInterface.getInterface().IGetConfig().nMinZoom;
				Debug.log("[ZoomOut] nMinZoom : " + EvInterface.getInterface().IGetConfig().nMinZoom);
				// Steps down: at or below 10000 it goes to the engine's nMinZoom, at or below
				// 20000 to 10000, and above that to 20000. For example, 25000 becomes 20000 and
				// 20000 becomes 10000.
				if(nZoom <= 10000) {				
					EvInterface.getInterface().ISetZoom( 0, nCustomMinZoom, 0,0, 0,0, 0,0, 1, nWidth, nHeight );		
				} else if(nZoom <= 20000) {
					EvInterface.getInterface().ISetZoom( 0, 10000, 0,0, 0,0, 0,0, 1, nWidth, nHeight );
				} else {
					EvInterface.getInterface().ISetZoom( 0, 20000, 0,0, 0,0, 0,0, 1, nWidth, nHeight );
				}
			}
			
		});
		mSlideShowButton.setOnClickListener(this);
		mSingleButton.setOnClickListener(this);
		mCustomButton.setOnClickListener(this);
		mExit.setOnClickListener(this);

		if(B2BConfig.useZoomLevel())
			mZoomButton.setVisibility(View.VISIBLE);
		else
			mZoomButton.setVisibility(View.GONE);

		// INVISIBLE keeps the logo's space in the layout, unlike GONE.
		mLogoIcon.setVisibility(View.INVISIBLE);
		mMiddleFrame.setVisibility(View.VISIBLE);
	}

	/**
	 * \n\n
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		// Views are matched by id rather than by reference, so if two views shared an id the first
		// branch would win. A tap on the bar itself restarts the hide countdown.
		if(mMainFrame.getId() == v.getId()) {
			setHideTimer();
		}
		else if(mSlideShowButton.getId() == v.getId()) {
			// start slide show
			Message msgSlideStart = new Message();			
			// Each branch only posts a code to mViewerHandler, and the handler carries out the
			// action.
			msgSlideStart.what = 536870929;
			msgSlideStart.arg1 = 0;
			mViewerHandler.sendMessage(msgSlideStart);
		}
		else if(mSingleButton.getId() == v.getId()) {
			// change viewer mode
			Message msgVideChangeMode = new Message();
			msgVideChangeMode.what = 268435464;
			msgVideChangeMode.arg1 = 0;
			mViewerHandler.sendMessage(msgVideChangeMode);
		}
		//B2B option item
		else if(mCustomButton.getId() == v.getId()) {
			// 자동화면 숨김중지
			if(null != mMenuView) {
				// timer handler 지우기전에
				if(mHideTimer != null)
					mHideTimer.cancel();
				// drop pending hide-actionbar messages
				mViewerHandler.removeMessages(268435458);
				// This is the same code the hide task sends, so a hide already queued before the
				// cancel is dropped as well. Without it the bar could vanish under the open menu.
				mViewerHandler.removeMessages(268435457);
				mMenuView.openDialog();
				mMenuView.show(true);
			}
		}
		else if(mExit.getId() == v.getId()) {
			exitCurrentViewerMode();
		}
	}

	/**
	 * Only modes 0 and 4 change widgets. Any other value is just stored, but it still affects the
	 * hide task and exitCurrentViewerMode.
	 */
	protected void setViewerMode(int mode) {

		mViewerMode = mode;
		switch(mViewerMode) {
		case 0:	// view mode
			setHideTimer();
			mExit.setVisibility(View.GONE);
			mOptionLayout.setVisibility(View.VISIBLE);
			break;
		// Slide show starts no hide timer, and a task already pending skips its hide because it
		// checks the mode when it runs.
		case 4:	// slide show mode
			setVisibility(View.VISIBLE);
			mOptionLayout.setVisibility(View.GONE);
			break;
		}
	}

	protected void setHideTimer() {

	      // A new task is built per call because a TimerTask cannot be scheduled twice.
	      TimerTask timerTask = new TimerTask() {
	                public void run() {
	                    if(mViewerMode != 4) {
	                        // hide the action bar
	                        mViewerHandler.sendEmptyMessage(268435457);
	                    }
	                 }
	       };
	       
	      if(null != mHideTimer) {
	    	  mHideTimer.cancel();
	      }
	       
	      // A cancelled Timer cannot schedule again, so a fresh one is made. Cancelling also
	      // discards the old task, so only the latest call's countdown can fire.
	      mHideTimer = new Timer();
	      mHideTimer.schedule(timerTask, ACTIONBAR_HIDE_TIMER);
	
	}

	private void exitCurrentViewerMode() {

		// Chosen by mViewerMode at tap time. In slide show the bar also swaps the exit button back
		// for the menu button at once, without waiting for the handler.
		if(mViewerMode != 4)
			mViewerHandler.sendEmptyMessage(268435459);	// exit viewer
		else {
			mViewerHandler.sendEmptyMessage(268435462);	// stop slide show
			mExit.setVisibility(View.GONE);
			mCustomButton.setVisibility(View.VISIBLE);
		}
	}

	protected void setActionBarTitle(boolean bImage, String title) {

		mTitleIcon.setVisibility(bImage?View.VISIBLE:View.GONE);
		mTitleText.setText(title);
	}

	protected void setVisibility(int visibility) {

		mMainFrame.setVisibility(visibility);
		// Only GONE also closes the menu; INVISIBLE leaves it as it was.
		if(visibility == View.GONE)
			mMenuView.show(false);
	}

	protected boolean isShowing() {

		// INVISIBLE counts as not showing, the same as GONE.
		return mMainFrame.getVisibility() == View.VISIBLE? true : false;
	}

	public void setBackgroundImage(int resource) {

		mBaseFrame.setBackgroundResource(resource);
	}

	public void setMenuButton(int resource) {

		mCustomButton.setBackgroundResource(resource);
	}

	public void setSingleButtonVisible(boolean flag) {

		mSingleButton.setVisibility(flag?View.VISIBLE:View.GONE);
	}

	public void setSingleButtonImage(int resource) {

		mSingleButton.setBackgroundResource(resource);
	}

	public void setSingleButtonText(int resource) {

		mSingleButton.setText(resource);
	}

	@Override
	public void OnMenuItemClick(int nMenuId) {

        // action bar menu item clicked
        Message msgClickItem = new Message();
        msgClickItem.what = 268435463;
        // The chosen menu id travels in arg1 so the handler can tell the items apart.
        msgClickItem.arg1 = nMenuId;
        mViewerHandler.sendMessage(msgClickItem);
	}

	@Override
	public void OnInitTimer() {

		setHideTimer();
	}

	public void setActionBarMenuList(boolean isShow, List<Integer> table) {
		// When false, only the button is hidden and mMenuView keeps its old list. When true, the
		// background is always reset to the export drawable, overriding any earlier setMenuButton.
		if(isShow) {
			mCustomButton.setVisibility(View.VISIBLE);
			mCustomButton.setBackgroundResource(R.drawable.btn_export);
			if(null != mMenuView)
				mMenuView.setActionBarMenuList(isShow, table);
		}
		else {
			mCustomButton.setVisibility(View.GONE);
		}
	}

	public void enableSlideShow(boolean bEnable){
		// Does nothing when the slideshow button was not found in the layout.
		if(mSlideShowButton != null)
			mSlideShowButton.setEnabled(bEnable);
	}
}
