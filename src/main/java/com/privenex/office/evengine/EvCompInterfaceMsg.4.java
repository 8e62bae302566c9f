package com.privenex.office.evengine;
import com.privenex.viewer.util.Debug;

/**
 * Each method forwards to the matching Native call. Most bracket it with Debug.evIn and
 * Debug.evOut, so a trace shows the arguments going in and the result coming out. Methods without
 * that bracket log nothing, or only the entry.
 */
class EvCompInterfaceMsg extends EvInterface {
	/**
	 * This lock is static, so every instance of this class shares it. Within this class only
	 * IPivotScreen takes it.
	 */
	private static Object mEvLock = new Object();

	@Override
	public EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo() 
	{
		Debug.evIn( "IGetShapeArtisticEffectInfo()" );
		// Both steps use the same getter. The second read must stay after the native call, so the
		// value returned and logged is taken once that call has run. The other getters below with
		// this shape follow the same order.
		Native.IGetShapeArtisticEffectInfo( Ev.getShapeArtisticEffectInfo() );
		final EV.SHAPE_ARTISTIC_EFFECT shapeArtisticEffect = Ev.getShapeArtisticEffectInfo();
		Debug.evOut( "IGetShapeArtisticEffectInfo() result : " + shapeArtisticEffect );
		return shapeArtisticEffect;
	}

	@Override
	public EV.SHAPE_SIZE IGetShapeSizeInfo() 
	{
		Debug.evIn( "IGetShapeSizeInfo()" );
		Native.IGetShapeSizeInfo( Ev.getShapeSizeInfo() );
		final EV.SHAPE_SIZE shapeSize = Ev.getShapeSizeInfo();
		Debug.evOut( "IGetShapeSizeInfo() result : " + shapeSize );
		return shapeSize;
	}

	@Override
	public EV.SHAPE_LOCATION IGetShapeLocationInfo() 
	{
		Debug.evIn( "IGetShapeLocationInfo()" );
		Native.IGetShapeLocationInfo( Ev.getShapeLocationInfo() );
		final EV.SHAPE_LOCATION shapeLocation = Ev.getShapeLocationInfo();
		Debug.evOut( "IGetShapeLocationInfo() result : " + shapeLocation );
		return shapeLocation;
	}

	@Override
	public EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() 
	{
		Debug.evIn( "IGetShapeTextBoxInfo()" );
		Native.IGetShapeTextBoxInfo( Ev.getShapeTextboxInfo() );
		final EV.SHAPE_TEXTBOX shapeTextBox = Ev.getShapeTextboxInfo();
		Debug.evOut( "IGetShapeTextBoxInfo() result : " + shapeTextBox );
		return shapeTextBox;
	}
	
	@Override
	public void ISetPictureRestore(short bFlag) {
		Debug.evIn( "ISetPictureRestore()" );
		Native.ISetPictureRestore(bFlag);
		Debug.evOut( "ISetPictureRestore()" );
	}

	@Override
	public void ISetInfraPenDrawMode(int bFlag) {
		Debug.evIn( "ISetInfraPenDrawMode() - bFlag = " + bFlag );
		Native.ISetInfraPenDrawMode(bFlag);
		Debug.evOut( "ISetInfraPenDrawMode()" );
	}

	@Override
	public int IGetInfraPenDrawMode() {
		Debug.evIn( "IGetInfraPenDrawMode()" );
		final int bFlag = Native.IGetInfraPenDrawMode();
		Debug.evOut( "IGetInfraPenDrawMode() result : " + bFlag );
		return bFlag;
	}

	@Override
	public int IExistPenData() {
		Debug.evIn( "IExistPenData()" );
		// The two extra native arguments are fixed here as 0 and false, so callers cannot choose
		// them.
		final int bFlag = Native.IExistPenData(0, false);
		Debug.evOut( "IExistPenData() result : " + bFlag );
		return  bFlag;
	}

