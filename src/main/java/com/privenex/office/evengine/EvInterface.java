/*
 * Holds the viewer's engine entry point: one shared instance, created lazily as an
 * EvCompInterfaceMsg by getInterface(Context) and then returned by both getInterface overloads.
 * Construction stores the context, makes a fresh EV structure holder and obtains the EvNative
 * instance, passing itself, so every native handle call here goes through that one Native object.
 * Initialization state is kept in Java: mbInit changes only in the OnInitComplete and
 * OnFinalizeComplete callbacks, not when IInitialize or IFinalize are called. The class also keeps
 * per-file bundles searchable by path, maps file extensions to numeric document type codes, and
 * declares the abstract engine operations a concrete subclass must supply.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Vector;

/**
 * Engine interface of the viewer: one shared instance (an EvCompInterfaceMsg) owns the engine
 * state holder Ev and talks to the EvNative singleton. The abstract I* members are implemented
 * by EvCompInterfaceMsg; the handle, init state and opened-file bookkeeping live here.
 */
public abstract class EvInterface implements EvEventTypes {

	/**
	 * Shared instance, created on the first getInterface(Context) call.
	 */
	static protected EvInterface mInterface;

	/**
	 * Assigned once, in the constructor, from EvNative.getInstance(this, context). The handle
	 * methods getJNIInterfaceHandleValue, IInitInterfaceHandleAddress, SetInterfaceHandleAddress
	 * and deleteInterfaceHandle all delegate to it. Calling them before construction has finished
	 * would meet a null reference.
	 */
	protected EvNative Native;
	/**
	 * A new EV is built for each EvInterface, but getInterface keeps only one instance. In
	 * practice every caller of EV() and getMemoCmdData() therefore shares this one holder. Values
	 * a native call writes into it stay there until the next call overwrites them.
	 */
	protected EV Ev;
	/**
	 * This is the context given to the constructor. Because the instance is shared, it is the
	 * context of the first getInterface(Context) call; contexts passed on later calls are never
	 * stored.
	 */
	protected Context mContext;

	/**
	 * Any nonzero value ends the timer loop at its next tick.
	 */
	protected int mbSuspend = 0;

	/**
	 * One entry per opened file (engine state snapshot, native handle, paths).
	 */
	protected Vector<InterfaceBundle> InterfaceVector = new Vector<InterfaceBundle>();

	/**
	 * Java-side copy of a native handle, starting at 0. Only setNativeInterfaceHandle changes it.
	 * The Native handle calls below neither read nor update it, so it can differ from what
	 * getJNIInterfaceHandleValue reports unless the caller keeps both in step.
	 */
	protected int mNativeInterfaceHandle = 0;

	/**
	 * This field is private, so subclasses cannot set it directly. It becomes true only in
	 * OnInitComplete and false only in OnFinalizeComplete. isInit() therefore reflects the last
	 * engine callback received, not whether IInitialize has merely been called.
	 */
	private boolean mbInit = false;

	/**
	 * Whether the engine currently draws through an external (PDF) bitmap.
	 */
	private boolean mbUseExtBitmap = false;

	/**
	 * Protected, so outside code reaches it only through getInterface(Context) building the
	 * subclass. The order matters: Ev exists before Native is obtained, and `this` is handed to
	 * EvNative while the subclass constructor body has not yet run. At that moment the subclass's
	 * own fields still hold their default values.
	 */
	protected EvInterface(Context context) {
		mContext = context;
		Ev = new EV();
		// Native has no field initializer, so it is still null here. The getInstance call is
		// therefore reached on every construction. The check would only matter if a subclass
		// assigned Native earlier.
		if (Native == null) {
			Native = EvNative.getInstance(this, context);
		}
	}

	/**
	 * Lazy creation of the shared instance. The first call builds an EvCompInterfaceMsg with the
	 * given context; every later call returns that same object and ignores its argument. The
	 * static mInterface belongs to EvInterface itself, so there is one instance for the whole
	 * class hierarchy, not one per subclass.
	 */
	public static EvInterface getInterface(Context context) {
		// Only the null test guards creation, so the instance is built once, on the first call
		// that finds it unset.
		if (mInterface == null) {
			mInterface = new EvCompInterfaceMsg(context);
		}
		return mInterface;
	}

	/**
	 * Null until getInterface(Context) has run once.
	 */
	public static EvInterface getInterface() {
		// Returns whatever the first getInterface(Context) stored. Callers of this overload must
		// handle null if they can run before any context-taking call.
		return mInterface;
	}

	/**
	 * The engine's structure holder; the native calls fill its members in place.
	 */
	public EV EV() {
		// Returns the live holder itself, not a copy. Changes made through the returned reference
		// are seen by every other user of the interface.
		return Ev;
	}

	public EV.MEMO_CMD_DATA getMemoCmdData() {
		// Delegates to the shared EV, so it returns the same memo command data object that
		// IMemoCmdData-style calls fill through Ev.
		return Ev.getMemoCmdData();
	}

	public boolean isInit() {
		// Reads the private flag that only the two completion callbacks change.
		return mbInit;
	}

	/**
	 * Called by the engine when IInitialize has finished.
	 */
	protected void OnInitComplete(int a_nType) {
		// The a_nType argument is ignored. Any init completion, whatever its type, marks the
		// interface as initialized.
		mbInit = true;
	}

	/**
	 * Called by the engine when IFinalize has finished.
	 */
	protected void OnFinalizeComplete() {
		// Clears the flag, so isInit() reports false again until the next OnInitComplete.
		mbInit = false;
	}

	/**
	 * Linear search over the per-file bundles, returning the first bundle whose filePath equals
	 * the argument exactly. The match is case-sensitive and does no path normalization, so
	 * "/sd/A.doc" and "/sd/a.doc" are different keys. A null argument never matches, because
	 * String.equals(null) is false, and the method then returns null. If two bundles share a path,
	 * only the earlier one is found.
	 */
	public InterfaceBundle SearchInterfaceVectorbyArg(String a_sFilePath) {
		// The for-each uses the Vector's iterator, which is fail-fast. Adding to or removing from
		// InterfaceVector on another thread during this loop can throw
		// ConcurrentModificationException, even though single Vector operations are synchronized.
		for (InterfaceBundle b : InterfaceVector) {
			// The null check on filePath lets bundles without a path sit in the vector without
			// causing a NullPointerException; such bundles are simply skipped.
			if (b.filePath != null && b.filePath.equals(a_sFilePath))
				return b;
		}
		// Reached when the vector is empty or no bundle's path matches.
		return null;
	}

