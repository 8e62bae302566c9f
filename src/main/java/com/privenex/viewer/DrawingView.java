/*
 * Turns touch input and programmatic draw calls into pen strokes sent to the document engine
 * through the shared EvInterface. setFileType picks a draw type from the document type, and
 * setViewerMode controls visibility; onTouchEvent only acts in mode 3. Widths and colors are
 * cached separately for the pen, highlighter and eraser. On each stroke start, the values for the
 * current pen type are pushed through setEnginePenSetting, and on stroke end the engine pen is
 * reset to the cursor. setInit must run before any stroke or exists call, because every engine
 * call goes through that interface.
 */
package com.privenex.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.sdkapi.B2BConfig;

public class DrawingView extends ImageView implements E.EV_DOCTYPE, E.EV_PEN_MODE
{
	/**
	 * Chooses how pen settings are scaled and which engine check exists uses; setFileType sets
	 * HTCPEN for types 3, 10, 11, 15, 19 and 20, and ANNOTATION only for type 12.
	 */
	enum DRAW_TYPE
	{
		NONE,
		HTCPEN,
		ANNOTATION
	}

	/* view */
	private int m_ViewMode = 0;
	private int m_PenType 	= 0;
	private int m_PenWidth 	= 0;
	private float m_BrushWidth = 0;
	private int m_PenColor 	= 0;
	private int m_EraserWidth 	= 0;
	private int m_HighlightWidth 	= 0;
	private int m_HighlightColor 	= 0;
	
	/**
	 * Static, so every DrawingView shares the interface last passed to setInit.
	 */
	private static EvInterface mEvInterface = null;
	
	// 0번 index는 비워 두어 Pen type 값과 index가 같도록 한다.
	private int[] m_PenWidthArray = new int[]{0,5,15,25};
	/**
	 * Same index rule as the pen array: convertHighlightWidth maps 10 to 1, 20 to 2 and 30 to 3.
	 */
	private int[] m_HighlightWidthArray = new int[]{0,10,20,30};
	/**
	 * convertEraseWidth maps 21 to 1, 31 to 2 and 41 to 3, matching these indices.
	 */
	private int[] m_EraserWidthArray = new int[]{0,21,31,41};
	
	/**
	 * Index i holds the color that convertPenColor maps to i; 0 sits at index 0 and index 9 is
	 * also the result for any unlisted color.
	 */
	private int[] m_ColorArray = new int[]{0,0xffffffff, 0xffee1c24,0xfff26522, 0xfffff200, 0xff00a651, 0xff00aef0, 0xff2e3192, 0xff8c6239, 0xff000000};

	/**
	 * Stays HTCPEN until setFileType changes it.
	 */
	private DRAW_TYPE m_eDrawType = DRAW_TYPE.HTCPEN;
	/**
	 * Last pen type sent to the engine; setEnginePenType skips all engine calls when asked for
	 * this same value, so a request for 0 before any other type sends nothing.
	 */
	private int m_nEnginePenType = 0;
	
	public static final int MAX_ENGINE_DRAG_EVENT 	= 100;
	
	
	public DrawingView(Context context ) {
		super(context);
	}
	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DrawingView(Context context, AttributeSet attrs, int defStyle ) {
		super(context,attrs,defStyle);
	}
	/**
	 * Left empty, so this view paints nothing, not even an ImageView drawable.
	 */
	@Override
	protected void onDraw(Canvas canvas) { 
	}
	