	@Override
	public void ISetInfraPenShow(int bShow, int bUndo) {
		Debug.evIn( "ISetInfraPenShow() - bShow:" + bShow +"bUndo: "+bUndo );
		Native.ISetInfraPenShow(bShow,bUndo);
		Debug.evOut( "ISetInfraPenShow()" );
	}
	
	@Override
	public void ISetInfraPenShow(boolean bShow) {
		Debug.evIn( "ISetInfraPenShow() - bShow:" + bShow);
		// The boolean form always passes 0 as the second native argument. A value other than 0
		// there needs the int overload.
		if(bShow)
		{
			Native.ISetInfraPenShow(1,0);
		}
		else
		{
			Native.ISetInfraPenShow(0,0);
		}
		Debug.evOut( "ISetInfraPenShow()" );
	}

	@Override
	public void IScrollAndFitToWidth(int nPosX, int nPosY, int nWidth) {
		Debug.evIn( "IScrollAndFitToWidth()" + " - nPosX:" + nPosX + "|nPosY:" + nPosY + "|nWidth:" + nWidth);
		Native.IScrollAndFitToWidth(nPosX, nPosY, nWidth);
		Debug.evOut( "IScrollAndFitToWidth()" );
	}

	@Override
	public void ISetFindModeChange(int bFlag) {
		Debug.evIn( "ISetFindModeChange()" + " - bFlag:" + bFlag);
		Native.ISetFindModeChange(bFlag);
		Debug.evOut( "ISetFindModeChange()" );
	}

	@Override
	public boolean IsPenDrawFrameShow() {
		Debug.evIn( "IsPenDrawFrameShow()" );
		boolean retValue;
		// Only a native result of exactly 1 counts as shown. Any other value, such as 2 or -1,
		// gives false. This differs from the "> 0" checks used elsewhere in this class. No exit
		// trace is written.
		if(Native.IsPenDrawFrameShow() == 1)
		{
			retValue = true;
		}
		else
		{
			retValue = false;
		}
		return retValue;
	}
	
	@Override
	public void IInfraPenAllErase(int nMode) {
		Debug.evIn( "IInfraPenAllErase()" );
		// The second native argument is always false here.
		Native.IInfraPenAllErase(nMode,false);
		Debug.evOut( "IInfraPenAllErase()" );
	}

	@Override
	public int IGetObjectType(int nSlideNum, int aShapeIndex) {
		Debug.evIn( "IGetObjectType()");
		final int type = Native.IGetObjectType(nSlideNum,aShapeIndex);
		Debug.evOut( "IGetObjectType() result : " + type );
		return type;
	}

	@Override
	public void ISetGestureEvent(EV.GESTURE_EVENT a_GestureInfo) {
		Debug.evIn( "ISetGestureEvent()");
		Native.ISetGestureEvent(a_GestureInfo);
		Debug.evOut( "ISetGestureEvent()" );
	}

	@Override
	public boolean IsLassoViewMode_Editor() {
		Debug.evIn( "IsLassoViewMode_Editor()");
		boolean isLassoViewMode = Native.IsLassoViewMode_Editor();
		Debug.evOut( "IsLassoViewMode_Editor() result : " + isLassoViewMode );
		
		return isLassoViewMode;
	}

	@Override
	public int IBrGetFlag(int type) {
		Debug.evIn( "IBrGetFlag() - type : ["+type+"]");
		// The native result is returned directly, so no exit trace is written for this call.
		return Native.IBrGetFlag(type);
	}

