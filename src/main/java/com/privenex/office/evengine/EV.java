/*
 * Holds Java forms of the native engine's data structures, together with one long-lived instance
 * of each that a viewer can fetch, fill and reset. Nested classes with fields have a clear() that
 * zeroes numbers, sets booleans to false and strings and arrays to null. Any nested structure that
 * declares clear() is reset in place rather than replaced, so references to it stay valid. Many
 * nested classes declare no fields at all. The getters return the held instances themselves, so
 * one caller's writes are seen by every other caller of the same EV. EDITOR_OBJECT_POINTARRAY
 * decodes a flat int array into objects, and clone() gives a copy that shares every held instance.
 */
package com.privenex.office.evengine;

import android.graphics.Point;

/**
 * Structures the engine reads and fills. Each nested class is one engine structure: the native
 * calls fill its public fields in place, and clear() puts every field back to its default. An EV
 * keeps one instance of each structure the interface hands out through its getters.
 */
public class EV implements Cloneable {

	/**
	 * Its colour is a nested COLOR_INFO that clear() resets in place, so a reference to nColorinfo
	 * taken earlier stays attached to this structure.
	 */
	public static class ANIMATION_INFO {
		public int nAngle;
		public EV.COLOR_INFO nColorinfo = new EV.COLOR_INFO();
		public int nDelay;
		public int nDuration;
		public int nIndex;
		public int nMoveIndex;
		public int nPageNum;
		public int nPresetClass;
		public int nPresetID;
		public int nScaleX;
		public int nScaleY;
		public int nSubType;
		public int nTimingType;
		public int nTransparency;

		public void clear() {
			nAngle = 0;
			nColorinfo.clear();
			nDelay = 0;
			nDuration = 0;
			nIndex = 0;
			nMoveIndex = 0;
			nPageNum = 0;
			nPresetClass = 0;
			nPresetID = 0;
			nScaleX = 0;
			nScaleY = 0;
			nSubType = 0;
			nTimingType = 0;
			nTransparency = 0;
		}
	}

	public static class AUTO_CORRECTION_OPTION {
	}

	public static class AUTO_TEXT_INFO {
	}

	public static class BOOKMARK_INFO {
	}

	public static class BOOKMARK_LABEL {
	}

	public static class BOOK_CLIP {
	}

	public static class BULLET_TYPE {
	}

	public static class BWP_CHART {
	}

	public static class BWP_GRAP_ATTR_INFO {
	}

	public static class BWP_OP_INFO {
	}

	public static class BWP_SPLITCELL_MAXNUM {
	}

	/**
	 * Four ints giving the caret's position and size; clear() sets all four to 0.
	 */
	public static class CARET_INFO {
		public int nHeight;
		public int nWidth;
		public int nX;
		public int nY;

		public void clear() {
			nHeight = 0;
			nWidth = 0;
			nX = 0;
			nY = 0;
		}
	}

	public static class CARET_POS {
	}

	public static class CELL_PROPERTY {
	}

	/**
	 * These arrays stay null until the engine fills them, and clear() sets them back to null, so
	 * readers must null-check each array after a reset.
	 */
	public static class CHART_AXES {
		public int[] bAxesInfo;
		public char[] bExistAxes;
		public char bHasMinusValue;
		public char[] bScaleInfo;
		public double[] dLogBase;
		public int[] nAlignment;
		public short nChart;
		public int[] nUnitIndex;

		public void clear() {
			bAxesInfo = null;
			bExistAxes = null;
			bHasMinusValue = 0;
			bScaleInfo = null;
			dLogBase = null;
			nAlignment = null;
			nChart = 0;
			nUnitIndex = null;
		}
	}

	public static class CHART_AXES_LAYOUT_INFO {
	}

	public static class CHART_AXISLAYOUT {
	}

	public static class CHART_CATEGORY_FILTER_INFO {
	}

	/**
	 * Holds its own CHART_DATA, separate from the one EV keeps for getChartData. clear() resets
	 * that inner instance as well as the mask.
	 */
	public static class CHART_CREATE_MODIFY {
		public EV.CHART_DATA chartData = new EV.CHART_DATA();
		public int nModifyMask;

		public void clear() {
			chartData.clear();
			nModifyMask = 0;
		}
	}

	/**
	 * RANGE declares no fields and no clear(), so clear() here keeps the same tRange instance and
	 * resets only the fields it lists.
	 */
	public static class CHART_DATA {
		public int bFrameBorder;
		public int bPlotBorder;
		public int bExternData;
		public char bPlotVisOnly;
		public char bSeriesInRows;
		public short nLegend;
		public short nMainType;
		public short nStyleID;
		public short nSubType;
		public String szTitle;
		public String szXAxisTitle;
		public String szYAxisTitle;
		public EV.RANGE tRange = new EV.RANGE();

		public void clear() {
			bFrameBorder = 0;
			bPlotBorder = 0;
			bExternData = 0;
			bPlotVisOnly = 0;
			bSeriesInRows = 0;
			nLegend = 0;
			nMainType = 0;
			nStyleID = 0;
			nSubType = 0;
			szTitle = null;
			szXAxisTitle = null;
			szYAxisTitle = null;
		}
	}

	/**
	 * Option values kept as shorts, plus one char; clear() sets every one of them to 0.
	 */
	public static class CHART_DATALABEL {
		public char bEnableNumFmt;
		public short nDecPlaces;
		public short nFlag;
		public short nLabelPos;
		public short nNegativeType;
		public short nSeperatePos;
		public short nShowOption;

		public void clear() {
			bEnableNumFmt = 0;
			nDecPlaces = 0;
			nFlag = 0;
			nLabelPos = 0;
			nNegativeType = 0;
			nSeperatePos = 0;
			nShowOption = 0;
		}
	}

	public static class CHART_ELEMENT_SELECTION {
	}

	public static class CHART_ERRORBAR_DETAIL_INFO {
	}

	public static class CHART_FONT {
		public String fName;
		public float fRatio;

		public void clear() {
			fName = null;
			fRatio = 0;
		}
	}

	public static class CHART_SELECT {
	}

	public static class CHART_SERIES_FILTER_INFO {
	}

	public static class CHART_STYLE {
		public short nChartEffect;
		public short nChartStyle;

		public void clear() {
			nChartEffect = 0;
			nChartStyle = 0;
		}
	}

	public static class CHART_STYLE_LIST_INFO {
	}

	public static class CHART_TABLE {
	}

	public static class CHART_TITLE {
		public int nModifyMask;
		public String szTitle;
		public String szXTitle;
		public String szYTitle;

