package com.privenex.office.evengine;
import android.graphics.Bitmap;
import android.graphics.Rect;
import com.privenex.viewer.util.Debug;

/**
 * Each method writes an entry trace, makes one call into Native, then writes an exit trace. If the
 * native call throws, the exit trace is skipped, so an entry with no matching exit marks the call
 * that failed. Apart from the HID action names, the Rect unpacking and the select-end flag,
 * arguments go to Native unchanged.
 */
class EvCompInterfaceMsg extends EvInterface
{	
	/**
	 * 마우스 혹은 키보드 명령어를 처리하는 함수
	 * @param a_nEvHidAction (EEV_HID_ACTION)
	 * @param x
	 * @param y
	 * @param a_wModifiers( Shift, Ctrl, Alt, Caps Lock 키의 Up/Down )
	 * @param a_nTime
	 * @param a_nPressure
	 */
	public void IHIDAction(int a_nEvHidAction, int x, int y, int a_wModifiers, int a_nTime, int a_nPressure)
	{		
		// The array is indexed directly by a_nEvHidAction, so the names must stay in the same
		// order as the action values (0 = DOWN through 8 = MASK) or the log shows the wrong
		// action. A negative value, or one of 9 or more, throws ArrayIndexOutOfBoundsException
		// here, before anything is logged or sent to Native, so that event is never delivered.
		String[] actionStr = {"eEV_HID_ACTION_DOWN", "eEV_HID_ACTION_MOVE", "eEV_HID_ACTION_UP", "eEV_HID_ACTION_DBLCK",
				"eEV_HID_ACTION_LONGPRESS", "eEV_HID_ACTION_CANCEL", "eEV_HID_ACTION_SET", "eEV_HID_ACTION_UNKNOWN", "eEV_HID_ACTION_MASK"};
		
		// The same text is built twice: once for the general log and once for the entry trace.
		// Both use actionStr, so an invalid action already fails on this line.
		Debug.log("IHIDAction() - EEV_HID_ACTION:" + actionStr[a_nEvHidAction] 
				+ "|a_nXPos:" + x + "|a_nYPos" + y + "|a_wModifiers:" + a_wModifiers
				+ "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
		Debug.evIn("IHIDAction() - EEV_HID_ACTION:" + actionStr[a_nEvHidAction] 
				+ "|a_nXPos:" + x + "|a_nYPos" + y + "|a_wModifiers:" + a_wModifiers
				+ "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
		
		// The trailing true is fixed for every HID action sent through this method.
		Native.IHIDAction(a_nEvHidAction, x, y, a_wModifiers, a_nTime, a_nPressure, true);
		
		// The exit trace indexes the same array again. It is only reached after the native call
		// returns.
		Debug.evOut("IHIDAction() - EEV_HID_ACTION:" + actionStr[a_nEvHidAction] );
	}
	
	
	/**
	 * Character 값 입력 하거나, Command 값 입력.
	 * @param a_eCharInputType(EEV_CHAR_IPUT)
	 * @param a_wCode( EEV_CHAR_IPUT_NORMAL1 또는 EEV_CHAR_IPUT_BACKSPACE 일 경우 - 문자 코드값 | EEV_CHAR_IPUT_COMMAND 일 경우 - 명령어 )
	 * @param a_nRepeat( EEV_CHAR_IPUT_NORMAL1 또는 EEV_CHAR_IPUT_BACKSPACE 일 경우 - 입력할 문자 개수 | EEV_CHAR_IPUT_COMMAND 일 경우 - 명령어 Code )
	 * @see EEV_CHAR_IPUT
	 */
	public void ICharInsert(int a_eCharInputType, int a_wCode, int a_nRepeat)
	{
		Debug.evIn("ICharInsert() EEV_CHAR_IPUT :" + a_eCharInputType + "|a_wCode:" + a_wCode + "|a_nRepeat:" + a_nRepeat);
		// This is the same as the four-argument overload with a_nMeta set to 0. The string
		// argument is fixed here in both overloads.
		Native.ICharInsert(a_eCharInputType, a_wCode, a_nRepeat, "", 0);
		Debug.evOut("ICharInsert()");
	}
	
	@Override
	public void ICharInsert(int a_eCharInputType, int a_wCode, int a_nRepeat, int a_nMeta) {
		Debug.evIn("ICharInsert() EEV_CHAR_IPUT:" + a_eCharInputType + "|a_wCode:" + a_wCode + 
										  "|a_nRepeat:" + a_nRepeat + ", a_nMeta : [" + a_nMeta +"]");
		// a_nMeta is forwarded unchanged as the last argument. This is the only difference from
		// the three-argument form.
		Native.ICharInsert(a_eCharInputType, a_wCode, a_nRepeat, "", a_nMeta);
		Debug.evOut("ICharInsert");	
	}
	
	
	/**
	 * 폰트 속성 지정 함수
	 * @param fontInfo
	 */
	public void ISetFontAttribute(EV.FONT_INFO fontInfo)
	{
		// fontInfo is dereferenced while the trace text is built. A null argument throws here,
		// before the native call.
		Debug.evIn("ISetFontAttribute() - fontInfo.nFColor : [" + fontInfo.nFColor + "], fontInfo.nBColor : [" +
				fontInfo.nBColor + "], fontInfo.nMaskFontAtt : [" + fontInfo.nMaskFontAtt + "], " +
				"fontInfo.nMaskFontAttEx : [" + fontInfo.nMaskFontAttEx + "]");


		Native.ISetFontAttribute(fontInfo);

		Debug.evOut("ISetFontAttribute()");
	}
	
	/**
	 * Object Attribute 설정하기
	 * @param a_nObjMastAtt( 1 일경우 Fill Attribute 설정 | 2 일 경우 Border Attribute 설정 | 4 일 경우 Size Attribute 설정 | 8 일 경우 Image Attributes 설정 | 16 일 경우 Shadow Attribute 설정 ) 
	 * @param aFillColor
	 * @param aGradient
	 * @param aBorderColor
	 * @param aBorderThick
	 * @param aBorderStyle
	 * @param aWidth
	 * @param aHeight
	 * @param aArrowType
	 * @param aRate
	 * @param aUndo
	 */
	public void ISetObjectAttribute(int a_nObjMastAtt, int aFillColor, int aGradient, int aBorderColor, int aBorderThick, int aBorderStyle, int aWidth, int aHeight, int aArrowType, int aRate, boolean aUndo)
	{
		Debug.evIn("ISetObjectAttribute() - aObjMastAtt:" + a_nObjMastAtt + "|aFillColor:" + aFillColor
				+ "|aGradient:" + aGradient + "|aBorderColor:" + aBorderColor + "|aBorderThick:" + aBorderThick + "|aBorderStyle:" + aBorderStyle
				+ "|aWidth:" + aWidth + "|aHeight:" + aHeight + "|aArrowType:" + aArrowType + "|aRate:" + aRate + "|aUndo:" + aUndo );
		
		Native.ISetObjectAttribute(a_nObjMastAtt, aFillColor, aGradient, aBorderColor, aBorderThick, aBorderStyle, aWidth, aHeight, aArrowType, aRate, aUndo);
		
		Debug.evOut("ISetObjectAttribute");
	}
	
	
	/**
	 * 실행 취소 및 재실행
	 * @param aUndoRedoMode( 1 일 경우 실행 취소 수행 | 2 일 경우 재실행 수행 )
	 * @see EEV_UNDO_MODE
	 */
	public void IRedoUndo(int aUndoRedoMode)
	{
		// The undo or redo mode is not written to the trace. Only entry and exit show up in the
		// log.
		Debug.evIn("IRedoUndo()");
		
		Native.IRedoUndo(aUndoRedoMode);
		
		Debug.evOut("IRedoUndo()");
	}
	

		
	
	/**
	 * 문자 입력
	 * @param a_wCode
	 */
	public void IInputChar(int a_wCode)
	{
		Debug.evIn("IInputChar() - a_wCode:" + a_wCode);
		
		Native.IInputChar(a_wCode);
		
		Debug.evOut("IInputChar()");
	}
	
	
	/**
	 * 커서를 이동한다.
	 * @param a_nMove(상하좌우 방향키, 처음, 끝, 이전, 다음 페이지)
	 * @param a_eFunctionKey(키보드의 기능키)
	 * @see EEV_FUNCTION_KEY
	 */
	public void ICaretMove(int a_nMove, int a_eFunctionKey)
    {
		Debug.evIn("ICaretMove() - EEV_CARET_MOVE:" + a_nMove + "|a_eFunctionKey:" + a_eFunctionKey);
		
		// The third native argument is always 0 from this method.
		Native.ICaretMove(a_nMove, a_eFunctionKey, 0);
		
		Debug.evOut("ICaretMove()");
    }
	
	
	/**
	 * 현재 Caret 의 좌표를 얻어온다.
	 * @return
	 */
	public EV.CARET_POS IGetCaretPos()
	{
		Debug.evIn("IGetCaretPos");
		// Native writes into the object returned by Ev.getCaretPos(). The position is read through
		// the same getter only after that call, so the fill must stay first or callers see stale
		// coordinates.
		Native.IGetCaretPos(Ev.getCaretPos());
		EV.CARET_POS caretPos = Ev.getCaretPos();
		Debug.evOut("IGetCaretPos() result : " + caretPos);
		return caretPos;
	}

	
	/**
	 * Selection 시작 좌표 설정 함수
	 * @param a_nMark(마크를 움직여서 영역 선택, 선택영역 해제)
	 * @param a_nSelectMode
	 * @see EEV_CARET_MARK
	 */
	public void ICaretMark(int a_nMark, int a_nSelectMode)
	{
		Debug.evIn("ICaretMark() - EEV_CARET_MARK:" + a_nMark + "|nSelectMode:" + a_nSelectMode);
		
		Native.ICaretMark(a_nMark, a_nSelectMode);
		
		Debug.evOut("ICaretMark()");
	}
	
	
	/**
	 * 글머리 기호, 번호 달기
	 * @param a_eBullet
	 * @param a_eBulletTypeMode
	 * @param a_nSelectedEnd
	 * @param a_nAuto
	 * @param a_nBulletNumMask
	 * @param wchar
	 * @param a_nID
	 * @see EEV_BULLETNUMBER_TYPE
	 */
	public void IBulletNumbering(int a_eBullet, int a_eBulletTypeMode, int a_nSelectedEnd, int a_nAuto, int a_nBulletNumMask, long wchar, int a_nID)
	{
		Debug.evIn("IBulletNumbering() - EEV_BULLET_NUMBERIG:" + a_eBullet + "|EEV_BULLETNUMBER_TYPE:" + a_eBulletTypeMode + "|a_nBulletNumMask:" + a_nBulletNumMask );
	
		// Only exactly 1 becomes true. 0, 2 or -1 all reach the engine as false.
		Native.IBulletNumbering(a_eBullet, a_eBulletTypeMode, (a_nSelectedEnd==1), a_nAuto, a_nBulletNumMask, wchar, a_nID);
		
		Debug.evOut("IBulletNumbering()");
	}
	

	/**
	 * 현재 Cursor 의 문단 값에 사용자가 지정한 문단 값을 변경
	 * @param a_bRestartNum
	 * @param a_bContinuos
	 * @param a_bChangeValue
	 * @param a_nNewValue
	 */
	public void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nNewValue)
	{
		Debug.evIn("INumberingSetValue() - a_bRestartNum:" + a_bRestartNum + "|a_bContinuos:" + a_bContinuos + "|a_bChangeValue:" + a_bChangeValue );
		
		Native.INumberingSetValue( a_bRestartNum, a_bContinuos, a_bChangeValue, a_nNewValue );
		
		Debug.evOut("INumberingSetValue()");
	}
	
	
	/**
	 * 캔버스에 Media 삽입
	 * @param aImgPath
	 * @param bitmap
	 * @param width
	 * @param height
	 * @param bReplaceImage
	 * @param a_pMediaPath
	 * @param a_bIsAnimation
	 * @param a_bIsOleObject
	 */
	public void IMediaInsert(final String aImgPath, final Bitmap bitmap, final int width, final int height, final boolean bReplaceImage, final String a_pMediaPath, final boolean a_bIsAnimation, final boolean a_bIsOleObject)
	{
		Debug.evIn("IMediaInsert() - a_pImgPath:" + aImgPath + "|bReplaceImage:" + bReplaceImage + "|a_pMediaPath:" + a_pMediaPath);
		
		Native.IMediaInsert(aImgPath, bitmap, width, height, bReplaceImage, a_pMediaPath, a_bIsAnimation , a_bIsOleObject);
		
		Debug.evOut("IMediaInsert()");
	}
	
	
	/**
	 * 캔버스에 이미지 삽입 (String Type)
	 * @param a_pImgPath
	 * @param bitmap
	 * @param a_nWidth
	 * @param a_nHeight
	 * @param a_bReplace
	 * @param a_bPosUse
	 * @param a_nX
	 * @param a_nY
	 */
	public void IImageInsert(final String a_pImgPath, final Bitmap bitmap, final int a_nWidth, final int a_nHeight, final boolean a_bReplace, final boolean a_bPosUse, final int a_nX, final int a_nY)
	{
		Debug.evIn("IImageInsert() - a_pImgPath:" + a_pImgPath + "|a_nWidth:" + a_nWidth + "|a_nHeight:"  + a_nHeight + "|a_bReplace:"  + a_bReplace + "|a_bPosUse:"  + a_bPosUse + "|a_nX:"  + a_nX + "|a_nY:"  + a_nY );
		
		Native.IImageInsert(a_pImgPath, bitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY);
		
		Debug.evOut("IImageInsert()");
	}

	
	/**
	 * 문자열 입력.
	 * @param a_pString 입력할 문자열
	 * @param aMode 현재 IME 모드(cho, com, jung, jong, eng, composed이 6가지 모드중 하나)
	 * @param a_nCBufferAnjong 현재 중성의 상태가 '가', '과' 같은 상태인지 구분하기 위한 flag ( ">= 0" 면 '가', '과' 같은 상태)
	 * @see IIMEMODE
	 */
	public void IInsertString(final String a_pString, int aMode, int a_nCBufferAnjong)
	{
		// The value written as inputPos is a_nCBufferAnjong, the jungseong state flag.
		Debug.evIn("IInsertString() - inputString:" + a_pString + "|compositionMode:" + aMode + "|inputPos:" + a_nCBufferAnjong);
		
		Native.IInsertString(a_pString, aMode, a_nCBufferAnjong);
		
		Debug.evOut("IInsertString()");
	}
	
	
	/**
	 * 문단 정렬
	 * @param a_eAlign
	 * @see EEV_PARAGRAPH_ALIGN
	 */
	public void IParagraphAlign(int a_eAlign)
	{
		Debug.evIn("IParagraphAlign() - EEV_PARAGRAPH_ALIGN:" + a_eAlign);
		
		Native.IParagraphAlign(a_eAlign);
			
		Debug.evOut("IParagraphAlign()");
	}
	

	/**
	 * 현재 문서의 내부 정보를 지운 후 백그라운드가 없는 상태에서 다시 그리고 Bitmap Image를 생성하여 동시에 그린다.
	 */
	public void IEditPageRedrawBitmap()
	{
		Debug.evIn("IEditPageRedrawBitmap()");
		
		Native.IEditPageRedrawBitmap();
		
		Debug.evOut("IEditPageRedrawBitmap()");
	}

	
	/**
	 * 들여쓰기(Move Tab)
	 * @param a_eIndent
	 * @see EEV_IDENTATION
	 */
	public void IIndentation(int a_eIndent)
	{
		Debug.evIn("IIndentation() - EEV_IDENTATION:" + a_eIndent );
		
		Native.IIndentation(a_eIndent);
		
		Debug.evOut("IIndentation()");
	}

	
	/**
	 * 현재 Bookmark index에 해당되는 Bookmark 정보 가져오기
	 * @return
	 */
	public EV.BOOKMARK_INFO IBookmarkInfo()
	{
		Debug.evIn("IBookmarkInfo()");
		
		// The object is taken first and then passed to Native to be filled. The caller gets back
		// exactly the instance the native call wrote into.
		EV.BOOKMARK_INFO bookmarkInfo = Ev.getBookmarkInfo();
		Native.IBookmarkInfo(bookmarkInfo);
		
		Debug.evOut("IBookmarkInfo()");
		
		return bookmarkInfo;
	}
	
	
	/**
	 * Bookmark 편집하기
	 * @param a_eMode
	 * @param a_pszBookmark
	 * @see EEV_BOOKMARK_EDITOR_MODE
	 */
	public void IBookmarkEditor(int a_eMode, String a_pszBookmark)
	{
		Debug.evIn("IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:" + a_eMode + "|a_pszBookmark:" + a_pszBookmark);
		
		Native.IBookmarkEditor(a_eMode, a_pszBookmark);
		
		Debug.evOut("IBookmarkEditor()");
	}
	
	
	/**
	 * Popup 의 Offset 값 조절
	 * @param a_ePopup
	 * @param a_nLeft
	 * @param a_nRight
	 * @param a_nTop
	 * @param a_nBottom
	 * @see EEV_POPUP_ONOFF
	 */
	public void IPopupOffset(int a_ePopup, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom)
	{
		Debug.evIn("IPopupOffset() - EEV_POPUP_ONOFF:" + a_ePopup + "|a_nLeft:" + a_nLeft + "|a_nRight:" + a_nRight
										+ "|a_nTop:" + a_nTop + "|a_nBottom:" + a_nBottom );
		
		Native.IPopupOffset(a_ePopup, a_nLeft, a_nRight, a_nTop, a_nBottom);
		
		Debug.evOut("IPopupOffset()");
	}
	
	
	/**
	 * 문단 속성 설정(Border&Colors)
	 * @param att
	 */
	public void ISetParaAttribute(EV.PARAATT_INFO att)
	{
		Debug.evIn("ISetParaAttribute()");
		
		Native.ISetParaAttribute(att);
	
		Debug.evOut("ISetParaAttribute()");
	}
	
	
	/**
	 * 텍스트 찾아 바꾸기
	 * @param a_sFind
	 * @param a_bMathchWord
	 * @param a_bCase
	 * @param a_bDirUp
	 * @param a_sReplace
	 * @param a_bReplaceMode
	 * @param caseDirec
	 * @param replaceRepeat
	 * @param findWordFrom
	 */
	public void ISetReplace(final String a_sFind, final int a_bMathchWord, final int a_bCase, final int a_bDirUp, final String a_sReplace, final int a_bReplaceMode, final int caseDirec, final int replaceRepeat, final int findWordFrom)
	{
		// The last three arguments are sent to Native but left out of this trace.
		Debug.evIn("ISetReplace() - a_sFind:" + a_sFind + "|a_bMathchWord:" + a_bMathchWord + "|a_bCase:" + a_bCase + "|a_bDirUp:" + a_bDirUp
										+ "|a_sReplace:" + a_sReplace + "|bReplaceMode:" + a_bReplaceMode );
		
		Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, a_bReplaceMode, caseDirec, replaceRepeat, findWordFrom);
		
		Debug.evOut("ISetReplace()");
	}
	
	
	/**
	 * 웹보기로 설정
	 */
	public void ISetWebMode()
	{
		Debug.evIn("ISetWebMode()");
		
		Native.ISetWebMode();
		
		Debug.evOut("ISetWebMode()");
	}
	
	
	/**
	 * 문서보기로 설정(WebMode -> PrintMode)
	 */
	public void ISetPrintMode()
	{
		Debug.evIn("ISetPrintMode()");
		
		Native.ISetPrintMode();
		
		Debug.evOut("ISetPrintMode()");
	}
	
	
	/**
	 * 전체 선택
	 */
	public void ISelectAll()
	{
		Debug.evIn("ISelectAll()");
		
		Native.ISelectAll();
		
		Debug.evOut("ISelectAll()");
	}


