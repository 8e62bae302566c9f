/*
 * Holds the current page number and the total page count as public fields.
 */
package com.privenex.viewer.sdk;

public class PolarisOfficeSDK_PAGE_INFO {
    public int nCurrentPage;
    public int nTotalPage;
}