		public void clear() {
			nModifyMask = 0;
			szTitle = null;
			szXTitle = null;
			szYTitle = null;
		}
	}

	public static class CLBSHEET_SELECTION {
	}

	public static class COLLABORATION_CONTENT {
	}

	public static class COLLABORATION_COWORKER {
	}

	/**
	 * Used as a nested member by ANIMATION_INFO, SHAPE_FILL and SLIDE_ANIMATION_INFO. Each of
	 * these creates one instance and resets it through this clear(). nColor is a long, while the
	 * other two fields are ints.
	 */
	public static class COLOR_INFO {
		public long nColor;
		public int nThemePaletteIndex;
		public int bAutoColor;

		public void clear() {
			nColor = 0;
			nThemePaletteIndex = 0;
			bAutoColor = 0;
		}
	}

	/**
	 * Page and zoom figures held as plain ints. This class does not keep nCurPage within
	 * nTotalPages, or nZoomRatio between nMinZoom and nMaxZoom.
	 */
	public static class CONFIG_INFO {
		public int nCurPage;
		public int nFitToHeightZoomValue;
		public int nFitToWidthZoomValue;
		public int nMaxZoom;
		public int nMinZoom;
		public int nTotalPages;
		public int nZoomRatio;

		public void clear() {
			nCurPage = 0;
			nFitToHeightZoomValue = 0;
			nFitToWidthZoomValue = 0;
			nMaxZoom = 0;
			nMinZoom = 0;
			nTotalPages = 0;
			nZoomRatio = 0;
		}
	}

	public static class CUSTOM_THEME_COLOR_THUMBNAIL {
	}

	public static class ConCurInfo {
	}

	public static class DRAW_CELLLINE {
	}

	public static class DRAW_GRADIENTCOLOR_INFO {
	}

	public static class DROPCAPINFO {
	}

	public static class DUALVIEW_POS {
	}

	/**
	 * The three strings become null on clear(), so an unset text is told apart from an empty one
	 * by null.
	 */
	public static class EDIT {
		public short nDataType;
		public short nPrimaryKey;
		public short nResultType;
		public int nRetMode;
		public String pHTML;
		public String pImagePath;
		public String pText;

		public void clear() {
			nDataType = 0;
			nPrimaryKey = 0;
			nResultType = 0;
			nRetMode = 0;
			pHTML = null;
			pImagePath = null;
			pText = null;
		}
	}

	/**
	 * Decodes the engine's flat int array of selection points. ptObjRange takes the first eight
	 * ints, and ptObjPoint gets one OBJECT_POINT for each further group of eight.
	 */
	public static class EDITOR_OBJECT_POINTARRAY {
		/**
		 * One selected object: its type and the ends of its selection.
		 */
		public static class OBJECT_POINT {
			public int nObjectType;
			public Point startPoint = new Point();
			public Point endPoint = new Point();
			public int startMarkDirection;
			public int endMarkDirection;
			public int nMarkingRectCount;

			/**
			 * Reads the OBJECT_POINT_VALUES ints of one entry starting at nOffset.
			 */
			void setValue(int[] aValues, int nOffset) {
				// Layout of one entry: type, start x, start y, end x, end y, start mark direction,
				// end mark direction, marking rect count. The caller must leave eight ints from
				// nOffset onward, or an ArrayIndexOutOfBoundsException is thrown.
				nObjectType = aValues[nOffset];
				startPoint.set(aValues[nOffset + 1], aValues[nOffset + 2]);
				endPoint.set(aValues[nOffset + 3], aValues[nOffset + 4]);
				startMarkDirection = aValues[nOffset + 5];
				endMarkDirection = aValues[nOffset + 6];
				nMarkingRectCount = aValues[nOffset + 7];
			}

			public void clear() {
				nObjectType = 0;
				// Keeps the same Point instances and zeroes them, so references to startPoint and
				// endPoint stay attached.
				startPoint.set(0, 0);
				endPoint.set(0, 0);
				startMarkDirection = 0;
				endMarkDirection = 0;
				nMarkingRectCount = 0;
			}
		}

		/**
		 * Ints per entry in the engine's object point array.
		 */
		static final int OBJECT_POINT_VALUES = 8;

		/**
		 * Filled from ints 0 to 7. This instance lives as long as the structure does, unlike the
		 * entries of ptObjPoint.
		 */
		public OBJECT_POINT ptObjRange = new OBJECT_POINT();
		/**
		 * Starts with one zeroed entry, and setValue never leaves the array empty, so
		 * ptObjPoint[0] can be read without a length check.
		 */
		public OBJECT_POINT[] ptObjPoint = { new OBJECT_POINT() };

		/**
		 * The engine's array holds the selection range first, then one entry per selected
		 * object, OBJECT_POINT_VALUES ints each.
		 */
		public void setValue(int[] aValues) {
			// Clearing first means a null or short input leaves the range and the current entries
			// zeroed, instead of holding the previous selection.
			clear();
			// An array shorter than one entry, for example 5 ints, carries no range and is ignored
			// after the clear.
			if (aValues == null || aValues.length < OBJECT_POINT_VALUES)
				return;
			ptObjRange.setValue(aValues, 0);
			// Counts the objects that follow the range. For example, 24 ints give 24 / 8 - 1 = 2,
			// 8 ints give 0, and 20 ints give 20 / 8 - 1 = 1, with the trailing 4 ints ignored.
			int nCount = aValues.length / OBJECT_POINT_VALUES - 1;
			// A new array on every accepted call, so anyone holding the old array does not see the
			// new selection. With nCount 0 it holds a single zeroed entry.
			ptObjPoint = new OBJECT_POINT[Math.max(nCount, 1)];
			for (int i = 0; i < ptObjPoint.length; i++) {
				ptObjPoint[i] = new OBJECT_POINT();
				// Only the padding entry created when nCount is 0 skips decoding. Entry i reads
				// from offset (i + 1) * 8; for example, entry 1 reads from offset 16.
				if (i < nCount)
					ptObjPoint[i].setValue(aValues, (i + 1) * OBJECT_POINT_VALUES);
			}
		}

		/**
		 * Zeroes the entries in place and keeps the array's current length.
		 */
		public void clear() {
			ptObjRange.clear();
			for (OBJECT_POINT p : ptObjPoint)
				p.clear();
		}
	}

	public static class ENCLOSE_CHAR_INFO {
	}

	public static class FIELD_FORMULA_CMD {
	}

	public static class FIT_TEXT_DATA {
	}

	public static class FONT_ATT {
	}

