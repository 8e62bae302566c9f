package com.privenex.office.evengine;

import android.graphics.Bitmap;
import com.privenex.viewer.util.Debug;
import java.util.Arrays;

/**
 * This implements EvInterface by forwarding each call to Native and bracketing most calls with
 * Debug.evIn/evOut. Getter-style methods pass a struct into the native call and return that same
 * struct reference once it has been filled.
 */
class EvCompInterfaceMsg extends EvInterface
{
// Header & Footer
	@Override
	public void ISetHeaderFooterNavigation(int a_toFrame)
	{		
		Debug.evIn( "ISetHeaderFooterNavigation() - a_toFrame : [" + a_toFrame + "]" );
		EV.HEADER_FOOTER_NAVIGATION hfInfo = Ev.getHeaderFooterNavigation();
			// The requested frame travels inside the struct, so it must be set before
			// Native.ISetHeaderFooterNavigation reads it.
			hfInfo.eHeaderFooterNavigation = a_toFrame;
		
		Native.ISetHeaderFooterNavigation(hfInfo);
		Debug.evOut( "ISetHeaderFooterNavigation()" );
		
	}

	@Override
	public void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION aoptionInfo)
	{
		
		// The log line reads fields of aoptionInfo, so a null argument throws NullPointerException
		// before anything reaches Native.
		Debug.evIn( "ISetHeaderFooterOption() - bHeaderLinkedToPreviousSection : [" + aoptionInfo.bHeaderLinkedToPreviousSection + "]" +
									 	  ", bFooterLinkedToPreviousSection : [" + aoptionInfo.bFooterLinkedToPreviousSection + "]" +
									 	  ", bOptionDifferentFirstPage : [" + aoptionInfo.bOptionDifferentFirstPage + "]" +
									 	  ", bOptionDifferentOddEvenPage : [" + aoptionInfo.bOptionDifferentOddEvenPage + "]" );

		Native.ISetHeaderFooterOption(aoptionInfo);
		Debug.evOut( "ISetHeaderFooterOption()" );
	}

	@Override
	public EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int nPageNum)
	{
		
		Debug.evIn( "IGetHeaderFooterOption() - nPageNum : [" + nPageNum + "]" );
		EV.HEADER_FOOTER_OPTION optionInfo = Ev.getHeaderFooterOption();
			// The target page is an input carried in the same struct the native call fills, so it
			// has to be assigned first.
			optionInfo.nTargetPageNum = nPageNum;
			
			Native.IGetHeaderFooterOption(optionInfo);
		Debug.evOut( "IGetHeaderFooterOption()" );
		return optionInfo;
	}

	// compatibility mode
	@Override
	public int    IGetCompatibilityModeVersion()
	{
		
		Debug.evIn( "IGetCompatibilityModeVersion()" );
		int nMode = Native.IGetCompatibilityModeVersion();
		Debug.evOut( "IGetCompatibilityModeVersion() result : " + nMode );
		return nMode;
	}

	@Override
	public void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO rulerPageInfo)
	{
		
		Debug.evIn( "IGetRulerbarPgInfo()" );
		Native.IGetRulerbarPgInfo(rulerPageInfo);
		Debug.evOut( "IGetRulerbarPgInfo()" );
		
	}
	

	@Override
	public EV.SECTION_INFO IGetSectionInfo()
	{
		
		Debug.evIn( "IGetSectionInfo()" );
		 // The section struct is filled in place with no target page set, unlike the page-number
		 // overload below.
		 Native.IGetSectionInfo(Ev.getSectionInfo());
		 EV.SECTION_INFO sectionInfo = Ev.getSectionInfo();
		 Debug.evOut("IGetSectionInfo() result : " + sectionInfo);
		return sectionInfo;
	}

	@Override
	public EV.SECTION_INFO IGetSectionInfo(int nPageNum)
	{
		Debug.evIn( "IGetSectionInfo() - nPageNum : [" + nPageNum + "]" );
		EV.SECTION_INFO sectionInfo = Ev.getSectionInfo();
			// As with the header/footer option, the page number is passed in through the struct
			// and must be set before the native fill.
			sectionInfo.nTargetPageNum = nPageNum;
		 Native.IGetSectionInfo(sectionInfo);
		 Debug.evOut("IGetSectionInfo() result : " + sectionInfo);
		return sectionInfo;
	}
	
	
	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo()
	{
		
		Debug.evIn( "IGetPageDisplayInfo()" );
		// Every entry is cleared before the native fill. Any entry the native side leaves
		// untouched is then returned cleared instead of with its previous contents.
		EV.PAGE_DISPLAY_INFO[] pageDispInfo = Ev.getPageDisplayInfo();
		//clear 
		for(int i =0; i<pageDispInfo.length; i++)
			pageDispInfo[i].clear();
		
		Native.IGetPageDisplayInfo(pageDispInfo);
		
		Debug.evOut( "IGetPageDisplayInfo() result : " + Arrays.toString(pageDispInfo) );
		return pageDispInfo;

	}
	
	@Override
	public void IGetPaperInfo(EV.PAPER_INFO paperInfo )
	{
		
		Debug.evIn("IGetPaperInfo()");
		Native.IGetPaperInfo(paperInfo);
		Debug.evOut( "IGetPaperInfo()" );
		
	}

	@Override
	public void ISetPaperInfo(int nMask, EV.PAPER_INFO a_stPaperInfo)
	{		
		Debug.evIn("ISetPaperInfo() - mask:" + nMask);
		Native.ISetPaperInfo(nMask, a_stPaperInfo);
		Debug.evOut( "ISetPaperInfo()" );
	}

	@Override
	public void ISetColumn(int a_nColCnt,int a_bAllPage)
	{
		
		Debug.evIn("ISetColumn() - a_nColCnt:"+ a_nColCnt + "|a_bAllPage:" + a_bAllPage);
		// The native argument order differs from this method's order: the all-page flag comes
		// first and the column count second. The last four arguments are fixed at false, false,
		// null and null. Swapping the first two would silently apply a count as a flag.
		Native.ISetColumn(a_bAllPage, a_nColCnt, false, false, null, null);
		Debug.evOut( "ISetColumn()" );
	}

	@Override
	public int IGetColumn()
	{
		
		Debug.evIn( "IGetColumn()" );
		int columnCnt = Native.IGetColumn();
		Debug.evOut( "IGetColumn() result : " + columnCnt );
		return columnCnt;
	}

	@Override
	public void IGetRulerbarImage(int nHRuler,int nVRuler)
	{
		
		Debug.evIn("IGetRulerbarImage() - nWidth:"+ nHRuler + "|nHeight:" + nVRuler);
		Native.IGetRulerbarImage(nHRuler,nVRuler);
		Debug.evOut( "IGetRulerbarImage()" );

	}

	@Override
	public int ISpellCheckWrong(String pWordStr, int nLen, int bClass,int nPageNum, int nObjectID,int nNoteNum, int nParaIndex, int nColIndex,int nFlags)
	{
		 Debug.evIn("ISpellCheckWrong() - pWordStr : [" + pWordStr + "]" +
				 															  ", nLen : [" + nLen + "]" +
				 															  ", bClass : [" + bClass + "]" + 
				 															  ", nPageNum : [" + nPageNum + "]" +
				 															  ", nObjectID : [" + nObjectID + "]" +
				 															  ", nNoteNum : [" + nNoteNum + "]" +
				 															  ", nParaIndex : [" + nParaIndex + "]" +
				 															  ", nColIndex : [" + nColIndex + "]" );

		int result = Native.ISpellCheckWrong(pWordStr, nLen, bClass, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, nFlags);
		Debug.evOut( "ISpellCheckWrong() result : " + result );
		 return result;	
	}
	
	@Override
	public int ISpellCheckWrongList(String[] pSWordStr, int[] pnSWord,int[] pbSClass, int[] pnSPageNum, int[] pnSObject,int[] pnSParaNum, int[] pnSParaIndex, int[] pnSColIndex,int nFlags, int nCount)
	{	
		
		// One entry line is logged per item, indexing every array up to nCount. If any array is
		// shorter than nCount, an ArrayIndexOutOfBoundsException is thrown before the native call
		// is made.
		for(int i=0; i<nCount; i++)
			Debug.evIn("ISpellCheckWrongList() - pWordStr : [" + pSWordStr[i] + "]" +
							  							   ", nLen : [" + pnSWord[i]+ "]" +
							  							   ", bClass : [" + pbSClass[i] + "]" + 
							  							   ", nPageNum : [" + pnSPageNum[i] + "]" +
							  							   ", nObjectID : ["+pnSObject[i]+ "]" +
							  							   ", nNoteNum : [" + pnSParaNum[i] + "]" +
							  							   ", nParaIndex : [" + pnSParaIndex[i] + "]" +
							  							   ", nColIndex : [" + pnSColIndex[i] + "]" );
		
		int result = Native.ISpellCheckWrongList(pSWordStr,pnSWord,pbSClass,pnSPageNum,pnSObject,pnSParaNum,pnSParaIndex,pnSColIndex,nFlags,nCount);
		Debug.evOut("ISpellCheckWrongList() result : " + result);
		return result;
	}
	
	@Override
	public String IGetWrongSpell(int nIndex,int nMode)
	{		
		Debug.evIn( "IGetWrongSpell()" );
		String wrongSpell = Native.IGetWrongSpell(nIndex,nMode);
		Debug.evOut("IGetWrongSpell() result : " + wrongSpell);
		return wrongSpell;
	}

	@Override
	public void IReplaceWrongSpell(String pWrongSpell,String pReplaceSpell)
	{		
		Debug.evIn("IReplaceWrongSpell() - wrongSpell:" + pWrongSpell + "|ReplaceSpell:" + pReplaceSpell);
		Native.IReplaceWrongSpell(pWrongSpell,pReplaceSpell);
		Debug.evOut("IReplaceWrongSpell()");
	}

	@Override
	public void ISpellCheckScreen(boolean bMode)
	{
		
		Debug.evIn("ISpellCheckScreen() - bMode:"+ bMode);		
		Native.ISpellCheckScreen(bMode);
		Debug.evOut("ISpellCheckScreen()");
	}

	@Override
	public  void ISpellCheckReset()
	{
		
		Debug.evIn("ISpellCheckReset()");
		Native.ISpellCheckReset();
		Debug.evOut("ISpellCheckReset()");

	}

	@Override
	public void INoMarginView()
	{
		
		Debug.evIn("INoMarginView()");
		Native.INoMarginView();
		Debug.evOut("INoMarginView()");
		
	}
	
	@Override
	public boolean IHasDocComments()
	{		
		Debug.evIn("IHasDocComments()");				
		boolean ret = Native.IHasDocComments();
		Debug.evOut("IHasDocComments() result : " + ret);
		return ret;
	}

	@Override
	public int IsWebMode()
	{
		
		Debug.evIn("IsWebMode()");										
		int result = Native.IsWebMode();		
		Debug.evOut("IsWebMode() result : " + result);		
		return result;
	}

	@Override
	public void ISetRefNote(int a_nNumTyp, int a_nStartNo)
	{		
		Debug.evIn( "ISetRefNote() - nMode : [" + a_nNumTyp + "]" + ", nFormType : [" + a_nStartNo + "]" );
		// Only the numbering type and start number come from the caller. The remaining three
		// native arguments are fixed at 0, 0 and (short)0.
		Native.ISetRefNote(a_nNumTyp, a_nStartNo, 0, 0,(short)0);
		Debug.evOut("ISetRefNote()");
	}

	@Override
	public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame)
	{
		Debug.evIn("IGetWordCountStatistics() - a_bCountFrame : [" + a_bCountFrame + "]");
		EV.WORD_COUNT_STATISTICS countInfo = Ev.getWordCountStatistics();
		Native.IGetWordCountStatistics(a_bCountFrame, countInfo);
		Debug.evOut("IGetWordCountStatistics() result : " + countInfo);
		return countInfo;
		
	}

	@Override
	public void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace,boolean a_bCR, boolean a_bTap, boolean a_bAnchor,boolean a_bBreakCode, boolean a_bHiddenText)
	{
		Debug.evIn( "ISetShowEditSymbolState() - a_bShowEditSymbol : [" + a_bShowEditSymbol + "]" +
									", bSpace : [" + a_bSpace + "]" +
									", bCR : [" + a_bCR + "]" +
									", bTap : [" + a_bTap + "]" +
									", bAnchor : [" + a_bAnchor + "]" +
									", bBreakCode : [" + a_bBreakCode + "]" +
									", bHiddenText : [" + a_bHiddenText + "]");
		// The master switch a_bShowEditSymbol is passed separately, while the struct carries only
		// the per-symbol flags. a_bTap is stored in bTab.
		EV.SHOW_EDIT_SYMBOL_INFO sesStruct = Ev.getShowEditSymbolInfo();
			sesStruct.bSpace		= a_bSpace;
			sesStruct.bCR				= a_bCR;
			sesStruct.bTab			=  a_bTap;
			sesStruct.bAnchor		=  a_bAnchor;
			sesStruct.bBreakCode	=  a_bBreakCode;
			sesStruct.bHiddenText	= a_bHiddenText;
		Native.ISetShowEditSymbolState(a_bShowEditSymbol,sesStruct);
		Debug.evOut("ISetShowEditSymbolState()");
	}

	@Override
	public int IGetCurFrameCaptionFormatType(String a_strLabel)
	{
		
		Debug.evIn( "IGetCurFrameCaptionFormatType() - a_strLabel : [" + a_strLabel + "]" );
		int CurFrameCaptionFormat = Native.IGetCurFrameCaptionFormatType(a_strLabel);
		Debug.evOut("IGetCurFrameCaptionFormatType() result : " + CurFrameCaptionFormat);
		return CurFrameCaptionFormat;
	}

	@Override
	public EV.WORD_SHADING_INFO IGetWordShadingInfo(int a_nApplyTo)
	{		
		Debug.evIn( "IGetWordShadingInfo() - cApplyTo : [" + a_nApplyTo + "]" );
		// The struct handed to the native fill is read back through Ev.getWordShadingInfo() for
		// the return value.
		Native.IGetWordShadingInfo(a_nApplyTo, Ev.getWordShadingInfo());
		Debug.evOut("IGetWordShadingInfo()");
		return Ev.getWordShadingInfo();
	}

	@Override
	public void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_tabShadeInfo)
	{
		
		Debug.evIn( "ISetWordShadingInfo() - wordShadingInfo : [" + a_tabShadeInfo + "]" );
		Native.ISetWordShadingInfo(a_tabShadeInfo);
		Debug.evOut("ISetWordShadingInfo()");
	}

	@Override
	public int IGetStyleTypeIndex()
	{		
		Debug.evIn( "IGetStyleTypeIndex()" );
		int styleTypeIndex = Native.IGetStyleTypeIndex();
		Debug.evOut("IGetStyleTypeIndex() result : " + styleTypeIndex);
		return styleTypeIndex;
		
	}

	@Override
	public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType)
	{
		Debug.evIn( "ISetTrackMarkupShowState() - a_bEnable : [" + a_bEnable + "]" +
									   ", a_nMarkupType : [" + a_nMarkupType + "]" );
		
		 Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		Debug.evOut( "ISetTrackMarkupShowState()" );
	}

	@Override
	public int  IGetTrackMarkupShowState(int a_nMarkupType)
	{		
		Debug.evIn( "IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]" );
		int trackMarkupShowState = Native.IGetTrackMarkupShowState(a_nMarkupType);
		Debug.evOut( "IGetTrackMarkupShowState() result : " + trackMarkupShowState );
		return trackMarkupShowState;
	}

	@Override
	public void ISetTrackChangesMode(boolean a_bEnable, int a_nMode)
	{
		Debug.evIn( "ISetTrackChangesMode() - a_bEnable : [" + a_bEnable + "]" + 
									   ", a_nMode : [" + a_nMode + "]" );
		
		Native.ISetTrackChangesMode(a_bEnable, a_nMode);
		
		Debug.evOut( "ISetTrackChangesMode()" );
		
	}

	@Override
	public EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo()
	{ 
		Debug.evIn( "IGetTrackChangesModeInfo()");
		// The result is returned through a second Ev.getWordChangesTracMode() call after the
		// native fill.
		Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode());
		Debug.evOut("IGetTrackChangesModeInfo()");
		return Ev.getWordChangesTracMode();
	}

	@Override
	public void ISetRevisionState(int a_nApplyMode, int a_nMove)
	{
		Debug.evIn( "ISetRevisionState() - a_nApplyMode : [" + a_nApplyMode + "]" + 
									   ", a_nMove : [" + a_nMove + "]" );
		
		Native.ISetRevisionState(a_nApplyMode, a_nMove);
		Debug.evOut( "ISetRevisionState()" );
	}

	@Override
	public EV.WORD_CHANGES_DATA IGetChangesContentInfo(int bOnlyCheck)
	{		
		Debug.evIn( "IGetChangesContentInfo() - bOnlyCheck : [" + bOnlyCheck + "]" );
		
		// bOnlyCheck is forwarded unchanged as an int. The native boolean decides whether the
		// filled struct is returned.
		boolean result = Native.IGetChangesContentInfo(Ev.getWordChangesData(), bOnlyCheck);
		Debug.evOut( "IGetChangesContentInfo() result : " + result );
		
		// A false native result yields null rather than a partly filled struct, so callers must
		// check for null before reading change data.
		if( result ) return Ev.getWordChangesData();
		else		 return null;
	}
	
	@Override
	public EV.TEXT_EFFECT_DATA IGetTextEffectInfo( int nSelector )
	{
		Debug.evIn( "IGetTextEffectInfo() - nSelector : [" + nSelector + "]" );
		Native.IGetTextEffectInfo( nSelector, Ev.getTextEffectData());
		Debug.evOut( "IGetTextEffectInfo()" );
		return Ev.getTextEffectData();
	}

	@Override
	public Bitmap IGetSelectedFrameBitmap()
	{		
		Debug.evIn( "IGetSelectedFrameBitmap()" );
		// The bitmap comes straight from Native, so no result is logged.
		return Native.IGetSelectedFrameBitmap();
	}

	@Override
	public int IGetRefNoteStatus()
	{
		Debug.evIn( "IGetRefNoteStatus()" );

		// The native status is returned directly without exit logging.
		return Native.IGetRefNoteStatus();
	}
	
	@Override
	public EV.WATERMARK IGetWatermark()
	{
		// No entry or exit logging is done here. The watermark struct is filled by Native and then
		// returned.
		Native.IGetWatermark(Ev.getWatermark());
		return Ev.getWatermark();
	}
	
	@Override
	public boolean ISetWatermark( EV.WATERMARK stWatermark ){
		
		// The native success flag is returned as is, and the struct is not read back.
		boolean bResult = Native.ISetWatermark(stWatermark);
		
		return bResult;
	}
	
	@Override
	public EV.WORDBORDER IGetWordBorder(int ntype){
		
		// ntype selects which border is read into the border struct before it is returned.
		Native.IGetWordBorder(ntype, Ev.getwordBorderInfo());
		
		return Ev.getwordBorderInfo();
	}
	
	@Override
	public boolean ISetWordBorder(EV.WORDBORDER stwordBorderInfo){
		
		// The native success flag is passed straight through to the caller.
		boolean bResult = Native.ISetWordBorder(stwordBorderInfo);
		
		return bResult;
	}

	@Override
	public EV.SHAPE_FILL IGetPageColor(){
		
		EV.SHAPE_FILL stPageFill = Ev.getShapeFillInfo();
		// A picture-correction struct is passed alongside the fill, but only the fill struct is
		// returned to the caller.
		Native.IGetPageColor(stPageFill,Ev.getShapePictureCorrectionInfo());
		return stPageFill;
	}
	
	@Override
	public void ISetWordBackgroundColor( EV.SHAPE_FILL a_objListStruct )
	{
		// No picture-correction struct is passed (null), and the trailing flag is always true for
		// this entry point.
		Native.ISetPageColor(a_objListStruct, null, true);
	}

	@Override
	public void ISetPageBreakEvent(int aeEventType)
	{
		Native.ISetPageBreakEvent(aeEventType);
	}
	
	@Override
	public int IGetSectionDocumentInfo()
	{
		return Native.IGetSectionDocumentInfo();
	}
	
	@Override
	public int IGetTotalReviewerNameCount()
	{
		return Native.IGetTotalReviewerNameCount();
	}
	
	@Override
	public boolean IGetReviewerInfo(int nIndex, EV.WORD_REVIEWER_INFO stReviewerInfo)
	{
		return Native.IGetReviewerInfo(nIndex, stReviewerInfo);
	}

	@Override
	public boolean ISetReviewerShowState(int[] pnReviewerID,int nShowState)
	{
		return Native.ISetReviewerShowState(pnReviewerID, nShowState);
	}

	/***********************************************************************
	// slide show
	***********************************************************************/
	
	@Override
	public void ISlideShowContinue()
	{
		// Slide show calls run the native work inside synchronized(Native). This stops them
		// interleaving with any other thread that locks the same object. The spell-check and
		// section methods above call Native without this lock.
		synchronized(Native)
		{
			Debug.evIn("ISlideShowContinue()");

			Native.ISlideShowContinue();

			Debug.evOut("ISlideShowContinue()");
		}
	}

	@Override
	public void ISlideShowStart(int a_Width,	int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView)
	{
		Debug.evIn("ISlideShowStart() - a_Width:"+a_Width+"|a_Height:"+a_Height + "|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+
				"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType);

		synchronized(Native)
		{
			// The two extra native arguments are fixed at false and 0. Only the caller's
			// dimensions, start page, preview type and presenter flag vary.
			Native.ISlideShowStart(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, false, a_presenterView, 0);
		}
		Debug.evOut("ISlideShowStart()");
	}

	@Override
	public void ISlideShowEnd(int a_Width,	int a_Height, int a_StartPage, int a_DualViewWidth, int a_DualViewHeight, int a_PreViewType, boolean a_presenterView)
	{
		Debug.evIn("ISlideShowEnd() - a_Width:"+a_Width+"|a_Height:"+a_Height + "|a_StartPage:"+a_StartPage+"|a_DualViewWidth:"+a_DualViewWidth+
				"|a_DualViewHeight:"+a_DualViewHeight+"|a_PreViewType:"+a_PreViewType);

		synchronized(Native)
		{
			// This passes the same fixed false and 0 as ISlideShowStart, so start and end send
			// matching argument shapes.
			Native.ISlideShowEnd(a_Width, a_Height, a_StartPage, a_DualViewWidth, a_DualViewHeight, a_PreViewType, false, a_presenterView, 0);
		}
		Debug.evOut("ISlideShowEnd()");
	}
	

	@Override
	public void ISlideManage(int nButtonid, int a_nCurrentPageNumber, int a_eSlideTemplateType, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST a_stPageList)
	{
		Debug.evIn("ISlideManage() - EV_SLIDE_MANAGE_TYPE:"+nButtonid+"|a_nCurrentPageNumber:"+a_nCurrentPageNumber+"|EEV_SLIDE_TEMPLATE_TYPE:"+a_eSlideTemplateType +"a_eMasterIndex : ["+a_eMasterIndex+"], a_eLayoutPageNum : ["+a_eLayoutPageNum+"]");
		EV.PPTSLIDE_INSDEL pslideInsDel = Ev.getPptslideInsdel();
			pslideInsDel.nSlidePage = a_nCurrentPageNumber;
			pslideInsDel.eLayoutType = a_eSlideTemplateType;
			pslideInsDel.nMasterIndex = a_eMasterIndex;
			pslideInsDel.nLayoutPage = a_eLayoutPageNum;
			// The page list always holds exactly the current page. nPageCnt must stay equal to the
			// length of pPageList, which is 1 here.
			pslideInsDel.stPageListInfo.pPageList = new int[]{a_nCurrentPageNumber};
			pslideInsDel.stPageListInfo.nPageCnt = 1;
			
		Native.ISlideManage(nButtonid, pslideInsDel);
		
		Debug.evOut("ISlideManage()");
	}
	

	@Override
	public void IInsertTextBox(boolean aVert,boolean bPreset)
	{
		Debug.evIn("IInsertTextBox() - aVert:"+ aVert+"bPreset : ["+bPreset+"]" );
		Native.IInsertTextBox(aVert, bPreset);
		Debug.evOut( "IInsertTextBox()" );
	}
	
	@Override
	public void ISetScreenMode(int aeScreenMode)
	{
		Debug.evIn("ISetScreenMode() - EV_SCREENMODE_TYPE:"+aeScreenMode);
		// Only the two screen-mode constants are translated to the native values (292 becomes 0
		// and 293 becomes 1). Any other value is logged and ignored, and Native.ISetScreenMode is
		// not called.
		switch(aeScreenMode)
		{
			// normal screen
			case 292:
			{
				Native.ISetScreenMode(0);
			}break;
			
			// full screen
			case 293:
			{
				Native.ISetScreenMode(1);
			}break;
		}
		Debug.evOut("ISetScreenMode()");
	}
	
	@Override
	public void ISlideShowPlay(int a_PlayType)
	{
		Debug.evIn("ISlideShow() - a_PlayType : ["+a_PlayType+"]");

		synchronized(Native)
		{
			// ISlideShowPlay(int) already holds the Native monitor here, and the three-argument
			// overload locks it again. Java monitors are reentrant, so the nested lock cannot
			// deadlock. Page 1 and animation index -1 are the defaults this shorter form supplies.
			ISlideShowPlay(a_PlayType, 1, -1);
		}

		Debug.evOut("ISlideShow()");
	}
	

	@Override
	public void ISlideShowPlay(int a_PlayType, int nPage, int nAnimationIndex)
	{
		Debug.evIn("ISlideShowPlay() - a_PlayType:"+a_PlayType+"|nPage:"+nPage+"|nAnimationIndex:"+nAnimationIndex);
		synchronized(Native)
		{
			// The trailing native flag is always false from this wrapper.
			Native.ISlideShowPlay(a_PlayType, nPage, nAnimationIndex, false);
		}
		Debug.evOut("ISlideShowPlay()");
	}
	

	@Override
	public int IGetSlideShowPlay(int nPage, int nAnimationIndex)
	{
		Debug.evIn("IGetSlideShowPlay() - nPageNum :");
		int result;
		
		synchronized(Native)
		{
			result = Native.IGetSlideShowPlay(nPage, nAnimationIndex);
		}
		
		Debug.evOut("IGetSlideShowPlay() result : "+result);
		return result;
	}
	

	@Override
	public void ISlideNote(int a_Width, int a_Height, int a_PageNum)
	{
		Debug.evIn("ISlideNote() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_PageNum:"+a_PageNum);
		Native.ISlideNote( a_Width,  a_Height,  a_PageNum);
		Debug.evOut("ISlideNote()");
		
	}

	@Override
	public void ISlideNoteInput(int nSlidePage, String pSlideNote, int nLen)
	{
		Debug.evIn("ISlideNoteInput() - a_nSlidePage:"+nSlidePage+"|a_pszSlideNote:"+pSlideNote+"|a_nLen:"+nLen);
		Native.ISlideNoteInput( nSlidePage,  pSlideNote,  nLen);
		Debug.evOut("ISlideNoteInput()");
	}

	@Override
	public void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt)
	{
		Debug.evIn("ISlideObjStart() - a_Width:"+a_Width+"|a_Height:"+a_Height+"|a_PageCnt:"+a_PageCnt);
		Native.ISlideObjStart(a_Width, a_Height, a_PageCnt);
		Debug.evOut("ISlideObjStart()");

	}
}
