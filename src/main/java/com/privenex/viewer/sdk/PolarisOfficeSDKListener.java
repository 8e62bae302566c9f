/*
 * Declares the callbacks through which PolarisOfficeSDK's handler reports viewer events. Each is
 * invoked on the handler's thread, with arguments taken from the posted Message.
 */
package com.privenex.viewer.sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface PolarisOfficeSDKListener {

	void POSDK_OnLoadComplete();
	void POSDK_OnLoadFail(int nReason);
	/**
	 * Receives PO_PROTECT_TYPE.READ or WRITE, depending on the message code.
	 */
	void POSDK_OnLoadPassword(int nPasswordType);
	void POSDK_OnTotalLoadComplete();
	void POSDK_OnTerminate();
	
	
	void POSDK_OnPageMove(int nPageIndex);
	void POSDK_OnCloseDoc();
	void POSDK_OnDocViewMode(int nViewMode);
	void POSDK_OnDocViewTouch();
	void POSDK_OnSearch(int nResult);

	void POSDK_OnLicenseCheckFail(int nReason);
	
	void POSDK_OnThumbnail(int nPageIndex, Bitmap thumbImg);

	void POSDK_OnVideoClip(String sPath, Rect ClipRect);
}
