package com.privenex.office.evengine;

import com.privenex.viewer.util.Debug;
import java.util.Arrays;

// Overrides that pass chart, sheet, cell, comment and table calls from the Java side to the native layer,
// logging each call on the way.
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Copies the four fields into the holder from Ev.getChartTitle() and sends that holder, not
	 * a_pTitle, to the native side. A null a_pTitle throws before anything is logged.
	 */
	@Override
	public void IChartTitleModify(EV.CHART_TITLE a_pTitle) {
		EV.CHART_TITLE info = Ev.getChartTitle();
		info.nModifyMask = a_pTitle.nModifyMask;
		info.szTitle = a_pTitle.szTitle;
		info.szXTitle = a_pTitle.szXTitle;
		info.szYTitle = a_pTitle.szYTitle;

        // Logged after the copy, so the log shows the values actually sent.
        Debug.evIn("IChartTitleModify() - nModifyMask : [" + info.nModifyMask +
                "] , szTitle : [" + info.szTitle + "]" +
				", szXTitle : [" + info.szXTitle + "]" +
				", szYTitle : [" + info.szYTitle + "]");
		// If the native call throws, evOut is never written, so an evIn without a matching evOut
		// marks the call that failed.
		Native.IChartTitleModify(info);
		
        Debug.evOut("IChartTitleModify()");
	}

	/**
	 * The arrays are stored by reference, not copied, so the native call works on the caller's own
	 * arrays.
	 */
	@Override
	public void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment,
			char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue) {

        Debug.evIn("IChartAxesModify()" +
                " - a_nChartType : [" + a_nChartType + "], a_bExistAxes : [" + Arrays.toString(a_bExistAxes) + "]" +
                                  ", a_bAxesInfo : [" + a_bAxesInfo + "]" +
							  ", a_nAlignment : [" + a_nAlignment + "]" +
						  ", a_bScaleInfo : [" + Arrays.toString(a_bScaleInfo) + "]" +
							 ", a_dLogBase : [" + a_dLogBase + "]" +
						    ", a_nUnitIndex : [" + a_nUnitIndex + "]" +
						", a_nHasMinusValue : [" + a_nHasMinusValue + "]");
		EV.CHART_AXES info = Ev.getChartAxes();
		// Narrowing to short keeps only the low 16 bits: 65537 becomes 1 and 40000 becomes -25536.
		info.nChart = (short) a_nChartType;
		info.bExistAxes = a_bExistAxes;
		info.bAxesInfo = a_bAxesInfo;
		info.nAlignment = a_nAlignment;
		info.bScaleInfo = a_bScaleInfo;
		info.dLogBase = a_dLogBase;
		info.nUnitIndex = a_nUnitIndex;
		info.bHasMinusValue = a_nHasMinusValue;

		Native.IChartAxesModify(info);
		
        Debug.evOut("IChartAxesModify()");
	}

	@Override
	public void IChartFontModify(String a_fName, float a_fRatio) {
		Debug.evIn("IChartFontModify() - a_fName:" + a_fName + "|a_fRatio:" + a_fRatio);
		EV.CHART_FONT info = Ev.getChartFont();
		info.fName = a_fName;
		info.fRatio = a_fRatio;

		Native.IChartFontModify(info);
		
        Debug.evOut("IChartFontModify()");
	}

	/**
	 * The holder from Ev.getChartFont() is filled by the native side and returned.
	 * IGetChartFontData does the same fill.
	 */
	@Override
	public EV.CHART_FONT IGetChartFontInfo() {
        Debug.evIn("IGetChartFontInfo()");
        EV.CHART_FONT font = Ev.getChartFont();
		Native.IGetChartFontInfo(font);

        Debug.evOut("IGetChartFontInfo()");
		return font;
	}

	@Override
	public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption,
			int a_nSeperatePos) {

        Debug.evIn("IChartDataLabelInfo()" +
                " - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" + a_nLabelPos + "], a_bEnableNumFmt : [" + a_bEnableNumFmt + "]" +
                ", a_nDecPlaces : [" + a_nDecPlaces + "], a_nNegativeType : [" + a_nNegativeType + "], a_nShowOption : [" + a_nShowOption + "]" +
				", a_nSeperatePos : [" + a_nSeperatePos + "]");
		EV.CHART_DATALABEL info = Ev.getChartDataLabel();
		// Each int is narrowed to short, keeping the low 16 bits, so 70000 becomes 4464. The
		// enable flag is narrowed to char.
		info.nFlag = (short) a_nFlag;
		info.nLabelPos = (short) a_nLabelPos;
		info.bEnableNumFmt = (char) a_bEnableNumFmt;
		info.nDecPlaces = (short) a_nDecPlaces;
		info.nNegativeType = (short) a_nNegativeType;
		info.nShowOption = (short) a_nShowOption;
		info.nSeperatePos = (short) a_nSeperatePos;

		Native.IChartDataLabelModify(info);
		
        Debug.evOut("IChartDataLabelInfo()");
	}

	@Override
	public void IChartStyleInfo(int a_nChartStyle, int a_nChartEffect) {
		Debug.evIn("IChartStyleInfo() - a_nChartStyle:" + a_nChartStyle + "|a_nCharteffect:" + a_nChartEffect);
		EV.CHART_STYLE m_chartStyle = Ev.getChartStyle();
		m_chartStyle.nChartStyle = (short) a_nChartStyle; //chart_shape
		m_chartStyle.nChartEffect = (short) a_nChartEffect; //chart_effect

		Native.IChartStyleModify(true, m_chartStyle);
		
        Debug.evOut("IChartStyleInfo()");
	}

	@Override
	public void IChartPlotVisModify(boolean bVisible) {

        Debug.evIn("IChartPlotVisModify() - a_bVisible : " + bVisible);
		Native.IChartPlotVisModify(bVisible);
		
        Debug.evOut("IChartPlotVisModify()");
	}

	@Override
	public void IChartDataRangeModify(boolean bModify) {

        Debug.evIn("IChartDataRangeModify()");
		Native.IChartDataRangeModify(bModify);
		
        Debug.evOut("IChartDataRangeModify()");
	}

	@Override
	public void IChartDataRangeEnd() {

        Debug.evIn("IChartDataRangeEnd()");
		Native.IChartDataRangeEnd();
		
        Debug.evOut("IChartDataRangeEnd()");
	}

	@Override
	public void IChartLegendModify(int nAlign) {

        Debug.evIn("IChartLegendModify() - a_nAlign : [" + nAlign + "]");
		Native.IChartLegendModify(nAlign);
		
        Debug.evOut("IChartLegendModify()");
	}

	@Override
	public void IChartDataBorderModify() {

        Debug.evIn("IChartDataBorderModify()");
		Native.IChartDataBorderModify();
		
        Debug.evOut("IChartDataBorderModify()");
	}

	/**
	 * nType 0 sets the plot border flag and sends mask 512. nType 1 sets the frame border flag and
	 * sends mask 4096. Either way the other border flag is cleared to 0, so only the chosen border
	 * carries a value. Any other nType leaves the mask and both flags as the holder already had
	 * them, and still calls the native side.
	 */
	@Override
	public void ISetChartBorder(int nType, boolean b, boolean redraw) {
		Debug.evIn("ISetChartBorder() - nType:" + nType + "|b:" + b);

		EV.CHART_CREATE_MODIFY modChart = Ev.getChartCreateModify();
		// The chart data holder is attached before the switch writes into it, so the flags land in
		// the object the modify call carries.
		modChart.chartData = Ev.getChartData();
		
		switch(nType){
			case 0:
				// plot border
				modChart.nModifyMask = 512;
				modChart.chartData.bPlotBorder = (char) (b ? 1 : 0);
				modChart.chartData.bFrameBorder = 0;
				break;
			case 1:
				// chart frame border
				modChart.nModifyMask = 4096;
				modChart.chartData.bFrameBorder = (char) (b ? 1 : 0);
				modChart.chartData.bPlotBorder = 0;
				break;
			default:
				break;
		}

		// redraw is passed through unchanged, and the last argument is always false here.
		Native.IChartCreateModify(modChart, redraw, false);
		Debug.evOut("ISetChartBorder()");
	}

	/**
	 * Reads fresh chart data with the word/PPT flag fixed to true. nType 0 reports bFrameBorder
	 * and nType 1 reports bPlotBorder. Only the value 1 counts as on, and any other nType returns
	 * false.
	 */
	@Override
	public boolean IGetChartBorder(int nType) {

        Debug.evIn("IGetChartBorder() - nType : [" + nType + "]");
		EV.CHART_DATA chartData = Ev.getChartData();
		Native.IGetChartDataInfo(chartData, true);

		boolean result = false;
		switch(nType){
		case 0:
			if(chartData.bFrameBorder == 1){
				result = true;
			}
			break;
		case 1:
			if(chartData.bPlotBorder == 1){
				result = true;
			}
			break;
		default:
			break;
		}

		Debug.evOut("IGetChartBorder() - result:" + result);
		return result;
	}

	@Override
	public void IChartThumbnail(int nTotalStyleNum, int nWidth, int nHeight) {
		Debug.evIn("IChartThumbnail() - a_nTotalStyleNum:" + nTotalStyleNum + "|a_nWidth:" + nWidth + "|a_nHeight:" + nHeight);

		Native.IChartThumbnail(nWidth, nHeight);
		
        Debug.evOut("IChartThumbnail()");
	}

	@Override
	public EV.CELL_PROPERTY IGetCellProperty_Editor() {

        Debug.evIn("IGetCellProperty_Editor()");
        Native.IGetCellProperty(Ev.getCellProperty());

        EV.CELL_PROPERTY cp = Ev.getCellProperty();
        Debug.evOut("IGetCellProperty_Editor() result : " + cp);
        return cp;
	}

	@Override
	public void ISheetBorder(EV.SHEET_FORMAT_INFO a_pInfo) {
        Debug.evIn("ISheetBorder() - a_pInfo:" + a_pInfo);
		
		Native.ISheetBorder(a_pInfo);
		
		Debug.evOut("ISheetBorder()");
	}

	@Override
	public int IGetSheetCount(){
        Debug.evIn("IGetSheetCount()");
    	
		int nCount = Native.IGetSheetCount();
		
        Debug.evOut("IGetSheetCount() result : " + nCount);
		return nCount;	
	}

	@Override
	public int IGetCurrentSheetIndex(){
        Debug.evIn("IGetCurrentSheetIndex()");

		int nIndex = Native.IGetCurrentSheetIndex();

        Debug.evOut("IGetCurrentSheetIndex() result : " + nIndex);
		return nIndex;	
	}

	@Override
	public String[] IGetSheetNameList(){
        Debug.evIn("IGetSheetNameList()");
        
    	return Native.IGetSheetNameList(true, false);
	}

	@Override
	public void ICanExtendSortRange() {
		Debug.evIn("ICanExtendSortRange()");

		Native.ICanExtendSortRange();
		
        Debug.evOut("ICanExtendSortRange()");
	}

	@Override
	public int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange) {

        Debug.evIn("IGetSortRange() - a_ppRange : [" + a_ppRange + "]" +
                  ", a_bExtendRange : [" + a_bExtendRange + "]");
		int result = Native.IGetSortRange(a_ppRange, a_bExtendRange);

        Debug.evOut("IGetSortRange() result : " + result);
		return result;
	}

	@Override
	public void ISetSortRange(EV.RANGE a_pRange) {
        Debug.evIn("ISetSortRange() - a_pRange : [" + a_pRange + "]");
        
		Native.ISetSortRange(a_pRange);
		
        Debug.evOut("ISetSortRange()");
	}

	@Override
	public EV.SHEET_CELL_INFO IGetCellInfo() {
        Debug.evIn("IGetCellInfo()");
		
		Native.IGetCellInfo(Ev.getSheetCellInfo());
		
		EV.SHEET_CELL_INFO result = Ev.getSheetCellInfo();
        Debug.evOut("IGetCellInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHEET_FORMAT_INFO IGetFormatInfo() {
        Debug.evIn("IGetFormatInfo()");
        
		Native.IGetFormatInfo(Ev.getSheetFormatInfo(), true);
		
		EV.SHEET_FORMAT_INFO result = Ev.getSheetFormatInfo();
        Debug.evOut("IGetFormatInfo() result : " + result);
		return result;
	}
	
	@Override
	public void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex) {
        Debug.evIn("IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "]" +
                ", a_nIndex : [" + a_nIndex + "]");
        
    	Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
    	
    	Debug.evOut("IGetSheetInfo()");
	}

	@Override
	public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info) {
        Debug.evIn("ISetSheetHyperLinkInfo() - a_Info : [" + a_Info + "]");
    	
		Native.ISetSheetHyperLinkInfo(a_Info);
		
        Debug.evOut("ISetSheetHyperLinkInfo()");
	}
	
	@Override
	public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo() {
        Debug.evIn("IGetSheetHyperLinkInfo()");
    	EV.HYPER_LINK_EDITOR Info = Ev.getHyperLinkEditor();
		Native.IGetSheetHyperLinkInfo(Info);
		
        Debug.evOut("IGetSheetHyperLinkInfo()");
        return Info;
	}

	@Override
	public EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT) {

        Debug.evIn("IGetChartInfo() - a_bWordPPT:" + a_bWordPPT);
		
		EV.CHART_DATA chart_data = Ev.getChartData();
		// a_bWordPPT goes to the native fill unchanged, while IGetChartBorder always passes true.
		Native.IGetChartDataInfo(chart_data, a_bWordPPT);

        EV.CHART_DATA result = chart_data;
        Debug.evOut("IGetChartInfo() result : " + result);
		return result;
	}

	@Override
	public String IGetCommentText() {
        Debug.evIn("IGetCommentText()");

		String result = Native.IGetCommentText();
		
        Debug.evOut("IGetCommentText() result : " + result);
		return result;
	}

	@Override
	public void ISheetInsertCommentText(String a_strComment) {
		Debug.evIn("ISheetInsertCommentText() - comment:" + a_strComment);

		Native.ISheetInsertCommentText(a_strComment);
		
		Debug.evOut("ISheetInsertCommentText()");
	}

	@Override
	public void ISheetDeleteCommentText() {
		Debug.evIn("ISheetDeleteCommentText()");

		Native.ISheetDeleteCommentText();
		
		Debug.evOut("ISheetDeleteCommentText()");
	}

	@Override
	public void IGetPrevCommentText() {
		Debug.evIn("IGetPrevCommentText()");

		Native.IGetPrevCommentText();
		
		Debug.evOut("IGetPrevCommentText()");
	}

	@Override
	public void IGetNextCommentText() {
		Debug.evIn("IGetNextCommentText()");

		Native.IGetNextCommentText();
		
		Debug.evOut("IGetNextCommentText()");
	}

	@Override
	public void ICharInput() {
		Debug.evIn("ICharInput()");

		Native.ICharInput();
		
		Debug.evOut("ICharInput()");
	}

	@Override
	public EV.CHART_TITLE IGetChartTitleInfo() {

        Debug.evIn("IGetChartTitleInfo()");

		// Returns the same holder the native side just filled, so later calls that fill it again
		// change what the caller holds.
		EV.CHART_TITLE titleInfo = Ev.getChartTitle();
		Native.IGetChartTitleInfo(titleInfo);

        EV.CHART_TITLE result = titleInfo;
        Debug.evOut("IGetChartTitleInfo() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_AXES IGetChartAxesInfo() {
        Debug.evIn("IGetChartAxesInfo()");

		EV.CHART_AXES axesInfo = Ev.getChartAxes();
		Native.IGetChartAxesInfo(axesInfo);
		
		EV.CHART_AXES result = axesInfo;
        Debug.evOut("IGetChartAxesInfo() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_FONT IGetChartFontData() {
        Debug.evIn("IGetChartFontData()");

		EV.CHART_FONT fontInfo = Ev.getChartFont();
		Native.IGetChartFontInfo(fontInfo);

		EV.CHART_FONT result = fontInfo;
        Debug.evOut("IGetChartFontData() result : " + result);
		return result;
	}

	@Override
	public EV.CHART_DATALABEL IGetChartDataLabelInfo() {
        Debug.evIn("IGetChartDataLabelInfo()");

		EV.CHART_DATALABEL labelInfo = Ev.getChartDataLabel();
		Native.IGetChartDataLabelnfo(labelInfo);

		EV.CHART_DATALABEL result = labelInfo;
        Debug.evOut("IGetChartDataLabelInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetChartStyleInfo() {

        Debug.evIn("IGetChartStyleInfo()");
		
		int nStyle = Native.IGetChartStyleInfo();
		
        Debug.evOut("IGetChartStyleInfo() result : " + nStyle);
		return nStyle;
	}

	@Override
	public EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo() {

        Debug.evIn("IGetChartStyleListInfo()");
        
		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		
        Debug.evOut("IGetChartStyleListInfo()");
		return Ev.getChartStyleList();
	}

	@Override
	public int IGetCellType(){
        Debug.evIn("IGetCellType()");

		int result = Native.IGetCellType();
		
        Debug.evOut("IGetCellType() result : " + result);
		return result;
	}

	@Override
	public int IGetBWPCellStatusInfo(){
        Debug.evIn("IGetBWPCellStatusInfo()");

		int result = Native.IGetBWPCellStatusInfo();
		
        Debug.evOut("IGetBWPCellStatusInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetApplyCellCount(){
        Debug.evIn("IGetApplyCellCount()");

		int result = Native.IGetApplyCellCount();
		
        Debug.evOut("IGetApplyCellCount() result : " + result);
		return result;
	}

	@Override
	public boolean IIsComplexColumn(){
        Debug.evIn("IIsComplexColumn()");

		boolean result = Native.IIsComplexColumn();
		
        Debug.evOut("IIsComplexColumn() result : " + result);
		return result;
	}

	@Override
	public void ISetMultiSelect(int bMulti) {
        Debug.evIn("ISetMultiSelect() - bMulti:" + bMulti);
        
		Native.ISetMultiSelect(bMulti);
		
        Debug.evOut("ISetMultiSelect()");
	}

	@Override
	public int IIsEnableScreenCapture() {

        Debug.evIn("IIsEnableScreenCapture()");
		
		int result = Native.IIsEnableScreenCapture();
		
        Debug.evOut("IIsEnableScreenCapture() result : " + result);
		return result;
	}

	@Override
	public void ISetSheetEditCF (EV.SHEET_EDIT_CFS_INFO a_sheetEditCF) {

        Debug.evIn("ISetSheetEditCF()" +
                " - a_sheetEditCF : [" + a_sheetEditCF + "]");
		
		Native.ISetSheetEditCF(a_sheetEditCF);
		
        Debug.evOut("ISetSheetEditCF()");
	}

	/**
	 * Clears the holder, then allocates one EV.SHEET_EDIT_C_F per expected entry, so the native
	 * call fills objects that already exist.
	 */
	@Override
	public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF() {

        Debug.evIn("IGetSheetEditCF()");

		EV.SHEET_EDIT_CFS_INFO result = Ev.getSheetEditCFSInfo();
		result.clear();

		// number of conditional formats to fetch
		int nCfSize = IBrGetFlag(259);

		// 전체 시트 영역 대상 컨택스트 메뉴정보 구성여부 FALSE
		result.bDisplayRuleInfoByWholeSheet = false;

		result.nCfListSize = nCfSize;
		// A count of 0 gives an empty array and a native call with nothing to fill. A negative
		// count throws NegativeArraySizeException here, before the native call.
		result.pCFList = new EV.SHEET_EDIT_C_F[result.nCfListSize];
		for (int i = 0; i < result.nCfListSize; ++i) {
			result.pCFList[i] = Ev.getNewSheetCF();
		}

		Native.IGetSheetEditCF(result);
		
        Debug.evOut("IGetSheetEditCF()");
		return result;
	}
	 
	/**
	 * From here down, calls go straight to the native side without evIn/evOut logging.
	 */
	@Override
	public void IInsertTable(String strTableSetInfo, boolean bTopRow, int nTotalRowTotalInfo) {
		Native.IInsertTable(strTableSetInfo, bTopRow, nTotalRowTotalInfo);
	}
	
	@Override
	public void IGetFirstCommentText() {
		Native.IGetFirstCommentText();
	}

	@Override
	public void IGetLastCommentText() {
		Native.IGetLastCommentText();
	}

	@Override
	public void ICellStyle(int nStyleType) {
		Native.ICellStyle(nStyleType);
	}

	@Override
	public void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO pCellStyleInfo) {
		Native.IGetCellStyleInfo(pCellStyleInfo);
	}

	@Override
	public boolean IIsPossibleToDeleteRow() {
		return Native.IIsPossibleToDeleteRow();
	}
	
	@Override
	public void IInsertTableRowCol(int nTableSelType, int nTableSetInfo) {
		Native.IInsertTableRowCol(nTableSelType, nTableSetInfo);
	}

	@Override
	public void IDeleteTableRowCol(int nTableSelType, int bNeedAdjustFilter) {
		Native.IDeleteTableRowCol(nTableSelType, bNeedAdjustFilter);
	}

	@Override
	public void ISetTableSelection(int nSelStart, int nSelEnd) {
		Native.ISetTableSelection(nSelStart, nSelEnd);
	}

	@Override
	public void IRangeInputStart(boolean bNewTable) {
		// The native side takes a short flag, so true is sent as 1 and false as 0.
		Native.IRangeInputStart((short)(bNewTable ? 1 : 0));
	}

	@Override
	public void IRangeInputStop() {
		Native.IRangeInputStop();
	}

	@Override
	public void IRangeInputStartSetRange(boolean bNewTable, String pszRangeString) {
		// Same 1/0 conversion as IRangeInputStart, with the range string passed alongside.
		Native.IRangeInputStartSetRange((short)(bNewTable ? 1 : 0), pszRangeString);
	}

	@Override
	public int IGetTableCntInSelection() {
		return Native.IGetTableCntInSelection();
	}

	@Override
	public void IResizeTable(int nResize, String pszRangeString) {
		Native.IResizeTable(nResize, pszRangeString);
	}

	@Override
	public void ISheetSortExtend(EV.SORTING_INFO a_Info) {
		Native.ISheetSortExtend(a_Info);
	}

	@Override
	public boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_Info) {
		return Native.ISheetGetSortKeyInfoExtend(a_Info);
	}

	@Override
	public void ISheetSetColumnDefaultWidth(int a_nSize) {
		Native.ISheetSetColumnDefaultWidth(a_nSize);
	}

	@Override
	public int ISheetGetColumnDefaultWidth() {
		return Native.ISheetGetColumnDefaultWidth();
	}

	@Override
	public boolean ISheetIsExistFilterState() {
		return Native.ISheetIsExistFilterState();
	}

	@Override
	public void ISheetHyperLinkRun() {
		Native.ISheetHyperLinkRun();
	}

	@Override
	public void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a_ret) {
		Native.IGetSheetScrollInfo_Editor(a_ret);
	}

	@Override
	public int ISheetGetPrintTotalPage(int a_nPrintRange) {
		return Native.ISheetGetPrintTotalPage(a_nPrintRange);
	}

	@Override
	public void ISheetPivotItemFilterCommand(int a_nAllSelect, boolean[] a_pRetView) {
		Native.ISheetPivotItemFilterCommand(a_nAllSelect, a_pRetView);
	}

	@Override
	public void ISheetTableTotalsRow(int a_nAllSelect) {
		Native.ISheetTableTotalsRow(a_nAllSelect);
	}

	@Override
	public boolean ISheetFilterStateIsChangedByCommand() {
		return Native.ISheetFilterStateIsChangedByCommand();
	}

	@Override
	public int IGetPDFBookmarkCount(long pdfBookmarkInfo) {

        Debug.evIn("IGetPDFBookmarkCount() - a_item : [" + pdfBookmarkInfo + "]");

		int result = Native.IGetPDFBookmarkCount(pdfBookmarkInfo);
		
        Debug.evOut("IGetPDFBookmarkCount() result : " + result);
		return result;
	}
}