	public static class FONT_INFO {
		public int nBColor;
		public int nFColor;
		public int nMaskFontAtt;
		public int nMaskFontAttEx;

		public void clear() {
			nBColor = 0;
			nFColor = 0;
			nMaskFontAtt = 0;
			nMaskFontAttEx = 0;
		}
	}

	public static class FRAME_DETECTION_AREA {
	}

	public static class GESTURE_EVENT {
	}

	public static class GUIDES_INFO {
	}

	public static class GUI_BORDER_EVENT {
	}

	public static class GUI_SHEET_CHART_DATATABLEINFO_EVENT {
	}

	public static class GUI_SHEET_CHART_EVENT {
	}

	public static class HEADER_FOOTER {
	}

	public static class HEADER_FOOTER_EDIT {
		public int eFrameHeaderFooterAction;
		public int eHeaderFooterType;
		public int nTargetPageNum;

		public void clear() {
			eFrameHeaderFooterAction = 0;
			eHeaderFooterType = 0;
			nTargetPageNum = 0;
		}
	}

	public static class HEADER_FOOTER_NAVIGATION {
		public int eHeaderFooterNavigation;

		public void clear() {
			eHeaderFooterNavigation = 0;
		}
	}

	/**
	 * The four b-fields are booleans here, unlike the int flags of other structures, so false is
	 * their cleared value.
	 */
	public static class HEADER_FOOTER_OPTION {
		public boolean bFooterLinkedToPreviousSection;
		public boolean bHeaderLinkedToPreviousSection;
		public boolean bOptionDifferentFirstPage;
		public boolean bOptionDifferentOddEvenPage;
		public int nTargetPageNum;

		public void clear() {
			bFooterLinkedToPreviousSection = false;
			bHeaderLinkedToPreviousSection = false;
			bOptionDifferentFirstPage = false;
			bOptionDifferentOddEvenPage = false;
			nTargetPageNum = 0;
		}
	}

	public static class HEADER_FOOTER_POSITION {
	}

	public static class HEADER_FOOTER_TEMPLATE {
		public int eHeaderFooterTemplateType;
		public int eHeaderFooterType;
		public int nTargetPageNum;

		public void clear() {
			eHeaderFooterTemplateType = 0;
			eHeaderFooterType = 0;
			nTargetPageNum = 0;
		}
	}

	/**
	 * bUse is a boolean; both link strings become null on clear().
	 */
	public static class HYPER_LINK_EDITOR {
		public boolean bUse;
		public int nLinkType;
		public int nPageNum;
		public String szHyperCell;
		public String szHyperLink;

		public void clear() {
			bUse = false;
			nLinkType = 0;
			nPageNum = 0;
			szHyperCell = null;
			szHyperLink = null;
		}
	}

	public static class INVALID_DRAW_INFO {
	}

	public static class LOWVISIONBOOKMARK_INFO {
	}

	public static class MANAGER_PPT_SIZE {
	}

	public static class MEDIA_INFO {
	}

	public static class MEMO_CMD_DATA {
		public boolean bShow;
		public int nMemoId;
		public int nXPos;
		public int nYPos;
		public String strMemo;
		public String szAuthor;
		public String szDate;
		public int page_num;

		public void clear() {
			bShow = false;
			nMemoId = 0;
			nXPos = 0;
			nYPos = 0;
			strMemo = null;
			szAuthor = null;
			szDate = null;
			page_num = 0;
		}
	}

	public static class MULTILEVEL_INFO {
	}

	/**
	 * clear() resets all sixteen fields and sets the three paths to null. Flags are mixed in type,
	 * for example bLandScape is an int and bMoveToLeftTop a boolean, so each must be set with its
	 * own type.
	 */
	public static class NEW_DOC {
		public boolean bByMemoryInSaveFunctionOnly;
		public int bEditSymbolMask;
		public int bLandScape;
		public boolean bMoveToLeftTop;
		public int eNewTemplatePPT;
		public int ePPTPaperType;
		public int iScale;
		public short nLoadType;
		public int nLocale;
		public int nPaperHeight;
		public int nPaperWidth;
		public int nScreenHeight;
		public int nScreenWidth;
		public String szBookMarkPath;
		public String szFilePath;
		public String szTempPath;

		public void clear() {
			bByMemoryInSaveFunctionOnly = false;
			bEditSymbolMask = 0;
			bLandScape = 0;
			bMoveToLeftTop = false;
			eNewTemplatePPT = 0;
			ePPTPaperType = 0;
			iScale = 0;
			nLoadType = 0;
			nLocale = 0;
			nPaperHeight = 0;
			nPaperWidth = 0;
			nScreenHeight = 0;
			nScreenWidth = 0;
			szBookMarkPath = null;
			szFilePath = null;
			szTempPath = null;
		}
	}

	public static class NoteInfo {
	}

	public static class OBJECT_LISTS {
	}

	public static class OBJECT_SHOWHIDE {
	}

	public static class OUTLINEMODE_LAYOUT_INFO {
	}

	/**
	 * Declares no fields, so its clear() does nothing; EV.clear() still calls it for each page
	 * slot.
	 */
	public static class PAGE_DISPLAY_INFO {

		public void clear() {
		}
	}

	public static class PAPER_INFO {
	}

	public static class PAPER_LAYOUT_PRESET {
	}

	public static class PARAASIAN_INFO {
	}

	public static class PARAATT_INFO {
	}

	public static class PARATAB_INFO {
	}

	public static class PDF_ANNOT_ITEM {
		public int nPageNum;
		public int nStyle;
		public int AnnotItem;

		public void clear() {
			nPageNum = 0;
			nStyle = 0;
			AnnotItem = 0;
		}
	}

	public static class PDF_BOOKMARK_LIST_ITEM {
	}

	public static class PGNUM_FORMAT_INFO {
	}

	public static class PHOTO_ALBUM_PICTURE {
	}

	/**
	 * Owns a PPTSLIDE_PAGE_LIST that clear() resets in place rather than replacing.
	 */
	public static class PPTSLIDE_INSDEL {
		public int eLayoutType;
		public int nLayoutPage;
		public int nMasterIndex;
		public int nSlidePage;
		public EV.PPTSLIDE_PAGE_LIST stPageListInfo = new EV.PPTSLIDE_PAGE_LIST();

		public void clear() {
			eLayoutType = 0;
			nLayoutPage = 0;
			nMasterIndex = 0;
			nSlidePage = 0;
			stPageListInfo.clear();
		}
	}

