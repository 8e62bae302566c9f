package com.privenex.office.evengine;

import com.privenex.viewer.util.Debug;
import java.util.Arrays;

/*
 * Interface methods that forward spreadsheet, slide and chart requests to the native engine,
 * most of them logging the call and its result.
 */
class EvCompInterfaceMsg extends EvInterface {

	@Override
	public String IGetPPTMasterLayoutName( int a_nMasterIndex, int a_nLayoutPageNum )
	{
		Debug.evIn( "IGetPPTMasterLayoutName() - nMasterIndex : [" + a_nMasterIndex + "], nLayoutPageNum : [" + a_nLayoutPageNum + "]" );
		// The native string is returned and logged as is. A null result prints as "null" in the
		// trace.
		String layoutName = Native.IGetPPTMasterLayoutName( a_nMasterIndex, a_nLayoutPageNum );
		Debug.evOut( "IGetPPTMasterLayoutName() result : " + layoutName );
		return layoutName;
	}

	@Override
	public EV.PAPER_INFO IGetPPTPaperInfo()
	{
		Debug.evIn( "IGetPPTPaperInfo()" );
		// The native call writes into the object it is given. The value returned is fetched again
		// through the same getter after the fill.
		Native.IGetPPTPaperInfo( Ev.getPaperInfo() );
		Debug.evOut( "IGetPPTPaperInfo()" );
		return Ev.getPaperInfo();
	}

	@Override
	public void ISlideShowHideCheck()
	{
		Debug.evIn( "ISlideShowHideCheck()" );
		Native.ISlideShowHideCheck();
		Debug.evOut( "ISlideShowHideCheck()" );
	}

	@Override
	public int IGetSlideVideoInfo( int a_nX, int a_nY, boolean a_bCancel )
	{
		Debug.evIn( "IGetSlideVideoInfo(), nX : [" + a_nX + "], nY : [" + a_nY + "], bCancel : " + a_bCancel );
		// The engine's int result is passed back unchanged. The cancel flag goes through as a
		// boolean.
		int result = Native.IGetSlideVideoInfo( a_nX, a_nY, a_bCancel );
		Debug.evOut( "IGetSlideVideoInfo() result : " + result );
		return result;
	}

	/**
	 * This method and the ones down to ISetMasterLayoutMode forward without evIn/evOut tracing, so
	 * they leave no log entries.
	 */
	@Override
	public int IGetSlideFrameAnimation_Count()
	{
		return Native.IGetSlideFrameAnimation_Count();
	}

	@Override
	public int IGetSlideFrameAnimation_Index( int a_nIndex )
	{
		return Native.IGetSlideFrmaeAnimation_Index( a_nIndex );
	}

	@Override
	public void ISetSlideAnimationFrameSelect( int a_nFrame )
	{
		Native.ISetSlideAnimationFrameSelect( a_nFrame );
	}

	@Override
	public void ISetMasterLayoutFunc( int a_nFuncType, int a_nIndex )
	{
		// The extra engine arguments are always null, false and false from this overload.
		Native.ISetMasterLayoutFunc( a_nFuncType, a_nIndex, null, false, false );
	}

	@Override
	public void ISetTransitionSettingMode( boolean a_bMode )
	{
		Native.ISetTransitionSettingMode( a_bMode );
	}

	@Override
	public void ISetSlideAnimationPreview( int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_nDelay, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle, long a_nBackColor )
	{
		// Every animation field is assigned before the native call, so no value from an earlier
		// preview reaches the engine unless it is passed in again.
		EV.SLIDE_ANIMATION_INFO t_AniInfo = Ev.getSlideAnimationInfo();

		t_AniInfo.nAnimationType = a_nAnimationType;
		t_AniInfo.nDirectionType = a_nDirectionType;
		t_AniInfo.nShapesType = a_nShapesType;
		t_AniInfo.nSpokesType = a_nSpokesType;
		t_AniInfo.nVanishingPointType = a_nVanishingPointType;
		t_AniInfo.nPresetType = a_nPresetType;
		t_AniInfo.nTriggerType = a_nTriggerType;
		t_AniInfo.nDuration = a_nDuration;
		t_AniInfo.nDelay = a_nDelay;
		t_AniInfo.nTransparency = a_nTransparency;
		t_AniInfo.nScaleX = a_nScaleX;
		t_AniInfo.nScaleY = a_nScaleY;
		t_AniInfo.nAngle = a_nAngle;
		// The back color is a long and is stored in the nested color info rather than on the
		// animation info itself.
		t_AniInfo.nColorinfo.nColor = a_nBackColor;

		Native.ISetSlideAnimationPreview( t_AniInfo );
	}

