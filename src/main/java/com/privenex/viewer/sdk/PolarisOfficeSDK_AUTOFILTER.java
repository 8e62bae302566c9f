package com.privenex.viewer.sdk;

/**
 * One entry of a sheet autofilter menu.
 */
public class PolarisOfficeSDK_AUTOFILTER {
    public String mFilterItem;
    public boolean bIsFixedItem;
    public boolean bIsCheckedItem;
}
