/*
 * Adapts the engine interface to calls on Native. Nearly every method logs its arguments with
 * Debug.evIn, forwards them, logs the outcome with Debug.evOut, and returns either Native's answer
 * or an object obtained from Ev that was handed to Native to fill. An inner HandlerTask runs the
 * engine's periodic work: OnTimerStart starts a self-reposting message chain that calls ITimer
 * under the Native monitor, and the chain runs until OnTimerStop, IClose or a nonzero mbSuspend
 * ends it. Opened paths are recorded in InterfaceVector, and the open calls switch to memory-based
 * native entry points whenever B2BConfig.useISecureFile() is true.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * Package-private implementation of the EvInterface contract, built from a Context that goes
 * straight to the superclass. Because mHandler is initialised as part of construction, an instance
 * can only be created on a thread that has an Android Looper. The no-argument Handler constructor
 * throws a RuntimeException on any other thread.
 */
class EvCompInterfaceMsg extends EvInterface {

	private static String TAG = EvCompInterfaceMsg.class.getSimpleName();
	
	protected EvCompInterfaceMsg(Context context) {
		super(context);
	}

	/**
	 * Drives ITimer as an endless chain of RUNTIMER messages on the Looper captured at
	 * construction. mbAlive is the on/off switch. Each message that finds it on, with mbSuspend at
	 * 0, runs one ITimer call and posts the next message with no delay. Ticks therefore follow one
	 * another as fast as the Looper can deliver them, interleaved with whatever else that Looper
	 * handles.
	 */
	public class HandlerTask extends Handler{
		/**
		 * Starts false, so a new task posts nothing until setOperationTimer(true). handleMessage
		 * reads it twice per tick.
		 */
		private boolean mbAlive;
		
		/**
		 * The only message code this Handler uses. removeMessages(RUNTIMER) therefore cancels
		 * every queued tick at once.
		 */
		private static final int RUNTIMER = 0;
		protected HandlerTask(){
			mbAlive = false;
		}
		
		/**
		 * With true, one RUNTIMER is posted immediately, which starts the chain. With false, every
		 * queued RUNTIMER is dropped. A tick already being handled stops itself because
		 * handleMessage checks mbAlive again before reposting. Calling true twice queues two
		 * messages, but the first one handled removes the other, so a single chain remains.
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
			// Clearing the queue first collapses duplicates. Anything posted before this tick is
			// discarded, so at most the one message posted at the end of this method stays queued.
			removeMessages(RUNTIMER);
			if(msg.what == RUNTIMER){
				// Checked once before the work and again before reposting. A change to mbAlive or
				// mbSuspend made while ITimer runs is then honoured before another tick is queued,
				// instead of one tick later.
				if(mbAlive && mbSuspend == 0){
					// Holding the Native monitor means a tick cannot run in the middle of code
					// that also synchronizes on Native, such as the slide-show start, end, play
					// and effect calls below. Those calls wait for a running tick the same way.
					synchronized (Native) {
						ITimer();
					}
				}
				if(mbAlive && mbSuspend == 0){
					// Once mbSuspend becomes nonzero, the chain is not reposted and does not
					// resume by itself. A fresh setOperationTimer(true), through OnTimerStart, is
					// needed even after mbSuspend returns to 0.
					this.sendEmptyMessage(RUNTIMER);
				}
			}
		}
	}
	
	/**
	 * Static, so one lock is shared by every instance. Thumbnail creation, property reads and
	 * writes, IPivotScreen and IIsLastSlideShow are serialized across all instances, not only
	 * within a single one.
	 */
	private static Object mEvLock = new Object();
	/**
	 * Binds to the constructing thread's Looper. setOperationTimer may be called from any thread,
	 * but the ticks, and with them every ITimer call from the chain, always run on that Looper
	 * thread.
	 */
	protected final HandlerTask mHandler = new HandlerTask();
	/**
	 * One-shot hook. OnTimerStop runs it once after stopping the chain and then clears it. Calling
	 * setNextRunOnTimerStop again before a stop replaces a pending hook that has not yet run.
	 */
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
		// All three listeners go to Native in one call. IClose later sends three nulls through
		// this same call to drop them, so listeners set here do not outlive a close.
		Native.SetListener(wpListener, sheetListener, pdfListener);
	}
	