	/**
	 * 라인 줄 간격 설정
	 * @param aLineSpaceType - 라인 간격 타입
	 *
	 */
	public void ISetLineSpace(int aLineSpaceType)
	{
		Debug.evIn("ISetLineSpace() a_LineSpaceType:" + aLineSpaceType );
		
		Native.ISetLineSpace(aLineSpaceType);
		
		Debug.evOut("ISetLineSpace()");
	}
	
	
	/**
	 * 라인 모양 설정
	 * @param a_LineEdgeStyle
	 * @param a_LineThickness
	 * @param a_LineArrowStyle
	 * @param a_LineColor
	 *
	 */
	public void ISetLineShape(final int a_LineEdgeStyle, final int a_LineThickness, final int a_LineArrowStyle, final int a_LineColor)
	{
		Debug.evIn("ISetLineShape() - EEV_BORDER_STYLE:" + a_LineEdgeStyle + "|a_LineThickness:" + a_LineThickness 
				+ "|EEV_LIE_ARROW_TYPE:" + a_LineArrowStyle + "|a_LineColor:" + a_LineColor);
		
		Native.ISetLineShape(a_LineEdgeStyle, a_LineThickness, a_LineArrowStyle, a_LineColor);
		
		Debug.evOut("ISetLineShape()");
	}
	
	
	/**
	 * 도형 설정 
	 * @param a_nShapeType
	 * @param a_nShapeColor
	 */
	public void ISetTemplateShape(int a_nShapeType, int a_nShapeColor)
	{
		Debug.evIn("ISetTemplateShape() - |a_nShapeType:" + a_nShapeType + "|a_nShapeColor:" + a_nShapeColor );
		
		Native.ISetTemplateShape(a_nShapeType, a_nShapeColor);
		
		Debug.evOut("ISetTemplateShape()");
	}
	
	
	/**
	 * 테두리 설정
	 * @param a_nBMask
	 * @param a_nBStyle
	 * @param a_nBLeftColor
	 * @param a_nBTopColor
	 * @param a_nBRightColor
	 * @param a_nBBottomColor
	 * @param a_nBHoriColor
	 * @param a_nBVertColor
	 * @param a_nBDownDiaColor
	 * @param a_nBUpDiaColor
	 * @param a_nBCellColor
	 * @param a_bUndo
	 */
	public void ISetBorder(int a_nBMask, int a_nBStyle, int a_nBLeftColor, int a_nBTopColor, int a_nBRightColor,
			int a_nBBottomColor, int a_nBHoriColor, int a_nBVertColor, int a_nBDownDiaColor, int a_nBUpDiaColor, int a_nBCellColor, boolean a_bUndo)
	{					
		Debug.evIn("ISetBorder() - nBMask:" + a_nBMask + "|nBStyle:" + a_nBStyle + "|nBLeftColor:" + a_nBLeftColor
				+ "|nBTopColor:" + a_nBTopColor + "|nBRightColor:" + a_nBRightColor + "|nBBottomColor:" + a_nBBottomColor
				+ "|nBHoriColor:" + a_nBHoriColor + "|nBVertColor:" + a_nBVertColor + "|nBDownDiaColor:" + a_nBDownDiaColor
				+ "|nBUpDiaColor:" + a_nBUpDiaColor + "|nBCellColor:" + a_nBCellColor + "|a_bUndo:" + a_bUndo );
		// A 0 is inserted before a_bUndo. The colour and mask arguments keep their order;
		// a_nBCellColor is followed by the fixed 0.
		Native.ISetBorder(a_nBMask, a_nBStyle, a_nBLeftColor, a_nBTopColor,a_nBRightColor, a_nBBottomColor, a_nBHoriColor, a_nBVertColor,
				a_nBDownDiaColor, a_nBUpDiaColor, a_nBCellColor, 0, a_bUndo);
		Debug.evOut("ISetBorder()");
	}

	
	/**
	 * 테두리에 대한 선색상 및 배경 색상을 설정한다.
	 * @param mask
	 * @param aForeColor
	 * @param aBackColor
	 *
	 */
	public void ISetColors(final int mask, final int aForeColor, final int aBackColor)
	{
		Debug.evIn("ISetColors() - nMask:" + mask + "|nForeColor:" + aForeColor + "|nBackColor:" + aBackColor);
		
		Native.ISetColors(mask, aForeColor, aBackColor);
		
		Debug.evOut("ISetColors()");
	}


