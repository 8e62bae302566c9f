package com.privenex.office.evengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

class EvCompInterfaceMsg extends EvInterface {

	private static String TAG = EvCompInterfaceMsg.class.getSimpleName();
	
	protected EvCompInterfaceMsg(Context context) {
		super(context);
	}

	public class HandlerTask extends Handler{
		private boolean mbAlive;
		
		private static final int RUNTIMER = 0;
		protected HandlerTask(){
			mbAlive = false;
		}
		
		/**
		 * Passing true posts the first tick. Passing false removes any pending tick, and
		 * handleMessage also stops re-posting once the flag is false.
		 */
		void setOperationTimer(boolean mbAlive){
			Debug.evIn("setOperationTimer");
			this.mbAlive = mbAlive;
			if(this.mbAlive){
				sendEmptyMessage(RUNTIMER);
			}else{
				removeMessages(RUNTIMER);
			}

		}
		
		@Override
		public void handleMessage(Message msg) {
			// Dropping any queued tick first keeps at most one RUNTIMER in the queue, so repeated
			// starts or re-posts never stack up extra ticks.
			removeMessages(RUNTIMER);
			if(msg.what == RUNTIMER){
				if(mbAlive && mbSuspend == 0){
					// The tick runs under the Native monitor, so it is serialized with any other
					// code that locks on Native.
					synchronized (Native) {
						ITimer();
					}
				}
				// The flags are checked again after the tick, so a stop or suspend recorded during
				// it ends the loop instead of posting one more message.
				if(mbAlive && mbSuspend == 0){
					// Re-posting with no delay makes the timer run on every pass of this handler's
					// looper until it is stopped or suspended.
					this.sendEmptyMessage(RUNTIMER);
				}
			}
		}
	}
	
	/**
	 * This lock is static, so thumbnail and property calls are serialized across every instance,
	 * not per instance. It is a different lock from the Native monitor used by the timer.
	 */
	private static Object mEvLock = new Object();
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that builds this
	 * object, so timer ticks run on that thread.
	 */
	protected final HandlerTask mHandler = new HandlerTask();
	protected Runnable mNextRunOnTimerStop = null;
	
	@Override
	public void setNextRunOnTimerStop(Runnable runnable) {
		mNextRunOnTimerStop = runnable;
	}
	
	/**
	 * 
	 * @category 콜백등록함수
	 */
	@Override
	public void ISetListener(EvListener.WordEditorListener wpListener, 
							EvListener.PptEditorListener sheetListener, 
							EvListener.PdfViewerListener pdfListener) {
		Native.SetListener(wpListener, sheetListener, pdfListener);
	}
	
	@Override
	public void ISetEngineListener(EngineListener.EngineBaseListener baseListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener) {
		Native.setViewListener(baseListener, drawListener, viewListener);
	}
	
	@Override
	public void ISetWordListener(EngineListener.EngineWordListener wpListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener) {
		Native.setWordListener(wpListener, drawListener, viewListener);
	}
	
	@Override
	public void ISetSheetListener(EngineListener.EngineSheetListener sheetListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener) {
		Native.setSheetListener(sheetListener, drawListener, viewListener);
	}
	
	@Override
	public void ISetMobileViewListener(EngineListener.EngineMobileViewListener viewListener) {
		Native.setMobileViewListener(viewListener);
	}
	
	@Override
	public void ISetPrintListener(EvListener.PrintListener p) {
		Native.SetPrintListener(p);
	}
	
	@Override
	public void ISetPdfAnnotListener(EvListener.PdfAnnotListener p){
		Native.SetPdfAnnotListener(p);
	}
	
	/**
	 * 
	 * @category 내부함수오버라이딩
	 */
	@Override
	protected void OnInitComplete(int a_nType) {
		super.OnInitComplete(a_nType);
		Debug.evIn("OnInitComplete : " + a_nType);
	}
	
	@Override
	void OnTimerStart() {
		Debug.evIn("OnTimerStart");
		mHandler.setOperationTimer(true);
	}
	
