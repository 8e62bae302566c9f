package com.privenex.office.baseframe.viewergestureproc;

/**
 * Messages from the document view and its gesture processing to the viewer.
 */
public interface EvViewerGestureCallback {

	/**
	 * Message codes of ActivityMsgProc.
	 */
	interface msg {
		int eOnMainViewTouched = 0;
		int eOnSurfaceChanged = 1;
		int eOnExtractSlideVideoClip = 2;
		int eOnSlideShowMove = 3;
		int eOnObjectTouch = 4;
		int eOnHyperLink = 5;
		int eOnTextSelect = 6;
	}

	int ActivityMsgProc(int nMsg, int nParam1, int nParam2, int nParam3, int nParam4, Object aObject);
}