	/**
	 * 도형 삽입 (동서남북, 도형, 화살표, 선 및 연결선)
	 * @param a_nShape
	 */
	public void IInsertShape( final int a_nShape )
	{
		Debug.evIn( "IInsertShape() - a_nShape:" + a_nShape );
		
		Native.IInsertShape(a_nShape);
		
		Debug.evOut( "IInsertShape()" );
	}
	
	
	/**
	 * 도형 삽입
	 * @param a_nShape
	 * @param a_nStyleNum
	 */
	public void IInsertShapeStyle(int a_nShape, int a_nStyleNum)
	{
		Debug.evIn("IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum );

		// The third argument is fixed here. Only the shape and style number vary.
		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, "");
		
		Debug.evOut("IInsertShapeStyle()");
	}


	/**
	 * 사용자 프리핸드 저장
	 * @param a_nShape
	 * @param a_nStyle
	 * @param a_nX
	 * @param a_nY
	 * @param a_nWidth
	 * @param a_nHeight
	 * @param a_nAngle
	 */
	public void IShapeInsertEx( final int a_nShape, final int a_nStyle, final int a_nX, final int a_nY, final int a_nWidth, final int a_nHeight, final int a_nAngle)
	{
		// a_nY is sent to Native but does not appear in this trace.
		Debug.evIn( "IShapeInsertEx() - nShape:" + a_nShape + "|nStyle:" + a_nStyle + "|nX:" + a_nX + "|nWidth:" + a_nWidth + "|nHeight:" + a_nHeight + "|nAngle:" + a_nAngle );

		Native.IShapeInsertEx(a_nShape, a_nStyle, a_nX, a_nY, a_nWidth, a_nHeight, a_nAngle);

		Debug.evOut("IShapeInsertEx()");
	}
	
	
	/**
	 * 도형 스타일 번호 
	 * @return
	 */
	public int IGetShapeStyleNum()
	{
		Debug.evIn("IGetShapeStyleNum()");
		
		int nGetShapeStyleNum = Native.IGetShapeStyleNum();

		Debug.evOut("IGetShapeStyleNum() result : " + nGetShapeStyleNum);
		return nGetShapeStyleNum;
	}

	
	/**
	 * 도형 스타일 번호 설정
	 * @param aNStyleNum
	 */
	public void ISetShapeStyleNum(int aNStyleNum)
	{
		Debug.evIn("ISetShapeStyleNum() - aNStyleNum:" + aNStyleNum );
		
		Native.ISetShapeStyleNum(aNStyleNum);
		
		Debug.evOut("ISetShapeStyleNum()");	
	}
	

