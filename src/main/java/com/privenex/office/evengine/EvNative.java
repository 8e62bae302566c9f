/*
 * Bridges Java and a native document engine over JNI: it declares the engine's native entry points
 * and holds the private Java methods the native side calls back into. Either getInstance overload
 * creates one shared instance. Its constructor builds the system font list and then starts the
 * engine through IBeginNative. Listener setters store UI callbacks in fields, and each callback
 * forwards to whichever listener is set, usually preferring mViewerListener over the
 * EngineListener interfaces. Draw, load and page callbacks first pull config, screen, scroll and
 * caret state into the structures held by mInterface.EV(), so listeners read current values.
 */
package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.office.sdkapi.ISecureFile;
import com.privenex.viewer.util.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implementing E.EV_GUI_EVENT makes that interface's members usable here without qualification.
 */
public class EvNative implements E.EV_GUI_EVENT
{
	/**
	 * Log tag used by the font scan in MakeSystemFontFileNames.
	 */
	private String LOG_CAT = "EvNative";

	/**
	 * The one shared instance. Both getInstance overloads create it only when it is still null.
	 * Later calls only swap an interface field, so the data directory and library path from the
	 * first call are the ones passed to IBeginNative.
	 */
	private static EvNative         m_oInstance       = null;
	/**
	 * Static, so replacing it in getInstance changes it for every holder of the singleton. The
	 * draw, load, page and init callbacks dereference it without a null check, so it must be set
	 * before the engine sends any of them.
	 */
	private static EvInterface		mInterface		  = null;
	/**
	 * Used only by the preview timer and exit callbacks, each of which checks it for null first.
	 */
	private static EvInterfacePrev 	mInterfacePrev	  = null;
	/**
	 * Set only by the Context overload of getInstance, and only when that call creates the
	 * instance. If the preview overload created the instance first, this stays null for the life
	 * of the process. Custom fonts are then skipped in MakeSystemFontFileNames, and
	 * OnGetAvailSysMem reports 0.
	 */
	private static Context 			mContext		  = null;
	/**
	 * Font file paths returned by GetFontFileList. Filled once by the constructor's font scan and
	 * left null when /system/fonts cannot be listed.
	 */
	private String[] 				mSystemFontFilePaths = null;
	
	/**
	 * Legacy viewer callback. When set, most dispatch methods call it and skip the EngineListener
	 * path entirely.
	 */
	private EvListener.ViewerListener					mViewerListener = null;
	private EvListener.PrintListener					mPrintListener = null;
	private EvListener.WordEditorListener				mEvWordListener = null;
	private EvListener.PptEditorListener				mEvPptListener = null;
	private EvListener.PdfViewerListener				mEvPdfViewerListener = null;
	private EvListener.PdfAnnotListener					mEvPdfAnnotListener = null;
	private EvListener.PdfWidgetListener				mEvPdfWidgetListener = null;
	
	/**
	 * Set by SetPreViewListener and used by the preview bitmap and exit callbacks.
	 * setClearListener does not clear it.
	 */
	private EvListener.PreviewListener					mPvListener = null;

	/**
	 * Written by setViewListener, and also by setSheetListener and setWordListener, which store
	 * their sheet or word listener here too. The most recent of these calls decides who receives
	 * print, chart thumbnail and resource string callbacks.
	 */
	private EngineListener.EngineBaseListener			mBaseListener = null;
	private EngineListener.EngineDrawListener			mDrawListener = null;
	private EngineListener.EngineViewListener			mViewListener = null;
	/**
	 * Never assigned from a parameter of its own: every view-listener setter derives it from the
	 * view listener. It is kept only when that object also implements EngineEditListener, and
	 * otherwise set to null.
	 */
	private EngineListener.EngineEditListener			mEditListener = null;
	private EngineListener.EngineSheetListener			mSheetListener = null;
	private EngineListener.EngineWordListener			mWordListener = null;
	private EngineListener.EngineMobileViewListener		mMobileViewListener = null;
	
	native void setTempFolder(String path, int type);
	/**
	 * Called once, from the constructor. The constructor logs a return value of 0 as a failed
	 * start but still finishes building the instance.
	 */
	private native int IBeginNative( String sPatch, String strCustomSO, boolean bHasNeon, String sOBBPath );
	native boolean IConvertMemoryToFile( String sKey );
	native void IImageInsert(String sFilePath, Bitmap oBmp, int x0, int y0, boolean bLink, boolean bRectLimit, int nWidth, int nHeight);
	@Deprecated
	native int IGetDocFontNameCount();
	@Deprecated
	native String[] IGetDocFontNameList();
	
	native int IGetSheetCount();
	native int IGetCurrentSheetIndex();

	native String[] IGetSheetDateFormatCodeList(int codeType, int currentCodeIndex);
	native int IGetSheetDateFormatCodeCount(int codeType, int currentCodeIndex);
	native String[] IGetSheetTimeFormatCodeList(int currentCodeIndex);
	native int IGetSheetTimeFormatCodeCount(int currentCodeIndex);
	native String[] IGetSheetCustomFormatCodeList();
	native int IGetSheetCustomFormatCodeCount();
	native int IGetSheetDefaultCustomFormatCodeCount();
	@Deprecated
	native String IGetDateTimeString(int year, int month);
	native String[] IGetSheetNameList(boolean isVisibleSheetOnly, boolean isEditSheetOnly);
	native void ISheetMerge(int direction);
	native void ISheetWrap(int condition);
	native void ISheetClear(int condition);
	native boolean ISheetIsObjClicked();
	
	@Deprecated
	native void IDeleteDuplicatedTableRow(int updateRowCol, int startIndex, int[] aIndexes);
	@Deprecated
	native int ISheetGetPrintOption();

	@Deprecated
	native void ISheetPageBreak();

	@Deprecated
	native void ISheetSetPrintOption(int condition);
	@Deprecated
	native void ISheetShrinkFit(int condition);
	native boolean ISheetIsTextBox();
	native void ISheetSetTextboxEditMode(int condition);
	native void ISheetSetTextboxText(String text, int condition);
	native void ISheetFocus();
	@Deprecated
	native void ISheetSetFitAuto(boolean autoFit);
	native void ISheetSetFormulaRangeColor(int [] arrayOfData);
	@Deprecated
	native int ISheetGetPosition(String string);
	@Deprecated
	native void IChangeSelectionRangeById(int handleID, int colIndex);
	@Deprecated
	native void ISheetConfirmToApplyMoveCell(boolean confirm);
	native void ISheetSetRowColSize(int type, int index, int size);
	@Deprecated
	native int ISheetCreatePivotTableDatas(EV.SHEET_PIVOTTABLE_INFO pivotTableInfo);
	
	@Deprecated
	native void ISheetPivotFilterFixedItemCommand(int commandType, String hiddenText);
	native void ISheetPivotItemFilterCommand(int handleID, boolean[] checkList);
	@Deprecated
	native void ISheetApplyDefinedName(EV.SELECTED_DEFINED_NAMES[] names, int index, boolean isSetDialog, boolean apply, boolean removeArrow, boolean ignoreRelativeRefers, boolean ignoreNewNames);
	@Deprecated
	native void ISheetNewDefinedName(String name, String path, String scope, String refersToText, boolean isSetDialog);
	
	@Deprecated
	native void IGetImgToPDF(String[] imagePathList, String pdfPath);
	
	@Deprecated
	native void ISetCellFormatProtect(boolean bWordArt, boolean bLock);
	native String IGetSheetSheetRangeInputInitialValue(int index);
	
	@Deprecated
	native void IZoomInOut(int nZoomMode, int nPage);
	native void ISetReplace( String sFindText, int bNext, int bCaseSensitive, int bPartailMatch, String sReplaceText, int bOne, int bFind, int bWholeBoundary, int bRegularExp );
	
	native void IInsertString(String str,int startIndex, int endIndex);
	
	native String IGetEncryptedData();
	native byte[] IGetSecretKey(int pageIdx);
	
	@Deprecated
	native String[] IGetSheetHeaderCellText(int headerType, boolean isRowHeader, boolean isDefaultSheet);
	native void IGetProperties(EV.PROPERTIES pProperties);
	
	native int ISetResetUndoData();
	native void IHIDAction(int nAction, int nUserInfo0, int nUserInfo1, int nUserInfo2, int par2, int par3, boolean checkDoubleClick);
	native void ISheetInputField(int top, int left);
	native void ISlideShowHideCheck();
	native void ISlideObjStart( int nIndex,  int nTabCount,  int  h);
	
	native void ISlideObjInsert( int nIndex,  int nTabCount,  int nNumber);