	@Override
	public boolean IExistPenDataForSlideShow( int a_nSlideNo )
	{
		// The native int is turned into a boolean, so zero and any negative value both read as "no
		// pen data".
		return Native.IExistPenDataForSlideShow( a_nSlideNo ) > 0;
	}

	@Override
	public boolean IIsPPTMasterMode()
	{
		return Native.IIsPPTMasterMode();
	}

	@Override
	public boolean IIsMasterLayoutPageModified( int a_nMasterIndex, int a_nSlideIndex )
	{
		return Native.IIsMasterLayoutPageModified( a_nMasterIndex, a_nSlideIndex );
	}

	@Override
	public void ISetPathAnimationHide( boolean a_bFlag, int a_nType )
	{
		Native.ISetPathAnimationHide( a_bFlag, a_nType );
	}

	@Override
	public int IGetPPTMasterPageElement()
	{
		return Native.IGetPPTMasterPageElement();
	}

	@Override
	public void ISetInsertPlaceHolderType( int a_nType, int a_nMasterIndex, int a_nMasterPageNum, int a_nMainType, int a_nSubType )
	{
		Native.ISetInsertPlaceHolderType( a_nType, a_nMasterIndex, a_nMasterPageNum, a_nMainType, a_nSubType );
	}

	@Override
	public boolean IGetIsValidateScreenSlides()
	{
		return Native.IGetIsValidateScreenSlides();
	}

	@Override
	public void ISetMasterLayoutMode()
	{
		Native.ISetMasterLayoutMode();
	}
	@Override
	public void IChangeScreen( int a_bLandScape, int a_nWidth, int a_nHeight, int a_bFocusActiveCell )
	{
		Debug.evIn( "IChangeScreen() - bLandScape:" + a_bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight + "|a_bFocusActiveCell" + a_bFocusActiveCell );
		// Only orientation, size and the focus flag are forwarded. The remaining four engine
		// arguments are always 0.
		Native.IChangeScreen(		a_bLandScape, a_nWidth, a_nHeight, 0, 0, a_bFocusActiveCell, 0, 0 );
		Debug.evOut( "IChangeScreen()" );
	}

	@Override
	public void ISetSheetScreenFirstSelection()
	{
		Debug.evIn( "ISetSheetScreenFirstSelection()" );
		Native.ISetSheetScreenFirstSelection();
		Debug.evOut( "ISetSheetScreenFirstSelection()" );
	}

	@Override
	public void ISetCellProperty( int a_nMask, int a_nBorderStyle, int a_nBorderThickness, int a_nBorderColor, int a_nFillColor, boolean a_bUndo )
	{
		Debug.evIn( "ISetCellProperty() - nMask:" + a_nMask + "|nBorderStyle:" + a_nBorderStyle + "|nBorderThickness:" + a_nBorderThickness + "|nBorderColor:" + a_nBorderColor + "|nFillColor:" + a_nFillColor + "|a_bUndo:" + a_bUndo );
		// The two trailing int arguments are always 0 and the boolean before a_bUndo is always
		// false, so those options are never set through this method.
		Native.ISetCellProperty(	a_nMask, a_nBorderStyle, a_nBorderThickness, a_nBorderColor, a_nFillColor, 0, 0, false, a_bUndo );
		Debug.evOut( "ISetCellProperty()" );
	}