	/**
	 * nPageCnt is stored apart from pPageList, and nothing here checks that it matches the array's
	 * length. clear() sets the array to null and the count to 0.
	 */
	public static class PPTSLIDE_PAGE_LIST {
		public int[] pPageList;
		public int nPageCnt;

		public void clear() {
			pPageList = null;
			nPageCnt = 0;
		}
	}

	public static class PPTTEXT_BOX_COLUMN {
	}

	/**
	 * Page range and paths; clear() zeroes the five ints and sets the three strings to null.
	 */
	public static class PRINT_INFO {
		public int nEndPage;
		public int nMargin;
		public int nPaperSize;
		public int nPrintOptions;
		public int nStartPage;
		public String szFilePath;
		public String szOutputPath;
		public String szPageBoundary;

		public void clear() {
			nEndPage = 0;
			nMargin = 0;
			nPaperSize = 0;
			nPrintOptions = 0;
			nStartPage = 0;
			szFilePath = null;
			szOutputPath = null;
			szPageBoundary = null;
		}
	}

	public static class PROPERTIES {
		public int dwBgColor;
		public int dwEdgeColor;
		public int dwOutlineColor;
		public int nMakeThumbnailPages;

		public void clear() {
			dwBgColor = 0;
			dwEdgeColor = 0;
			dwOutlineColor = 0;
			nMakeThumbnailPages = 0;
		}
	}

	public static class PROTECTED_RANGES {
	}

	public static class RANGE {
	}

	public static class ROTATION3D_VALUE_INFO {
	}

	public static class RULERBAR_PAGE_INFO {
	}

	public static class SCREEN_INFO {
		public int nHeight;
		public int nWidth;
		public int nX;
		public int nY;

		public void clear() {
			nHeight = 0;
			nWidth = 0;
			nX = 0;
			nY = 0;
		}
	}

	public static class SCROLLINFO_EDITOR {
		public int nCurPosX;
		public int nCurPosY;
		public int nHeight;
		public int nWidth;

		public void clear() {
			nCurPosX = 0;
			nCurPosY = 0;
			nHeight = 0;
			nWidth = 0;
		}
	}

	public static class SECTION_INFO {
		public int nTargetPageNum;

		public void clear() {
			nTargetPageNum = 0;
		}
	}

	public static class SELECTED_DEFINED_NAMES {
	}

	public static class SELECTED_USE_RANGES {
	}

	public static class SHAPE_3D_FORMAT {
	}

	public static class SHAPE_3D_ROTATION {
	}

	public static class SHAPE_ARTISTIC_EFFECT {
	}

	public static class SHAPE_CROPPING {
	}

	public static class SHAPE_EDIT {
	}

	public static class SHAPE_EFFECT {
	}

	/**
	 * Its COLOR_INFO is created once and reset in place by clear(), as in the two animation
	 * structures.
	 */
	public static class SHAPE_FILL {
		public int nFillSelector;
		public EV.COLOR_INFO nSolidColor = new EV.COLOR_INFO();

		public void clear() {
			nFillSelector = 0;
			nSolidColor.clear();
		}
	}

	public static class SHAPE_GLOW {
	}

	public static class SHAPE_LINE_COLOR {
	}

	public static class SHAPE_LINE_STYLE {
	}

	public static class SHAPE_LOCATION {
	}

	public static class SHAPE_PICTURE_COLOR {
	}

	public static class SHAPE_PICTURE_COMPRESSION {
	}

	public static class SHAPE_PICTURE_CORRECTION {
	}

	public static class SHAPE_PROPERTY {
	}

	public static class SHAPE_QUICK_STYLE {
	}

	public static class SHAPE_REFLECTION {
	}

	public static class SHAPE_SHADOW {
	}

	public static class SHAPE_SIZE {
	}

	public static class SHAPE_SOFTEDGE {
	}

	public static class SHAPE_TEXTBOX {
	}

	public static class SHEET_ALIGNMENT {
	}

	public static class SHEET_ALLFINDLIST_VALUE {
	}

	/**
	 * Parallel arrays describe the menu items, and nItemCount is held apart from their lengths.
	 * clear() sets all four arrays to null and the three ints to 0.
	 */
	public static class SHEET_AUTOFILTER_MENU_INFO {
		public int nFocusIndex;
		public int nHandleId;
		public int nItemCount;
		public String[] aItemTitle;
		public boolean[] aIsFixedInfo;
		public boolean[] aIsCheckedInfo;
		public int[] aCellPositionInfo;

		public void clear() {
			nFocusIndex = 0;
			nHandleId = 0;
			nItemCount = 0;
			aItemTitle = null;
			aIsFixedInfo = null;
			aIsCheckedInfo = null;
			aCellPositionInfo = null;
		}
	}

	public static class SHEET_CALCULATION_MODE {
	}

	public static class SHEET_CELL_FORMAT {
	}

	public static class SHEET_CELL_INFO {
	}

	public static class SHEET_CELL_MULTIFORMAT {
	}

	public static class SHEET_CELL_STYLE_INFO {
	}

	public static class SHEET_DATAVALIDATION_INFO {
	}

	public static class SHEET_DEFINED_NAMES {
	}

	/**
	 * pCFList and nCfListSize are set separately. clear() sets the array to null, zeroes the size
	 * and turns the whole-sheet flag off.
	 */
	public static class SHEET_EDIT_CFS_INFO {
		public boolean bDisplayRuleInfoByWholeSheet;
		public int nCfListSize;
		public EV.SHEET_EDIT_C_F[] pCFList;

		public void clear() {
			bDisplayRuleInfoByWholeSheet = false;
			nCfListSize = 0;
			pCFList = null;
		}
	}

	public static class SHEET_EDIT_C_F {
	}

	public static class SHEET_FILLCELL_INFO {
	}

	/**
	 * szFormatCode is the only reference field and becomes null on clear(). The rest are ints and
	 * two booleans.
	 */
	public static class SHEET_FORMAT {
		public boolean bSeparate;
		public boolean bUndo;
		public int nAccounting;
		public int nCurrency;
		public int nDate;
		public int nDateTerm;
		public int nDecimalPlaces;
		public int nEtc;
		public int nFormat;
		public int nFraction;
		public int nLanguage;
		public int nNegative;
		public int nTime;
		public int nUserCustom;
		public String szFormatCode;

		public void clear() {
			bSeparate = false;
			bUndo = false;
			nAccounting = 0;
			nCurrency = 0;
			nDate = 0;
			nDateTerm = 0;
			nDecimalPlaces = 0;
			nEtc = 0;
			nFormat = 0;
			nFraction = 0;
			nLanguage = 0;
			nNegative = 0;
			nTime = 0;
			nUserCustom = 0;
			szFormatCode = null;
		}
	}