	/**
	 * interface handle value
	 */
	public int getJNIInterfaceHandleValue() {
		// Asks Native for its current handle value; mNativeInterfaceHandle is not consulted or
		// changed.
		return Native.IGetInterfaceHandleValue();
	}

	/**
	 * init interface handle
	 */
	public int IInitInterfaceHandleAddress() {
		// Delegates handle creation to Native and returns its result. Storing that result in
		// mNativeInterfaceHandle is left to the caller, through setNativeInterfaceHandle.
		return Native.IInitInterfaceHandle();
	}

	/**
	 * set interface handle
	 */
	public void SetInterfaceHandleAddress(int nNativeInterfaceHandle) {
		// Passes the handle to Native only; the Java-side copy is unchanged.
		Native.ISetInterfaceHandle(nNativeInterfaceHandle);
	}

	/**
	 * delete interface handle
	 */
	public void deleteInterfaceHandle(int nNativeInterfaceHandle) {
		// Native deletion only. A caller that also keeps the value in mNativeInterfaceHandle must
		// reset that copy itself, or getNativeInterfaceHandle keeps returning the deleted value.
		Native.IDeleteInterfaceHandle(nNativeInterfaceHandle);
	}

	public int getNativeInterfaceHandle() {
		// Returns the last value given to setNativeInterfaceHandle, or 0 if none was set.
		return mNativeInterfaceHandle;
	}

	/**
	 * Stores the Java-side copy only; it makes no native call.
	 */
	public void setNativeInterfaceHandle(int nNativeInterfaceHandle) {
		// A later getNativeInterfaceHandle returns exactly this value, whether or not Native knows
		// of it.
		mNativeInterfaceHandle = nNativeInterfaceHandle;
	}

