package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Message;
import com.privenex.viewer.util.Debug;

/**
 * Forwards viewer, PDF, sheet and animation requests to Native, mostly wrapped in Debug.evIn/evOut
 * entry and exit logging.
 */
class EvCompInterfaceMsg extends EvInterface {

	public class ImageExportTypes {
		public static final int TEMPFILE = 0;
		public static final int BASE64MEMORY = 1;
	}

	// Keeps calling the engine timer while alive and not suspended.
	public class HandlerTask extends Handler {
		private static final int RUNTIMER = 0;

		/**
		 * Starts false, so no timer pass runs until setOperationTimer(true) is called.
		 */
		private boolean mbAlive = false;

		protected HandlerTask() {
		}

		/**
		 * Passing true posts one RUNTIMER to start the loop; passing false drops any pending one.
		 * Calling true while already running queues a second message, but handleMessage removes
		 * the extra.
		 */
		void setOperationTimer(boolean _state) {
			Debug.evIn("setOperationTimer");

			// The flag is stored before the message is posted or removed, so a message already
			// being handled sees the new state when it checks whether to repost.
			mbAlive = _state;
			if (mbAlive) {
				sendEmptyMessage(RUNTIMER);
			} else {
				removeMessages(RUNTIMER);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Clears any queued RUNTIMER first so at most one timer chain is ever pending, even if
			// setOperationTimer(true) was called repeatedly.
			removeMessages(RUNTIMER);

			switch (msg.what) {
			case RUNTIMER:
				if (mbAlive && mbSuspend == 0) {
					// Locks on Native so the timer pass does not run inside another engine call
					// made under the same lock.
					synchronized (Native) {
						ITimer();
					}
				}

				// Checks again after ITimer because the state can change during the call. Once
				// suspended or stopped, this handler does not repost; only setOperationTimer(true)
				// restarts the loop.
				if (mbAlive && mbSuspend == 0)
					sendEmptyMessage(RUNTIMER);
				break;

			}
		}
	}

	/* PDF */

	@Override
	public void IGetPDFBookmarkList(long a_item, int nIndex,
			EV.PDF_BOOKMARK_LIST_ITEM[] old) {

		Debug.evIn("IGetPDFBookmarkList() - a_item:" + a_item + "nIndex:"
				+ nIndex);
		Native.IGetPDFBookmarkList(a_item, nIndex, old);
		Debug.evOut("IGetPDFBookmarkList()");
	}

	@Override
	public void IGetPDFAnnotationCount() {

		Debug.evIn("IGetPDFAnnotationCount()");
		Native.IGetPDFAnnotationCount();
		Debug.evOut("IGetPDFAnnotationCount()");
	}

	@Override
	public void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM old) {

		Debug.evIn("IGetPDFAnnotationListItem() - nIndex:" + nIndex);
		Native.IGetPDFAnnotationListItem(nIndex, old);
		Debug.evOut("IGetPDFAnnotationListItem()");
	}

	@Override
	public void IGotoPDFBookmark(long a_item) {

		Debug.evIn("IGotoPDFBookmark() - a_item:" + a_item);
		Native.IGotoPDFBookmark(a_item);
		Debug.evOut("IGotoPDFBookmark()");
	}

	@Override
	public void IAnnotationShow(boolean bEnable) {

		Debug.evIn("IAnnotationShow() - bEnable:" + bEnable);
		Native.IAnnotationShow(bEnable);
		Debug.evOut("IAnnotationShow()");
	}

	@Override
	public void IGotoAnnotation(int nAction, int nAnnotType, int nPageNum,
			int nAnnotIndex, float left, float top, float right, float bottom,
			boolean bClicked) {

		Debug.evIn("IGotoAnnotation() - nAction:" + nAction + "|nAnnotType:"
				+ nAnnotType + "|nPageNum:" + nPageNum + "|nAnnotIndex:"
				+ nAnnotIndex + "|left:" + left + "|top:" + top + "|right:"
				+ right + "|bottom:" + bottom + "|bClicked:" + bClicked);
		Native.IGotoAnnotation(nAction, nAnnotType, nPageNum, nAnnotIndex,
				left, top, right, bottom, bClicked);
		Debug.evOut("IGotoAnnotation()");
	}

