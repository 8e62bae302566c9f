package com.privenex.viewer.sdk;

/**
 * Scroll position in the document and the document's size at the current zoom. Returned by
 * POSDK_GetScreenInfo.
 */
public class PolarisOfficeSDK_SCREEN_INFO {
    public int nX;
    public int nY;
    public int nWidth;
    public int nHeight;
}
