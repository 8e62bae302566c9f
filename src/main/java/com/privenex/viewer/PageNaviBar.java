/*
 * Drives the viewer's page navigation bar, which holds a page counter, previous/next buttons, a
 * thumbnail button and a draggable progress slider. The constructor inflates the bar into a frame,
 * wires clicks and touches, and sizes the slider track to the screen width through setOrientation.
 * The owner sets the page count with setMaxPage, then the current page with setCurPage, and calls
 * setNaviScroll to redraw the text, buttons and slider from those two values. User actions flow
 * the other way: buttons and slider drags update mCurPage locally and ask the engine to change
 * page through moveToPage. Each click or touch also posts an empty message to the viewer handler.
 */
package com.privenex.viewer;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.sdk.R;
import com.privenex.viewer.util.FileUtil;

import java.text.DecimalFormat;

public class PageNaviBar implements View.OnClickListener, E.EV_KEY_TYPE, E.EV_MOVE_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE {

    private Context          mContext = null;
    private Handler          mViewerHandler = null;
    private EvInterface      mEvInterface = null;
    private LinearLayout    mPageNaviFrame;
    private TextView          mPageNaviText;
    private FrameLayout      mProgressFrame;
    private FrameLayout      mProgressBar;
    private FrameLayout      mProgressFill;
    private ImageButton      mPagePrevButton;
    private ImageView          mPageDragButton;
    private ImageButton      mPageNextButton;
    private ImageButton      mThumbnailButton;
    
    //Home 버튼과 thumbnailButton을 포함하는 레이아웃
    private LinearLayout    mLeftLayout;
    //Pre버튼을 포함하는 레이아웃
    private LinearLayout    mPreLayout;
    //Next버튼을 포함하는 레이아웃
    private LinearLayout    mNextLayout;
    //thumbnailButton만 포함하는 레이아웃
    private LinearLayout    mThumbLayout;
    
    /**
     * One-based page count and current page; mCurPage is the page the bar shows, which can differ
     * from the engine's page while the slider is dragged.
     */
    private int                mMaxPage = 0;
    private int                mCurPage = 0;
    /**
     * Slider geometry in pixels; setOrientation replaces these starting values before the
     * constructor returns.
     */
    private int             mMaxScrollSize = 890;
    private int                mScrollStartPos = 25;
    private int                mScrollEndPos = 915;
    private int             mProgressFrameSize = 940;