	@Override
	public boolean IHasPDFAnnots() {

		Debug.evIn("IHasPDFAnnots()");
		boolean bRet = Native.IHasPDFAnnots();
		Debug.evOut("IHasPDFAnnots() result : " + bRet);
		return bRet;
	}

	@Override
	public String IGetPDFAuthor() {

		Debug.evIn("IGetPDFAuthor()");
		String str = Native.IGetPDFAuthor();
		Debug.evOut("IGetPDFAuthor() result : " + str);
		return str;
	}

	@Override
	public String IGetPDFTitle() {

		Debug.evIn("IGetPDFTitle()");
		String str = Native.IGetPDFTitle();
		Debug.evOut("IGetPDFTitle() result : " + str);
		return str;
	}

	@Override
	public void ICreatePDFAnnotation(int nStyle) {

		Debug.evIn("ICreatePDFAnnotation() - style:" + nStyle);
		Native.ICreatePDFAnnotation(nStyle);
		Debug.evOut("ICreatePDFAnnotation()");
	}

	@Override
	public void IModifyPDFAnnotation(int AnnotItem, String text, int nColor) {

		Debug.evIn("IModifyPDFAnnotation() - AnnotItem:" + AnnotItem
				+ "|text:" + text + "|color:" + nColor);
		// The two extra native arguments are always 0.0F and 0 here; this overload exposes only
		// item, text and colour.
		Native.IModifyPDFAnnotation(AnnotItem, text, nColor, 0.0F, 0);
		Debug.evOut("IModifyPDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotation(int AnnotItem) {

		Debug.evIn("IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		Native.IRemovePDFAnnotation(AnnotItem);
		Debug.evOut("IRemovePDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotations(int[] AnnotItems, int size) {

		Debug.evIn("IRemovePDFAnnotations() - AnnotItem size:" + size);
		Native.IRemovePDFAnnotations(AnnotItems, size);
		Debug.evOut("IRemovePDFAnnotations()");
	}

	@Override
	public void IRemoveAllPDFAnnotation() {

		Debug.evIn("IRemoveAllPDFAnnotation()");
		Native.IRemoveAllPDFAnnotation();
		Debug.evOut("IRemoveAllPDFAnnotation()");
	}

	@Override
	public void ICreatePDFStickyNote(int posX, int posY) {

		Debug.evIn("ICreatePDFStickyNote() - posX:" + posX + "|posY:" + posY);
		Native.ICreatePDFStickyNote(posX, posY);
		Debug.evOut("ICreatePDFStickyNote()");
	}

	@Override
	public boolean IPDFUpdated() {

		Debug.evIn("IPDFUpdated()");
		boolean bRet = Native.IPDFUpdated();
		Debug.evOut("IPDFUpdated() result : " + bRet);
		return bRet;
	}

	@Override
	public void IPDFSaveAnnot() {

		Debug.evIn("IPDFSaveAnnot()");
		Native.IPDFSaveAnnot();
		Debug.evOut("IPDFSaveAnnot()");
	}

	@Override
	public void IPDFMapRectToView(int pageNum, int left, int top, int right,
			int bottom, int nMagnification, int[] coords) {

		Debug.evIn("IPDFMapRectToView() - pageNum:" + pageNum + "|pageRectLeft:"
				+ left + "|pageRectTop:" + top + "|pageRectRight:" + right
				+ "|pageRectBottom:" + bottom + "|style:" + nMagnification
				+ "|tempobj:" + java.util.Arrays.toString(coords));
		// coords is logged before the native call, so the log shows the array as passed in, not
		// what the engine leaves in it.
		Native.IPDFMapRectToView(pageNum, left, top, right, bottom, nMagnification,
				coords);
		Debug.evOut("IPDFMapRectToView()");
	}

	@Override
	public void IPDFMapRectToViewEX(int nAnnotItem, int[] coords) {

		Debug.evIn("IPDFMapRectToViewEX() - AnnotItem:" + nAnnotItem
				+ "|tempobj:" + java.util.Arrays.toString(coords));
		Native.IPDFMapRectToViewEX(nAnnotItem, coords);
		Debug.evOut("IPDFMapRectToViewEX()");
	}

	@Override
	public boolean IHasPDFText() {

		Debug.evIn("IHasPDFText()");
		boolean bRet = Native.IHasPDFText();
		Debug.evOut("IHasPDFText() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean ISetPDFBgColor(int backgroundColor) {

		Debug.evIn("ISetPDFBgColor()");
		boolean bRet = Native.ISetPDFBgColor(backgroundColor);
		Debug.evOut("ISetPDFBgColor() result : " + bRet);
		return bRet;
	}

	@Override
	public void ISetPageMode(int bOnePageMode) {

		Debug.evIn("ISetPageMode() - bOnePageMode:" + bOnePageMode);
		Native.ISetPageMode(bOnePageMode);
		Debug.evOut("ISetPageMode()");
	}

	
	/* PDF */

	@Override
	public boolean IIsPDFSaveAble() {

		Debug.evIn("IIsPDFSaveAble()");
		boolean bRet = Native.IIsPDFSaveAble();
		Debug.evOut("IIsPDFSaveAble() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean IIsPDFAddnoteAble() {

		return Native.IIsPDFAddnoteAble();
	}

	@Override
	public boolean IIsPDFPrintAble() {

		return Native.IIsPDFPrintAble();
	}

	@Override
	public void IPDFApplySlideAnnot() {
		Native.IPDFApplySlideAnnot();
	}

	@Override
	public long IPDFBmkCmd(int nCmd, long a_item, EV.PDF_BOOKMARK_LIST_ITEM old,
			long flag) {
		return Native.IPDFBmkCmd(nCmd, a_item, old, flag);
	}

	@Override
	public boolean IGetPDFAnnotationShow() {
		return Native.IGetPDFAnnotationShow();
	}

	@Override
	public void IRemoveAllPDFAnnotationForSlide(int nIndex) {
		Native.IRemoveAllPDFAnnotationForSlide(nIndex);
	}

	@Override
	public int IGetPDFAnnotCountForSlide(int nIndex) {
		return Native.IGetPDFAnnotCountForSlide(nIndex);
	}

	@Override
	public void IDrawExtBitmap(int nPage, int nWid, int nHei) {
		Native.IDrawExtBitmap(nPage, nWid, nHei);
	}

	@Override
	public boolean IPDFGetExtBitmap(EV.TOUCH_INFO touchInfo) {
		// The flag is set to true before the native call, so it is already true while the engine
		// fetches the bitmap. Afterwards it is overwritten with the actual result.
		mInterface.setUseExtBitmap(true);
		boolean result = Native.IPDFGetExtBitmap(touchInfo);
		mInterface.setUseExtBitmap(result);

		// Returns the flag as read back from mInterface, not the local result.
		return mInterface.getUseExtBitmap();
	}

	@Override
	public int IGetSheetTimeFormatCodeCount(int imageKey) {
		return Native.IGetSheetTimeFormatCodeCount(imageKey);
	}

	@Override
	public int IGetSheetDateFormatCodeCount(int imageKey, int length) {
		return Native.IGetSheetDateFormatCodeCount(imageKey, length);
	}

	@Override
	public String[] IGetSheetTimeFormatCodeList(int imageKey) {
		return Native.IGetSheetTimeFormatCodeList(imageKey);
	}

	@Override
	public String[] IGetSheetDateFormatCodeList(int imageKey, int length) {
		return Native.IGetSheetDateFormatCodeList(imageKey, length);
	}

	@Override
	public void IChartRowColChange() {
		Debug.evIn("IChartRowColChange()");
		Native.IChartRowColChange();
		Debug.evOut("IChartRowColChange()");
	}

	/************************** START - Document **************************/
	@Override
	public byte[] IGetDocumentPassword(boolean bOpen) {
		return Native.IGetDocumentPassword(bOpen);
	}

	@Override
	public void ISetDocumentPassword(String oPassword, String nPassword) {
		// A null password stays a null array rather than becoming an empty one, so the engine can
		// tell "not given" from "empty".
		byte[] u8Open = null;
		byte[] u8New = null;
		if (oPassword != null) {
			// getBytes() with no charset uses the platform default, which is UTF-8 on Android.
			u8Open = oPassword.getBytes();
		}
		if (nPassword != null) {
			u8New = nPassword.getBytes();
		}
		Native.ISetDocumentPassword(u8Open, u8New);
	}

	@Override
	public String IGetPDFListWidgetString(int item, int idx) {
		Debug.evIn("IGetPDFListWidgetString() - item:" + item + "|idx:" + idx);
		String str = Native.IGetPDFListWidgetString(item, idx);
		Debug.evOut("IGetPDFListWidgetString() result : " + str);
		return str;
	}

	@Override
	public int ISetPDFListWidgetAnnotation(int item, int idx) {
		Debug.evIn("ISetPDFListWidgetAnnotation() - item:" + item + "|idx:" + idx);
		int result = Native.ISetPDFListWidgetAnnotation(item, idx);
		Debug.evOut("ISetPDFListWidgetAnnotation() result : " + result);
		return result;
	}

	@Override
	public void IModifyPDFTextWidgetAnnotation(String contents, int nColor) {
		Debug.evIn("IModifyPDFTextWidgetAnnotation() - contents:" + contents + "|idx:"
				+ nColor);
		Native.IModifyPDFTextWidgetAnnotation(contents, nColor);
		Debug.evOut("IModifyPDFTextWidgetAnnotation()");
	}

	@Override
	public com.privenex.office.evengine.EV.ANIMATION_INFO IGetAnimationExtInfo(
			int seq) {

		Debug.evIn("IGetAnimationExtInfo()");
		// Request type 0 with the sequence number. Native fills the object obtained from
		// Ev.getAnimationInfo(), and that getter is called again for the return value.
		Native.IGetAnimationInfo(0, seq, Ev.getAnimationInfo());
		return Ev.getAnimationInfo();
	}

	@Override
	public void ISetAnimation(int nRequestType, int nPageNum, int nIndex,
			int nMoveIndex, int ePresetClass, int nPresetID, int nSubType,
			int nTimingType, int nDuration, int nDelay, int nColor,
			int nTransparency, int nScaleX, int nScaleY, int nAngle) {

		EV.ANIMATION_INFO ainfo = Ev.getAnimationInfo();
		// clear() runs first so fields this method does not set do not keep values from an earlier
		// animation request.
		ainfo.clear();

		Debug.evIn("ISetAnimation()");
		ainfo.nPageNum = nPageNum; // for page in slide;
		ainfo.nIndex = nIndex;
		ainfo.nMoveIndex = nMoveIndex;
		ainfo.nPresetClass = ePresetClass;
		ainfo.nPresetID = nPresetID;
		ainfo.nSubType = nSubType;
		ainfo.nTimingType = nTimingType;
		ainfo.nDuration = nDuration;
		ainfo.nDelay = nDelay;
		ainfo.nColorinfo.nColor = nColor;
		// The theme palette index is always reset to 0, so only the plain colour value is carried
		// over.
		ainfo.nColorinfo.nThemePaletteIndex = 0;
		ainfo.nTransparency = nTransparency;
		ainfo.nScaleX = nScaleX;
		ainfo.nScaleY = nScaleY;
		ainfo.nAngle = nAngle;

		Native.ISetAnimation(nRequestType, ainfo);
		Debug.evOut("ISetAnimation()");
	}

	@Override
	public int IGetAnimationSeqCount() {
		Debug.evIn("IGetAnimationSeqCount()");
		return Native.IGetAnimationSeqCount();
	}

	@Override
	public int IGetAnimationSeqTotalCount() {
		Debug.evIn("IGetAnimationSeqTotalCount()");
		return Native.IGetAnimationSeqTotalCount(0);// for slide
	}

	@Override
	public int IGetFrameAnimation_Count() {
		Debug.evIn("IGetFrameAnimation_Count()");
		return Native.IGetFrameAnimation_Count();
	}

	@Override
	public int IGetFrmaeAnimation_Index(int nIndex, int nPageSeq,
			int nObjectSeq) {
		Debug.evIn("IGetFrmaeAnimation_Index()");
		return Native.IGetFrmaeAnimation_Index(nIndex, nPageSeq, nObjectSeq);

	}

	@Override
	public void ISetSlideAnimation(int nIndex, int ePresetClass, int nPresetID,
			int nSubType, int nTimingType, int nDuration, int nDelay,
			int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {

		Debug.evIn("ISetSlideAnimation()");

		// Unlike ISetSlideAnimationAdd, this fills nIndex and not nPageNum, and sends request type
		// 3 instead of 0.
		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		info.clear();
		info.nIndex = nIndex;
		info.nPresetClass = ePresetClass;
		info.nPresetID = nPresetID;
		info.nSubType = nSubType;
		info.nTimingType = nTimingType;
		info.nDuration = nDuration;
		info.nDelay = nDelay;
		info.nColorinfo.nColor = nColor;
		info.nColorinfo.nThemePaletteIndex = 0;
		info.nTransparency = nTransparency;
		info.nScaleX = nScaleX;
		info.nScaleY = nScaleY;
		info.nAngle = nAngle;

		// Unlike ISetAnimation, this method has no evOut after the native call.
		Native.ISetAnimation(3, info);
	}

	@Override
	public void ISetSlideAnimationAdd(int nPageNum, int ePresetClass,
			int nPresetID, int nSubType, int nTimingType, int nDuration,
			int nDelay, int nColor, int nTransparency, int nScaleX,
			int nScaleY, int nAngle) {

		Debug.evIn("ISetSlideAnimationAdd()");

		// Fills nPageNum and leaves nIndex at its cleared value, then sends request type 0.
		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		info.clear();
		info.nPageNum = nPageNum;
		info.nPresetClass = ePresetClass;
		info.nPresetID = nPresetID;
		info.nSubType = nSubType;
		info.nTimingType = nTimingType;
		info.nDuration = nDuration;
		info.nDelay = nDelay;
		info.nColorinfo.nColor = nColor;
		info.nColorinfo.nThemePaletteIndex = 0;
		info.nTransparency = nTransparency;
		info.nScaleX = nScaleX;
		info.nScaleY = nScaleY;
		info.nAngle = nAngle;

		Native.ISetAnimation(0, info);
	}

	/* Sheet */
	@Override
	public void ISheetDataValidationAnswerError(short answer) {

		Debug.evIn("ISheetDataValidationAnswerError()");
		Native.ISheetDataValidationAnswerError(answer);
		Debug.evOut("ISheetDataValidationAnswerError()");
	}

	/* PDF */

	@Override
	public boolean IHasPDFAnnotsForPage(int pageno) {

		Debug.evIn("IHasPDFAnnotsForPage()");
		boolean nRet = Native.IHasPDFAnnotsForPage(pageno);
		Debug.evOut("IHasPDFAnnotsForPage() - result:" + nRet);
		return nRet;

	}

	@Override
	public void ISheetDataValidationDropDownInput(String text) {

		Debug.evIn("ISheetDataValidationDropDownInput()");
		Native.ISheetDataValidationDropDownInput(text);
		Debug.evOut("ISheetDataValidationDropDownInput()");
	}

	@Override
	public int ICheckSelectionBeforeDataValidation() {

		Debug.evIn("ICheckSelectionBeforeDataValidation()");
		int nRet = Native.ICheckSelectionBeforeDataValidation();
		Debug.evOut("ICheckSelectionBeforeDataValidation() result : " + nRet);
		return nRet;
	}

	/* Interface */
	@Override
	public boolean IIsExtractPDFEmbeddedFiles(String filePath) {

		Debug.evIn("IIsExtractPDFEmbeddedFiles()");
		boolean bRet = Native.IIsExtractPDFEmbeddedFiles(filePath);
		Debug.evOut("IIsExtractPDFEmbeddedFiles() result : " + bRet);
		return bRet;
	}

	@Override
	public void ISetPDFWidgetOnOff(boolean bEnable) {

		Debug.evIn("ISetPDFWidgetOnOff() flag : " + bEnable);
		Native.ISetPDFWidgetOnOff(bEnable);
		Debug.evOut("ISetPDFWidgetOnOff()");
	}

	@Override
	public void ISetListener(EvListener.ViewerListener listner) {

		Native.setViewListener(listner);
	}

	@Override
	public void IGetImgToPDF(String[] pImageList, String pSaveFileName) {
		Native.IGetImgToPDF(pImageList, pSaveFileName);
	}

	@Override
	public void IGetPageToBitmap(int pageno, int width, int height) {
		Native.IGetPageToBitmap(pageno, width, height);
	}

	@Override
	public void ISetTdeskFlag(boolean bTdeskOnlyMode, boolean bTdeskHangulKey,
			boolean bTdeskHanjaKey, boolean bTdeskShiftKey, final boolean bTdeskCapsKey) {
		Native.ISetTdeskFlag(bTdeskOnlyMode, bTdeskHangulKey, bTdeskHanjaKey, bTdeskShiftKey, bTdeskCapsKey);
	}

	// ============================WaterMark==========================================
	@Override
	public void ISetPrintWaterMarkForView(boolean flag, String string,
			int nFontHeight, int nRotation, int nAlpha, int nColor) {
		Debug.evIn("ISetPrintWaterMarkForView : " + string);
		Native.ISetPrintWaterMarkForView(flag, string);
		Debug.evOut("ISetPrintWaterMarkForView");
	}

	@Override
	public void IGetTouchInfo(EV.TOUCH_INFO a_Touch_Info) {
		Native.IGetTouchInfo(a_Touch_Info);
	}

	@Override
	public void IGetTouchInfoEX(EV.TOUCH_INFO a_Touch_Info) {
		Native.IGetTouchInfoEX(a_Touch_Info);
	}

	@Override
	public void IOpenWithMemoryEx(String a_ram_file, byte[] recvBuf,
			int a_recv_len, int a_fiile_type, String a_sDocPassword,
			String a_sDocPassword2, boolean bForce2FormatOpen,
			boolean bXmlFormatWithPassword) {
		// Utils.getSymbolMark() is added to the arguments the caller passed in.
		Native.IOpenWithMemoryEx(a_ram_file, recvBuf, a_recv_len, a_fiile_type,
				a_sDocPassword, a_sDocPassword2, Utils.getSymbolMark(),
				bForce2FormatOpen);
	}

	@Override
	public void IOpenExWithMemoryEx(String path, String openPw,
			String modifyPw, int type, byte[] document, boolean bForceTempFile) {
		// Same conversion as ISetDocumentPassword: each password that is not null becomes
		// default-charset bytes, and null stays null.
		byte[] u8Open = null;
		byte[] u8New = null;
		if (openPw != null) {
			u8Open = openPw.getBytes();
		}
		if (modifyPw != null) {
			u8New = modifyPw.getBytes();
		}
		Native.IOpenExWithMemoryEx(path, u8Open, u8New, type, document,
				Utils.getSymbolMark(), bForceTempFile);
	}

	@Override
	public void ISetPDFAnnotationMoveable(boolean bMove) {
		Native.ISetPDFAnnotationMoveable(bMove);
	}

	// Outline Mode
	@Override
	public void IGetOutlineGroupInfo(
			EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLine,
			EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLineAlt,
			EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDot,
			EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDotAlt) {
		Native.IGetOutlineGroupInfo(pFullLine, pFullLineAlt, pDot,
				pDotAlt);
	}

	@Override
	public void ISheetHideShowOutlineGroup(int grpIdx, int mode, int startPix,
			boolean bRow, boolean bExpand) {
		Native.ISheetHideShowOutlineGroup(grpIdx, mode, startPix, bRow,
				bExpand);
	}
}