	/**
	 * pen으로 중요 부분 체크
	 * @param area
	 */
	public void ISetMarkingByPen(final Rect area)
	{
		// A null area throws a NullPointerException here, before the engine is called. The edges
		// go out as left, top, right and bottom, not as width and height: new Rect(10, 20, 110,
		// 70) sends 10, 20, 110, 70.
		Debug.evIn( "ISetMarkingByPen() " + area.toShortString());
		
		// The trailing false is fixed for every marking made through this method.
		Native.ISetMarkingByPen(area.left, area.top, area.right, area.bottom, false);
		
		Debug.evOut("ISetMarkingByPen()");
	}
	
	
	/**
	 * 효과 설정하기
	 * @param aMask
	 * @param aBright
	 * @param aContrast
	 * @param aTransparency
	 * @param flip
	 * @param mirror
	 * @param aUndo
	 */
	public void ISetImageEffect(final int aMask, final int aBright, final int aContrast, final int aTransparency, final int flip, final int mirror, final boolean aUndo)
	{
		Debug.evIn( "ISetImageEffect() - aMask:" + aMask + "|aBright:" + aBright + "|aContrast:" + aContrast
				+ "|aTransparency:" + aTransparency + "|aflip:" + flip + "|amirror:" + mirror + "|aUndo:" + aUndo );
		
		Native.ISetImageEffect( aMask, aBright, aContrast, aTransparency, flip, mirror, aUndo);
		
		Debug.evOut("ISetImageEffect()");
	}
	
	
	/**
	 * 그림자 스타일을 설정한다.
	 * @param aStyle
	 */
	public void ISetShadowStyle(final int aStyle)
	{
		Debug.evIn( "ISetShadowStyle() - aStyle:" + aStyle );
		
		Native.ISetShadowStyle(aStyle);
				
		Debug.evOut("ISetShadowStyle()");
	}

	
	/**
	 * 도형을 설정한다.
	 * @param aStyle
	 */
	public void ISetShapeStyle(final int aStyle)
	{
		Debug.evIn( "ISetShapeStyle() - aStyle:" + aStyle );
		
		Native.ISetShapeStyle(aStyle);
		
		Debug.evOut("ISetShapeStyle()");
	}

	
	/**
	 * object 텍스트 수정
	 */
	public void ISetObjTextEdit()
	{
		Debug.evIn("ISetObjTextEdit()");
		
		Native.ISetObjTextEdit();
		
		Debug.evOut("ISetObjTextEdit()");
	}
	
	
	/**
	 * 선택된 object 삭제
	 */
	public void ISetObjDelete()
	{
		Debug.evIn("ISetObjDelete()");
		
		Native.ISetObjDelete();
		
		Debug.evOut("ISetObjDelete()");
	}

	
	/**
	 * object 크기 조정
	 * @param a_nSizeX
	 * @param a_nSizeY
	 */
	public void ISetObjResize(int a_nSizeX, int a_nSizeY)
	{
		Debug.evIn("ISetObjResize() - a_nSizeX:" + a_nSizeX + "|a_nSizeY:" + a_nSizeY);
		
		Native.ISetObjResize(a_nSizeX, a_nSizeY);
		
		Debug.evOut("ISetObjResize()");
	}
	

