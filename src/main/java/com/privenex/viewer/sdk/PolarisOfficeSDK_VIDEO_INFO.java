package com.privenex.viewer.sdk;

import android.graphics.Rect;

/**
 * A video clip embedded in a slide: its extracted file and where it sits on screen.
 */
public class PolarisOfficeSDK_VIDEO_INFO {
    public String sVideoPath;
    public Rect rcVideo;
}