	/**
	 * Outside mode 3 it returns false so the event passes on; otherwise every event is consumed,
	 * even the ignored multi-pointer and cancel cases. Engine actions are down (0, 1), move (1, 1)
	 * and up (2, 2). Tool settings are pushed only on down, so changes made mid-stroke apply to
	 * the next stroke.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// 3 : DRAWZOOMVIEW_MODE
		if(m_ViewMode != 3)
			return false;
		
		int action = 0;
		int nOrinOptAction = 0;
		int x = (int)event.getX();
		int y = (int)event.getY();

		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				
				// Multi-pointer events send nothing, yet true is still returned below.
				if(event.getPointerCount()>1)
					break;
				
				nOrinOptAction 		= 1;		// action start
				action 				= 0;		// pen down
				
				int penSize;
				int color = 0;
				// The eraser keeps color 0; any other type, including 0, uses the pen width and
				// color, and for type 0 setEnginePenSetting only restores the cursor.
				switch(m_PenType)
				{
					// Eraser
					case 1:
						penSize = m_EraserWidth;
						break;
					// Highlighter
					case 3:
						penSize = m_HighlightWidth;
						color = m_HighlightColor;
						break;
					default:
						penSize = m_PenWidth;
						color = m_PenColor;
						break;
				}

				setEnginePenSetting( m_PenType, color, penSize );

				mEvInterface.IHIDAction(action, x, y, nOrinOptAction, 0, 0);
				break;
				
			case MotionEvent.ACTION_MOVE:
				if(event.getPointerCount()>1)
					break;
				
				// pen move, action continue
				mEvInterface.IHIDAction(1, x, y, 1, 0, 0);
				break;
				
			case MotionEvent.ACTION_CANCEL:
				break;
			// Resetting to 0 after each up makes the next down resend the full pen setup, since
			// setEnginePenType only acts on a change.
			case MotionEvent.ACTION_UP:
				if(event.getPointerCount()>1)
					break;
				
				// pen up, action end
				mEvInterface.IHIDAction(2, x, y, 2, 0, 0);
				// cursor 상태로 원상 복구.
				setEnginePenType( 0 );
				break;
		}
		
		return true;
	}
	
	public void setInit( EvInterface iEV )
	{
		mEvInterface = iEV;
	}

	
	public void initView() {
		initView( true );
	}
	
	/**
	 * Mode and pen type are always reset; widths and colors are reset only when bUIPostion is
	 * true. The engine pen state is not touched.
	 */
	public void initView(boolean bUIPostion)
	{
		m_ViewMode 		= 0;				// 0 : DRAWZOOMVIEW_DEFAULT_MODE
		m_PenType		= 0;				// 0 : HTCPEN_MODE_DEFAULT
		if( bUIPostion ) {
			m_PenWidth 		= 5;				// 5 : PEN
			m_BrushWidth 	= 0;
			m_PenColor 		= 0xff000000;
			m_EraserWidth 	= 0;				// 0 : ERASER
			m_HighlightWidth 	= 30;
			m_HighlightColor 	= 0xfffff200;
		}
	}
	
	/**
	 * Modes 1 and 3 show the view unless B2BConfig.useCustomUI() is true; every other mode hides
	 * it.
	 */
	public void setViewerMode(int nViewerMode)
	{
		m_ViewMode = nViewerMode;
		
		if( m_ViewMode == 3 || m_ViewMode == 1 )
		{
			if(B2BConfig.useCustomUI())
				setVisibility(View.GONE);
			else
				setVisibility(View.VISIBLE);
		}
		else
			setVisibility(View.GONE);
	}

	// Pen
	public void setPenType(int nPenType){
		m_PenType = nPenType;
	}
	public int getPenType(){
		return m_PenType;
	}
	
	/**
	 * m_BrushWidth follows whichever width setter ran last.
	 */
	public void setPenWidth(int nPenWidth){
		m_PenWidth = nPenWidth;
		m_BrushWidth = m_PenWidth;
	}
	public int getPenWidth(){
		return m_PenWidth;
	}
	
	public void setPenColor(int nPenColor){
		m_PenColor = nPenColor;
	}
	
	public int getPenColor(){
		return m_PenColor;
	}

	// Highlighter
	public void setHighlightWidth(int nPenWidth){
		m_HighlightWidth = nPenWidth;
		m_BrushWidth = m_HighlightWidth;
	}
	public int getHighlightWidth(){
		return m_HighlightWidth;
	}
	
	public void setHighlightColor(int nPenColor){
		m_HighlightColor = nPenColor;
	}
	public int getHighlightColor(){
		return m_HighlightColor;
	}
	