	/**
	 * object 위치 지정
	 * @param a_nSendToType
	 */
	public void ISetObjPos(int a_nSendToType)
	{
		Debug.evIn("ISetObjPos() - a_nSendToType:" + a_nSendToType );
		
		Native.ISetObjPos(a_nSendToType);
		
		Debug.evOut("ISetObjPos()");
	}
	
	
	/**
	 * 현재 Caret 정보를 돌려준다.
	 * @return
	 */
	public EV.CARET_INFO IGetCaretInfo_Editor()
	{
		Debug.evIn("IGetCaretInfo_Editor()");

		// The native call fills the caret info object. The return value is read through the Ev
		// getter only afterwards, so this order must be kept.
		Native.IGetCaretInfo(EV().getCaretInfoEvent());

		Debug.evOut("IGetCaretInfo_Editor()");
		return Ev.getCaretInfoEvent();
	}

	
	/**
	 * 마지막에 설정된 폰트 속성을 검색한다.
	 * @return 마지막에 설정된 폰트 속성
	 */
	public EV.FONT_INFO IGetFontAttInfo_Editor()
	{
		Debug.evIn("IGetFontAttInfo_Editor()");
		
		// Native fills the object from Ev.getGuiFontEvent(). It is then read back through the same
		// getter, so the read must come after the fill.
		Native.IGetFontAttInfo( Ev.getGuiFontEvent() );
		
		EV.FONT_INFO fontInfo = Ev.getGuiFontEvent();
		
		Debug.evOut("IGetFontAttInfo_Editor() result : " + fontInfo);
		return fontInfo;
	}
	
	
	/**
	 * 문서의 종류별(Cell, Table, Graphic)로 보호되는 옵션들을 리턴함.
	 * @return
	 */
	public EV.BWP_OP_INFO IGetBWPOpInfo_Editor()
	{
		Debug.evIn("IGetBWPOpInfo_Editor()");
		// The info object is filled by the native call and then read back through the same getter.
		// Reversing these two steps would return it unfilled.
		Native.IGetBWPOpInfo( Ev.getBwpOpInfo() );
		EV.BWP_OP_INFO bwpOpInfo =  Ev.getBwpOpInfo();
		Debug.evOut("IGetBWPOpInfo_Editor() result : " + bwpOpInfo);
		return bwpOpInfo;
	}
	
	
	/**
	 * 선택한 라인의 분할 셀(split cell)의 최대 row,column 수 리턴한다.
	 * @return
	 */
	public EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor()
	{
		Debug.evIn("IGetBWPSplitCellMaxNum_Editor()");
		// Same fill-then-read order as the other getters. The returned object holds whatever the
		// native call wrote.
		Native.IGetBWPSplitCellMaxNum( Ev.getBwpSplitCellMaxNum() );
		EV.BWP_SPLITCELL_MAXNUM bwpSplitCellMaxNum = Ev.getBwpSplitCellMaxNum();
		Debug.evOut("IGetBWPSplitCellMaxNum_Editor() result : " + bwpSplitCellMaxNum);
		return bwpSplitCellMaxNum;
	}
	
