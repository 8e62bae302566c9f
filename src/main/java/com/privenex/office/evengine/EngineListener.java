/*
 * Groups callback contracts as nested interfaces inside an interface that declares no methods of
 * its own, so a class takes on a role by implementing one nested type. Two families are built by
 * extension: EngineViewExtListener and EngineEditListener build on EngineViewListener;
 * EngineMobileViewListener, EngineWordListener and EngineSheetListener build on
 * EngineBaseListener; EngineSPLDrawListener builds on EngineDrawListener. An implementer of a
 * derived interface must also supply every method of its base. Most methods return void and only
 * receive values, while some, such as getBitmap or onGetFormulaFieldText, return a Bitmap, String
 * or array that the implementer supplies.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public interface EngineListener {

	/**
	 * EngineMobileViewListener, EngineWordListener and EngineSheetListener all extend this
	 * interface, so their implementers must also supply these four methods; two of them return a
	 * value, a String for an int id and a Bitmap for a type and size.
	 */
	public interface EngineBaseListener {
		public String onGetResId(int goLangStringId);
		public void onPrintMode(String mode);
		public void onPrintedCount(int nPage);
		public Bitmap getChartThumbnailBitmap(int Type, int width, int height);
	}

	public interface EngineDrawListener {
		public Bitmap getBitmap (int nPage, int nSize, boolean bOther);
		public void onDrawBitmap (int x, int y, int w, int h, int[] argbarray);
	}

	/**
	 * Java allows this declaration ahead of EngineViewListener because member types can be
	 * referenced before they are declared; an implementer supplies the eleven EngineViewListener
	 * methods plus this one.
	 */
	public interface EngineViewExtListener extends EngineViewListener {
		public void onDrawGetPageThumbnail (int position);
	}

	public interface EngineViewListener {
		public void onSearchMode(int nState, int nSearchStartPage, int nTotalPage, int nFoundPage);
		public void onCoreNotify (int nType);
		public void onLoadComplete(int nResult);
		public void onTotalLoadComplete();
		public void onLoadFail(int nErrID);
		public void onCloseDoc();
		public void onTerminate();
		public void onPageMove (int nMovePageNo, int nContentPosX, int nContentPosY);
		public void onSaveDoc (int nResult);
		/**
		 * The content is passed as two strings, strContents and strHtml, alongside the state,
		 * count and object id ints.
		 */
		public void onEditCopyCut( int nState, int nCount, int nSyncObjId, String strContents, String strHtml, int nId );
		public void onObjectPoints (EV.EDITOR_OBJECT_POINTARRAY info);
	}

	/**
	 * An edit implementer also receives every view callback; this interface sits beside
	 * EngineViewExtListener rather than above it, so neither requires the other's methods.
	 */
	public interface EngineEditListener extends EngineViewListener {
		public void onUndoOrRedo(boolean bUndo, int nTypeCount, int nStartReason, int nSyncObjId);
		public void onNewDoc(int nType);
		/**
		 * Unlike its neighbours, this name starts with a capital letter; an implementation must
		 * match the name exactly, because onOLEFormatInfo would be a separate method and leave
		 * this one unimplemented.
		 */
		public void OnOLEFormatInfo(int stID, String strTitle);
		public void onInsertFreeformShapes();

		public void onPptInsertChart(int type);
	}

	public interface EngineMobileViewListener extends EngineBaseListener {
		public Bitmap getBitmapForMobileViewMode(int nIndex, int nPageWidth);
		public void OnDrawBitmapForMobileViewMode();
	}



	public interface EngineWordListener extends EngineBaseListener {
		public Bitmap onGetRulerbarBitmap(int w,int h);
		public void onTextToSpeachString(String strText);
		public void onTrackReviewModeInfo( int nModeInfo );
		public void onRefNote(int nRefType);
		public void onPaperLayoutMode();
		/**
		 * Its parameter list matches EvListener.PptEditorListener.OnSpellCheck exactly, so a class
		 * implementing both interfaces supplies a single body for the two.
		 */
		public void OnSpellCheck(String pencoding, int pLangtype , int nCurpos, int npos, int nwritinglength, int nStartLen, int nEndline, int nStartPointer, int nLangType);
	}

	/**
	 * Contains paired accessors that the implementer backs with its own state:
	 * onSetFormulaFieldText with onGetFormulaFieldText, onSetFormulaFieldSelection with
	 * onGetFormulaFieldSelection, and onSetSheetScrollIInfo with onGetSheetScrollIInfo.
	 */
	public interface EngineSheetListener extends EngineBaseListener {
		public void OnSheetInsertTableRowCol(int nIns );
		public void OnSheetDeleteTableRowCol(int nDel);
		public String OnGetLongDateFormatString();
		public String OnGetTimeFormatString();
		public String OnGetShortDateFormatString();
		public void onSetRangeInputFieldText (String pSheetFormulaRange);
		public void onSetFormulaFieldText (String pSheetFormulaRange);
		public String onGetFormulaFieldText();
		/**
		 * Returns an int array, while its setter takes the start and end as two separate ints.
		 */
		public int[] onGetFormulaFieldSelection ();
		public void onSetFormulaFieldSelection (int nStart, int nEnd );
		public void onSetNameBoxText (String pString );
		public void onFlick(int nDirection);
		public void onSetDataRange(String pDataRange);
		public void onSheetEditBlock();
		public void onSheetEdit(int nType, int nSyncObjId );
		public void onSetSheetScrollIInfo (int nValueV, int nValueH, int nScrollWC, int nMaxV, int nMaxH );
		/**
		 * Returns an int array, while its setter takes five separate ints.
		 */
		public int[] onGetSheetScrollIInfo ();
		public void onSheetInputField(int nSmallProcess, int nRowColState);
		public void onSheetPivotTableInDocument(boolean bIncludePivot, boolean bPivotField);
		public void onSheetInsertTable (int nIsCreate);
		public void onSheetGoToCell ( int nListType );
		public void onSheetAutoFilterStartStateCallBack(int nParam );
		public void onSheetCircularReferenceWarning();
		public void onSheetSort(int nSortUpDown);
		public void onSheetResizeTable(int nResizeFlag);
		public void onSheetFocus();
		public void OnSheetTableTotalsRow(int nType);
		public void OnSheetTableTotalsRowMenu( int[] nSelectedData, int nSortAll );
		/**
		 * Same parameter list as EvListener.ViewerListener.OnSheetAutoFilterMenuEx;
		 * OnSheetPivotFilterMenu below takes the same values with a String selectedCellValue
		 * inserted after nMenuBit.
		 */
		public void onSheetAutoFilterMenu(int nMenuBit,int nMenuCnt, String[] pAutoFilterMenu, boolean[] pCheck, boolean[] pEnable, int nSortAll, int[] pSelectedData);
		public void onSheetAutoFilterStatusChanged(int nChange );
		public void onSheetDynamicLoading (int nRowCount);
		public void onSheetFilterCommandResult (int nResult);
		public void onSheetChart(int nChartType, int nAttachChart);
		public void onSheetAutoFilterContext(int[] pHiddenCol, int[] pHiddenRow, int[] pPart2, int[]pPart3 );
		public void onSheetFormulaRangeRect(int nCnt, int[] arRect, int[] arRectColor );
		public void onSheetDateRangeInputRect(int nCnt, int[] arRect, int[] arRectColor );
		public void OnSheetPivotFilterMenu(int nMenuBit, String selectedCellValue, int nMenuCnt, String[] pAutoFilterMenu, boolean[] pCheck, boolean[] pEnable, int nSortAll, int[] pSelectedData);
		public void onSheetNextCommentSearchFinish();
		public void onSheetPrevCommentSearchFinish();
		public void onSetFormulaSelectionEnabled(int nsupport);
		public void onSheetMemoNavigate(int nFlag);
		public void onSheetSetHyperLinkResult(int nResult);
		public void OnSheetInsertDeleteCellResult (int nResult);
		public void onSheetPartialLoad (int nPageCount);
		public void onSheetProtection (int nProtected);
		public EV.SHEET_CELL_MULTIFORMAT[] onGetTextFontList ();
		public void onSheetFunction(int nRowColState, int nSyncObjId , int nRealUnit);
		public String onGetSystemDate (int nDateFormatType, int nSeparatorType, int nDateSequenceType );
		/**
		 * Unlike onGetSystemDate, its third argument is a double rather than an int.
		 */
		public String onGetSystemTime (int nTimeFormatType, int nDateType, double nTimeSequenceType );

	}

	/**
	 * Implementers also provide getBitmap and onDrawBitmap from EngineDrawListener; this interface
	 * adds get, update, draw and release methods for block and ext bitmaps, with regions passed as
	 * android.graphics.Rect and sizes as Point.
	 */
	public interface EngineSPLDrawListener extends EngineDrawListener {
		public void onDrawBlockBitmap (int synObjID);
		public void onDrawRectBitmap (int nTranslatePosX, boolean bUseCamera, Rect crInvalidRegion, Rect crClippingRegion );
		public Bitmap getBlockBitmap(int nIndex, int nPageWidth, int nPageHeight);
		public boolean updateBlockBitmap(int synObjID, Point pCellSize, Point pEditSize, Rect cell, Rect area);
		public void releaseScreenBitBlock();
		public void onDrawExtBitmap(int posx, boolean isEntireVisible, Rect pRect, Rect cell, int zoomrate);
		public Bitmap getExtBitmap(int posx, int midX, int Y);
		public void releaseExtBitmap();
	}
}