	@Override
	void OnTimerStop() {
		Debug.evIn("OnTimerStop");
		mHandler.setOperationTimer(false);
		// The stored runnable runs once on the next stop and is then cleared. A later stop runs
		// nothing unless a new runnable is set.
		if (mNextRunOnTimerStop != null) {
			mNextRunOnTimerStop.run();
			mNextRunOnTimerStop = null;
		}
	}
	
	/**
	 * 
	 * @category 요청함수
	 */
	@Override
	public boolean CheckOpenedFileList(String a_sFilePath) {
		Debug.evIn("CheckOpenedFileList");
		// This returns true when the path is not yet registered, meaning it may be added, and
		// false when it is already present.
		if (SearchInterfaceVectorbyArg(a_sFilePath) == null)
			return true;
		return false;
	}
	
	@Override
	public boolean DeleteOpenedFileList(String a_sFilePath) {
		Debug.evIn("DeleteOpenedFileList");
		// When no entry matches, the search yields null, and remove returns false unless the
		// vector contains a null.
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(a_sFilePath));
	}
	
	@Override
	public boolean AddOpendFileList(String a_sFilePath, String a_sTempPath) {
		Debug.evIn("AddOpendFileList");
		// Duplicate paths are rejected, so each file path appears at most once.
		if (CheckOpenedFileList(a_sFilePath)) {
			// Each entry snapshots a clone of Ev and the current native interface handle, together
			// with the two paths.
			InterfaceBundle b = new InterfaceBundle(Ev.clone(),
					Native.IGetInterfaceHandleValue(), a_sFilePath, a_sTempPath);
			return InterfaceVector.add(b);
		} else {
			return false;
		}
	}
	
	
	//---------------------------------------------------------------------------
	//*	1. Initialize & Finalize	
	//--------------------------------------------------------------------------
	
	@Override
	public void ISetHeapSize(int a_nHeapSize) {
		Debug.evIn("ISetHeapSize() - a_nHeapSize : " + a_nHeapSize);
		Native.ISetHeapSize(a_nHeapSize);
		Debug.evOut("ISetHeapSize()");
	}
	
	@Override
	public void ISetLocale(int a_ELocale) {
		Debug.evIn("ISetLocale() - EV_LOCALE_TYPE : " + a_ELocale);
		Native.ISetLocale(a_ELocale);
		Debug.evOut("ISetLocale()");
	}
	
	@Override
	public void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi){
		Debug.evIn("IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_nDpi:" + a_nDpi);
		Native.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, 16, 0, a_nDpi);
		Debug.evOut("IInitialize()");
	}
	
	@Override
	public void IFinalize(){
		Debug.evIn("IFinalize()");
		// The native finalize is skipped when initialization has not happened, so calling this
		// twice or before init is harmless here.
		if (isInit()) {
			Native.IFinalize();
		}
		Debug.evOut("IFinalize()");
	}
	
	@Override
	public void IOpen(String a_sFilePath, int a_nWidth, int a_nHeight, int a_ELoadType, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow){
		Debug.evIn("IOpen()" + 
				" - a_sFilePath:" + a_sFilePath + 
				"|a_nWidth : " + a_nWidth + 
				"|a_nHeight : " + a_nHeight + 
				"|EEV_FILE_LOAD_TYPE : " + a_ELoadType + 
				"|a_nLocale : " + a_nLocale + 
				"|bLandScape : " + a_bLandScape + 
				"|a_sTempPath : " + a_sTempPath + 
				"|a_sBookMarkPath : " + a_sBookMarkPath + 
				"|a_bAnnotationShow : " + a_bAnnotationShow);
		AddOpendFileList(a_sFilePath, a_sTempPath);
		if(B2BConfig.useISecureFile()) {
			// In secure-file mode the open goes through memory with a null buffer, and the width,
			// height and load type passed here are not used.
			IOpenWithMemory(a_sFilePath, null, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, a_bAnnotationShow);
		} else {
			Native.IOpen(a_sFilePath, a_nWidth, a_nHeight, a_ELoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark());
		}
		Debug.evOut("IOpen()");
	}
	
	@Override
	public void IOpenEx(String a_sFilePath, String a_sPassword, String a_ModifyPasswd, int a_bReadOnly, String a_sTempPath){
		Debug.evIn("IOpenEx()" + 
				" - a_sFilePath:" + a_sFilePath + 
				"|a_sPassword:" + (a_sPassword != null ? "****" : "null") + 
				"|a_sTempPath:" + a_sTempPath);
		AddOpendFileList(a_sFilePath, a_sTempPath);
		if(B2BConfig.useISecureFile()) {
			// The secure path passes a null buffer, the same as the memory route in IOpen.
			IOpenExWithMemory(a_sFilePath, a_sPassword, a_ModifyPasswd, a_bReadOnly, null);
		} else {
			// getBytes() uses the platform default charset, so the native side gets the password
			// in that encoding.
			byte[] title = a_sPassword != null ? a_sPassword.getBytes() : null;
			byte[] ModifyTitle = a_ModifyPasswd != null ? a_ModifyPasswd.getBytes() : null;
			Native.IOpenEx(a_sFilePath, title, ModifyTitle, a_bReadOnly, Utils.getSymbolMark());
		}
		Debug.evOut("IOpenEx()");
	}
	
	@Override
	public ByteBuffer MakeFileToByteBuffer(String filepath){
		FileChannel channel;
		File mdmFile = new File(filepath);
		FileInputStream inputStream = null;
		long dataSize = 0;
		// A missing file leaves the size at 0, which gives a zero-capacity buffer.
		if (mdmFile.exists()) {
			dataSize = mdmFile.length();
		}
			
		try {
			inputStream = new FileInputStream(filepath);
		} catch (FileNotFoundException e) {
			Debug.printStackTrace(e);
		}
				
		channel = inputStream.getChannel();
		// The size is cast to int, so lengths above Integer.MAX_VALUE do not fit. The buffer is
		// direct, which lets native code address it in place.
		ByteBuffer buffer = ByteBuffer.allocateDirect((int)dataSize);

		int data;
		try {
			do {

				data = channel.read(buffer);

				if (data == -1)
					break;
				// After each read the window is reset to the bytes just read, so on return the
				// position is 0 and the limit is the count from the last non-empty read.
				buffer.position(0);
				buffer.limit(data);

			} while (true);
		} catch (IOException e) {
			Debug.printStackTrace(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Debug.printStackTrace(e);
				}
			}
		}
		return buffer;
	}
	
	@Override
	public void IOpenWithMemory(final String a_sFilePath, final ByteBuffer buffer, final int a_nLocale, final int a_bLandScape, final String a_sTempPath, final String a_sBookMarkPath, boolean a_bAnnotationShow) {
		Debug.evIn("IOpenWithMemory()" + " - a_sFilePath:" + a_sFilePath);
		// When reached from IOpen the path is already registered, and this second add returns
		// false instead of adding a duplicate entry.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		
		// This Handler is bound to the calling thread's looper, and the constructor throws if that
		// thread has no looper. The native open runs on a later pass, so this method returns
		// before the open starts.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				Native.IOpenWithMemory(a_sFilePath, buffer, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), false);
			}
		});
		
		Debug.evOut("IOpenWithMemory()");
	}
	
	@Override
	public void IOpenExWithMemory(String filePath, String readPassword, String writePassword, int readOnlyType, ByteBuffer buf) {
		Debug.evIn("IOpenExWithMemory()" + " - a_sFilePath:" + filePath + ", a_ReadPassword : " + (readPassword != null ? "****" : "null"));
		byte[] readPW = (readPassword != null) ? readPassword.getBytes() : null;
		byte[] writePW = (writePassword != null) ? writePassword.getBytes() : null;
		Native.IOpenExWithMemory(filePath, readPW, writePW, readOnlyType, buf, Utils.getSymbolMark(), false);
		Debug.evOut("IOpenExWithMemory()");
	}
	
	@Override
	public void IClose() {
		Debug.evIn("IClose()");
		Native.IClose();
		Debug.evOut("IClose()");
		// The timer is stopped and the listeners are detached only after the native close returns.
		// Ev is cleared last.
		mHandler.setOperationTimer(false);
		Native.SetListener(null, null, null);
		Native.SetPrintListener(null);
		Native.SetPdfAnnotListener(null);
		Ev.clear();
	}
	
	@Override
	public void ISetTempPath(String a_sTempPath, int a_nType) {
		Debug.evIn("ISetTempPath() - tempPath:" + a_sTempPath);
		Native.setTempFolder(a_sTempPath, a_nType);
		Debug.evOut("ISetTempPath()");
	}
	
	@Override
	public void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a_stFrameDetectionArea) {
		Debug.evIn("ISetFrameDetectionArea() - frameDetectionArea : [" + a_stFrameDetectionArea + "]");
		Native.ISetFrameDetectionArea(a_stFrameDetectionArea);
		Debug.evOut("ISetTempPath()");
	}
	
	@Override
	public EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
		Debug.evIn("IGetFrameDetectionArea()");
		// The native call fills the object that Ev holds in place, and that object is then fetched
		// and returned.
		Native.IGetFrameDetectionArea(Ev.getFrameDetectionArea());
		EV.FRAME_DETECTION_AREA frameDection = Ev.getFrameDetectionArea();
		Debug.evOut("IGetFrameDetectionArea() result : : " + frameDection);
	
		return frameDection;
	}
	
	//---------------------------------------------------------------------------
	//*	3. Move & Change 	
	//--------------------------------------------------------------------------
	
	@Override
	public void IMovePage(int a_EMoveType, int a_nPage){
		Debug.evIn("IMovePage()" +
				" - EEV_MOVE_TYPE:" + a_EMoveType +
				"|a_nPage:" + a_nPage);
		Native.IMovePage(a_EMoveType, a_nPage);
		Debug.evOut("IMovePage()");
	}
	
	@Override
	public void IFlick(int a_nVelocityX, int a_nVelocityY){
		Debug.evIn("IFlick()" +
				" - a_nVelocityX:" + a_nVelocityX+
				"|a_nVelocityY:" + a_nVelocityY);
		Native.IFlick(a_nVelocityX, a_nVelocityY);
		Debug.evOut("IFlick()");
	}
	
	@Override
	public void IReDraw(){
		Debug.evIn("IReDraw()");	
		Native.IReDraw();
		Debug.evOut("IReDraw()");
	}

	@Override
	public void ISetViewMode(int a_EViewMode){
		Debug.evIn("ISetViewMode()" +
				" - EEV_VIEWMODE_TYPE:" + a_EViewMode);
		Native.ISetViewMode(a_EViewMode);
		Debug.evOut("ISetViewMode()");
	}
	

	@Override
	public void IRotateFrame(int a_nAngle){
		Debug.evIn("IRotateFrame()" +
				" - a_nAngle:" + a_nAngle);
		Native.IRotateFrame(a_nAngle);
		Debug.evOut("IRotateFrame()");
	}
	
	@Override
	public void IGetMultiSelectPointInfo(int index, int[] pnInfo) {
		Debug.evIn("IGetMultiSelectPointInfo()"
					+ " - index:" + index
					+ "|infoArray:" + Arrays.toString(pnInfo));
			
		Native.IGetMultiSelectPointInfo(index, pnInfo);
		Debug.evOut("IGetMultiSelectPointInfo()");
	}
	
	@Override
	public void ISetZoom(int a_EZoom, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_EKey, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY){
		Debug.evIn("ISetZoom()" +
				" - EEV_ZOOM_TYPE:" + a_EZoom +
				"|a_nScale:" + a_nScale +
				"|a_nSx:" + a_nSx +
				"|a_nSy:" + a_nSy +
				"|a_nEx:" + a_nEx +
				"|a_nEy:" + a_nEy +
				"|EEV_KEY_TYPE:" + a_EKey +
				"|a_bStep:" + a_bStep +
				"|a_bHaveZoomCenter:" + a_bHaveZoomCenter +
				"|a_nZoomCenterX:" + a_nZoomCenterX +
				"|a_nZoomCenterY:" + a_nZoomCenterY);
		Native.ISetZoom(a_EZoom, a_nScale, a_nSx, a_nSy, a_nEx, a_nEy, a_EKey, a_bStep, a_bHaveZoomCenter, a_nZoomCenterX, a_nZoomCenterY);
		Debug.evOut("ISetZoom()");
	}
	
	@Override
	public void IScroll(int a_EScroll, int a_EScrollFactor, int a_nOffsetX, int a_nOffsetY, int a_EKey){
		Debug.evIn("IScroll()" +
				" - EEV_SCROLL_COMMAND_TYPE:" + a_EScroll +
				"|EEV_SCROLL_FACTOR_TYPE:" + a_EScrollFactor +
				"|a_nOffsetX:" + a_nOffsetX +
				"|a_nOffsetY:" + a_nOffsetY +
				"|EEV_KEY_TYPE:" + a_EKey);
		Native.IScroll(a_EScroll, a_EScrollFactor, a_nOffsetX, a_nOffsetY, a_EKey);
		Debug.evOut("IScroll()");
	}
	
	@Override
	public void IChangeCase(int a_EChangeType){
		Debug.evIn("IChangeCase()" +
				" - aType:" + a_EChangeType);		
		Native.IChangeCase(a_EChangeType);
		Debug.evOut("IChangeCase()");
	}
	
	@Override
	public void IChangeScreen(int a_bLandScape, int a_nWidth, int a_nHeight){
		Debug.evIn("IChangeScreen()" +
				" - bLandScape:" + a_bLandScape +
				"|a_nWidth:" + a_nWidth +
				"|a_nHeight" + a_nHeight);
		Native.IChangeScreen(a_bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0, 0);
		Debug.evOut("IChangeScreen()");
	}
	
	@Override
	public void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath) {
		Debug.evIn("IGetPageThumbnail()" +
				" - a_nSaveMode:" + a_nSaveMode +
				"|a_nPageNum:" + a_nPageNum +
				"|a_nWidth:" + a_nWidth +
				"|a_nHeight:" + a_nHeight +
				"|a_sOutputPath:" + a_sOutputPath);
		synchronized (mEvLock) {
			Native.IGetPageThumbnail(a_nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, false);
		}
		Debug.evOut("IGetPageThumbnail()");
	}

	//---------------------------------------------------------------------------
	//*	4. Document Functions 	
	//--------------------------------------------------------------------------
	
	
	@Override
	public void ISaveBookMark(){
		Debug.evIn("ISaveBookMark()");
		Native.ISaveBookMark();
		Debug.evOut("ISaveBookMark()");
	}
	
	//---------------------------------------------------------------------------
	//*	5. Search, Cancel & Timer 	
	//--------------------------------------------------------------------------
	
	@Override
	public void ISearchStart(String a_sFind, int a_bMatchWord, int a_bCase, int a_bRegExp, int a_bDirUp, int a_bRealZoom, int a_bAllDoc, int a_nPage, int a_nPosition){
		Debug.evIn("ISearchStart()" +
				" - a_sFind:" + a_sFind +
				"|a_bMatchWord:" + a_bMatchWord +
				"|a_bCase:" + a_bCase +				
				"|a_bDirUp:" + a_bDirUp +
				"|a_bFixedZoom:" + a_bRealZoom);
		Native.ISearchStart(a_sFind, a_bMatchWord, a_bCase, a_bRegExp, a_bDirUp, a_bRealZoom, a_bAllDoc, a_nPage, a_nPosition);
		Debug.evOut("ISearchStart()");		
	}
	
	@Override
	public void ISearchStop(){
		Debug.evIn("ISearchStop()");
		Native.ISearchStop();
		Debug.evOut("ISearchStop()");
	}
	
	@Override
	public void ICancel(){
		Debug.evIn("ICancel()");
		Native.ICancel();
		Debug.evOut("ICancel()");		
	}
	
	@Override
	public void ITimer(){
		Debug.evIn("ITimer()");
		Native.ITimer();
		Debug.evOut("ITimer()");
	}
	
	//---------------------------------------------------------------------------
	//*	6. Thumbnail View	
	//--------------------------------------------------------------------------
	
	@Override
	public void ISetPreview(int a_nWidth, int a_nHeight, String a_szFilePath) {
		Debug.evIn("ISetPreview()" +
				" a_nWidth:" + a_nWidth +
				"|a_nHeight:" + a_nHeight +
				"|a_szFilePath:" + a_szFilePath);

		boolean bMDM = false;
		boolean bMDMWithBuffer = false;
		// Secure-file mode sets both preview flags together. Otherwise both stay false.
		if (B2BConfig.useISecureFile()) {
			bMDM = true;
			bMDMWithBuffer = true;
		}

		Native.ISetPreview(a_nWidth, a_nHeight, 16, a_szFilePath, 0, bMDM, null, bMDMWithBuffer, "");
		Debug.evOut("ISetPreview()");
	}
	
	@Override
	public void ISetPreviewTimerCB() {
		Debug.evIn("ISetPreviewTimerCB()");
		Native.ISetPreviewTimerCB();
		Debug.evOut("ISetPreviewTimerCB()");
	}
	
	@Override
	public void IExitPreview() {
		Debug.evIn("IExitPreview()");
		Native.IExitPreview();
		Debug.evOut("IExitPreview()");
	}
	//---------------------------------------------------------------------------
	//*	7. Configuration & Properties	
	//--------------------------------------------------------------------------
	
	@Override
	public EV.CONFIG_INFO IGetConfig(){
		Debug.evIn("IGetConfig()");
		// This returns the cached config without a native call.
		return Ev.getConfigInfo();
	}
	
	@Override
	public EV.PROPERTIES IGetProperties(){
		Debug.evIn("IGetProperties()");
		// The native fill and the read that follows both happen under the lock, so a concurrent
		// ISetProperties cannot run between them.
		synchronized (mEvLock) {
			Native.IGetProperties(Ev.getProperties());
			EV.PROPERTIES ret = Ev.getProperties();
			Debug.evOut("IGetProperties()");
			return ret;
		}
	}
	
	@Override
	public void ISetProperties(EV.PROPERTIES properties){
		Debug.evIn("ISetProperties()");
		synchronized (mEvLock) {
			Native.ISetProperties(properties);
		}
		Debug.evOut("ISetProperties()");
	}
	
	@Override
	public EV.SCREEN_INFO IGetScreenPos(){
		Debug.evIn("IGetScreenPos()");	
		// This returns the cached screen info without a native call.
		return Ev.getScreenInfo();	
	}
	
	@Override
	public void IChangeViewMode(int a_eViewMode, int a_nPageWidth, int a_nPageHeight, int a_bCanSelection, int a_bFixedHeader, int a_nLayoutWidth){
		Debug.evIn("IChangeViewMode()" +
				" - EEV_VIEW_MODE:" + a_eViewMode +
				"|nWidth:" + a_nPageWidth +
				"|nHeight:" + a_nPageHeight+
				"|bCanSelection:" + a_bCanSelection +
				"|bFixedHeader:" + a_bFixedHeader +
				"|bDraw:" + a_nLayoutWidth);
		Native.IChangeViewMode(a_eViewMode, a_nPageWidth, a_nPageHeight, a_bCanSelection, a_bFixedHeader, a_nLayoutWidth);
		Debug.evOut("IChangeViewMode()");
	}
	
	@Override
	public void INewDocument(String szFilePath, int nScreenWidth, int nScreenHeight, int eLoadType, int eNewTemplatePPT, int nLocale, int bLandScape, String szTempPath, String szBookMarkPath, boolean bMoveToLeftTop, int iScale, int nPaperWidth, int nPaperHeight) {
		Debug.evIn("INewDocument()"
			+ " - a_sFilePath:" + nScreenWidth
			+ "|a_nHeight:" + nScreenHeight
			+ "|a_eLoadType:" + eLoadType
			+ "|a_eNewTemplatePPT:" + eNewTemplatePPT
			+ "|a_nLocale:" + nLocale
			+ "|bLandScape:" + bLandScape
			+ "|a_sTempPath:" + szTempPath
			+ "|a_sBookMarkPath:" + szBookMarkPath
			+ "|a_bMoveToLeftTop:" + bMoveToLeftTop
			+ "|a_nScale:" + iScale);

		if(B2BConfig.useISecureFile()) {
			// Secure-file mode ORs these two bits into whatever load type the caller passed.
			eLoadType |= 1 | 2;
		}
		
		// The NEW_DOC object comes from EV() and is refilled on each call. Every field assigned
		// below replaces the value from the previous call.
		EV.NEW_DOC newDoc = EV().getNewDoc();
		newDoc.szFilePath = szFilePath;
		newDoc.nScreenWidth = nScreenWidth;
		newDoc.nScreenHeight = nScreenHeight;
		// The load type is narrowed to short, so only its low 16 bits reach the native side.
		newDoc.nLoadType = (short)eLoadType;
		newDoc.ePPTPaperType = 0;
		newDoc.eNewTemplatePPT = eNewTemplatePPT;
		newDoc.nLocale = nLocale;
		newDoc.bLandScape = bLandScape;
		newDoc.szTempPath = szTempPath;
		newDoc.szBookMarkPath = szBookMarkPath;
		newDoc.bMoveToLeftTop = bMoveToLeftTop;
		newDoc.iScale = iScale;
		newDoc.bEditSymbolMask = Utils.getSymbolMark();
		newDoc.nPaperWidth = nPaperWidth;
		newDoc.nPaperHeight = nPaperHeight;
		newDoc.bByMemoryInSaveFunctionOnly = false;
		
		Native.INewDocument(newDoc);

		Debug.evOut("INewDocument()");
	}
	
	@Override
	public void ISaveDocument(String a_pszFilePath, int nSaveOption) {
		Debug.evIn("ISaveDocument()"
			+ " - a_pszFilePath:" + a_pszFilePath
			+ "|nSaveOption:" + nSaveOption);

		Native.ISaveDocument(a_pszFilePath, nSaveOption);
		Debug.evOut("ISaveDocument()");
	}

	@Override
	public void IExportPDF(String a_pszDstFilePath, int a_nCmd, int[] a_nPageNums, int a_nOptions) {
		Debug.evIn("IExportPDF()"
			+ " - a_pszFilePath:" + a_pszDstFilePath
			+ "|a_nCount:" + a_nCmd
			+ "|a_nPageArray:" + Arrays.toString(a_nPageNums)
			+ "|a_nPageAreaMode:" + a_nOptions);

		Native.IExportPDF(a_pszDstFilePath, a_nCmd, a_nPageNums, a_nOptions , 200, false);
		Debug.evOut("IExportPDF()");
	}
	
	@Override
	public void IEditDocument(int nEditType, int nDataType, String data, int nNative) {
		Debug.evIn("IEditDocument()"
			+ " - EEV_EDIT_DOCUMENT" + nEditType
			+ "|nDataType:" + nDataType
			+ "|data:" + data
			+ "|nNative:" + nNative);

		// The two calls differ only in the last argument, 1 in secure-file mode and 0 otherwise.
		// nNative is narrowed to short.
		if(B2BConfig.useISecureFile()) {
			Native.IEditDocument(nEditType, nDataType, data, (short)0, false, false, (short)nNative, 1);
		} else {
			Native.IEditDocument(nEditType, nDataType, data, (short)0, false, false, (short)nNative, 0);
		}

		Debug.evOut("IEditDocument()");
	}
	
}