	/**
	 * bwp 에서 Object 선택하였을 때 그에 대한 정보를 리턴한다.
	 * @return
	 */
	public EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor()
	{
		Debug.evIn("IGetBWPGrapAttrInfo_Editor()");
		// Same fill-then-read order as the other getters. The returned object holds whatever the
		// native call wrote.
		Native.IGetBWPGrapAttrInfo( Ev.getBwpGrapAttrInfo() );
		EV.BWP_GRAP_ATTR_INFO bwpGrapAttrInfo = Ev.getBwpGrapAttrInfo();
		Debug.evOut("IGetBWPGrapAttrInfo_Editor() result : " + bwpGrapAttrInfo);
		return bwpGrapAttrInfo;
	}
		
	
	/**
	 * 다시 그려야 할 Invalid Rect 정보를 얻어온다.
	 * @return
	 */
	public EV.INVALID_DRAW_INFO IGetInvalidRect_Editor()
	{
		Debug.evIn("IGetInvalidRect_Editor()");
		// The invalid-rect info is filled by Native before it is read back. The caller should
		// redraw only after this returns.
		Native.IGetInvalidRect( Ev.getInvalidDrawInfo() );
		EV.INVALID_DRAW_INFO invalidInfo = Ev.getInvalidDrawInfo();
		Debug.evOut("IGetInvalidRect_Editor() result : " + invalidInfo);
		return invalidInfo;
	}
	
	
	/**
	 * 문서가 수정되었는가를 검사한다.
	 * @return Returns true if the document has been modified.
	 */
	public boolean IDocumentModified_Editor()
	{
		Debug.evIn("IDocumentModified_Editor()");
		
		boolean bModified = Native.IDocumentModified();
		
		Debug.evOut("IDocumentModified_Editor() result : " + bModified);
		return bModified;
	}
	
	
	/**
	 * 문서의 flag를 수정한다. flag. set or reset flag for modified.
	 * @param a_bIsModified 
	 */
	public void ISetForceDocumentModified(boolean a_bIsModified)
	{
		Debug.evIn("ISetForceDocumentModified() - flagType:" + a_bIsModified);
		
		Native.ISetForceDocumentModified(a_bIsModified);
		
		Debug.evOut("ISetForceDocumentModified()");
	}
	
	
	/**
	 * 해당 페이지가 수정되었는지를 검사한다.
	 * @param a_nPage 
	 */
	public boolean IPageModified_Editor(int a_nPage)
	{
		Debug.evIn("IPageModified_Editor()");
		
		// a_nPage is passed as is. Its range is not checked on this side.
		boolean bModified = Native.IPageModified(a_nPage);
		
		Debug.evOut("IPageModified_Editor() result : " + bModified);
		return bModified;
	}
	
	
	/**
	 * 현재 IEditPageWnd Mode 를 리턴한다.
	 * @return
	 */
	public int IGetEditorMode()
	{
		
		Debug.evIn("IGetEditorMode()");
		
		int nMode = Native.IGetEditorMode(); 
		
		Debug.evOut("IGetEditorMode() result : " + nMode);
		
		return nMode;
	}
	
	
	/** 현재 caret의 위치에 CELL delete가 가능한가를 리턴한다.
	 * @return
	 */
	public boolean ICanCellDelete_Editor()
	{
		Debug.evIn("ICanCellDelete_Editor()");
		
		boolean bCanDelete = Native.ICanCellDelete();
		
		Debug.evOut("ICanCellDelete_Editor() result : " + bCanDelete);
		
		return bCanDelete;
	}
	
	
	  /** 문단 속성 정보를 반환한다.
	    * @return 문단 속성 정보
	  */
	public EV.PARAATT_INFO IGetParaAttInfo_Editor()
	{
		Debug.evIn("IGetParaAttInfo_Editor()");
		// The paragraph attribute object is filled first. The object returned is fetched from Ev
		// after the fill.
		Native.IGetParaAttInfo( Ev.getParaAttInfo() );
		Debug.evOut("IGetParaAttInfo_Editor()");
		return Ev.getParaAttInfo();
	}
	
	
	/**
	 * Scroll 관련 정보를 얻어온다.
	 * @return
	 */
	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor()
	{
		Debug.evIn("IGetScrollInfo_Editor()");
		// This getter makes no native call. It returns the object as Ev currently holds it, so the
		// engine does not refresh it here.
		return Ev.getScrollInfoEditor();
	}