	// Eraser
	public void setEraserWidth(int nPenWidth){
		m_EraserWidth = nPenWidth;
		m_BrushWidth = m_EraserWidth;
	}
	public int getEraserWidth(){
		return m_EraserWidth;
	}
	
	/**
	 * Annotation documents ask the engine whether the PDF was updated; all other draw types ask
	 * whether the editor document was modified.
	 */
	public boolean exists()
	{
		switch( m_eDrawType )
		{
		case ANNOTATION:
			return mEvInterface.IPDFUpdated();
		case HTCPEN:
		case NONE:
		default:
			return mEvInterface.IDocumentModified_Editor();
		}
	}
	
	@Deprecated
	public void UndoAll()
	{
	}
	
	/**
	 * Visibility set here overrides what setViewerMode chose, so call order decides the final
	 * state.
	 */
	public void setFileType( int nDocType ) {
		
		// docType에 따라 draw type을 지정한다.
		switch( nDocType ) {
		case 3 :
		case 10 :
		case 11 :
		case 15 :
		case 19 :
		case 20 :
			this.setVisibility( View.VISIBLE );
			m_eDrawType = DRAW_TYPE.HTCPEN;
			break;
		case 12 :
			this.setVisibility( View.VISIBLE );
			m_eDrawType = DRAW_TYPE.ANNOTATION;
			break;
		default :
			this.setVisibility( View.GONE );
			m_eDrawType = DRAW_TYPE.NONE;
			break;
		}
	}
	
	/**
	 * Transparency and highlighter mode depend on m_eDrawType at the moment the type changes, so a
	 * later setFileType does not reconfigure a pen that is already active. Any type other than 1,
	 * 2 or 3 turns drawing off.
	 */
	private void setEnginePenType( int nPenType )
	{
		if( m_nEnginePenType == nPenType )
			return;
		
		m_nEnginePenType = nPenType;
		
		switch( nPenType )
		{
		// Eraser
		case 1:
			mEvInterface.ISetInfraPenDrawMode( 1 );
			mEvInterface.ISetPenMode( 10, true );
			break;
		// Pen
		case 2:
			mEvInterface.ISetInfraPenShow( true );
			mEvInterface.ISetInfraPenDrawMode( 1 );
			mEvInterface.ISetPenMode( 1, true );
			if( m_eDrawType == DRAW_TYPE.HTCPEN )
				mEvInterface.ISetPenTransparency( 255 );
			else
				mEvInterface.ISetPenTransparency( 100 );
			break;
		// Highlighter
		case 3:
			mEvInterface.ISetInfraPenShow( true );
			mEvInterface.ISetInfraPenDrawMode( 1 );
			if( m_eDrawType == DRAW_TYPE.HTCPEN )
				mEvInterface.ISetPenMode( 5, true );
			else
				mEvInterface.ISetPenMode( 1, true );
			
			if( m_eDrawType == DRAW_TYPE.HTCPEN )
				mEvInterface.ISetPenTransparency( 100 );
			else
				mEvInterface.ISetPenTransparency( 50 );
			break;
		// ar pen
		default:
			mEvInterface.ISetInfraPenDrawMode( 0 );
			mEvInterface.ISetPenMode( 0, false );
			break;
		}
	}

	/**
	 * 
	 * @param nPenType
	 * @param nPenColor
	 * @param nPenSize
	 * @return false면 Pen설정 하지 않음
	 */
	private boolean setEnginePenSetting( int nPenType, int nPenColor, int nPenSize )
	{
		// Engine에서의 penType 팬 모드 규칙을 따라야 합니다. 범례 : Engine / Core
		// 0 : 커서 /   0 Cursor
		// 1 : 지우개 / 1 Eraser
		// 2 : Pen /     2 Pen
		// 3 : 형광펜/   3 Highlighter
		if( nPenType == 0 ) {
			// Cursor type sends no color or size and reports false.
			setEnginePenType( nPenType );
			return false;
		}
		
		setEnginePenType( nPenType );
		
		mEvInterface.ISetPenColor( nPenColor );
		
		// For HTCPEN the width is multiplied: highlighter 3 becomes 30, and pen or eraser 5
		// becomes 75. For annotations it is scaled by 3/5 with integer division, so 5 becomes 3
		// and 1 becomes 0.
		if( m_eDrawType == DRAW_TYPE.HTCPEN )
		{
			if (nPenType == 3 ) // High light
				nPenSize = nPenSize * 10;
			else
				nPenSize = nPenSize * 15; // Pen
		}            
		else
			nPenSize = nPenSize * 3/5;
		mEvInterface.ISetPenSize( nPenSize );
		
		return true;
	}
	