    /************************************************************************
     * Constructer & Init
     ************************************************************************/
    protected PageNaviBar(FrameLayout _frame, EvInterface _evInterface, Handler _handler) {
    
        mViewerHandler = _handler;
        mEvInterface = _evInterface;
        mContext = _frame.getContext();
        mPageNaviFrame = (LinearLayout)_frame.findViewById(R.id.viewer_page_navi_frame);
        
        // Inflated without a parent and then added with MATCH_PARENT width and WRAP_CONTENT
        // height, so the root's layout params come from this call rather than from the XML root.
        LinearLayout base = (LinearLayout)LayoutInflater.from(_frame.getContext()).inflate(R.layout.layout_viewer_page_navi_base, null);
        mPageNaviFrame.addView(base, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPageNaviText = (TextView)base.findViewById(R.id.viewer_page_navi_text);
        mProgressFrame = (FrameLayout)base.findViewById(R.id.viewer_page_navi_progressbar_frame);
        mProgressBar = (FrameLayout)base.findViewById(R.id.viewer_page_navi_progressbar_bg);
        mProgressFill = (FrameLayout)base.findViewById(R.id.viewer_page_navi_progressbar_fill);
        mPagePrevButton = (ImageButton)base.findViewById(R.id.viewer_page_navi_left_btn);
        mPageDragButton = (ImageView)base.findViewById(R.id.viewer_page_navi_drag_btn);
        mPageNextButton = (ImageButton)base.findViewById(R.id.viewer_page_navi_right_btn);
        mThumbnailButton = (ImageButton)base.findViewById(R.id.viewer_page_navi_thumbnail_btn);
        mLeftLayout = (LinearLayout)base.findViewById(R.id.viewer_page_navi_left_Layout);
        mPreLayout = (LinearLayout)base.findViewById(R.id.viewer_page_navi_pre_Layout);
        mNextLayout = (LinearLayout)base.findViewById(R.id.viewer_page_navi_next_Layout);
        mThumbLayout = (LinearLayout)base.findViewById(R.id.viewer_page_navi_thumb_Layout);

        // Both the small buttons and their surrounding layouts are registered, so a tap anywhere
        // in the wider area counts; onClick matches either id.
        mPagePrevButton.setOnClickListener(this);
        mPageNextButton.setOnClickListener(this);
        mThumbnailButton.setOnClickListener(this);
        mNextLayout.setOnClickListener(this);
        mPreLayout.setOnClickListener(this);
        
        // Listeners and geometry must come after every findViewById above, because both
        // dereference these fields.
        initListener();
        setOrientation(true);
    }
    
    public void onClick(View v) {

        // Bounds are checked against the bar's own mCurPage, but the page passed on is the
        // engine's nCurPage from its config.
        if(mPagePrevButton.getId() == v.getId() || mPreLayout.getId() == v.getId())
        {
            // Every click first posts this empty message, whether or not a page move follows.
            mViewerHandler.sendEmptyMessage(268435458);

            if(mCurPage > 1){
                moveToPage(2, mEvInterface.IGetConfig().nCurPage);
            }
        }
        else if(mPageNextButton.getId() == v.getId() || mNextLayout.getId() == v.getId())
        {
            mViewerHandler.sendEmptyMessage(268435458);
            
            if(mCurPage < mMaxPage){
                moveToPage(4, mEvInterface.IGetConfig().nCurPage);
            }
        }
        else if(mThumbnailButton.getId() == v.getId())
        {
            mViewerHandler.sendEmptyMessage(268435461);
        }
    }
    
    private void initListener(){

        
        // Touches on the bar background are consumed by returning true, so they do not reach views
        // beneath, and each one posts the same handler message as a click.
        mPageNaviFrame.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            {            
                mViewerHandler.sendEmptyMessage(268435458);
                
                return true;
            }
        });
        
        mProgressFrame.setOnTouchListener(new View.OnTouchListener(){

            // status records whether the last move already snapped at an edge, so a finger held
            // past the edge snaps once instead of on every ACTION_MOVE.
            int status;
            final int START_DRAGGING = 0;
            final int STOP_DRAGGING = 1;
            public boolean onTouch(View v, MotionEvent event)
            {        
                mViewerHandler.sendEmptyMessage(268435458);
                
                // The finger position is shifted left by half the drag handle's width, so a handle
                // placed at iX is centred under the finger.
                int iX = (int)event.getX() - (mPageDragButton.getDrawable().getIntrinsicWidth()/2);

                switch(event.getAction())
                {
                case MotionEvent.ACTION_DOWN:
                    status = START_DRAGGING;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Outside the track the handle is clamped to the nearer edge and snapped
                    // through setNaviScroll, which repositions it from the computed page rather
                    // than from the raw finger position.
                    if( (iX <= mScrollStartPos) || mScrollEndPos <= iX )
                        {

                            if( status == STOP_DRAGGING )
                            break;
                            status = STOP_DRAGGING;

                            if( iX <= mScrollStartPos )
                            iX = mScrollStartPos;
                            else
                            iX = mScrollEndPos;

                            calcPageNaviText(iX);
                            setNaviScroll();
                        }
                    else
                    {
                        // Inside the track the handle follows the finger exactly and the counter,
                        // buttons and fill update live, but no page move is requested until
                        // release.
                        status = START_DRAGGING;
                        mPageDragButton.setX(iX);
                        calcPageNaviText(iX);
                        setPageNaviText();
						setPrevNextButton();
                        setNaviProgressBar(iX); // update progress bar fill
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    
                    // On release the position is clamped, turned into a page and snapped to that
                    // page's slot; the engine is asked to move only when the chosen page differs
                    // from its current page.
                    status = STOP_DRAGGING;
                    
                    if( iX <= mScrollStartPos )
                        iX = mScrollStartPos;
                    else if( mScrollEndPos <= iX )
                        iX = mScrollEndPos;
                            
                    calcPageNaviText(iX);
                    setNaviScroll();
             
                    if(mCurPage != mEvInterface.IGetConfig().nCurPage)
                        moveToPage(6, mCurPage); 
                    break;
                }
                
                return true;
            }
        });
    }
    