	/**
	 * This setter and the next three hand their listener objects to the matching Native setter
	 * unchanged, nulls included. IClose does not reset the listeners set through these four
	 * methods.
	 */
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
		// IClose passes null to this same Native setter, so a print listener must be registered
		// again after a close.
		Native.SetPrintListener(p);
	}
	
	@Override
	public void ISetPdfAnnotListener(EvListener.PdfAnnotListener p){
		// IClose resets this listener to null as well, together with the ISetListener group and
		// the print listener.
		Native.SetPdfAnnotListener(p);
	}
	
	/**
	 * 
	 * @category 내부함수오버라이딩
	 */
	@Override
	protected void OnInitComplete(int a_nType) {
		// The inherited completion handling runs before the log line, so the entry only appears
		// after the superclass work has returned.
		super.OnInitComplete(a_nType);
		Debug.evIn("OnInitComplete : " + a_nType);
	}
	
	@Override
	void OnTimerStart() {
		Debug.evIn("OnTimerStart");
		// Only arms the chain. The ticks arrive on mHandler's Looper thread, which need not be the
		// thread that called OnTimerStart.
		mHandler.setOperationTimer(true);
	}
	
	@Override
	void OnTimerStop() {
		Debug.evIn("OnTimerStop");
		// The chain is stopped before the hook runs, so no tick is pending while the hook
		// executes.
		mHandler.setOperationTimer(false);
		if (mNextRunOnTimerStop != null) {
			// The field is cleared only after run() returns. If the hook throws, it stays set and
			// runs again on the next OnTimerStop.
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
		// Returns true when SearchInterfaceVectorbyArg finds no entry, that is, when the path is
		// not yet recorded. AddOpendFileList relies on exactly this meaning to refuse duplicates.
		Debug.evIn("CheckOpenedFileList");
		if (SearchInterfaceVectorbyArg(a_sFilePath) == null)
			return true;
		return false;
	}
	
	@Override
	public boolean DeleteOpenedFileList(String a_sFilePath) {
		Debug.evIn("DeleteOpenedFileList");
		// For an unrecorded path the search yields null. remove then receives null and reports
		// false unless the collection itself holds a null element.
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(a_sFilePath));
	}
	
	@Override
	public boolean AddOpendFileList(String a_sFilePath, String a_sTempPath) {
		Debug.evIn("AddOpendFileList");
		// Duplicates are refused. A second call for the same path returns false and keeps the
		// first entry with its original temp path.
		if (CheckOpenedFileList(a_sFilePath)) {
			// The bundle stores Ev.clone() and the native handle value read at this moment,
			// together with the path and temp path. Later state changes are not reflected in an
			// entry that was already added.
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
		// A heap size of 0 is what IGetEncryptedData and ICheckLicense pass when they initialize
		// the engine lazily.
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
		// Only width, height and dpi come from the caller. The five values between height and dpi
		// are fixed for every initialization.
		Native.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, 16, 0, a_nDpi);
		Debug.evOut("IInitialize()");
	}
	
	@Override
	public void IFinalize(){
		Debug.evIn("IFinalize()");
		// The native finalize is skipped when isInit() is false, so finalizing before
		// initialization, or a second time when isInit() stays false, does nothing beyond logging.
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
		// The path is recorded before the engine is asked to open it. On the secure-file branch,
		// IOpenWithMemory tries to record it again, and that second add is refused by the
		// duplicate check.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		// The secure-file switch is read on every call, so the branch can change between two opens
		// if the configuration changes.
		if(B2BConfig.useISecureFile()) {
			// This branch passes a null buffer and does not pass width, height or load type. The
			// open is posted to the Looper rather than run, so IOpen returns before the engine
			// starts loading.
			IOpenWithMemory(a_sFilePath, null, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, a_bAnnotationShow);
		} else {
			// Direct branch: seven fixed zeros sit between the load type and the locale. The
			// symbol-mark setting is read from Utils.getSymbolMark() on every open, just as
			// INewDocument does.
			Native.IOpen(a_sFilePath, a_nWidth, a_nHeight, a_ELoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark());
		}
		Debug.evOut("IOpen()");
	}
	
	@Override
	public void IOpenEx(String a_sFilePath, String a_sPassword, String a_ModifyPasswd, int a_bReadOnly, String a_sTempPath){
		// The password itself is never logged. The log shows only whether one was given, as ****
		// or null. The modify password is not logged at all.
		Debug.evIn("IOpenEx()" + 
				" - a_sFilePath:" + a_sFilePath + 
				"|a_sPassword:" + (a_sPassword != null ? "****" : "null") + 
				"|a_sTempPath:" + a_sTempPath);
		// As in IOpen, the path is recorded first. Here, however, the secure-file branch does not
		// record it a second time, because IOpenExWithMemory never touches the list.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		if(B2BConfig.useISecureFile()) {
			// A null buffer is passed. IOpenExWithMemory converts the two passwords to bytes
			// itself, the same way the direct branch does.
			IOpenExWithMemory(a_sFilePath, a_sPassword, a_ModifyPasswd, a_bReadOnly, null);
		} else {
			// String.getBytes() uses the platform default charset, which on Android is UTF-8. A
			// null password stays null rather than becoming an empty array.
			byte[] title = a_sPassword != null ? a_sPassword.getBytes() : null;
			byte[] ModifyTitle = a_ModifyPasswd != null ? a_ModifyPasswd.getBytes() : null;
			Native.IOpenEx(a_sFilePath, title, ModifyTitle, a_bReadOnly, Utils.getSymbolMark());
		}
		Debug.evOut("IOpenEx()");
	}
	
	/**
	 * Reads a whole file into a direct ByteBuffer sized from File.length(). A missing file gives
	 * size 0, but the FileInputStream constructor then fails and null is returned. An IOException
	 * while reading is logged, and the buffer is still returned. The stream is closed in the
	 * finally block whenever opening succeeded.
	 */
	@Override
	public ByteBuffer MakeFileToByteBuffer(String filepath){
		FileChannel channel;
		File mdmFile = new File(filepath);
		FileInputStream inputStream = null;
		long dataSize = 0;
		// length() is read only when the file exists. Otherwise the size stays 0, which is
		// harmless because opening the stream fails right after.
		if (mdmFile.exists()) {
			dataSize = mdmFile.length();
		}
			
		try {
			inputStream = new FileInputStream(filepath);
		} catch (FileNotFoundException e) {
			Debug.printStackTrace(e);
			return null;
		}
				
		channel = inputStream.getChannel();
		ByteBuffer buffer = ByteBuffer.allocateDirect((int)dataSize);

		int data;
		try {
			do {

				// FileChannel.read returns -1 at end of file and 0 when the buffer has no space
				// left, and either value ends the loop through the check below.
				data = channel.read(buffer);

				if (data <= 0)
					break;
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
		// Direct buffers live outside the Java heap. The caller receives the buffer object and
		// hands it on, for example to IOpenWithMemory.
		return buffer;
	}
	
	@Override
	public void IOpenWithMemory(final String a_sFilePath, final ByteBuffer buffer, final int a_nLocale, final int a_bLandScape, final String a_sTempPath, final String a_sBookMarkPath, boolean a_bAnnotationShow) {
		Debug.evIn("IOpenWithMemory()" + " - a_sFilePath:" + a_sFilePath);
		// Records the path before queuing the open. When reached from IOpen, this add is the
		// refused duplicate.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		
		// new Handler() binds to the calling thread's Looper, so this method must run on a Looper
		// thread. The native open executes only after the current message finishes, and a caller
		// cannot assume loading has begun when this method returns.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All values are captured as finals at call time, so later changes to the caller's
				// variables do not affect the posted open.
				Native.IOpenWithMemory(a_sFilePath, buffer, a_nLocale, a_bLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), false);
			}
		});
		
		Debug.evOut("IOpenWithMemory()");
	}
	
	@Override
	public void IOpenExWithMemory(String filePath, String readPassword, String writePassword, int readOnlyType, ByteBuffer buf) {
		// Unlike IOpenEx, this neither records the path nor defers the call: the native open runs
		// immediately on the caller's thread.
		Debug.evIn("IOpenExWithMemory()" + " - a_sFilePath:" + filePath + ", a_ReadPassword : " + (readPassword != null ? "****" : "null"));
		byte[] readPW = (readPassword != null) ? readPassword.getBytes() : null;
		byte[] writePW = (writePassword != null) ? writePassword.getBytes() : null;
		// buf may be null, which is what IOpenEx passes on its secure-file branch.
		Native.IOpenExWithMemory(filePath, readPW, writePW, readOnlyType, buf, Utils.getSymbolMark(), false);
		Debug.evOut("IOpenExWithMemory()");
	}
	
	@Override
	public void IClose() {
		// The order is: the engine closes, the tick chain stops, the listeners from ISetListener,
		// ISetPrintListener and ISetPdfAnnotListener are dropped, and Ev.clear() runs last. The
		// opened-file list and the engine listeners set through ISetEngineListener and its
		// siblings are left as they were.
		Debug.evIn("IClose()");
		Native.IClose();
		Debug.evOut("IClose()");
		// Stopping the chain after the native close means a tick could still run between the two
		// steps if it is handled on another thread. Both ticks and this call take care of state
		// only through Native.
		mHandler.setOperationTimer(false);
		Native.SetListener(null, null, null);
		Native.SetPrintListener(null);
		Native.SetPdfAnnotListener(null);
		Ev.clear();
	}
	
	@Override
	public void ISetTempPath(String a_sTempPath, int a_nType) {
		Debug.evIn("ISetTempPath() - tempPath:" + a_sTempPath);
		// The type value goes on with the folder, so one folder setting can be made per type.
		Native.setTempFolder(a_sTempPath, a_nType);
		Debug.evOut("ISetTempPath()");
	}
	
	@Override
	public void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a_stFrameDetectionArea) {
		Debug.evIn("ISetFrameDetectionArea() - frameDetectionArea : [" + a_stFrameDetectionArea + "]");
		// The area object goes to Native as given, and the log line prints it through its string
		// form.
		Native.ISetFrameDetectionArea(a_stFrameDetectionArea);
		Debug.evOut("ISetTempPath()");
	}
	
	@Override
	public EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
		Debug.evIn("IGetFrameDetectionArea()");
		// The getter is called twice: once to give Native an object to fill and once to return.
		// The result is the filled object only when both calls yield the same instance. This
		// fill-then-reread pattern recurs throughout this class.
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
		// Pure pass-through of the move type and page number. Any validation happens on the native
		// side.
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
		// Velocities are forwarded as ints. IStopFlicking further down is the matching call to
		// halt a flick.
		Native.IFlick(a_nVelocityX, a_nVelocityY);
		Debug.evOut("IFlick()");
	}
	
	@Override
	public void IReDraw(){
		Debug.evIn("IReDraw()");	
		// Takes no lock. Unlike the slide-show calls, it can interleave with a tick running under
		// the Native monitor on another thread.
		Native.IReDraw();
		Debug.evOut("IReDraw()");
	}

	@Override
	public void ISetViewMode(int a_EViewMode){
		Debug.evIn("ISetViewMode()" +
				" - EEV_VIEWMODE_TYPE:" + a_EViewMode);
		// The view mode int is forwarded unchanged. IChangeViewMode below carries page size,
		// selection and header options as well.
		Native.ISetViewMode(a_EViewMode);
		Debug.evOut("ISetViewMode()");
	}
	

	@Override
	public void IRotateFrame(int a_nAngle){
		Debug.evIn("IRotateFrame()" +
				" - a_nAngle:" + a_nAngle);
		// The angle goes through unchanged, with no normalization to a range.
		Native.IRotateFrame(a_nAngle);
		Debug.evOut("IRotateFrame()");
	}
	
	@Override
	public void IGetMultiSelectPointInfo(int index, int[] pnInfo) {
		// pnInfo is logged before the call, so the log shows its contents on entry, not what
		// Native leaves in it afterwards.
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
		// All eleven values pass through in the same order they arrive. The int flags keep the
		// engine's int convention rather than Java booleans.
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
		// Scroll command, factor, offsets and key type are forwarded unchanged in the order
		// received.
		Native.IScroll(a_EScroll, a_EScrollFactor, a_nOffsetX, a_nOffsetY, a_EKey);
		Debug.evOut("IScroll()");
	}
	
	@Override
	public void IChangeCase(int a_EChangeType){
		Debug.evIn("IChangeCase()" +
				" - aType:" + a_EChangeType);		
		// The change type is forwarded unchanged.
		Native.IChangeCase(a_EChangeType);
		Debug.evOut("IChangeCase()");
	}
	
	@Override
	public void IChangeScreen(int a_bLandScape, int a_nWidth, int a_nHeight){
		Debug.evIn("IChangeScreen()" +
				" - bLandScape:" + a_bLandScape +
				"|a_nWidth:" + a_nWidth +
				"|a_nHeight" + a_nHeight);
		// The last five native arguments are fixed at zero. The four-argument overload further
		// down differs only by passing a_bFocusActiveCell in the sixth position.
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
		// Thumbnail generation takes the static mEvLock, so it cannot overlap IGetProperties,
		// ISetProperties, IPivotScreen or IIsLastSlideShow in any instance. The trailing false is
		// the same for every call.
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
		// Takes no arguments. Whatever bookmark path the engine uses was supplied when the
		// document was opened.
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
		// All nine values reach Native. a_bRegExp, a_bAllDoc, a_nPage and a_nPosition are passed
		// on but are not part of the log line.
		Native.ISearchStart(a_sFind, a_bMatchWord, a_bCase, a_bRegExp, a_bDirUp, a_bRealZoom, a_bAllDoc, a_nPage, a_nPosition);
		Debug.evOut("ISearchStart()");		
	}
	
	@Override
	public void ISearchStop(){
		Debug.evIn("ISearchStop()");
		// ISearchStop and ICancel are separate native calls. Stopping a search does not cancel
		// other work.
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
		// HandlerTask calls this on every tick while holding the Native monitor, so these two log
		// lines appear at tick rate while the chain runs.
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
		// Both flags follow the same switch, so they are either both true or both false. The
		// remaining fixed values, including the null buffer, are the same on every call.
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
		// Takes no arguments and no lock, unlike the tick chain, which holds Native around ITimer.
		Native.ISetPreviewTimerCB();
		Debug.evOut("ISetPreviewTimerCB()");
	}
	
	@Override
	public void IExitPreview() {
		Debug.evIn("IExitPreview()");
		// Pairs with ISetPreview. It is forwarded with no state kept on this side.
		Native.IExitPreview();
		Debug.evOut("IExitPreview()");
	}
	//---------------------------------------------------------------------------
	//*	7. Configuration & Properties	
	//--------------------------------------------------------------------------
	
	@Override
	public EV.CONFIG_INFO IGetConfig(){
		Debug.evIn("IGetConfig()");
		// No native call is made. The config info is returned as Ev holds it, and no evOut line is
		// logged.
		return Ev.getConfigInfo();
	}
	
	@Override
	public EV.PROPERTIES IGetProperties(){
		Debug.evIn("IGetProperties()");
		// The fill and the reread both happen inside mEvLock, so no other mEvLock holder in any
		// instance can refill the properties object between the two steps.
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
			// The caller's object goes to Native as is, under the same static lock as
			// IGetProperties.
			Native.ISetProperties(properties);
		}
		Debug.evOut("ISetProperties()");
	}
	
	@Override
	public EV.SCREEN_INFO IGetScreenPos(){
		Debug.evIn("IGetScreenPos()");	
		// No native call and no evOut line. The screen info is returned as Ev currently holds it.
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
		// Six values pass through in the order received. The log labels some of them under
		// different names, such as nWidth and bDraw.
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

		// With the secure-file switch on, bits 1 and 2 are ORed into the load type while existing
		// bits are kept. For example, 4 becomes 7, 1 becomes 3, and 3 stays 3.
		if(B2BConfig.useISecureFile()) {
			eLoadType |= 1 | 2;
		}
		
		// The request travels as one EV.NEW_DOC object. Every field listed below is overwritten on
		// each call, so none of them carries a value over from an earlier request.
		EV.NEW_DOC newDoc = EV().getNewDoc();
		newDoc.szFilePath = szFilePath;
		newDoc.nScreenWidth = nScreenWidth;
		newDoc.nScreenHeight = nScreenHeight;
		// Narrowed to short, so the load type, including any added bits, must fit in 16 bits.
		newDoc.nLoadType = (short)eLoadType;
		// The PPT paper type is always 0 here. Paper width and height travel in their own fields
		// below.
		newDoc.ePPTPaperType = 0;
		newDoc.eNewTemplatePPT = eNewTemplatePPT;
		newDoc.nLocale = nLocale;
		newDoc.bLandScape = bLandScape;
		newDoc.szTempPath = szTempPath;
		newDoc.szBookMarkPath = szBookMarkPath;
		newDoc.bMoveToLeftTop = bMoveToLeftTop;
		newDoc.iScale = iScale;
		// The same symbol-mark source the open calls use, read again for this request.
		newDoc.bEditSymbolMask = Utils.getSymbolMark();
		newDoc.nPaperWidth = nPaperWidth;
		newDoc.nPaperHeight = nPaperHeight;
		// Fixed to false on every new document.
		newDoc.bByMemoryInSaveFunctionOnly = false;
		
		Native.INewDocument(newDoc);

		Debug.evOut("INewDocument()");
	}
	
	@Override
	public void ISaveDocument(String a_pszFilePath, int nSaveOption) {
		Debug.evIn("ISaveDocument()"
			+ " - a_pszFilePath:" + a_pszFilePath
			+ "|nSaveOption:" + nSaveOption);

		// Path and option pass through. Unlike the open paths, saving does not add the path to the
		// opened-file list.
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

		// Destination, command, page array and options pass through. The two trailing arguments
		// are fixed for every export.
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

		// The branches differ only in the last argument: 1 when B2BConfig.useISecureFile() is
		// true, otherwise 0. nNative is narrowed to short, and the other fixed values match on
		// both branches.
		if(B2BConfig.useISecureFile()) {
			Native.IEditDocument(nEditType, nDataType, data, (short)0, false, false, (short)nNative, 1);
		} else {
			Native.IEditDocument(nEditType, nDataType, data, (short)0, false, false, (short)nNative, 0);
		}

		Debug.evOut("IEditDocument()");
	}

	// ---- from EvCompInterfaceMsg.2.java ----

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
		// The names array is indexed directly by a_nEvHidAction, so the action must be 0 to 8. Any
		// other value throws ArrayIndexOutOfBoundsException before Native is called. The array is
		// rebuilt on every call.
		String[] actionStr = {"eEV_HID_ACTION_DOWN", "eEV_HID_ACTION_MOVE", "eEV_HID_ACTION_UP", "eEV_HID_ACTION_DBLCK",
				"eEV_HID_ACTION_LONGPRESS", "eEV_HID_ACTION_CANCEL", "eEV_HID_ACTION_SET", "eEV_HID_ACTION_UNKNOWN", "eEV_HID_ACTION_MASK"};
		
		// The same text goes to both Debug.log and Debug.evIn, so each input event is logged twice
		// on entry.
		Debug.log("IHIDAction() - EEV_HID_ACTION:" + actionStr[a_nEvHidAction] 
				+ "|a_nXPos:" + x + "|a_nYPos" + y + "|a_wModifiers:" + a_wModifiers
				+ "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
		Debug.evIn("IHIDAction() - EEV_HID_ACTION:" + actionStr[a_nEvHidAction] 
				+ "|a_nXPos:" + x + "|a_nYPos" + y + "|a_wModifiers:" + a_wModifiers
				+ "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
		
		// The trailing true is fixed. x and y, modifiers, time and pressure pass through
		// unchanged.
		Native.IHIDAction(a_nEvHidAction, x, y, a_wModifiers, a_nTime, a_nPressure, true);
		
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
		// Same as the four-argument overload with a_nMeta 0. Both send the same fixed string
		// argument before the meta value.
		Native.ICharInsert(a_eCharInputType, a_wCode, a_nRepeat, "", 0);
		Debug.evOut("ICharInsert()");
	}
	
	@Override
	public void ICharInsert(int a_eCharInputType, int a_wCode, int a_nRepeat, int a_nMeta) {
		Debug.evIn("ICharInsert() EEV_CHAR_IPUT:" + a_eCharInputType + "|a_wCode:" + a_wCode + 
										  "|a_nRepeat:" + a_nRepeat + ", a_nMeta : [" + a_nMeta +"]");
		// The meta state reaches Native as the last argument. The three-argument form sends 0 in
		// that position.
		Native.ICharInsert(a_eCharInputType, a_wCode, a_nRepeat, "", a_nMeta);
		Debug.evOut("ICharInsert");	
	}
	
	
	/**
	 * 폰트 속성 지정 함수
	 * @param fontInfo
	 */
	public void ISetFontAttribute(EV.FONT_INFO fontInfo)
	{
		// fontInfo is dereferenced for the log before the call, so a null argument throws
		// NullPointerException here instead of reaching Native.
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
		
		// All ten attribute values and the undo flag go through on every call, whichever mask bits
		// are set.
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
		Debug.evIn("IRedoUndo()");
		
		// The mode int is forwarded unchanged.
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
		
		// Takes a single code and sends it alone. ICharInsert carries repeat counts and meta state
		// as well.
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
		
		// The third native argument is fixed at 0 for every caret move.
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
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		
		// The mark and select mode are forwarded as given.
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
	
		// a_nSelectedEnd becomes a boolean by comparison with 1, so only exactly 1 counts as true.
		// Values such as 2 or -1 become false. wchar stays a long.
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
		
		// The four values pass through in the order received.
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
		
		// The path, bitmap, size and flags all reach Native. The log line shows only the paths and
		// the replace flag.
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
		
		// The bitmap and the path both reach Native. Position values are sent even when a_bPosUse
		// is false.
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
		Debug.evIn("IInsertString() - inputString:" + a_pString + "|compositionMode:" + aMode + "|inputPos:" + a_nCBufferAnjong);
		
		// String, composition mode and position flag pass straight through.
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
		
		// The alignment int is forwarded unchanged.
		Native.IParagraphAlign(a_eAlign);
			
		Debug.evOut("IParagraphAlign()");
	}
	

	/**
	 * 현재 문서의 내부 정보를 지운 후 백그라운드가 없는 상태에서 다시 그리고 Bitmap Image를 생성하여 동시에 그린다.
	 */
	public void IEditPageRedrawBitmap()
	{
		Debug.evIn("IEditPageRedrawBitmap()");
		
		// Takes no arguments, so the redraw covers whatever page the engine considers current.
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
		
		// The indent type is forwarded unchanged.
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
		
		// The object is fetched once, and that same reference is filled and returned, so this
		// getter does not depend on a second Ev call.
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
		
		// Mode and bookmark name pass through unchanged. Null reaches Native as null.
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
		
		// The four offsets pass in left, right, top, bottom order, not the left, top, right,
		// bottom order that Rect uses.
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
		
		// The paragraph attribute object goes to Native as is.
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
		Debug.evIn("ISetReplace() - a_sFind:" + a_sFind + "|a_bMathchWord:" + a_bMathchWord + "|a_bCase:" + a_bCase + "|a_bDirUp:" + a_bDirUp
										+ "|a_sReplace:" + a_sReplace + "|bReplaceMode:" + a_bReplaceMode );
		
		// All nine values reach Native. The last three are not part of the log line.
		Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, a_bReplaceMode, caseDirec, replaceRepeat, findWordFrom);
		
		Debug.evOut("ISetReplace()");
	}
	
	
	/**
	 * 웹보기로 설정
	 */
	public void ISetWebMode()
	{
		Debug.evIn("ISetWebMode()");
		
		// ISetWebMode and ISetPrintMode each make a single native call with no arguments.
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
		
		// Takes no arguments and no lock.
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
		
		// The spacing type is forwarded unchanged.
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
		
		// Edge style, thickness, arrow style and color go through in that order.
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
		
		// Shape type and color pass through unchanged.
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
		// A fixed 0 is inserted between the cell color and the undo flag. Every other argument
		// keeps its position.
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
		
		// Mask, fore color and back color pass through unchanged.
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
		
		// The shape int is forwarded unchanged.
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

		// A fixed string argument follows the style number on every call.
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
		Debug.evIn( "IShapeInsertEx() - nShape:" + a_nShape + "|nStyle:" + a_nStyle + "|nX:" + a_nX + "|nWidth:" + a_nWidth + "|nHeight:" + a_nHeight + "|nAngle:" + a_nAngle );

		// Position, size and angle are sent unchanged. a_nY reaches Native even though it is not
		// logged.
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
		
		// The native result is logged before being returned unchanged.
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
		
		// The style number is forwarded unchanged.
		Native.ISetShapeStyleNum(aNStyleNum);
		
		Debug.evOut("ISetShapeStyleNum()");	
	}
	

	/**
	 * pen으로 중요 부분 체크
	 * @param area
	 */
	public void ISetMarkingByPen(final Rect area)
	{
		// area is read for the log before use, so null throws here. Its four edges are then sent
		// as separate ints followed by a fixed false.
		Debug.evIn( "ISetMarkingByPen() " + area.toShortString());
		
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
		
		// The flip and mirror ints and the undo flag go through unchanged.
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
		
		// The style int is forwarded unchanged.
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
		
		// The style int is forwarded unchanged.
		Native.ISetShapeStyle(aStyle);
		
		Debug.evOut("ISetShapeStyle()");
	}

	
	/**
	 * object 텍스트 수정
	 */
	public void ISetObjTextEdit()
	{
		Debug.evIn("ISetObjTextEdit()");
		
		// Takes no arguments, so it acts on whatever object the engine has selected.
		Native.ISetObjTextEdit();
		
		Debug.evOut("ISetObjTextEdit()");
	}
	
	
	/**
	 * 선택된 object 삭제
	 */
	public void ISetObjDelete()
	{
		Debug.evIn("ISetObjDelete()");
		
		// Takes no arguments, so it acts on whatever object the engine has selected.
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
		
		// X and Y sizes pass through unchanged.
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
		
		// The send-to type is forwarded unchanged.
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

		// The object given to Native comes from EV().getCaretInfoEvent(), while the returned one
		// comes from Ev.getCaretInfoEvent().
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
		
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		
		// The native answer is logged and returned unchanged.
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
		
		// The flag reaches Native as a Java boolean, so both setting and clearing go through this
		// single call.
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
		
		// The page number goes to Native unchecked.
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
		
		// The mode is logged, then returned as an int.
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
		
		// The native answer is logged and returned unchanged.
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
		// The filled object is fetched again for the return, following the same pattern as
		// IGetFrameDetectionArea.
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
		// No native call and no evOut line. The scroll info is returned as Ev holds it.
		return Ev.getScrollInfoEditor();
	}


	/**
	 * EditPageWindow 의 편집 상태를 리턴한다.
	 * @return
	 */
	public long IGetEditStauts_Editor()
	{
		Debug.evIn("IGetEditStauts_Editor()");
		// The native long status is logged and returned unchanged.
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
		// The count comes straight from Native.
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
		// The index goes to Native unchecked, and the string may be whatever Native returns,
		// including null.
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
		// The font count is logged and returned unchanged.
		int ret = Native.IGetUseFontCount();
		Debug.evOut("IGetUseFontCount() result : " + ret);
		return ret;
	}

	// ---- from EvCompInterfaceMsg.3.java ----

    @Override
    public String[] IGetUseFontNames()
    {
        Debug.evIn("IGetUseFontNames()");

        // The array is logged with Arrays.toString, which prints null for a null result, and is
        // then returned as is.
        final String[] aFontName = Native.IGetUseFontNames();

        Debug.evOut("IGetUseFontNames() result : " + Arrays.toString(aFontName));

        return aFontName;
    }

    @Override
    public int IGetSystemFontCount()
    {
        Debug.evIn("IGetSystemFontCount()");

        // The system font count is logged and returned unchanged.
        final int nSystemFontCount = Native.IGetSystemFontCount();

        Debug.evOut("IGetSystemFontCount() result : " + nSystemFontCount);

        return nSystemFontCount;
    }

    @Override
    public String[] IGetSystemFontNames()
    {
        Debug.evIn("IGetSystemFontNames()");

        // Same logging as IGetUseFontNames.
        final String[] aFontName = Native.IGetSystemFontNames();

        Debug.evOut("IGetSystemFontNames() result : " + Arrays.toString(aFontName));

        return aFontName;
    }

    @Override
    public int IsInsertBookmark_Editor()
    {
        Debug.evIn("IsInsertBookmark_Editor()");

        // The int result is returned without conversion to boolean.
        final int nIsInsertBookmark = Native.IIsInsertBookmark_Editor();

        Debug.evOut("IsInsertBookmark_Editor() result : " + nIsInsertBookmark);

        return  nIsInsertBookmark;
    }

    @Override
    public int IsStartOfSentence_Editor()
    {
        Debug.evIn("IsStartOfSentence_Editor()");

        // The int result is returned without conversion to boolean.
        final int nIsStartOfSentence = Native.IIsStartOfSentence_Editor();

        Debug.evOut("IsStartOfSentence_Editor() result : " + nIsStartOfSentence);

        return  nIsStartOfSentence;
    }

    @Override
    public EV.GUIDES_INFO IGetGuides()
    {
        Debug.evIn("IGetGuides()");

        // Same fill-then-reread pattern as IGetFrameDetectionArea.
        Native.IGetGuides(Ev.getGuides());

        final EV.GUIDES_INFO guideInfo = Ev.getGuides();
        Debug.evOut("IGetGuides() result : " + guideInfo);

        return guideInfo;
    }

    @Override
    public void ISetGuides(int a_nMask, boolean bIsVisible)
    {
        Debug.evIn("ISetGuides() - a_nMask:" + a_nMask + "|bValue:" + bIsVisible);

        // Snap and move both follow bIsVisible, so one flag turns both on or off together.
        boolean bSnap = bIsVisible;
        boolean bMove = bIsVisible;
         // The split-position, line color and line-visibility values are fixed on every call: the
         // split X is 800 and every other value is false or 0.
         boolean bSetVSplitPos = false;
         boolean bVSplitPos = false;
         int nVSplitPosX = 800;
         long lVLineColor = 0;
         boolean bHSplitPos = false;
         boolean bHLineVisible = false;
         boolean bVLineVisible = false;
        Native.ISetGuides(a_nMask, bSnap, bMove, bSetVSplitPos, bVSplitPos, nVSplitPosX, lVLineColor, bHSplitPos, bHLineVisible, bVLineVisible);

        Debug.evOut("ISetGuides()");
    }

    @Override
    public EV.TABLE_GUIDES IGetTableGuides()
    {
        Debug.evIn("IGetTableGuides()");

        // Same fill-then-reread pattern as IGetFrameDetectionArea.
        Native.IGetTableGuides(Ev.getTableGuides());

        final EV.TABLE_GUIDES tableGuide = Ev.getTableGuides();
        Debug.evOut("IGetTableGuides() result : " + tableGuide);

        return tableGuide;
    }

    @Override
    public EV.SUMMARY_DATA IGetSummaryData()
    {
        Debug.evIn("IGetSummaryData()");

        // Same fill-then-reread pattern as IGetFrameDetectionArea.
        Native.IGetSummaryData(Ev.getSummaryData());

        final EV.SUMMARY_DATA summaryData = Ev.getSummaryData();
        Debug.evOut("IGetSummaryData() result : " + summaryData);

        return summaryData;
    }

    @Override
    public void ISetSummaryData(int nMask, String aTitle, String aAuthor, String aModifieBy)
    {
        Debug.evIn("ISetSummaryData() - mask:" + nMask + "|aTitle:" + aTitle + "|aAuthor:" + aAuthor + "|aModifieBy:" + aModifieBy);

        // Mask and the three strings pass through. The trailing false is fixed.
        Native.ISetSummaryData(nMask, aTitle, aAuthor, aModifieBy, false);

        Debug.evOut("ISetSummaryData()");
    }
    
    @Override
    public void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex)
    {
        // Locks on the instance, so it excludes the synchronized methods of this instance,
        // IPivotScreen and ISlideObjStartEx, but not code that holds only Native or mEvLock.
        synchronized (this)
        {
            Debug.evIn("ISetCompBackColor() - a_nStart1:" + a_nStart1 + 
                    "|a_nEnd1:" + a_nEnd1 + 
                    "|a_nStart2:" + a_nStart2 +
                    "|a_nEnd2:" + a_nEnd2 +
                    "|a_dwColor1:" + a_dwColor1 +
                    "|a_dwColor2:" + a_dwColor2 + 
                    "|a_bApplyFlag:" + a_bApplyFlag +
                    "|a_bDirectDraw:" + a_bDirectDraw + 
                    "|a_nFakeCaretIndex:" + a_nFakeCaretIndex);
            
            Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2, a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
            
            Debug.evOut("ISetCompBackColor()");
        }
    }
    
    @Override
    public void ISetPrintEx(EV.PRINT_INFO a_PrtInfo)
    {
        // a_PrtInfo is read for the log before the call, so a null argument throws
        // NullPointerException here.
        Debug.evIn("ISetPrintEx() - a_PaperSize:" + a_PrtInfo.nPaperSize +
                "|a_StartPage" + a_PrtInfo.nStartPage + "|a_EndPage:" + a_PrtInfo.nEndPage +
                "|a_szFilePath:" + a_PrtInfo.szFilePath + "|a_nPrintOptions:" + a_PrtInfo.nPrintOptions +
                "|a_nMargin:" + a_PrtInfo.nMargin + "|a_szPageBoundary:" + a_PrtInfo.szPageBoundary +
                "|a_szOutputPath:" + a_PrtInfo.szOutputPath );
        
        Native.ISetPrintEx(a_PrtInfo);
        
        Debug.evOut("ISetPrintEx()");
    }

    @Override
    public String IGetCaretBeforeString(int a_nLen)
    {
        Debug.evIn("IGetCaretBeforeString() - a_length:" + a_nLen);

        // The length goes to Native unchecked, and the string is logged and returned unchanged.
        String aBeforeStr = Native.IGetCaretBeforeString(a_nLen);

        Debug.evOut("IGetCaretBeforeString() result : " + aBeforeStr);

        return aBeforeStr;
    }

    @Override
    public String IGetCaretAfterString(int a_nLen)
    {
        Debug.evIn("IGetCaretAfterString() - a_length:" + a_nLen);

        // Same as IGetCaretBeforeString, but reading after the caret.
        String aAfterStr = Native.IGetCaretAfterString(a_nLen);

        Debug.evOut("IGetCaretAfterString() result : " + aAfterStr);

        return aAfterStr;
    }
    
    @Override
    public int IGetBWPProtectStatusInfo()
    {
        Debug.evIn("IGetBWPProtectStatusInfo()");

        // The status code is logged and returned unchanged.
        final int nStatusCode = Native.IGetBWPProtectStatusInfo();

        Debug.evOut("IGetBWPProtectStatusInfo() result : " + nStatusCode);

        return nStatusCode;
    }

    
    @Override
    public void ISetPenMode(int nMode, boolean bPenDraw)
    {
        Debug.evIn("ISetPenMode() - nMode : " + nMode + ", bPenDraw :" + bPenDraw);

        // Mode and pen-draw flag pass through unchanged.
        Native.ISetPenMode(nMode, bPenDraw);

        Debug.evOut("ISetPenMode()");
    }

    @Override
    public void ISetPenColor(int nColor)
    {
        Debug.evIn("ISetPenColor() - nColor :" + nColor);
        // Equivalent to the three-argument overload with theme color and transparency both 0.
        Native.ISetPenColor(nColor, 0, 0);
        Debug.evOut("ISetPenColor()");
    }
    
    @Override
    public void ISetPenColor(int nColor, int nThemeColor, int nTransparency)
    {
        Debug.evIn("ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + nTransparency);
        // The three values go through in the order received.
        Native.ISetPenColor(nColor, nThemeColor, nTransparency);
        Debug.evOut("ISetPenColor()");
    }

    @Override
    public void ISetFillColor(int nColor)
    {
        Debug.evIn("ISetFillColor() - nColor:" + nColor);

        // The fill color is forwarded unchanged.
        Native.ISetFillColor(nColor);

        Debug.evOut("ISetFillColor()");
    }

    @Override
    public void ISetPenSize(int nSize)
    {
        Debug.evIn("ISetPenSize() - nSize :" + nSize);

        // The size is forwarded unchanged.
        Native.ISetPenSize(nSize);

        Debug.evOut("ISetPenSize()");
    }

    @Override
    public void ISetPenTransparency(int nTransparency)
    {
        Debug.evIn("ISetPenTransparency() - nTransparency:" + nTransparency);

        // Transparency is forwarded unchanged. ISetPenColor's three-argument form can also carry a
        // transparency.
        Native.ISetPenTransparency(nTransparency);

        Debug.evOut("ISetPenTransparency()");
    }
    
    @Override
    public void ISetClearAllPen()
    {
        Debug.evIn("ISetClearAllPen()");

        // Takes no arguments and clears through a single native call.
        Native.ISetClearAllPen();

        Debug.evOut("ISetClearAllPen()");
    }

    @Override
    public void ISetPenPosition(int[] pX, int[] pY, int[] pTime, int[] pPressure, int nCnt)
    {
        Debug.evIn("ISetPenPosition() - a_pX:" + Arrays.toString(pX) + "|a_pY:" + Arrays.toString(pY) +
                "|a_pTime:" + Arrays.toString(pTime) + "|a_pPressure:" + Arrays.toString(pPressure) + "|nCnt:" + nCnt);

        // The four arrays and the count go to Native unchanged. The log prints each array in full,
        // which grows with the stroke length.
        Native.ISetPenPosition(pX, pY, pTime, pPressure, nCnt);

        Debug.evOut("ISetPenPosition()");
    }

    @Override
    public int IIsPenDataForFreeDraw()
    {
        Debug.evIn("IIsPenDataForFreeDraw()");

        // The int answer is logged and returned unchanged.
        final int nFreeDrawData = Native.IIsPenDataForFreeDraw();

        Debug.evOut("IIsPenDataForFreeDraw() result : " + nFreeDrawData);

        return nFreeDrawData;
    }

    @Override
    public void IDeletePenDataForFreeDraw()
    {
        Debug.evIn("IDeletePenDataForFreeDraw()");

        // Takes no arguments, so it acts on whatever free-draw data the engine holds.
        Native.IDeletePenDataForFreeDraw();

        Debug.evOut("IDeletePenDataForFreeDraw()");
    }

    @Override
    public void ISetTextWrapType(int aType)
    {
        Debug.evIn("ISetTextWrapType() - aType:" + aType);

        // The wrap type is forwarded unchanged. IGetTextWrapType reads it back.
        Native.ISetTextWrapType(aType);

        Debug.evOut("ISetTextWrapType()");
    }

    @Override
    public int IGetTextWrapType()
    {
        Debug.evIn("IGetTextWrapType()");

        // The wrap type is logged and returned as an int.
        final int nWrapType = Native.IGetTextWrapType();

        Debug.evOut("IGetTextWrapType() result : " + nWrapType);

        return nWrapType;
    }

    @Override
    public void ISetMemoView(int nMemoMode, int nShowMemo, int nMemoMovePageNum)
    {
        Debug.evIn("ISetMemoView() - nMemoMode:" + nMemoMode + "|bShowMemo:" + nShowMemo + "|nDirection:" + nMemoMovePageNum);

        // The three ints go through in the order received. The log calls the last one nDirection.
        Native.ISetMemoView(nMemoMode, nShowMemo, nMemoMovePageNum);

        Debug.evOut("ISetMemoView()");
    }

    @Override
    public void ISetMemoIconSize(int nMemoSize)
    {
        Debug.evIn("ISetMemoIconSize() - nMemoSize:" + nMemoSize);

        // The icon size is forwarded unchanged.
        Native.ISetMemoIconSize(nMemoSize);

        Debug.evOut("ISetMemoIconSize()");
    }

    @Override
    public void ISetFormCopyPaste(int nMode)
    {
        Debug.evIn("ISetFormCopyPaste() - nMode:" + nMode);

        // The mode is forwarded unchanged.
        Native.ISetFormCopyPaste(nMode);

        Debug.evOut("ISetFormCopyPaste()");
    }

    @Override
    public void ISetFontStyle(int nStyleID)
    {
        Debug.evIn("ISetFontStyle() - nStyleID:" + nStyleID);

        // A fixed true follows the style ID on every call.
        Native.ISetFontStyle(nStyleID, true);

        Debug.evOut("ISetFontStyle()");
    }

    @Override
    public int IGetFontStyle()
    {
        Debug.evIn("IGetFontStyle()");

        // The style is logged and returned as an int.
        final int nFontStyle = Native.IGetFontStyle();

        Debug.evOut("IGetFontStyle() result : " + nFontStyle);

        return nFontStyle;
    }

    @Override
    public void ISetFrameGroup(int nGroupType)
    {
        Debug.evIn("ISetFrameGroup() - nGroupType" + nGroupType);

        // The group type is forwarded unchanged.
        Native.ISetFrameGroup(nGroupType);

        Debug.evOut("ISetFrameGroup()");
    }

    @Override
    public int IGetDocType()
    {
        Debug.evIn("IGetDocType()");

        int nDocType = 0;
        // With no native handle (mNativeInterfaceHandle is 0) the engine is not called, and 0 is
        // returned. Callers cannot tell that case apart from a real type value of 0.
        if (mNativeInterfaceHandle != 0)
            nDocType = Native.IGetDocType();

        Debug.evOut("IGetDocType() result : " + nDocType);

        return nDocType;
    }
    
    @Override
    public int IGetTextMarkRectInfo( short[] Rectinfo, int nCount )
    {
        Debug.evIn("IGetTextMarkRectInfo()");

        // The caller's array goes to Native together with the count. The int result is logged and
        // returned.
        final int result = Native.IGetTextMarkRectInfo( Rectinfo, nCount );

        Debug.evOut("IGetTextMarkRectInfo() result : " + result);

        return result;
    }
    
    @Override
    public int IGetCellMarkRectInfo( short[] Rectinfo, int nCount )
    {
        Debug.evIn("IGetCellMarkRectInfo()");

        // Same as IGetTextMarkRectInfo, but for cell marks.
        final int result = Native.IGetCellMarkRectInfo( Rectinfo, nCount );

        Debug.evOut("IGetCellMarkRectInfo() result : " + result);

        return result;
    }

    @Override
    public boolean IGetCurrentTableMaxRowColInfo_Editor(final int[] rowCol) {
        Debug.evIn("IGetCurrentTableMaxRowColInfo_Editor()");

        // The caller's array goes to Native. The boolean result is logged and returned.
        final boolean result = Native.IGetCurrentTableMaxRowColInfo_Editor(rowCol);

        Debug.evOut("IGetCurrentTableMaxRowColInfo_Editor() result : " + result);

        return result;
    }

    @Override
    public int IGetViewOption() {
        Debug.evIn("IGetViewOption()");

        // The view option is logged and returned as an int.
        final int viewOption = Native.IGetViewOption();

        Debug.evOut("IGetViewOption() result : " + viewOption);

        return viewOption;
    }

    @Override
    public int ISetResetUndoData()
    {
        Debug.evIn("ISetResetUndoData()");

        // The result is returned but is not part of the exit log line.
        final int result = Native.ISetResetUndoData();

        Debug.evOut("ISetResetUndoData()");

        return result;
    }
    
    @Override
    public void IClearFrameSet() {
        Debug.evIn("IClearFrameSet()");

        // Takes no arguments and is forwarded with logging only.
        Native.IClearFrameSet();

        Debug.evOut("IClearFrameSet()");
    }
    
    @Override
    public int IIsItalicAttr()
    {
        // No logging. The native int is returned as is.
        return Native.IIsItalicAttr();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // MFileSystem
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void ILoadMFileData(String eType)
    {
        // From here through ITruncateMFile, nothing is logged and arguments pass through
        // unchanged. The int file descriptors that IOpenMFile returns are the values ICloseMFile,
        // IReadMFile, IWriteMFile, ISeekMFile, ITellMFile and IGetLengthMFile take.
        Native.ILoadMFileData(eType);
    }

    @Override
    public byte[] IGetSecretKey(int length)
    {
        // The native byte array is returned directly, without logging.
        return Native.IGetSecretKey(length);
    }

    @Override
    public void ISaveMFile(String eType, boolean bFlag)
    {
        // The type string and flag pass through unchanged.
        Native.ISaveMFile(eType, bFlag);
    }

    @Override
    public void IReleaseMFileManager()
    {
        Native.IReleaseMFileManager();
    }

    @Override
    public int IOpenMFile(String fileName, String option)
    {
        // The name and option string pass through. The returned int is the descriptor the other
        // MFile calls expect.
        return Native.IOpenMFile( fileName, option);
    }

    @Override
    public void ICloseMFile(int fd)
    {
        Native.ICloseMFile(fd);
    }

    @Override
    public int IReadMFile(int fd, byte [] buf )
    {
        // The caller's buffer goes to Native. The int result is returned unchanged.
        return Native.IReadMFile(fd,buf);
    }

    @Override
    public int IWriteMFile(int fd, byte [] buf, int count)
    {
        // Buffer and count pass through, so count can be smaller than buf.length.
        return Native.IWriteMFile(fd,buf,count);
    }

    @Override
    public int ISeekMFile(int fd, int offset, int whence)
    {
        // Offset and whence pass through unchanged as ints.
        return Native.ISeekMFile(fd,offset,whence);
    }

    @Override
    public int ITellMFile(int fd)
    {
        return Native.ITellMFile(fd);
    }

    @Override
    public void IRemoveMFile(String fileName)
    {
        Native.IRemoveMFile(fileName);
    }

    @Override
    public void ITransferFromMFile(int arg1, int arg2, int arg3, int arg4)
    {
        // The four ints pass through in order. ITransferToMFile takes the same shape for the
        // opposite direction.
        Native.ITransferFromMFile(arg1,arg2,arg3,arg4);
    }

    @Override
    public void ITransferToMFile(int arg1, int arg2, int arg3, int arg4)
    {
        Native.ITransferToMFile(arg1,arg2,arg3,arg4);
    }

    @Override
    public int IGetLengthMFile(int fd)
    {
        return Native.IGetLengthMFile(fd);
    }

    @Override
    public void ITruncateMFile(int arg1, int arg2)
    {
        Native.ITruncateMFile(arg1,arg2);
    }

    @Override
    public String IGetEncryptedData()
    {
        // If the engine is not initialized, it is set up first with a 10 by 10 surface at 200 dpi
        // and heap size 0, so this works before any document exists. The order is: obtain and
        // store the handle, pass it to SetInterfaceHandleAddress, set the heap, then initialize.
        if (false == isInit())
        {
            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());
            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }
        
        return Native.IGetEncryptedData();
    }
    
    @Override
    public int ICheckLicense(String szKeyCode)
    {
        // Same lazy setup as IGetEncryptedData, guarded by the same isInit() check, before the key
        // code is passed on.
        if (false == isInit())
        {
            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());
            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }
        
        return Native.ICheckLicense(szKeyCode);
    }
    
    @Override
    public void ISetAppInfo(Context context)
    {
        // The Context goes to Native as given. It is not the one stored at construction.
        Native.ISetAppInfo(context);
    }
    
    @Override
    public void ISetShapeProperty(int nProperty, boolean bApply, EV.SHAPE_PROPERTY mProperty)
    {
        Debug.evIn("ISetShapeProperty()");
        // Property mask, apply flag and property object pass through unchanged.
        Native.ISetShapeProperty(nProperty, bApply, mProperty);
        Debug.evOut("ISetShapeProperty()");
    }

    @Override
    public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info)
    {
        Debug.evIn("IGetGradientDrawColorInfo()");
        // Unlike the other getters, this fills and returns the caller's own object, so the result
        // is the argument itself.
        Native.IGetGradientDrawColorInfo(info);
        Debug.evOut("IGetGradientDrawColorInfo() result : " + info);
        return info;
    }
    
    @Override
    public EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo()
    {
        Debug.evIn("IGetShapeQuickStyleInfo()");
        // The leading 0 is fixed. The quick-style object is obtained twice, as in the
        // fill-then-reread pattern.
        Native.IGetShapeQuickStyleInfo(0, Ev.getShapeQuickStyleInfo());
        Debug.evOut("IGetShapeQuickStyleInfo()");
        return Ev.getShapeQuickStyleInfo();
    }
    
    @Override
    public EV.SHAPE_FILL IGetShapeFillInfo()
    {
        Debug.evIn("IGetShapeFillInfo()");
        // Same fill-then-reread pattern as IGetFrameDetectionArea, as are the shape getters that
        // follow.
        Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
        final EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        Debug.evOut("IGetShapeFillInfo() result : " + fillInfo);
        return fillInfo;
    }

    @Override
    public EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()
    {
        Debug.evIn("IGetShapeLineColorInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
        final EV.SHAPE_LINE_COLOR lineColorInfo = Ev.getShapeLineColorInfo();
        Debug.evOut("IGetShapeLineColorInfo() result : " + lineColorInfo);
        return lineColorInfo;
    }

    @Override
    public EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()
    {
        Debug.evIn("IGetShapeLineStyleInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
        final EV.SHAPE_LINE_STYLE lineStyle = Ev.getShapeLineStyleInfo();
        Debug.evOut("IGetShapeLineStyleInfo() result : " + lineStyle);
        return lineStyle;
    }

    @Override
    public EV.SHAPE_SHADOW IGetShapeShadowInfo()
    {
        Debug.evIn("IGetShapeShadowInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
        final EV.SHAPE_SHADOW shadowInfo = Ev.getShapeShadowInfo();
        Debug.evOut("IGetShapeShadowInfo() result : " + shadowInfo);
        return shadowInfo;
    }
    
    @Override
    public EV.SHAPE_REFLECTION IGetShapeReflectionInfo()
    {
        Debug.evIn("IGetShapeReflectionInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
        final EV.SHAPE_REFLECTION reflectionInfo = Ev.getShapeReflectionInfo();
        Debug.evOut("IGetShapeReflectionInfo() result : " + reflectionInfo);
        return reflectionInfo;
    }
    
    @Override
    public EV.SHAPE_GLOW IGetShapeGlowInfo()
    {
        Debug.evIn("IGetShapeGlowInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
        final EV.SHAPE_GLOW glowInfo = Ev.getShapeGlowInfo();
        Debug.evOut("IGetShapeGlowInfo() result : " + glowInfo);
        return glowInfo;
    }

    @Override
    public EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()
    {
        Debug.evIn("IGetShapeSoftEdgeInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
        EV.SHAPE_SOFTEDGE softEdgeInfo = Ev.getShapeSoftEdgeInfo();
        Debug.evOut("IGetShapeSoftEdgeInfo() result : " + softEdgeInfo);
        return softEdgeInfo;
    }

    @Override
    public EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()
    {
        Debug.evIn("IGetShape3DFormatInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
        final EV.SHAPE_3D_FORMAT format3DInfo = Ev.getShape3DFormatInfo();
        Debug.evOut("IGetShape3DFormatInfo() result : " + format3DInfo);
        return format3DInfo;
    }

    @Override
    public EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()
    {
        Debug.evIn("IGetShape3DRotationInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
        EV.SHAPE_3D_ROTATION rotation3DInfo = Ev.getShape3DRotationInfo();
        Debug.evOut("IGetShape3DRotationInfo() result : " + rotation3DInfo);
        return rotation3DInfo;
    }

    @Override
    public EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()
    {
        Debug.evIn("IGetShapePictureCorrectionInfo()");
        // Same fill-then-reread pattern. IGetPageColor passes this same picture-correction object
        // to a different native call.
        Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
        EV.SHAPE_PICTURE_CORRECTION pictureCorrectionInfo = Ev.getShapePictureCorrectionInfo();
        Debug.evOut("IGetShapePictureCorrectionInfo() result : " + pictureCorrectionInfo);
        return pictureCorrectionInfo;
    }

    @Override
    public EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()
    {
        Debug.evIn("IGetShapePictureColorInfo()");
        // Same fill-then-reread pattern.
        Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
        final EV.SHAPE_PICTURE_COLOR pictureColorInfo = Ev.getShapePictureColorInfo();
        Debug.evOut("IGetShapePictureColorInfo result : " + pictureColorInfo);
        return pictureColorInfo;
    }

	// ---- from EvCompInterfaceMsg.4.java ----

	@Override
	public EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo() 
	{
		Debug.evIn( "IGetShapeArtisticEffectInfo()" );
		// Same fill-then-reread pattern, as are the size, location and text-box getters that
		// follow.
		Native.IGetShapeArtisticEffectInfo( Ev.getShapeArtisticEffectInfo() );
		final EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffect = Ev.getShapeArtisticEffectInfo();
		Debug.evOut( "IGetShapeArtisticEffectInfo() result : " + shapeArtisticEffect );
		return shapeArtisticEffect;
	}

	@Override
	public EV.SHAPE_SIZE IGetShapeSizeInfo() 
	{
		Debug.evIn( "IGetShapeSizeInfo()" );
		Native.IGetShapeSizeInfo( Ev.getShapeSizeInfo() );
		final EV.SHAPE_SIZE shapeSize = Ev.getShapeSizeInfo();
		Debug.evOut( "IGetShapeSizeInfo() result : " + shapeSize );
		return shapeSize;
	}

	@Override
	public EV.SHAPE_LOCATION IGetShapeLocationInfo() 
	{
		Debug.evIn( "IGetShapeLocationInfo()" );
		Native.IGetShapeLocationInfo( Ev.getShapeLocationInfo() );
		final EV.SHAPE_LOCATION shapeLocation = Ev.getShapeLocationInfo();
		Debug.evOut( "IGetShapeLocationInfo() result : " + shapeLocation );
		return shapeLocation;
	}

	@Override
	public EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() 
	{
		Debug.evIn( "IGetShapeTextBoxInfo()" );
		Native.IGetShapeTextBoxInfo( Ev.getShapeTextboxInfo() );
		final EV.SHAPE_TEXTBOX shapeTextBox = Ev.getShapeTextboxInfo();
		Debug.evOut( "IGetShapeTextBoxInfo() result : " + shapeTextBox );
		return shapeTextBox;
	}
	
	@Override
	public void ISetPictureRestore(short bFlag) {
		Debug.evIn( "ISetPictureRestore()" );
		// The short flag is forwarded unchanged.
		Native.ISetPictureRestore(bFlag);
		Debug.evOut( "ISetPictureRestore()" );
	}

	@Override
	public void ISetInfraPenDrawMode(int bFlag) {
		Debug.evIn( "ISetInfraPenDrawMode() - bFlag = " + bFlag );
		// The int flag is forwarded unchanged. IGetInfraPenDrawMode reads it back.
		Native.ISetInfraPenDrawMode(bFlag);
		Debug.evOut( "ISetInfraPenDrawMode()" );
	}

	@Override
	public int IGetInfraPenDrawMode() {
		Debug.evIn( "IGetInfraPenDrawMode()" );
		final int bFlag = Native.IGetInfraPenDrawMode();
		Debug.evOut( "IGetInfraPenDrawMode() result : " + bFlag );
		return bFlag;
	}

	@Override
	public int IExistPenData() {
		Debug.evIn( "IExistPenData()" );
		// Both native arguments are fixed (0 and false), so this overload always asks the same
		// question.
		final int bFlag = Native.IExistPenData(0, false);
		Debug.evOut( "IExistPenData() result : " + bFlag );
		return  bFlag;
	}

	@Override
	public void ISetInfraPenShow(int bShow, int bUndo) {
		Debug.evIn( "ISetInfraPenShow() - bShow:" + bShow +"bUndo: "+bUndo );
		// Show and undo flags pass through as ints.
		Native.ISetInfraPenShow(bShow,bUndo);
		Debug.evOut( "ISetInfraPenShow()" );
	}
	
	@Override
	public void ISetInfraPenShow(boolean bShow) {
		Debug.evIn( "ISetInfraPenShow() - bShow:" + bShow);
		// true sends (1, 0) and false sends (0, 0). The undo argument is always 0 in this
		// overload.
		if(bShow)
		{
			Native.ISetInfraPenShow(1,0);
		}
		else
		{
			Native.ISetInfraPenShow(0,0);
		}
		Debug.evOut( "ISetInfraPenShow()" );
	}

	@Override
	public void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth) {
		Debug.evIn( "IScrollAndFitToWidth()" + " - nPosX:" + nPosX + "|nPosY:" + nPosY + "|nWidth:" + nWidth);
		// Position and width pass through unchanged.
		Native.IScrollAndFitToWidth(nPosX, nPosY, nWidth);
		Debug.evOut( "IScrollAndFitToWidth()" );
	}

	@Override
	public void ISetFindModeChange(int bFlag) {
		Debug.evIn( "ISetFindModeChange()" + " - bFlag:" + bFlag);
		// The flag is forwarded unchanged.
		Native.ISetFindModeChange(bFlag);
		Debug.evOut( "ISetFindModeChange()" );
	}

	@Override
	public boolean IsPenDrawFrameShow() {
		Debug.evIn( "IsPenDrawFrameShow()" );
		boolean retValue;
		// Only an exact 1 counts as shown. 0, 2 or -1 all give false. No evOut line is logged.
		if(Native.IsPenDrawFrameShow() == 1)
		{
			retValue = true;
		}
		else
		{
			retValue = false;
		}
		return retValue;
	}
	
	@Override
	public void IInfraPenAllErase(int nMode) {
		Debug.evIn( "IInfraPenAllErase()" );
		// A fixed false follows the mode.
		Native.IInfraPenAllErase(nMode,false);
		Debug.evOut( "IInfraPenAllErase()" );
	}

	@Override
	public int IGetObjectType(int nSlideNum, int aShapeIndex) {
		Debug.evIn( "IGetObjectType()");
		// Slide number and shape index go to Native unchecked.
		final int type = Native.IGetObjectType(nSlideNum,aShapeIndex);
		Debug.evOut( "IGetObjectType() result : " + type );
		return type;
	}

	@Override
	public void ISetGestureEvent(EV.GESTURE_EVENT a_GestureInfo) {
		Debug.evIn( "ISetGestureEvent()");
		// The gesture object goes to Native as is.
		Native.ISetGestureEvent(a_GestureInfo);
		Debug.evOut( "ISetGestureEvent()" );
	}

	@Override
	public boolean IsLassoViewMode_Editor() {
		Debug.evIn( "IsLassoViewMode_Editor()");
		// The boolean is logged and returned unchanged.
		boolean isLassoViewMode = Native.IsLassoViewMode_Editor();
		Debug.evOut( "IsLassoViewMode_Editor() result : " + isLassoViewMode );
		
		return isLassoViewMode;
	}

	@Override
	public int IBrGetFlag(int type) {
		Debug.evIn( "IBrGetFlag() - type : ["+type+"]");
		// No evOut line. IGetSheetEditCF uses this call to size its list.
		return Native.IBrGetFlag(type);
	}

	@Override
	public boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		Debug.evIn( "IIsUsedLayoutPage() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"]");
		// No evOut line. The boolean comes straight from Native.
		return Native.IIsUsedLayoutPage(nMasterIndex,nLayoutPageNum);
	}

	@Override
	public void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, 
				int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn) {
		Debug.evIn( "ISeekStart() - a_nCommand : [" + a_nCommand +"]"
				+ ", a_nIndex : [" + a_nIndex +"]"
				+ ", a_nMatchCase : [" + a_nMatchCase +"]"
				+ ", a_sFindKey : [" + a_sFindKey +"]"
				+ ", a_nWholeWord : [" + a_nWholeWord +"]"
				+ ", a_bHalfFullWidth : [" + a_bHalfFullWidth +"]"
				+ ", a_bIgnoreSpace : [" + a_bIgnoreSpace +"]"
				+ ", a_bIgnorePunc : [" + a_bIgnorePunc +"]"
				+ ", a_nMarkingColor : [" + a_nMarkingColor +"]"
				+ ", a_bFindIn : [" + a_bFindIn +"]");
		// All ten values reach Native in the order received.
		Native.ISeekStart(a_nCommand, a_nIndex, a_nMatchCase, a_sFindKey, a_nWholeWord, a_bHalfFullWidth, a_bIgnoreSpace, a_bIgnorePunc, a_nMarkingColor, a_bFindIn);
		Debug.evOut( "ISeekStart()" );		
	}

	@Override
	public boolean IGetTempDocModified_Editor() {
		Debug.evIn( "IGetTempDocModified_Editor()" );
		// The boolean is logged and returned unchanged.
		final boolean modifiedInfo = Native.IGetTempDocModified_Editor();
		Debug.evOut( "IGetTempDocModified_Editor() result : " + modifiedInfo );
		return modifiedInfo;
	}
	
	@Override
	public void ILoadThumbnailPreview( final EV.THUMBNAIL_DATA a_thumbnailData ) {
		Debug.evIn( "ILoadThumbnailPreview()" );
		// The thumbnail data object goes to Native as given.
		Native.ILoadThumbnailPreview( a_thumbnailData );
		Debug.evOut( "ILoadThumbnailPreview()" );		
	}
	
	@Override
	public int IGetThemeFormat() {
		Debug.evIn( "IGetThemeFormat()" );
		// No evOut line. The int comes straight from Native.
		return Native.IGetThemeFormat();		
	}

	@Override
	public String IFrameToImageFile(String outputDir, String imageName) {
		// No logging. The native string is returned as is.
		return Native.IFrameToImageFile(outputDir, imageName );
	}
	
	@Override
	public void IClearAllFormat() {
		Native.IClearAllFormat();
	}

	@Override
	public boolean IGetTableInfo(EV.TABLE_INFO tableInfo) {
		// The caller's object goes to Native. The boolean is returned directly.
		return Native.IGetTableInfo(tableInfo);
	}

	@Override
	public void ISetTableInfo(int row, String tabName, int col, int cornerType) {
		// Note the argument order: row, name, column, corner type.
		Native.ISetTableInfo(row, tabName, col, cornerType);
	}
	
	@Override
	public EV.MEDIA_INFO IGetMediaInfo() {
		// Same fill-then-reread pattern as IGetFrameDetectionArea, without logging.
		Native.IGetMediaInfo(Ev.getMediaInfo());
		return Ev.getMediaInfo();
	}

	@Override
	public void ISetMediaInfo(EV.MEDIA_INFO mediaInfo) {
		Native.ISetMediaInfo(mediaInfo);
	}

	@Override
	public int IGetPenType() 
	{
		// Same handle guard as IGetDocType: with no native handle, 0 is returned without calling
		// Native.
		if( mNativeInterfaceHandle != 0 ){
			return Native.IGetPenType();
		}
		return 0;
	}
	
	@Override
	public int IGetPolygonAnnotInfo(short[] data, int nIndex) {
		// The array and index pass through unchanged.
		return Native.IGetPolygonAnnotInfo(data, nIndex);
	}
	
	@Override
	public boolean ISetDocAuthor( final String name ){
		// The name goes to Native unchanged, and the boolean is returned.
		return Native.ISetDocAuthor( name );
	}

	/**
	 * Holds the instance monitor and then mEvLock, in that order. Other code that needs both
	 * should take them in the same order.
	 */
	@Override
	public synchronized void IPivotScreen( int nPosX, int nPosY, int nMode ) {
		synchronized ( mEvLock ) {
			Native.IPivotScreen( nPosX, nPosY, nMode );	
		}
	}

	@Override
	public int IGetTopUndoDataInfo() {
		// No logging on either undo or redo info.
		return Native.IGetTopUndoDataInfo();
	}
	
	@Override
	public int IGetTopRedoDataInfo(){
		return Native.IGetTopRedoDataInfo();
	}
	

	@Override
	public void ISPLSetForceLock() {
		Native.ISPLSetForceLock();
	}
	
	@Override
	public boolean IGetViewTogetherMode() {
		// Any positive native result means true. 0 and negative values mean false.
		return Native.IGetViewTogetherMode() > 0;
	}
	@Override
	public void ISetViewTogether( boolean bSetVt , boolean bFit) {
		// Both booleans are converted to 1 or 0 before the call.
		Native.ISetViewTogether( bSetVt? 1 : 0 , bFit? 1 : 0);
	}
	@Override
	public void IStopFlicking() {
		// Takes no arguments and stops the motion started by IFlick.
		Native.IStopFlicking();
	}
	
	@Override
	public void ICreateTable( int nRow, int nCol, int nColor, int nStyleNum, boolean bPlaceHolder ) {
		Debug.evIn( "ICreateTable() - a_nRow : [" + nRow + "]"
											+ ", a_nCol : [" + nCol + "]"
											+ ", a_nColor : [" + nColor + "]"
											+ ", a_nStyleNum : [" + nStyleNum + "]"
											+ ", bPlaceHolder : [" + bPlaceHolder + "]");
		// Row, column, color, style number and placeholder flag pass through unchanged.
		Native.ICreateTable( nRow, nCol, nColor, nStyleNum, bPlaceHolder);
		Debug.evOut( "ICreateTable()" );
	}

	@Override
	public void ISetTableStyleInfo( int nMask, int nStyleNum, int nOption ) {
		Debug.evIn( "ISetTableStyleInfo()" + " - mask:" + nMask + "|a_nStyleNum:" + nStyleNum + "|Option:" + nOption);
		// Mask, style number and option pass through unchanged.
		Native.ISetTableStyleInfo( nMask, nStyleNum, nOption);
		Debug.evOut( "ISetTableStyleInfo()" );
		
	}

	@Override
	public EV.TABLE_STYLE_INFO IGetTableStyleInfo() {
		Debug.evIn( "IGetTableStyleInfo()");
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetTableStyleInfo( Ev.getTableStyleInfo() );
		final EV.TABLE_STYLE_INFO tableStyleInfo = Ev.getTableStyleInfo();
		Debug.evOut( "IGetTableStyleInfo() result : " + tableStyleInfo );
		return tableStyleInfo;
	}

	@Override
	public boolean ISetTableAtt( EV.TABLE_ATT att ) {
		Debug.evIn( "ISetTableAtt()");
		// The caller's object goes to Native, and the boolean is logged and returned.
		boolean result = Native.ISetTableAtt( att );
		Debug.evOut( "ISetTableAtt() result : " + result );
		return result;
	}

	@Override
	public EV.TABLE_ATT IGetTableAtt() {
		Debug.evIn( "IGetTableAtt()");
		// The boolean result is only logged. The table attribute object is returned whether or not
		// the native call succeeded.
		boolean result = Native.IGetTableAtt( Ev.getTableAtt() );
		final EV.TABLE_ATT tableAtt = Ev.getTableAtt();
		Debug.evOut( "IGetTableAtt() result : " + result );
		return tableAtt;
	}

	@Override
	public void ITablePenCmd( int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask ) {
		Debug.evIn("ITablePenCmd()"+ " - a_Cmd : [" + a_Cmd + "]" 
										+ ", a_isPenMode : [" + a_isPenMode +"]"
										+ ", a_PenType : [" + a_PenType +"]"
										+ ", a_Width : [" + a_Width +"]"
										+ ", a_ThemePaletteIdx : ["+a_ThemePaletteIdx+"]"
										+ ", a_Color : ["+a_Color+"]"
										+ ", a_Preset : ["+a_Preset+"]"
										+ ", a_Mask: [" + a_Mask +"]");
		// All eight values reach Native in the order received.
		Native.ITablePenCmd( a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask);
		Debug.evOut("ITablePenCmd()");
	}

	@Override
	public void ICellEdit( int EDIT_MODE, int EDIT_TYPE ) {
		Debug.evIn( "ICellEdit()" + " - EDIT_MODE:" + EDIT_MODE + "|EDIT_TYPE:" + EDIT_TYPE);
		// A fixed 0 follows the mode and type.
		Native.ICellEdit( EDIT_MODE, EDIT_TYPE, 0 );
		Debug.evOut( "ICellEdit()" );
	}

	@Override
	public void ICellInsertDelete( int EEV_CELL_ISERT_DELETE, int a_nCellType ) {
		Debug.evIn( "ICellInsertDelete()" + " - EEV_CELL_ISERT_DELETE:" + EEV_CELL_ISERT_DELETE + "|a_nCellType:" + a_nCellType);
		// The insert/delete type and cell type pass through unchanged.
		Native.ICellInsertDelete( EEV_CELL_ISERT_DELETE, a_nCellType );
		Debug.evOut( "ICellInsertDelete()" );
		
	}

	@Override
	public void ICellMergeSeparate( int EEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol ) {
		Debug.evIn( "ICellMergeSeparate()" + " - EEV_WORD_CELL_MERGE_SEP:" + EEV_WORD_CELL_MERGE_SEP + "|a_nRow:" + a_nRow + "|a_nCol:" + a_nCol);
		// The merge/separate type and the row and column counts pass through unchanged.
		Native.ICellMergeSeparate( EEV_WORD_CELL_MERGE_SEP, a_nRow, a_nCol );
		Debug.evOut( "ICellMergeSeparate()" );
		
	}

	@Override
	public void ICellEqualWidthHeight( int EEV_WORD_CELL_WIDTH_HEIGHT ) {
		Debug.evIn( "ICellEqualWidthHeight()" + " - EEV_WORD_CELL_WIDTH_HEIGHT:" + EEV_WORD_CELL_WIDTH_HEIGHT);
		// The width/height type is forwarded unchanged.
		Native.ICellEqualWidthHeight( EEV_WORD_CELL_WIDTH_HEIGHT );
		Debug.evOut( "ICellEqualWidthHeight()" );
		
	}

	@Override
	public void ISetTableProperty( int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, 
													int nBorderColor, int nFillColor, int nTablePen, boolean bUndo ) {
		Debug.evIn( "ISetTableProperty()" + " - nMask:" + nMask + "|nBorderMask:" + nBorderMask + "|nBorderStyle:" + nBorderStyle 
										+ "|nBorderWidth:" + nBorderWidth + "|nBorderColor:" + nBorderColor 
										+ "|nFillColor:" + nFillColor 
										+ "|nTablePen:" + nTablePen
										+ "|a_bUndo:" + bUndo );
		// All eight values reach Native in the order received.
		Native.ISetTableProperty( nMask, nBorderMask, nBorderStyle, nBorderWidth, nBorderColor, nFillColor, nTablePen, bUndo );
		Debug.evOut( "ISetTableProperty()" );
		
	}
	
	@Override
	public void ISetHyperLinkInfo( EV.HYPER_LINK_EDITOR aLinkEditor ) {
		// No logging. The editor object goes to Native as given.
		Native.ISetHyperLinkInfo( aLinkEditor );
	}

	@Override
	public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo( boolean a_bPosition, int a_nPosX, int a_nPosY ) {
		Debug.evIn( "IGetHyperLinkInfo()" + " - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY );
		// The hyperlink object is taken before the call and handed to Native to fill.
		final EV.HYPER_LINK_EDITOR hyperLinkEditor = Ev.getHyperLinkEditor();
		
		// Returns null when Native reports failure, and no evOut line is logged in that case. On
		// success, the object given to Native is returned.
		if( !Native.IGetHyperLinkInfo( hyperLinkEditor, a_bPosition, a_nPosX, a_nPosY ) ){
			return null;
		}
		Debug.evOut( "IGetHyperLinkInfo()" );
		return hyperLinkEditor;
	}
	
	@Override
	public EV.BULLET_TYPE IGetBulletType_Editor(){
		Debug.evIn( "IGetBulletType_Editor()" );
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetBulletType( Ev.getBulletType() );
		final EV.BULLET_TYPE bulletType = Ev.getBulletType(); 
		Debug.evOut( "IGetBulletType_Editor() result : " + bulletType );
		return bulletType;
	}
	
	@Override
	public EV.DRAW_CELLLINE IGetDrawCellLineProperty() {
		Debug.evIn( "IGetDrawCellLineProperty()" );
		// Same fill-then-reread pattern.
		Native.IGetDrawCellLineProperty( Ev.getDrawCellLine() );
		final EV.DRAW_CELLLINE drawCellLine = Ev.getDrawCellLine();
		Debug.evOut( "IGetDrawCellLineProperty() result : " + drawCellLine );
		return drawCellLine;
	}

	@Override
	public void ISetDrawCellLineProperty( int nMask, int nType, int nWidth, int nColor, boolean aUndo ) {
		Debug.evIn( "ISetDrawCellLineProperty()" + " - nMask:" + nMask + "|nType:" + nType + "|nWidth:" + nWidth + "|nColor:" + nColor +"|aUndo:"+aUndo );
		// Mask, type, width, color and undo flag pass through unchanged.
		Native.ISetDrawCellLineProperty( nMask, nType, nWidth, nColor, aUndo );
		Debug.evOut( "ISetDrawCellLineProperty()" );
		
	}
	
	@Override
	public EV.GUI_BORDER_EVENT IGetBorderProperty() {
		Debug.evIn( "IGetBorderProperty()" );
		// Same fill-then-reread pattern.
		Native.IGetBorderProperty( Ev.getGuiBorderEvent() );
		final EV.GUI_BORDER_EVENT borderEvent = Ev.getGuiBorderEvent();
		Debug.evOut( "IGetBorderProperty() result : " + borderEvent );
		return borderEvent;
	}

	@Override
	public void IChartCreateModify(int nModifyMask, EV.CHART_DATA chartData, boolean bTitleOn, boolean bLegendOn) {
		Debug.evIn( "IChartCreateModify()");
		// Only chartData and nModifyMask are written. Any other field of the create/modify object
		// goes to Native as earlier calls left it.
		final EV.CHART_CREATE_MODIFY chartCreateModify = Ev.getChartCreateModify();
		chartCreateModify.chartData = chartData;
		chartCreateModify.nModifyMask = nModifyMask;
		Native.IChartCreateModify(chartCreateModify, bTitleOn, bLegendOn);
		Debug.evOut( "IChartCreateModify()" );
	}

	@Override
	public void IChartStyleModify(int aStyleID) {
		Debug.evIn( "IChartStyleModify()"+" - aStyleID:" + aStyleID);
		final EV.CHART_STYLE chartStyle = Ev.getChartStyle();
		// The style ID is narrowed to short. The leading true sets this call apart from
		// ISetPPTChartEffect, which sends the same object kind with false.
		chartStyle.nChartStyle = (short)aStyleID;
		Native.IChartStyleModify( true, chartStyle );
		Debug.evOut( "IChartStyleModify()" );
	}
	
	@Override
	public int IGetBWPChartStyle() {
		Debug.evIn( "IGetBWPChartStyle()" );
		// The chart style comes from the same native call IGetChartStyleInfo uses.
		final int nStyle = Native.IGetChartStyleInfo();
		Debug.evOut( "IGetBWPChartStyle() result : "+nStyle);
		return nStyle;
	}
	
	@Override
	public int IGetChartEffect() {
		Debug.evIn( "IGetChartEffect()" );
		final int effect = Native.IGetChartEffectInfo();
		Debug.evOut( "IGetChartEffect() result : "+effect );
		return effect;
	}

	@Override
	public boolean IMemoCommand(int a_nCmd, EV.MEMO_CMD_DATA a_MemoData ) {
		Debug.evIn( "IMemoCommand()"); 
		// Command and memo data pass through, and the boolean is logged and returned.
		final boolean bResult = Native.IMemoCommand(a_nCmd, a_MemoData);
		Debug.evOut( "IMemoCommand() result : " + bResult );
		return bResult;		
	}
	
	@Override
	public void ISetCroppingMode( int bCrop , int bApply ) {
		Debug.evIn( "ISetCroppingMode()"+" - bCrop:" + bCrop + "|bApply:" + bApply);
		// Crop and apply flags pass through as ints.
		Native.ISetCroppingMode( bCrop,bApply);
		Debug.evOut( "ISetCroppingMode()" );		
	}
	
	@Override
	public boolean IGetCroppingMode() {
		Debug.evIn( "IGetCroppingMode()" ); 
		// The boolean is logged and returned unchanged.
		final boolean bCropping = Native.IGetCroppingMode();
		Debug.evOut( "IGetCroppingMode() result : " + bCropping );
		return bCropping;
	}
	
	@Override
	public boolean IExistPenDataForViewTogether() {
		// Any positive native result means true.
		return Native.IExistPenDataForViewTogether() > 0;
	}
	
	@Override
	public void ISetMobileViewMode() {
		Debug.evIn( "ISetMobileViewMode()" ); 
		Native.ISetMobileViewMode();
		Debug.evOut( "ISetMobileViewMode()" );		
	}

	@Override
	public void IGetNextBitmapForMobileView(int nPageNum) {
		Debug.evIn( "IGetNextBitmapForMobileView()" );
		// The page number goes to Native unchecked.
		Native.IGetNextBitmapForMobileView(nPageNum);
		Debug.evOut( "IGetNextBitmapForMobileView()" );
	}
	
	@Override
	public void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction){
		Debug.evIn( "ISetHeaderFooterEdit() - nPageNum : ["+nTargetPageNum+"], nType : ["+eHeaderFooterType+"], nAction : ["+eFrameHeaderFooterAction+"]");
		// All three edit fields are overwritten on each call before the object is sent.
		EV.HEADER_FOOTER_EDIT edit = Ev.getHeaderFooterEdit();
		edit.nTargetPageNum					= nTargetPageNum;
		edit.eHeaderFooterType				= eHeaderFooterType;
		edit.eFrameHeaderFooterAction	= eFrameHeaderFooterAction;
		Native.ISetHeaderFooterEdit(edit);
		Debug.evOut( "ISetHeaderFooterEdit()" );
	}
	
	@Override
	public void ISetHeaderFooterTemplate( int eHeaderFooterType, int eFrameHeaderFooterAction, int eHeaderFooterTemplateType ) {
		Debug.evIn( "ISetHeaderFooterTemplate() - a_HeaderFooterType : ["+eHeaderFooterType+"]" 
											+ ", a_ActionType : ["+eFrameHeaderFooterAction+"]"
											+ ", a_TemplateType : ["+eHeaderFooterTemplateType+"]");
		// Type and template type are written into the template object before it is sent.
		final EV.HEADER_FOOTER_TEMPLATE header = Ev.getHeaderFooterTemplate();
		header.eHeaderFooterType = eHeaderFooterType;
		header.eHeaderFooterTemplateType = eHeaderFooterTemplateType;	
		Native.ISetHeaderFooterTemplate(header);
		Debug.evOut( "ISetHeaderFooterTemplate()" );
	}
	
	@Override
	public EV.HEADER_FOOTER_TEMPLATE  IGetHeaderFooterTemplate( int nType ) {
		Debug.evIn( "IGetHeaderFooterTemplate() - nType : ["+nType+"]");
		EV.HEADER_FOOTER_TEMPLATE header = Ev.getHeaderFooterTemplate();
		// The page number is reset to 0 before the type is set, so the request never carries a
		// page number from an earlier call.
		header.nTargetPageNum = 0; 
		header.eHeaderFooterType = nType;
		Native.IGetHeaderFooterTemplate(header);
		Debug.evOut( "IGetHeaderFooterTemplate()" );
		return header;
	
	}

	// ---- from EvCompInterfaceMsg.5.java ----

// Header & Footer
	@Override
	public void ISetHeaderFooterNavigation(int a_toFrame)
	{		
		Debug.evIn( "ISetHeaderFooterNavigation() - a_toFrame : [" + a_toFrame + "]" );
		// The navigation target is written into the object, which then goes to Native.
		EV.HEADER_FOOTER_NAVIGATION hfInfo = Ev.getHeaderFooterNavigation();
			hfInfo.eHeaderFooterNavigation = a_toFrame;
		
		Native.ISetHeaderFooterNavigation(hfInfo);
		Debug.evOut( "ISetHeaderFooterNavigation()" );
		
	}

	@Override
	public void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION aoptionInfo)
	{
		
		// aoptionInfo is read for the log, so null throws NullPointerException before the native
		// call.
		Debug.evIn( "ISetHeaderFooterOption() - bHeaderLinkedToPreviousSection : [" + aoptionInfo.bHeaderLinkedToPreviousSection + "]" +
									 	  ", bFooterLinkedToPreviousSection : [" + aoptionInfo.bFooterLinkedToPreviousSection + "]" +
									 	  ", bOptionDifferentFirstPage : [" + aoptionInfo.bOptionDifferentFirstPage + "]" +
									 	  ", bOptionDifferentOddEvenPage : [" + aoptionInfo.bOptionDifferentOddEvenPage + "]" );

		Native.ISetHeaderFooterOption(aoptionInfo);
		Debug.evOut( "ISetHeaderFooterOption()" );
	}

	@Override
	public EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int nPageNum)
	{
		
		Debug.evIn( "IGetHeaderFooterOption() - nPageNum : [" + nPageNum + "]" );
		EV.HEADER_FOOTER_OPTION optionInfo = Ev.getHeaderFooterOption();
			// The page number is set before the fill, and the same object is returned.
			optionInfo.nTargetPageNum = nPageNum;
			
			Native.IGetHeaderFooterOption(optionInfo);
		Debug.evOut( "IGetHeaderFooterOption()" );
		return optionInfo;
	}

	// compatibility mode
	@Override
	public int    IGetCompatibilityModeVersion()
	{
		
		Debug.evIn( "IGetCompatibilityModeVersion()" );
		// The version int is logged and returned unchanged.
		int nMode = Native.IGetCompatibilityModeVersion();
		Debug.evOut( "IGetCompatibilityModeVersion() result : " + nMode );
		return nMode;
	}

	@Override
	public void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO rulerPageInfo)
	{
		
		Debug.evIn( "IGetRulerbarPgInfo()" );
		// The caller's object goes to Native. Nothing is returned on this side.
		Native.IGetRulerbarPgInfo(rulerPageInfo);
		Debug.evOut( "IGetRulerbarPgInfo()" );
		
	}
	

	@Override
	public EV.SECTION_INFO IGetSectionInfo()
	{
		
		Debug.evIn( "IGetSectionInfo()" );
		 // Same fill-then-reread pattern as IGetFrameDetectionArea. The page overload below sets
		 // nTargetPageNum first.
		 Native.IGetSectionInfo(Ev.getSectionInfo());
		 EV.SECTION_INFO sectionInfo = Ev.getSectionInfo();
		 Debug.evOut("IGetSectionInfo() result : " + sectionInfo);
		return sectionInfo;
	}

	@Override
	public EV.SECTION_INFO IGetSectionInfo(int nPageNum)
	{
		Debug.evIn( "IGetSectionInfo() - nPageNum : [" + nPageNum + "]" );
		EV.SECTION_INFO sectionInfo = Ev.getSectionInfo();
			// The page number goes into the shared section object, so a later call to the
			// no-argument overload sends that page number again unless it is reset.
			sectionInfo.nTargetPageNum = nPageNum;
		 Native.IGetSectionInfo(sectionInfo);
		 Debug.evOut("IGetSectionInfo() result : " + sectionInfo);
		return sectionInfo;
	}
	
	
	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo()
	{
		
		Debug.evIn( "IGetPageDisplayInfo()" );
		// Each element is cleared before the fill, so entries Native does not write come back
		// cleared instead of holding data from the previous call. A null element would throw here.
		EV.PAGE_DISPLAY_INFO[] pageDispInfo = Ev.getPageDisplayInfo();
		//clear 
		for(int i =0; i<pageDispInfo.length; i++)
			pageDispInfo[i].clear();
		
		Native.IGetPageDisplayInfo(pageDispInfo);
		
		Debug.evOut( "IGetPageDisplayInfo() result : " + Arrays.toString(pageDispInfo) );
		return pageDispInfo;

	}
	
	@Override
	public void IGetPaperInfo(EV.PAPER_INFO paperInfo )
	{
		
		Debug.evIn("IGetPaperInfo()");
		// The caller's object goes to Native to be filled.
		Native.IGetPaperInfo(paperInfo);
		Debug.evOut( "IGetPaperInfo()" );
		
	}

	@Override
	public void ISetPaperInfo(int nMask, EV.PAPER_INFO a_stPaperInfo)
	{		
		Debug.evIn("ISetPaperInfo() - mask:" + nMask);
		// Mask and paper info pass through unchanged.
		Native.ISetPaperInfo(nMask, a_stPaperInfo);
		Debug.evOut( "ISetPaperInfo()" );
	}

	@Override
	public void ISetColumn(int a_nColCnt,int a_bAllPage)
	{
		
		Debug.evIn("ISetColumn() - a_nColCnt:"+ a_nColCnt + "|a_bAllPage:" + a_bAllPage);
		// Native takes the all-page flag first and the column count second, the reverse of this
		// method's parameters. The trailing values are fixed.
		Native.ISetColumn(a_bAllPage, a_nColCnt, false, false, null, null);
		Debug.evOut( "ISetColumn()" );
	}

	@Override
	public int IGetColumn()
	{
		
		Debug.evIn( "IGetColumn()" );
		// The column count is logged and returned unchanged.
		int columnCnt = Native.IGetColumn();
		Debug.evOut( "IGetColumn() result : " + columnCnt );
		return columnCnt;
	}

	@Override
	public void IGetRulerbarImage(int nHRuler,int nVRuler)
	{
		
		Debug.evIn("IGetRulerbarImage() - nWidth:"+ nHRuler + "|nHeight:" + nVRuler);
		// The two ints go to Native in the order received.
		Native.IGetRulerbarImage(nHRuler,nVRuler);
		Debug.evOut( "IGetRulerbarImage()" );

	}

	@Override
	public int ISpellCheckWrong(String pWordStr, int nLen, int bClass,int nPageNum, int nObjectID,int nNoteNum, int nParaIndex, int nColIndex,int nFlags)
	{
		 Debug.evIn("ISpellCheckWrong() - pWordStr : [" + pWordStr + "]" +
				 															  ", nLen : [" + nLen + "]" +
				 															  ", bClass : [" + bClass + "]" + 
				 															  ", nPageNum : [" + nPageNum + "]" +
				 															  ", nObjectID : [" + nObjectID + "]" +
				 															  ", nNoteNum : [" + nNoteNum + "]" +
				 															  ", nParaIndex : [" + nParaIndex + "]" +
				 															  ", nColIndex : [" + nColIndex + "]" );

		// All nine values reach Native. nFlags is the only one missing from the log line.
		int result = Native.ISpellCheckWrong(pWordStr, nLen, bClass, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, nFlags);
		Debug.evOut( "ISpellCheckWrong() result : " + result );
		 return result;	
	}
	
	@Override
	public int ISpellCheckWrongList(String[] pSWordStr, int[] pnSWord,int[] pbSClass, int[] pnSPageNum, int[] pnSObject,int[] pnSParaNum, int[] pnSParaIndex, int[] pnSColIndex,int nFlags, int nCount)
	{	
		
		// Logs one line per entry by indexing all eight arrays up to nCount. Each array needs at
		// least nCount elements, or the loop throws before Native is called. With nCount 0,
		// nothing is logged.
		for(int i=0; i<nCount; i++)
			Debug.evIn("ISpellCheckWrongList() - pWordStr : [" + pSWordStr[i] + "]" +
							  							   ", nLen : [" + pnSWord[i]+ "]" +
							  							   ", bClass : [" + pbSClass[i] + "]" + 
							  							   ", nPageNum : [" + pnSPageNum[i] + "]" +
							  							   ", nObjectID : ["+pnSObject[i]+ "]" +
							  							   ", nNoteNum : [" + pnSParaNum[i] + "]" +
							  							   ", nParaIndex : [" + pnSParaIndex[i] + "]" +
							  							   ", nColIndex : [" + pnSColIndex[i] + "]" );
		
		int result = Native.ISpellCheckWrongList(pSWordStr,pnSWord,pbSClass,pnSPageNum,pnSObject,pnSParaNum,pnSParaIndex,pnSColIndex,nFlags,nCount);
		Debug.evOut("ISpellCheckWrongList() result : " + result);
		return result;
	}
	
	@Override
	public String IGetWrongSpell(int nIndex,int nMode)
	{		
		Debug.evIn( "IGetWrongSpell()" );
		// Index and mode pass through unchanged, and the string is logged and returned.
		String wrongSpell = Native.IGetWrongSpell(nIndex,nMode);
		Debug.evOut("IGetWrongSpell() result : " + wrongSpell);
		return wrongSpell;
	}

	@Override
	public void IReplaceWrongSpell(String pWrongSpell,String pReplaceSpell)
	{		
		Debug.evIn("IReplaceWrongSpell() - wrongSpell:" + pWrongSpell + "|ReplaceSpell:" + pReplaceSpell);
		// Both strings pass through unchanged.
		Native.IReplaceWrongSpell(pWrongSpell,pReplaceSpell);
		Debug.evOut("IReplaceWrongSpell()");
	}

	@Override
	public void ISpellCheckScreen(boolean bMode)
	{
		
		Debug.evIn("ISpellCheckScreen() - bMode:"+ bMode);		
		// The mode flag is forwarded unchanged.
		Native.ISpellCheckScreen(bMode);
		Debug.evOut("ISpellCheckScreen()");
	}

	@Override
	public  void ISpellCheckReset()
	{
		
		Debug.evIn("ISpellCheckReset()");
		// Takes no arguments and is forwarded with logging.
		Native.ISpellCheckReset();
		Debug.evOut("ISpellCheckReset()");

	}

	@Override
	public void INoMarginView()
	{
		
		Debug.evIn("INoMarginView()");
		// Takes no arguments and is forwarded with logging.
		Native.INoMarginView();
		Debug.evOut("INoMarginView()");
		
	}
	
	@Override
	public boolean IHasDocComments()
	{		
		Debug.evIn("IHasDocComments()");				
		// The boolean is logged and returned unchanged.
		boolean ret = Native.IHasDocComments();
		Debug.evOut("IHasDocComments() result : " + ret);
		return ret;
	}

	@Override
	public int IsWebMode()
	{
		
		Debug.evIn("IsWebMode()");										
		// Returned as an int, not converted to boolean.
		int result = Native.IsWebMode();		
		Debug.evOut("IsWebMode() result : " + result);		
		return result;
	}

	@Override
	public void ISetRefNote(int a_nNumTyp, int a_nStartNo)
	{		
		Debug.evIn( "ISetRefNote() - nMode : [" + a_nNumTyp + "]" + ", nFormType : [" + a_nStartNo + "]" );
		// Only the number type and start number come from the caller. The three trailing values
		// are fixed.
		Native.ISetRefNote(a_nNumTyp, a_nStartNo, 0, 0,(short)0);
		Debug.evOut("ISetRefNote()");
	}

	@Override
	public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame)
	{
		Debug.evIn("IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
		// The object is filled in place and the same reference returned.
		EV.WORD_COUNT_STATISTICS countInfo = Ev.getWordCountStatistics();
		Native.IGetWordCountStatistics(a_bCountFrame, countInfo);
		Debug.evOut("IGetWordCountStatistics() result : " + countInfo);
		return countInfo;
		
	}

	@Override
	public void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace,boolean a_bCR, boolean a_bTap, boolean a_bAnchor,boolean a_bBreakCode, boolean a_bHiddenText)
	{
		Debug.evIn( "ISetShowEditSymbolState() - a_bShowEditSymbol : [" + a_bShowEditSymbol + "]" +
									", bSpace : [" + a_bSpace + "]" +
									", bCR : [" + a_bCR + "]" +
									", bTap : [" + a_bTap + "]" +
									", bAnchor : [" + a_bAnchor + "]" +
									", bBreakCode : [" + a_bBreakCode + "]" +
									", bHiddenText : [" + a_bHiddenText + "]");
		// a_bShowEditSymbol goes as its own argument, and the six detail flags travel in the
		// struct. The parameter a_bTap feeds the struct's bTab field.
		EV.SHOW_EDIT_SYMBOL_INFO sesStruct = Ev.getShowEditSymbolInfo();
			sesStruct.bSpace		= a_bSpace;
			sesStruct.bCR				= a_bCR;
			sesStruct.bTab			=  a_bTap;
			sesStruct.bAnchor		=  a_bAnchor;
			sesStruct.bBreakCode	=  a_bBreakCode;
			sesStruct.bHiddenText	= a_bHiddenText;
		Native.ISetShowEditSymbolState(a_bShowEditSymbol,sesStruct);
		Debug.evOut("ISetShowEditSymbolState()");
	}

	@Override
	public int IGetCurFrameCaptionFormatType(String a_strLabel)
	{
		
		Debug.evIn( "IGetCurFrameCaptionFormatType() - a_strLabel : [" + a_strLabel + "]" );
		// The label goes to Native unchanged, and the int result is logged and returned.
		int CurFrameCaptionFormat = Native.IGetCurFrameCaptionFormatType(a_strLabel);
		Debug.evOut("IGetCurFrameCaptionFormatType() result : " + CurFrameCaptionFormat);
		return CurFrameCaptionFormat;
	}

	@Override
	public EV.WORD_SHADING_INFO IGetWordShadingInfo(int a_nApplyTo)
	{		
		Debug.evIn( "IGetWordShadingInfo() - cApplyTo : [" + a_nApplyTo + "]" );
		// Same fill-then-reread pattern as IGetFrameDetectionArea, with the apply-to value passed
		// first.
		Native.IGetWordShadingInfo(a_nApplyTo, Ev.getWordShadingInfo());
		Debug.evOut("IGetWordShadingInfo()");
		return Ev.getWordShadingInfo();
	}

	@Override
	public void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_tabShadeInfo)
	{
		
		Debug.evIn( "ISetWordShadingInfo() - wordShadingInfo : [" + a_tabShadeInfo + "]" );
		// The shading object goes to Native as given.
		Native.ISetWordShadingInfo(a_tabShadeInfo);
		Debug.evOut("ISetWordShadingInfo()");
	}

	@Override
	public int IGetStyleTypeIndex()
	{		
		Debug.evIn( "IGetStyleTypeIndex()" );
		// The index is logged and returned unchanged.
		int styleTypeIndex = Native.IGetStyleTypeIndex();
		Debug.evOut("IGetStyleTypeIndex() result : " + styleTypeIndex);
		return styleTypeIndex;
		
	}

	@Override
	public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType)
	{
		Debug.evIn( "ISetTrackMarkupShowState() - a_bEnable : [" + a_bEnable + "]" +
									   ", a_nMarkupType : [" + a_nMarkupType + "]" );
		
		 // Enable flag and markup type pass through unchanged.
		 Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		Debug.evOut( "ISetTrackMarkupShowState()" );
	}

	@Override
	public int  IGetTrackMarkupShowState(int a_nMarkupType)
	{		
		Debug.evIn( "IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]" );
		// The state is returned as an int for the given markup type.
		int trackMarkupShowState = Native.IGetTrackMarkupShowState(a_nMarkupType);
		Debug.evOut( "IGetTrackMarkupShowState() result : " + trackMarkupShowState );
		return trackMarkupShowState;
	}

	@Override
	public void ISetTrackChangesMode(boolean a_bEnable, int a_nMode)
	{
		Debug.evIn( "ISetTrackChangesMode() - a_bEnable : [" + a_bEnable + "]" + 
									   ", a_nMode : [" + a_nMode + "]" );
		
		// Enable flag and mode pass through unchanged.
		Native.ISetTrackChangesMode(a_bEnable, a_nMode);
		
		Debug.evOut( "ISetTrackChangesMode()" );
		
	}

	@Override
	public EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo()
	{ 
		Debug.evIn( "IGetTrackChangesModeInfo()");
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode());
		Debug.evOut("IGetTrackChangesModeInfo()");
		return Ev.getWordChangesTracMode();
	}

	@Override
	public void ISetRevisionState(int a_nApplyMode, int a_nMove)
	{
		Debug.evIn( "ISetRevisionState() - a_nApplyMode : [" + a_nApplyMode + "]" + 
									   ", a_nMove : [" + a_nMove + "]" );
		
		// Apply mode and move value pass through unchanged.
		Native.ISetRevisionState(a_nApplyMode, a_nMove);
		Debug.evOut( "ISetRevisionState()" );
	}

	@Override
	public EV.WORD_CHANGES_DATA IGetChangesContentInfo(int bOnlyCheck)
	{		
		Debug.evIn( "IGetChangesContentInfo() - bOnlyCheck : [" + bOnlyCheck + "]" );
		
		// A false native result becomes null. Otherwise the filled changes object is fetched again
		// and returned.
		boolean result = Native.IGetChangesContentInfo(Ev.getWordChangesData(), bOnlyCheck);
		Debug.evOut( "IGetChangesContentInfo() result : " + result );
		
		if( result ) return Ev.getWordChangesData();
		else		 return null;
	}
	
	@Override
	public EV.TEXT_EFFECT_DATA IGetTextEffectInfo( int nSelector )
	{
		Debug.evIn( "IGetTextEffectInfo() - nSelector : [" + nSelector + "]" );
		// Same fill-then-reread pattern, with the selector passed first.
		Native.IGetTextEffectInfo( nSelector, Ev.getTextEffectData());
		Debug.evOut( "IGetTextEffectInfo()" );
		return Ev.getTextEffectData();
	}

	@Override
	public Bitmap IGetSelectedFrameBitmap()
	{		
		Debug.evIn( "IGetSelectedFrameBitmap()" );
		// No evOut line. The bitmap, possibly null, is returned as Native gave it.
		return Native.IGetSelectedFrameBitmap();
	}

	@Override
	public int IGetRefNoteStatus()
	{
		Debug.evIn( "IGetRefNoteStatus()" );

		// No evOut line. The int comes straight from Native.
		return Native.IGetRefNoteStatus();
	}
	
	@Override
	public EV.WATERMARK IGetWatermark()
	{
		// Same fill-then-reread pattern, without logging.
		Native.IGetWatermark(Ev.getWatermark());
		return Ev.getWatermark();
	}
	
	@Override
	public boolean ISetWatermark( EV.WATERMARK stWatermark ){
		
		// The caller's watermark object goes to Native, and the boolean is returned.
		boolean bResult = Native.ISetWatermark(stWatermark);
		
		return bResult;
	}
	
	@Override
	public EV.WORDBORDER IGetWordBorder(int ntype){
		
		// Same fill-then-reread pattern, with the border type passed first.
		Native.IGetWordBorder(ntype, Ev.getwordBorderInfo());
		
		return Ev.getwordBorderInfo();
	}
	
	@Override
	public boolean ISetWordBorder(EV.WORDBORDER stwordBorderInfo){
		
		boolean bResult = Native.ISetWordBorder(stwordBorderInfo);
		
		return bResult;
	}

	@Override
	public EV.SHAPE_FILL IGetPageColor(){
		
		// The picture-correction object goes to Native too, but only the fill object is returned.
		// IGetSlideBackgroundColor makes the same native call.
		EV.SHAPE_FILL stPageFill = Ev.getShapeFillInfo();
		Native.IGetPageColor(stPageFill,Ev.getShapePictureCorrectionInfo());
		return stPageFill;
	}
	
	@Override
	public void ISetWordBackgroundColor( EV.SHAPE_FILL a_objListStruct )
	{
		// Sends null for the picture-correction argument and true last, where
		// ISetSlideBackgroundColor sends an object and false.
		Native.ISetPageColor(a_objListStruct, null, true);
	}

	@Override
	public void ISetPageBreakEvent(int aeEventType)
	{
		// No logging. The event type int is forwarded as is.
		Native.ISetPageBreakEvent(aeEventType);
	}
	
	@Override
	public int IGetSectionDocumentInfo()
	{
		return Native.IGetSectionDocumentInfo();
	}
	
	@Override
	public int IGetTotalReviewerNameCount()
	{
		return Native.IGetTotalReviewerNameCount();
	}
	
	@Override
	public boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO stReviewerInfo)
	{
		// Index and caller's info object pass through, and the boolean is returned.
		return Native.IGetReviewerInfo(nIndex, stReviewerInfo);
	}

	@Override
	public boolean ISetReviewerShowState(int[] pnReviewerID,int nShowState)
	{
		// The reviewer ID array and show state pass through unchanged.
		return Native.ISetReviewerShowState(pnReviewerID, nShowState);
	}

	/***********************************************************************
	// slide show
	***********************************************************************/
	
	@Override
	public void ISlideShowContinue()
	{
		// The log lines sit inside the Native lock, so they bracket exactly the locked section and
		// cannot interleave with a tick.
		synchronized(Native)
		{
			Debug.evIn("ISlideShowContinue()");

			Native.ISlideShowContinue();

			Debug.evOut("ISlideShowContinue()");
		}
	}

	@Override
	public void ISlideShowStart(int a_Width,	int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView)
	{
		Debug.evIn("ISlideShowStart() - a_Width:"+a_Width+"|a_Height:"+a_Height + "|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+
				"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType);

		synchronized(Native)
		{
			// Two fixed values, false and 0, are inserted around a_presenterView. ISetSlideShowEnd
			// uses the same layout.
			Native.ISlideShowStart(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, false, a_presenterView, 0);
		}
		Debug.evOut("ISlideShowStart()");
	}

	@Override
	public void ISlideShowEnd(int a_Width,	int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView)
	{
		Debug.evIn("ISlideShowEnd() - a_Width:"+a_Width+"|a_Height:"+a_Height + "|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+
				"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType);

		synchronized(Native)
		{
			// Same argument layout and Native lock as ISlideShowStart.
			Native.ISlideShowEnd(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, false, a_presenterView, 0);
		}
		Debug.evOut("ISlideShowEnd()");
	}
	

	@Override
	public void ISlideManage(int nButtonid, int a_nCurrentPageNumber, int a_eSlideTemplateType, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST a_stPageList)
	{
		Debug.evIn("ISlideManage() - EV_SLIDE_MANAGE_TYPE:"+nButtonid+"|a_nCurrentPageNumber:"+a_nCurrentPageNumber+"|EEV_SLIDE_TEMPLATE_TYPE:"+a_eSlideTemplateType +"a_eMasterIndex : ["+a_eMasterIndex+"], a_eLayoutPageNum : ["+a_eLayoutPageNum+"]");
		// All slide fields are overwritten on each call before the object is sent.
		EV.PPTSLIDE_INSDEL pslideInsDel = Ev.getPptslideInsdel();
			pslideInsDel.nSlidePage = a_nCurrentPageNumber;
			pslideInsDel.eLayoutType = a_eSlideTemplateType;
			pslideInsDel.nMasterIndex = a_eMasterIndex;
			pslideInsDel.nLayoutPage = a_eLayoutPageNum;
			// The page list is rebuilt each call as a one-element array holding the current page,
			// with count 1, so only that slide is named.
			pslideInsDel.stPageListInfo.pPageList = new int[]{a_nCurrentPageNumber};
			pslideInsDel.stPageListInfo.nPageCnt = 1;
			
		Native.ISlideManage(nButtonid, pslideInsDel);
		
		Debug.evOut("ISlideManage()");
	}
	

	@Override
	public void IInsertTextBox(boolean aVert,boolean bPreset)
	{
		Debug.evIn("IInsertTextBox() - aVert:"+ aVert+"bPreset : ["+bPreset+"]" );
		Native.IInsertTextBox(aVert, bPreset);
		Debug.evOut( "IInsertTextBox()" );
	}
	
	@Override
	public void ISetScreenMode(int aeScreenMode)
	{
		Debug.evIn("ISetScreenMode() - EV_SCREENMODE_TYPE:"+aeScreenMode);
		// Only 292 and 293 reach Native, as 0 and 1. Any other value is logged and not forwarded.
		switch(aeScreenMode)
		{
			// normal screen
			case 292:
			{
				Native.ISetScreenMode(0);
			}break;
			
			// full screen
			case 293:
			{
				Native.ISetScreenMode(1);
			}break;
		}
		Debug.evOut("ISetScreenMode()");
	}
	
	@Override
	public void ISlideShowPlay(int a_PlayType)
	{
		Debug.evIn("ISlideShow() - a_PlayType : ["+a_PlayType+"]");

		synchronized(Native)
		{
			// Delegates with page 1 and animation index -1 while holding Native. The overload
			// locks Native again, which Java allows because monitors are reentrant.
			ISlideShowPlay(a_PlayType, 1, -1);
		}

		Debug.evOut("ISlideShow()");
	}
	

	@Override
	public void ISlideShowPlay(int a_PlayType, int nPage, int nAnimationIndex)
	{
		Debug.evIn("ISlideShowPlay() - a_PlayType:"+a_PlayType+"|nPage:"+nPage+"|nAnimationIndex:"+nAnimationIndex);
		synchronized(Native)
		{
			// The trailing false is fixed. Holding Native keeps playback from interleaving with a
			// tick.
			Native.ISlideShowPlay(a_PlayType, nPage, nAnimationIndex, false);
		}
		Debug.evOut("ISlideShowPlay()");
	}
	

	@Override
	public int IGetSlideShowPlay(int nPage, int nAnimationIndex)
	{
		Debug.evIn("IGetSlideShowPlay() - nPageNum :");
		int result;
		
		synchronized(Native)
		{
			// The read happens under the Native lock, and the result is logged after the lock is
			// released.
			result = Native.IGetSlideShowPlay(nPage, nAnimationIndex);
		}
		
		Debug.evOut("IGetSlideShowPlay() result : "+result);
		return result;
	}
	

	@Override
	public void ISlideNote(int a_Width, int a_Height, int a_PageNum)
	{
		Debug.evIn("ISlideNote() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_PageNum:"+a_PageNum);
		// Width, height and page pass through unchanged.
		Native.ISlideNote( a_Width,  a_Height,  a_PageNum);
		Debug.evOut("ISlideNote()");
		
	}

	@Override
	public void ISlideNoteInput(int nSlidePage, String pSlideNote, int nLen)
	{
		Debug.evIn("ISlideNoteInput() - a_nSlidePage:"+nSlidePage+"|a_pszSlideNote:"+pSlideNote+"|a_nLen:"+nLen);
		// Page, note text and length pass through. The length is sent as given, not derived from
		// the string.
		Native.ISlideNoteInput( nSlidePage,  pSlideNote,  nLen);
		Debug.evOut("ISlideNoteInput()");
	}

	@Override
	public void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt)
	{
		Debug.evIn("ISlideObjStart() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_PageCnt:"+a_PageCnt);
		// Width, height and page count pass through unchanged.
		Native.ISlideObjStart(a_Width, a_Height, a_PageCnt);
		Debug.evOut("ISlideObjStart()");

	}

	// ---- from EvCompInterfaceMsg.6.java ----
	/*
	 * Slide show, slide animation, slide background, chart and PPT master/layout members
	 * of EvCompInterfaceMsg.
	 * Members used here and declared elsewhere in this class:
	 *   public EV.CHART_DATA IGetChartInfo(boolean bInPage)
	 */

	@Override
	public synchronized void ISlideObjStartEx(final int a_Width, final int a_Height, final float a_fThumbnailRatio, final int a_PageNum) {
		// Holds the instance monitor and then the Native monitor. The HandlerTask tick takes only
		// Native, so a tick waits until this call finishes.
		Debug.evIn("ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + a_fThumbnailRatio + "|a_PageNum:" + a_PageNum);
		synchronized (Native) {
			Native.ISlideObjStartEx(a_Width, a_Height, a_fThumbnailRatio, a_PageNum);
		}

		Debug.evOut("ISlideObjStartEx()");
	}

	@Override
    public void	ISlideObjInsert(final int a_Width, final int a_Height, final int a_PageCnt) {
		Debug.evIn("ISlideObjInsert() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		// Same argument shape as ISlideObjStart, but with no lock.
		Native.ISlideObjInsert(a_Width, a_Height, a_PageCnt);

		Debug.evOut("ISlideObjInsert()");
	}

	@Override
    public String IGetSlideNoteString_Editor(final int a_nPageNum) {
		Debug.evIn("IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);

		// The page number goes to Native unchecked, and the string is logged and returned.
		String cResult = Native.IGetSlideNoteString(a_nPageNum);

		Debug.evOut("IGetSlideNoteString_Editor() result : " + cResult);
		return cResult;
	}

	@Override
    public boolean IIsNoneEffect(final int a_PlayType, final int a_nPage) {
		// Logs and returns from inside the Native lock. The monitor is released as the return
		// leaves the block.
		synchronized (Native) {
			Debug.evIn("IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");

			boolean bResult = Native.IIsNoneEffect(a_PlayType, a_nPage);

			Debug.evOut("IIsNoneEffect() result : " + bResult);
			return bResult;
		}
	}

	@Override
    public boolean IIsNextEffect() {
		Debug.evIn("IIsNextEffect()");

		// Unlike IIsNoneEffect, this takes no lock.
		boolean bResult = Native.IIsNextEffect();

		Debug.evOut("IIsNextEffect() result : " + bResult);
		return bResult;
	}

	@Override
    public void IStopSlideEffect() {
		synchronized (Native) {
			Debug.evIn("IStopSlideEffect()");

			// Equivalent to the one-argument overload with -3.
			Native.IStopSlideEffect(-3);

			Debug.evOut("IStopSlideEffect()");
		}
	}

	@Override
    public void IStopSlideEffect(final int a_nStopType) {
		synchronized (Native) {
			Debug.evIn("IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");

			// The stop type is forwarded under the Native lock.
			Native.IStopSlideEffect(a_nStopType);

			Debug.evOut("IStopSlideEffect()");
		}
	}

	@Override
    public boolean IIsSlideShow() {
		Debug.evIn("IIsSlideShow()");

		// IIsSlideShow and IIsSlideShowing are separate native queries. Neither takes a lock.
		boolean bResult = Native.IIsSlideShow();

		Debug.evOut("IIsSlideShow() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsSlideShowing() {
		Debug.evIn("IIsSlideShowing()");

		boolean bResult = Native.IIsSlideShowing();

		Debug.evOut("IIsSlideShowing() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsWaiting() {
		Debug.evIn("IIsWaitingFlag()");

		// The log labels this query IIsWaitingFlag. Unlike IIsWaitingStatus, it takes no lock.
		boolean bResult = Native.IIsWaiting();

		Debug.evOut("IIsWaitingFlag() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsWaitingStatus() {
		Debug.evIn("IIsWaitingStatus()");

		boolean bResult;
		// The status is read under the Native lock and logged after release.
		synchronized (Native) {
			bResult = Native.IIsWaitingStatus();
		}

		Debug.evOut("IIsWaitingStatus() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IGetIsSlideHide(final int a_nPage) {
		Debug.evIn("IGetIsSlideHide() - nPage : [" + a_nPage + "]");

		// The page number goes to Native unchecked.
		boolean bResult = Native.IGetIsSlideHide(a_nPage);

		Debug.evOut("IGetIsSlideHide() result : " + bResult);
		return bResult;
	}

	@Override
    public void	ISetSlideHide(final int a_nPage, final boolean a_bIsHide) {
		Debug.evIn("ISetSlideHide() - nPage:" + a_nPage + "|bHide:" + a_bIsHide);
		// Page and hide flag pass through unchanged.
		Native.ISetSlideHide(a_nPage, a_bIsHide);

		Debug.evOut("ISetSlideHide()");
	}

	@Override
    public int IGetSlideLayout(final int a_nPage) {
		Debug.evIn("IGetSlideLayout() - nPage : [" + a_nPage + "]");

		// The layout is logged and returned as an int.
		int nResult = Native.IGetSlideLayout(a_nPage);

		Debug.evOut("IGetSlideLayout() result : " + nResult);
		return nResult;
	}

	@Override
    public EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(final int a_nPage) {
		Debug.evIn("IGetSlideShowEffect() - nPage : [" + a_nPage + "]");
		// Same fill-then-reread pattern as IGetFrameDetectionArea, with the page passed first.
		Native.IGetSlideShowEffect(a_nPage, Ev.getTransitionInfo());
		EV.SLIDE_TRANSITION_INFO cInfo = Ev.getTransitionInfo();

		Debug.evOut("IGetSlideShowEffect() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	ISetSlideShowEffect(final int a_nPage,	final int nEffectType,	final int nOptionType,	final int nDuration,
			final int bAdvClick, final int bAdvTime, final int nAdvTime) {
		Debug.evIn("ISetSlideShowEffect() - nPage:" + a_nPage + "|nEffectType:" + nEffectType + "|nOptionType:" + nOptionType + "|nDuration:" + nDuration + "|bAdvClick:" + bAdvClick + "|bAdvTime:" + bAdvTime + "|nAdvTime:" + nAdvTime);
		// Six transition fields are written into the object before it is sent. The page number
		// travels as a separate argument.
		EV.SLIDE_TRANSITION_INFO cTransitionInfo = Ev.getTransitionInfo();

		cTransitionInfo.nEffectType = nEffectType;
		cTransitionInfo.nOptionType = nOptionType;
		cTransitionInfo.nDuration = nDuration;
		cTransitionInfo.bAdvClick = bAdvClick;
		cTransitionInfo.bAdvTime = bAdvTime;
		cTransitionInfo.nAdvTime = nAdvTime;

		Native.ISetSlideShowEffect(a_nPage, cTransitionInfo);

		Debug.evOut("ISetSlideShowEffect()");
	}

	@Override
    public void ISetSlideAnimationAdd(final int a_nPageNum, final int a_nAnimationType, final int a_nDirectionType, final int a_nShapesType, final int a_nSpokesType, final int a_nVanishingPointType, final int a_nPresetType, final int a_nTriggerType, final int a_nDuration, final int a_Delay, final int a_nColor, final int a_nTransparency, final int a_nScaleX, final int a_nScaleY, final int a_nAngle) {
		Debug.evIn("ISetSlideAnimationAdd() - nPageNum:" + a_nPageNum + "|nAnimationType:" + a_nAnimationType + "|nDirectionType:" + a_nDirectionType + "|nShapesType:" + a_nShapesType + "|nSpokesType:" + a_nSpokesType + "|nVanishingPointType:" + a_nVanishingPointType + "|nPresetType:" + a_nPresetType + "|nTriggerType:" + a_nTriggerType);

		// The animation object is filled field by field here, and nIndex is reset to 0 on every
		// add.
		EV.SLIDE_ANIMATION_INFO cAnimationInfo = Ev.getSlideAnimationInfo();

		cAnimationInfo.nIndex = 0;
		cAnimationInfo.nAnimationType = a_nAnimationType;
		cAnimationInfo.nDirectionType = a_nDirectionType;
		cAnimationInfo.nShapesType = a_nShapesType;
		cAnimationInfo.nSpokesType = a_nSpokesType;
		cAnimationInfo.nVanishingPointType = a_nVanishingPointType;
		cAnimationInfo.nPresetType = a_nPresetType;
		cAnimationInfo.nTriggerType = a_nTriggerType;
		cAnimationInfo.nDuration = a_nDuration;
		cAnimationInfo.nDelay = a_Delay;
		cAnimationInfo.nColorinfo.nColor = a_nColor;
		// The theme palette index is reset to 0 whenever a color is set, so the explicit color is
		// what the object carries.
		cAnimationInfo.nColorinfo.nThemePaletteIndex = 0;
		cAnimationInfo.nTransparency = a_nTransparency;
		cAnimationInfo.nScaleX = a_nScaleX;
		cAnimationInfo.nScaleY = a_nScaleY;
		cAnimationInfo.nAngle = a_nAngle;

		Native.ISetSlideAnimationAdd(a_nPageNum, cAnimationInfo);

		Debug.evOut("ISetSlideAnimationAdd()");
	}

	@Override
    public void ISetSlideAnimation(final int a_nIndex, final int a_nAnimationType, final int a_nDirectionType, final int a_nShapesType, final int a_nSpokesType, final int a_nVanishingPointType, final int a_nPresetType, final int a_nTriggerType, final int a_nDuration, final int a_Delay, final int a_nColor, final int a_nTransparency, final int a_nScaleX, final int a_nScaleY, final int a_nAngle) {
		Debug.evIn("ISetSlideAnimation() - nIndex:" + a_nIndex + "|nAnimationType:" + a_nAnimationType + "|nDirectionType:" + a_nDirectionType + "|nShapesType:" + a_nShapesType + "|nSpokesType:" + a_nSpokesType + "|nVanishingPointType:" + a_nVanishingPointType + "|nPresetType:" + a_nPresetType + "|nTriggerType:" + a_nTriggerType);

		// Unlike the add path, nIndex is left untouched. The target index travels as the separate
		// a_nIndex argument.
		EV.SLIDE_ANIMATION_INFO cAnimationInfo = Ev.getSlideAnimationInfo();

		cAnimationInfo.nAnimationType = a_nAnimationType;
		cAnimationInfo.nDirectionType = a_nDirectionType;
		cAnimationInfo.nShapesType = a_nShapesType;
		cAnimationInfo.nSpokesType = a_nSpokesType;
		cAnimationInfo.nVanishingPointType = a_nVanishingPointType;
		cAnimationInfo.nPresetType = a_nPresetType;
		cAnimationInfo.nTriggerType = a_nTriggerType;
		cAnimationInfo.nDuration = a_nDuration;
		cAnimationInfo.nDelay = a_Delay;
		cAnimationInfo.nColorinfo.nColor = a_nColor;
		cAnimationInfo.nColorinfo.nThemePaletteIndex = 0;
		cAnimationInfo.nTransparency = a_nTransparency;
		cAnimationInfo.nScaleX = a_nScaleX;
		cAnimationInfo.nScaleY = a_nScaleY;
		cAnimationInfo.nAngle = a_nAngle;

		// Index and object are sent separately.
		Native.ISetSlideAnimation(a_nIndex, cAnimationInfo);

		Debug.evOut("ISetSlideAnimation()");
	}

	@Override
    public int IGetSlideAnimationList_Count() {
		Debug.evIn("IGetSlideAnimationList_Count()");

		// The count is logged and returned unchanged.
		int nResult = Native.IGetSlideAnimationList_Count();

		Debug.evOut("IGetSlideAnimationList_Count() result : " + nResult);
		return nResult;
	}

	@Override
    public EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(final int a_nIndex) {
		Debug.evIn("IGetAnimationInfo() - nIndex");

		synchronized (mEvLock) {
		}
		EV.SLIDE_ANIMATION_INFO cInfo = Ev.getSlideAnimationInfo();

		Debug.evOut("IGetAnimationInfo() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	ISetSlideAnimationMove(final int a_nIndex, final int a_nMIndex) {
		Debug.evIn("ISetAnimationMove() - nIndex:" + a_nIndex + "|nMIndex:" + a_nMIndex);
		// The log calls this ISetAnimationMove. Both indexes pass through unchanged.
		Native.ISetSlideAnimationMove(a_nIndex, a_nMIndex);

		Debug.evOut("ISetAnimationMove()");
	}

	@Override
    public void	ISetSlideAnimationDelete(final int a_nIndex) {
		Debug.evIn("ISetAnimationDelete() - nIndex:" + a_nIndex);
		// The log calls this ISetAnimationDelete. The index passes through unchanged.
		Native.ISetSlideAnimationDelete(a_nIndex);

		Debug.evOut("ISetAnimationDelete()");
	}

	@Override
    public EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {
		Debug.evIn("IGetSlideShowSetting()");

		// The object is filled in place and returned, with no evOut line.
		EV.SLIDE_SHOW_SETTING evSlideShowSetting = Ev.getSlideShowSetting();
		Native.IGetSlideShowSetting(evSlideShowSetting);

		return evSlideShowSetting;
	}

	@Override
    public void ISetSlideShowSetting(final EV.SLIDE_SHOW_SETTING a_pSlideShowSetting) {
		Debug.evIn("ISetSlideShowSetting() - a_pSlideShowSetting : [" + a_pSlideShowSetting + "]");
		// The setting object goes to Native as given.
		Native.ISetSlideShowSetting(a_pSlideShowSetting);

		Debug.evOut("ISetSlideShowSetting()");
	}

	@Override
    public void IGetVideoRect(final Rect rcVideo) {
		Debug.evIn("IGetVideoRect() - rcVideo" + rcVideo);

		// The caller's Rect goes to Native to be filled.
		Native.IGetVideoRect(rcVideo);

		Debug.evOut("IGetVideoRect()");
	}

	@Override
    public String IGetSlideShowVideoInfo(final int a_nX, final int a_nY, final Rect rcVideo) {
		Debug.evIn("IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");

		// The media info object is passed alongside the caller's Rect, and only the string is
		// returned.
		EV.MEDIA_INFO evMediaInfo = Ev.getMediaInfo();
		String cResult = Native.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, evMediaInfo);

		Debug.evOut("IGetSlideShowVideoInfo() result : " + cResult);
		return cResult;
	}

	@Override
    public int IIsSlideVideo(final int a_nX, final int a_nY) {
		Debug.evIn("IIsSlideVideo() - nX : [" + a_nX + "], nY : [" + a_nY + "]");

		// The coordinates pass through, and the int result is logged and returned.
		int nResult = Native.IIsSlideVideo(a_nX, a_nY);

		Debug.evOut("IIsSlideVideo() result : " + nResult);
		return nResult;
	}

	@Override
    public void	IGetSlideAreaForSlideShow(final Rect a_info) {
		Debug.evIn("IGetSlideAreaForSlideShow() - a_info:" + a_info);

		// The caller's Rect goes to Native to be filled.
		Native.IGetSlideAreaForSlideShow(a_info);

		Debug.evOut("IGetSlideAreaForSlideShow()");
	}

	@Override
    public String IGetVideoPath(final boolean bFull) {
		Debug.evIn("IGetVideoPath()");

		// The full-path flag passes through, and the string is logged and returned.
		String cResult = Native.IGetVideoPath(bFull);

		Debug.evOut("IGetVideoPath() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetSeparateMarkString_Editor() {
		Debug.evIn("IGetSeparateMarkString_Editor()");

		// The string is logged and returned unchanged.
		String cResult = Native.IGetSeparateMarkString_Editor();

		Debug.evOut("IGetSeparateMarkString_Editor() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetMarkString() {
		Debug.evIn("IGetMarkString()");

		// The string is logged and returned unchanged.
		String cResult = Native.IGetMarkString();

		Debug.evOut("IGetMarkString() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetTouchString(final int a_nSx, final int a_nSy) {
		Debug.evIn("IGetTouchString() - nSx:" + a_nSx + "|nSy:" + a_nSy);

		// The start coordinates pass through, and the string is logged and returned.
		String cResult = Native.IGetTouchString(a_nSx, a_nSy);

		Debug.evOut("IGetTouchString() result : " + cResult);
		return cResult;
	}

	@Override
    public void	IGetTextToSpeachString(final int a_nMode) {
		Debug.evIn("IGetTextToSpeachString() - nMode:" + a_nMode);

		// Nothing is returned on this side. Only the mode is sent.
		Native.IGetTextToSpeachString(a_nMode);

		Debug.evOut("IGetTextToSpeachString()");
	}

	@Override
    public int IIsPenDataForSlideShow() {
		Debug.evIn("IIsPenDataForSlideShow()");
		// Delegates with page 0, so both this method and the overload log an entry and an exit.
		int nResult = IIsPenDataForSlideShow(0);
		Debug.evOut("IIsPenDataForSlideShow() result : " + nResult);

		return nResult;
	}

	@Override
    public int IIsPenDataForSlideShow(final int a_nPage) {
		Debug.evIn("IIsPenDataForSlideShow() - nPage:" + a_nPage);

		// The page number goes to Native unchecked.
		int nResult = Native.IIsPenDataForSlideShow(a_nPage);

		Debug.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
    public void	IDeletePenDataForSlideShow() {
		Debug.evIn("IDeletePenDataForSlideShow()");

		// Takes no arguments, so it acts on whatever pen data the engine holds for the show.
		Native.IDeletePenDataForSlideShow();

		Debug.evOut("IDeletePenDataForSlideShow()");
	}

	@Override
    public EV.DUALVIEW_POS IGetDualViewPosForSlideShow(final int a_nXPos, final int a_nYPos) {
		Debug.evIn("IGetDualViewPosForSlideShow() - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);

		// Same fill-then-reread pattern, with the two positions passed first.
		Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());
		EV.DUALVIEW_POS cInfo = Ev.getDualViewPos();

		Debug.evOut("IGetDualViewPosForSlideShow() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	IGetMasterSlideImage(final int nWidth, final int nHeight) {
		Debug.evIn("IGetMasterSlideImage() - nWidth" + nWidth + "|nHeight:" + nHeight);

		// Width and height pass through unchanged.
		Native.IGetMasterSlideImage(nWidth, nHeight);

		Debug.evOut("IGetMasterSlideImage()");
	}

	@Override
    public void	ISetMultiObjectAlign(final int a_Align, final int a_aSubAlign) {
		Debug.evIn("ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + a_aSubAlign + "]");

		// Align and sub-align pass through unchanged.
		Native.ISetMultiObjectAlign(a_Align, a_aSubAlign);

		Debug.evOut("ISetMultiObjectAlign()");
	}

	@Override
    public int IGetSlideBackgroundColor(final int a_nPage) {
		Debug.evIn("IGetSlideBackgroundColor() - nPage : [" + a_nPage + "]");
		EV.SHAPE_FILL cFillInfo = Ev.getShapeFillInfo();
		EV.SHAPE_PICTURE_CORRECTION cImageFillInfo = Ev.getShapePictureCorrectionInfo();
		// Reads the whole page fill and returns only its solid color, narrowed with an int cast.
		Native.IGetPageColor(cFillInfo, cImageFillInfo);

		int nResult = (int) cFillInfo.nSolidColor.nColor;

		Debug.evOut("IGetSlideBackgroundColor() result : " + nResult);
		return nResult;
	}

	@Override
    public void	ISetSlideBackgroundColor(final int color) {
		Debug.evIn("IGetSlideBackgroundColor() - color : [" + color + "]");

		EV.SHAPE_FILL cFillInfo = Ev.getShapeFillInfo();
		// Auto-color and theme index are cleared so that only the explicit color is set on the
		// solid fill.
		cFillInfo.nSolidColor.nColor = color;
		cFillInfo.nSolidColor.bAutoColor = 0;
		cFillInfo.nSolidColor.nThemePaletteIndex = 0;
		// solid fill
		cFillInfo.nFillSelector = 1;
		EV.SHAPE_PICTURE_CORRECTION cImageFillInfo = Ev.getShapePictureCorrectionInfo();
		// The trailing false is fixed here, where ISetWordBackgroundColor sends true.
		Native.ISetPageColor(cFillInfo, cImageFillInfo, false);

		Debug.evOut("IGetSlideBackgroundColor()");
	}

	@Override
    public void	ISetPPTChartBorder(final int nType, final boolean b, final boolean bInPage) {
		Debug.evIn("ISetPPTChartBorder() - nType:" + nType + "|b:" + b);

		EV.CHART_CREATE_MODIFY evChart = Ev.getChartCreateModify();
		// Starts from fresh chart data read through IGetChartInfo(bInPage), which logs its own
		// entry and exit.
		evChart.chartData = IGetChartInfo(bInPage);
		switch (nType) {
		// nType 0 sets mask 0x200 (512) with the plot-border flag, and nType 1 sets mask 0x1000
		// (4096) with the frame-border flag. These are the same masks ISetChartBorder uses. When b
		// is true, the flag becomes char 1.
		case 0:
			evChart.nModifyMask = 0x200;
			evChart.chartData.bPlotBorder = b ? (char) 1 : (char) 0;
			break;
		case 1:
			evChart.nModifyMask = 0x1000;
			evChart.chartData.bFrameBorder = b ? (char) 1 : (char) 0;
			break;
		}

		// bInPage fills the position where ISetChartBorder sends its redraw flag.
		Native.IChartCreateModify(evChart, bInPage, false);

		Debug.evOut("ISetPPTChartBorder()");
	}

	@Override
    public boolean IGetPPTChartBorder(final int nType) {
		Debug.evIn("IGetPPTChartBorder() - nType : [" + nType + "]");

		EV.CHART_DATA cChartDataInfo = Ev.getChartData();
		// Chart data is read with the word/PPT flag fixed to true.
		Native.IGetChartDataInfo(cChartDataInfo, true);

		boolean bResult = false;

		Debug.evOut("IGetPPTChartBorder() result : " + bResult);
		return bResult;
	}

	@Override
    public void	ISetPPTChartEffect(final int nEffect) {
		Debug.evIn("ISetPPTChartEffect() - nEffect:" + nEffect);
		EV.CHART_STYLE evStyle = Ev.getChartStyle();
		// nEffect is stored in the style object, which then goes to the native side with false as
		// the first argument.
		evStyle.nChartEffect = (short) nEffect;
		// The effect is narrowed to short before being stored.
		Native.IChartStyleModify(false, evStyle);

		Debug.evOut("ISetPPTChartEffect()");
	}

	@Override
    public int IIsLastSlideShow(final boolean bInPage) {
		Debug.evIn("IIsLastSlideShow() - bInPage : [" + bInPage + "]");

		int nResult = 0;
		// The read happens under the static mEvLock, shared with thumbnail and property access in
		// every instance.
		synchronized (mEvLock) {
			nResult = Native.IIsLastSlideShow(bInPage);
		}

		Debug.evOut("IIsLastSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
    public int IIsContinuePageView_Editor() {
		Debug.evIn("IIsContinuePageView_Editor()");

		// The int is logged and returned unchanged.
		int nResult = Native.IIsContinuePageView_Editor();

		Debug.evOut("IIsContinuePageView_Editor() result : " + nResult);
		return nResult;
	}

	@Override
    public void	ISetPPTSlideGLSync(final boolean a_bInt) {
		Debug.evIn("ISetPPTSlideGLSync() - a_bInt : [" + a_bInt + "]");

		// The flag is forwarded unchanged.
		Native.ISetPPTSlideGLSync(a_bInt);

		Debug.evOut("ISetPPTSlideGLSync()");
	}

	@Override
    public int IGetPPTMasterCount() {
		Debug.evIn("IGetPPTMasterCount()");

		// The master count is logged and returned.
		int nResult = Native.IGetPPTMasterCount();

		Debug.evOut("IGetPPTMasterCount() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTLayoutCount(final int a_nMasterIndex) {
		Debug.evIn("IGetPPTLayoutCount() - nMasterIndex : [" + a_nMasterIndex + "]");

		// The master index goes to Native unchecked.
		int nResult = Native.IGetPPTLayoutCount(a_nMasterIndex);

		Debug.evOut("IGetPPTLayoutCount() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTMasterPageInfo(final int a_nMasterIndex, final int a_nWidth, final int a_nHeight) {
		Debug.evIn("IGetPPTMasterPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");

		// Index, width and height pass through, and the int is logged and returned.
		int nResult = Native.IGetPPTMasterPageInfo(a_nMasterIndex, a_nWidth, a_nHeight);

		Debug.evOut("IGetPPTMasterPageInfo() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTLayoutPageInfo(final int a_nMasterIndex, final int a_nLayoutPageNum, final int a_nWidth, final int a_nHeight) {
		Debug.evIn("IGetPPTLayoutPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nLayoutPageNum : [" + a_nLayoutPageNum + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");

		// All four ints pass through in the order received.
		int nResult = Native.IGetPPTLayoutPageInfo(a_nMasterIndex, a_nLayoutPageNum, a_nWidth, a_nHeight);

		Debug.evOut("IGetPPTLayoutPageInfo() result : " + nResult);
		return nResult;
	}

	// ---- from EvCompInterfaceMsg.7.java ----
	/*
	 * Interface methods that forward spreadsheet, slide and chart requests to the native engine,
	 * most of them logging the call and its result.
	 */

	@Override
	public String IGetPPTMasterLayoutName( int a_nMasterIndex, int a_nLayoutPageNum )
	{
		Debug.evIn( "IGetPPTMasterLayoutName() - nMasterIndex : [" + a_nMasterIndex + "], nLayoutPageNum : [" + a_nLayoutPageNum + "]" );
		// Both indexes go to Native unchecked, and the name is logged and returned.
		String layoutName = Native.IGetPPTMasterLayoutName( a_nMasterIndex, a_nLayoutPageNum );
		Debug.evOut( "IGetPPTMasterLayoutName() result : " + layoutName );
		return layoutName;
	}

	@Override
	public EV.PAPER_INFO IGetPPTPaperInfo()
	{
		Debug.evIn( "IGetPPTPaperInfo()" );
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetPPTPaperInfo( Ev.getPaperInfo() );
		Debug.evOut( "IGetPPTPaperInfo()" );
		return Ev.getPaperInfo();
	}

	@Override
	public void ISlideShowHideCheck()
	{
		Debug.evIn( "ISlideShowHideCheck()" );
		// Takes no arguments and is forwarded with logging.
		Native.ISlideShowHideCheck();
		Debug.evOut( "ISlideShowHideCheck()" );
	}

	@Override
	public int IGetSlideVideoInfo( int a_nX, int a_nY, boolean a_bCancel )
	{
		Debug.evIn( "IGetSlideVideoInfo(), nX : [" + a_nX + "], nY : [" + a_nY + "], bCancel : " + a_bCancel );
		// Position and cancel flag pass through, and the int is logged and returned.
		int result = Native.IGetSlideVideoInfo( a_nX, a_nY, a_bCancel );
		Debug.evOut( "IGetSlideVideoInfo() result : " + result );
		return result;
	}

	@Override
	public int IGetSlideFrameAnimation_Count()
	{
		// No logging, as in the master and layout calls that follow.
		return Native.IGetSlideFrameAnimation_Count();
	}

	@Override
	public int IGetSlideFrameAnimation_Index( int a_nIndex )
	{
		// The index passes through unchanged to the native call as it is named.
		return Native.IGetSlideFrmaeAnimation_Index( a_nIndex );
	}

	@Override
	public void ISetSlideAnimationFrameSelect( int a_nFrame )
	{
		// The frame number is forwarded unchanged.
		Native.ISetSlideAnimationFrameSelect( a_nFrame );
	}

	@Override
	public void ISetMasterLayoutFunc( int a_nFuncType, int a_nIndex )
	{
		// Only function type and index come from the caller. A null and two false values are
		// fixed.
		Native.ISetMasterLayoutFunc( a_nFuncType, a_nIndex, null, false, false );
	}

	@Override
	public void ISetTransitionSettingMode( boolean a_bMode )
	{
		// The mode flag is forwarded unchanged.
		Native.ISetTransitionSettingMode( a_bMode );
	}

	@Override
	public void ISetSlideAnimationPreview( int a_nAnimationType, int a_nDirectionType, int a_nShapesType, int a_nSpokesType, int a_nVanishingPointType, int a_nPresetType, int a_nTriggerType, int a_nDuration, int a_nDelay, int a_nTransparency, int a_nScaleX, int a_nScaleY, int a_nAngle, long a_nBackColor )
	{
		// Fills the animation fields but not nIndex or the theme palette index. The background
		// color comes in as a long.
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
		t_AniInfo.nColorinfo.nColor = a_nBackColor;

		// The filled object goes to Native, with no logging.
		Native.ISetSlideAnimationPreview( t_AniInfo );
	}

	@Override
	public boolean IExistPenDataForSlideShow( int a_nSlideNo )
	{
		// Any positive native result means true.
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
		// Both indexes pass through, and the boolean is returned.
		return Native.IIsMasterLayoutPageModified( a_nMasterIndex, a_nSlideIndex );
	}

	@Override
	public void ISetPathAnimationHide( boolean a_bFlag, int a_nType )
	{
		// Flag and type pass through unchanged.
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
		// All five values pass through unchanged.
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
		// Takes no arguments and is forwarded with no logging.
		Native.ISetMasterLayoutMode();
	}
	@Override
	public void IChangeScreen( int a_bLandScape, int a_nWidth, int a_nHeight, int a_bFocusActiveCell )
	{
		Debug.evIn( "IChangeScreen() - bLandScape:" + a_bLandScape + "|a_nWidth:" + a_nWidth + "|a_nHeight" + a_nHeight + "|a_bFocusActiveCell" + a_bFocusActiveCell );
		// Same as the three-argument overload, except that a_bFocusActiveCell takes the sixth
		// position instead of 0.
		Native.IChangeScreen(		a_bLandScape, a_nWidth, a_nHeight, 0, 0, a_bFocusActiveCell, 0, 0 );
		Debug.evOut( "IChangeScreen()" );
	}

	@Override
	public void ISetSheetScreenFirstSelection()
	{
		Debug.evIn( "ISetSheetScreenFirstSelection()" );
		// Takes no arguments and is forwarded with logging.
		Native.ISetSheetScreenFirstSelection();
		Debug.evOut( "ISetSheetScreenFirstSelection()" );
	}

	@Override
	public void ISetCellProperty( int a_nMask, int a_nBorderStyle, int a_nBorderThickness, int a_nBorderColor, int a_nFillColor, boolean a_bUndo )
	{
		Debug.evIn( "ISetCellProperty() - nMask:" + a_nMask + "|nBorderStyle:" + a_nBorderStyle + "|nBorderThickness:" + a_nBorderThickness + "|nBorderColor:" + a_nBorderColor + "|nFillColor:" + a_nFillColor + "|a_bUndo:" + a_bUndo );
		// The caller's five values are followed by two zeros and false before the undo flag.
		Native.ISetCellProperty(	a_nMask, a_nBorderStyle, a_nBorderThickness, a_nBorderColor, a_nFillColor, 0, 0, false, a_bUndo );
		Debug.evOut( "ISetCellProperty()" );
	}

	@Override
	public void ISheetOpenViewModeChange( int a_nWidth, int a_nHeight, int a_bForceWholeRefresh, int a_bFocusActiveCell, int a_bUpdateWorkbookScrollbar, int a_bUpdateSheetScrollbar )
	{
		Debug.evIn( "ISheetOpenViewModeChange()" );
		// All six values pass through in the order received.
		Native.ISheetOpenViewModeChange(	a_nWidth, a_nHeight, a_bForceWholeRefresh, a_bFocusActiveCell, a_bUpdateWorkbookScrollbar, a_bUpdateSheetScrollbar );
		Debug.evOut( "ISheetOpenViewModeChange()" );
	}

	@Override
	public void ISheetDrawFormulaRange( boolean a_bSelectRect, boolean a_bSelectIcon )
	{
		Debug.evIn( "ISheetDrawFormulaRange() - a_bSelectRect:" + a_bSelectRect + "|a_bSelectIcon:" + a_bSelectIcon );
		// Both flags pass through unchanged.
		Native.ISheetDrawFormulaRange(	a_bSelectRect, a_bSelectIcon );
		Debug.evOut( "ISheetDrawFormulaRange()" );
	}

	@Override
	public void ISheetSetFormulaRangeColor( int[] a_nFormulaRangeColors )
	{
		Debug.evIn( "ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString( a_nFormulaRangeColors ) );
		// The color array is logged in full, then passed as is.
		Native.ISheetSetFormulaRangeColor(	a_nFormulaRangeColors );
		Debug.evOut( "ISheetSetFormulaRangeColor()" );
	}

	@Override
	public void ISheetSetAutoFormula( int a_nFunction )
	{
		Debug.evIn( "ISheetSetAutoFormula() - nFunction:" + a_nFunction );
		// The function int is forwarded unchanged.
		Native.ISheetSetAutoFormula(	a_nFunction );
		Debug.evOut( "ISheetSetAutoFormula()" );
	}

	@Override
	public boolean ISheetIsWholeCols()
	{
		Debug.evIn( "ISheetIsWholeCols()" );
		// The boolean is logged and returned unchanged.
		boolean result = Native.ISheetIsWholeCols();
		Debug.evOut( "ISheetIsWholeCols() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsWholeRows()
	{
		Debug.evIn( "ISheetIsWholeRows()" );
		// The boolean is logged and returned unchanged.
		boolean result = Native.ISheetIsWholeRows();
		Debug.evOut( "ISheetIsWholeRows() result : " + result );
		return result;
	}

	@Override
	public void ISheetSetColor( int a_lColor, boolean a_bUndo )
	{
		Debug.evIn( "ISheetSetColor() - a_lColor:" + a_lColor + "|a_bUndo:" + a_bUndo );
		// The undo flag is converted to 1 or 0. The second native argument is fixed at 0.
		Native.ISheetSetColor(		a_lColor, 0, a_bUndo?1:0 );
		Debug.evOut( "ISheetSetColor()" );
	}

	@Override
	public void ISheetSetAlignment( int a_nHAlignment, int a_nVAlignment, int a_nIndentSize, boolean a_bUndo )
	{
		Debug.evIn( "ISheetSetAlignment() - a_nHAlignment : [" + a_nHAlignment + "], a_nVAlignment : [" + a_nVAlignment + "], a_nIndentSize : [" + a_nIndentSize + "], a_bUndo : [" + a_bUndo + "]" );
		// The undo flag is converted to 1 or 0. The other three values pass through unchanged.
		Native.ISheetSetAlignment(	a_nHAlignment, a_nVAlignment, a_nIndentSize, a_bUndo?1:0 );
		Debug.evOut( "ISheetSetAlignment()" );
	}

	@Override
	public void ISheetFormat( final EV.SHEET_FORMAT a_tSheetFormat )
	{
		// Many fields are read for the log, so a null format throws NullPointerException before
		// Native is called.
		Debug.evIn( "ISheetFormat() - a_nFormat:" + a_tSheetFormat.nFormat + "|a_nDecimalPlaces:" + a_tSheetFormat.nDecimalPlaces + "|a_bSeparate:" + a_tSheetFormat.bSeparate + "|a_nCurrency:" + a_tSheetFormat.nCurrency + "|a_nNegative:" + a_tSheetFormat.nNegative + "|a_nAccounting:" + a_tSheetFormat.nAccounting + "|a_nDate:" + a_tSheetFormat.nDate + "|a_nTime:" + a_tSheetFormat.nTime + "|a_nFraction:" + a_tSheetFormat.nFraction + "|a_bUndo:" + a_tSheetFormat.bUndo + "|nLanguage:" + a_tSheetFormat.nLanguage + "|nDateTerm:" + a_tSheetFormat.nDateTerm + "|nEtc:" + a_tSheetFormat.nEtc + "|nUserCustom:" + a_tSheetFormat.nUserCustom + "|szFormatCode:" + a_tSheetFormat.szFormatCode );
		Native.ISheetFormat(	a_tSheetFormat );
		Debug.evOut( "ISheetFormat()" );
	}

	@Override
	public void ISheetFunction( int a_nFunctionIndex )
	{
		Debug.evIn( "ISheetFunction() - a_nFunctionIndex:" + a_nFunctionIndex );
		// The function index is forwarded unchanged.
		Native.ISheetFunction(	a_nFunctionIndex );
		Debug.evOut( "ISheetFunction()" );
	}

	@Override
	public void ISheetCalculateNow()
	{
		Debug.evIn( "ISheetRecalculate()" );
		// Logged under the name ISheetRecalculate. The native call always receives true.
		Native.ISheetCalculateNow( true );
		Debug.evOut( "ISheetRecalculate()" );
	}

	@Override
	public void ISheetEdit( int a_nEdit, String a_szSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_nExtra )
	{
		Debug.evIn( "ISheetEdit() - EEV_SHEET_EDIT" + a_nEdit + "|a_szSheetName:" + a_szSheetName + "|a_nSheetIndex:" + a_nSheetIndex + "|a_nSheets:" + a_nSheets + "|a_nMoveIndex:" + a_nMoveIndex + "|a_bCopy:" + a_bCopy );
		// All seven values reach Native. a_nExtra is not part of the log line.
		Native.ISheetEdit(	a_nEdit, a_szSheetName, a_nSheetIndex, a_nSheets, a_nMoveIndex, a_bCopy, a_nExtra );
		Debug.evOut( "ISheetEdit()" );
	}

	@Override
	public void ISheetFixFrame()
	{
		Debug.evIn( "ISheetFixFrame()" );
		// Takes no arguments and is forwarded with logging.
		Native.ISheetFixFrame();
		Debug.evOut( "ISheetFixFrame()" );
	}

	@Override
	public void ISetSheetProtection( EV.SHEET_PROTECT_OPTION a_tSheetProtectOption )
	{
		Debug.evIn( "ISetSheetProtection()" );
		// The option object goes to Native as given.
		Native.ISetSheetProtection( a_tSheetProtectOption );
		Debug.evOut( "ISetSheetProtection()" );
	}

	@Override
	public EV.SHEET_PROTECT_OPTION IGetSheetProtection()
	{
		Debug.evIn( "IGetSheetProtection()" );
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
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
		// Insert flag, count and auto-fit flag pass through unchanged.
		Native.ISheetInsertRows(	a_bInsert, a_nCount, a_bAutoFit );
		Debug.evOut( "ISheetInsertRows()" );
	}

	@Override
	public void ISheetInsertColumns( int a_bInsert, int a_nCount, int a_bAutoFit )
	{
		Debug.evIn( "ISheetInsertColumns() - a_bInsert" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit );
		// Same shape as ISheetInsertRows, but for columns.
		Native.ISheetInsertColumns(	a_bInsert, a_nCount, a_bAutoFit );
		Debug.evOut( "ISheetInsertColumns()" );
	}

	@Override
	public void ISheetClear( int a_nClear )
	{
		Debug.evIn( "ISheetClear() - EEV_SHEET_CLEAR : [" + a_nClear + "]" );
		// The clear type is forwarded unchanged.
		Native.ISheetClear(	a_nClear );
		Debug.evOut( "ISheetClear()" );
	}

	@Override
	public void ISheetShowHideRowCol( int a_nShowRowCol, int a_nValue, int a_bAutoFit )
	{
		Debug.evIn( "ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:" + a_nShowRowCol + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit );
		// Type, value and auto-fit flag pass through unchanged.
		Native.ISheetShowHideRowCol(		a_nShowRowCol, a_nValue, a_bAutoFit );
		Debug.evOut( "ISheetShowHideRowCol()" );
	}

	@Override
	public void ISheetSetRowColSize( int a_nGuiEvent, int a_nValue, int a_bAutoFit )
	{
		Debug.evIn( "ISheetSetRowColSize() - EV_GUI_EVENT:" + a_nGuiEvent + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
		// Event, value and auto-fit flag pass through unchanged.
		Native.ISheetSetRowColSize( 	a_nGuiEvent, a_nValue, a_bAutoFit );
		Debug.evOut( "ISheetSetRowColSize()" );
	}

	@Override
	public void ISheetInsertCell( int a_bInsert, int a_nInsertCell )
	{
		Debug.evIn( "ISheetInsertCell() - a_bInsert:" + a_bInsert + "|EEV_SHEET_ISERT_CELL:" + a_nInsertCell );
		// Insert flag and cell type pass through unchanged.
		Native.ISheetInsertCell(	a_bInsert, a_nInsertCell );
		Debug.evOut( "ISheetInsertCell()" );
	}

	@Override
	public void ISheetSort( int a_bSortByRow, int a_nKey1, int a_nKey2, int a_nKey3 )
	{
		Debug.evIn( "ISheetSort() - a_bSortByRow:" + a_bSortByRow + "|a_nKey1:" + a_nKey1 + "|a_nKey2:" + a_nKey2 + "|a_nKey3:" + a_nKey3 );
		// The row flag and three keys pass through unchanged.
		Native.ISheetSort(	a_bSortByRow, a_nKey1, a_nKey2, a_nKey3 );
		Debug.evOut( "ISheetSort()" );
	}

	@Override
	public boolean ISheetGetSortKeyInfo( short[] a_shortArray )
	{
		Debug.evIn( "ISheetGetSortKeyInfo() - a_shortArray:" + Arrays.toString( a_shortArray ) );
		// The caller's array goes to Native. Its contents are logged on entry, before any change.
		boolean result = Native.ISheetGetSortKeyInfo(		a_shortArray );
		Debug.evOut( "ISheetGetSortKeyInfo() result : " + result );
		return result;
	}

	@Override
	public void ISheetFindReplace( String a_pszFindText, String a_pszReplaceText, int a_nFlag)
	{
		Debug.evIn( "ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText + "|a_nFlag:" + a_nFlag );
		EV.SHEET_REPLACE_FORMAT_INFO t_SheetReplaceInfo = Ev.getSheetReplaceFormatInfo();
		// wFormat is set to -1, and the same object then goes as both format arguments.
		t_SheetReplaceInfo.wFormat = -1;
		Native.ISheetFindReplace(	a_pszFindText, a_pszReplaceText, t_SheetReplaceInfo, t_SheetReplaceInfo, a_nFlag );
		Debug.evOut( "ISheetFindReplace()" );
	}

	@Override
	public void ISheetFocus()
	{
		Debug.evIn( "ISheetFocus()" );
		// Takes no arguments and is forwarded with logging.
		Native.ISheetFocus();
		Debug.evOut( "ISheetFocus()" );
	}

	@Override
	public void ISheetInputField( int a_bCancel )
	{
		Debug.evIn( "ISheetInputField() - a_bCancel:" + a_bCancel );
		// A fixed 0 follows the cancel flag.
		Native.ISheetInputField(	a_bCancel, 0 );
		Debug.evOut( "ISheetInputField()" );
	}

	@Override
	public void ISheetMerge()
	{
		Debug.evIn( "ISheetMerge()" );
		// The single native argument is fixed at 0.
		Native.ISheetMerge(		0 );
		Debug.evOut( "ISheetMerge()" );
	}

	@Override
	public void ISheetWrap( boolean a_bUndo )
	{
		Debug.evIn( "ISheetWrap() - a_bUndo:" + a_bUndo );
		// The undo flag is converted to 1 or 0.
		Native.ISheetWrap(	a_bUndo?1:0 );
		Debug.evOut( "ISheetWrap()" );
	}

	@Override
	public void ISheetFilter()
	{
		Debug.evIn( "ISheetFilter()" );
		// Takes no arguments and is forwarded with logging.
		Native.ISheetFilter();
		Debug.evOut( "ISheetFilter()" );
	}

	@Override
	public void ISetAutofilterButtonConfiguration(String szBaseLink, String szClickedLink)
	{
		Debug.evIn( "ISetAutofilterButtonConfiguration() - normal:" + szBaseLink + "|pressed:" + szClickedLink );
		// Both link strings pass through unchanged.
		Native.ISetAutofilterButtonConfiguration(	szBaseLink, szClickedLink );
		Debug.evOut( "ISetAutofilterButtonConfiguration()" );
	}

	@Override
	public void ISetAutofilterButtonConfigurationEx(String[] szValues)
	{
		Debug.evIn( "ISetAutofilterButtonConfigurationEx()" );
		// The string array goes to Native as given.
		Native.ISetAutofilterButtonConfigurationEx(	szValues );
		Debug.evOut( "ISetAutofilterButtonConfigurationEx()" );
	}

	@Override
	public boolean ISheetFilterIsRunning()
	{
		Debug.evIn( "ISheetFilterIsRunning()" );
		// The boolean is logged and returned unchanged.
		boolean result = Native.ISheetFilterIsRunning();
		Debug.evOut( "ISheetFilterIsRunning() result : " + result );
		return result;
	}

	@Override
	public void ISheetFilterCommand( int a_nHandleId, int a_nIndexOfIndexCell, int a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount )
	{
		Debug.evIn( "ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId + "], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell + "], a_nFixedItem : [" + a_nFixedItem + "], a_szCommandStrings : [" + a_szCommandStrings + "], a_nCommandCount : [" + a_nCommandCount + "]" );
		// All five values pass through unchanged.
		Native.ISheetFilterCommand(	a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount );
		Debug.evOut( "ISheetFilterCommand()" );
	}

	@Override
	public void ISheetSetTextboxText( String a_pszText, int a_bShowing )
	{
		Debug.evIn( "ISheetSetTextboxText() - strText:" + a_pszText + "|nLength:" + a_bShowing );
		// Text and showing flag pass through unchanged.
		Native.ISheetSetTextboxText(a_pszText, a_bShowing);
		Debug.evOut( "ISheetSetTextboxText()" );
	}

	@Override
	public String ISheetGetTextBoxText()
	{
		Debug.evIn( "ISheetGetTextBoxText()" );
		// The string is logged and returned unchanged.
		String result = Native.ISheetGetTextBoxText();
		Debug.evOut( "ISheetGetTextBoxText() result : " + result );
		return result;
	}

	@Override
	public boolean ISheetIsTextBox()
	{
		Debug.evIn( "ISheetIsTextBox()" );
		// The boolean is logged and returned unchanged.
		boolean result = Native.ISheetIsTextBox();
		Debug.evOut( "ISheetIsTextBox() result : " + result );
		return result;
	}

	@Override
	public int IGetSheetTextboxRectInfo( int[] a_nRectInfo )
	{
		Debug.evIn( "IGetSheetTextboxRectInfo() - a_rect : [" + a_nRectInfo + "]" );
		// The caller's array goes to Native, and the int result is logged and returned.
		int result = Native.IGetSheetTextboxRectInfo( a_nRectInfo );
		Debug.evOut( "IGetSheetTextboxRectInfo() result : " + result );
		return result;
	}

	@Override
	public void ISheetSetTextboxEditMode( int a_bEdit )
	{
		Debug.evIn( "ISheetSetTextboxEditMode() - bTextEdit:" + a_bEdit );
		// The edit flag is forwarded unchanged.
		Native.ISheetSetTextboxEditMode(a_bEdit);
		Debug.evOut( "ISheetSetTextboxEditMode()" );
	}

	@Override
	public void ISheetRemoveHyperlink( short a_nRemoveType )
	{
		Debug.evIn( "ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]" );
		// The short remove type is forwarded unchanged.
		Native.ISheetRemoveHyperlink(         a_nRemoveType );
		Debug.evOut( "ISheetRemoveHyperlink()" );
	}

	@Override
	public void ISheetGoToCell( String a_pszGoToCellText, boolean a_bUseList )
	{
		Debug.evIn( "ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "]+ \"a_bUseList:\" + a_bUseList" );
		// Text and list flag pass through unchanged.
		Native.ISheetGoToCell(                a_pszGoToCellText, a_bUseList );
		Debug.evOut( "ISheetGoToCell()" );
	}

	@Override
	public boolean ISheetIsSameObjSelected()
	{
		Debug.evIn( "ISheetIsSameObjSelected()" );
		// The boolean is logged and returned unchanged, as in the two checks that follow.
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
		// Writes into the chartData already attached to the shared create/modify object, so that
		// reference must be non-null. ISetPPTChartBorder and ISetChartBorder replace that
		// reference, so this overload writes into whichever chart data object was attached last.
		EV.CHART_CREATE_MODIFY t_ChartData = Ev.getChartCreateModify();
		t_ChartData.nModifyMask = a_nModifyMask;
		// Ints are narrowed here. For example, a_nMainType 3 becomes short 3 and a_bSeriesInRows 1
		// becomes char 1. Values beyond the target type's range would wrap.
		t_ChartData.chartData.nMainType = (short)a_nMainType;
		t_ChartData.chartData.nSubType = (short)a_nSubType;
		t_ChartData.chartData.tRange = a_tRange;
		t_ChartData.chartData.bSeriesInRows = (char)a_bSeriesInRows;
		t_ChartData.chartData.szTitle = a_szTitle;
		t_ChartData.chartData.szXAxisTitle = a_szXAxis;
		t_ChartData.chartData.szYAxisTitle = a_szYAxis;
		t_ChartData.chartData.nLegend = (short)a_nLegend;
		t_ChartData.chartData.nStyleID = (short)a_nStyleID;
		t_ChartData.chartData.bExternData = a_bExternData;
		t_ChartData.chartData.bPlotVisOnly = a_bPlotVisOnly;
		// Undo and redo flags take the two positions that the four-argument overload fills with
		// the title and legend flags.
		Native.IChartCreateModify( t_ChartData, a_bUndo, a_bRedo );
		Debug.evOut( "IChartCreateModify()" );
	}

	// ---- from EvCompInterfaceMsg.8.java ----


	@Override
	public void IChartTitleModify(EV.CHART_TITLE a_pTitle) {
		// Copies four fields from the caller's object into the title object before logging and
		// sending. a_pTitle itself is never handed to Native.
		EV.CHART_TITLE info = Ev.getChartTitle();
		info.nModifyMask = a_pTitle.nModifyMask;
		info.szTitle = a_pTitle.szTitle;
		info.szXTitle = a_pTitle.szXTitle;
		info.szYTitle = a_pTitle.szYTitle;

        Debug.evIn("IChartTitleModify() - nModifyMask : [" + info.nModifyMask +
                "] , szTitle : [" + info.szTitle + "]" +
				", szXTitle : [" + info.szXTitle + "]" +
				", szYTitle : [" + info.szYTitle + "]");
		Native.IChartTitleModify(info);
		
        Debug.evOut("IChartTitleModify()");
	}

	@Override
	public void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment,
			char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue) {

        Debug.evIn("IChartAxesModify()" +
                " - a_nChartType : [" + a_nChartType + "], a_bExistAxes : [" + Arrays.toString(a_bExistAxes) + "]" +
                                  ", a_bAxesInfo : [" + a_bAxesInfo + "]" +
							  ", a_nAlignment : [" + a_nAlignment + "]" +
						  ", a_bScaleInfo : [" + Arrays.toString(a_bScaleInfo) + "]" +
							 ", a_dLogBase : [" + a_dLogBase + "]" +
						    ", a_nUnitIndex : [" + a_nUnitIndex + "]" +
						", a_nHasMinusValue : [" + a_nHasMinusValue + "]");
		// The arrays are stored by reference, not copied, so changes the caller makes to them
		// afterwards show through this object.
		EV.CHART_AXES info = Ev.getChartAxes();
		info.nChart = (short) a_nChartType;
		info.bExistAxes = a_bExistAxes;
		info.bAxesInfo = a_bAxesInfo;
		info.nAlignment = a_nAlignment;
		info.bScaleInfo = a_bScaleInfo;
		info.dLogBase = a_dLogBase;
		info.nUnitIndex = a_nUnitIndex;
		info.bHasMinusValue = a_nHasMinusValue;

		Native.IChartAxesModify(info);
		
        Debug.evOut("IChartAxesModify()");
	}

	@Override
	public void IChartFontModify(String a_fName, float a_fRatio) {
		Debug.evIn("IChartFontModify() - a_fName:" + a_fName + "|a_fRatio:" + a_fRatio);
		// Name and ratio are written into the font object, which then goes to Native.
		EV.CHART_FONT info = Ev.getChartFont();
		info.fName = a_fName;
		info.fRatio = a_fRatio;

		Native.IChartFontModify(info);
		
        Debug.evOut("IChartFontModify()");
	}

	@Override
	public EV.CHART_FONT IGetChartFontInfo() {
        Debug.evIn("IGetChartFontInfo()");
        EV.CHART_FONT font = Ev.getChartFont();
		// The object is filled in place and the same reference returned.
		Native.IGetChartFontInfo(font);

        Debug.evOut("IGetChartFontInfo()");
		return font;
	}

	@Override
	public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption,
			int a_nSeperatePos) {

        Debug.evIn("IChartDataLabelInfo()" +
                " - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" + a_nLabelPos + "], a_bEnableNumFmt : [" + a_bEnableNumFmt + "]" +
                ", a_nDecPlaces : [" + a_nDecPlaces + "], a_nNegativeType : [" + a_nNegativeType + "], a_nShowOption : [" + a_nShowOption + "]" +
				", a_nSeperatePos : [" + a_nSeperatePos + "]");
		// Every int is narrowed to short, or to char for the number-format flag, before the object
		// is sent.
		EV.CHART_DATALABEL info = Ev.getChartDataLabel();
		info.nFlag = (short) a_nFlag;
		info.nLabelPos = (short) a_nLabelPos;
		info.bEnableNumFmt = (char) a_bEnableNumFmt;
		info.nDecPlaces = (short) a_nDecPlaces;
		info.nNegativeType = (short) a_nNegativeType;
		info.nShowOption = (short) a_nShowOption;
		info.nSeperatePos = (short) a_nSeperatePos;

		Native.IChartDataLabelModify(info);
		
        Debug.evOut("IChartDataLabelInfo()");
	}

	@Override
	public void IChartStyleInfo(int a_nChartStyle, int a_nChartEffect) {
		Debug.evIn("IChartStyleInfo() - a_nChartStyle:" + a_nChartStyle + "|a_nCharteffect:" + a_nChartEffect);
		// Style and effect are both set and sent with true. ISetPPTChartEffect sends only the
		// effect, with false.
		EV.CHART_STYLE m_chartStyle = Ev.getChartStyle();
		m_chartStyle.nChartStyle = (short) a_nChartStyle; //chart_shape
		m_chartStyle.nChartEffect = (short) a_nChartEffect; //chart_effect

		Native.IChartStyleModify(true, m_chartStyle);
		
        Debug.evOut("IChartStyleInfo()");
	}

	@Override
	public void IChartPlotVisModify(boolean bVisible) {

        Debug.evIn("IChartPlotVisModify() - a_bVisible : " + bVisible);
		// The visibility flag is forwarded unchanged.
		Native.IChartPlotVisModify(bVisible);
		
        Debug.evOut("IChartPlotVisModify()");
	}

	@Override
	public void IChartDataRangeModify(boolean bModify) {

        Debug.evIn("IChartDataRangeModify()");
		// The modify flag is forwarded unchanged. IChartDataRangeEnd ends the range input.
		Native.IChartDataRangeModify(bModify);
		
        Debug.evOut("IChartDataRangeModify()");
	}

	@Override
	public void IChartDataRangeEnd() {

        Debug.evIn("IChartDataRangeEnd()");
		Native.IChartDataRangeEnd();
		
        Debug.evOut("IChartDataRangeEnd()");
	}

	@Override
	public void IChartLegendModify(int nAlign) {

        Debug.evIn("IChartLegendModify() - a_nAlign : [" + nAlign + "]");
		// The alignment int is forwarded unchanged.
		Native.IChartLegendModify(nAlign);
		
        Debug.evOut("IChartLegendModify()");
	}

	@Override
	public void IChartDataBorderModify() {

        Debug.evIn("IChartDataBorderModify()");
		// Takes no arguments and is forwarded with logging.
		Native.IChartDataBorderModify();
		
        Debug.evOut("IChartDataBorderModify()");
	}

	@Override
	public void ISetChartBorder(int nType, boolean b, boolean redraw) {
		Debug.evIn("ISetChartBorder() - nType:" + nType + "|b:" + b);

		// Starts from the chart data object as it stands, without a fresh native read, unlike
		// ISetPPTChartBorder.
		EV.CHART_CREATE_MODIFY modChart = Ev.getChartCreateModify();
		modChart.chartData = Ev.getChartData();
		
		switch(nType){
			// Setting one border clears the other flag. nType 0 gives mask 512 with bFrameBorder
			// 0, and nType 1 gives mask 4096 with bPlotBorder 0.
			case 0:
				// plot border
				modChart.nModifyMask = 512;
				modChart.chartData.bPlotBorder = (char) (b ? 1 : 0);
				modChart.chartData.bFrameBorder = 0;
				break;
			case 1:
				// chart frame border
				modChart.nModifyMask = 4096;
				modChart.chartData.bFrameBorder = (char) (b ? 1 : 0);
				modChart.chartData.bPlotBorder = 0;
				break;
			default:
				break;
		}

		// redraw takes the position where ISetPPTChartBorder sends bInPage. The third argument is
		// fixed at false.
		Native.IChartCreateModify(modChart, redraw, false);
		Debug.evOut("ISetChartBorder()");
	}

	/**
	 * Reads fresh chart data with the word/PPT flag fixed to true. nType 0 reports bPlotBorder
	 * and nType 1 reports bFrameBorder, as ISetChartBorder sets them. Only the value 1 counts as
	 * on, and any other nType returns false.
	 */
	@Override
	public boolean IGetChartBorder(int nType) {

        Debug.evIn("IGetChartBorder() - nType : [" + nType + "]");
		EV.CHART_DATA chartData = Ev.getChartData();
		Native.IGetChartDataInfo(chartData, true);

		boolean result = false;
		switch(nType){
		case 0:
			if(chartData.bPlotBorder == 1){
				result = true;
			}
			break;
		case 1:
			if(chartData.bFrameBorder == 1){
				result = true;
			}
			break;
		default:
			break;
		}

		Debug.evOut("IGetChartBorder() - result:" + result);
		return result;
	}

	@Override
	public void IChartThumbnail(int nTotalStyleNum, int nWidth, int nHeight) {
		Debug.evIn("IChartThumbnail() - a_nTotalStyleNum:" + nTotalStyleNum + "|a_nWidth:" + nWidth + "|a_nHeight:" + nHeight);

		// Only width and height reach Native.
		Native.IChartThumbnail(nWidth, nHeight);
		
        Debug.evOut("IChartThumbnail()");
	}

	@Override
	public EV.CELL_PROPERTY IGetCellProperty_Editor() {

        Debug.evIn("IGetCellProperty_Editor()");
        // Same fill-then-reread pattern as IGetFrameDetectionArea.
        Native.IGetCellProperty(Ev.getCellProperty());

        EV.CELL_PROPERTY cp = Ev.getCellProperty();
        Debug.evOut("IGetCellProperty_Editor() result : " + cp);
        return cp;
	}

	@Override
	public void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo) {
        Debug.evIn("ISheetBorder() - a_pInfo:" + a_pInfo);
		
		// The format info object goes to Native as given.
		Native.ISheetBorder(a_pInfo);
		
		Debug.evOut("ISheetBorder()");
	}

	@Override
	public int IGetSheetCount(){
        Debug.evIn("IGetSheetCount()");
    	
		// The sheet count is logged and returned.
		int nCount = Native.IGetSheetCount();
		
        Debug.evOut("IGetSheetCount() result : " + nCount);
		return nCount;	
	}

	@Override
	public int IGetCurrentSheetIndex(){
        Debug.evIn("IGetCurrentSheetIndex()");

		// The index is logged and returned.
		int nIndex = Native.IGetCurrentSheetIndex();

        Debug.evOut("IGetCurrentSheetIndex() result : " + nIndex);
		return nIndex;	
	}

	@Override
	public String[] IGetSheetNameList(){
        Debug.evIn("IGetSheetNameList()");
        
    	// Two fixed flags, true and false, are sent. No evOut line is logged.
    	return Native.IGetSheetNameList(true, false);
	}

	@Override
	public void ICanExtendSortRange() {
		Debug.evIn("ICanExtendSortRange()");

		// Returns nothing on this side, so any result is reported only through the engine.
		Native.ICanExtendSortRange();
		
        Debug.evOut("ICanExtendSortRange()");
	}

	@Override
	public int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange) {

        Debug.evIn("IGetSortRange() - a_ppRange : [" + a_ppRange + "]" +
                  ", a_bExtendRange : [" + a_bExtendRange + "]");
		// The caller's range object and extend flag pass through, and the int is logged and
		// returned.
		int result = Native.IGetSortRange(a_ppRange, a_bExtendRange);

        Debug.evOut("IGetSortRange() result : " + result);
		return result;
	}

	@Override
	public void ISetSortRange(EV.RANGE a_pRange) {
        Debug.evIn("ISetSortRange() - a_pRange : [" + a_pRange + "]");
        
		// The range object goes to Native as given.
		Native.ISetSortRange(a_pRange);
		
        Debug.evOut("ISetSortRange()");
	}

	@Override
	public EV.SHEET_CELL_INFO IGetCellInfo() {
        Debug.evIn("IGetCellInfo()");
		
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetCellInfo(Ev.getSheetCellInfo());
		
		EV.SHEET_CELL_INFO result = Ev.getSheetCellInfo();
        Debug.evOut("IGetCellInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHEET_FORMAT_INFO IGetFormatInfo() {
        Debug.evIn("IGetFormatInfo()");
        
		// Same pattern, with a fixed true after the object.
		Native.IGetFormatInfo(Ev.getSheetFormatInfo(), true);
		
		EV.SHEET_FORMAT_INFO result = Ev.getSheetFormatInfo();
        Debug.evOut("IGetFormatInfo() result : " + result);
		return result;
	}
	
	@Override
	public void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex) {
        Debug.evIn("IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "]" +
                ", a_nIndex : [" + a_nIndex + "]");
        
    	// The caller's object and index pass through.
    	Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
    	
    	Debug.evOut("IGetSheetInfo()");
	}

	@Override
	public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info) {
        Debug.evIn("ISetSheetHyperLinkInfo() - a_Info : [" + a_Info + "]");
    	
		// The hyperlink object goes to Native as given.
		Native.ISetSheetHyperLinkInfo(a_Info);
		
        Debug.evOut("ISetSheetHyperLinkInfo()");
	}
	
	@Override
	public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo() {
        Debug.evIn("IGetSheetHyperLinkInfo()");
    	// The object is filled in place and the same reference returned.
    	EV.HYPER_LINK_EDITOR Info = Ev.getHyperLinkEditor();
		Native.IGetSheetHyperLinkInfo(Info);
		
        Debug.evOut("IGetSheetHyperLinkInfo()");
        return Info;
	}

	@Override
	public EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT) {

        Debug.evIn("IGetChartInfo() - a_bWordPPT:" + a_bWordPPT);
		
		// The object is filled in place and returned. ISetPPTChartBorder uses this method to
		// refresh its chart data.
		EV.CHART_DATA chart_data = Ev.getChartData();
		Native.IGetChartDataInfo(chart_data, a_bWordPPT);

        EV.CHART_DATA result = chart_data;
        Debug.evOut("IGetChartInfo() result : " + result);
		return result;
	}

	@Override
	public String IGetCommentText() {
        Debug.evIn("IGetCommentText()");

		// The string is logged and returned unchanged.
		String result = Native.IGetCommentText();
		
        Debug.evOut("IGetCommentText() result : " + result);
		return result;
	}

	@Override
	public void ISheetInsertCommentText(String a_strComment) {
		Debug.evIn("ISheetInsertCommentText() - comment:" + a_strComment);

		// The comment text goes to Native unchanged.
		Native.ISheetInsertCommentText(a_strComment);
		
		Debug.evOut("ISheetInsertCommentText()");
	}

	@Override
	public void ISheetDeleteCommentText() {
		Debug.evIn("ISheetDeleteCommentText()");

		// Takes no arguments and is forwarded with logging, as are the previous/next comment and
		// char-input calls below.
		Native.ISheetDeleteCommentText();
		
		Debug.evOut("ISheetDeleteCommentText()");
	}

	@Override
	public void IGetPrevCommentText() {
		Debug.evIn("IGetPrevCommentText()");

		Native.IGetPrevCommentText();
		
		Debug.evOut("IGetPrevCommentText()");
	}

	@Override
	public void IGetNextCommentText() {
		Debug.evIn("IGetNextCommentText()");

		Native.IGetNextCommentText();
		
		Debug.evOut("IGetNextCommentText()");
	}

	@Override
	public void ICharInput() {
		Debug.evIn("ICharInput()");

		Native.ICharInput();
		
		Debug.evOut("ICharInput()");
	}

	@Override
	public EV.CHART_TITLE IGetChartTitleInfo() {

        Debug.evIn("IGetChartTitleInfo()");

		// The object is filled in place and returned.
		EV.CHART_TITLE titleInfo = Ev.getChartTitle();
		Native.IGetChartTitleInfo(titleInfo);

        EV.CHART_TITLE result = titleInfo;
        Debug.evOut("IGetChartTitleInfo() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_AXES IGetChartAxesInfo() {
        Debug.evIn("IGetChartAxesInfo()");

		// The object is filled in place and returned.
		EV.CHART_AXES axesInfo = Ev.getChartAxes();
		Native.IGetChartAxesInfo(axesInfo);
		
		EV.CHART_AXES result = axesInfo;
        Debug.evOut("IGetChartAxesInfo() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_FONT IGetChartFontData() {
        Debug.evIn("IGetChartFontData()");

		// Same native call as IGetChartFontInfo, with different log names.
		EV.CHART_FONT fontInfo = Ev.getChartFont();
		Native.IGetChartFontInfo(fontInfo);

		EV.CHART_FONT result = fontInfo;
        Debug.evOut("IGetChartFontData() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_DATALABEL IGetChartDataLabelInfo() {
        Debug.evIn("IGetChartDataLabelInfo()");

		// The object is filled in place and returned, through the native call named
		// IGetChartDataLabelnfo.
		EV.CHART_DATALABEL labelInfo = Ev.getChartDataLabel();
		Native.IGetChartDataLabelnfo(labelInfo);

		EV.CHART_DATALABEL result = labelInfo;
        Debug.evOut("IGetChartDataLabelInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetChartStyleInfo() {

        Debug.evIn("IGetChartStyleInfo()");
		
		// The same native call that IGetBWPChartStyle uses.
		int nStyle = Native.IGetChartStyleInfo();
		
        Debug.evOut("IGetChartStyleInfo() result : " + nStyle);
		return nStyle;
	}

	@Override
	public EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo() {

        Debug.evIn("IGetChartStyleListInfo()");
        
		// Same fill-then-reread pattern as IGetFrameDetectionArea.
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		
        Debug.evOut("IGetChartStyleListInfo()");
		return Ev.getChartStyleList();
	}

	@Override
	public int IGetCellType(){
        Debug.evIn("IGetCellType()");

		// The int is logged and returned unchanged, as in the cell and column checks below.
		int result = Native.IGetCellType();
		
        Debug.evOut("IGetCellType() result : " + result);
		return result;
	}

	@Override
	public int IGetBWPCellStatusInfo(){
        Debug.evIn("IGetBWPCellStatusInfo()");

		int result = Native.IGetBWPCellStatusInfo();
		
        Debug.evOut("IGetBWPCellStatusInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetApplyCellCount(){
        Debug.evIn("IGetApplyCellCount()");

		int result = Native.IGetApplyCellCount();
		
        Debug.evOut("IGetApplyCellCount() result : " + result);
		return result;
	}

	@Override
	public boolean IIsComplexColumn(){
        Debug.evIn("IIsComplexColumn()");

		boolean result = Native.IIsComplexColumn();
		
        Debug.evOut("IIsComplexColumn() result : " + result);
		return result;
	}

	@Override
	public void ISetMultiSelect(int bMulti) {
        Debug.evIn("ISetMultiSelect() - bMulti:" + bMulti);
        
		// The multi-select int is forwarded unchanged.
		Native.ISetMultiSelect(bMulti);
		
        Debug.evOut("ISetMultiSelect()");
	}

	@Override
	public int IIsEnableScreenCapture() {

        Debug.evIn("IIsEnableScreenCapture()");
		
		// Returned as an int, not converted to boolean.
		int result = Native.IIsEnableScreenCapture();
		
        Debug.evOut("IIsEnableScreenCapture() result : " + result);
		return result;
	}

	@Override
	public void ISetSheetEditCF (EV.SHEET_EDIT_CFS_INFO a_sheetEditCF) {

        Debug.evIn("ISetSheetEditCF()" +
                " - a_sheetEditCF : [" + a_sheetEditCF + "]");
		
		// The conditional-format object goes to Native as given.
		Native.ISetSheetEditCF(a_sheetEditCF);
		
        Debug.evOut("ISetSheetEditCF()");
	}

	@Override
	public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF() {

        Debug.evIn("IGetSheetEditCF()");

		EV.SHEET_EDIT_CFS_INFO result = Ev.getSheetEditCFSInfo();
		// clear() runs first, so nothing from the previous request survives in the object.
		result.clear();

		// number of conditional formats to fetch
		int nCfSize = IBrGetFlag(259);

		// 전체 시트 영역 대상 컨택스트 메뉴정보 구성여부 FALSE
		result.bDisplayRuleInfoByWholeSheet = false;

		result.nCfListSize = nCfSize;
		// The list length comes from IBrGetFlag(259). A result of 3 gives three fresh entries from
		// Ev.getNewSheetCF(), 0 gives an empty array, and a negative value throws
		// NegativeArraySizeException.
		result.pCFList = new EV.SHEET_EDIT_C_F[result.nCfListSize];
		for (int i = 0; i < result.nCfListSize; ++i) {
			result.pCFList[i] = Ev.getNewSheetCF();
		}

		// Native fills the prepared entries, and the same object is returned.
		Native.IGetSheetEditCF(result);
		
        Debug.evOut("IGetSheetEditCF()");
		return result;
	}
	 
	@Override
	public void IInsertTable(String strTableSetInfo, boolean bTopRow, int nTotalRowTotalInfo) {
		// No logging. All three values pass through unchanged, as in the table and comment calls
		// that follow.
		Native.IInsertTable(strTableSetInfo, bTopRow, nTotalRowTotalInfo);
	}
	
	@Override
	public void IGetFirstCommentText() {
		Native.IGetFirstCommentText();
	}

	@Override
	public void IGetLastCommentText() {
		Native.IGetLastCommentText();
	}

	@Override
	public void ICellStyle(int nStyleType) {
		Native.ICellStyle(nStyleType);
	}

	@Override
	public void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO pCellStyleInfo) {
		Native.IGetCellStyleInfo(pCellStyleInfo);
	}

	@Override
	public boolean IIsPossibleToDeleteRow() {
		return Native.IIsPossibleToDeleteRow();
	}
	
	@Override
	public void IInsertTableRowCol(int nTableSelType, int nTableSetInfo) {
		Native.IInsertTableRowCol(nTableSelType, nTableSetInfo);
	}

	@Override
	public void IDeleteTableRowCol(int nTableSelType, int bNeedAdjustFilter) {
		Native.IDeleteTableRowCol(nTableSelType, bNeedAdjustFilter);
	}

	@Override
	public void ISetTableSelection(int nSelStart, int nSelEnd) {
		Native.ISetTableSelection(nSelStart, nSelEnd);
	}

	@Override
	public void IRangeInputStart(boolean bNewTable) {
		// The boolean becomes short 1 or 0.
		Native.IRangeInputStart((short)(bNewTable ? 1 : 0));
	}

	@Override
	public void IRangeInputStop() {
		Native.IRangeInputStop();
	}

	@Override
	public void IRangeInputStartSetRange(boolean bNewTable, String pszRangeString) {
		// Same conversion as IRangeInputStart, followed by the range string.
		Native.IRangeInputStartSetRange((short)(bNewTable ? 1 : 0), pszRangeString);
	}

	@Override
	public int IGetTableCntInSelection() {
		return Native.IGetTableCntInSelection();
	}

	@Override
	public void IResizeTable(int nResize, String pszRangeString) {
		// Resize type and range string pass through unchanged.
		Native.IResizeTable(nResize, pszRangeString);
	}

	@Override
	public void ISheetSortExtend(EV.SORTING_INFO a_Info) {
		// The sorting info object goes to Native as given.
		Native.ISheetSortExtend(a_Info);
	}

	@Override
	public boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_Info) {
		// The caller's object goes to Native, and the boolean is returned.
		return Native.ISheetGetSortKeyInfoExtend(a_Info);
	}

	@Override
	public void ISheetSetColumnDefaultWidth(int a_nSize) {
		Native.ISheetSetColumnDefaultWidth(a_nSize);
	}

	@Override
	public int ISheetGetColumnDefaultWidth() {
		return Native.ISheetGetColumnDefaultWidth();
	}

	@Override
	public boolean ISheetIsExistFilterState() {
		return Native.ISheetIsExistFilterState();
	}

	@Override
	public void ISheetHyperLinkRun() {
		Native.ISheetHyperLinkRun();
	}

	@Override
	public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ret) {
		// The caller's object goes to Native to be filled.
		Native.IGetSheetScrollInfo_Editor(a_ret);
	}

	@Override
	public int ISheetGetPrintTotalPage(int a_nPrintRange) {
		return Native.ISheetGetPrintTotalPage(a_nPrintRange);
	}

	@Override
	public void ISheetPivotItemFilterCommand(int a_nAllSelect, boolean[] a_pRetView) {
		// The boolean array goes to Native as given.
		Native.ISheetPivotItemFilterCommand(a_nAllSelect, a_pRetView);
	}

	@Override
	public void ISheetTableTotalsRow(int a_nAllSelect) {
		Native.ISheetTableTotalsRow(a_nAllSelect);
	}

	@Override
	public boolean ISheetFilterStateIsChangedByCommand() {
		return Native.ISheetFilterStateIsChangedByCommand();
	}

	@Override
	public int IGetPDFBookmarkCount(long pdfBookmarkInfo) {

        Debug.evIn("IGetPDFBookmarkCount() - a_item : [" + pdfBookmarkInfo + "]");

		// The long handle passes through, and the count is logged and returned.
		int result = Native.IGetPDFBookmarkCount(pdfBookmarkInfo);
		
        Debug.evOut("IGetPDFBookmarkCount() result : " + result);
		return result;
	}

	// ---- from EvCompInterfaceMsg.9.java ----

	public class ImageExportTypes {
		public static final int TEMPFILE = 0;
		public static final int BASE64MEMORY = 1;
	}

	/* PDF */

	@Override
	public void IGetPDFBookmarkList(long a_item, int nIndex,
			EV.PDF_BOOKMARK_LIST_ITEM[] old) {

		Debug.evIn("IGetPDFBookmarkList() - a_item:" + a_item + "nIndex:"
				+ nIndex);
		// Item handle, index and caller's array pass through unchanged.
		Native.IGetPDFBookmarkList(a_item, nIndex, old);
		Debug.evOut("IGetPDFBookmarkList()");
	}

	@Override
	public void IGetPDFAnnotationCount() {

		Debug.evIn("IGetPDFAnnotationCount()");
		// Nothing is returned here, so the count is reported only through the engine.
		Native.IGetPDFAnnotationCount();
		Debug.evOut("IGetPDFAnnotationCount()");
	}

	@Override
	public void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM old) {

		Debug.evIn("IGetPDFAnnotationListItem() - nIndex:" + nIndex);
		// Index and caller's item object pass through.
		Native.IGetPDFAnnotationListItem(nIndex, old);
		Debug.evOut("IGetPDFAnnotationListItem()");
	}

	@Override
	public void IGotoPDFBookmark(long a_item) {

		Debug.evIn("IGotoPDFBookmark() - a_item:" + a_item);
		// The long item handle is forwarded unchanged.
		Native.IGotoPDFBookmark(a_item);
		Debug.evOut("IGotoPDFBookmark()");
	}

	@Override
	public void IAnnotationShow(boolean bEnable) {

		Debug.evIn("IAnnotationShow() - bEnable:" + bEnable);
		// The enable flag is forwarded unchanged. IGetPDFAnnotationShow reads the state back.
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
		// All nine values reach Native in the order received.
		Native.IGotoAnnotation(nAction, nAnnotType, nPageNum, nAnnotIndex,
				left, top, right, bottom, bClicked);
		Debug.evOut("IGotoAnnotation()");
	}

	@Override
	public boolean IHasPDFAnnots() {

		Debug.evIn("IHasPDFAnnots()");
		// The boolean is logged and returned unchanged.
		boolean bRet = Native.IHasPDFAnnots();
		Debug.evOut("IHasPDFAnnots() result : " + bRet);
		return bRet;
	}

	@Override
	public String IGetPDFAuthor() {

		Debug.evIn("IGetPDFAuthor()");
		// The string, possibly null, is logged and returned.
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
		// The style int is forwarded unchanged.
		Native.ICreatePDFAnnotation(nStyle);
		Debug.evOut("ICreatePDFAnnotation()");
	}

	@Override
	public void IModifyPDFAnnotation(int AnnotItem, String text, int nColor) {

		Debug.evIn("IModifyPDFAnnotation() - AnnotItem:" + AnnotItem
				+ "|text:" + text + "|color:" + nColor);
		// Only item, text and color come from the caller. A fixed 0.0F and 0 follow.
		Native.IModifyPDFAnnotation(AnnotItem, text, nColor, 0.0F, 0);
		Debug.evOut("IModifyPDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotation(int AnnotItem) {

		Debug.evIn("IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		// The item int is forwarded unchanged.
		Native.IRemovePDFAnnotation(AnnotItem);
		Debug.evOut("IRemovePDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotations(int[] AnnotItems, int size) {

		Debug.evIn("IRemovePDFAnnotations() - AnnotItem size:" + size);
		// The array and size pass through, so size can be smaller than the array length.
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
		// Position passes through unchanged.
		Native.ICreatePDFStickyNote(posX, posY);
		Debug.evOut("ICreatePDFStickyNote()");
	}

	@Override
	public boolean IPDFUpdated() {

		Debug.evIn("IPDFUpdated()");
		// The boolean is logged and returned unchanged.
		boolean bRet = Native.IPDFUpdated();
		Debug.evOut("IPDFUpdated() result : " + bRet);
		return bRet;
	}

	@Override
	public void IPDFSaveAnnot() {

		Debug.evIn("IPDFSaveAnnot()");
		// Takes no arguments and is forwarded with logging.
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
		// The coords array is logged on entry and passed to Native along with the rectangle and
		// magnification.
		Native.IPDFMapRectToView(pageNum, left, top, right, bottom, nMagnification,
				coords);
		Debug.evOut("IPDFMapRectToView()");
	}

	@Override
	public void IPDFMapRectToViewEX(int nAnnotItem, int[] coords) {

		Debug.evIn("IPDFMapRectToViewEX() - AnnotItem:" + nAnnotItem
				+ "|tempobj:" + java.util.Arrays.toString(coords));
		// Same as IPDFMapRectToView, but keyed by annotation item.
		Native.IPDFMapRectToViewEX(nAnnotItem, coords);
		Debug.evOut("IPDFMapRectToViewEX()");
	}

	@Override
	public boolean IHasPDFText() {

		Debug.evIn("IHasPDFText()");
		// The boolean is logged and returned unchanged.
		boolean bRet = Native.IHasPDFText();
		Debug.evOut("IHasPDFText() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean ISetPDFBgColor(int backgroundColor) {

		Debug.evIn("ISetPDFBgColor()");
		// The color passes through, and the boolean is logged and returned.
		boolean bRet = Native.ISetPDFBgColor(backgroundColor);
		Debug.evOut("ISetPDFBgColor() result : " + bRet);
		return bRet;
	}

	@Override
	public void ISetPageMode(int bOnePageMode) {

		Debug.evIn("ISetPageMode() - bOnePageMode:" + bOnePageMode);
		// The mode int is forwarded unchanged.
		Native.ISetPageMode(bOnePageMode);
		Debug.evOut("ISetPageMode()");
	}

	
	/* PDF */

	@Override
	public boolean IIsPDFSaveAble() {

		Debug.evIn("IIsPDFSaveAble()");
		// The boolean is logged and returned unchanged. The two checks after it return without
		// logging.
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
		// All four values pass through, and the long is returned.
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
		// The flag is set to true before the call and then replaced with Native's result, so after
		// this returns it reflects the outcome. The return value is read back from mInterface, not
		// taken directly from the native result.
		mInterface.setUseExtBitmap(true);
		boolean result = Native.IPDFGetExtBitmap(touchInfo);
		mInterface.setUseExtBitmap(result);

		return mInterface.getUseExtBitmap();
	}

	@Override
	public int IGetSheetTimeFormatCodeCount(int imageKey) {
		// No logging on the format-code queries that follow. Key and length pass through
		// unchanged.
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
		// Takes no arguments and is forwarded with logging.
		Native.IChartRowColChange();
		Debug.evOut("IChartRowColChange()");
	}

	/************************** START - Document **************************/
	@Override
	public byte[] IGetDocumentPassword(boolean bOpen) {
		// The native byte array is returned without logging.
		return Native.IGetDocumentPassword(bOpen);
	}

	@Override
	public void ISetDocumentPassword(String oPassword, String nPassword) {
		byte[] u8Open = null;
		byte[] u8New = null;
		// Each password becomes bytes in the default charset, UTF-8 on Android. A null stays null
		// rather than becoming an empty array.
		if (oPassword != null) {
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
		// Item and index pass through, and the string is logged and returned.
		String str = Native.IGetPDFListWidgetString(item, idx);
		Debug.evOut("IGetPDFListWidgetString() result : " + str);
		return str;
	}

	@Override
	public int ISetPDFListWidgetAnnotation(int item, int idx) {
		Debug.evIn("ISetPDFListWidgetAnnotation() - item:" + item + "|idx:" + idx);
		// Item and index pass through, and the int is logged and returned.
		int result = Native.ISetPDFListWidgetAnnotation(item, idx);
		Debug.evOut("ISetPDFListWidgetAnnotation() result : " + result);
		return result;
	}

	@Override
	public void IModifyPDFTextWidgetAnnotation(String contents, int nColor) {
		Debug.evIn("IModifyPDFTextWidgetAnnotation() - contents:" + contents + "|idx:"
				+ nColor);
		// The log labels the color as idx. Contents and color go through unchanged.
		Native.IModifyPDFTextWidgetAnnotation(contents, nColor);
		Debug.evOut("IModifyPDFTextWidgetAnnotation()");
	}

	@Override
	public com.privenex.office.evengine.EV.ANIMATION_INFO IGetAnimationExtInfo(
			int seq) {

		Debug.evIn("IGetAnimationExtInfo()");
		// The first native argument is fixed at 0. The object is filled and then fetched again for
		// the return.
		Native.IGetAnimationInfo(0, seq, Ev.getAnimationInfo());
		return Ev.getAnimationInfo();
	}

	@Override
	public void ISetAnimation(int nRequestType, int nPageNum, int nIndex,
			int nMoveIndex, int ePresetClass, int nPresetID, int nSubType,
			int nTimingType, int nDuration, int nDelay, int nColor,
			int nTransparency, int nScaleX, int nScaleY, int nAngle) {

		EV.ANIMATION_INFO ainfo = Ev.getAnimationInfo();
		// clear() runs first, so every field not set below goes out cleared rather than holding
		// values from the previous request.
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
		ainfo.nColorinfo.nThemePaletteIndex = 0;
		ainfo.nTransparency = nTransparency;
		ainfo.nScaleX = nScaleX;
		ainfo.nScaleY = nScaleY;
		ainfo.nAngle = nAngle;

		// The request type comes from the caller. The two slide overloads below fix it at 3 and 0.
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

		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		// Same clear-then-fill as ISetAnimation. nPageNum and nMoveIndex are left cleared.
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

		// Request type 3, sent with no evOut line.
		Native.ISetAnimation(3, info);
	}

	@Override
	public void ISetSlideAnimationAdd(int nPageNum, int ePresetClass,
			int nPresetID, int nSubType, int nTimingType, int nDuration,
			int nDelay, int nColor, int nTransparency, int nScaleX,
			int nScaleY, int nAngle) {

		Debug.evIn("ISetSlideAnimationAdd()");

		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		// Same clear-then-fill. nIndex and nMoveIndex are left cleared.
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

		// Request type 0, sent with no evOut line.
		Native.ISetAnimation(0, info);
	}

	/* Sheet */
	@Override
	public void ISheetDataValidationAnswerError(short answer) {

		Debug.evIn("ISheetDataValidationAnswerError()");
		// The short answer is forwarded unchanged.
		Native.ISheetDataValidationAnswerError(answer);
		Debug.evOut("ISheetDataValidationAnswerError()");
	}

	/* PDF */

	@Override
	public boolean IHasPDFAnnotsForPage(int pageno) {

		Debug.evIn("IHasPDFAnnotsForPage()");
		// The page number goes to Native unchecked.
		boolean nRet = Native.IHasPDFAnnotsForPage(pageno);
		Debug.evOut("IHasPDFAnnotsForPage() - result:" + nRet);
		return nRet;

	}

	@Override
	public void ISheetDataValidationDropDownInput(String text) {

		Debug.evIn("ISheetDataValidationDropDownInput()");
		// The text goes to Native unchanged.
		Native.ISheetDataValidationDropDownInput(text);
		Debug.evOut("ISheetDataValidationDropDownInput()");
	}

	@Override
	public int ICheckSelectionBeforeDataValidation() {

		Debug.evIn("ICheckSelectionBeforeDataValidation()");
		// The int is logged and returned unchanged.
		int nRet = Native.ICheckSelectionBeforeDataValidation();
		Debug.evOut("ICheckSelectionBeforeDataValidation() result : " + nRet);
		return nRet;
	}

	/* Interface */
	@Override
	public boolean IIsExtractPDFEmbeddedFiles(String filePath) {

		Debug.evIn("IIsExtractPDFEmbeddedFiles()");
		// The path goes to Native, and the boolean is logged and returned.
		boolean bRet = Native.IIsExtractPDFEmbeddedFiles(filePath);
		Debug.evOut("IIsExtractPDFEmbeddedFiles() result : " + bRet);
		return bRet;
	}

	@Override
	public void ISetPDFWidgetOnOff(boolean bEnable) {

		Debug.evIn("ISetPDFWidgetOnOff() flag : " + bEnable);
		// The flag is forwarded unchanged.
		Native.ISetPDFWidgetOnOff(bEnable);
		Debug.evOut("ISetPDFWidgetOnOff()");
	}

	@Override
	public void ISetListener(EvListener.ViewerListener listner) {

		// Same Native method name as ISetEngineListener, but with a single listener argument.
		Native.setViewListener(listner);
	}

	@Override
	public void IGetImgToPDF(String[] pImageList, String pSaveFileName) {
		// The image list and save name pass through unchanged.
		Native.IGetImgToPDF(pImageList, pSaveFileName);
	}

	@Override
	public void IGetPageToBitmap(int pageno, int width, int height) {
		Native.IGetPageToBitmap(pageno, width, height);
	}

	@Override
	public void ISetTdeskFlag(boolean bTdeskOnlyMode, boolean bTdeskHangulKey,
			boolean bTdeskHanjaKey, boolean bTdeskShiftKey, final boolean bTdeskCapsKey) {
		// The five flags pass through in the order received.
		Native.ISetTdeskFlag(bTdeskOnlyMode, bTdeskHangulKey, bTdeskHanjaKey, bTdeskShiftKey, bTdeskCapsKey);
	}

	// ============================WaterMark==========================================
	@Override
	public void ISetPrintWaterMarkForView(boolean flag, String string,
			int nFontHeight, int nRotation, int nAlpha, int nColor) {
		Debug.evIn("ISetPrintWaterMarkForView : " + string);
		// The flag and the text go to Native.
		Native.ISetPrintWaterMarkForView(flag, string);
		Debug.evOut("ISetPrintWaterMarkForView");
	}

	@Override
	public void IGetTouchInfo(EV.TOUCH_INFO a_Touch_Info) {
		// IGetTouchInfo and IGetTouchInfoEX each hand the caller's object to a different native
		// call.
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
		// Unlike the other open paths, nothing is logged and the path is not added to the
		// opened-file list. Passwords travel as Strings, not bytes, and the symbol mark is read at
		// call time.
		Native.IOpenWithMemoryEx(a_ram_file, recvBuf, a_recv_len, a_fiile_type,
				a_sDocPassword, a_sDocPassword2, Utils.getSymbolMark(),
				bForce2FormatOpen);
	}

	@Override
	public void IOpenExWithMemoryEx(String path, String openPw,
			String modifyPw, int type, byte[] document, boolean bForceTempFile) {
		// Same password conversion as ISetDocumentPassword: default charset, null kept as null.
		byte[] u8Open = null;
		byte[] u8New = null;
		if (openPw != null) {
			u8Open = openPw.getBytes();
		}
		if (modifyPw != null) {
			u8New = modifyPw.getBytes();
		}
		// The caller's byte array and bForceTempFile pass straight through. No path is recorded in
		// the opened-file list.
		Native.IOpenExWithMemoryEx(path, u8Open, u8New, type, document,
				Utils.getSymbolMark(), bForceTempFile);
	}

	@Override
	public void ISetPDFAnnotationMoveable(boolean bMove) {
		// The move flag is forwarded unchanged.
		Native.ISetPDFAnnotationMoveable(bMove);
	}

	// Outline Mode
	@Override
	public void IGetOutlineGroupInfo(
			EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLine,
			EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE pFullLineAlt,
			EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDot,
			EV.SHEET_OUTLINE_GRP_RENDERING_DOT pDotAlt) {
		// The four caller objects go to Native to be filled.
		Native.IGetOutlineGroupInfo(pFullLine, pFullLineAlt, pDot,
				pDotAlt);
	}

	@Override
	public void ISheetHideShowOutlineGroup(int grpIdx, int mode, int startPix,
			boolean bRow, boolean bExpand) {
		// Group index, mode, start pixel and both flags pass through unchanged.
		Native.ISheetHideShowOutlineGroup(grpIdx, mode, startPix, bRow,
				bExpand);
	}
}
