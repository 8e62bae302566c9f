/*
 * Hosts the slide-show renderer on an OpenGL ES 2.0 surface that draws only when asked, and ties
 * surface lifecycle events to the engine. The first surfaceChanged after construction or init
 * reports onSurfaceCreated; later size changes tell the engine the new orientation and size and
 * raise a one-shot flag. drawAllContents runs after every surfaceChanged and reads the renderer's
 * pending status to choose between asking the engine to continue the show and requesting a frame.
 * The one-shot flag makes it skip one continue right after a resize. Engine calls need
 * setEvInterface first, as the view creates no engine of its own.
 */
package com.privenex.viewer.slideshow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.slideshow.SlideShowGLRenderer.SlideShowStatus;
import com.privenex.viewer.util.Debug;

public class SlideShowGLSurfaceView extends GLSurfaceView implements SurfaceHolder.Callback {

	public static interface SlideShowGLSurfaceViewListener {
		public void onSurfaceCreated(int width, int height);
		public void onSurfaceChanged(int width, int height);
		public void onSurfaceDestroyed();
	}

	private SlideShowGLSurfaceViewListener mListener;

	public void setSlideShowSurfaceViewListener(SlideShowGLSurfaceViewListener listener) {
		mListener = listener;
	}

	private EvInterface mEvInterface = null;
	private SurfaceHolder mSurfaceHolder;

	private boolean bSurfaceCreated = false;
	private boolean m_bSurfaceChanged = false;

	public SlideShowGLRenderer myRenderer = null;

	private int mWidth = 0;
	private int mHeight = 0;

	public SlideShowGLSurfaceView (Context context){
		this(context, null);
	}

	public SlideShowGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

 		// Flags 1|2 are GLSurfaceView's DEBUG_CHECK_GL_ERROR and DEBUG_LOG_GL_CALLS, turned on
 		// only in debug mode.
 		if(Debug.mDebugMode)
 			setDebugFlags(1|2);

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		// Must be set before setRenderer, and matches the GLES20 calls the renderer makes.
		setEGLContextClientVersion(2);

		myRenderer = new SlideShowGLRenderer(context);
		setRenderer(myRenderer);
		// In this mode onDrawFrame runs only after requestRender or a surface event, so the
		// renderer's pending status is delivered only when drawAllContents or the surface triggers
		// a frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);

		bSurfaceCreated = false;
	}

	public void setEvInterface(EvInterface evInterface) {
		mEvInterface = evInterface;

		if (myRenderer != null) {
			myRenderer.setEvInterface(mEvInterface);
		}
	}

	public void drawAllContents(){
		String mStatusType[] = { "INIT",  "START", "PREV", "NEXT", "PAGE", "CONTINUE"};
		Debug.log("[SlideShowGLSurfaceView:drawAllContents] mStatus : " + mStatusType[myRenderer.mStatus]);

		// While the renderer is in INIT the engine is not touched, so mEvInterface may still be
		// null here; past this line it must be set.
		if(myRenderer.mStatus == SlideShowStatus.INIT) return;
		// A resize sets m_bSurfaceChanged; the next CONTINUE pass clears it instead of calling
		// ISlideShowContinue, so that call is skipped once after each resize.
		if(myRenderer.mStatus == SlideShowStatus.CONTINUE && !mEvInterface.IIsSlideShow()){
			if(!m_bSurfaceChanged)
				mEvInterface.ISlideShowContinue();
			else
				m_bSurfaceChanged = false;
		}
		else{
			// While the engine reports a running show, any non-INIT status requests a frame;
			// otherwise only START does.
			if(mEvInterface.IIsSlideShow()){
				requestRender();

			} else if(myRenderer.mStatus == SlideShowStatus.START)
				requestRender();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Debug.log("[SlideShowGLSurfaceView:onDraw]");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		Debug.log("[SlideShowGLSurfaceView:surfaceChanged] width : " + width + ", height : " + height);

		// bSurfaceCreated is cleared by the constructor and init, so the first size report after
		// either counts as creation and no screen change is sent to the engine.
		if (!bSurfaceCreated) {
			if (mListener != null) {
				mListener.onSurfaceCreated(width, height);
			}

			mWidth = width;
			mHeight = height;

			bSurfaceCreated = true;
		} else {
			if (mWidth != width || mHeight != height) {
				mWidth = width;
				mHeight = height;

				int configOrientation = getResources().getConfiguration().orientation;
				// Any orientation other than landscape, including undefined, is sent as 0.
				boolean isConfigLandscape = configOrientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
				mEvInterface.IChangeScreen(isConfigLandscape ? 1 : 0, width, height);

				if (mListener != null) {
					mListener.onSurfaceChanged(mWidth, height);
				}

				m_bSurfaceChanged = true;
			}
		}

		drawAllContents();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// GLSurfaceView runs its rendering thread off these holder callbacks, so the super calls
		// must stay.
		super.surfaceCreated(holder);
		Debug.log("[SlideShowGLSurfaceView:surfaceCreated]");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		Debug.log("[SlideShowGLSurfaceView:surfaceDestroyed]");

		if (mListener != null) {
			mListener.onSurfaceDestroyed();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		Debug.log("[SlideShowGLSurfaceView:onAttachedToWindow]");
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		Debug.log("[SlideShowGLSurfaceView:onDetachedFromWindow]");
		super.onDetachedFromWindow();
	}

	/**
	 * Makes the next surfaceChanged count as creation and makes drawAllContents do nothing until a
	 * new start request; the status is written without the renderer's lock.
	 */
	public void init() {
		bSurfaceCreated = false;

		if (myRenderer != null) {
			myRenderer.mStatus = SlideShowStatus.INIT;
		}
	}
}