    /************************************************************************
     * Methods
     ************************************************************************/
    private void calcPageNaviText(int _x){
        // Maps a slider x to a page as x*(mMaxPage-1)/mMaxScrollSize+1, rounded by
        // DecimalFormat("0") with its default HALF_EVEN mode. With 11 pages and a track of 890, x
        // 445 gives 445*10/890+1 = 6.0, page 6, and x 0 gives page 1.
        float page;
        DecimalFormat form = new DecimalFormat("0");

        if(mMaxPage == 1){
            mCurPage = 1;
        }
        else
        {
            page = ((float)(_x)*(mMaxPage-1)/(mMaxScrollSize))+1;
            mCurPage = Integer.valueOf(form.format(page));
        }
    }
    
    private void setPageNaviText(){
        // Shows text such as "6 / 11".
        String naviText = String.valueOf(mCurPage)+" / "+String.valueOf(mMaxPage);
        mPageNaviText.setText(naviText);
    }
    
    private void setPrevNextButton(){
        // With one page both buttons are disabled; otherwise only the button that would step
        // before page 1 or past mMaxPage is disabled.
        if(mMaxPage == 1){
            mPagePrevButton.setEnabled(false);
            mPageNextButton.setEnabled(false);
        }
        else{
            if(mCurPage == 1){
                mPagePrevButton.setEnabled(false);
                mPageNextButton.setEnabled(true);
            }
            else if(mCurPage == mMaxPage ){
                mPagePrevButton.setEnabled(true);
                mPageNextButton.setEnabled(false);
            }
            else
            {
                mPagePrevButton.setEnabled(true);
                mPageNextButton.setEnabled(true);
            }
        }
    }
    
    // Sets the progress fill width, clamped to the progress bar width
    private void setNaviProgressBar(int naviProgressFillPos){

    	FrameLayout.LayoutParams fillParams = (FrameLayout.LayoutParams)mProgressFill.getLayoutParams();
    	FrameLayout.LayoutParams barParams 	= (FrameLayout.LayoutParams)mProgressBar.getLayoutParams();
    	// Negative positions become 0 and widths above the bar's layout-param width are cut to it,
    	// so the fill stays between 0 and the bar width.
    	fillParams.width = (naviProgressFillPos < 0) ? 0 : naviProgressFillPos; 
    	
    	if(barParams.width < fillParams.width)
    		fillParams.width = barParams.width;
    	
    	mProgressFill.setLayoutParams(fillParams);
    }
    
    private void calcPageNaviBar(){
        int iX = 0;
        
        // The last page, or a one-page document, pins the handle to mScrollEndPos; this also keeps
        // the formula below from dividing by mMaxPage-1 when that is zero.
        if(mMaxPage == 1 || mCurPage == mMaxPage){
            iX = mScrollEndPos;
            mPageDragButton.setX(iX);
            setNaviProgressBar(iX); // update progress bar fill
        }
        else
        {
            // Inverse of calcPageNaviText using integer division: with a track of 890, start 25
            // and page 6 of 11, this gives 890*5/10+25 = 470.
            iX = ((mMaxScrollSize*(mCurPage-1))/(mMaxPage-1))+mScrollStartPos;
            mPageDragButton.setX(iX);
            setNaviProgressBar(iX); // update progress bar fill
        }
    }
    
    private void moveToPage(int _movePage, int _page){
        // Each page move sends this fixed IScroll call before IMovePage with the given move type
        // and page.
        mEvInterface.IScroll(4, -1, 0, 0, 1);
        mEvInterface.IMovePage(_movePage, _page);
    }
    
    protected void setVisibility(int _visibility){
        mPageNaviFrame.setVisibility(_visibility);
    }
    