	public static class SHEET_FORMAT_INFO {
	}

	public static class SHEET_INFO {
		public int bFreeze;
		public int bProtectSheet;

		public void clear() {
			bFreeze = 0;
			bProtectSheet = 0;
		}
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_DOT {
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_FULL_LINE {
	}

	public static class SHEET_PIVOTTABLE_INFO {
	}

	public static class SHEET_PROTECT_OPTION {
	}

	/**
	 * SHEET_FORMAT_INFO declares nothing, so this clear() overrides nothing and resets only
	 * wFormat.
	 */
	public static class SHEET_REPLACE_FORMAT_INFO extends SHEET_FORMAT_INFO {
		public int wFormat;

		public void clear() {
			wFormat = 0;
		}
	}

	public static class SHEET_SCROLLINFO_EDITOR {
	}

	public static class SHEET_SPARKLINE_COLOR_INFO {
	}

	public static class SHEET_SPARKLINE_INFO {
	}

	/**
	 * Six visibility flags, all false after clear().
	 */
	public static class SHOW_EDIT_SYMBOL_INFO {
		public boolean bAnchor;
		public boolean bBreakCode;
		public boolean bCR;
		public boolean bHiddenText;
		public boolean bSpace;
		public boolean bTab;

		public void clear() {
			bAnchor = false;
			bBreakCode = false;
			bCR = false;
			bHiddenText = false;
			bSpace = false;
			bTab = false;
		}
	}

	/**
	 * Like ANIMATION_INFO, it holds one nested COLOR_INFO that clear() resets in place.
	 */
	public static class SLIDE_ANIMATION_INFO {
		public int nAngle;
		public int nAnimationType;
		public EV.COLOR_INFO nColorinfo = new EV.COLOR_INFO();
		public int nDelay;
		public int nDirectionType;
		public int nDuration;
		public int nIndex;
		public int nPresetType;
		public int nScaleX;
		public int nScaleY;
		public int nShapesType;
		public int nSpokesType;
		public int nTransparency;
		public int nTriggerType;
		public int nVanishingPointType;

		public void clear() {
			nAngle = 0;
			nAnimationType = 0;
			nColorinfo.clear();
			nDelay = 0;
			nDirectionType = 0;
			nDuration = 0;
			nIndex = 0;
			nPresetType = 0;
			nScaleX = 0;
			nScaleY = 0;
			nShapesType = 0;
			nSpokesType = 0;
			nTransparency = 0;
			nTriggerType = 0;
			nVanishingPointType = 0;
		}
	}

	public static class SLIDE_CUSTOM_SHOW_INFO {
	}

	public static class SLIDE_FOOTER {
	}

	public static class SLIDE_SECTION {
	}

	/**
	 * Two independent ints; this class does not enforce any order between the start and end page.
	 */
	public static class SLIDE_SHOW_SETTING {
		public int nEndpage;
		public int nStartPage;

		public void clear() {
			nEndpage = 0;
			nStartPage = 0;
		}
	}

	/**
	 * The b-prefixed members are ints, not booleans, so 0 is their cleared value.
	 */
	public static class SLIDE_TRANSITION_INFO {
		public int bAdvClick;
		public int bAdvTime;
		public int nAdvTime;
		public int nDuration;
		public int nEffectType;
		public int nOptionType;

		public void clear() {
			bAdvClick = 0;
			bAdvTime = 0;
			nAdvTime = 0;
			nDuration = 0;
			nEffectType = 0;
			nOptionType = 0;
		}
	}

	public static class SMARTART_INFO {
	}

	public static class SORTING_INFO {
	}

	public static class SUMMARY_DATA {
	}

	public static class TABLE_ATT {
	}

	public static class TABLE_GUIDES {
	}

	public static class TABLE_INFO {
	}

	public static class TABLE_PEN_CMD {
	}

	public static class TABLE_STYLE_INFO {
	}

	public static class TEXT_BORDER_LINE_INFO {
	}

	public static class TEXT_EFFECT_DATA {
	}

	public static class TEXT_FLOW {
	}

	public static class TEXT_WRAP {
	}

	public static class THEMECOLOR_SCHEME {
	}

	public static class THEME_COLOR_PALETTE {
	}

	public static class THEME_DATA {
	}

	public static class THUMBNAIL_DATA {
	}

	/**
	 * bResult and bSPos are ints, and all four fields are 0 after clear().
	 */
	public static class TOUCH_INFO {
		public int bResult;
		public int bSPos;
		public int nX;
		public int nY;

		public void clear() {
			bResult = 0;
			bSPos = 0;
			nX = 0;
			nY = 0;
		}
	}

	public static class WATERMARK {
	}

	public static class WORDBORDER {
	}

	public static class WORD_CHANGES_DATA {
	}

	public static class WORD_CHANGES_TRACK_MODE {
	}

	public static class WORD_COUNT_STATISTICS {
	}

	public static class WORD_REVIEWER_INFO {
	}

	public static class WORD_SHADING_INFO {
	}

	/**
	 * One instance per structure, created with the EV and never reassigned by any method of this
	 * class; the getters below hand these instances out.
	 */
	private EV.ANIMATION_INFO mAnimationInfo = new EV.ANIMATION_INFO();
	private BOOKMARK_INFO mBookmarkInfo = new BOOKMARK_INFO();
	private EV.BULLET_TYPE mBulletType = new EV.BULLET_TYPE();
	private EV.BWP_GRAP_ATTR_INFO mBwpGrapAttrInfo = new EV.BWP_GRAP_ATTR_INFO();
	private EV.BWP_OP_INFO mBwpOpInfo = new EV.BWP_OP_INFO();
	private EV.BWP_SPLITCELL_MAXNUM mBwpSplitCellMaxNum = new EV.BWP_SPLITCELL_MAXNUM();
	private EV.CARET_INFO mCaretInfoEvent = new EV.CARET_INFO();
	private EV.CARET_POS mCaretPos = new EV.CARET_POS();
	private EV.CELL_PROPERTY mCellProperty = new EV.CELL_PROPERTY();
	private CHART_AXES mChartAxes = new CHART_AXES();
	/**
	 * Separate from mChartCreateModify's own CHART_DATA, so writing to getChartData() does not
	 * change getChartCreateModify().chartData, and the reverse also holds.
	 */
	private CHART_CREATE_MODIFY mChartCreateModify = new CHART_CREATE_MODIFY();
	private CHART_DATA mChartData = new CHART_DATA();
	private CHART_DATALABEL mChartDataLabel = new CHART_DATALABEL();
	private CHART_FONT mChartFont = new CHART_FONT();
	private CHART_STYLE mChartStyle = new CHART_STYLE();
	private EV.CHART_STYLE_LIST_INFO mChartStyleList = new EV.CHART_STYLE_LIST_INFO();
	private CHART_TITLE mChartTitle = new CHART_TITLE();
	private EV.CONFIG_INFO mConfigInfo = new EV.CONFIG_INFO();
	private EV.DRAW_CELLLINE mDrawCellLine = new EV.DRAW_CELLLINE();
	private EV.DUALVIEW_POS mDualViewPos = new EV.DUALVIEW_POS();
	private EDITOR_OBJECT_POINTARRAY mEditorObjectPointArray = new EDITOR_OBJECT_POINTARRAY();
	private EV.FRAME_DETECTION_AREA mFrameDetectionArea = new EV.FRAME_DETECTION_AREA();
	private EV.GUI_BORDER_EVENT mGuiBorderEvent = new EV.GUI_BORDER_EVENT();
	private EV.FONT_INFO mGuiFontEvent = new EV.FONT_INFO();
	private EV.GUIDES_INFO mGuides = new EV.GUIDES_INFO();
	private HEADER_FOOTER_EDIT mHeaderFooterEdit = new HEADER_FOOTER_EDIT();
	private HEADER_FOOTER_NAVIGATION mHeaderFooterNavigation = new HEADER_FOOTER_NAVIGATION();
	private HEADER_FOOTER_OPTION mHeaderFooterOption = new HEADER_FOOTER_OPTION();
	private HEADER_FOOTER_TEMPLATE mHeaderFooterTemplate = new HEADER_FOOTER_TEMPLATE();
	private HYPER_LINK_EDITOR mHyperLinkEditor = new HYPER_LINK_EDITOR();
	private EV.INVALID_DRAW_INFO mInvalidDrawInfo = new EV.INVALID_DRAW_INFO();
	private EV.MEDIA_INFO mMediaInfo = new EV.MEDIA_INFO();
	private MEMO_CMD_DATA mMemoCmdData = new MEMO_CMD_DATA();
	private NEW_DOC mNewDoc = new NEW_DOC();
	/**
	 * PAGE_DISPLAY_COUNT, which is 2, sets the number of slots, and the constructor fills them.
	 * The constant is static, so declaring it further down does not matter here.
	 */
	private PAGE_DISPLAY_INFO[] mPageDisplayInfo = new PAGE_DISPLAY_INFO[PAGE_DISPLAY_COUNT];
	private EV.PAPER_INFO mPaperInfo = new EV.PAPER_INFO();
	private EV.PARAATT_INFO mParaAttInfo = new EV.PARAATT_INFO();
	private PDF_ANNOT_ITEM mPdfAnnotationListItem = new PDF_ANNOT_ITEM();
	private PPTSLIDE_INSDEL mPptslideInsdel = new PPTSLIDE_INSDEL();
	private EV.PROPERTIES mProperties = new EV.PROPERTIES();
	private EV.SCREEN_INFO mScreenInfo = new EV.SCREEN_INFO();
	private EV.SCROLLINFO_EDITOR mScrollInfoEditor = new EV.SCROLLINFO_EDITOR();
	private EV.SECTION_INFO mSectionInfo = new EV.SECTION_INFO();
	private EV.SHAPE_3D_FORMAT mShape3DFormatInfo = new EV.SHAPE_3D_FORMAT();
	private EV.SHAPE_3D_ROTATION mShape3DRotationInfo = new EV.SHAPE_3D_ROTATION();
	private EV.SHAPE_ARTISTIC_EFFECT mShapeArtisticEffectInfo = new EV.SHAPE_ARTISTIC_EFFECT();
	private EV.SHAPE_FILL mShapeFillInfo = new EV.SHAPE_FILL();
	private EV.SHAPE_GLOW mShapeGlowInfo = new EV.SHAPE_GLOW();
	private EV.SHAPE_LINE_COLOR mShapeLineColorInfo = new EV.SHAPE_LINE_COLOR();
	private EV.SHAPE_LINE_STYLE mShapeLineStyleInfo = new EV.SHAPE_LINE_STYLE();
	private EV.SHAPE_LOCATION mShapeLocationInfo = new EV.SHAPE_LOCATION();
	private EV.SHAPE_PICTURE_COLOR mShapePictureColorInfo = new EV.SHAPE_PICTURE_COLOR();
	private EV.SHAPE_PICTURE_CORRECTION mShapePictureCorrectionInfo = new EV.SHAPE_PICTURE_CORRECTION();
	private EV.SHAPE_QUICK_STYLE mShapeQuickStyleInfo = new EV.SHAPE_QUICK_STYLE();
	private EV.SHAPE_REFLECTION mShapeReflectionInfo = new EV.SHAPE_REFLECTION();
	private EV.SHAPE_SHADOW mShapeShadowInfo = new EV.SHAPE_SHADOW();
	private EV.SHAPE_SIZE mShapeSizeInfo = new EV.SHAPE_SIZE();
	private EV.SHAPE_SOFTEDGE mShapeSoftEdgeInfo = new EV.SHAPE_SOFTEDGE();
	private EV.SHAPE_TEXTBOX mShapeTextboxInfo = new EV.SHAPE_TEXTBOX();
	private EV.SHEET_CELL_INFO mSheetCellInfo = new EV.SHEET_CELL_INFO();
	private SHEET_EDIT_CFS_INFO mSheetEditCFSInfo = new SHEET_EDIT_CFS_INFO();
	private EV.SHEET_FORMAT_INFO mSheetFormatInfo = new EV.SHEET_FORMAT_INFO();
	private SHEET_INFO mSheetInfo = new SHEET_INFO();
	private EV.SHEET_PROTECT_OPTION mSheetProtectOption = new EV.SHEET_PROTECT_OPTION();
	private SHEET_REPLACE_FORMAT_INFO mSheetReplaceFormatInfo = new SHEET_REPLACE_FORMAT_INFO();
	private SHOW_EDIT_SYMBOL_INFO mShowEditSymbolInfo = new SHOW_EDIT_SYMBOL_INFO();
	private SLIDE_ANIMATION_INFO mSlideAnimationInfo = new SLIDE_ANIMATION_INFO();
	private SLIDE_SHOW_SETTING mSlideShowSetting = new SLIDE_SHOW_SETTING();
	private EV.SUMMARY_DATA mSummaryData = new EV.SUMMARY_DATA();
	private EV.TABLE_ATT mTableAtt = new EV.TABLE_ATT();
	private EV.TABLE_GUIDES mTableGuides = new EV.TABLE_GUIDES();
	private EV.TABLE_STYLE_INFO mTableStyleInfo = new EV.TABLE_STYLE_INFO();
	private EV.TEXT_EFFECT_DATA mTextEffectData = new EV.TEXT_EFFECT_DATA();
	private TOUCH_INFO mTouchInfo = new TOUCH_INFO();
	private EV.SLIDE_TRANSITION_INFO mTransitionInfo = new EV.SLIDE_TRANSITION_INFO();
	private EV.WATERMARK mWatermark = new EV.WATERMARK();
	private EV.WORD_CHANGES_DATA mWordChangesData = new EV.WORD_CHANGES_DATA();
	private EV.WORD_CHANGES_TRACK_MODE mWordChangesTracMode = new EV.WORD_CHANGES_TRACK_MODE();
	private WORD_COUNT_STATISTICS mWordCountStatistics = new WORD_COUNT_STATISTICS();
	private EV.WORD_SHADING_INFO mWordShadingInfo = new EV.WORD_SHADING_INFO();
	private EV.WORDBORDER mwordBorderInfo = new EV.WORDBORDER();

	/**
	 * Pages the engine reports display information for at once.
	 */
	static final int PAGE_DISPLAY_COUNT = 2;

	/**
	 * Without this loop the slots would stay null, and the loop over them in clear() would throw a
	 * NullPointerException.
	 */
	public EV() {
		for (int i = 0; i < mPageDisplayInfo.length; i++)
			mPageDisplayInfo[i] = new PAGE_DISPLAY_INFO();
	}

	/**
	 * Like every getter below, it returns the held instance itself, not a copy.
	 */
	public EV.ANIMATION_INFO getAnimationInfo() {
		return mAnimationInfo;
	}

	public BOOKMARK_INFO getBookmarkInfo() {
		return mBookmarkInfo;
	}

	public EV.BULLET_TYPE getBulletType() {
		return mBulletType;
	}

	public EV.BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() {
		return mBwpGrapAttrInfo;
	}

	public EV.BWP_OP_INFO getBwpOpInfo() {
		return mBwpOpInfo;
	}

	public EV.BWP_SPLITCELL_MAXNUM getBwpSplitCellMaxNum() {
		return mBwpSplitCellMaxNum;
	}

	public EV.CARET_INFO getCaretInfoEvent() {
		return mCaretInfoEvent;
	}

	public EV.CARET_POS getCaretPos() {
		return mCaretPos;
	}

	public EV.CELL_PROPERTY getCellProperty() {
		return mCellProperty;
	}

	public CHART_AXES getChartAxes() {
		return mChartAxes;
	}

	public CHART_CREATE_MODIFY getChartCreateModify() {
		return mChartCreateModify;
	}

	public CHART_DATA getChartData() {
		return mChartData;
	}

	public CHART_DATALABEL getChartDataLabel() {
		return mChartDataLabel;
	}

	public CHART_FONT getChartFont() {
		return mChartFont;
	}

	public CHART_STYLE getChartStyle() {
		return mChartStyle;
	}

	public EV.CHART_STYLE_LIST_INFO getChartStyleList() {
		return mChartStyleList;
	}

	public CHART_TITLE getChartTitle() {
		return mChartTitle;
	}

	public EV.CONFIG_INFO getConfigInfo() {
		return mConfigInfo;
	}

	public EV.DRAW_CELLLINE getDrawCellLine() {
		return mDrawCellLine;
	}

	public EV.DUALVIEW_POS getDualViewPos() {
		return mDualViewPos;
	}

	/**
	 * setValue replaces this object's ptObjPoint array, so read that field again after each decode
	 * instead of keeping the old array.
	 */
	public EDITOR_OBJECT_POINTARRAY getEditorObjectPointArray() {
		return mEditorObjectPointArray;
	}

	public EV.FRAME_DETECTION_AREA getFrameDetectionArea() {
		return mFrameDetectionArea;
	}

	public EV.GUI_BORDER_EVENT getGuiBorderEvent() {
		return mGuiBorderEvent;
	}

	public EV.FONT_INFO getGuiFontEvent() {
		return mGuiFontEvent;
	}

	public EV.GUIDES_INFO getGuides() {
		return mGuides;
	}

	public HEADER_FOOTER_EDIT getHeaderFooterEdit() {
		return mHeaderFooterEdit;
	}

	public HEADER_FOOTER_NAVIGATION getHeaderFooterNavigation() {
		return mHeaderFooterNavigation;
	}

	public HEADER_FOOTER_OPTION getHeaderFooterOption() {
		return mHeaderFooterOption;
	}

	public HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate() {
		return mHeaderFooterTemplate;
	}

	public HYPER_LINK_EDITOR getHyperLinkEditor() {
		return mHyperLinkEditor;
	}

	public EV.INVALID_DRAW_INFO getInvalidDrawInfo() {
		return mInvalidDrawInfo;
	}

	public EV.MEDIA_INFO getMediaInfo() {
		return mMediaInfo;
	}

	public MEMO_CMD_DATA getMemoCmdData() {
		return mMemoCmdData;
	}

	public NEW_DOC getNewDoc() {
		return mNewDoc;
	}

	/**
	 * Returns the internal array itself, so replacing a slot through it changes which instance
	 * clear() resets.
	 */
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo() {
		return mPageDisplayInfo;
	}

	public EV.PAPER_INFO getPaperInfo() {
		return mPaperInfo;
	}

	public EV.PARAATT_INFO getParaAttInfo() {
		return mParaAttInfo;
	}

	public PDF_ANNOT_ITEM getPdfAnnotationListItem() {
		return mPdfAnnotationListItem;
	}

	public PPTSLIDE_INSDEL getPptslideInsdel() {
		return mPptslideInsdel;
	}

	public EV.PROPERTIES getProperties() {
		return mProperties;
	}

	public EV.SCREEN_INFO getScreenInfo() {
		return mScreenInfo;
	}

	public EV.SCROLLINFO_EDITOR getScrollInfoEditor() {
		return mScrollInfoEditor;
	}

	public EV.SECTION_INFO getSectionInfo() {
		return mSectionInfo;
	}

	public EV.SHAPE_3D_FORMAT getShape3DFormatInfo() {
		return mShape3DFormatInfo;
	}

	public EV.SHAPE_3D_ROTATION getShape3DRotationInfo() {
		return mShape3DRotationInfo;
	}

	public EV.SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo() {
		return mShapeArtisticEffectInfo;
	}

	public EV.SHAPE_FILL getShapeFillInfo() {
		return mShapeFillInfo;
	}

	public EV.SHAPE_GLOW getShapeGlowInfo() {
		return mShapeGlowInfo;
	}

	public EV.SHAPE_LINE_COLOR getShapeLineColorInfo() {
		return mShapeLineColorInfo;
	}

	public EV.SHAPE_LINE_STYLE getShapeLineStyleInfo() {
		return mShapeLineStyleInfo;
	}

	public EV.SHAPE_LOCATION getShapeLocationInfo() {
		return mShapeLocationInfo;
	}

	public EV.SHAPE_PICTURE_COLOR getShapePictureColorInfo() {
		return mShapePictureColorInfo;
	}

	public EV.SHAPE_PICTURE_CORRECTION getShapePictureCorrectionInfo() {
		return mShapePictureCorrectionInfo;
	}

	public EV.SHAPE_QUICK_STYLE getShapeQuickStyleInfo() {
		return mShapeQuickStyleInfo;
	}

	public EV.SHAPE_REFLECTION getShapeReflectionInfo() {
		return mShapeReflectionInfo;
	}

	public EV.SHAPE_SHADOW getShapeShadowInfo() {
		return mShapeShadowInfo;
	}

	public EV.SHAPE_SIZE getShapeSizeInfo() {
		return mShapeSizeInfo;
	}

	public EV.SHAPE_SOFTEDGE getShapeSoftEdgeInfo() {
		return mShapeSoftEdgeInfo;
	}

	public EV.SHAPE_TEXTBOX getShapeTextboxInfo() {
		return mShapeTextboxInfo;
	}

	public EV.SHEET_CELL_INFO getSheetCellInfo() {
		return mSheetCellInfo;
	}

	public SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() {
		return mSheetEditCFSInfo;
	}

	public EV.SHEET_FORMAT_INFO getSheetFormatInfo() {
		return mSheetFormatInfo;
	}

	public SHEET_INFO getSheetInfo() {
		return mSheetInfo;
	}

	public EV.SHEET_PROTECT_OPTION getSheetProtectOption() {
		return mSheetProtectOption;
	}

	public SHEET_REPLACE_FORMAT_INFO getSheetReplaceFormatInfo() {
		return mSheetReplaceFormatInfo;
	}

	public SHOW_EDIT_SYMBOL_INFO getShowEditSymbolInfo() {
		return mShowEditSymbolInfo;
	}

	public SLIDE_ANIMATION_INFO getSlideAnimationInfo() {
		return mSlideAnimationInfo;
	}

	public SLIDE_SHOW_SETTING getSlideShowSetting() {
		return mSlideShowSetting;
	}

	public EV.SUMMARY_DATA getSummaryData() {
		return mSummaryData;
	}

	public EV.TABLE_ATT getTableAtt() {
		return mTableAtt;
	}

	public EV.TABLE_GUIDES getTableGuides() {
		return mTableGuides;
	}

	public EV.TABLE_STYLE_INFO getTableStyleInfo() {
		return mTableStyleInfo;
	}

	public EV.TEXT_EFFECT_DATA getTextEffectData() {
		return mTextEffectData;
	}

	public TOUCH_INFO getTouchInfo() {
		return mTouchInfo;
	}

	public EV.SLIDE_TRANSITION_INFO getTransitionInfo() {
		return mTransitionInfo;
	}

	public EV.WATERMARK getWatermark() {
		return mWatermark;
	}

	public EV.WORD_CHANGES_DATA getWordChangesData() {
		return mWordChangesData;
	}

	public EV.WORD_CHANGES_TRACK_MODE getWordChangesTracMode() {
		return mWordChangesTracMode;
	}

	public WORD_COUNT_STATISTICS getWordCountStatistics() {
		return mWordCountStatistics;
	}

	public EV.WORD_SHADING_INFO getWordShadingInfo() {
		return mWordShadingInfo;
	}

	public EV.WORDBORDER getwordBorderInfo() {
		return mwordBorderInfo;
	}

	/**
	 * A new, empty conditional-format entry on each call.
	 */
	public SHEET_EDIT_C_F getNewSheetCF() {
		// The entry is not held by the EV and is not reset by clear().
		return new SHEET_EDIT_C_F();
	}

	/**
	 * Shallow copy: the copy holds the same structure instances.
	 */
	@Override
	public EV clone() {
		// EV implements Cloneable, so super.clone() does not throw here; the AssertionError marks
		// a branch that cannot run.
		try {
			// The copy's fields point at the same structures and the same page array, so clear()
			// on either object resets both.
			return (EV) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Puts every held structure back to its defaults.
	 */
	public void clear() {
		// Only the structures called here are reset, each in place; any structure not listed keeps
		// its instance and values.
		mAnimationInfo.clear();
		mCaretInfoEvent.clear();
		// Sets the axis arrays back to null.
		mChartAxes.clear();
		// Also resets the inner CHART_DATA, which is a different instance from mChartData, cleared
		// next.
		mChartCreateModify.clear();
		mChartData.clear();
		mChartDataLabel.clear();
		mChartFont.clear();
		mChartStyle.clear();
		mChartTitle.clear();
		mConfigInfo.clear();
		// Zeroes the range and the current entries without shrinking ptObjPoint.
		mEditorObjectPointArray.clear();
		mHeaderFooterEdit.clear();
		mHeaderFooterNavigation.clear();
		mHeaderFooterOption.clear();
		mHeaderFooterTemplate.clear();
		mHyperLinkEditor.clear();
		mMemoCmdData.clear();
		mNewDoc.clear();
		// Runs once for each of the PAGE_DISPLAY_COUNT slots, doing nothing per slot because
		// PAGE_DISPLAY_INFO has no fields.
		for (PAGE_DISPLAY_INFO p : mPageDisplayInfo)
			p.clear();
		mPdfAnnotationListItem.clear();
		// Also resets the nested page list to a null array and a count of 0.
		mPptslideInsdel.clear();
		mScreenInfo.clear();
		mSheetEditCFSInfo.clear();
		mSheetInfo.clear();
		mSheetReplaceFormatInfo.clear();
		mShowEditSymbolInfo.clear();
		mSlideAnimationInfo.clear();
		mSlideShowSetting.clear();
		mTouchInfo.clear();
		mTransitionInfo.clear();
	}
}
