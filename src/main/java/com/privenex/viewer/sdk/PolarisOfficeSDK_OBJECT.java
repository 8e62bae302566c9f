/*
 * Holds three boolean flags and an x, y position as public fields.
 */
package com.privenex.viewer.sdk;

public class PolarisOfficeSDK_OBJECT {
    public boolean isTextCopy;
    public boolean isMemo;
    public boolean isHyperLink;
    public int x;
    public int y;
}