    protected boolean isShowing(){
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return mPageNaviFrame.getVisibility() == View.VISIBLE ? true : false;
    }
    
    /**
     * 기기 방향 전환시 레이아웃 사이즈 조정을 위한 메소드.
     */
    protected void setOrientation(boolean _isNaviShow){

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // Uses the default display's full width, not the bar's measured width.
        int iDeviceWidth = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams lpLeft = mLeftLayout.getLayoutParams();
        ViewGroup.LayoutParams lpRight = mNextLayout.getLayoutParams();
        ViewGroup.LayoutParams lpThum = mThumbLayout.getLayoutParams();
        
        // Width taken by the left, next and thumbnail layouts, read from their layout params; the
        // rest of the screen becomes slider track.
        int fixAreaSize = lpLeft.width + lpRight.width + lpThum.width;
        
        // scroll size = global width - fixArea width
        mScrollStartPos = (mPageDragButton.getDrawable().getIntrinsicWidth() / 2);
        // For example, a 1080-pixel screen, a 180-pixel fixed area and a 50-pixel handle give
        // start 25, track 875 and end 900 before the shift below.
        mMaxScrollSize = iDeviceWidth - fixAreaSize - mScrollStartPos;
        mScrollEndPos = mScrollStartPos + mMaxScrollSize; 
        mProgressFrameSize = mMaxScrollSize ;
        
        ViewGroup.LayoutParams lpProgrFrame = mProgressFrame.getLayoutParams();
        lpProgrFrame.width = mProgressFrameSize;
        mProgressFrame.setLayoutParams(lpProgrFrame);
        
        ViewGroup.LayoutParams lpProgrBar = mProgressBar.getLayoutParams();
        lpProgrBar.width = mMaxScrollSize;
        mProgressBar.setLayoutParams(lpProgrBar);
        
        // Both ends then move left by half the handle width, so 25 and 900 become 0 and 875 in the
        // example, matching the half-width offset the touch listener applies to the finger.
        mScrollStartPos -= (mPageDragButton.getDrawable().getIntrinsicWidth() / 2);
        mScrollEndPos -= (mPageDragButton.getDrawable().getIntrinsicWidth() / 2);
    }
    
    protected void setMaxPage(int _maxPage){
        // Call this before setCurPage, which clamps against this value.
        mMaxPage = _maxPage;
    }
    
    protected void setCurPage(int _curPage){
        // Values at or below 1 become 1 and values at or above mMaxPage become mMaxPage; while
        // mMaxPage is still 0, any value above 1 becomes 0.
        if(_curPage <= 1)
            mCurPage = 1;
        else if(_curPage >= mMaxPage)
            mCurPage = mMaxPage;
        else
            mCurPage = _curPage;
    }
    
    protected void setNaviScroll(){
        // Redraws text, button states and slider from mCurPage and mMaxPage, so both should be set
        // first.
        setPageNaviText();
        setPrevNextButton();
        calcPageNaviBar();
    }
    
    /**
     * Thumbnail 표시 여부를 정한다.
     */
    private void showThumbnailButton(boolean _showed){
        
        mThumbLayout.setVisibility(_showed ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Thumbnail 활성화 여부를 정한다.
     */
    protected void enableThumbnailButton(boolean _enabled){
        mThumbnailButton.setEnabled(_enabled);
    }
    
    /**
     * Viewer mode를 설정한다.
     */
    protected void setViewerMode(int _mode){

        // Only modes 0 and 4 change the thumbnail area; any other mode leaves its visibility
        // unchanged.
        switch(_mode){
        case 0:
            showThumbnailButton(true);
            break;
        case 4:
            showThumbnailButton(false);
            break;
        }
    }
    
    /**
     * 파일 타입을 설정한다.
     */
    protected void setFileType(int _fileType){

        // This only enables or disables the button, leaving its visibility to setViewerMode.
        if(FileUtil.isSupportThumbnailType(_fileType))
            enableThumbnailButton(true);
        else
            enableThumbnailButton(false);
    }
}
