package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Message;

public class EvInterfacePrev implements EvEventTypes {

	/**
	 * Shared instance, created on the first getInterface call. Creation takes no lock, so that
	 * first call must come from a single thread.
	 */
	static protected EvInterfacePrev mInterface;

	protected EvNative Native;
	/**
	 * Handler() binds to the Looper of the thread that constructs this object. That thread needs a
	 * Looper, and the timer callbacks run on it.
	 */
	protected final HandlerTask mHandler = new HandlerTask();

	protected int mNativeInterfaceHandle = 0;

	protected EvInterfacePrev (String fileRootPath, String htmlRootPath) {
		if(Native == null) {
			Native = EvNative.getInstance(this, fileRootPath, htmlRootPath);
		}
	}

	/**
	 * 인터페이스 생성
	 * @param fileRootPath
	 * @param htmlRootPath
	 * @return
	 */
	public static EvInterfacePrev getInterface(String fileRootPath, String htmlRootPath) {
		// Once the instance exists, later calls return it and ignore their path arguments.
		if( mInterface == null ) {
			mInterface = new EvInterfacePrev(fileRootPath, htmlRootPath);
		}
		return mInterface;
	}

	/**
	 * 프리뷰 리스너 등록
	 * @param listener 프리뷰 리스너
	 */
	public void ISetPreviewListener(EvListener.PreviewListener listener){
		Native.SetPreViewListener(listener);
	}

	public void OnTimerStart() {
		mHandler.setOperationTimer(true);
	}

	public void OnTimerStop() {
		mHandler.setOperationTimer(false);
	}

	/**
	 * presentation preview session init
	 * @param nPageWidth screen width
	 * @param nPageHeight screen height
	 * @param fontPath font path
	 */
	public void ISetPreview(int nPageWidth, int nPageHeight, String fontPath){
		Native.ISetPreview(nPageWidth, nPageHeight, 16, fontPath, 0, false, null, false, "");
	}

	/**
	 * gets a bitmap for page thumbnail
	 * @param nImageWidth image width
	 * @param nImageHeight image height
	 * @param nPageNum page index
	 * @param fontPath font path
	 */
	public void IGetPageThumbnail(int nImageType, int nImageWidth, int nImageHeight, int nPageNum, String fontPath, int nPageOffset){
		Native.IGetPageThumbnail(nImageType, nImageWidth, nImageHeight, nPageNum, fontPath, false);
	}

	/**
	 * preview session exit
	 */
	public void IExitPreview(){
		Native.IExitPreview();
	}


	/**
	 * init interface handle
	 */
	public int IInitInterfaceHandleAddress(){
		return Native.IInitInterfaceHandle();
	}
	/**
	 * delete interface handle
	 */
	public void deleteInterfaceHandle(int nNativeInterfaceHandle){
		Native.IDeleteInterfaceHandle(nNativeInterfaceHandle);
	}
	/**
	 * set interface handle
	 */
	public void SetInterfaceHandleAddress(  int nNativeInterfaceHandle, String strSessionId ) {
		Native.ISetInterfaceHandle(nNativeInterfaceHandle);
	}

	public int getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}

	/**
	 * Stores the Java-side copy only; unlike SetInterfaceHandleAddress, it makes no native call.
	 */
	public void setNativeInterfaceHandle(int nNativeInterfaceHandle) {
		this.mNativeInterfaceHandle = nNativeInterfaceHandle;
	}


	/***************************************************************************
	 * interface handle value
	 * @return interface handle value
	 ***************************************************************************/
	public int getJNIInterfaceHandleValue(){
		return Native.IGetInterfaceHandleValue();
	}

	/***************************************************************************
	 * get current sheet index
	 * @return sheet index
	 ***************************************************************************/
	public int getCurrentSheetIndex(){
		return Native.IGetCurrentSheetIndex();
	}

	/**
	 * Any nonzero value ends the timer loop at its next tick. Returning to zero does not restart
	 * it; OnTimerStart must be called again.
	 */
	protected int mbSuspend = 0;

	public class HandlerTask extends Handler {
		private static final int RUNTIMER = 0;
		private boolean mbAlive = false;

		protected HandlerTask() {
		}

		/**
		 * Calling this with true while the loop runs queues a second message. handleMessage
		 * removes pending ones, so the two loops merge into one.
		 */
		void setOperationTimer( boolean bAlive ) {
			mbAlive = bAlive;

			if( mbAlive ){
				this.sendEmptyMessage(RUNTIMER);
			} else {
				this.removeMessages(RUNTIMER);
			}
		}




		@Override
		public void handleMessage(Message msg) {

				// Drops queued duplicates first, so at most one RUNTIMER is pending after each
				// tick.
				this.removeMessages(RUNTIMER);

				if( msg.what == RUNTIMER ) {
					if ( mbAlive && mbSuspend == 0 ) {
						Native.ISetPreviewTimerCB();
					}

					// keep the timer running while alive and not suspended
					if ( mbAlive && mbSuspend == 0 ) this.sendEmptyMessage(RUNTIMER);
				}


		}



	}
}
