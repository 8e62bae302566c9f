/*
 * Groups int constants in nested interfaces, so every value is implicitly public static final and
 * is referenced as, for example, PolarisOfficeSDK_Type.ViewMode.FULL_READMODE.
 */
package com.privenex.viewer.sdk;

public class PolarisOfficeSDK_Type {
	public interface PO_PROTECT_TYPE {
		/**
		 * These are the values the SDK handler passes to POSDK_OnLoadPassword for its two password
		 * message codes.
		 */
		int READ 	= 0x01;
		int WRITE 	= 0x02;
	}
	
	public interface PenType {
		int NONE		= 0;
		int ERASER 		= 1;
		int PEN 		= 2;
		int HIGHLIGHT 	= 3;
	}

	public interface PenColor {
		int NONE 	= 0x0;
		/**
		 * Colors follow Android's ARGB int layout with alpha in the top byte, so these hex
		 * literals are negative ints, WHITE being -1; NONE is fully transparent.
		 */
		int WHITE 	= 0xFFFFFFFF;
		int BLACK 	= 0xFF000000;
		int RED 	= 0xFFEE1C24;
		int ORANGE  = 0xFFF26522;
		int YELLOW 	= 0xFFFFF200;
		int GREEN 	= 0xFF00A651;
		int BLUE 	= 0xFF00AEF0;
		int BROWN 	= 0xFF8C6239;
		int PURPLE  = 0xFF2E3192;
	}
	
	public interface PenWidth {
		int NONE 	= 0;
		int THIN 	= 5;
		int MEDIUM 	= 15;
		int THIC 	= 25;
	}
	
	public interface EraserWidth {
		int NONE 	= 0;
		int THIN 	= 21;
		int MEDIUM 	= 31;
		int THIC 	= 41;
	}
	
	public interface HighlightWidth {
		int NONE 	= 0;
		int THIN 	= 10;
		int MEDIUM 	= 20;
		int THIC 	= 30;
	}
	
	public interface ViewMode {
		int FULL_READMODE	 	= 0x00;
		int FULL_EDITMODE 	 	= 0x01;
		int FULL_MEMOMODE 	 	= 0x02;
		int FULL_DRAWINGMODE 	= 0x03;
		int FULL_THUMBNAIL   	= 0x04;
	}
	
	public interface License{
        int LICENSE_SUCCESS = 0;
        int LICENSE_FAIL = 1;
        int LICENSE_ERROR = 2;
        int NETWORK_ERROR = 3;
	}
}