	/**
	 * Caches size and color for the given type and pushes them to the engine at once. The eraser
	 * forces color 0 and leaves the pen color unchanged. Type 0 falls into the pen branch,
	 * overwriting the pen width and color while only restoring the cursor.
	 */
	public void prepareDrawingTool( int penType, int penSize, int penColor )
	{
		m_PenType = penType;
		
		switch( m_PenType )
		{
		case 1:
			// Eraser
			m_EraserWidth = penSize;
			penColor = 0;
			break;
		case 3:
			// Highlighter
			m_HighlightWidth = penSize;
			m_HighlightColor = penColor;
			break;
		default:
			// Pen
			m_PenWidth = penSize;
			m_PenColor = penColor;
			break;
		}
		
		// draw setting
		setEnginePenSetting( m_PenType, penColor, penSize );
	}
	
	/**
	 * Ignores m_ViewMode and sends no pen settings itself. Code 0 starts a stroke, 2 moves and 1
	 * ends it; unknown codes return without any engine call. Only the end code restores the
	 * cursor.
	 */
	public void drawAction( int actionCode, int x, int y )
	{
		int drawAction = 0;
		int drawMode = 0;
		boolean bCursor = true;
		
		switch( actionCode )
		{
		case 0:
			// stroke start : pen down, action start
			drawAction = 0;
			drawMode = 1;
			bCursor = false;
			break;
		case 1:
			// stroke end : pen up, action end
			drawAction = 2;
			drawMode = 2;
			break;
		case 2:
			// move : pen move, action continue
			drawAction = 1;
			drawMode = 1;
			bCursor = false;
			break;
		default:
			return;
		}
		
		mEvInterface.IHIDAction( drawAction, x, y, drawMode, 0, 0 );
		
		if( bCursor )
			// cursor 상태로 원상 복구.
			setEnginePenType( 0 );
	}

	/**
	 * Maps 5 to 1 and 25 to 3; any other width, such as 15, gives 2.
	 */
	private int convertPenWidth(int penWidth)
	{
		switch (penWidth) {
		case 5 :
			return 1;
		case 25 :
			return 3;
		}
		return 2;
	}

	/**
	 * Maps 10 to 1 and 20 to 2; anything else, such as 30, gives 3.
	 */
	private int convertHighlightWidth(int penWidth)
	{
		switch (penWidth) {
		case 10 :
			return 1;
		case 20 :
			return 2;
		}
		return 3;
	}

	
	/**
	 * Maps 21 to 1 and 31 to 2; anything else gives 3.
	 */
	private int convertEraseWidth(int eraseWidth)
	{
		switch (eraseWidth) {
		case 21 :
			return 1;
		case 31 :
			return 2;
		}
		return 3;
	}
	

	/**
	 * Inverse of the m_ColorArray lookup; any color not listed, including 0xff000000, gives 9.
	 */
	private int convertPenColor(int penColor)
	{
		switch (penColor) {
		case 0 :
			return 0;
		case 0xffffffff :
			return 1;
		case 0xffee1c24 :
			return 2;
		case 0xfff26522 :
			return 3;
		case 0xfffff200 :
			return 4;
		case 0xff00a651 :
			return 5;
		case 0xff00aef0 :
			return 6;
		case 0xff2e3192 :
			return 7;
		case 0xff8c6239 :
			return 8;
		}
		return 9;
	}

}
