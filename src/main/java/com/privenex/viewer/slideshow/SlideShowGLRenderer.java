/*
 * Turns slide-show requests made on other threads into listener callbacks on the GL rendering
 * thread. onStartSlideShow and onPlaySlideShow store a pending status (and page) under the
 * renderer's lock. The next onDrawFrame takes that status, resets it to CONTINUE and dispatches
 * onStart, onPlay or onContinue. So once started, every later frame without a new request calls
 * onContinue, while INIT produces no callback. onSurfaceChanged asks the engine for a GL sync on a
 * size change, unless the static mglsync flag was set beforehand, in which case that one change
 * consumes the flag instead.
 */
package com.privenex.viewer.slideshow;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.util.Debug;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class SlideShowGLRenderer implements GLSurfaceView.Renderer {

	public interface SlideShowGLRendererListener {
		public void onStart(int width, int height);
		public void onPlay(int playtype, int page);
		public void onContinue();
	}

	private SlideShowGLRendererListener mListener;

	public void setSlideShowGLRendererListener(SlideShowGLRendererListener listener) {
		mListener = listener;
	}
	private EvInterface mEvInterface = null;

	private int mWidth;
	private int mHeight;

	private int mPage = 1;

	/**
	 * Volatile because other threads read it without the lock; its values index mStatusString, so
	 * they must stay within 0..5 in the SlideShowStatus order.
	 */
	public volatile int mStatus = SlideShowStatus.INIT;

	public class SlideShowStatus {
		public static final int INIT = 0;
		public static final int START = 1;
		public static final int PREV_PLAY = 2;
		public static final int NEXT_PLAY = 3;
		public static final int PAGE_PLAY = 4;
		public static final int CONTINUE = 5;
	}

	/**
	 * Indexed by status value, so the order must match the SlideShowStatus constants.
	 */
	private static String mStatusString[] = { "INIT", "START", "PREV", "NEXT", "PAGE", "CONTINUE"};

	/**
	 * Static, so one setGlsync call affects every renderer instance; it suppresses exactly one
	 * engine sync, on the next size change.
	 */
	public static boolean mglsync = false;

	public boolean isEglCtxAvailable() {
		EGL10 egl = (EGL10) EGLContext.getEGL();
		return egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT;
	}

	public SlideShowGLRenderer(Context context) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GL calls here need a current EGL context; without one the callback does nothing.
		if(!isEglCtxAvailable()) return;
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Debug.log("[SlideShowGLRenderer:onSurfaceChanged] width : " + width + ", height : " + height);

		// onStartSlideShow also writes mWidth and mHeight, so if it already stored this size, the
		// branch is skipped and no sync is requested.
		if (mWidth != width || mHeight != height) {
			mWidth = width;
			mHeight = height;

			if(mglsync){
				mglsync = false;

			}else{
				// The new size is already recorded, so returning here drops the sync for this
				// change; a later call with the same size will not retry it.
				if(!isEglCtxAvailable()) return;
				if (mEvInterface != null) {
					mEvInterface.ISetPPTSlideGLSync(true);
				}
			}
		}
	}

	public void setGlsync(boolean glsync) {
		mglsync = glsync;
	}


	@Override
	public void onDrawFrame(GL10 gl) {
		if(!isEglCtxAvailable()) return;

		// Take the pending state and clear one-shot states together, so a request set while the
		// listener runs is kept for the next frame.
		int status;
		int page;
		synchronized (this) {
			status = mStatus;
			page = mPage;
			if (status != SlideShowStatus.INIT) {
				mStatus = SlideShowStatus.CONTINUE;
			}
		}

		Debug.log("[onDrawFrame] " + mStatusString[status]);

		// The codes passed to onPlay are the same 1, 2 and 5 that onPlaySlideShow accepts for
		// previous, next and page jump.
		switch (status) {
		case SlideShowStatus.START:
			if (mListener != null) {
				mListener.onStart(mWidth, mHeight);
			}
			break;
		case SlideShowStatus.PREV_PLAY:
			if (mListener != null) {
				mListener.onPlay(1, page);
			}
			break;
		case SlideShowStatus.NEXT_PLAY:
			if (mListener != null) {
				mListener.onPlay(2, page);
			}
			break;
		case SlideShowStatus.PAGE_PLAY:
			if (mListener != null) {
				mListener.onPlay(5, page);
			}
			break;
		case SlideShowStatus.CONTINUE:
			if (mListener != null) {
				mListener.onContinue();
			}
			break;
		}
	}

	/**
	 * Storing the size here lets onDrawFrame hand it to onStart even before onSurfaceChanged runs.
	 */
	public synchronized void onStartSlideShow(int width, int height) {
		Debug.log("[onStartSlideShow] width : " + width + ", height : " + height);
		mStatus = SlideShowStatus.START;

		mWidth = width;
		mHeight = height;
	}

	public synchronized void onPlaySlideShow(int playType, int page) {
		String playTypeString[] = { "NONE", "PREV", "NEXT", "FIRST", "LAST", "PAGE" };
		// playType indexes the six names, so it must be 0..5; values other than 1, 2 and 5 only
		// reset mPage and leave the pending status as it was.
		Debug.log("[onPlaySlideShow] nPlayType : " + playTypeString[playType] + ", nPage : " + page);

		// Reset first so previous and next requests always carry page 1; only a page jump keeps
		// the caller's number.
		mPage = 1;
		// play types: 1 = previous, 2 = next, 5 = jump to page
		switch (playType) {
		case 1:
			mStatus = SlideShowStatus.PREV_PLAY;
			break;
		case 2:
			mStatus = SlideShowStatus.NEXT_PLAY;
			break;
		case 5:
			mStatus = SlideShowStatus.PAGE_PLAY;
			mPage = page;
			break;
		}
	}

	public void setEvInterface(EvInterface evInterface) {
		mEvInterface = evInterface;
	}

}