	/**
	 * Document type code of a file from its extension (the codes FileUtil tests); 255 = not
	 * supported.
	 */
	public int getDocFileExtentionTypeForMeeting(String a_sFilePath) {
		// Takes everything after the last '.', lower-cased with Locale.US so the result does not
		// depend on device locale rules; for example, the Turkish dotless i could otherwise break
		// "pdf" matches. Trace: "/sd/Report.DOCX" gives lastIndexOf 10, substring "DOCX",
		// lower-cased "docx", returns 15. A path ending in '.' yields the empty string, which
		// matches no case and returns 255. A dot only in a directory, as in "/a.b/file", yields
		// "b/file" and also returns 255.
		String ext = a_sFilePath == null ? null : a_sFilePath.substring(a_sFilePath.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		// With no '.', lastIndexOf returns -1, so substring(0) is the whole path lower-cased. When
		// that equals the original path, for example "readme", the method returns 255 instead of
		// trying the switch.
		if (ext == null || ext.equals(a_sFilePath))
			return 255;
		// A String switch compares with equals, which is case-sensitive; that is why the extension
		// is lower-cased first.
		switch (ext) {
		case "hwp": return 2;
		case "doc": return 3;
		case "xls": return 10;
		case "ppt": return 11;
		case "pdf": return 12;
		case "docx": return 15;
		case "xlsx": return 19;
		case "pptx": return 20;
		case "txt": return 160;
		// Any extension not listed, such as "rtf", falls here and gets the same code as a null
		// path.
		default: return 255;
		}
	}

	public boolean getUseExtBitmap() {
		// Returns the Java-side flag only; no native state is queried.
		return mbUseExtBitmap;
	}

	public void setUseExtBitmap(boolean bUse) {
		// Only stores the flag. Nothing in this class ties it to IDrawExtBitmap or
		// IPDFGetExtBitmap, so callers must keep the flag and the engine's drawing mode in step
		// themselves.
		mbUseExtBitmap = bUse;
	}

	/**
	 * Editor mode pushed by the engine while drawing; the viewer keeps no editor state.
	 */
	public void ISetEditorMode_Editor(int a_nMode) {
	}

	/**
	 * Takes a Runnable to be kept by the subclass; when or whether it runs is decided by the
	 * subclass's timer handling, not here.
	 */
	public abstract void setNextRunOnTimerStop(Runnable runnable);
	/**
	 * Overloaded by ISetListener(EvListener.ViewerListener) further down. The one-argument and
	 * three-argument forms are distinct methods, so setting one does not imply the other is set.
	 */
	public abstract void ISetListener(EvListener.WordEditorListener wpListener, EvListener.PptEditorListener sheetListener, EvListener.PdfViewerListener pdfListener);
	public abstract void ISetEngineListener(EngineListener.EngineBaseListener baseListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener);
	public abstract void ISetWordListener(EngineListener.EngineWordListener wpListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener);
	public abstract void ISetSheetListener(EngineListener.EngineSheetListener sheetListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener);
	public abstract void ISetMobileViewListener(EngineListener.EngineMobileViewListener viewListener);
	public abstract void ISetPrintListener(EvListener.PrintListener p);
	public abstract void ISetPdfAnnotListener(EvListener.PdfAnnotListener p);
	/**
	 * OnTimerStart and OnTimerStop are package-private abstract methods. They can only be
	 * implemented and called from classes in com.privenex.office.evengine. The mbSuspend field
	 * declared above is the value the timer loop checks.
	 */
	abstract void OnTimerStart();
	abstract void OnTimerStop();
	/**
	 * CheckOpenedFileList, DeleteOpenedFileList and AddOpendFileList take the same file path
	 * string that SearchInterfaceVectorbyArg compares. A path therefore needs the same exact
	 * spelling in each call to refer to the same entry.
	 */
	public abstract boolean CheckOpenedFileList(String a_sFilePath);
	public abstract boolean DeleteOpenedFileList(String a_sFilePath);
	public abstract boolean AddOpendFileList(String a_sFilePath, String a_sTempPath);
	public abstract void ISetHeapSize(int a_nHeapSize);
	public abstract void ISetLocale(int a_ELocale);
	/**
	 * isInit() stays false after this call until the engine delivers OnInitComplete.
	 */
	public abstract void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi);
	/**
	 * isInit() becomes false only when OnFinalizeComplete arrives, not when this call returns.
	 */
	public abstract void IFinalize();
	/**
	 * Flags here mix types: a_bLandScape is an int while a_bAnnotationShow is a boolean. Callers
	 * must pass each in the declared form.
	 */
	public abstract void IOpen(String a_sFilePath, int a_nWidth, int a_nHeight, int a_ELoadType, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow);
	public abstract void IOpenEx(String a_sFilePath, String a_sPassword, String a_ModifyPasswd, int a_bReadOnly, String a_sTempPath);
	/**
	 * Its ByteBuffer result is the type that IOpenWithMemory and IOpenExWithMemory accept as their
	 * document buffer.
	 */
	public abstract ByteBuffer MakeFileToByteBuffer(String filepath);
	/**
	 * The memory-open counterpart of IOpen. It takes a ByteBuffer instead of screen size and load
	 * type, but keeps the locale, landscape, temp, bookmark and annotation arguments.
	 */
	public abstract void IOpenWithMemory(String a_sFilePath, ByteBuffer buffer, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow);
	public abstract void IOpenExWithMemory(String filePath, String readPassword, String writePassword, int readOnlyType, ByteBuffer buf);
	public abstract void IClose();
	public abstract void ISetTempPath(String a_sTempPath, int a_nType);
	public abstract void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a_stFrameDetectionArea);
	public abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();
	public abstract void IMovePage(int a_EMoveType, int a_nPage);
	public abstract void IFlick(int a_nVelocityX, int a_nVelocityY);
	public abstract void IReDraw();
	public abstract void ISetViewMode(int a_EViewMode);
	public abstract void IRotateFrame(int a_nAngle);
	public abstract void IGetMultiSelectPointInfo(int index, int[] pnInfo);
	/**
	 * Eleven positional parameters, all int. A swapped argument compiles without error, so each
	 * one has to be matched by position against this declaration.
	 */
	public abstract void ISetZoom(int a_EZoom, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_EKey, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY);
	public abstract void IScroll(int a_EScroll, int a_EScrollFactor, int a_nOffsetX, int a_nOffsetY, int a_EKey);
	public abstract void IChangeCase(int a_EChangeType);
	public abstract void IChangeScreen(int a_bLandScape, int a_nWidth, int a_nHeight);
	public abstract void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath);
	public abstract void ISaveBookMark();
	public abstract void ISearchStart(String a_sFind, int a_bMatchWord, int a_bCase, int a_bRegExp, int a_bDirUp, int a_bRealZoom, int a_bAllDoc, int a_nPage, int a_nPosition);
	public abstract void ISearchStop();
	public abstract void ICancel();
	public abstract void ITimer();
	public abstract void ISetPreview(int a_nWidth, int a_nHeight, String a_szFilePath);
	public abstract void ISetPreviewTimerCB();
	public abstract void IExitPreview();
	public abstract EV.CONFIG_INFO IGetConfig();
	public abstract EV.PROPERTIES IGetProperties();
	public abstract void ISetProperties(EV.PROPERTIES properties);
	public abstract EV.SCREEN_INFO IGetScreenPos();
	public abstract void IChangeViewMode(int a_eViewMode, int a_nPageWidth, int a_nPageHeight, int a_bCanSelection, int a_bFixedHeader, int a_nLayoutWidth);
	public abstract void INewDocument(String szFilePath, int nScreenWidth, int nScreenHeight, int eLoadType, int eNewTemplatePPT, int nLocale, int bLandScape, String szTempPath, String szBookMarkPath, boolean bMoveToLeftTop, int iScale, int nPaperWidth, int nPaperHeight);
	public abstract void ISaveDocument(String a_pszFilePath, int nSaveOption);
	public abstract void IExportPDF(String a_pszDstFilePath, int a_nCmd, int[] a_nPageNums, int a_nOptions);
	public abstract void IEditDocument(int nEditType, int nDataType, String data, int nNative);
	public abstract void IHIDAction(int a_nEvHidAction, int x, int y, int a_wModifiers, int a_nTime, int a_nPressure);
	public abstract void ICharInsert(int a_eCharInputType, int a_wCode, int a_nRepeat, int a_nMeta);
	public abstract void IEditPageRedrawBitmap();
	public abstract void IBookmarkEditor(int a_eMode, String a_pszBookmark);
	public abstract void ISelectAll();
	public abstract EV.CARET_INFO IGetCaretInfo_Editor();
	public abstract boolean IDocumentModified_Editor();
	public abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
	public abstract String[] IGetUseFontNames();
	public abstract int IGetSystemFontCount();
	public abstract String[] IGetSystemFontNames();
	public abstract int IsInsertBookmark_Editor();
	public abstract int IsStartOfSentence_Editor();
	public abstract EV.GUIDES_INFO IGetGuides();
	public abstract void ISetGuides(int a_nMask, boolean bIsVisible);
	public abstract EV.TABLE_GUIDES IGetTableGuides();
	public abstract EV.SUMMARY_DATA IGetSummaryData();
	public abstract void ISetSummaryData(int nMask, String aTitle, String aAuthor, String aModifieBy);
	public abstract void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex);
	public abstract void ISetPrintEx(EV.PRINT_INFO a_PrtInfo);
	public abstract String IGetCaretBeforeString(int a_nLen);
	public abstract String IGetCaretAfterString(int a_nLen);
	public abstract int IGetBWPProtectStatusInfo();
	public abstract void ISetPenMode(int nMode, boolean bPenDraw);
	public abstract void ISetPenColor(int nColor);
	/**
	 * Overload of ISetPenColor(int). Both are abstract, and calling one does not reach the other
	 * unless the subclass links them.
	 */
	public abstract void ISetPenColor(int nColor, int nThemeColor, int nTransparency);
	public abstract void ISetFillColor(int nColor);
	public abstract void ISetPenSize(int nSize);
	public abstract void ISetPenTransparency(int nTransparency);
	public abstract void ISetClearAllPen();
	public abstract void ISetPenPosition(int[] pX, int[] pY, int[] pTime, int[] pPressure, int nCnt);
	public abstract int IIsPenDataForFreeDraw();
	public abstract void IDeletePenDataForFreeDraw();
	public abstract void ISetTextWrapType(int aType);
	public abstract int IGetTextWrapType();
	public abstract void ISetMemoView(int nMemoMode, int nShowMemo, int nMemoMovePageNum);
	public abstract void ISetMemoIconSize(int nMemoSize);
	public abstract void ISetFormCopyPaste(int nMode);
	public abstract void ISetFontStyle(int nStyleID);
	public abstract int IGetFontStyle();
	public abstract void ISetFrameGroup(int nGroupType);
	public abstract int IGetDocType();
	public abstract int IGetTextMarkRectInfo(short[] Rectinfo, int nCount);
	public abstract int IGetCellMarkRectInfo(short[] Rectinfo, int nCount);
	public abstract boolean IGetCurrentTableMaxRowColInfo_Editor(int[] rowCol);
	public abstract int IGetViewOption();
	public abstract int ISetResetUndoData();
	public abstract void IClearFrameSet();
	public abstract int IIsItalicAttr();
	/**
	 * ILoadMFileData through ITruncateMFile form a group that works on int file descriptors.
	 * IOpenMFile returns an int that ICloseMFile, IReadMFile, IWriteMFile, ISeekMFile, ITellMFile
	 * and IGetLengthMFile take as fd.
	 */
	public abstract void ILoadMFileData(String eType);
	public abstract byte[] IGetSecretKey(int length);
	public abstract void ISaveMFile(String eType, boolean bFlag);
	public abstract void IReleaseMFileManager();
	public abstract int IOpenMFile(String fileName, String option);
	public abstract void ICloseMFile(int fd);
	public abstract int IReadMFile(int fd, byte[] buf);
	/**
	 * Unlike IReadMFile, this takes an explicit count, so only part of buf may be written.
	 */
	public abstract int IWriteMFile(int fd, byte[] buf, int count);
	public abstract int ISeekMFile(int fd, int offset, int whence);
	public abstract int ITellMFile(int fd);
	public abstract void IRemoveMFile(String fileName);
	public abstract void ITransferFromMFile(int arg1, int arg2, int arg3, int arg4);
	public abstract void ITransferToMFile(int arg1, int arg2, int arg3, int arg4);
	public abstract int IGetLengthMFile(int fd);
	public abstract void ITruncateMFile(int arg1, int arg2);
	public abstract String IGetEncryptedData();
	public abstract int ICheckLicense(String szKeyCode);
	public abstract void ISetAppInfo(Context context);
	public abstract void ISetShapeProperty(int nProperty, boolean bApply, EV.SHAPE_PROPERTY mProperty);
	public abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info);
	public abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo();
	public abstract EV.SHAPE_FILL IGetShapeFillInfo();
	public abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();
	public abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();
	public abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();
	public abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();
	public abstract EV.SHAPE_GLOW IGetShapeGlowInfo();
	public abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();
	public abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();
	public abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();
	public abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();
	public abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();
	public abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();
	public abstract EV.SHAPE_SIZE IGetShapeSizeInfo();
	public abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();
	public abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();
	public abstract void ISetPictureRestore(short bFlag);
	public abstract void ISetInfraPenDrawMode(int bFlag);
	public abstract int IGetInfraPenDrawMode();
	public abstract int IExistPenData();
	/**
	 * Overloaded with the boolean form on the next line. The int form carries an extra bUndo
	 * argument, and the compiler picks the overload by argument types.
	 */
	public abstract void ISetInfraPenShow(int bShow, int bUndo);
	public abstract void ISetInfraPenShow(boolean bShow);
	public abstract void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth);
	public abstract void ISetFindModeChange(int bFlag);
	public abstract boolean IsPenDrawFrameShow();
	public abstract void IInfraPenAllErase(int nMode);
	public abstract int IGetObjectType(int nSlideNum, int aShapeIndex);
	public abstract void ISetGestureEvent(EV.GESTURE_EVENT a_GestureInfo);
	public abstract boolean IsLassoViewMode_Editor();
	public abstract int IBrGetFlag(int type);
	public abstract boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum);
	/**
	 * Ten positional parameters that mix int flags with a String find key in the middle. Argument
	 * order must follow this declaration exactly.
	 */
	public abstract void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn);
	public abstract boolean IGetTempDocModified_Editor();
	public abstract void ILoadThumbnailPreview(EV.THUMBNAIL_DATA a_thumbnailData);
	public abstract int IGetThemeFormat();
	public abstract String IFrameToImageFile(String outputDir, String imageName);
	public abstract void IClearAllFormat();
	public abstract boolean IGetTableInfo(EV.TABLE_INFO tableInfo);
	public abstract void ISetTableInfo(int row, String tabName, int col, int cornerType);
	public abstract EV.MEDIA_INFO IGetMediaInfo();
	public abstract void ISetMediaInfo(EV.MEDIA_INFO mediaInfo);
	public abstract int IGetPenType();
	public abstract int IGetPolygonAnnotInfo(short[] data, int nIndex);
	public abstract boolean ISetDocAuthor(String name);
	public abstract void IPivotScreen(int nPosX, int nPosY, int nMode);
	public abstract int IGetTopUndoDataInfo();
	public abstract int IGetTopRedoDataInfo();
	public abstract void ISPLSetForceLock();
	public abstract boolean IGetViewTogetherMode();
	public abstract void ISetViewTogether(boolean bSetVt, boolean bFit);
	public abstract void IStopFlicking();
	public abstract void ICreateTable(int nRow, int nCol, int nColor, int nStyleNum, boolean bPlaceHolder);
	public abstract void ISetTableStyleInfo(int nMask, int nStyleNum, int nOption);
	public abstract EV.TABLE_STYLE_INFO IGetTableStyleInfo();
	public abstract boolean ISetTableAtt(EV.TABLE_ATT att);
	public abstract EV.TABLE_ATT IGetTableAtt();
	public abstract void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask);
	public abstract void ICellEdit(int EDIT_MODE, int EDIT_TYPE);
	public abstract void ICellInsertDelete(int EEV_CELL_ISERT_DELETE, int a_nCellType);
	public abstract void ICellMergeSeparate(int EEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol);
	public abstract void ICellEqualWidthHeight(int EEV_WORD_CELL_WIDTH_HEIGHT);
	public abstract void ISetTableProperty(int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, int nBorderColor, int nFillColor, int nTablePen, boolean bUndo);
	public abstract void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR aLinkEditor);
	public abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY);
	public abstract EV.BULLET_TYPE IGetBulletType_Editor();
	public abstract EV.DRAW_CELLLINE IGetDrawCellLineProperty();
	public abstract void ISetDrawCellLineProperty(int nMask, int nType, int nWidth, int nColor, boolean aUndo);
	public abstract EV.GUI_BORDER_EVENT IGetBorderProperty();
	public abstract void IChartCreateModify(int nModifyMask, EV.CHART_DATA chartData, boolean bTitleOn, boolean bLegendOn);
	public abstract void IChartStyleModify(int aStyleID);
	public abstract int IGetBWPChartStyle();
	public abstract int IGetChartEffect();
	public abstract boolean IMemoCommand(int a_nCmd, EV.MEMO_CMD_DATA a_MemoData);
	public abstract void ISetCroppingMode(int bCrop, int bApply);
	public abstract boolean IGetCroppingMode();
	public abstract boolean IExistPenDataForViewTogether();
	public abstract void ISetMobileViewMode();
	public abstract void IGetNextBitmapForMobileView(int nPageNum);
	public abstract void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction);
	public abstract void ISetHeaderFooterTemplate(int eHeaderFooterType, int eFrameHeaderFooterAction, int eHeaderFooterTemplateType);
	/**
	 * Takes an int type and returns a structure, while ISetHeaderFooterTemplate takes its template
	 * type as a separate int. The getter and setter are not symmetric in their arguments.
	 */
	public abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int nType);
	public abstract void ISetHeaderFooterNavigation(int a_toFrame);
	public abstract void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION aoptionInfo);
	public abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int nPageNum);
	public abstract int IGetCompatibilityModeVersion();
	public abstract void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO rulerPageInfo);
	/**
	 * Overloaded by the page-number form on the next line; the no-argument form takes no page
	 * selector.
	 */
	public abstract EV.SECTION_INFO IGetSectionInfo();
	public abstract EV.SECTION_INFO IGetSectionInfo(int nPageNum);
	public abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();
	public abstract void IGetPaperInfo(EV.PAPER_INFO paperInfo);
	public abstract void ISetPaperInfo(int nMask, EV.PAPER_INFO a_stPaperInfo);
	public abstract void ISetColumn(int a_nColCnt, int a_bAllPage);
	public abstract int IGetColumn();
	public abstract void IGetRulerbarImage(int nHRuler, int nVRuler);
	public abstract int ISpellCheckWrong(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex, int nColIndex, int nFlags);
	/**
	 * Parallel arrays plus nCount. Each array is expected to hold at least nCount entries at
	 * matching indices, since one index addresses the same entry across all of them.
	 */
	public abstract int ISpellCheckWrongList(String[] pSWordStr, int[] pnSWord, int[] pbSClass, int[] pnSPageNum, int[] pnSObject, int[] pnSParaNum, int[] pnSParaIndex, int[] pnSColIndex, int nFlags, int nCount);
	public abstract String IGetWrongSpell(int nIndex, int nMode);
	public abstract void IReplaceWrongSpell(String pWrongSpell, String pReplaceSpell);
	public abstract void ISpellCheckScreen(boolean bMode);
	public abstract void ISpellCheckReset();
	public abstract void INoMarginView();
	public abstract boolean IHasDocComments();
	public abstract int IsWebMode();
	public abstract void ISetRefNote(int a_nNumTyp, int a_nStartNo);
	public abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame);
	public abstract void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTap, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText);
	public abstract int IGetCurFrameCaptionFormatType(String a_strLabel);
	public abstract EV.WORD_SHADING_INFO IGetWordShadingInfo(int a_nApplyTo);
	public abstract void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_tabShadeInfo);
	public abstract int IGetStyleTypeIndex();
	public abstract void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType);
	public abstract int IGetTrackMarkupShowState(int a_nMarkupType);
	public abstract void ISetTrackChangesMode(boolean a_bEnable, int a_nMode);
	public abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();
	public abstract void ISetRevisionState(int a_nApplyMode, int a_nMove);
	public abstract EV.WORD_CHANGES_DATA IGetChangesContentInfo(int bOnlyCheck);
	public abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector);
	public abstract Bitmap IGetSelectedFrameBitmap();
	public abstract int IGetRefNoteStatus();
	public abstract EV.WATERMARK IGetWatermark();
	public abstract boolean ISetWatermark(EV.WATERMARK stWatermark);
	public abstract EV.WORDBORDER IGetWordBorder(int ntype);
	public abstract boolean ISetWordBorder(EV.WORDBORDER stwordBorderInfo);
	public abstract EV.SHAPE_FILL IGetPageColor();
	public abstract void ISetWordBackgroundColor(EV.SHAPE_FILL a_objListStruct);
	public abstract void ISetPageBreakEvent(int aeEventType);
	public abstract int IGetSectionDocumentInfo();
	public abstract int IGetTotalReviewerNameCount();
	public abstract boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO stReviewerInfo);
	public abstract boolean ISetReviewerShowState(int[] pnReviewerID, int nShowState);
	public abstract void ISlideShowContinue();
	/**
	 * ISlideShowStart and ISlideShowEnd share the same seven-parameter list. A call site switching
	 * between them keeps its arguments unchanged.
	 */
	public abstract void ISlideShowStart(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView);
	public abstract void ISlideShowEnd(int a_Width, int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView);
	public abstract void ISlideManage(int nButtonid, int a_nCurrentPageNumber, int a_eSlideTemplateType, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST a_stPageList);
	public abstract void IInsertTextBox(boolean aVert, boolean bPreset);
	public abstract void ISetScreenMode(int aeScreenMode);
	/**
	 * Overloaded with a three-argument form that adds a page and animation index.
	 * IGetSlideShowPlay takes the same page and index pair.
	 */
	public abstract void ISlideShowPlay(int a_PlayType);
	public abstract void ISlideShowPlay(int a_PlayType, int nPage, int nAnimationIndex);
	public abstract int IGetSlideShowPlay(int nPage, int nAnimationIndex);
	public abstract void ISlideNote(int a_Width, int a_Height, int a_PageNum);
	public abstract void ISlideNoteInput(int nSlidePage, String pSlideNote, int nLen);
	public abstract void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt);
	public abstract void ISlideObjStartEx(int a_Width, int a_Height, float a_fThumbnailRatio, int a_PageNum);
	public abstract void ISlideObjInsert(int a_Width, int a_Height, int a_PageCnt);
	public abstract String IGetSlideNoteString_Editor(int a_nPageNum);
	public abstract boolean IIsNoneEffect(int a_PlayType, int a_nPage);
	public abstract boolean IIsNextEffect();
	public abstract void IStopSlideEffect();
	/**
	 * Overloads IStopSlideEffect() with a stop type. Which overload a call reaches depends only on
	 * whether it passes that int.
	 */
	public abstract void IStopSlideEffect(int a_nStopType);
	public abstract boolean IIsSlideShow();
	public abstract boolean IIsSlideShowing();
	public abstract boolean IIsWaiting();
	public abstract boolean IIsWaitingStatus();
	public abstract boolean IGetIsSlideHide(int a_nPage);
	public abstract void ISetSlideHide(int a_nPage, boolean a_bIsHide);
	public abstract int IGetSlideLayout(int a_nPage);
	public abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int a_nPage);
	public abstract void ISetSlideShowEffect(int a_nPage, int nEffectType, int nOptionType, int nDuration, int bAdvClick, int bAdvTime, int nAdvTime);
	/**
	 * This 15-parameter ISetSlideAnimationAdd coexists with a 12-parameter overload further down
	 * (ISetSlideAnimationAdd(int nPageNum, int ePresetClass, ...)). Since all parameters are int,
	 * a call with the wrong count silently binds to the other overload or fails to compile.
	 */
	public abstract void ISetSlideAnimationAdd(int a_nPageNum, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_Delay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle);
	/**
	 * Same pairing as ISetSlideAnimationAdd: a 12-parameter ISetSlideAnimation overload appears
	 * further down with a different parameter meaning at each position.
	 */
	public abstract void ISetSlideAnimation(int a_nIndex, int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_Delay, int a_nColor, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle);
	public abstract int IGetSlideAnimationList_Count();
	public abstract EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int a_nIndex);
	public abstract void ISetSlideAnimationMove(int a_nIndex, int a_nMIndex);
	public abstract void ISetSlideAnimationDelete(int a_nIndex);
	public abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();
	public abstract void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting);
	public abstract void IGetVideoRect(Rect rcVideo);
	public abstract String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo);
	public abstract int IIsSlideVideo(int a_nX, int a_nY);
	public abstract void IGetSlideAreaForSlideShow(Rect a_info);
	public abstract String IGetVideoPath(boolean bFull);
	public abstract String IGetSeparateMarkString_Editor();
	public abstract String IGetMarkString();
	public abstract String IGetTouchString(int a_nSx, int a_nSy);
	public abstract void IGetTextToSpeachString(int a_nMode);
	public abstract int IIsPenDataForSlideShow();
	/**
	 * Overload of IIsPenDataForSlideShow() that names a page. The no-argument form has no page
	 * selector.
	 */
	public abstract int IIsPenDataForSlideShow(int a_nPage);
	public abstract void IDeletePenDataForSlideShow();
	public abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos);
	public abstract void IGetMasterSlideImage(int nWidth, int nHeight);
	public abstract void ISetMultiObjectAlign(int a_Align, int a_aSubAlign);
	public abstract int IGetSlideBackgroundColor(int a_nPage);
	public abstract void ISetSlideBackgroundColor(int color);
	public abstract void ISetPPTChartBorder(int nType, boolean b, boolean bInPage);
	public abstract boolean IGetPPTChartBorder(int nType);
	public abstract void ISetPPTChartEffect(int nEffect);
	public abstract int IIsLastSlideShow(boolean bInPage);
	public abstract int IIsContinuePageView_Editor();
	public abstract void ISetPPTSlideGLSync(boolean a_bInt);
	public abstract int IGetPPTMasterCount();
	public abstract int IGetPPTLayoutCount(int a_nMasterIndex);
	public abstract int IGetPPTMasterPageInfo(int a_nMasterIndex, int a_nWidth, int a_nHeight);
	public abstract int IGetPPTLayoutPageInfo(int a_nMasterIndex, int a_nLayoutPageNum, int a_nWidth, int a_nHeight);
	public abstract String IGetPPTMasterLayoutName(int a_nMasterIndex, int a_nLayoutPageNum);
	public abstract EV.PAPER_INFO IGetPPTPaperInfo();
	public abstract void ISlideShowHideCheck();
	public abstract int IGetSlideVideoInfo(int a_nX, int a_nY, boolean a_bCancel);
	public abstract int IGetSlideFrameAnimation_Count();
	public abstract int IGetSlideFrameAnimation_Index(int a_nIndex);
	public abstract void ISetSlideAnimationFrameSelect(int a_nFrame);
	public abstract void ISetMasterLayoutFunc(int a_nFuncType, int a_nIndex);
	public abstract void ISetTransitionSettingMode(boolean a_bMode);
	public abstract void ISetSlideAnimationPreview(int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_nDelay, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle, long a_nBackColor);
	public abstract boolean IExistPenDataForSlideShow(int a_nSlideNo);
	public abstract boolean IIsPPTMasterMode();
	public abstract boolean IIsMasterLayoutPageModified(int a_nMasterIndex, int a_nSlideIndex);
	public abstract void ISetPathAnimationHide(boolean a_bFlag, int a_nType);
	public abstract int IGetPPTMasterPageElement();
	public abstract void ISetInsertPlaceHolderType(int a_nType, int a_nMasterIndex, int a_nMasterPageNum, int a_nMainType, int a_nSubType);
	public abstract boolean IGetIsValidateScreenSlides();
	public abstract void ISetMasterLayoutMode();
	/**
	 * Four-argument overload of IChangeScreen. The added a_bFocusActiveCell makes the call resolve
	 * here rather than to the three-argument form declared earlier.
	 */
	public abstract void IChangeScreen(int a_bLandScape, int a_nWidth, int a_nHeight, int a_bFocusActiveCell);
	public abstract void ISetSheetScreenFirstSelection();
	public abstract void ISetCellProperty(int a_nMask, int a_nBorderStyle, int a_nBorderThickness, int a_nBorderColor, int a_nFillColor, boolean a_bUndo);
	public abstract void ISheetOpenViewModeChange(int a_nWidth, int a_nHeight, int a_bForceWholeRefresh, int a_bFocusActiveCell, int a_bUpdateWorkbookScrollbar, int a_bUpdateSheetScrollbar);
	public abstract void ISheetDrawFormulaRange(boolean a_bSelectRect, boolean a_bSelectIcon);
	public abstract void ISheetSetFormulaRangeColor(int[] a_nFormulaRangeColors);
	public abstract void ISheetSetAutoFormula(int a_nFunction);
	public abstract boolean ISheetIsWholeCols();
	public abstract boolean ISheetIsWholeRows();
	public abstract void ISheetSetColor(int a_lColor, boolean a_bUndo);
	public abstract void ISheetSetAlignment(int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo);
	public abstract void ISheetFormat(EV.SHEET_FORMAT a_tSheetFormat);
	public abstract void ISheetFunction(int a_nFunctionIndex);
	public abstract void ISheetCalculateNow();
	public abstract void ISheetEdit(int a_nEdit, String a_szSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_nExtra);
	public abstract void ISheetFixFrame();
	public abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_tSheetProtectOption);
	public abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();
	public abstract void ISheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract void ISheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract void ISheetClear(int a_nClear);
	public abstract void ISheetShowHideRowCol(int a_nShowRowCol, int a_nValue, int a_bAutoFit);
	public abstract void ISheetSetRowColSize(int a_nGuiEvent, int a_nValue, int a_bAutoFit);
	public abstract void ISheetInsertCell(int a_bInsert, int a_nInsertCell);
	public abstract void ISheetSort(int a_bSortByRow, int a_nKey1, int a_nKey2, int a_nKey3);
	public abstract boolean ISheetGetSortKeyInfo(short[] a_shortArray);
	public abstract void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, int a_nFlag);
	public abstract void ISheetFocus();
	public abstract void ISheetInputField(int a_bCancel);
	public abstract void ISheetMerge();
	public abstract void ISheetWrap(boolean a_bUndo);
	public abstract void ISheetFilter();
	public abstract void ISetAutofilterButtonConfiguration(String szBaseLink, String szClickedLink);
	public abstract void ISetAutofilterButtonConfigurationEx(String[] szValues);
	public abstract boolean ISheetFilterIsRunning();
	/**
	 * a_szCommandStrings is paired with a_nCommandCount. The count tells the implementation how
	 * many of the strings to use.
	 */
	public abstract void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, int a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount);
	public abstract void ISheetSetTextboxText(String a_pszText, int a_bShowing);
	public abstract String ISheetGetTextBoxText();
	public abstract boolean ISheetIsTextBox();
	public abstract int IGetSheetTextboxRectInfo(int[] a_nRectInfo);
	public abstract void ISheetSetTextboxEditMode(int a_bEdit);
	public abstract void ISheetRemoveHyperlink(short a_nRemoveType);
	public abstract void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList);
	public abstract boolean ISheetIsSameObjSelected();
	public abstract boolean ISheetIsClipboardData();
	public abstract boolean ISheetIsObjClicked();
	/**
	 * Overload of IChartCreateModify(int, EV.CHART_DATA, boolean, boolean). The two forms differ
	 * completely in parameters, so the compiler chooses by the full argument list.
	 */
	public abstract void IChartCreateModify(int a_nMainType, int a_nSubType, EV.RANGE a_tRange, int a_bSeriesInRows, String a_szTitle, String a_szXAxis, String a_szYAxis, int a_nLegend, int a_nStyleID, int a_bExternData, char a_bPlotVisOnly, int a_nModifyMask, boolean a_bUndo, boolean a_bRedo);
	public abstract void IChartTitleModify(EV.CHART_TITLE a_pTitle);
	public abstract void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment, char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue);
	public abstract void IChartFontModify(String a_fName, float a_fRatio);
	public abstract EV.CHART_FONT IGetChartFontInfo();
	public abstract void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos);
	public abstract void IChartStyleInfo(int a_nChartStyle, int a_nChartEffect);
	public abstract void IChartPlotVisModify(boolean bVisible);
	public abstract void IChartDataRangeModify(boolean bModify);
	public abstract void IChartDataRangeEnd();
	public abstract void IChartLegendModify(int nAlign);
	public abstract void IChartDataBorderModify();
	public abstract void ISetChartBorder(int nType, boolean b, boolean redraw);
	public abstract boolean IGetChartBorder(int nType);
	public abstract void IChartThumbnail(int nTotalStyleNum, int nWidth, int nHeight);
	public abstract EV.CELL_PROPERTY IGetCellProperty_Editor();
	public abstract void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo);
	public abstract int IGetSheetCount();
	public abstract int IGetCurrentSheetIndex();
	public abstract String[] IGetSheetNameList();
	public abstract void ICanExtendSortRange();
	/**
	 * Takes the range object and an extend flag and returns an int, while ISetSortRange takes just
	 * a range. The two are not a symmetric getter and setter.
	 */
	public abstract int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange);
	public abstract void ISetSortRange(EV.RANGE a_pRange);
	public abstract EV.SHEET_CELL_INFO IGetCellInfo();
	public abstract EV.SHEET_FORMAT_INFO IGetFormatInfo();
	public abstract void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex);
	public abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info);
	public abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();
	public abstract EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT);
	public abstract String IGetCommentText();
	public abstract void ISheetInsertCommentText(String a_strComment);
	public abstract void ISheetDeleteCommentText();
	public abstract void IGetPrevCommentText();
	public abstract void IGetNextCommentText();
	public abstract void ICharInput();
	public abstract EV.CHART_TITLE IGetChartTitleInfo();
	public abstract EV.CHART_AXES IGetChartAxesInfo();
	public abstract EV.CHART_FONT IGetChartFontData();
	public abstract EV.CHART_DATALABEL IGetChartDataLabelInfo();
	public abstract int IGetChartStyleInfo();
	public abstract EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo();
	public abstract int IGetCellType();
	public abstract int IGetBWPCellStatusInfo();
	public abstract int IGetApplyCellCount();
	public abstract boolean IIsComplexColumn();
	public abstract void ISetMultiSelect(int bMulti);
	public abstract int IIsEnableScreenCapture();
	public abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF);
	public abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF();
	public abstract void IInsertTable(String strTableSetInfo, boolean bTopRow, int nTotalRowTotalInfo);
	public abstract void IGetFirstCommentText();
	public abstract void IGetLastCommentText();
	public abstract void ICellStyle(int nStyleType);
	public abstract void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO pCellStyleInfo);
	public abstract boolean IIsPossibleToDeleteRow();
	public abstract void IInsertTableRowCol(int nTableSelType, int nTableSetInfo);
	public abstract void IDeleteTableRowCol(int nTableSelType, int bNeedAdjustFilter);
	public abstract void ISetTableSelection(int nSelStart, int nSelEnd);
	public abstract void IRangeInputStart(boolean bNewTable);
	public abstract void IRangeInputStop();
	public abstract void IRangeInputStartSetRange(boolean bNewTable, String pszRangeString);
	public abstract int IGetTableCntInSelection();
	public abstract void IResizeTable(int nResize, String pszRangeString);
	public abstract void ISheetSortExtend(EV.SORTING_INFO a_Info);
	public abstract boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_Info);
	public abstract void ISheetSetColumnDefaultWidth(int a_nSize);
	public abstract int ISheetGetColumnDefaultWidth();
	public abstract boolean ISheetIsExistFilterState();
	public abstract void ISheetHyperLinkRun();
	public abstract void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ret);
	public abstract int ISheetGetPrintTotalPage(int a_nPrintRange);
	public abstract void ISheetPivotItemFilterCommand(int a_nAllSelect, boolean[] a_pRetView);
	public abstract void ISheetTableTotalsRow(int a_nAllSelect);
	public abstract boolean ISheetFilterStateIsChangedByCommand();
	/**
	 * PDF bookmark items travel as long values. IGetPDFBookmarkCount, IGetPDFBookmarkList,
	 * IGotoPDFBookmark and IPDFBmkCmd all take such a long item, so a value from one call can be
	 * passed to the others.
	 */
	public abstract int IGetPDFBookmarkCount(long pdfBookmarkInfo);
	public abstract void IGetPDFBookmarkList(long a_item, int nIndex, EV.PDF_BOOKMARK_LIST_ITEM[] old);
	public abstract void IGetPDFAnnotationCount();
	public abstract void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM old);
	public abstract void IGotoPDFBookmark(long a_item);
	public abstract void IAnnotationShow(boolean bEnable);
	public abstract void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum, int nAnnotIndex, float left, float top, float right, float bottom, boolean bClicked);
	public abstract boolean IHasPDFAnnots();
	public abstract String IGetPDFAuthor();
	public abstract String IGetPDFTitle();
	public abstract void ICreatePDFAnnotation(int nStyle);
	public abstract void IModifyPDFAnnotation(int AnnotItem, String text, int nColor);
	public abstract void IRemovePDFAnnotation(int AnnotItem);
	/**
	 * The array is paired with an explicit size, so only its first size entries are meant to be
	 * used.
	 */
	public abstract void IRemovePDFAnnotations(int[] AnnotItems, int size);
	public abstract void IRemoveAllPDFAnnotation();
	public abstract void ICreatePDFStickyNote(int posX, int posY);
	public abstract boolean IPDFUpdated();
	public abstract void IPDFSaveAnnot();
	/**
	 * coords is an int array argument alongside page and rectangle values. IPDFMapRectToViewEX on
	 * the next line takes the same array but identifies the target by annotation item instead.
	 */
	public abstract void IPDFMapRectToView(int pageNum, int left, int top, int right, int bottom, int nMagnification, int[] coords);
	public abstract void IPDFMapRectToViewEX(int nAnnotItem, int[] coords);
	public abstract boolean IHasPDFText();
	public abstract boolean ISetPDFBgColor(int backgroundColor);
	public abstract void ISetPageMode(int bOnePageMode);
	public abstract boolean IIsPDFSaveAble();
	public abstract boolean IIsPDFAddnoteAble();
	public abstract boolean IIsPDFPrintAble();
	public abstract void IPDFApplySlideAnnot();
	public abstract long IPDFBmkCmd(int nCmd, long a_item, EV.PDF_BOOKMARK_LIST_ITEM old, long flag);
	public abstract boolean IGetPDFAnnotationShow();
	public abstract void IRemoveAllPDFAnnotationForSlide(int nIndex);
	public abstract int IGetPDFAnnotCountForSlide(int nIndex);
	/**
	 * Nothing in this class sets mbUseExtBitmap when this is called. getUseExtBitmap reflects only
	 * what setUseExtBitmap last stored.
	 */
	public abstract void IDrawExtBitmap(int nPage, int nWid, int nHei);
	public abstract boolean IPDFGetExtBitmap(EV.TOUCH_INFO touchInfo);
	public abstract int IGetSheetTimeFormatCodeCount(int imageKey);
	public abstract int IGetSheetDateFormatCodeCount(int imageKey, int length);
	public abstract String[] IGetSheetTimeFormatCodeList(int imageKey);
	public abstract String[] IGetSheetDateFormatCodeList(int imageKey, int length);
	public abstract void IChartRowColChange();
	public abstract byte[] IGetDocumentPassword(boolean bOpen);
	public abstract void ISetDocumentPassword(String oPassword, String nPassword);
	public abstract String IGetPDFListWidgetString(int item, int idx);
	public abstract int ISetPDFListWidgetAnnotation(int item, int idx);
	public abstract void IModifyPDFTextWidgetAnnotation(String contents, int nColor);
	/**
	 * The fully qualified EV name refers to the same nested type as EV.ANIMATION_INFO elsewhere in
	 * this class, since both are in this package.
	 */
	public abstract com.privenex.office.evengine.EV.ANIMATION_INFO IGetAnimationExtInfo(int seq);
	public abstract void ISetAnimation(int nRequestType, int nPageNum, int nIndex, int nMoveIndex, int ePresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract int IGetAnimationSeqCount();
	public abstract int IGetAnimationSeqTotalCount();
	public abstract int IGetFrameAnimation_Count();
	public abstract int IGetFrmaeAnimation_Index(int nIndex, int nPageSeq, int nObjectSeq);
	/**
	 * 12-parameter overload of the 15-parameter ISetSlideAnimation declared above. Because every
	 * parameter is int, the argument count alone selects the overload.
	 */
	public abstract void ISetSlideAnimation(int nIndex, int ePresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	/**
	 * 12-parameter counterpart of the 15-parameter ISetSlideAnimationAdd above, selected by
	 * argument count like ISetSlideAnimation.
	 */
	public abstract void ISetSlideAnimationAdd(int nPageNum, int ePresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISheetDataValidationAnswerError(short answer);
	public abstract boolean IHasPDFAnnotsForPage(int pageno);
	public abstract void ISheetDataValidationDropDownInput(String text);
	public abstract int ICheckSelectionBeforeDataValidation();
	public abstract boolean IIsExtractPDFEmbeddedFiles(String filePath);
	public abstract void ISetPDFWidgetOnOff(boolean bEnable);
	/**
	 * One-listener overload of ISetListener. It is separate from the three-listener form, so a
	 * subclass may keep the two sets of listeners independently.
	 */
	public abstract void ISetListener(EvListener.ViewerListener listner);
	public abstract void IGetImgToPDF(String[] pImageList, String pSaveFileName);
	public abstract void IGetPageToBitmap(int pageno, int width, int height);
	public abstract void ISetTdeskFlag(boolean bTdeskOnlyMode, boolean bTdeskHangulKey, boolean bTdeskHanjaKey, boolean bTdeskShiftKey, boolean bTdeskCapsKey);
	public abstract void ISetPrintWaterMarkForView(boolean flag, String string, int nFontHeight, int nRotation, int nAlpha, int nColor);
	public abstract void IGetTouchInfo(EV.TOUCH_INFO a_Touch_Info);
	public abstract void IGetTouchInfoEX(EV.TOUCH_INFO a_Touch_Info);
	/**
	 * Takes a byte array plus an explicit length a_recv_len, unlike IOpenWithMemory's ByteBuffer.
	 * Only the first a_recv_len bytes of recvBuf are meant to form the document.
	 */
	public abstract void IOpenWithMemoryEx(String a_ram_file, byte[] recvBuf, int a_recv_len, int a_fiile_type, String a_sDocPassword, String a_sDocPassword2, boolean bForce2FormatOpen, boolean bXmlFormatWithPassword);
	/**
	 * Takes the whole byte array without a separate length, unlike IOpenWithMemoryEx. The full
	 * array is the document passed on.
	 */
	public abstract void IOpenExWithMemoryEx(String path, String openPw, String modifyPw, int type, byte[] document, boolean bForceTempFile);
	public abstract void ISetPDFAnnotationMoveable(boolean bMove);
	/**
	 * Four structure arguments of two types, given in full-line, alternate full-line, dot,
	 * alternate dot order. Swapping two of the same type still compiles.
	 */
	public abstract void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLine, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLineAlt, EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDot, EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDotAlt);
	/**
	 * Last declared engine operation. Like every abstract member here, its behaviour comes
	 * entirely from the concrete subclass that getInterface(Context) creates.
	 */
	public abstract void ISheetHideShowOutlineGroup(int grpIdx, int mode, int startPix, boolean bRow, boolean bExpand);
}