	/**
	 * EditPageWindow 의 편집 상태를 리턴한다.
	 * @return
	 */
	public long IGetEditStauts_Editor()
	{
		Debug.evIn("IGetEditStauts_Editor()");
		// The edit status comes back as a long and is returned without masking or conversion.
		long ret = Native.IGetEditStauts();
		Debug.evOut("IGetEditStauts_Editor() result : " + ret);
		return ret;
	}

	
	/**
	 * 현재 선택된 페이지의 Bookmark Count 를 리턴한다.
	 * @return Bookmark Count
	 */
	public int IGetBookmarkCount_Editor()
	{
		Debug.evIn("IGetBookmarkCount_Editor()");
		int ret = Native.IGetBookmarkCount_Editor();
		Debug.evOut("IGetBookmarkCount_Editor() result : " + ret);
		return ret;
	}


	/**
	 * 현재 Bookmark index에 해당되는 Bookmark 정보 가져오기
	 * @param a_nIndex 
	 * @return Bookmark 정보.
	 */
	public String IGetBookmarkInfo_Editor(int a_nIndex)
	{
		Debug.evIn("IGetBookmarkInfo_Editor() - a_nIndex:" + a_nIndex );
		// a_nIndex is passed unchanged. Its bounds are not checked here, so the returned string is
		// whatever Native gives for that index.
		String ret = Native.IGetBookmarkInfo_Editor(a_nIndex);
		Debug.evOut("IGetBookmarkInfo_Editor() result : " + ret);
		return ret;
	}


	/**
	 * 문서내에서 사용중인 Font의 개수를 return 한다.
	 * @return 문서내에서 사용중인 Font의 개수
	 */
	public int IGetUseFontCount()
	{
		Debug.evIn("IGetUseFontCount()");
		int ret = Native.IGetUseFontCount();
		Debug.evOut("IGetUseFontCount() result : " + ret);
		return ret;
	}
}
