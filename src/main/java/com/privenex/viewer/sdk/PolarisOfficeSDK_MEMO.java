/*
 * Holds a memo's date, author and contents as public fields; id is deprecated.
 */
package com.privenex.viewer.sdk;

public class PolarisOfficeSDK_MEMO {
	
	@Deprecated
	public int id;
    public String date;
    public String author;
    public String contents;
	
}