	@Deprecated
	native void IAddThemeColorSet(EV.THEMECOLOR_SCHEME oScheme);
	native void IAnnotationShow(boolean bShow);
	native void IApplyBookClip(EV.BOOK_CLIP oBookClip);
	@Deprecated
	native void IApplyBookMark();
	@Deprecated
	native void IApplySpuitColor(int nType, long nColor, boolean bApply, boolean bRedraw);
	native boolean IAutoCorrectionOptionSetting(EV.AUTO_CORRECTION_OPTION oOption, boolean bSet);
	@Deprecated
	native void IBookMarkOnOff(int nOnOff);
	native void IBookmarkEditor(int nCmd, String sName);
	native void IBookmarkInfo(EV.BOOKMARK_INFO oInfo);
	native int IBrGetFlag(int nFlag);
	@Deprecated
	native void IBreakTextboxLink();
	native void IBulletNumbering(int nType, int nValue, boolean bApply, int nLevel, int nStart, long nColor, int nOption);
	native boolean ICanCellDelete();
	native int ICanExtendSortRange();
	native void ICancel();
	native void ICaretMark(int nType, int nMode);
	native void ICaretMove(int nType, int nX, int nY);
	@Deprecated
	native void ICaretShow(int nShow);
	native void ICellEdit(int nType, int nRow, int nCol);
	native void ICellEqualWidthHeight(int nType);
	native void ICellInsertDelete(int nType, int nCount);
	native void ICellMergeSeparate(int nType, int nRow, int nCol);
	native void ICellStyle(int nStyle);
	native void IChangeCase(int nType);
	@Deprecated
	native void IChangeDisplay(int nMode);
	@Deprecated
	native void IChangeListLevel(int nLevel);
	native void IChangeScreen(int nMode, int nWidth, int nHeight, int nRotate, int nOffsetX, int nOffsetY, int nZoom, int nReserved);
	native void IChangeViewMode(int nMode, int nWidth, int nHeight, int nZoom, int nReflow, int nReserved);
	native void ICharInput();
	native void ICharInsert(int nType, int nCode, int nLength, String sText, int nOption);
	native void IChartAxesModify(EV.CHART_AXES oAxes);
	native void IChartAxisLayoutModify(boolean bXAxis, EV.CHART_AXISLAYOUT oLayout);
	native void IChartCategoryFilterModify(int nCount, int[] aFilter);
	native void IChartCreateModify(EV.CHART_CREATE_MODIFY oInfo, boolean bCreate, boolean bApply);
	native void IChartDataBorderModify();
	native void IChartDataLabelModify(EV.CHART_DATALABEL oLabel);
	native void IChartDataRangeEnd();
	native void IChartDataRangeModify(boolean bStart);
	native void IChartDataTableModify(char[] aTable);
	@Deprecated
	native void IChartDatatableInfo(char[] aTable);
	native void IChartDropLineModify(int nType);
	native void IChartElementSelection(EV.CHART_ELEMENT_SELECTION oSelection);
	native void IChartErrorBarInfoModify(EV.CHART_ERRORBAR_DETAIL_INFO oInfo, boolean bApply);
	native void IChartErrorBarModify(int nType, int nValue);
	native void IChartFontModify(EV.CHART_FONT oFont);
	@Deprecated
	native void IChartGetAxesLayoutInfo(boolean bXAxis, EV.CHART_AXES_LAYOUT_INFO oInfo);
	native void IChartLayoutTypeModify(int nType);
	native void IChartLegendModify(int nPosition);
	native void IChartPlotVisModify(boolean bVisible);
	native void IChartResetStyle();
	native void IChartRowColChange();
	native void IChartSeriesFilterModify(int nIndex, boolean bCheck, int nCount);
	@Deprecated
	native void IChartSetAxesLayoutInfo(boolean bXAxis, EV.CHART_AXES_LAYOUT_INFO oInfo);
	@Deprecated
	native void IChartStyleInfo(int nStyle, int nColor);
	native void IChartStyleModify(boolean bApply, EV.CHART_STYLE oStyle);
	native void IChartThemeColorModify(int nColor);
	native void IChartThumbnail(int nWidth, int nHeight);
	native void IChartTitleModify(EV.CHART_TITLE oTitle);
	native int ICheckLicense(String sLicense);
	native int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET oPreset);
	native int ICheckSelectionBeforeDataValidation();
	native void IClearAllFormat();
	native void IClearFrameSet();
	native void IClose();
	native void ICloseMFile(int nHandle);
	@Deprecated
	native void IConvertToRangeFromTable(int nIndex);
	native void ICreatePDFAnnotation(int nType);
	/**
	 * OnPDFPenComplete also calls this, so it can run while a callback from the native side is
	 * still in progress.
	 */
	native void ICreatePDFPendraw();
	native void ICreatePDFStickyNote(int nX, int nY);
	@Deprecated
	native void ICreateStyle(String sName, String sBaseName, int nType, int nNextStyle, int nFontSize, int nFontColor, int nBold, int nItalic, double dLineSpace, int nAlign, int nOption);
	native void ICreateTable(int nRow, int nCol, int nStyle, int nColor, boolean bApply);
	native void IDeleteBookClip(EV.BOOK_CLIP oBookClip);
	@Deprecated
	native int IDeleteCustomizeColorSet(int nIndex);
	native void IDeleteInterfaceHandle(int nHandle);
	native void IDeletePenDataForFreeDraw();
	native void IDeletePenDataForSlideShow();
	@Deprecated
	native boolean IDeleteStyleItem(int nIndex);
	native void IDeleteTableRowCol(int nType, int nIndex);
	native boolean IDocumentModified();
	native void IEditDocument(int nEventType, int nMode, String sText, short nKey, boolean bShift, boolean bCtrl, short nCode, int nReserved);
	native void IEditPageRedrawBitmap();
	native int IExistPenData(int nPage, boolean bAll);
	native int IExistPenDataForSlideShow(int nPage);
	native int IExistPenDataForViewTogether();
	native void IExitPreview();
	native void IExportPDF(String sPath, int nPageCount, int[] aPages, int nStartPage, int nEndPage, boolean bAnnot);
	@Deprecated
	native void IFieldFormulaCmdData(EV.FIELD_FORMULA_CMD oCmd);
	native void IFinalize();
	@Deprecated
	native void IFindWordNext(int nDirection);
	@Deprecated
	native void IFindWordNextByPos(int nX, int nY);
	@Deprecated
	native void IFindWordStart(int nX, int nY);
	@Deprecated
	native void IFindWordStop();
	native void IFlick(int nVelocityX, int nVelocityY);
	native String IFrameToImageFile(String sPath, String sExt);
	@Deprecated
	native void IGet3DRotationValueInfo(EV.ROTATION3D_VALUE_INFO oInfo);
	@Deprecated
	native boolean IGetAllfindListValue(EV.SHEET_ALLFINDLIST_VALUE oValue, int nIndex);
	@Deprecated
	native String IGetAltTextDescr();
	@Deprecated
	native String IGetAltTextTitle();
	native void IGetAnimationInfo(int nSlide, int nIndex, EV.ANIMATION_INFO oInfo);
	native int IGetAnimationSeqCount();
	native int IGetAnimationSeqTotalCount(int nSlide);
	native int IGetApplyCellCount();
	@Deprecated
	native String IGetAudioPath(boolean bTemp);
	@Deprecated
	native String[] IGetAutoText();
	@Deprecated
	native int[] IGetAvailableTextBorderLineWidth(int nType);
	native int IGetBWPCellStatusInfo();
	@Deprecated
	native int IGetBWPChartStyle();
	native void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO oInfo);
	native void IGetBWPOpInfo(EV.BWP_OP_INFO oInfo);
	native int IGetBWPProtectStatusInfo();
	native void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM oMaxNum);
	native int IGetBookClipCount(EV.BOOK_CLIP oBookClip);
	native void IGetBookClipName(int nIndex, EV.BOOK_CLIP oBookClip);
	native int IGetBookmarkCount_Editor();
	@Deprecated
	native String[] IGetBookmarkInfo();
	native String IGetBookmarkInfo_Editor(int nIndex);
	@Deprecated
	native void IGetBookmarkLabel(int nIndex, EV.BOOKMARK_LABEL oLabel);
	native void IGetBorderProperty(EV.GUI_BORDER_EVENT oBorder);
	native void IGetBulletType(EV.BULLET_TYPE oType);
	@Deprecated
	native boolean IGetBwpChart(EV.BWP_CHART oChart);
	native String IGetCaretAfterString(int nLength);
	native String IGetCaretBeforeString(int nLength);
	native void IGetCaretInfo(EV.CARET_INFO oInfo);
	native void IGetCaretPos(EV.CARET_POS oPos);
	native void IGetCellInfo(EV.SHEET_CELL_INFO oInfo);
	native int IGetCellMarkRectInfo(short[] aRects, int nCount);
	native void IGetCellProperty(EV.CELL_PROPERTY oProperty);
	@Deprecated
	native int[] IGetCellSizeRibbon();
	native void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO oInfo);
	native boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA oData, int nIndex);
	native boolean IGetChartAxesInfo(EV.CHART_AXES oAxes);
	native boolean IGetChartAxisLayoutInfo(boolean bXAxis, EV.CHART_AXISLAYOUT oLayout);
	@Deprecated
	native int IGetChartCategoryCount();
	@Deprecated
	native boolean IGetChartCategoryFilter(int nCount, EV.CHART_CATEGORY_FILTER_INFO[] aInfo);
	native boolean IGetChartCategoryFilterInfo(int nCount, EV.CHART_CATEGORY_FILTER_INFO[] aInfo);
	native boolean IGetChartDataInfo(EV.CHART_DATA oData, boolean bSelection);
	native boolean IGetChartDataLabelnfo(EV.CHART_DATALABEL oLabel);
	native boolean IGetChartDataTableInfo(EV.CHART_TABLE oTable);
	@Deprecated
	native void IGetChartDatatableInfo(EV.GUI_SHEET_CHART_DATATABLEINFO_EVENT oInfo);
	native int IGetChartEffectInfo();
	@Deprecated
	native int IGetChartErrorBar();
	@Deprecated
	native boolean IGetChartErrorBarInfo(int nType, int nIndex, EV.CHART_ERRORBAR_DETAIL_INFO oInfo);
	native int IGetChartErrorBarTypeInfo();
	native void IGetChartFontInfo(EV.CHART_FONT oFont);
	@Deprecated
	native void IGetChartInfo(EV.GUI_SHEET_CHART_EVENT oInfo);
	@Deprecated
	native int IGetChartSelectionElementListCount();
	@Deprecated
	native void IGetChartSelectionElementListInfo(EV.CHART_SELECT[] aSelect);
	@Deprecated
	native int IGetChartSeriesCount();
	@Deprecated
	native boolean IGetChartSeriesFilter(int nCount, EV.CHART_SERIES_FILTER_INFO[] aInfo);
	native boolean IGetChartSeriesFilterInfo(int nCount, EV.CHART_SERIES_FILTER_INFO[] aInfo);
	native int IGetChartStyleInfo();
	native boolean IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO oInfo);
	native boolean IGetChartTitleInfo(EV.CHART_TITLE oTitle);
	@Deprecated
	native int IGetClipBoardDataType();
	native void IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] aSelection);
	native int IGetCollaborationMode();
	native int IGetColumn();
	@Deprecated
	native void IGetColumnInfo(EV.PAPER_INFO oInfo);
	native String IGetCommentText();
	native String IGetCommentTextAtPos(int nX, int nY);
	native int IGetCompatibilityModeVersion();
	/**
	 * The draw, load, page and new-document callbacks call this with
	 * mInterface.EV().getConfigInfo() before notifying a listener, together with IGetScreenPos,
	 * IGetScrollInfo_Editor and IGetCaretInfo in the full draw paths.
	 */
	native void IGetConfig(EV.CONFIG_INFO oInfo);
	native boolean IGetCroppingMode();
	native int IGetCurFrameCaptionFormatType(String sLabel);
	@Deprecated
	native String IGetCurFrameCaptionNumber(String sLabel, int nFormat);
	@Deprecated
	native int IGetCurrentSelectedObjectCount();
	@Deprecated
	native void IGetCurrentSelectedObjectIndex(int[] aIndex);
	native boolean IGetCurrentTableMaxRowColInfo_Editor(int[] aRowCol);
	@Deprecated
	native int IGetCustomizeColorCount();
	native int IGetDataValidationFormulaCheck(String sFormula1, String sFormula2, short nType, short nOperator);
	native void IGetDataValidationInfo(EV.SHEET_DATAVALIDATION_INFO oInfo, boolean bDefault);
	@Deprecated
	native int IGetDefinedNameCount(short nScope);
	@Deprecated
	native void IGetDefinedNameInfo(EV.SHEET_DEFINED_NAMES[] aNames, short nScope);
	native int IGetDocType();
	native int IGetDocumentOpenMode();
	native byte[] IGetDocumentPassword(boolean bWrite);
	native void IGetDrawCellLineProperty(EV.DRAW_CELLLINE oLine);
	native void IGetDualViewPosForSlideShow(int nX, int nY, EV.DUALVIEW_POS oPos);
	@Deprecated
	native boolean IGetEditProhibit();
	native long IGetEditStauts();
	@Deprecated
	native boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO oInfo);
	native int IGetEditorMode();
	@Deprecated
	native int IGetEnabledDefinedNameFunc();
	@Deprecated
	native void IGetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO oInfo);
	native void IGetFirstCommentText();
	@Deprecated
	native boolean IGetFitText(EV.FIT_TEXT_DATA oData);
	native void IGetFontAttInfo(EV.FONT_INFO oInfo);
	native int IGetFontStyle();
	native void IGetFormatInfo(EV.SHEET_FORMAT_INFO oInfo, boolean bDefault);
	native int IGetFrameAnimation_Count();
	@Deprecated
	native int IGetFrameBwMode();
	native void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA oArea);
	native int IGetFrmaeAnimation_Index(int nIndex, int nX, int nY);
	@Deprecated
	native String[] IGetGotocellList();
	native void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO oInfo);
	@Deprecated
	native int IGetGrayMode();
	native void IGetGuides(EV.GUIDES_INFO oInfo);
	@Deprecated
	native void IGetHeaderFooter(EV.HEADER_FOOTER oInfo);
	@Deprecated
	native void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT oInfo);
	@Deprecated
	native void IGetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION oInfo);
	native void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION oInfo);
	@Deprecated
	native void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION oInfo);
	native void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE oInfo);
	@Deprecated
	native int IGetHeadingCount();
	@Deprecated
	native String IGetHeadingList(int nIndex);
	@Deprecated
	native int IGetHiddenSheetCount();
	native boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR oInfo, boolean bPos, int nX, int nY);
	native int IGetInterfaceHandleValue();
	native boolean IGetIsSlideHide(int nPage);
	native boolean IGetIsValidateScreenSlides();
	native void IGetLastCommentText();
	@Deprecated
	native int IGetLastOpenPageNumInfo();
	native int IGetLengthMFile(int nHandle);
	@Deprecated
	native void IGetLineNumber(EV.PAPER_INFO oInfo);
	@Deprecated
	native int IGetLineSpaceUnitChange(int nValue);
	native void IGetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO oInfo);
	native byte[] IGetMFileData(String sKey);
	@Deprecated
	native boolean[] IGetMakeSelectionDefinedNameCheck();
	native String IGetMarkString();
	native void IGetMasterSlideImage(int nWidth, int nHeight);
	native void IGetMediaInfo(EV.MEDIA_INFO oInfo);
	@Deprecated
	native int IGetMemoAuthorCount();
	@Deprecated
	native String IGetMemoAuthorList(int nIndex);
	native void IGetMultiSelectPointInfo(int nIndex, int[] aPoints);
	native void IGetNextBitmapForMobileView(int nIndex);
	native void IGetNextCommentText();
	native int IGetNumberOfVideosInCurrentPage();
	@Deprecated
	native String IGetOLEFramePath(int nX, int nY);
	@Deprecated
	native int IGetObjectCount();
	@Deprecated
	native void IGetObjectList(EV.OBJECT_LISTS[] aLists);
	native void IGetObjectMarkRectInfo(short[] aRects, int nCount);
	@Deprecated
	native boolean IGetObjectPointInfo(int nX, int nY, int[] aPoints);
	native int IGetObjectType(int nX, int nY);
	@Deprecated
	native boolean IGetOultineLayoutInfo(EV.OUTLINEMODE_LAYOUT_INFO oInfo);
	native void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE oRowLine, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE oColLine, EV.SHEET_OUTLINE_GRP_RENDERING_DOT oRowDot, EV.SHEET_OUTLINE_GRP_RENDERING_DOT oColDot);
	native int IGetPDFAnnotCountForSlide(int nPage);
	native void IGetPDFAnnotationCount();
	native void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM oItem);
	native boolean IGetPDFAnnotationShow();
	native String IGetPDFAuthor();
	native int IGetPDFBookmarkCount(long nItem);
	native void IGetPDFBookmarkList(long nItem, int nCount, EV.PDF_BOOKMARK_LIST_ITEM[] aItems);
	native String IGetPDFListWidgetString(int nID, int nIndex);
	native String IGetPDFTitle();
	@Deprecated
	native boolean IGetPPTChartBorder(int nType);
	@Deprecated
	native boolean IGetPPTCurrentLayoutPageBGHide();
	@Deprecated
	native int IGetPPTFooter(boolean bMaster, EV.SLIDE_FOOTER oFooter);
	@Deprecated
	native int IGetPPTHandoutInfo(int nType);
	native int IGetPPTLayoutCount(int nMaster);
	@Deprecated
	native int IGetPPTLayoutPageElement();
	native int IGetPPTLayoutPageInfo(int nMaster, int nLayout, int nType, int nOption);
	@Deprecated
	native boolean IGetPPTManagerScreenSize(int nWidth, int nHeight, EV.MANAGER_PPT_SIZE oSize);
	native int IGetPPTMasterCount();
	native String IGetPPTMasterLayoutName(int nMaster, int nLayout);
	native int IGetPPTMasterPageElement();
	native int IGetPPTMasterPageInfo(int nMaster, int nType, int nOption);
	native void IGetPPTPaperInfo(EV.PAPER_INFO oInfo);
	native void IGetPageColor(EV.SHAPE_FILL oFill, EV.SHAPE_PICTURE_CORRECTION oCorrection);
	@Deprecated
	native int IGetPageDisplayCount();
	native void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] aInfo);
	native void IGetPageThumbnail(int nPage, int nBpp, int nWidth, int nHeight, String sPath, boolean bAspect);
	@Deprecated
	native void IGetPageToBitmap(int nPage, int nWidth, int nHeight);
	native void IGetPaperInfo(EV.PAPER_INFO oInfo);
	@Deprecated
	native boolean IGetParaAsianInfo(EV.PARAASIAN_INFO oInfo);
	native boolean IGetParaAttInfo(EV.PARAATT_INFO oInfo);
	native void IGetParaString(int nIndex);
	@Deprecated
	native boolean IGetParaTabInfo(EV.PARATAB_INFO oInfo);
	native int IGetPenType();
	@Deprecated
	native void IGetPgnumFormat(EV.PGNUM_FORMAT_INFO oInfo);
	@Deprecated
	native void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION oInfo);
	native int IGetPolygonAnnotInfo(short[] aPoints, int nCount);
	@Deprecated
	native boolean IGetPossibleAddToPrintArea();
	@Deprecated
	native int IGetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN oColumn);
	native void IGetPrevCommentText();
	@Deprecated
	native void IGetPreviewStyle(int nType, int nWidth, int nHeight, boolean bFit);
	@Deprecated
	native void IGetRefNote(int nType, EV.NoteInfo oInfo);
	native int IGetRefNoteStatus();
	native boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO oInfo);
	native void IGetScreenPos(EV.SCREEN_INFO oInfo);
	native void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR oInfo);
	native int IGetSectionDocumentInfo();
	native void IGetSectionInfo(EV.SECTION_INFO oInfo);
	native Bitmap IGetSelectedFrameBitmap();
	@Deprecated
	native String IGetSelectionAbsoluteRange();
	@Deprecated
	native String IGetSelectionRange();
	native String IGetSeparateMarkString_Editor();
	native void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT oInfo);
	native void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION oInfo);
	native void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT oInfo);
	@Deprecated
	native void IGetShapeCroppingInfo(EV.SHAPE_CROPPING oInfo);
	@Deprecated
	native void IGetShapeEditInfo(EV.SHAPE_EDIT oInfo);
	@Deprecated
	native void IGetShapeEffect(EV.SHAPE_EFFECT oInfo);
	native void IGetShapeFillInfo(EV.SHAPE_FILL oInfo);
	native void IGetShapeGlowInfo(EV.SHAPE_GLOW oInfo);
	native void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR oInfo);
	native void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE oInfo);
	native void IGetShapeLocationInfo(EV.SHAPE_LOCATION oInfo);
	native void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR oInfo);
	native void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION oInfo);
	native void IGetShapeQuickStyleInfo(int nType, EV.SHAPE_QUICK_STYLE oInfo);
	native void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION oInfo);
	native void IGetShapeShadowInfo(EV.SHAPE_SHADOW oInfo);
	native void IGetShapeSizeInfo(EV.SHAPE_SIZE oInfo);
	native void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE oInfo);
	native int IGetShapeStyleNum();
	native void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX oInfo);
	native void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO oInfo);
	native int IGetSheetEditorMode();
	@Deprecated
	native int IGetSheetFormatCodeCount();
	@Deprecated
	native String[] IGetSheetFormatCodeList();
	native void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR oInfo);
	native boolean IGetSheetHyperLinkInfoAtPos(int nX, int nY, EV.HYPER_LINK_EDITOR oInfo);
	native void IGetSheetInfo(EV.SHEET_INFO oInfo, int nIndex);
	native void IGetSheetProtection(EV.SHEET_PROTECT_OPTION oOption);
	native void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR oInfo);
	native int IGetSheetTextboxRectInfo(int[] aRect);
	native void IGetSlideAnimationInfo(int nIndex, EV.SLIDE_ANIMATION_INFO oInfo);
	native int IGetSlideAnimationList_Count();
	native void IGetSlideAreaForSlideShow(Rect oRect);
	@Deprecated
	native int IGetSlideCustomShow(int nIndex, EV.SLIDE_CUSTOM_SHOW_INFO oInfo);
	@Deprecated
	native int IGetSlideCustomShowCount();
	@Deprecated
	native int IGetSlideDistinctFontCount();
	@Deprecated
	native String[] IGetSlideDistinctFontNames();
	@Deprecated
	native int IGetSlideFirstPageNum();
	native int IGetSlideFrameAnimation_Count();
	native int IGetSlideFrmaeAnimation_Index(int nIndex);
	@Deprecated
	native int IGetSlideLastViewMode();
	native int IGetSlideLayout(int nPage);
	native String IGetSlideNoteString(int nPage);
	@Deprecated
	native String IGetSlideOutlineString(int nPage);
	@Deprecated
	native int IGetSlideSection(int nIndex, EV.SLIDE_SECTION oSection);
	native void IGetSlideShowEffect(int nPage, EV.SLIDE_TRANSITION_INFO oInfo);
	native int IGetSlideShowPlay(int nType, int nPage);
	native void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING oSetting);
	native String IGetSlideShowVideoInfo(int nX, int nY, Rect oRect, EV.MEDIA_INFO oInfo);
	native int IGetSlideVideoInfo(int nX, int nY, boolean bPlay);
	native int IGetSortRange(EV.RANGE oRange, int nType);
	native int IGetSpellPos(int nX, int nY, int nStartX, int nStartY, int nEndX, int nEndY);
	@Deprecated
	native void IGetSpuitColor(int nType, int nX, int nY);
	@Deprecated
	native String IGetStrPrintAreaSelection();
	native int IGetStyleTypeIndex();
	native void IGetSummaryData(EV.SUMMARY_DATA oData);
	native int IGetSystemFontCount();
	native String[] IGetSystemFontNames();
	native boolean IGetTableAtt(EV.TABLE_ATT oAtt);
	native int IGetTableCntInSelection();
	native void IGetTableGuides(EV.TABLE_GUIDES oGuides);
	native boolean IGetTableInfo(EV.TABLE_INFO oInfo);
	native void IGetTableStyleInfo(EV.TABLE_STYLE_INFO oInfo);
	native boolean IGetTempDocModified_Editor();
	native int IGetTempDocModified_PDF();
	@Deprecated
	native void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO oInfo);
	native void IGetTextEffectInfo(int nType, EV.TEXT_EFFECT_DATA oData);
	@Deprecated
	native boolean IGetTextFlowInfo(EV.TEXT_FLOW oFlow);
	native int IGetTextMarkRectInfo(short[] aRects, int nCount);
	native void IGetTextToSpeachString(int nMode);
	native int IGetTextWrapType();
	@Deprecated
	native boolean IGetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP oWrap);
	@Deprecated
	native boolean IGetTextboxLinkState();
	@Deprecated
	native int IGetThemeBgStyleId();
	@Deprecated
	native void IGetThemeColorPalette(EV.THEME_COLOR_PALETTE oPalette);
	@Deprecated
	native boolean IGetThemeColorScheme(EV.THEMECOLOR_SCHEME oScheme);
	@Deprecated
	native void IGetThemeColorSet(EV.THEMECOLOR_SCHEME oScheme, int nIndex);
	@Deprecated
	native int IGetThemeCount();
	@Deprecated
	native void IGetThemeData(EV.THEME_DATA oData);
	native int IGetThemeFormat();
	native int IGetTopRedoDataInfo();
	native int IGetTopUndoDataInfo();
	native int IGetTotalReviewerNameCount();
	@Deprecated
	native void IGetTouchInfo(EV.TOUCH_INFO oInfo);
	@Deprecated
	native void IGetTouchInfoEX(EV.TOUCH_INFO oInfo);
	native String IGetTouchString(int nX, int nY);
	native void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE oMode);
	native int IGetTrackMarkupShowState(int nType);
	native int IGetUseFontCount();
	native String[] IGetUseFontNames();
	native void IGetVideoFilePathAndFrame(int nIndex);
	native String IGetVideoPath(boolean bTemp);
	native void IGetVideoRect(Rect oRect);
	native void IGetVideoThumbnailInCurrentPage(int nIndex, int nWidth, int nHeight);
	native int IGetViewOption();
	native int IGetViewTogetherMode();
	native boolean IGetWatermark(EV.WATERMARK oWatermark);
	native boolean IGetWordBorder(int nType, EV.WORDBORDER oBorder);
	native boolean IGetWordCountStatistics(boolean bSelection, EV.WORD_COUNT_STATISTICS oStatistics);
	native void IGetWordShadingInfo(int nType, EV.WORD_SHADING_INFO oInfo);
	native String IGetWrongSpell(int nX, int nY);
	native void IGotoAnnotation(int nType, int nPage, int nIndex, int nSubType, float fLeft, float fTop, float fRight, float fBottom, boolean bSelect);
	native void IGotoPDFBookmark(long nItem);
	native boolean IHasCurSheetComments();
	native boolean IHasDocComments();
	native boolean IHasPDFAnnots();
	@Deprecated
	native boolean IHasPDFAnnotsForPage(int nPage);
	native boolean IHasPDFText();
	native boolean IHasPathAnimation();
	@Deprecated
	native void IHyperLink(int nType, int nX, int nY);
	@Deprecated
	native void IHyperLinkEnd();
	@Deprecated
	native void IIncDecFontSize(int nType);
	native void IIndentation(int nType);
	native int IInitInterfaceHandle();
	native boolean IInitLineFeedForLowVision();
	native void IInputChar(int nChar);
	@Deprecated
	native void IInsertCaption(String sLabel, String sText, boolean bBelow, boolean bExcludeLabel, int nFormat);
	native void IInsertShape(int nType);
	native void IInsertShapeStyle(int nType, int nStyle, String sText);
	@Deprecated
	native void IInsertSmartArt(EV.SMARTART_INFO oInfo);
	@Deprecated
	native void IInsertSmartArtChild();
	native void IInsertTable(String sName, boolean bHeader, int nStyle);
	native void IInsertTableRowCol(int nType, int nCount);
	native void IInsertTextBox(boolean bVertical, boolean bInsert);
	@Deprecated
	native void IInsertWordArt(int nStyle, String sText);
	native boolean IIsAllCommentsDisplayed();
	native boolean IIsComplexColumn();
	@Deprecated
	native boolean IIsContainSmartArt();
	native int IIsContinuePageView_Editor();
	@Deprecated
	native boolean IIsEnableReGroup();
	@Deprecated
	native boolean IIsEnableResetPageBG();
	@Deprecated
	native boolean IIsEnableResetThemeBgStyle();
	@Deprecated
	native boolean IIsExistAutoTOC();
	@Deprecated
	native boolean IIsExistComment();
	native boolean IIsExtractPDFEmbeddedFiles(String sPath);
	@Deprecated
	native boolean IIsHanEngConv();
	native int IIsInsertBookmark_Editor();
	native boolean IIsMasterLayoutPageModified(int nMaster, int nLayout);
	native boolean IIsNextEffect();
	native boolean IIsNoneEffect(int nType, int nPage);
	native boolean IIsPDFAddnoteAble();
	@Deprecated
	native boolean IIsPDFCopyAble();
	native boolean IIsPDFPrintAble();
	native boolean IIsPDFSaveAble();
	native boolean IIsPPTMasterMode();
	native boolean IIsPathAnimationHide();
	native int IIsPenDataForFreeDraw();
	native int IIsPenDataForSlideShow(int nPage);
	native boolean IIsPossibleToDeleteRow();
	@Deprecated
	native boolean IIsSheetShowGrid();
	@Deprecated
	native boolean IIsSheetShowHeader();
	@Deprecated
	native boolean IIsShowEditSymbolState();
	native boolean IIsSlideShow();
	native boolean IIsSlideShowing();
	native int IIsSlideVideo(int nX, int nY);
	native int IIsStartOfSentence_Editor();
	@Deprecated
	native boolean IIsSupportTextToSpeach(int nMode);
	@Deprecated
	native boolean IIsUsedLayoutPage(int nMaster, int nLayout);
	native boolean IIsWaiting();
	native boolean IIsWaitingStatus();
	native boolean ILineFeedForLowVision(int nDirection);
	@Deprecated
	native void ILoadCustomizeColorThumbnailPreview(EV.CUSTOM_THEME_COLOR_THUMBNAIL oThumbnail);
	native void ILoadMFileData(String sKey);
	native void ILoadThumbnailPreview(EV.THUMBNAIL_DATA oData);
	native void IMediaInsert(String sFilePath, Bitmap oBmp, int nX, int nY, boolean bLink, String sMediaPath, boolean bRectLimit, boolean bAudio);
	native void IModifyPDFAnnotation(int nID, String sText, int nColor, float fWidth, int nTransparency);
	native void IModifyPDFTextWidgetAnnotation(String sText, int nID);
	native void IMovePage(int nType, int nPage);
	native void IMoveToClientLocation(String sLocation);
	@Deprecated
	native void INewBullet(int nType, int nChar, EV.FONT_ATT oFont);
	native void INewDocument(EV.NEW_DOC oDoc);
	@Deprecated
	native void INewImageBullet(String sPath, Bitmap oBmp, int nSize);
	@Deprecated
	native void INewMultiNumbering(EV.MULTILEVEL_INFO oInfo);
	@Deprecated
	native void INewNumbering(int nType, int nStart, EV.FONT_ATT oFont);
	@Deprecated
	native void INewPhotoAlbum(String sTitle, String sSubTitle, EV.PHOTO_ALBUM_PICTURE[] aPictures, int nCount, int nLayout);
	native void INoMarginView();
	native void INumberingSetValue(boolean bContinue, boolean bRestart, boolean bApply, int nValue);
	/**
	 * The file-path open passes view geometry, locale, page, zoom, rotation and mode values in one
	 * call. The memory variants below take a ByteBuffer or a byte array with an explicit nSize.
	 */
	native void IOpen(String sFilePath, int nWidth, int nHeight, int nLoadMode, int nLocale, int nPage, int nZoom, int nRotate, int nBpp, int nViewMode, int nOption, int nReflow, int nDocType, String sTempPath, String sBookmarkPath, int nFlag);
	native void IOpenEx(String sFilePath, byte[] aPassword, byte[] aWritePassword, int nDocType, int nOption);
	native void IOpenExWithMemory(String sFilePath, byte[] aPassword, byte[] aWritePassword, int nDocType, ByteBuffer oBuffer, int nSize, boolean bReadOnly);
	native void IOpenExWithMemoryEx(String sFilePath, byte[] aPassword, byte[] aWritePassword, int nDocType, byte[] aBuffer, int nSize, boolean bReadOnly);
	/**
	 * Returns an int, and the handle-based MFile calls (ICloseMFile, IReadMFile, IWriteMFile,
	 * ISeekMFile, ITellMFile, ITruncateMFile, IGetLengthMFile, the transfer pair) each take an int
	 * handle. The key-based ones (ILoadMFileData, ISaveMFile, IRemoveMFile, IGetMFileData) take
	 * the string key instead.
	 */
	native int IOpenMFile(String sKey, String sMode);
	native void IOpenWithMemory(String sFilePath, ByteBuffer oBuffer, int nSize, int nDocType, String sTempPath, String sBookmarkPath, int nLocale, boolean bReadOnly);
	native void IOpenWithMemoryEx(String sFilePath, byte[] aBuffer, int nSize, int nDocType, String sTempPath, String sBookmarkPath, int nLocale, boolean bReadOnly);
	native void IPDFApplySlideAnnot();
	native long IPDFBmkCmd(int nCmd, long nItem, EV.PDF_BOOKMARK_LIST_ITEM oItem, long nTarget);
	native boolean IPDFGetExtBitmap(EV.TOUCH_INFO oInfo);
	native void IPDFMapRectToView(int nPage, int nLeft, int nTop, int nRight, int nBottom, int nCount, int[] aRect);
	native void IPDFMapRectToViewEX(int nCount, int[] aRects);
	native void IPDFSaveAnnot();
	native boolean IPDFUpdated();
	native boolean IPageModified(int nPage);
	native void IParagraphAlign(int nAlign);
	native void IPivotScreen(int nRotate, int nWidth, int nHeight);
	native void IPopupOffset(int nType, int nX, int nY, int nWidth, int nHeight);
	native void IRangeInputStart(short nType);
	native void IRangeInputStartSetRange(short nType, String sRange);
	native void IRangeInputStop();
	native void IReDraw();
	native int IReadMFile(int nHandle, byte[] aBuffer);
	native void IRedoUndo(int nType);
	native void IReleaseLowVisionColorMode();
	native void IReleaseMFileManager();
	@Deprecated
	native void IRemoveAllBookMark();
	native void IRemoveAllPDFAnnotation();
	native void IRemoveAllPDFAnnotationForSlide(int nPage);
	@Deprecated
	native void IRemoveBookMark(String sName);
	native void IRemoveMFile(String sKey);
	native void IRemovePDFAnnotation(int nID);
	@Deprecated
	native void IRemovePgnumField();
	native void IReplaceWrongSpell(String sWrong, String sReplace);
	@Deprecated
	native void IResetPageBg();
	@Deprecated
	native void IResetThemeBgStyle();
	native void IResizeTable(int nIndex, String sRange);
	native void IRotateFrame(int nAngle);
	@Deprecated
	native void IRotatePage(int nPage, int nAngle);
	@Deprecated
	native void ISPLRelForceLock();
	native void ISPLSetForceLock();
	@Deprecated
	native void ISaveAsImageFile(int nPage, int nWidth, int nHeight, String sPath, String sExt);
	native void ISaveBookMark();
	native void ISaveDocument(String sFilePath, int nOption);
	native void ISaveMFile(String sKey, boolean bForce);
	@Deprecated
	native void ISaveThumbnailAt(int nPage, int nBpp, int nWidth, int nHeight, int nOption, String sPath, int nFormat);
	native void IScroll(int nType, int nDx, int nDy, int nX, int nY);
	native void IScrollAndFitToWidth(int nType, int nX, int nY);
	native void ISearchStart(String sText, int nCase, int nWhole, int nBackward, int nMatch, int nFromCurrent, int nReplace, int nAll, int nReserved);
	native void ISearchStop();
	@Deprecated
	native int ISeeetSetFitPageScale(int nWidth, int nHeight);
	native void ISeeetSetFitUserScale(int nScale);
	native int ISeekMFile(int nHandle, int nOffset, int nOrigin);
	native void ISeekStart(int nPage, int nX, int nY, String sText, int nCase, int nWhole, int nDirection, int nWidth, int nHeight, int nOption);
	native void ISelectAll();
	native void ISendCollaborationCmd(String sCmd);
	@Deprecated
	native void ISetAltText(String sTitle, String sDescription);
	native void ISetAnimation(int nCmd, EV.ANIMATION_INFO oInfo);
	native void ISetAppInfo(Context oContext);
	@Deprecated
	native void ISetAutoText(EV.AUTO_TEXT_INFO[] aInfo);
	native void ISetAutofilterButtonConfiguration(String sNormalPath, String sFilteredPath);
	native void ISetAutofilterButtonConfigurationEx(String[] aPaths);
	@Deprecated
	native int ISetBookClip(EV.BOOK_CLIP oBookClip);
	@Deprecated
	native void ISetBookmarkLabel(EV.BOOKMARK_LABEL oLabel, int nIndex);
	native void ISetBorder(int nType, int nStyle, int nColor, int nWidth, int nLeft, int nTop, int nRight, int nBottom, int nInsideH, int nInsideV, int nDiagonalDown, int nDiagonalUp, boolean bApply);
	@Deprecated
	native void ISetBwpDefaultFont(String sFontName);
	native void ISetCellProperty(int nType, int nWidth, int nHeight, int nAlign, int nMarginLeft, int nMarginRight, int nColor, boolean bWrap, boolean bFit);
	@Deprecated
	native void ISetChartCategoryFilter(int nCount, int[] aFilter);
	@Deprecated
	native void ISetChartColorChange(int nType, int nColor);
	@Deprecated
	native void ISetChartElementSelection(short nType, int nSeries, int nPoint);
	@Deprecated
	native void ISetChartErrorBar(int nType, int nValue);
	@Deprecated
	native void ISetChartErrorBarInfo(EV.CHART_ERRORBAR_DETAIL_INFO oInfo, boolean bApply);
	@Deprecated
	native void ISetChartLayout(int nLayout);
	@Deprecated
	native void ISetChartLineType(int nType);
	@Deprecated
	native void ISetChartResetStyle();
	@Deprecated
	native void ISetChartSeriesFilter(int nIndex, boolean bCheck, int nCount);
	native void ISetClearAllPen();
	native void ISetCollaborationCoworkersInfoList(EV.COLLABORATION_COWORKER[] aCoworkers);
	native void ISetCollaborationMode(int nMode, String sUserId, String sUserName, String sDocId, int nColor, int nOption);
	native void ISetColors(int nType, int nColor, int nOption);
	native void ISetColumn(int nCount, int nType, boolean bLine, boolean bEqual, int[] aWidths, int[] aSpaces);
	native void ISetCompBackColor(int nType, int nMode, int nLineType, int nLineWidth, long nLineColor, long nFillColor, int nTransparency, int nGradient, int nOption);
	@Deprecated
	native void ISetCreateLinkMode();
	native void ISetCroppingMode(int nMode, int nOption);
	native int ISetDataValidation(EV.SHEET_DATAVALIDATION_INFO oInfo);
	native boolean ISetDocAuthor(String sAuthor);
	native void ISetDocumentOpenMode(int nMode);
	native void ISetDocumentPassword(byte[] aPassword, byte[] aWritePassword);
	native void ISetDrawCellLineProperty(int nType, int nStyle, int nColor, int nWidth, boolean bApply);
	@Deprecated
	native void ISetEditProhibit(boolean bProhibit);
	@Deprecated
	native void ISetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO oInfo);
	@Deprecated
	native void ISetFieldNumpage(int nType, int nFormat);
	@Deprecated
	native void ISetFieldTime(int nType, boolean bAutoUpdate, int nFormat);
	native void ISetFillColor(int nColor);
	native void ISetFindModeChange(int nMode);
	@Deprecated
	native void ISetFitText(EV.FIT_TEXT_DATA oData);
	native void ISetFontAttribute(EV.FONT_INFO oInfo);
	native void ISetFontStyle(int nStyle, boolean bApply);
	native void ISetForceDocumentModified(boolean bModified);
	@Deprecated
	native void ISetFrameBwMode(int nMode);
	native void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA oArea);
	native void ISetFrameGroup(int nType);
	native void ISetGestureEvent(EV.GESTURE_EVENT oEvent);
	@Deprecated
	native void ISetGrayMode(int nMode);
	native void ISetGuides(int nType, boolean bGrid, boolean bGuide, boolean bSnapGrid, boolean bSnapObject, int nSpacing, long nColor, boolean bSmartGuide, boolean bRuler, boolean bApply);
	@Deprecated
	native void ISetHanEngConv();
	@Deprecated
	native void ISetHeaderFooter(EV.HEADER_FOOTER oInfo);
	native void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT oInfo);
	native void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION oInfo);
	native void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION oInfo);
	native void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION oInfo);
	native void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE oInfo);
	native void ISetHeapSize(int nSize);
	native void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR oInfo);
	native void ISetImageEffect(int nType, int nBrightness, int nContrast, int nTransparency, int nColor, int nOption, boolean bApply);
	native void ISetInfraPenShow(int nType, int nShow);
	native void ISetInsertPlaceHolderType(int nType, int nX, int nY, int nWidth, int nHeight);
	native boolean ISetInterfaceHandle(int nHandle);
	@Deprecated
	native void ISetLineNumber(int nType, int nStart, int nCountBy, int nDistance, int nRestart);
	native void ISetLineShape(int nType, int nStyle, int nWidth, int nColor);
	native void ISetLineSpace(int nSpace);
	native void ISetLocale(int nLocale);
	native int ISetLowVisionBookMark(int nType, int nPage, int nX, int nY);
	native void ISetLowVisionColorMode(int nMode, int nColor);
	native void ISetMarginForMarkingIndicator(int nLeft, int nRight);
	native void ISetMarkingByPen(int nType, int nX, int nY, int nColor, boolean bEnd);
	native void ISetMasterLayoutFunc(int nFunc, int nIndex, String sName, boolean bMaster, boolean bApply);
	native void ISetMasterLayoutMode();
	@Deprecated
	native int ISetMasterPreserve(int nMaster, boolean bPreserve);
	native void ISetMediaInfo(EV.MEDIA_INFO oInfo);
	native void ISetMemoIconSize(int nSize);
	native void ISetMemoView(int nType, int nX, int nY);
	native void ISetMobileViewMode();
	@Deprecated
	native void ISetModeStatus(int nStatus);
	@Deprecated
	native void ISetMouseHoveringPosition(int nX, int nY);
	@Deprecated
	native void ISetMouseInfo(int nX, int nY);
	native void ISetMultiObjectAlign(int nAlign, int nOption);
	native void ISetMultiSelect(int nMode);
	native void ISetObjDelete();
	native void ISetObjPos(int nPos);
	native void ISetObjResize(int nWidth, int nHeight);
	native void ISetObjTextEdit();
	native void ISetObjectAttribute(int nType, int nLineColor, int nLineWidth, int nLineStyle, int nFillColor, int nTransparency, int nArrowStart, int nArrowEnd, int nShadow, int nOption, boolean bApply);
	@Deprecated
	native void ISetObjectSelectionMode();
	@Deprecated
	native void ISetObjectShowHide(EV.OBJECT_SHOWHIDE oInfo);
	@Deprecated
	native void ISetOultineLayoutInfo(int nType, int nLevel, int nWidth, int nHeight, int nOption);
	@Deprecated
	native void ISetPDFAnnotationMoveable(boolean bMoveable);
	native boolean ISetPDFBgColor(int nColor);
	native int ISetPDFListWidgetAnnotation(int nID, int nIndex);
	@Deprecated
	native void ISetPDFOnlyViewMode(int nMode);
	native void ISetPDFWidgetOnOff(boolean bOn);
	@Deprecated
	native void ISetPPTChartEffect(int nEffect);
	@Deprecated
	native void ISetPPTChartShowHideData(boolean bShow);
	@Deprecated
	native void ISetPPTFooter(EV.SLIDE_FOOTER oFooter);
	@Deprecated
	native void ISetPPTHandout(int nType, int nOption);
	@Deprecated
	native void ISetPPTPaperInfo(int nType, int nWidth, int nHeight, int nOrientation, int nStartNum);
	native void ISetPPTSlideGLSync(boolean bSync);
	native void ISetPageBreakEvent(int nType);
	native void ISetPageColor(EV.SHAPE_FILL oFill, EV.SHAPE_PICTURE_CORRECTION oCorrection, boolean bApplyAll);
	@Deprecated
	native void ISetPageMap(int nType, int nX, int nY, int nWidth, int nHeight, int nOption);
	native void ISetPageMode(int nMode);
	native void ISetPaperInfo(int nType, EV.PAPER_INFO oInfo);
	@Deprecated
	native void ISetParaAsianInfo(EV.PARAASIAN_INFO oInfo);
	native void ISetParaAttribute(EV.PARAATT_INFO oInfo);
	@Deprecated
	native void ISetParaTab(EV.PARATAB_INFO oInfo);
	native void ISetPathAnimationHide(boolean bHide, int nPage);
	native void ISetPenColor(int nType, int nColor, int nOption);
	native void ISetPenMode(int nMode, boolean bApply);
	/**
	 * Takes parallel coordinate, time and pressure arrays. nCount gives how many entries of each
	 * are used, so every array needs at least nCount elements.
	 */
	native void ISetPenPosition(int[] aX, int[] aY, int[] aTime, int[] aPressure, int nCount);
	native void ISetPenSize(int nSize);
	native void ISetPenTransparency(int nTransparency);
	@Deprecated
	native int ISetPgnumFormat(EV.PGNUM_FORMAT_INFO oInfo);
	native void ISetPictureRestore(short nType);
	@Deprecated
	native int ISetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN oColumn);
	native void ISetPreview(int nWidth, int nHeight, int nDocType, String sFilePath, int nPage, boolean bFit, ByteBuffer oBuffer, boolean bMemory, String sTempPath);
	native void ISetPreviewTimerCB();
	native void ISetPrintMode();
	native void ISetPrintWaterMarkForView(boolean bShow, String sText);
	native void ISetProperties(EV.PROPERTIES oProperties);
	@Deprecated
	native void ISetReadingHighlight(String sText, int nStart, int nLength);
	native void ISetRefNote(int nType, int nNumberType, int nStart, int nPosition, short nRestart);
	native boolean ISetReviewerShowState(int[] aReviewers, int nCount);
	native void ISetRevisionState(int nType, int nOption);
	@Deprecated
	native int ISetRulerFlag(boolean bShow);
	@Deprecated
	native void ISetScaleMark(boolean bShow, int nType);
	native void ISetScreenMode(int nMode);
	native void ISetShadowStyle(int nStyle);
	@Deprecated
	native void ISetShapeEffect(int nEffectType, int nStyle, int nColor, int nTransparency, int nSize, int nBlur, int nAngle, int nDistance, int nOffsetX, int nOffsetY, boolean bApply);
	native void ISetShapeProperty(int nType, boolean bApply, EV.SHAPE_PROPERTY oProperty);
	native void ISetShapeStyle(int nStyle);
	native void ISetShapeStyleNum(int nNum);
	native void ISetSheetAllCommentDisplay();
	native void ISetSheetCommentDisplay();
	native void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO oInfo);
	native void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR oInfo);
	native void ISetSheetProtection(EV.SHEET_PROTECT_OPTION oOption);
	native void ISetSheetScreenFirstSelection();
	native void ISetShowEditSymbolState(boolean bShow, EV.SHOW_EDIT_SYMBOL_INFO oInfo);
	native void ISetSlideAnimation(int nIndex, EV.SLIDE_ANIMATION_INFO oInfo);
	native void ISetSlideAnimationAdd(int nIndex, EV.SLIDE_ANIMATION_INFO oInfo);
	native void ISetSlideAnimationDelete(int nIndex);
	native void ISetSlideAnimationFrameSelect(int nIndex);
	native void ISetSlideAnimationMove(int nFrom, int nTo);
	native void ISetSlideAnimationPreview(EV.SLIDE_ANIMATION_INFO oInfo);
	@Deprecated
	native int ISetSlideCustomShow(EV.SLIDE_CUSTOM_SHOW_INFO oInfo);
	@Deprecated
	native void ISetSlideFirstPageNum(int nPage);
	native void ISetSlideHide(int nPage, boolean bHide);
	@Deprecated
	native void ISetSlideLayoutReset(int nPage);
	@Deprecated
	native void ISetSlideOutlineMode(boolean bOutline);
	@Deprecated
	native void ISetSlideSectionAdd();
	@Deprecated
	native void ISetSlideSectionDelete(int nIndex);
	@Deprecated
	native void ISetSlideSectionDeleteAll();
	@Deprecated
	native void ISetSlideSectionDeleteAllSlide(int nIndex);
	@Deprecated
	native void ISetSlideSectionMove(int nDirection);
	@Deprecated
	native void ISetSlideSectionName(String sName);
	@Deprecated
	native void ISetSlideSectionNext();
	@Deprecated
	native void ISetSlideSectionPrev();
	native void ISetSlideShowEffect(int nPage, EV.SLIDE_TRANSITION_INFO oInfo);
	native void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING oSetting);
	native void ISetSortRange(EV.RANGE oRange);
	@Deprecated
	native void ISetSpuitMode(boolean bOn, int nType);
	native void ISetSummaryData(int nType, String sTitle, String sSubject, String sAuthor, boolean bApply);
	native boolean ISetTableAtt(EV.TABLE_ATT oAtt);
	native void ISetTableInfo(int nIndex, String sName, int nStyle, int nOption);
	@Deprecated
	native void ISetTableOfContents(int nType, int nLevel, boolean bPageNum);
	native void ISetTableProperty(int nType, int nWidth, int nHeight, int nAlign, int nIndent, int nSpacing, int nOption, boolean bApply);
	native void ISetTableSelection(int nRow, int nCol);
	native void ISetTableStyleInfo(int nStyle, int nColor, int nOption);
	native void ISetTdeskFlag(boolean bTdesk, boolean bEdit, boolean bSave, boolean bPrint, boolean bShare);
	native void ISetTemplateShape(int nType, int nIndex);
	@Deprecated
	native void ISetTextBorderLine(int nType, int nStyle, int nWidth, long nColor);
	@Deprecated
	native void ISetTextEffectInfo(int nType, EV.TEXT_EFFECT_DATA oData);
	@Deprecated
	native void ISetTextFlow(int nDirection, int nAlign, int nOption);
	native void ISetTextWrapType(int nType);
	@Deprecated
	native void ISetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP oWrap);
	@Deprecated
	native void ISetTextboxLayoutProperties(boolean bAutoFit, boolean bWrap, boolean bResize, float fLeft, float fTop, float fRight, float fBottom);
	@Deprecated
	native void ISetThemeBgStyle(int nStyle);
	@Deprecated
	native boolean ISetThemeColorScheme(EV.THEMECOLOR_SCHEME oScheme);
	@Deprecated
	native void ISetThemeData(EV.THEME_DATA oData);
	@Deprecated
	native void ISetThemeFormat(int nFormat);
	native void ISetTrackChangesMode(boolean bTrack, int nType);
	native void ISetTrackMarkupShowState(boolean bShow, int nType);
	native void ISetTransitionSettingMode(boolean bSetting);
	@Deprecated
	native void ISetTrasparentColorMode();
	native void ISetViewMode(int nMode);
	native void ISetViewTogether(int nMode, int nOption);
	native boolean ISetWatermark(EV.WATERMARK oWatermark);
	native boolean ISetWordBorder(EV.WORDBORDER oBorder);
	native void ISetWordShadingInfo(EV.WORD_SHADING_INFO oInfo);
	native void ISetZoom(int nMode, int nScale, int nX, int nY, int nWidth, int nHeight, int nMin, int nMax, int nStep, int nRotate, int nOption);
	native void IShapeInsertEx(int nType, int nLeft, int nTop, int nRight, int nBottom, int nStyle, int nOption);
	@Deprecated
	native void ISheetAutoFilterEnable(int nEnable);
	native void ISheetBorder(EV.SHEET_FORMAT_INFO oInfo);
	@Deprecated
	native void ISheetBorderDirectDraw(short nType);
	@Deprecated
	native void ISheetBorderPreset(short nPreset, int nStyle, int nColor, int nOption);
	native void ISheetCalculateNow(boolean bAll);
	native void ISheetDataValidationAnswerError(short nAnswer);
	native void ISheetDataValidationDropDownInput(String sText);
	native void ISheetDataValidationSetPaint(boolean bPaint);
	native void ISheetDeleteCommentText();
	@Deprecated
	native void ISheetDeleteDefinedName(EV.SELECTED_DEFINED_NAMES[] aNames, EV.SELECTED_USE_RANGES[] aRanges, int nCount);
	@Deprecated
	native int ISheetDeleteFormatCode(int nIndex);
	@Deprecated
	native void ISheetDeletePivotTableInterfaceHandle(int nHandle);
	native void ISheetDrawFormulaRange(boolean bDraw, boolean bClear);
	native void ISheetEdit(int nType, String sText, int nCursor, int nStart, int nEnd, int nOption, int nKey);
	@Deprecated
	native void ISheetEditDefinedName(String sOldName, String sName, String sPath, String sScope, String sRefersTo);
	@Deprecated
	native void ISheetEditSparkLine(EV.SHEET_SPARKLINE_INFO oInfo);
	native void ISheetEditSparkLineColor(EV.SHEET_SPARKLINE_COLOR_INFO oInfo);
	native void ISheetErrorCheck(boolean bCheck, boolean bNext);
	@Deprecated
	native void ISheetErrorCheckIgnoreError();
	@Deprecated
	native void ISheetErrorCheckResume(int nRow, int nCol);
	@Deprecated
	native void ISheetFillCell(EV.SHEET_FILLCELL_INFO oInfo);
	native void ISheetFilter();
	native void ISheetFilterCommand(int nHandleID, int nCommand, int nIndex, String[] aItems, int nCount);
	native boolean ISheetFilterIsRunning();
	native boolean ISheetFilterStateIsChangedByCommand();
	native void ISheetFindReplace(String sFind, String sReplace, EV.SHEET_FORMAT_INFO oFindFormat, EV.SHEET_REPLACE_FORMAT_INFO oReplaceFormat, int nOption);
	native void ISheetFixFrame();
	native void ISheetFormat(EV.SHEET_FORMAT oFormat);
	native void ISheetFunction(int nFunction);
	@Deprecated
	native void ISheetGetBorderDirectDrawColor(EV.COLOR_INFO oColor);
	@Deprecated
	native long ISheetGetBorderDirectDrawStyle();
	@Deprecated
	native int ISheetGetBorderDirectDrawType();
	@Deprecated
	native void ISheetGetCalculationMode(EV.SHEET_CALCULATION_MODE oMode);
	@Deprecated
	native int ISheetGetCellMultiFormatCount();
	@Deprecated
	native void ISheetGetCellMultiFormatList(EV.SHEET_CELL_MULTIFORMAT[] aFormats);
	native int ISheetGetColumnDefaultWidth();
	@Deprecated
	native String ISheetGetDefaultFont();
	@Deprecated
	native void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO oInfo);
	@Deprecated
	native int ISheetGetPivotFieldCount(int nHandle, int nType);
	@Deprecated
	native String[] ISheetGetPivotFieldNames(int nHandle);
	@Deprecated
	native String[] ISheetGetPivotFields(int nHandle, int nType);
	@Deprecated
	native String ISheetGetPivotTableAtts(int nHandle, String sName, int nType, String sValue);
	native int ISheetGetPrintTotalPage(int nOption);
	@Deprecated
	native int ISheetGetProtectedRangeCount();
	@Deprecated
	native void ISheetGetProtectedRangeInfo(EV.PROTECTED_RANGES[] aRanges);
	@Deprecated
	native boolean ISheetGetSortKeyInfo(short[] aKeys);
	native boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO oInfo);
	native boolean ISheetGetSparkLineColorInfo(EV.SHEET_SPARKLINE_COLOR_INFO oInfo);
	@Deprecated
	native boolean ISheetGetSparkLineInfo(EV.SHEET_SPARKLINE_INFO oInfo);
	@Deprecated
	native long ISheetGetTabColor();
	@Deprecated
	native int[] ISheetGetTabColorList();
	native String ISheetGetTextBoxText();
	@Deprecated
	native void ISheetGoToCell(String sCell, boolean bSelect);
	@Deprecated
	native void ISheetGoToCellOption(int nType, boolean bComments, boolean bConstants, boolean bFormulas, boolean bBlanks, boolean bObjects, boolean bErrors);
	@Deprecated
	native void ISheetHideShow(int nType, int nOption);
	native void ISheetHideShowOutlineGroup(int nType, int nLevel, int nIndex, boolean bRow, boolean bShow);
	native void ISheetHyperLinkRun();
	native void ISheetInsertCell(int nType, int nOption);
	native void ISheetInsertColumns(int nIndex, int nCount, int nOption);
	native void ISheetInsertCommentText(String sText);
	@Deprecated
	native void ISheetInsertProtectedRange(EV.PROTECTED_RANGES[] aRanges);
	native void ISheetInsertRows(int nIndex, int nCount, int nOption);
	native boolean ISheetIsClipboardData();
	native boolean ISheetIsExistFilterState();
	native boolean ISheetIsSameObjSelected();
	native boolean ISheetIsWholeCols();
	native boolean ISheetIsWholeRows();
	@Deprecated
	native void ISheetMakePivotFieldItems(int nHandle);
	@Deprecated
	native void ISheetMakePivotTable(int nHandle);
	@Deprecated
	native void ISheetMakeSelectionDefinedName(boolean bTopRow, boolean bLeftCol, boolean bBottomRow, boolean bRightCol);
	native void ISheetOpenViewModeChange(int nMode, int nWidth, int nHeight, int nZoom, int nX, int nY);
	@Deprecated
	native void ISheetPasteDefinedName(String sName, boolean bList);
	@Deprecated
	native void ISheetPrintArea(boolean bSet, boolean bAdd, boolean bClear, String sRange);
	native void ISheetRemoveHyperlink(short nType);
	native void ISheetSetAlignment(int nHorizontal, int nVertical, int nIndent, int nOption);
	native void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT oAlignment, boolean bApply);
	native void ISheetSetAutoFormula(int nFormula);
	@Deprecated
	native void ISheetSetBorderDirectDrawColor(EV.COLOR_INFO oColor);
	@Deprecated
	native void ISheetSetBorderDirectDrawStyle(long nStyle);
	@Deprecated
	native void ISheetSetCalculationMode(EV.SHEET_CALCULATION_MODE oMode);
	native void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT oFormat);
	@Deprecated
	native int[] ISheetSetCellSize(int nType, int nWidth, int nHeight, int nOption, boolean bApply);
	native void ISheetSetColor(int nType, int nColor, int nOption);
	native void ISheetSetColumnDefaultWidth(int nWidth);
	@Deprecated
	native void ISheetSetDefaultFont(String sFontName, int nSize, boolean bApply);
	@Deprecated
	native void ISheetSetPageOrder(short nOrder);
	@Deprecated
	native void ISheetSetPivotFieldCount(int nHandle, int nType, int nCount);
	@Deprecated
	native void ISheetSetPivotFields(int nHandle, int nType, int nIndex, int nValue);
	@Deprecated
	native void ISheetSetPivotTableAtts(int nHandle, String sName, int nType, String sValue, String sFormat);
	@Deprecated
	native boolean ISheetSetSortFindList(int nIndex);
	@Deprecated
	native void ISheetSetTabColor(int nIndex, int nColor, int nOption);
	@Deprecated
	native void ISheetShowGrid(boolean bShow);
	@Deprecated
	native void ISheetShowHeader(boolean bShow);
	native void ISheetShowHideRowCol(int nType, int nIndex, int nCount);
	native void ISheetSort(int nType, int nKey, int nOrder, int nOption);
	@Deprecated
	native void ISheetSortExtend(EV.SORTING_INFO oInfo);
	native void ISheetTableTotalsRow(int nType);
	@Deprecated
	native void ISheetTextDirection(int nDirection, int nOption);
	@Deprecated
	native void IShowDocContent(boolean bShow, boolean bCropMarks);
	native void ISlideDeleteAllObject();
	@Deprecated
	native void ISlideFromOutline(String sOutline);
	native void ISlideManage(int nType, EV.PPTSLIDE_INSDEL oInfo);
	native void ISlideNote(int nType, int nWidth, int nHeight);
	native void ISlideNoteInput(int nPage, String sText, int nLength);
	native void ISlideObjStartEx(int nIndex, int nTabCount, float fScale, int nOption);
	@Deprecated
	native void ISlideReplaceFont(String sOldFont, String sNewFont);
	native void ISlideShowContinue();
	native void ISlideShowEnd(int nWidth, int nHeight, int nBpp, int nPage, int nX, int nY, boolean bRestore, boolean bPen, int nOption);
	native void ISlideShowPlay(int nType, int nPage, int nOption, boolean bAnimation);
	native void ISlideShowStart(int nWidth, int nHeight, int nBpp, int nPage, int nX, int nY, boolean bHidden, boolean bLoop, int nOption);
	native void ISpellCheckReset();
	native void ISpellCheckScreen(boolean bCheck);
	native int ISpellCheckWrong(String sWord, int nPage, int nX, int nY, int nStartX, int nStartY, int nEndX, int nEndY, int nOption);
	/**
	 * Parallel arrays of words and positions, with nCount entries each.
	 */
	native int ISpellCheckWrongList(String[] aWords, int[] aPages, int[] aX, int[] aY, int[] aStartX, int[] aStartY, int[] aEndX, int[] aEndY, int nCount, int nOption);
	native void IStopFlicking();
	native void IStopSlideEffect(int nType);
	native void ISyncCollaborationCmdList(String[] aCmds);
	@Deprecated
	native void ITableAlign(int nAlign);
	native void ITablePenCmd(int nCmd, boolean bApply, int nStyle, int nWidth, int nColor, int nX, int nY, int nOption);
	@Deprecated
	native void ITablePenCmdGet(int nCmd, EV.TABLE_PEN_CMD oCmd);
	@Deprecated
	native void ITablePenCmdSet(EV.TABLE_PEN_CMD oCmd);
	native int ITellMFile(int nHandle);
	@Deprecated
	native void IThreadSuspend(int nMode);
	@Deprecated
	native void IThumbnail( int nPageNo, int nOrgWidth, int nOrgHeight, int nDstWidth, int nDstHeight);
	native void ITimer();
	native void ITransferFromMFile(int nHandle, int nOffset, int nSize, int nTarget);
	native void ITransferToMFile(int nHandle, int nOffset, int nSize, int nSource);
	native void ITruncateMFile(int nHandle, int nSize);
	native void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] aContents);
	@Deprecated
	native boolean IWordConCurrent(EV.ConCurInfo oInfo, int nType);
	@Deprecated
	native boolean IWordDropCap(EV.DROPCAPINFO oInfo, int nType);
	@Deprecated
	native void IWordGoTo(int nType, int nIndex, String sName);
	native int IWriteMFile(int nHandle, byte[] aBuffer, int nSize);
	@Deprecated
	native boolean IsFragmentMemoyPageFlag();
	native boolean IsLassoViewMode_Editor();
	
	
    /**
     * Stores both interfaces in the static fields first. It then builds the font list, so
     * mSystemFontFilePaths is filled before IBeginNative runs. getInfo supplies the bHasNeon flag
     * and B2BConfig supplies the custom library path. The caller's sCustomSO is passed in the
     * sOBBPath position, and from the Context overload that is the app's native library directory.
     */
    private EvNative( EvInterface oInterface, EvInterfacePrev oPrev, String sDataDir, String sCustomSO )
    {
    	mInterface 		= oInterface;
    	mInterfacePrev	= oPrev;
    	MakeSystemFontFileNames();


		if( IBeginNative( sDataDir, B2BConfig.getCustomSOPath(), getInfo(), sCustomSO ) == 0)
    	{
    		Debug.log("fail IBeginNative");
    	}
    }

	/**
	 * Called only from the constructor. It orders the paths by priority: custom fonts from
	 * B2BConfig, then system files matching each FONT_POSTFIX entry in list order, then emoji
	 * fonts with the largest first. Bold faces and two named regular faces are dropped outright. A
	 * system file matching no postfix and not named as emoji never reaches the list.
	 */
	private void MakeSystemFontFileNames()
	{
		// Order matters. A file goes to the first entry its lowercase name contains and is then
		// taken out of the pool, and this order decides which fonts survive the five-entry cap.
		// Each entry is used inside a regular expression, so entries must stay plain letters
		// without regex metacharacters.
		final String[] FONT_POSTFIX = { "roboto-regular",
									  	"samsung",
									  	"sec",
									  	"notosans",
									  	"nanum",
									  	"hanumannew",
									  	"udgothic-regular",
									  	"udgothic-italic",
									  	"lohit",
									  	"thai",
									  	"gp" ,
										"arab",
										"mtlmr3m",
										"droids",
										"droidnask"};
		// Built separately so emoji fonts can be appended after all postfix matches. extFontPaths
		// receives custom fonts first and then postfix matches.
		List<String> extEmojiPaths = new ArrayList<String>();
		List<String> extFontPaths = new ArrayList<String>();
		File oFile = new File("/system/fonts/");
		ArrayList<File> oSystem = null;
		ArrayList<File> oMarkFiles = null;

		// listFiles returns null when the folder is missing or unreadable. Returning here leaves
		// mSystemFontFilePaths null, and GetFontFileList then returns null.
		File oFileList[] = oFile . listFiles();
		if(oFileList == null)
		{
			Debug.log(LOG_CAT,"[MakeSystemFontFileNames] font list is null");
			return;
		}

		oSystem = new ArrayList<File>(Arrays.asList(oFileList));
		oMarkFiles = new ArrayList<File>();

		String sFilePath = null;
		String sEtcFileName = null;

		int i = 0;
		int nSize = 0;
		long maxEmoji = 0;
		long size = 0;

		Debug.log(LOG_CAT,"[MakeSystemFontFileNames] system Size : "+oSystem.size());

		for (File f : oSystem)
		{
			sEtcFileName = f.getName().toLowerCase();
			sFilePath = f.getAbsolutePath();
			// This exclusion runs before the emoji test, so an emoji file whose name contains bold
			// is dropped rather than collected. Excluded files are marked so they can be removed
			// from the pool after the loop.
			if(sEtcFileName.contains("bold") || sEtcFileName.contains("lindseyforsamsung-regular") || sEtcFileName.contains("notosansmongolian-regular"))
			{
				oMarkFiles.add(f);
				continue;
			}
			else
			{
				size = f.length();
				// Example: emoji files of 3, 10 and 5 MB in listing order give [3], then [10, 3],
				// then [10, 3, 5]. Only the front entry is guaranteed to be the largest; the rest
				// keep listing order, and a file equal in size to the current maximum is appended.
				if(sEtcFileName.contains("emoji"))
				{
					// the largest emoji font is kept at the front
					if(maxEmoji < size)
					{
						extEmojiPaths.add(0, sFilePath);
						maxEmoji = size;

					}
					else
					{
						extEmojiPaths.add(sFilePath);
					}
					// Marked so the postfix loop cannot add the same emoji file again if its name
					// also contains a postfix.
					oMarkFiles.add(f);
				}
			}
		}
		
		// Removal waits until the loop ends, because removing from oSystem while the for-each loop
		// iterates it would throw ConcurrentModificationException.
		if(!oMarkFiles.isEmpty())
		{
			oSystem.removeAll(oMarkFiles);
			oMarkFiles.clear();
		}

		Debug.log(LOG_CAT,"[MakeSystemFontFileNames] system Size : "+oSystem.size());
        String[] fontList = B2BConfig.getCustomFont();

        // Custom fonts are used only when mContext is set, which happens only on the Context path
        // of getInstance. Empty entries and paths that do not exist on disk are skipped. The
        // accepted paths lead the final list.
        if( (fontList != null) && (mContext != null)) {
            for (String s : fontList) {
                if (TextUtils.isEmpty(s))
                    continue;

                if( new File(s).exists() )
                    extFontPaths.add(s);
            }
        }

        // The logged count is the length of the configured list, not how many of its paths were
        // accepted.
        Debug.log(LOG_CAT,"[MakeSystemFontFileNames] system Size : " + oSystem.size() + ", extFontList Size : " + (fontList != null ? fontList.length : 0));



		for(String sName : FONT_POSTFIX)
		{
			for (File f : oSystem)
			{
				sEtcFileName = f.getName().toLowerCase();
				sFilePath = f.getAbsolutePath();

				// The name is already lowercase, so the (?i) flag only changes anything if a
				// postfix holds uppercase letters. The postfix may sit anywhere in the name. For
				// example, a NotoSansThai file is claimed by notosans before the thai entry is
				// reached.
				if(sEtcFileName.matches("(?i).*" + sName + ".*"))
				{
					// contains compares exact path strings. A system file already added as a
					// custom font is therefore not listed twice, but the same file reached through
					// a different path string would be.
					if(!extFontPaths.contains(sFilePath))
					{
						extFontPaths.add(sFilePath);
					}

					// Marked even when the path was a duplicate, so the file leaves the pool
					// either way.
					oMarkFiles.add(f);
				}
			}

			// Clearing the marks after each postfix removes claimed files before the next postfix
			// scans. Each system file is therefore added at most once, under the earliest postfix
			// it matches.
			if(!oMarkFiles.isEmpty())
			{
				oSystem.removeAll(oMarkFiles);
				oMarkFiles.clear();
			}
		}




		Debug.log(LOG_CAT,"[MakeSystemFontFileNames] system Size : " + oSystem.size() + ", Font Size : " + extFontPaths.size());

		// Emoji fonts go after every postfix match, so under the five-entry cap they survive only
		// when fewer than five other paths were found.
		if(extEmojiPaths.isEmpty() == false)
			extFontPaths.addAll(extEmojiPaths);

		Debug.log(LOG_CAT, "[MakeSystemFontFileNames] system Size : " + oSystem.size() + ", Font Size : " + extFontPaths.size()
		+", emojiPaths Size : "+extEmojiPaths.size());

		nSize = extFontPaths.size();

		// With the cap, only the first five paths in priority order are kept. For example, two
		// custom fonts and ten postfix matches leave the two custom fonts plus the first three
		// matches.
		if(B2BConfig.minimizeFontList())
		{
			nSize = Math.min(nSize, 5);
		}

		// A fresh array sized to the final count; with no matches it has length zero rather than
		// being null.
		mSystemFontFilePaths = new String[nSize];
		for(i = 0; i < nSize ; i++)
			mSystemFontFilePaths[i] = extFontPaths.get(i);
	}
	
	/**
	 * Returns a new four-element array on each call, with the same family name at indexes 0, 2 and
	 * 3.
	 */
	private String[] OnGetHanjaFontName() {
		return new String[] {"DroidSansFallback", "MotoyaLMaru", "DroidSansFallback", "DroidSansFallback"};
	}
	
	/**
	 * Builds one string from the ABI line and every line of /proc/cpuinfo, then reports whether
	 * the lowercase text neon appears anywhere in it. The match is case-sensitive. If the file is
	 * missing, or reading stops on an IOException, only the text gathered so far is searched. The
	 * result is passed to IBeginNative as bHasNeon.
	 */
	static boolean getInfo()
	{
    	StringBuffer sb = new StringBuffer();

        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if (new File("/proc/cpuinfo").exists())
        {
            try
            {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while ((aLine = br.readLine()) != null)
                {
                    sb.append(aLine + "\n");
                }
                if (br != null)
                {
                    br.close();
                }
            }
            catch (IOException e) {Debug.printStackTrace(e);}
        }

		
		return sb.toString().contains("neon");
	}
    
    /**
     * Creates the singleton on first call, using the context's data directory and native library
     * directory. Later calls ignore the context and only replace the static mInterface, so a
     * second context never reaches mContext.
     */
    final static EvNative getInstance( EvInterface oInterface, Context context )
    {
    	if( m_oInstance == null )
    	{
    		// Set before the constructor runs, because MakeSystemFontFileNames checks mContext to
    		// decide whether custom fonts are used.
    		mContext	= context;
    		m_oInstance = new EvNative( oInterface, null, mContext.getApplicationInfo().dataDir, mContext.getApplicationInfo().nativeLibraryDir);
    	}
    	else
    	{
    		mInterface 		= oInterface;
    	}
    	
        return m_oInstance;
    }

	/**
	 * Preview entry point. On first call it creates the instance with a null mInterface; later
	 * calls only replace mInterfacePrev. An instance created here has no context, and no later
	 * call will set one.
	 */
	final static EvNative getInstance(EvInterfacePrev oPrev, String sDataDir, String sCustomSO )
    {
    	if( m_oInstance == null )
    	{
    		m_oInstance = new EvNative( null, oPrev, sDataDir, sCustomSO );
    	}
    	else
    	{
    		mInterfacePrev 	= oPrev;
    	}
    	
        return m_oInstance;
    }
    
    /**
     * Registers the legacy viewer, which most dispatch methods below try before any
     * EngineListener.
     */
    public void setViewListener(EvListener.ViewerListener oListener)
    {
    	mViewerListener = oListener;
    }
    
    /**
     * Replaces the base, draw and view listeners together. A view listener that also implements
     * EngineEditListener enables the edit callbacks. Otherwise mEditListener becomes null, even if
     * an earlier call had set it.
     */
    public void setViewListener(EngineListener.EngineBaseListener oBaseListener, EngineListener.EngineDrawListener oDrawListener, EngineListener.EngineViewListener oViewListener)
    {
    	mBaseListener = oBaseListener;
    	mDrawListener = oDrawListener;
    	mViewListener = oViewListener;
    	mEditListener = (EngineListener.EngineEditListener) ((oViewListener instanceof EngineListener.EngineEditListener) ? oViewListener : null);
    }
    
    /**
     * Same as the overload above but takes the extended view listener, which
     * OnDrawGetPageThumbnail needs because it casts mViewListener to that type.
     */
    public void setViewListener(EngineListener.EngineBaseListener oBaseListener, EngineListener.EngineDrawListener oDrawListener, EngineListener.EngineViewExtListener oViewListener)
    {
    	mBaseListener = oBaseListener;
    	mDrawListener = oDrawListener;
    	mViewListener = oViewListener;
    	mEditListener = (EngineListener.EngineEditListener) ((oViewListener instanceof EngineListener.EngineEditListener) ? oViewListener : null);
    }
    
    /**
     * The sheet listener is also stored as the base listener, so print, chart thumbnail and
     * resource string callbacks go to it. A later setViewListener call replaces the base listener
     * but leaves mSheetListener, and with it every sheet callback, in place.
     */
    public void setSheetListener(EngineListener.EngineSheetListener oSheetListener, EngineListener.EngineDrawListener oDrawListener, EngineListener.EngineViewListener oViewListener )
    {
    	mSheetListener = oSheetListener;
    	mBaseListener = oSheetListener;
    	mDrawListener = oDrawListener;
    	mViewListener = oViewListener;
    	mEditListener = (EngineListener.EngineEditListener) ((oViewListener instanceof EngineListener.EngineEditListener) ? oViewListener : null);
    }
    
    /**
     * As with the sheet setter, the word listener doubles as the base listener, and a later
     * setViewListener call leaves mWordListener in place.
     */
    public void setWordListener(EngineListener.EngineWordListener oWordListener, EngineListener.EngineDrawListener oDrawListener, EngineListener.EngineViewListener oViewListener )
    {
    	mWordListener = oWordListener;
    	mBaseListener = oWordListener;
    	mDrawListener = oDrawListener;
    	mViewListener = oViewListener;
    	mEditListener = (EngineListener.EngineEditListener) ((oViewListener instanceof EngineListener.EngineEditListener) ? oViewListener : null);
    }
    
    /**
     * Only the two mobile view callbacks read this field. Both return or do nothing when it is
     * null.
     */
    public void setMobileViewListener(EngineListener.EngineMobileViewListener oListener)
    {
    	mMobileViewListener = oListener;
    }

    /**
     * Stores the three editor and PDF callbacks. Any of them may be null, and the matching
     * callbacks then skip that listener.
     */
    void SetListener(final EvListener.WordEditorListener oWordListener, final EvListener.PptEditorListener oPptListener, final EvListener.PdfViewerListener oPdfListener)
    {
    	mEvWordListener = oWordListener;
    	mEvPptListener = oPptListener;
    	mEvPdfViewerListener = oPdfListener;
    }
    
    void SetPrintListener( EvListener.PrintListener oPrintListener )
    {
    	mPrintListener = oPrintListener;
    }
    
    void SetPdfAnnotListener(EvListener.PdfAnnotListener oPdfListener)
    {
    	mEvPdfAnnotListener = oPdfListener;
    }
    
    void SetPdfWidgetListener(EvListener.PdfWidgetListener oPdfWidgetListener)
    {
    }
    
    /**
     * Clears the display, editor and engine listeners but keeps mPrintListener,
     * mEvPdfAnnotListener and mPvListener. Print, annotation-count and preview callbacks therefore
     * still reach their listeners afterwards.
     */
    public void setClearListener()
    {
    	mMobileViewListener = null;
    	mEvWordListener = null;
    	mEvPptListener = null;
    	mEvPdfViewerListener = null;
    	mEvPdfWidgetListener = null;
    	mWordListener = null;
    	mSheetListener = null;
    	mBaseListener = null;
    	mDrawListener = null;
    	mViewListener = null;
    	mEditListener = null;
		mViewerListener = null;
    }
    
    /**
     * These package-level getters return the stored listeners as they are, possibly null.
     */
    EvListener.WordEditorListener GetEvWListener()
    {
    	return mEvWordListener;
    }
    
    EvListener.PptEditorListener GetEvPListener()
    {
    	return mEvPptListener;
    }
    
    EvListener.PdfViewerListener GetEvPDFListener()
    {
    	return mEvPdfViewerListener;
    }
    
    EvListener.PrintListener GetEvPrintListener()
    {
    	return mPrintListener;
    }
    
    EvListener.PdfAnnotListener GetEvPdfAnnotListener()
    {
    	return mEvPdfAnnotListener;
    }
    
    void SetPreViewListener( EvListener.PreviewListener oListener)
    {
    	mPvListener = oListener;
    }
    
    /**
     * Private, and no method in this class calls it, like most On and Get methods below. Such
     * methods can only be reached by reflection or through JNI, which finds them by name and
     * signature, so renaming one or changing its parameters breaks that lookup. The legacy viewer
     * wins when both listeners are set; with neither, the result is null.
     */
    private Bitmap GetBitmap( int nWidth, int nHeight, boolean bFit)
    {
    	if(mViewerListener != null)
    	{
    		return mViewerListener.GetBitmap(nWidth, nHeight, false);
    	}	
    	
    	if(mDrawListener != null)
    	{
    		return mDrawListener.getBitmap(nWidth, nHeight, false);
    	}	
    	
    	return null;
    }

	/**
	 * Pulls four state structures into mInterface.EV() before forwarding, so a listener reading
	 * them during its draw sees this frame's state. nReserved is not forwarded. An nID of 65535
	 * still refreshes the state but reaches no listener.
	 */
	private void OnDrawBitmap( int nID, int nWidth, int nReserved, int nHeight, int bFit, int[] nRect )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		
		// Exactly one listener is called: the legacy viewer if set, otherwise the draw listener.
		if(mViewerListener != null && nID != 65535)
		{
			mViewerListener.OnDrawBitmap(nID, nWidth, nHeight, bFit, nRect );
		}
		else if(mDrawListener != null && nID != 65535) 
		{
			mDrawListener.onDrawBitmap(nID, nWidth, nHeight, bFit, nRect );
			
		}
	}

	
	/**
	 * Only the mobile view listener can supply this bitmap; without it the engine gets null.
	 */
	private Bitmap GetBitmapForMobileViewMode(final int nAreaTableID,final int nTextTableID)
    {
    	if(mMobileViewListener != null)
    	{
    		return mMobileViewListener.getBitmapForMobileViewMode(nAreaTableID, nTextTableID);
    	}
    	
    	return null;
    }
    
	private void OnDrawBitmapForMobileViewMode()
	{
    	if(mMobileViewListener != null)
    	{
    		mMobileViewListener.OnDrawBitmapForMobileViewMode();
    	}
	}
	
	/**
	 * The SPL draw interface is optional. When the draw listener lacks it, the bitmap requests in
	 * this group return null and the release calls do nothing. The last argument picks the
	 * variant: 0 here, 1 in GetExtHHBitmap and 2 in GetExtVHBitmap.
	 */
	private Bitmap GetExtBitmap( int nWidth, int nHeight)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getExtBitmap(nWidth, nHeight,0);
    	}
    	
    	return null;
	}
	
	private Bitmap GetExtHHBitmap( int nWidth, int nHeight)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getExtBitmap(nWidth, nHeight,1);
    	}
    	
    	return null;
	}
	
	private Bitmap GetExtVHBitmap( int nWidth, int nHeight)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
		{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getExtBitmap(nWidth, nHeight,2);
		}
		return null;
	}
	
	/**
	 * Block bitmap requests pass their variant as the first argument: 0 here, the caller's bFit in
	 * GetBlockBitmap, and 2 in GetNBlockBitmap. The order of width and height is swapped relative
	 * to the ext requests.
	 */
	private Bitmap GetPBlockBitmap( int nWidth, int nHeight)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getBlockBitmap(0, nWidth, nHeight);
    	}
    	
    	return null;
	}
	
	private Bitmap GetBlockBitmap( int nWidth, int nHeight, int bFit)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getBlockBitmap(bFit, nWidth, nHeight);
    	}
    	
    	return null;
	}
	
	private Bitmap GetNBlockBitmap( int nWidth, int nHeight)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).getBlockBitmap(2, nWidth, nHeight);
    	}
  
    	
    	return null;
	}
	
	private void ReleaseScreenBitBlock()
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			((EngineListener.EngineSPLDrawListener) mDrawListener).releaseScreenBitBlock();
    	}
    	
    	
	}
	
	private void ReleaseExtBitmap()
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			((EngineListener.EngineSPLDrawListener) mDrawListener).releaseExtBitmap();
    	}
	}
	
	/**
	 * Packs thirteen flat ints into two touch points and two windows, each Rect built as left,
	 * top, right, bottom. Returns false when the draw listener lacks the SPL interface, and
	 * otherwise whatever updateBlockBitmap reports.
	 */
	private boolean UpdateOffsetScreenBitBlock(int isPReverse, int nPViewX, int nPViewY, int nHLeft, int nHTop, int nHRight, int nHBottom, int nHViewX, int nHViewY, int nVLeft, int nVTop, int nVRight, int nVBottom)
	{
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			Point oPViewTouch = new Point(nPViewX, nPViewY);
			Point oHViewTouch = new Point(nHViewX, nHViewY);
			Rect oHWindow = new Rect(nHLeft, nHTop, nHRight, nHBottom);
			Rect oVWindow = new Rect(nVLeft, nVTop, nVRight, nVBottom);
					
			return ((EngineListener.EngineSPLDrawListener) mDrawListener).updateBlockBitmap(isPReverse, oPViewTouch, oHViewTouch, oHWindow, oVWindow);
    	}
		return false;
	}
    
	/**
	 * Makes the same four-structure refresh as OnDrawBitmap, then forwards only to an SPL draw
	 * listener. With any other draw listener, the state is refreshed and nothing is drawn.
	 */
	private void OnDrawBlockBitmap(int type )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		
		if(mDrawListener != null && mDrawListener instanceof EngineListener.EngineSPLDrawListener)
    	{
			((EngineListener.EngineSPLDrawListener) mDrawListener).onDrawBlockBitmap(type);
    	}
    	
    	
	}
	
	/**
	 * Refreshes only the caret info. mDrawListener is cast without a type check, so it must be an
	 * EngineSPLDrawListener whenever this runs. Both arrays need at least four entries:
	 * screenValue becomes the rectangle passed as the window and windowValue the one passed as the
	 * screen.
	 */
	private void OnDrawRectBitmap(int nID, int[] screenValue, int[] windowValue){
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		Rect  oWindow = new Rect(screenValue[0], screenValue[1], screenValue[2], screenValue[3]);
		Rect oScreen = new Rect(windowValue[0],windowValue[1],windowValue[2],windowValue[3]);
								
		((EngineListener.EngineSPLDrawListener) mDrawListener).onDrawRectBitmap(nID, true, oWindow, oScreen);
	}
	
	/**
	 * Refreshes config and caret but not screen or scroll. The same unchecked cast and four-entry
	 * rule apply. The trailing 0 here, and 1 and 2 in the next two methods, match the variants of
	 * GetExtBitmap, GetExtHHBitmap and GetExtVHBitmap.
	 */
	private void OnDrawExtBitmap( int type, int[] screenValue, int[] windowValue )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		Rect  oWindow = new Rect(screenValue[0], screenValue[1], screenValue[2], screenValue[3]);
		Rect oScreen = new Rect(windowValue[0],windowValue[1],windowValue[2],windowValue[3]);
									
		((EngineListener.EngineSPLDrawListener) mDrawListener).onDrawExtBitmap(type, true, oWindow, oScreen, 0);
	}
	
	private void OnDrawExtHHBitmap( int type, int[] screenValue, int[] windowValue )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		Rect  oWindow = new Rect(screenValue[0], screenValue[1], screenValue[2], screenValue[3]);
		Rect oScreen = new Rect(windowValue[0],windowValue[1],windowValue[2],windowValue[3]);
									
		((EngineListener.EngineSPLDrawListener) mDrawListener).onDrawExtBitmap(type, true, oWindow, oScreen, 1);
	}
	
	private void OnDrawExtVHBitmap( int type, int[] screenValue, int[] windowValue )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetCaretInfo(mInterface.EV().getCaretInfoEvent());
		Rect  oWindow = new Rect(screenValue[0], screenValue[1], screenValue[2], screenValue[3]);
		Rect oScreen = new Rect(windowValue[0],windowValue[1],windowValue[2],windowValue[3]);
									
		((EngineListener.EngineSPLDrawListener) mDrawListener).onDrawExtBitmap(type, true, oWindow, oScreen, 2);
	}

	/**
	 * Print progress callbacks reach only the base listener, which setSheetListener and
	 * setWordListener also fill.
	 */
	private void OnPrintMode( String sMessage )
	{
		if(mBaseListener != null)
		{
			mBaseListener.onPrintMode( sMessage);
		}
	}
	private void OnPrintedCount( int nCount)
	{
		if(mBaseListener != null)
		{
			mBaseListener.onPrintedCount(nCount);
		}
		
	}
	
	/**
	 * Null when no base listener is set.
	 */
	private Bitmap GetChartThumbnailBitmap( int nWidth, int nHeight, int nID)
	{
		if(mBaseListener != null)
    	{
			return mBaseListener.getChartThumbnailBitmap(  nWidth, nHeight, nID);
    	}
    	
    	return null;
	}
	
	/**
	 * Returns an empty string, not null, when no base listener is set.
	 */
	private String OnGetResStringID(int nResID)
	{
		if(mBaseListener != null)
    	{
			return mBaseListener.onGetResId( nResID);
    	}
		
		return "";
	}
	
	/**
	 * This and the following lifecycle callbacks notify exactly one listener: the legacy viewer if
	 * set, otherwise the view listener, otherwise nobody.
	 */
	private void OnLoadFail( int nMode )
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnLoadFail(nMode);
		}
		else if(mViewListener != null)
		{
			mViewListener.onLoadFail(nMode);
		}
	}

	private void OnCloseDoc()
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnCloseDoc();
		}
		else if(mViewListener != null)
		{
			mViewListener.onCloseDoc();
		}
	}

	private void OnTerminate()
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnTerminate();
		}
		else if(mViewListener != null)
		{
			mViewListener.onTerminate();
		}
	}

	private void OnSearchMode(int type, int nFindStringID, int nCurrPage, int nTopPage)
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnSearchMode(type, nFindStringID, nCurrPage, nTopPage);
		}
		else if(mViewListener != null)
		{
			mViewListener.onSearchMode(type, nFindStringID, nCurrPage, nTopPage);
		}
	}
	
	private void OnCoreNotify( int nNotifyInfo )
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnCoreNotify(nNotifyInfo);
		}
		else if(mViewListener != null)
		{
			mViewListener.onCoreNotify(nNotifyInfo);
		}
	}
	
	/**
	 * The point holder comes from mInterface.EV() and is loaded through setValue before being
	 * passed on. A listener that keeps a reference receives the same holder object again on the
	 * next call.
	 */
	private void OnObjectPoints(int[] pSDK_OBJECT_POINTS)
	{
		if(mViewerListener != null)
		{
			EV.EDITOR_OBJECT_POINTARRAY oPoints = mInterface.EV().getEditorObjectPointArray();
			oPoints.setValue(pSDK_OBJECT_POINTS);
			mViewerListener.OnObjectPoints(oPoints);
		}
		else if(mViewListener != null)
		{
			EV.EDITOR_OBJECT_POINTARRAY oPoints = mInterface.EV().getEditorObjectPointArray();
			oPoints.setValue(pSDK_OBJECT_POINTS);
			mViewListener.onObjectPoints(oPoints);
		}
	}
	

	private void OnTotalLoadComplete()
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnTotalLoadComplete();
		}
		else if(mViewListener != null)
		{
			mViewListener.onTotalLoadComplete();
		}
	}
	
	/**
	 * The config structure is refreshed before either listener runs, so load-complete handlers
	 * read the configuration reached after loading.
	 */
	private void OnLoadComplete( int nCode )
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		
		if(mViewerListener != null)
		{
			mViewerListener.OnLoadComplete(nCode);
		}
		else if(mViewListener != null)
		{
			mViewListener.onLoadComplete(nCode);
		}
	}
	
	/**
	 * Config is refreshed first here as well, so page handlers see the values for the new page.
	 */
	private void OnPageMove(int nCurrPage, int nTotalPage, int nMode)
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		
		if(mViewerListener != null)
		{
			mViewerListener.OnPageMove(nCurrPage, nTotalPage, nMode);
		}
		else if(mViewListener != null)
		{
			mViewListener.onPageMove(nCurrPage, nTotalPage, nMode);
		}
	}
	
	/**
	 * Starts from oEdit.nDataType, uses 1 when HTML text is present and 2 when an image path is
	 * present, and in the image case sends the path in the HTML argument. Example: an edit
	 * carrying both HTML and an image path reports type 2 with the image path, and the HTML text
	 * is not forwarded. Listeners are tried in the order viewer, PDF viewer, view, and only the
	 * first one set is called.
	 */
	private void OnEditCopyCut( EV.EDIT oEdit )
	{
		short nPrimaryKey = oEdit.nPrimaryKey;
		short nDataType = oEdit.nDataType;
		short nResultType = oEdit.nResultType;
		String sText = oEdit.pText;
		String sHTML = oEdit.pHTML;
		String sImagePath = oEdit.pImagePath;
		if(sHTML != null && !sHTML.isEmpty()) nDataType = 1;
		if(sImagePath != null && !sImagePath.isEmpty())
		{
			nDataType = 2;
			sHTML = sImagePath;
		}
		
		int nRetMode = oEdit.nRetMode;
				
		if(mViewerListener != null)
		{
			mViewerListener.OnEditCopyCut(nPrimaryKey, nDataType, nResultType, sText, sHTML, nRetMode);
		}
		else if(mEvPdfViewerListener != null)
		{
			mEvPdfViewerListener.onEditCopyCut(nPrimaryKey, nDataType, nResultType, sText, sHTML, nRetMode);
		}
		else if(mViewListener != null)
		{
			mViewListener.onEditCopyCut(nPrimaryKey, nDataType, nResultType, sText, sHTML, nRetMode);
		}
	}
	
	/**
	 * Without a legacy viewer, mViewListener is cast to EngineViewExtListener unchecked, so it
	 * must have been registered as that type.
	 */
	private void OnDrawGetPageThumbnail( int nPageNum)
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnDrawGetPageThumbnail( nPageNum);
		}
		else if(mViewListener != null)
		{
			((EngineListener.EngineViewExtListener)mViewListener).onDrawGetPageThumbnail( nPageNum);
		}
	}
	
	/**
	 * Config is refreshed even when no edit listener exists; only edit-capable view listeners
	 * receive the notice.
	 */
	private void OnNewDoc(int nMode)
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		
		if(mEditListener != null)
		{
			mEditListener.onNewDoc(nMode);
		}
	}
	
	/**
	 * This and the next two callbacks reach only an edit-capable view listener.
	 */
	private void OnUndoOrRedo( boolean bUndo, int nTypePara1, int nTypePara2, int nTypeData )
	{
		if(mEditListener != null)
		{
			mEditListener.onUndoOrRedo( bUndo, nTypePara1, nTypePara2, nTypeData );
		}
	}
	
	private void OnInsertFreeformShapes()
	{
		if(mEditListener != null)
		{
			mEditListener.onInsertFreeformShapes();
		}
	}
	private void OnOLEFormatInfo( int nType, String sFile )
	{
		if(mEditListener != null)
		{
			mEditListener.OnOLEFormatInfo(nType,sFile);
		}
	}
	

	/**
	 * Sheet callbacks from here on return null, or do nothing, when no sheet listener is set. In
	 * this class only setSheetListener sets it, and setClearListener clears it.
	 */
	private EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList(){
		if(mSheetListener != null)
		{
			return mSheetListener.onGetTextFontList();
		}
		return null;
	}

	private void OnFlick(int nState)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onFlick(nState);
		}
	}
	private void OnSheetPartialLoad(int nSheetIndex)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetPartialLoad(nSheetIndex);
		}
	}
	private void OnSheetFunction(int sheetIndex, int nFirstCol, int nLastCol)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetFunction(sheetIndex, nFirstCol, nLastCol);
		}
	}
	private void OnSheetEdit(int sheetType, int sheetOption)
	{
		if(mSheetListener != null) 
		{
			mSheetListener.onSheetEdit(sheetType, sheetOption);
		}
	}
	private void OnSheetProtection(int sheetIndex)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetProtection(sheetIndex);
		}
	}
	private void OnSheetSort(int sheetIndex)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetSort(sheetIndex);
		}
	}
	
	private void OnSheetFocus()
    {
      if(mSheetListener != null)
        {
            mSheetListener.onSheetFocus();
        }
     }
	
	private void OnSheetInputField(int contentType, int buttonType)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetInputField(contentType, buttonType);
		}
	}
	
	private void OnSheetChart(int chartType, int In_OutType)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetChart(chartType, In_OutType);
		}
	}
	
	private void OnSetNameBoxText(String cellText)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetNameBoxText(cellText);
		}
	}
	
	private void OnSheetMemoNavigate(int contentType)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetMemoNavigate(contentType);
		}
	}
	
	/**
	 * The formula, date and time format getters below return the sheet listener's string, or null
	 * without one.
	 */
	private String OnGetFormulaFieldText()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.onGetFormulaFieldText();
		}
		
		return null;
	}

	private String OnGetShortDateFormatString()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.OnGetShortDateFormatString();
		}

		return null;
	}

	private String OnGetLongDateFormatString()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.OnGetLongDateFormatString();
		}

		return null;
	}

	private String OnGetTimeFormatString()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.OnGetTimeFormatString();
		}

		return null;
	}
	
	/**
	 * isControlKey is not forwarded; the listener receives only the text.
	 */
	private void OnSetFormulaFieldText(String cellText, boolean isControlKey)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetFormulaFieldText(cellText);
		}
	}
	
	private void OnSetRangeInputFieldText(String range)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetRangeInputFieldText(range);
		}
	}

	
	
	/**
	 * Null without a sheet listener; otherwise the listener's array is returned as it is.
	 */
	private int[] OnGetFormulaFieldSelection()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.onGetFormulaFieldSelection();
		}
		
		return null;
	}
	
	private void OnSetFormulaFieldSelection( int nFinalIndex, int nBeginIndex)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetFormulaFieldSelection( nFinalIndex, nBeginIndex);
		}
		
	}
	
	private void OnSetFormulaSelectionEnabled( int nState)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetFormulaSelectionEnabled( nState);
		}
		
	}
	
	/**
	 * Same null rule as the formula selection getter.
	 */
	private int[] OnGetSheetScrollIInfo()
	{
		if(mSheetListener != null)
		{
			return mSheetListener.onGetSheetScrollIInfo();
		}
		
		return null;
	}

	/**
	 * The five values are forwarded unchanged in the same order.
	 */
	private void OnSetSheetScrollIInfo(int fx, int fy, int cx, int cy, int Range)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSetSheetScrollIInfo(fx, fy, cx, cy, Range);
		}
	}
	
	private void OnSheetAutoFilterContext(int[] aHandleIDInfo, int[] aFocusIndexInfo, int[] aTypeInfo, int[] aDirInfo)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetAutoFilterContext(aHandleIDInfo, aFocusIndexInfo, aTypeInfo, aDirInfo);
		}
	}
	
	private void OnSheetAutoFilterStatusChanged(int iState)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetAutoFilterStatusChanged(iState);
		}
	}
	
	/**
	 * The parallel title, fixed and checked arrays go on together with nCount and the cell
	 * position array, unchanged.
	 */
	private void OnSheetAutoFilterMenu(int nHandleID, int nFocusIndex, String[] aItemTitle, boolean[] aIsFixedInfo, boolean[] aIsCheckedInfo, int nCount, int[] aCellPosition)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetAutoFilterMenu(nHandleID, nFocusIndex, aItemTitle, aIsFixedInfo, aIsCheckedInfo, nCount, aCellPosition);
		}
	}
	
	private void OnSheetPivotTableInDocument(boolean bFirstPivotTable,boolean bLastPivotTable)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetPivotTableInDocument(bFirstPivotTable, bLastPivotTable);
		}
	}
	
	private void OnSheetFormulaRangeRect(int count, int[] formulaRects, int[] formulaTypes)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetFormulaRangeRect(count, formulaRects, formulaTypes);
		}
	}
	
	private void OnSheetEditBlock()
	{		
		if(mSheetListener != null)
		{
			mSheetListener.onSheetEditBlock();
		}
	}
	
	private void OnSheetDynamicLoading(int nSheetIndex)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetDynamicLoading(nSheetIndex);
		}
	}
	
	private void OnSheetCircularReferenceWarning()
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetCircularReferenceWarning();
		}
	}
	
	private void OnSheetAutoFilterStartStateCallBack(int state)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetAutoFilterStartStateCallBack(state);
		}
	}
	
	private void OnSheetSetHyperLinkResult(int hyperlinkResult)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetSetHyperLinkResult(hyperlinkResult);
		}
	}
	
	private void OnSheetGoToCell(int goToCell)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetGoToCell(goToCell);
		}
	}
	
	private void OnSheetInsertTable(int insertTable)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetInsertTable(insertTable);
		}
	}
	
	private void OnSheetResizeTable(int resizeTable)
	{
		if(mSheetListener != null)
		{
			mSheetListener.onSheetResizeTable(resizeTable);
		}
	}
	
	/**
	 * The time and date formatters return null without a sheet listener, so the engine receives no
	 * text in that case.
	 */
	private String OnGetSystemTime(int nHour, int nMinute, double dSecond)
	{
		if(mSheetListener != null)
		{
			return mSheetListener.onGetSystemTime(nHour, nMinute, dSecond);
		}
		return null;
	}
	
	private String OnGetSystemDate(int nYear ,int nMonth, int nDay)
	{
		if(mSheetListener != null)
		{
			return mSheetListener.onGetSystemDate(nYear, nMonth, nDay);
		}
		return null;
	}
	
    private void OnSetDataRange(String sDataRange)
    {
        if (mSheetListener != null)
        {
            mSheetListener.onSetDataRange(sDataRange);
        }
    }

    /**
     * Unlike the lifecycle callbacks, both the legacy viewer and the sheet listener are notified
     * when both are set.
     */
    private void OnSheetNextCommentSearchFinish() {
	if (mViewerListener != null) {
		mViewerListener.OnSheetNextCommentSearchFinish();
	}

	if (mSheetListener != null) {
		mSheetListener.onSheetNextCommentSearchFinish();
	}
    }	
	
    /**
     * Both listeners are notified, as in the next-comment case.
     */
    private void OnSheetPrevCommentSearchFinish()
    {
        if(mViewerListener != null)
        {
            mViewerListener.OnSheetPrevCommentSearchFinish();
        }

        if (mSheetListener != null)
        {
            mSheetListener.onSheetPrevCommentSearchFinish();
        }
    }
	
    private void OnSheetFilterCommandResult(int nFilterID)
    {
    	if (mSheetListener != null)
        {
            mSheetListener.onSheetFilterCommandResult(nFilterID);
        }    	
    }
    
    private void OnSheetInsertDeleteCellResult(int result)
    {
    	if (mSheetListener != null)
        {
            mSheetListener.OnSheetInsertDeleteCellResult(result);
        }    	
    }
    
    private void OnSheetPivotFilterMenu(int nHandleID,String sFieldName,int nFocusIndex, String[] aItemTitle, boolean[] aIsFixedInfo, boolean[] aIsCheckedInfo, int nCount, int[] aCellPosition)
    {
    	if (mSheetListener != null)
        {
    		mSheetListener.OnSheetPivotFilterMenu(nHandleID,sFieldName,nFocusIndex, aItemTitle, aIsFixedInfo, aIsCheckedInfo, nCount, aCellPosition);
        }    
    }

    /**
     * Unpacks the info object into the separate arguments of both listener methods, and notifies
     * both when both are set.
     */
    private void OnSheetAutoFilterMenuEx(EV.SHEET_AUTOFILTER_MENU_INFO oInfo)
    {
    	if (mViewerListener != null)
    	{
    		mViewerListener.OnSheetAutoFilterMenuEx(oInfo.nHandleId, oInfo.nFocusIndex, oInfo.aItemTitle, oInfo.aIsFixedInfo, oInfo.aIsCheckedInfo, oInfo.nItemCount, oInfo.aCellPositionInfo);
    	}
    	if (mSheetListener != null)
    	{
    		mSheetListener.onSheetAutoFilterMenu(oInfo.nHandleId, oInfo.nFocusIndex, oInfo.aItemTitle, oInfo.aIsFixedInfo, oInfo.aIsCheckedInfo, oInfo.nItemCount, oInfo.aCellPositionInfo);
    	}
    }

    private void OnSheetDataRangeInputRect(int count, int[] rangeRects, int[] rangeTypes)
    {
    	if (mSheetListener != null)
    	{
    		mSheetListener.onSheetDateRangeInputRect(count, rangeRects, rangeTypes);
    	}
    }

    /**
     * Notifies both the word listener and the PPT editor listener when both are set.
     */
    private void OnSpellCheck(String sWord, int nPage, int nX, int nY, int nStartX, int nStartY, int nEndX, int nEndY, int nOption)
    {
    	if (mWordListener != null)
    	{
    		mWordListener.OnSpellCheck(sWord, nPage, nX, nY, nStartX, nStartY, nEndX, nEndY, nOption);
    	}
    	if (mEvPptListener != null)
    	{
    		mEvPptListener.OnSpellCheck(sWord, nPage, nX, nY, nStartX, nStartY, nEndX, nEndY, nOption);
    	}
    }

    /**
     * Reaches only an edit-capable view listener.
     */
    private void OnPptInsertchart(int nType){
		if(mEditListener != null)
		{
			mEditListener.onPptInsertChart(nType);
		}
	}
    /**
     * Returns the internal array itself, not a copy, or null when the font scan could not list
     * /system/fonts.
     */
    String[] GetFontFileList() { return mSystemFontFilePaths != null ? mSystemFontFilePaths : null; }
    /**
     * The default font name and size are fixed values.
     */
    String GetDefaultFontName(){return "Arial";}
    
	int GetDefaultFontSize()
	{
		return 11;
	}
    
    /**
     * mInterface is notified first and without a null check, then the legacy viewer if one is set.
     */
    private void OnInitComplete( int result )
	{
		mInterface.OnInitComplete(result);
		if(mViewerListener != null)
		{
			mViewerListener.OnInitComplete(result);
		}
	}
	
	/**
	 * Same order as init: mInterface unchecked first, then the legacy viewer.
	 */
	private void OnFinalizeComplete()
	{
		mInterface.OnFinalizeComplete();
		if(mViewerListener != null)
		{
			mViewerListener.OnFinalizeComplete();
		}
	}
    
	/**
	 * Reaches only the word listener.
	 */
	private void OnTextToSpeachString(String sText )
	{
		if(mWordListener != null)
		{
			mWordListener.onTextToSpeachString(sText);
		}
	}
	
	/**
	 * Public draw entry. It makes the same four-structure refresh as OnDrawBitmap. With an edit
	 * listener present, it passes nAnnotEditable to mInterface as the editor mode before drawing.
	 * The draw listener then gets nRenderingMode in the second position, zeros for the next two,
	 * and a new zero-filled four-int array. An id of 65535 skips the draw.
	 */
	@Deprecated
	public void IDrawExtBitmap( int nBmpID, int nRenderingMode, int nAnnotEditable)
    {   
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());
        IGetCaretInfo(mInterface.EV().getCaretInfoEvent());

		if(mEditListener != null)
        { 
        	mInterface.ISetEditorMode_Editor( nAnnotEditable);
        }
		
        if( mDrawListener != null && nBmpID != 65535)
        {
        	int[] nRect = new int[4];
        	mDrawListener.onDrawBitmap( nBmpID, nRenderingMode, 0, 0, nRect);
        }
    }
	
	/**
	 * Reports the device model string from Build.MODEL.
	 */
	private String OnGetDeviceInfo()
	{
		return Build.MODEL;
	}
	
	/**
	 * Begins a read transfer through the ISecureFile from B2BConfig, which is looked up again on
	 * every call in this group. Returns its result, or 0 when none is configured. CloseBufferFile
	 * with bRead true ends the READ transfer started here.
	 */
	public int OpenBufferFile(String sFilePath)
	{
		ISecureFile oSecureFile = B2BConfig.getISecureFile();
		int nFuncRet = 0;
		if(oSecureFile != null)
		{
			nFuncRet = oSecureFile.prepareFileTransfer(ISecureFile.IFT_MODE.READ, sFilePath);
		}
		return nFuncRet;
	}
	
	/**
	 * Returns the bytes from the ISecureFile, or null when none is configured.
	 */
	public byte[] ReadBufferFile( String sFilePath )
	{
		ISecureFile oSecureFile = B2BConfig.getISecureFile();
		byte [] bytes = null;
		if(oSecureFile != null)
		{
			bytes=oSecureFile.readFileData(sFilePath);
		}
		return bytes;
	}
	
	/**
	 * Begins a SAVE transfer for the path. CloseBufferFile with bRead false ends it. Nothing
	 * happens without an ISecureFile.
	 */
	public void CreateBufferFile(String sFilePath, int nType, boolean isRenamed)
	{
		ISecureFile oSecureFile = B2BConfig.getISecureFile();
		
		if(oSecureFile != null)
		{
			oSecureFile.prepareFileTransfer(ISecureFile.IFT_MODE.SAVE, sFilePath);
		}
	}

	/**
	 * The count returned is byteData.length in every case, including when no ISecureFile is
	 * configured and nothing is saved.
	 */
	public int WriteBufferFile(String sFilePath, byte[] byteData, boolean isRenamed)
	{
		ISecureFile oSecureFile = B2BConfig.getISecureFile();
		
		if(oSecureFile != null)
		{
			oSecureFile.saveFileData(sFilePath, byteData, isRenamed);
		}
		return byteData.length;
	}
	
	/**
	 * bRead picks the transfer mode to end: READ for a file opened by OpenBufferFile, SAVE for one
	 * created by CreateBufferFile.
	 */
	public void CloseBufferFile(String sFilePath, boolean bRead)
	{
        ISecureFile oSecureFile = B2BConfig.getISecureFile();
		
		if(oSecureFile != null)
		{
			if(bRead)
			{
				oSecureFile.endFileTransfer(ISecureFile.IFT_MODE.READ, sFilePath);
			} else {
				oSecureFile.endFileTransfer(ISecureFile.IFT_MODE.SAVE, sFilePath);			
			}
		}
	}
		
    /**
     * Returns a fixed placeholder when no license key is set, otherwise the encrypted key. The log
     * shows only asterisks or null, never the key itself.
     */
    private String OnGetLicense()
    {
        String key = null;
        if(OfficeLicenseManager.getInstance().getLicenseKey() == null)
                key = "dummy";
        else
                key = OfficeLicenseManager.getInstance().getEncryptedLicenseKey();

        Debug.log("[OnGetLicense()] ret : " + (key != null ? "****" : null));
        return key;
    }
	
	/**
	 * Returns the raw license key, or an empty string when none is set. Like OnGetLicense, it logs
	 * only a mask.
	 */
	private String OnGetCID()
    {

        String customerID = OfficeLicenseManager.getInstance().getLicenseKey();
        Debug.log("[OnGetCID()] ret : " + (customerID != null ? "****" : null));

        if (customerID == null)
        	return "";

        return customerID;
    }
	
    /**
     * Returns a fixed product name string.
     */
    private String OnGetProductName()
    {
    	return "Sample Office Reader";
    }

	/**
	 * Both timer callbacks check mInterface first, so they do nothing on an instance created only
	 * through the preview getInstance.
	 */
	private void OnTimerStart()
	{
		if(mInterface != null) mInterface.OnTimerStart();
	}
	
	private void OnTimerStop()
	{
		if(mInterface != null) mInterface.OnTimerStop();
	}
	
	/**
	 * ByteBuffer.array() needs an array-backed, writable buffer; a direct or read-only buffer
	 * throws. A null buffer reaches the listeners as a null array. Listeners are tried in the
	 * order viewer, view, print; the view listener receives only the document type.
	 */
	private void OnSaveDoc(int nDocType, ByteBuffer oBuffer, String sFilePath)
	{
		byte[] btBuffer = null;
		if(oBuffer != null) btBuffer = oBuffer.array();
		
		if(mViewerListener != null)
		{
			mViewerListener.OnSaveDoc(nDocType, btBuffer, sFilePath);
		}
		else if(mViewListener != null)
		{
			mViewListener.onSaveDoc(nDocType);
		}		
		else if(mPrintListener != null)
		{
			mPrintListener.OnSaveDoc(nDocType , btBuffer, sFilePath);
		}
	}
	
	/**
	 * The PPT bitmap getters below return null when no PPT editor listener is set.
	 */
	private Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int nIndex, int nPage, boolean bFit, String sFilePath)
	{
		if(mEvPptListener != null) 
		{
			return mEvPptListener.OnPptGetSlidesBitmap(nWidth, nHeight, nIndex, nPage, bFit, sFilePath);
		}
			
		return null;
	}
	
	
	private Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight )
	{
		if(mEvPptListener != null) 
		{
			return mEvPptListener.OnPptGetSlidenoteBitmap(nWidth, nHeight);
		}
		
		return null;
	}
	
	private void OnPptOnDrawSlidenote(int nIndex)
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptOnDrawSlidenote(nIndex);
		}		
	}
	
	private void OnPptSlidenoteStart()
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlidenoteStart();
		}		
	}
	
	/**
	 * The index array is not forwarded, because the listener method takes no arguments;
	 * OnPptSlideDelete does the same.
	 */
	private void OnPptSlideexInsert(int[] nIndex )
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideexInsert( );
		}		
	}
			
	private void OnPptSlideMovePrev()
	{	
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideMovePrev();
		}		
	}
	private void OnPptSlideMoveNext()
	{	
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideMoveNext();
		}		
	}

	private void OnPptSlideDelete(int[] nIndex)
	{	
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideDelete();
		}		
	}
	
	private Bitmap OnPptSlideShowGetBitmap(int nWidth, int nHeight )
	{
		if(mEvPptListener != null) 
		{
			return mEvPptListener.OnPptSlideShowGetBitmap(nWidth, nHeight );
		}
			
		return null;
	}
	
	
	private void OnPptSlideShowDrawBitmap()
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideShowDrawBitmap( );
		}		
	}
	
    /**
     * Notifies both the legacy viewer and the PPT editor listener when both are set.
     */
    private void OnPptSlideShowEffectEnd(int nIndex)
    {
		if(mViewerListener != null)
		{
			mViewerListener.OnPptSlideShowEffectEnd(nIndex);
		}
		
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideShowEffectEnd(nIndex);
		}
	}
    private void OnPptSlideAnimationPreview()
    {
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptSlideAnimationPreview();
		}
    }
    
	private void OnPptDrawSlidesBitmap(int nWidth, int nHeight)
	{	
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptDrawSlidesBitmap(nWidth, nHeight);
		}
	}
	
	private void OnSpuitColor(int nID, long nColor)
	{
        if (mEvPptListener != null)
        {
            mEvPptListener.OnSpuitColor(nID, nColor);
        }
    }
	
	
	private Bitmap OnPptGetMasterLayoutBitmap(boolean bMaster, int nMasterNum, int nWidth, int nHeight,int nIndex, int nPage, boolean bFit, String sFilePath)
	{
		if(mEvPptListener != null) 
		{
			return mEvPptListener.OnPptGetMasterLayoutBitmap(bMaster, nMasterNum, nWidth, nHeight,nIndex, nPage, bFit, sFilePath);
		}
			
		return null;
	}
	
	private void OnPptDrawMasterLayoutBitmap(int nElementType, int nSubType)
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPptDrawMasterLayoutBitmap(nElementType, nSubType);
		}		
	}
	
	private void OnPPTMasterFuncEvent(int nFuncType, boolean isTrue)
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPPTMasterFuncEvent(nFuncType, isTrue);
		}		
	}	
	
	
	
	native int IGetInfraPenDrawMode();

	native void ISetInfraPenDrawMode( int nMode );
	
	
	native void IInfraPenAllErase( int nMode, boolean bEraseAll );

	native void ISetFormCopyPaste( int nValue );
	
	native int IsWebMode();
	
	native void ISetWebMode();

	native int IIsEnableScreenCapture();
	
	native int IIsItalicAttr();
	
	native int IIsLastSlideShow( boolean bDocModify );
	private void OnGetThumbnailPreview(){}
    
	private Bitmap OnGetThumbnailPreviewBitmap( int nWidth, int nHeight, int nIndex, int nPage )
	{
		return null;
	}
	

	native void IInitialize( int w, int h, int backBpp, int viewMode, int si, int ss, int bi, int bs );

	native int IsPenDrawFrameShow();

	private void OnCollaborationControlStatus( final int nKey ) {}
	
	native void IGetInvalidRect( EV.INVALID_DRAW_INFO oInvalid );
	
	private void OnPaperLayoutMode() {if(mWordListener != null) mWordListener.onPaperLayoutMode();}
	
	private void OnRefNote( final int nType ) {if(mWordListener != null) mWordListener.onRefNote( nType );}
	
	native void IGetRulerbarImage( int nWidth, int nHeight );
	
	native void IGetRulerbarPgInfo( EV.RULERBAR_PAGE_INFO oInfo );
	
	@Deprecated
	native int IGetRulerFlag();

	private Bitmap OnGetRulerbarBitmap( int nWidth, int nHeight ) 
	{
		if(mWordListener != null) return mWordListener.onGetRulerbarBitmap(  nWidth, nHeight );
		return null;
	}
	
	private void OnTrackReviewModeInfo( final int nMode )
	{
		if(mWordListener != null) mWordListener.onTrackReviewModeInfo( nMode );
	}
	
	/**
	 * Routes by nMode. The legacy viewer gets only mode 1, together with the mode value itself.
	 * The PDF viewer gets mode 0 as previous, 1 as current, and 2 as next followed by
	 * OnReceiveAnnot. Any other mode reaches nobody. Only the current-annotation calls carry
	 * nVSection, and fAlpha is passed to none of them.
	 */
	private void OnSetAnnotation(int nMode, int nPage, int nId, int nFit, int nVPage, int nVSection, float fSpace, float nScrollX, float nFlag, float fScroll, String sTime, int nAuth, int nPRes, float fMemo, int nIconStyle, float fAlpha)
	{
		if(mViewerListener != null)
		{
			if(nMode == 1)
				mViewerListener.OnSetCurrAnnot(nMode, nPage, nId, nFit, nVPage, nVSection, fSpace, nScrollX, nFlag, fScroll, sTime, nAuth, nPRes, fMemo, nIconStyle);
		}
		
		if(mEvPdfViewerListener == null) return;
		if(nMode == 0)
			mEvPdfViewerListener.OnSetPrevAnnot(nPage, nId, nFit, nVPage, fSpace, nScrollX, nFlag, fScroll, sTime, nAuth, nPRes, fMemo, nIconStyle);
		else if(nMode == 1)
			mEvPdfViewerListener.OnSetCurrAnnot(nPage, nId, nFit, nVPage, nVSection, fSpace, nScrollX, nFlag, fScroll, sTime, nAuth, nPRes, fMemo, nIconStyle);
		else if(nMode == 2)
		{
			mEvPdfViewerListener.OnSetNextAnnot( nPage, nId, nFit, nVPage, fSpace, nScrollX, nFlag, fScroll, sTime, nAuth, nPRes, fMemo, nIconStyle);
			mEvPdfViewerListener.OnReceiveAnnot();
		}
	}
	
	native void IRemovePDFAnnotations( int[] nIDs, int nPublishedFlag );
	
	private void OnPDFSingleTap( int nX, int nY)
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnSingleTap(nX, nY);
	}
	
	private void OnPDFSelectAnnots(int nPageNum, int nIndex, int nX, int nY, boolean bValue1, float fValue2, boolean bValue3, int nValue4, boolean bSingleSelection, int nValue5, boolean bList, float fValue6)
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnSelectAnnots(nPageNum, nIndex, nX, nY, bValue1, fValue2, bValue3, nValue4, bSingleSelection, nValue5, bList, fValue6);
	}
	
	private void OnPDFIdleStatus() { if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnPDFIdleStatus(); }
	
	/**
	 * Answers the pen-complete callback by calling ICreatePDFPendraw, which goes back into native
	 * code before the callback returns.
	 */
	private void OnPDFPenComplete() { ICreatePDFPendraw(); }
	
	/**
	 * Mode 1 goes to the previous-annotation handler and mode 2 to the next. Any other mode, or a
	 * missing PDF viewer listener, drops the update.
	 */
	private void OnUpdateAnnotation( int nMode, int nX, int nY, int nScreenPage, int nPage, String sTitle, float fAlpha, float fNoteSize, float fStartSize, float fEndSize, int nView, int nVPage, int nVSection)
	{
		if(mEvPdfViewerListener != null)
		{
			if(nMode == 1)
				mEvPdfViewerListener.OnReceivePrevAnnot( nX, nY, nScreenPage, nPage, sTitle, fAlpha, fNoteSize, fStartSize, fEndSize, nView, nVPage, nVSection);
			else if(nMode == 2)
				mEvPdfViewerListener.OnReceiveNextAnnot( nX, nY, nScreenPage, nPage, sTitle, fAlpha, fNoteSize, fStartSize, fEndSize, nView, nVPage, nVSection);
		}
	}
	
	private void OnPDFCreateAnnotation(int nX, int nY, int nPageNum, int nSection, int nLineCount, int nMode, String sFilePath, String sFontName, String  sDairyEntry, String  sAuthorName, int nState, int nTextAlign, int nMarkupType, int nFontStyle, float fFontSize, int nScaleType, int nTextColor, float fLineWidth, float fFormHeight, float fFormWidth, float fAlpha)
	{
		if(mEvPdfViewerListener != null)
		{
			mEvPdfViewerListener.OnPDFCreateAnnotation( nX, nY, nPageNum, nSection, nLineCount, nMode, sFilePath, sFontName, sDairyEntry, sAuthorName, nState, nTextAlign, nMarkupType, nFontStyle, fFontSize, nScaleType, nTextColor, fLineWidth, fFormHeight, fFormWidth, fAlpha);
		}
	}
	
	private void OnPDFMoveAnnotation( int nID, float RectLeft, float RectRight, float RectBottom, float RectTop)
	{
		if(mEvPdfViewerListener != null )
		{
			mEvPdfViewerListener.OnPDFMoveAnnotation(nID, RectLeft, RectRight, RectBottom, RectTop);
		}
	}

	private void OnPDFRemoveAnnotation(boolean bDeleted)
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnPDFRemoveAnnotation(bDeleted);
	}

	private void OnPDFRemoveAnnotations(boolean bDeleted, int[] nIDs)
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnPDFRemoveAnnotations(bDeleted, nIDs);
	}
	
	private void OnPDFHyperLink(String sFileName, int nType, int nPaneIndex, int nScreenPage, int nY)
	{
		if(mViewerListener != null)mViewerListener.OnPDFHyperLink( sFileName, nType, nPaneIndex, nScreenPage, nY);
		if(mEvPdfViewerListener != null)mEvPdfViewerListener.OnPDFHyperLink( sFileName, nType, nPaneIndex, nScreenPage, nY);
	}
	
	/**
	 * The legacy viewer is asked first, then the annotation listener. -1 means neither is set, so
	 * callers can tell that case apart from a count of 0.
	 */
	private int OnPDFAnnotationCount( int nPageNum ) {
		if(mViewerListener != null)return mViewerListener.OnPDFAnnotationCount(nPageNum);
		if(mEvPdfAnnotListener != null) return mEvPdfAnnotListener.OnPDFAnnotationCount(nPageNum);
		return -1;
	}

	private void OnPDFCantThumbnail()
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnPDFCantThumbnail();
	}

	private void OnPDFUndoRedoResult( int nResult, int[] nIDs )
	{
		if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnPDFUndoRedoResult(nResult, nIDs);
	}

	/**
	 * Always requests output with annotations.
	 */
	private boolean OnGetPDFOutputWithAnnotation()
	{
		return true;
	}

	/**
	 * The preview bitmap comes only from the preview listener; without it the result is null.
	 */
	private Bitmap OnGetPreviewBitmap(int nWidth, int nHeight)
	{
		if(mPvListener != null) return mPvListener.OnGetPreviewBitmap(nWidth, nHeight);
		return null;
	}

	private void OnDrawPreviewBitmap()
	{
		if(mPvListener != null) mPvListener.OnDrawPreviewBitmap();
	}

	private void OnPreviewTimerStart()
	{
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStart();
	}

	private void OnPreviewTimerStop()
	{
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStop();
	}

	/**
	 * The preview timer is stopped before the preview listener hears of the exit, and each step is
	 * skipped when its target is null.
	 */
	private void OnExitPreviewMode(int nResult)
	{
		if(mInterfacePrev != null) mInterfacePrev.OnTimerStop();
		if(mPvListener != null) mPvListener.OnExitPreviewMode(nResult);
	}

	// type 0 asks for the clipboard folder
	private String OnGetString(int nType)
	{
		if(nType == 0)
		{
			// A configured custom path wins. Otherwise a hidden .clipboard folder under the
			// external storage root is returned. Any nType other than 0 gets null.
			String sClipboardPath = B2BConfig.getCustomClipboardPath();
			if(TextUtils.isEmpty(sClipboardPath))
			{
				return Environment.getExternalStorageDirectory().getPath() + "/.clipboard";
			}
			return sClipboardPath;
		}
		return null;
	}

	/**
	 * A nonzero nRecursive makes the change recursive. Any exception from Utils.changePermissons
	 * is logged and swallowed, so no failure is reported back.
	 */
	private void OnPermission(String sPath, int nPermission, int nRecursive)
	{
		File oFile = new File(sPath);
		try
		{
			Utils.changePermissons(oFile, nPermission, nRecursive != 0);
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}
	}

	@Deprecated
	private void OnEditOrViewMode( int nMode, int nParam ) {}
	private void OnFlickingEnd() {}
	
	private void OnWidgetTextAnnotationClicked( String sText, int nID ) {}
	private void OnWidgetChoiseAnnotationClicked( int nType, int nID, int nIsWrite, boolean bMultiSelect) {}
	
	@Deprecated
	private void OnWordMemoViewMode( String str, int nBeginIndex ) {}

	/**
	 * The deprecated print callbacks below reach only the legacy viewer; GetPrintBitmap returns
	 * null without one.
	 */
	@Deprecated
	private void OnProgressStart(int nPrintedCount)
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnProgressStart(nPrintedCount);
		}
	}
	
	@Deprecated
	private void OnProgress(int nPageNum, int nTotalPage)
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnProgress(nPageNum, nTotalPage);
		}
	}
	
	@Deprecated
	private Bitmap GetPrintBitmap(int nPageNum, int nMode)
	{
		if(mViewerListener != null)
		{
			return mViewerListener.GetPrintBitmap(nPageNum, nMode);
		}
		return null;
	}
	
	@Deprecated
	private void OnPrintCompleted(int nPrintedCount)
	{
		if(mViewerListener != null)
		{
			mViewerListener.OnPrintCompleted(nPrintedCount);
		}
	}	

	/**
	 * Reaches only the PPT editor listener.
	 */
	private void OnPPTSlideHideCheck( final boolean bShowing )
	{
		if(mEvPptListener != null)
		{
			mEvPptListener.OnPPTSlideHideCheck(bShowing);
		}
	}
	
	private void OnSheetInsertTableRowCol(int col){
		if (mSheetListener != null) {
			mSheetListener.OnSheetInsertTableRowCol(col);
		}
	}
	private void OnSheetDeleteTableRowCol(int col){
		if (mSheetListener != null) {
			mSheetListener.OnSheetDeleteTableRowCol(col);
		}
	}

	@Deprecated
	private Bitmap GetPageThumbnailBitmap(int nWidth, int nHeight, int nPageNo) { return null; }

	/**
	 * The legacy viewer is asked first, then the PDF viewer; the result is null when neither is
	 * set.
	 */
	private Bitmap GetThumbnailBitmap(int nPagenumber, int nWidth, int nHeight)
	{
		if(mViewerListener != null)	return mViewerListener.GetThumbnailBitmap(nPagenumber, nWidth, nHeight);
		if(mEvPdfViewerListener != null) return mEvPdfViewerListener.GetThumbnailBitmap(nPagenumber, nWidth, nHeight);
		return null;
	}
	
	/**
	 * Exactly one listener is called, with the legacy viewer preferred.
	 */
	private void OnDrawThumbnailBitmap( int nPageNum )
	{
		if(mViewerListener != null)	mViewerListener.OnDrawThumbnailBitmap(nPageNum);
		else if(mEvPdfViewerListener != null) mEvPdfViewerListener.OnDrawThumbnailBitmap(nPageNum);
	}

	private Bitmap GetPreviewStyleBitmap(int nID, int nStyle, int nIndex) { return null; }
	
	@Deprecated
	private void OnDrawGetPreviewStyle(int nWidth, int nHeight, String nName) {}
	
	private void OnSheetTableTotalsRow(int type) {
		if (mSheetListener != null) {
			mSheetListener.OnSheetTableTotalsRow(type);
		}
	}
	
	private void OnSheetTableTotalsRowMenu( int [] nValue,  int   nSize)
	{
		if (mSheetListener != null) {
			mSheetListener.OnSheetTableTotalsRowMenu(nValue,nSize);
		}
	}
	
	@Deprecated
	private void OnDrawGetChartThumbnail( int nValue) {}
	
	@Deprecated
	private void OnSetSparkGroupEnable(boolean bEnable, boolean bGroupEnable) {}
	
	/**
	 * Fixed answers: content info 0, while crop marks and CR marks both report true.
	 */
	private int GetShowDocumentContentInfo() 
	{ 
		return 0;
	}

	private boolean GetShowDocumentContentInfoCropMarks() 
	{  
		return true;
	}

	private boolean GetShowDocumentContentInfoCRMarks() 
	{
		return true;
	}
	
	private void OnPPTSlideVideoInfo(int nPageNumber, int nObjID, int nObjCount, int nObjType, String pFilePath, int nColor)
	{
		
	}
	private void OnPptSlideVideoThumbnail(int nVideoIndex, int nVideoCount)
	{
		
	}
	
	private Bitmap OnPptSlideGetVideoThumbnailBitmap(int nWidth, int nHeight)
	{
			
		return null;
	}
	
	private int OnEventMacroRunEvent(int nMacro, String pDirectory) {return 0;}
	
	private void OnChangeScreenEnd() {}
	
	@Deprecated
	private void OnBFinalDrawBitmap(int nSlideNum) {}

	@Deprecated
	private void OnBookMarkEditorMode() {}

	private void OnChartModifyInfo(int nType, int nResult) {}

	private void OnCollaborationRequestContent(int nType, String sUserId, String sContent) {}

	private void OnDrawCollaborationCoworkersSelection() {}

	@Deprecated
	private void OnDrawPreviewStyleEnd() {}

	private String OnGetCellStyleText(int nIndex) { return null; }

	@Deprecated
	private void OnGetMouseHoveringType(int nType, int nX, int nY, int nWidth, int nHeight, int nOption) {}

	@Deprecated
	private void OnHidAction(int nAction) {}

	@Deprecated
	private void OnInsertTableMode() {}

	private void OnPPTSlideSection(int nType, int nIndex) {}

	private void OnReceiveCollaborationCmd(String sCmd, int nType, int nResult) {}

	@Deprecated
	private void OnRenewBookmarkList() {}

	private void OnResultCollaborationCmd(String sCmd, int nType, int nResult, int nIndex, boolean bSuccess) {}

	@Deprecated
	private void OnSeekListResult(int nPage, int nIndex, String sText, int nX, int nY) {}

	private void OnSheetAllCommentDisplay(int nResult) {}

	@Deprecated
	private void OnSheetAllFindStart(int nResult) {}

	@Deprecated
	private void OnSheetApplyDefinedName(int nResult) {}

	@Deprecated
	private void OnSheetAutoFilterIndexCellRect(int[] aRect) {}

	@Deprecated
	private void OnSheetCellMoveCommandResult(int nResult) {}

	private void OnSheetCommentDisplay(int nResult) {}

	private void OnSheetCommonErrors(String sMessage) {}

	private void OnSheetDataValidationAnswerError(int nResult) {}

	private void OnSheetDataValidationDropDownInput(int nResult) {}

	private void OnSheetDataValidationError(short nStyle, String sTitle, String sMessage) {}

	private void OnSheetDataValidationMenu(String[] aItems, int[] aRect, int nCount) {}

	private void OnSheetDataValidationSetPaint(boolean bPaint) {}

	private void OnSheetDeleteAll(int nResult) {}

	private void OnSheetDeleteContent(int nResult) {}

	@Deprecated
	private void OnSheetDeleteDefinedName(int nResult) {}

	@Deprecated
	private void OnSheetDeleteDuplicatedTableRow(int nResult) {}

	private void OnSheetDeleteFormat(int nResult) {}

	@Deprecated
	private void OnSheetEditDefinedName(int nResult) {}

	@Deprecated
	private void OnSheetErrorCheck(int nType, int nRow, int nCol, int nX, int nY, String sMessage) {}

	private void OnSheetHyperlinkTooltip(int[] aRect, String sText) {}

	@Deprecated
	private void OnSheetMakeSelectionDefinedName(int nResult) {}

	@Deprecated
	private void OnSheetNewDefinedName(int nResult) {}

	private void OnSheetOperationState(int nType, int nState) {}

	@Deprecated
	private void OnSheetPasteDefinedName(int nResult) {}

	@Deprecated
	private void OnSheetPrintArea(int nResult) {}

	private void OnSheetSetAlignmentEx(int nResult) {}

	private void OnSheetSetCellFormat() {}

	@Deprecated
	private void OnSheetSetTableInfo(int nResult) {}

	private void OnSheetSparkLineResult(int nResult) {}

	private void OnSheetStatusBarFuncData(String sSum, int nCount, int nNumCount, String sAverage, String sMin, String sMax) {}

	private void OnSyncCollaborationCmdListComplete(int nResult, int nCount) {}

	@Deprecated
	private void OnWordCellDeleteMode() {}

	@Deprecated
	private void OnWordCellInsertMode() {}

	@Deprecated
	private void OnWordMultiSelectCellMode() {}

	@Deprecated
	private void OnWordOneSelectCellMode() {}

	private void OnParaString(String param1, int param2)
	{
	}
	

	private void OnShowKeypad()
	{
	}

	@Deprecated
	private void OnIMEInsertMode() {}
	
	@Deprecated
	native void ISetPrint(int nFrom, int nTo, int nPrintableArea, String strOption, int nReserved);
	
	native void ISetPrintEx(EV.PRINT_INFO oPrint);
	
	@Deprecated
	private void OnCoreNotify2(int nNotifyInfo, int nDocPageNum) {}


	native int IGetCellType();

	native boolean IMemoCommand(int nType, EV.MEMO_CMD_DATA oData);

	/**
	 * Reads the system-wide available memory in bytes from ActivityManager.MemoryInfo.availMem.
	 * Returns 0 when mContext is null, as on an instance created by the preview getInstance.
	 */
	private long OnGetAvailSysMem()
	{ 
		Debug.engine("[OnGetAvailSysMem]");
		long heapSize = 0;
		
		if(mContext != null) {
			ActivityManager actm = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			actm.getMemoryInfo(memInfo);
			heapSize = memInfo.availMem;
		}
		
		Debug.engine("[OnGetAvailSysMem] heapSize : " + heapSize);
		return heapSize;
	}
}