	@Override
	public void ISheetOpenViewModeChange( int a_nWidth, int a_nHeight, int a_bForceWholeRefresh, int a_bFocusActiveCell, int a_bUpdateWorkbookScrollbar, int a_bUpdateSheetScrollbar )
	{
		Debug.evIn( "ISheetOpenViewModeChange()" );
		Native.ISheetOpenViewModeChange(	a_nWidth, a_nHeight, a_bForceWholeRefresh, a_bFocusActiveCell, a_bUpdateWorkbookScrollbar, a_bUpdateSheetScrollbar );
		Debug.evOut( "ISheetOpenViewModeChange()" );
	}

	@Override
	public void ISheetDrawFormulaRange( boolean a_bSelectRect, boolean a_bSelectIcon )
	{
		Debug.evIn( "ISheetDrawFormulaRange() - a_bSelectRect:" + a_bSelectRect + "|a_bSelectIcon:" + a_bSelectIcon );
		Native.ISheetDrawFormulaRange(	a_bSelectRect, a_bSelectIcon );
		Debug.evOut( "ISheetDrawFormulaRange()" );
	}

	@Override
	public void ISheetSetFormulaRangeColor( int[] a_nFormulaRangeColors )
	{
		// Arrays.toString prints the elements, and prints "null" for a null array, so logging
		// never throws here.
		Debug.evIn( "ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString( a_nFormulaRangeColors ) );
		Native.ISheetSetFormulaRangeColor(	a_nFormulaRangeColors );
		Debug.evOut( "ISheetSetFormulaRangeColor()" );
	}

	@Override
	public void ISheetSetAutoFormula( int a_nFunction )
	{
		Debug.evIn( "ISheetSetAutoFormula() - nFunction:" + a_nFunction );
		Native.ISheetSetAutoFormula(	a_nFunction );
		Debug.evOut( "ISheetSetAutoFormula()" );
	}

	@Override
	public boolean ISheetIsWholeCols()
	{
		Debug.evIn( "ISheetIsWholeCols()" );
		boolean result = Native.ISheetIsWholeCols();
		Debug.evOut( "ISheetIsWholeCols() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsWholeRows()
	{
		Debug.evIn( "ISheetIsWholeRows()" );
		boolean result = Native.ISheetIsWholeRows();
		Debug.evOut( "ISheetIsWholeRows() result : " + result );
		return result;
	}

	@Override
	public void ISheetSetColor( int a_lColor, boolean a_bUndo )
	{
		Debug.evIn( "ISheetSetColor() - a_lColor:" + a_lColor + "|a_bUndo:" + a_bUndo );
		// The second argument is always 0. The undo flag crosses to the engine as 1 or 0.
		Native.ISheetSetColor(		a_lColor, 0, a_bUndo?1:0 );
		Debug.evOut( "ISheetSetColor()" );
	}

	@Override
	public void ISheetSetAlignment( int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo )
	{
		Debug.evIn( "ISheetSetAlignment() - a_nHAlignment : [" + a_nHAlignment + "], a_nVAlignment : [" + a_nVAlignment + "], a_nIndentSize : [" + a_nIndentSize + "], a_bUndo : [" + a_bUndo + "]" );
		// The undo flag is sent as an int, with true as 1 and false as 0.
		Native.ISheetSetAlignment(	a_nHAlignment, a_nVAlignment, a_nIndentSize, a_bUndo?1:0 );
		Debug.evOut( "ISheetSetAlignment()" );
	}

	@Override
	public void ISheetFormat( final EV.SHEET_FORMAT a_tSheetFormat )
	{
		// The log line dereferences the format object, so a null argument throws
		// NullPointerException before the engine is called.
		Debug.evIn( "ISheetFormat() - a_nFormat:" + a_tSheetFormat.nFormat + "|a_nDecimalPlaces:" + a_tSheetFormat.nDecimalPlaces + "|a_bSeparate:" + a_tSheetFormat.bSeparate + "|a_nCurrency:" + a_tSheetFormat.nCurrency + "|a_nNegative:" + a_tSheetFormat.nNegative + "|a_nAccounting:" + a_tSheetFormat.nAccounting + "|a_nDate:" + a_tSheetFormat.nDate + "|a_nTime:" + a_tSheetFormat.nTime + "|a_nFraction:" + a_tSheetFormat.nFraction + "|a_bUndo:" + a_tSheetFormat.bUndo + "|nLanguage:" + a_tSheetFormat.nLanguage + "|nDateTerm:" + a_tSheetFormat.nDateTerm + "|nEtc:" + a_tSheetFormat.nEtc + "|nUserCustom:" + a_tSheetFormat.nUserCustom + "|szFormatCode:" + a_tSheetFormat.szFormatCode );
		Native.ISheetFormat(	a_tSheetFormat );
		Debug.evOut( "ISheetFormat()" );
	}

	@Override
	public void ISheetFunction( int a_nFunctionIndex )
	{
		Debug.evIn( "ISheetFunction() - a_nFunctionIndex:" + a_nFunctionIndex );
		Native.ISheetFunction(	a_nFunctionIndex );
		Debug.evOut( "ISheetFunction()" );
	}

	@Override
	public void ISheetCalculateNow()
	{
		// The trace tags for this method use the name ISheetRecalculate, so search the logs for
		// that name rather than ISheetCalculateNow.
		Debug.evIn( "ISheetRecalculate()" );
		// The flag is always true from this entry point.
		Native.ISheetCalculateNow( true );
		Debug.evOut( "ISheetRecalculate()" );
	}

	@Override
	public void ISheetEdit( int a_nEdit, String a_szSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_nExtra )
	{
		Debug.evIn( "ISheetEdit() - EEV_SHEET_EDIT" + a_nEdit + "|a_szSheetName:" + a_szSheetName + "|a_nSheetIndex:" + a_nSheetIndex + "|a_nSheets:" + a_nSheets + "|a_nMoveIndex:" + a_nMoveIndex + "|a_bCopy:" + a_bCopy );
		// a_nExtra is forwarded but is not part of the trace above.
		Native.ISheetEdit(	a_nEdit, a_szSheetName, a_nSheetIndex, a_nSheets, a_nMoveIndex, a_bCopy, a_nExtra );
		Debug.evOut( "ISheetEdit()" );
	}

	@Override
	public void ISheetFixFrame()
	{
		Debug.evIn( "ISheetFixFrame()" );
		Native.ISheetFixFrame();
		Debug.evOut( "ISheetFixFrame()" );
	}

	@Override
	public void ISetSheetProtection( EV.SHEET_PROTECT_OPTION a_tSheetProtectOption )
	{
		Debug.evIn( "ISetSheetProtection()" );
		Native.ISetSheetProtection( a_tSheetProtectOption );
		Debug.evOut( "ISetSheetProtection()" );
	}

	@Override
	public EV.SHEET_PROTECT_OPTION IGetSheetProtection()
	{
		Debug.evIn( "IGetSheetProtection()" );
		// The engine fills the object from Ev.getSheetProtectOption(), and that getter is read
		// again afterwards for the result and the log.
		Native.IGetSheetProtection( Ev.getSheetProtectOption() );
		EV.SHEET_PROTECT_OPTION tOption;
		tOption = Ev.getSheetProtectOption();
		Debug.evOut( "IGetSheetProtection() result : " + tOption );
		return tOption;
	}

	@Override
	public void ISheetInsertRows( int a_bInsert, int a_nCount, int a_bAutoFit )
	{
		Debug.evIn( "ISheetInsertRows() - a_bInsert:" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit );
		// The insert and autofit flags are ints, not booleans, and are passed through unchanged.
		Native.ISheetInsertRows(	a_bInsert, a_nCount, a_bAutoFit );
		Debug.evOut( "ISheetInsertRows()" );
	}

	@Override
	public void ISheetInsertColumns( int a_bInsert, int a_nCount, int a_bAutoFit )
	{
		Debug.evIn( "ISheetInsertColumns() - a_bInsert" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit );
		Native.ISheetInsertColumns(	a_bInsert, a_nCount, a_bAutoFit );
		Debug.evOut( "ISheetInsertColumns()" );
	}

	@Override
	public void ISheetClear( int a_nClear )
	{
		Debug.evIn( "ISheetClear() - EEV_SHEET_CLEAR : [" + a_nClear + "]" );
		Native.ISheetClear(	a_nClear );
		Debug.evOut( "ISheetClear()" );
	}

	@Override
	public void ISheetShowHideRowCol( int a_nShowRowCol, int a_nValue, int a_bAutoFit )
	{
		Debug.evIn( "ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:" + a_nShowRowCol + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit );
		Native.ISheetShowHideRowCol(		a_nShowRowCol, a_nValue, a_bAutoFit );
		Debug.evOut( "ISheetShowHideRowCol()" );
	}

	@Override
	public void ISheetSetRowColSize( int a_nGuiEvent, int a_nValue, int a_bAutoFit )
	{
		Debug.evIn( "ISheetSetRowColSize() - EV_GUI_EVENT:" + a_nGuiEvent + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
		Native.ISheetSetRowColSize( 	a_nGuiEvent, a_nValue, a_bAutoFit );
		Debug.evOut( "ISheetSetRowColSize()" );
	}

	@Override
	public void ISheetInsertCell( int a_bInsert, int a_nInsertCell )
	{
		Debug.evIn( "ISheetInsertCell() - a_bInsert:" + a_bInsert + "|EEV_SHEET_ISERT_CELL:" + a_nInsertCell );
		Native.ISheetInsertCell(	a_bInsert, a_nInsertCell );
		Debug.evOut( "ISheetInsertCell()" );
	}

	@Override
	public void ISheetSort( int a_bSortByRow, int a_nKey1, int a_nKey2, int a_nKey3 )
	{
		Debug.evIn( "ISheetSort() - a_bSortByRow:" + a_bSortByRow + "|a_nKey1:" + a_nKey1 + "|a_nKey2:" + a_nKey2 + "|a_nKey3:" + a_nKey3 );
		Native.ISheetSort(	a_bSortByRow, a_nKey1, a_nKey2, a_nKey3 );
		Debug.evOut( "ISheetSort()" );
	}

	@Override
	public boolean ISheetGetSortKeyInfo( short[] a_shortArray )
	{
		// The array is logged before the native call, so the trace shows its contents as passed
		// in, not as filled.
		Debug.evIn( "ISheetGetSortKeyInfo() - a_shortArray:" + Arrays.toString( a_shortArray ) );
		boolean result = Native.ISheetGetSortKeyInfo(		a_shortArray );
		Debug.evOut( "ISheetGetSortKeyInfo() result : " + result );
		return result;
	}

	@Override
	public void ISheetFindReplace( String a_pszFindText, String a_pszReplaceText, int a_nFlag)
	{
		Debug.evIn( "ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText + "|a_nFlag:" + a_nFlag );
		EV.SHEET_REPLACE_FORMAT_INFO t_SheetReplaceInfo = Ev.getSheetReplaceFormatInfo();
		// The same object is passed as both the find format and the replace format, so both carry
		// wFormat -1. The field is set on every call rather than relying on what the object held
		// before.
		t_SheetReplaceInfo.wFormat = -1;
		Native.ISheetFindReplace(	a_pszFindText, a_pszReplaceText, t_SheetReplaceInfo, t_SheetReplaceInfo, a_nFlag );
		Debug.evOut( "ISheetFindReplace()" );
	}

	@Override
	public void ISheetFocus()
	{
		Debug.evIn( "ISheetFocus()" );
		Native.ISheetFocus();
		Debug.evOut( "ISheetFocus()" );
	}

	@Override
	public void ISheetInputField( int a_bCancel )
	{
		Debug.evIn( "ISheetInputField() - a_bCancel:" + a_bCancel );
		// The second engine argument is always 0.
		Native.ISheetInputField(	a_bCancel, 0 );
		Debug.evOut( "ISheetInputField()" );
	}

	@Override
	public void ISheetMerge()
	{
		Debug.evIn( "ISheetMerge()" );
		// The merge is always requested with argument 0.
		Native.ISheetMerge(		0 );
		Debug.evOut( "ISheetMerge()" );
	}

	@Override
	public void ISheetWrap( boolean a_bUndo )
	{
		Debug.evIn( "ISheetWrap() - a_bUndo:" + a_bUndo );
		// true is sent as 1 and false as 0.
		Native.ISheetWrap(	a_bUndo?1:0 );
		Debug.evOut( "ISheetWrap()" );
	}

	@Override
	public void ISheetFilter()
	{
		Debug.evIn( "ISheetFilter()" );
		Native.ISheetFilter();
		Debug.evOut( "ISheetFilter()" );
	}

	@Override
	public void ISetAutofilterButtonConfiguration(String szBaseLink, String szClickedLink)
	{
		Debug.evIn( "ISetAutofilterButtonConfiguration() - normal:" + szBaseLink + "|pressed:" + szClickedLink );
		Native.ISetAutofilterButtonConfiguration(	szBaseLink, szClickedLink );
		Debug.evOut( "ISetAutofilterButtonConfiguration()" );
	}

	@Override
	public void ISetAutofilterButtonConfigurationEx(String[] szValues)
	{
		Debug.evIn( "ISetAutofilterButtonConfigurationEx()" );
		Native.ISetAutofilterButtonConfigurationEx(	szValues );
		Debug.evOut( "ISetAutofilterButtonConfigurationEx()" );
	}

	@Override
	public boolean ISheetFilterIsRunning()
	{
		Debug.evIn( "ISheetFilterIsRunning()" );
		boolean result = Native.ISheetFilterIsRunning();
		Debug.evOut( "ISheetFilterIsRunning() result : " + result );
		return result;
	}

	@Override
	public void ISheetFilterCommand( int a_nHandleId, int a_nIndexOfIndexCell, int a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount )
	{
		// A Java array concatenated into a string prints only its type and hash, so the command
		// strings themselves do not appear in this trace.
		Debug.evIn( "ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId + "], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell + "], a_nFixedItem : [" + a_nFixedItem + "], a_szCommandStrings : [" + a_szCommandStrings + "], a_nCommandCount : [" + a_nCommandCount + "]" );
		Native.ISheetFilterCommand(	a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount );
		// a_nCommandCount is passed separately from the array, so it is not derived from the
		// array's length here.
		Debug.evOut( "ISheetFilterCommand()" );
	}

	@Override
	public void ISheetSetTextboxText( String a_pszText, int a_bShowing )
	{
		Debug.evIn( "ISheetSetTextboxText() - strText:" + a_pszText + "|nLength:" + a_bShowing );
		Native.ISheetSetTextboxText(a_pszText, a_bShowing);
		Debug.evOut( "ISheetSetTextboxText()" );
	}

	@Override
	public String ISheetGetTextBoxText()
	{
		Debug.evIn( "ISheetGetTextBoxText()" );
		String result = Native.ISheetGetTextBoxText();
		Debug.evOut( "ISheetGetTextBoxText() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsTextBox()
	{
		Debug.evIn( "ISheetIsTextBox()" );
		boolean result = Native.ISheetIsTextBox();
		Debug.evOut( "ISheetIsTextBox() result : " + result );
		return result;
	}

	@Override
	public int IGetSheetTextboxRectInfo( int[] a_nRectInfo )
	{
		// As with any array in string concatenation, this logs the array's identity, not the four
		// rect values.
		Debug.evIn( "IGetSheetTextboxRectInfo() - a_rect : [" + a_nRectInfo + "]" );
		int result = Native.IGetSheetTextboxRectInfo( a_nRectInfo );
		Debug.evOut( "IGetSheetTextboxRectInfo() result : " + result );
		return result;
	}

	@Override
	public void ISheetSetTextboxEditMode( int a_bEdit )
	{
		Debug.evIn( "ISheetSetTextboxEditMode() - bTextEdit:" + a_bEdit );
		Native.ISheetSetTextboxEditMode(a_bEdit);
		Debug.evOut( "ISheetSetTextboxEditMode()" );
	}

	@Override
	public void ISheetRemoveHyperlink( short a_nRemoveType )
	{
		Debug.evIn( "ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]" );
		Native.ISheetRemoveHyperlink(         a_nRemoveType );
		Debug.evOut( "ISheetRemoveHyperlink()" );
	}

	@Override
	public void ISheetGoToCell( String a_pszGoToCellText, boolean a_bUseList )
	{
		Debug.evIn( "ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "]+ \"a_bUseList:\" + a_bUseList" );
		Native.ISheetGoToCell(                a_pszGoToCellText, a_bUseList );
		Debug.evOut( "ISheetGoToCell()" );
	}

	@Override
	public boolean ISheetIsSameObjSelected()
	{
		Debug.evIn( "ISheetIsSameObjSelected()" );
		boolean result = Native.ISheetIsSameObjSelected();
		Debug.evOut( "ISheetIsSameObjSelected() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsClipboardData()
	{
		Debug.evIn( "ISheetIsClipboardData()" );
		boolean result = Native.ISheetIsClipboardData();
		Debug.evOut( "ISheetIsClipboardData() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsObjClicked()
	{
		Debug.evIn( "ISheetIsObjClicked()" );
		boolean result = Native.ISheetIsObjClicked();
		Debug.evOut( "ISheetIsObjClicked() result : " + result );
		return result;
	}

	@Override
	public void IChartCreateModify( int a_nMainType, int a_nSubType, EV.RANGE a_tRange, int a_bSeriesInRows, String a_szTitle, String a_szXAxis, String a_szYAxis, int a_nLegend, int a_nStyleID, int a_bExternData, char a_bPlotVisOnly, int a_nModifyMask, boolean a_bUndo, boolean a_bRedo )
	{
		Debug.evIn( "IChartCreateModify() - a_nMainType:" + a_nMainType + "|a_nSubType:" + a_nSubType + "|a_tRange:" + a_tRange + "|a_nSeriesIn:" + a_bSeriesInRows + "|a_szTitle:" + a_szTitle + "|a_szXAxis:" + a_szXAxis + "|a_szYAxis:" + a_szYAxis + "|a_nLegend:" + a_nLegend + "|a_nChartStyle:" + a_nStyleID + "|a_bExternData:" + a_bExternData + "|a_bPlotVisOnly:" + a_bPlotVisOnly );
		// Every chart field the native call reads is overwritten on each call. a_nModifyMask,
		// a_bUndo and a_bRedo reach the engine but are not in the log line above.
		EV.CHART_CREATE_MODIFY t_ChartData = Ev.getChartCreateModify();
		t_ChartData.nModifyMask = a_nModifyMask;
		// The int arguments are narrowed by the casts below. A short keeps only the low 16 bits,
		// so a type of 70000 arrives as 4464 (70000 - 65536). Values outside -32768..32767 change
		// silently.
		t_ChartData.chartData.nMainType = (short)a_nMainType;
		t_ChartData.chartData.nSubType = (short)a_nSubType;
		// Only the reference to the caller's range is stored here, so later changes to a_tRange by
		// the caller are seen through t_ChartData as well.
		t_ChartData.chartData.tRange = a_tRange;
		t_ChartData.chartData.bSeriesInRows = (char)a_bSeriesInRows;
		t_ChartData.chartData.szTitle = a_szTitle;
		t_ChartData.chartData.szXAxisTitle = a_szXAxis;
		t_ChartData.chartData.szYAxisTitle = a_szYAxis;
		t_ChartData.chartData.nLegend = (short)a_nLegend;
		t_ChartData.chartData.nStyleID = (short)a_nStyleID;
		t_ChartData.chartData.bExternData = a_bExternData;
		t_ChartData.chartData.bPlotVisOnly = a_bPlotVisOnly;
		Native.IChartCreateModify( t_ChartData, a_bUndo, a_bRedo );
		Debug.evOut( "IChartCreateModify()" );
	}

}