	@Override
	public boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		Debug.evIn( "IIsUsedLayoutPage() - nMasterIndex : ["+nMasterIndex+"], nLayoutPageNum : ["+nLayoutPageNum+"]");
		return Native.IIsUsedLayoutPage(nMasterIndex,nLayoutPageNum);
	}

	@Override
	public void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, 
				int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn) {
		Debug.evIn( "ISeekStart() - a_nCommand : [" + a_nCommand +"]"
				+ ", a_nIndex : [" + a_nIndex +"]"
				+ ", a_nMatchCase : [" + a_nMatchCase +"]"
				+ ", a_sFindKey : [" + a_sFindKey +"]"
				+ ", a_nWholeWord : [" + a_nWholeWord +"]"
				+ ", a_bHalfFullWidth : [" + a_bHalfFullWidth +"]"
				+ ", a_bIgnoreSpace : [" + a_bIgnoreSpace +"]"
				+ ", a_bIgnorePunc : [" + a_bIgnorePunc +"]"
				+ ", a_nMarkingColor : [" + a_nMarkingColor +"]"
				+ ", a_bFindIn : [" + a_bFindIn +"]");
		Native.ISeekStart(a_nCommand, a_nIndex, a_nMatchCase, a_sFindKey, a_nWholeWord, a_bHalfFullWidth, a_bIgnoreSpace, a_bIgnorePunc, a_nMarkingColor, a_bFindIn);
		Debug.evOut( "ISeekStart()" );		
	}

	@Override
	public boolean IGetTempDocModified_Editor() {
		Debug.evIn( "IGetTempDocModified_Editor()" );
		final boolean modifiedInfo = Native.IGetTempDocModified_Editor();
		Debug.evOut( "IGetTempDocModified_Editor() result : " + modifiedInfo );
		return modifiedInfo;
	}
	
	@Override
	public void ILoadThumbnailPreview( final EV.THUMBNAIL_DATA a_thumbnailData ) {
		Debug.evIn( "ILoadThumbnailPreview()" );
		Native.ILoadThumbnailPreview( a_thumbnailData );
		Debug.evOut( "ILoadThumbnailPreview()" );		
	}
	
	@Override
	public int IGetThemeFormat() {
		Debug.evIn( "IGetThemeFormat()" );
		return Native.IGetThemeFormat();		
	}

	@Override
	public String IFrameToImageFile(String outputDir, String imageName) {
		return Native.IFrameToImageFile(outputDir, imageName );
	}
	
	@Override
	public void IClearAllFormat() {
		Native.IClearAllFormat();
	}

	@Override
	public boolean IGetTableInfo(EV.TABLE_INFO tableInfo) {
		return Native.IGetTableInfo(tableInfo);
	}

	@Override
	public void ISetTableInfo(int row, String tabName, int col, int cornerType) {
		Native.ISetTableInfo(row, tabName, col, cornerType);
	}
	
	@Override
	public EV.MEDIA_INFO IGetMediaInfo() {
		Native.IGetMediaInfo(Ev.getMediaInfo());
		return Ev.getMediaInfo();
	}

	@Override
	public void ISetMediaInfo(EV.MEDIA_INFO mediaInfo) {
		Native.ISetMediaInfo(mediaInfo);
	}

	@Override
	public int IGetPenType() 
	{
		// When mNativeInterfaceHandle is 0, Native is not called at all and 0 is returned. Callers
		// cannot tell that case from a native result of 0.
		if( mNativeInterfaceHandle != 0 ){
			return Native.IGetPenType();
		}
		return 0;
	}
	
	@Override
	public int IGetPolygonAnnotInfo(short[] data, int nIndex) {
		return Native.IGetPolygonAnnotInfo(data, nIndex);
	}
	
	@Override
	public boolean ISetDocAuthor( final String name ){
		return Native.ISetDocAuthor( name );
	}

	/**
	 * The instance monitor (from synchronized) is taken first, then the shared static mEvLock. Two
	 * instances can both hold their own monitor, but they still wait on each other at mEvLock. Any
	 * code that also takes mEvLock should take the locks in the same order.
	 */
	@Override
	public synchronized void IPivotScreen( int nPosX, int nPosY, int nMode ) {
		synchronized ( mEvLock ) {
			Native.IPivotScreen( nPosX, nPosY, nMode );	
		}
	}

	@Override
	public int IGetTopUndoDataInfo() {
		return Native.IGetTopUndoDataInfo();
	}
	
	@Override
	public int IGetTopRedoDataInfo(){
		return Native.IGetTopRedoDataInfo();
	}
	

	@Override
	public void ISPLSetForceLock() {
		Native.ISPLSetForceLock();
	}
	
	@Override
	public boolean IGetViewTogetherMode() {
		// Any positive native value means the mode is on. Zero and negative values mean off.
		return Native.IGetViewTogetherMode() > 0;
	}
	@Override
	public void ISetViewTogether( boolean bSetVt , boolean bFit) {
		// The booleans become 1 or 0 for the native call, for example (true, false) becomes (1,
		// 0).
		Native.ISetViewTogether( bSetVt? 1 : 0 , bFit? 1 : 0);
	}
	@Override
	public void IStopFlicking() {
		Native.IStopFlicking();
	}
	
	@Override
	public void ICreateTable( int nRow, int nCol, int nColor, int nStyleNum, boolean bPlaceHolder ) {
		Debug.evIn( "ICreateTable() - a_nRow : [" + nRow + "]"
											+ ", a_nCol : [" + nCol + "]"
											+ ", a_nColor : [" + nColor + "]"
											+ ", a_nStyleNum : [" + nStyleNum + "]"
											+ ", bPlaceHolder : [" + bPlaceHolder + "]");
		Native.ICreateTable( nRow, nCol, nColor, nStyleNum, bPlaceHolder);
		Debug.evOut( "ICreateTable()" );
	}

	@Override
	public void ISetTableStyleInfo( int nMask, int nStyleNum, int nOption ) {
		Debug.evIn( "ISetTableStyleInfo()" + " - mask:" + nMask + "|a_nStyleNum:" + nStyleNum + "|Option:" + nOption);
		Native.ISetTableStyleInfo( nMask, nStyleNum, nOption);
		Debug.evOut( "ISetTableStyleInfo()" );
		
	}

	@Override
	public EV.TABLE_STYLE_INFO IGetTableStyleInfo() {
		Debug.evIn( "IGetTableStyleInfo()");
		Native.IGetTableStyleInfo( Ev.getTableStyleInfo() );
		final EV.TABLE_STYLE_INFO tableStyleInfo = Ev.getTableStyleInfo();
		Debug.evOut( "IGetTableStyleInfo() result : " + tableStyleInfo );
		return tableStyleInfo;
	}

	@Override
	public boolean ISetTableAtt( EV.TABLE_ATT att ) {
		Debug.evIn( "ISetTableAtt()");
		boolean result = Native.ISetTableAtt( att );
		Debug.evOut( "ISetTableAtt() result : " + result );
		return result;
	}

	@Override
	public EV.TABLE_ATT IGetTableAtt() {
		Debug.evIn( "IGetTableAtt()");
		// The boolean result is only logged. The object is returned whether the native call
		// reports true or false, so callers cannot see a failure from the return value.
		boolean result = Native.IGetTableAtt( Ev.getTableAtt() );
		final EV.TABLE_ATT tableAtt = Ev.getTableAtt();
		Debug.evOut( "IGetTableAtt() result : " + result );
		return tableAtt;
	}

	@Override
	public void ITablePenCmd( int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask ) {
		Debug.evIn("ITablePenCmd()"+ " - a_Cmd : [" + a_Cmd + "]" 
										+ ", a_isPenMode : [" + a_isPenMode +"]"
										+ ", a_PenType : [" + a_PenType +"]"
										+ ", a_Width : [" + a_Width +"]"
										+ ", a_ThemePaletteIdx : ["+a_ThemePaletteIdx+"]"
										+ ", a_Color : ["+a_Color+"]"
										+ ", a_Preset : ["+a_Preset+"]"
										+ ", a_Mask: [" + a_Mask +"]");
		Native.ITablePenCmd( a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask);
		Debug.evOut("ITablePenCmd()");
	}

	@Override
	public void ICellEdit( int EDIT_MODE, int EDIT_TYPE ) {
		Debug.evIn( "ICellEdit()" + " - EDIT_MODE:" + EDIT_MODE + "|EDIT_TYPE:" + EDIT_TYPE);
		// The third native argument is always 0 here.
		Native.ICellEdit( EDIT_MODE, EDIT_TYPE, 0 );
		Debug.evOut( "ICellEdit()" );
	}

	@Override
	public void ICellInsertDelete( int EEV_CELL_ISERT_DELETE, int a_nCellType ) {
		Debug.evIn( "ICellInsertDelete()" + " - EEV_CELL_ISERT_DELETE:" + EEV_CELL_ISERT_DELETE + "|a_nCellType:" + a_nCellType);
		Native.ICellInsertDelete( EEV_CELL_ISERT_DELETE, a_nCellType );
		Debug.evOut( "ICellInsertDelete()" );
		
	}

	@Override
	public void ICellMergeSeparate( int EEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol ) {
		Debug.evIn( "ICellMergeSeparate()" + " - EEV_WORD_CELL_MERGE_SEP:" + EEV_WORD_CELL_MERGE_SEP + "|a_nRow:" + a_nRow + "|a_nCol:" + a_nCol);
		Native.ICellMergeSeparate( EEV_WORD_CELL_MERGE_SEP, a_nRow, a_nCol );
		Debug.evOut( "ICellMergeSeparate()" );
		
	}

	@Override
	public void ICellEqualWidthHeight( int EEV_WORD_CELL_WIDTH_HEIGHT ) {
		Debug.evIn( "ICellEqualWidthHeight()" + " - EEV_WORD_CELL_WIDTH_HEIGHT:" + EEV_WORD_CELL_WIDTH_HEIGHT);
		Native.ICellEqualWidthHeight( EEV_WORD_CELL_WIDTH_HEIGHT );
		Debug.evOut( "ICellEqualWidthHeight()" );
		
	}

	@Override
	public void ISetTableProperty( int nMask, int nBorderMask, int nBorderStyle, int nBorderWidth, 
													int nBorderColor, int nFillColor, int nTablePen, boolean bUndo ) {
		Debug.evIn( "ISetTableProperty()" + " - nMask:" + nMask + "|nBorderMask:" + nBorderMask + "|nBorderStyle:" + nBorderStyle 
										+ "|nBorderWidth:" + nBorderWidth + "|nBorderColor:" + nBorderColor 
										+ "|nFillColor:" + nFillColor 
										+ "|nTablePen:" + nTablePen
										+ "|a_bUndo:" + bUndo );
		Native.ISetTableProperty( nMask, nBorderMask, nBorderStyle, nBorderWidth, nBorderColor, nFillColor, nTablePen, bUndo );
		Debug.evOut( "ISetTableProperty()" );
		
	}
	
	@Override
	public void ISetHyperLinkInfo( EV.HYPER_LINK_EDITOR aLinkEditor ) {
		Native.ISetHyperLinkInfo( aLinkEditor );
	}

	@Override
	public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo( boolean a_bPosition, int a_nPosX, int a_nPosY ) {
		Debug.evIn( "IGetHyperLinkInfo()" + " - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY );
		// The object is handed to the native call before success is known, so on failure it may
		// already have been touched.
		final EV.HYPER_LINK_EDITOR hyperLinkEditor = Ev.getHyperLinkEditor();
		
		// On a false native result the method returns null and skips the exit trace. Callers must
		// check for null.
		if( !Native.IGetHyperLinkInfo( hyperLinkEditor, a_bPosition, a_nPosX, a_nPosY ) ){
			return null;
		}
		Debug.evOut( "IGetHyperLinkInfo()" );
		return hyperLinkEditor;
	}
	
	@Override
	public EV.BULLET_TYPE IGetBulletType_Editor(){
		Debug.evIn( "IGetBulletType_Editor()" );
		Native.IGetBulletType( Ev.getBulletType() );
		final EV.BULLET_TYPE bulletType = Ev.getBulletType(); 
		Debug.evOut( "IGetBulletType_Editor() result : " + bulletType );
		return bulletType;
	}
	
	@Override
	public EV.DRAW_CELLLINE IGetDrawCellLineProperty() {
		Debug.evIn( "IGetDrawCellLineProperty()" );
		Native.IGetDrawCellLineProperty( Ev.getDrawCellLine() );
		final EV.DRAW_CELLLINE drawCellLine = Ev.getDrawCellLine();
		Debug.evOut( "IGetDrawCellLineProperty() result : " + drawCellLine );
		return drawCellLine;
	}

	@Override
	public void ISetDrawCellLineProperty( int nMask, int nType, int nWidth, int nColor, boolean aUndo ) {
		Debug.evIn( "ISetDrawCellLineProperty()" + " - nMask:" + nMask + "|nType:" + nType + "|nWidth:" + nWidth + "|nColor:" + nColor +"|aUndo:"+aUndo );
		Native.ISetDrawCellLineProperty( nMask, nType, nWidth, nColor, aUndo );
		Debug.evOut( "ISetDrawCellLineProperty()" );
		
	}
	
	@Override
	public EV.GUI_BORDER_EVENT IGetBorderProperty() {
		Debug.evIn( "IGetBorderProperty()" );
		Native.IGetBorderProperty( Ev.getGuiBorderEvent() );
		final EV.GUI_BORDER_EVENT borderEvent = Ev.getGuiBorderEvent();
		Debug.evOut( "IGetBorderProperty() result : " + borderEvent );
		return borderEvent;
	}

	@Override
	public void IChartCreateModify(int nModifyMask, EV.CHART_DATA chartData, boolean bTitleOn, boolean bLegendOn) {
		Debug.evIn( "IChartCreateModify()");
		// Both fields must be set before the native call, because the object is passed whole and
		// only bTitleOn and bLegendOn travel as separate arguments.
		final EV.CHART_CREATE_MODIFY chartCreateModify = Ev.getChartCreateModify();
		chartCreateModify.chartData = chartData;
		chartCreateModify.nModifyMask = nModifyMask;
		Native.IChartCreateModify(chartCreateModify, bTitleOn, bLegendOn);
		Debug.evOut( "IChartCreateModify()" );
	}

	@Override
	public void IChartStyleModify(int aStyleID) {
		Debug.evIn( "IChartStyleModify()"+" - aStyleID:" + aStyleID);
		final EV.CHART_STYLE chartStyle = Ev.getChartStyle();
		// The style ID is cut to 16 bits. Values outside -32768..32767 wrap, so 65537 becomes 1
		// and 32768 becomes -32768.
		chartStyle.nChartStyle = (short)aStyleID;
		// The first native argument is always true here.
		Native.IChartStyleModify( true, chartStyle );
		Debug.evOut( "IChartStyleModify()" );
	}
	
	@Override
	public int IGetBWPChartStyle() {
		Debug.evIn( "IGetBWPChartStyle()" );
		final int nStyle = Native.IGetChartStyleInfo();
		Debug.evOut( "IGetBWPChartStyle() result : "+nStyle);
		return nStyle;
	}
	
	@Override
	public int IGetChartEffect() {
		Debug.evIn( "IGetChartEffect()" );
		final int effect = Native.IGetChartEffectInfo();
		Debug.evOut( "IGetChartEffect() result : "+effect );
		return effect;
	}

	@Override
	public boolean IMemoCommand(int a_nCmd, EV.MEMO_CMD_DATA a_MemoData ) {
		Debug.evIn( "IMemoCommand()"); 
		final boolean bResult = Native.IMemoCommand(a_nCmd, a_MemoData);
		Debug.evOut( "IMemoCommand() result : " + bResult );
		return bResult;		
	}
	
	@Override
	public void ISetCroppingMode( int bCrop , int bApply ) {
		Debug.evIn( "ISetCroppingMode()"+" - bCrop:" + bCrop + "|bApply:" + bApply);
		Native.ISetCroppingMode( bCrop,bApply);
		Debug.evOut( "ISetCroppingMode()" );		
	}
	
	@Override
	public boolean IGetCroppingMode() {
		Debug.evIn( "IGetCroppingMode()" ); 
		final boolean bCropping = Native.IGetCroppingMode();
		Debug.evOut( "IGetCroppingMode() result : " + bCropping );
		return bCropping;
	}
	
	@Override
	public boolean IExistPenDataForViewTogether() {
		// Any positive native count means pen data exists. Zero and negative values mean none.
		return Native.IExistPenDataForViewTogether() > 0;
	}
	
	@Override
	public void ISetMobileViewMode() {
		Debug.evIn( "ISetMobileViewMode()" ); 
		Native.ISetMobileViewMode();
		Debug.evOut( "ISetMobileViewMode()" );		
	}

	@Override
	public void IGetNextBitmapForMobileView(int nPageNum) {
		Debug.evIn( "IGetNextBitmapForMobileView()" );
		Native.IGetNextBitmapForMobileView(nPageNum);
		Debug.evOut( "IGetNextBitmapForMobileView()" );
	}
	
	@Override
	public void ISetHeaderFooterEdit(int nTargetPageNum, int eHeaderFooterType, int eFrameHeaderFooterAction){
		Debug.evIn( "ISetHeaderFooterEdit() - nPageNum : ["+nTargetPageNum+"], nType : ["+eHeaderFooterType+"], nAction : ["+eFrameHeaderFooterAction+"]");
		// All three fields are written before the native call, so nothing from an earlier use of
		// the object reaches it.
		EV.HEADER_FOOTER_EDIT edit = Ev.getHeaderFooterEdit();
		edit.nTargetPageNum					= nTargetPageNum;
		edit.eHeaderFooterType				= eHeaderFooterType;
		edit.eFrameHeaderFooterAction	= eFrameHeaderFooterAction;
		Native.ISetHeaderFooterEdit(edit);
		Debug.evOut( "ISetHeaderFooterEdit()" );
	}
	
	@Override
	public void ISetHeaderFooterTemplate( int eHeaderFooterType, int eFrameHeaderFooterAction, int eHeaderFooterTemplateType ) {
		Debug.evIn( "ISetHeaderFooterTemplate() - a_HeaderFooterType : ["+eHeaderFooterType+"]" 
											+ ", a_ActionType : ["+eFrameHeaderFooterAction+"]"
											+ ", a_TemplateType : ["+eHeaderFooterTemplateType+"]");
		final EV.HEADER_FOOTER_TEMPLATE header = Ev.getHeaderFooterTemplate();
		// Only the type and the template type are stored in the object. eFrameHeaderFooterAction
		// appears only in the log line.
		header.eHeaderFooterType = eHeaderFooterType;
		header.eHeaderFooterTemplateType = eHeaderFooterTemplateType;	
		Native.ISetHeaderFooterTemplate(header);
		Debug.evOut( "ISetHeaderFooterTemplate()" );
	}
	
	@Override
	public EV.HEADER_FOOTER_TEMPLATE  IGetHeaderFooterTemplate( int nType ) {
		Debug.evIn( "IGetHeaderFooterTemplate() - nType : ["+nType+"]");
		EV.HEADER_FOOTER_TEMPLATE header = Ev.getHeaderFooterTemplate();
		// The page number is always 0 for this query, and only the type varies. Setting it before
		// the native call keeps the request independent of any earlier value in the object.
		header.nTargetPageNum = 0; 
		header.eHeaderFooterType = nType;
		// The object carries the request fields in and is returned after the call. No native
		// success result is checked, so the caller always gets a non-null object back from this
		// method.
		Native.IGetHeaderFooterTemplate(header);
		Debug.evOut( "IGetHeaderFooterTemplate()" );
		return header;
	
	}
}
