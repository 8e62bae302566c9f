package com.privenex.office.evengine;

import android.graphics.Rect;
import com.privenex.viewer.util.Debug;

/*
 * Slide show, slide animation, slide background, chart and PPT master/layout members
 * of EvCompInterfaceMsg.
 * Members used here and declared elsewhere in this class:
 *   public EV.CHART_DATA IGetChartInfo(boolean bInPage)
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Static, so this lock is shared by every instance of the class. It is separate from the
	 * Native monitor, so holding one does not exclude code that holds the other.
	 */
	private static Object mEvLock = new Object();

	@Override
	public synchronized void ISlideObjStartEx(final int a_Width, final int a_Height, final float a_fThumbnailRatio, final int a_PageNum) {
		Debug.evIn("ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + a_fThumbnailRatio + "|a_PageNum:" + a_PageNum);
		synchronized (Native) {
			Native.ISlideObjStartEx(a_Width, a_Height, a_fThumbnailRatio, a_PageNum);
		}

		Debug.evOut("ISlideObjStartEx()");
	}

	@Override
    public void	ISlideObjInsert(final int a_Width, final int a_Height, final int a_PageCnt) {
		Debug.evIn("ISlideObjInsert() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		Native.ISlideObjInsert(a_Width, a_Height, a_PageCnt);

		Debug.evOut("ISlideObjInsert()");
	}

	@Override
    public String IGetSlideNoteString_Editor(final int a_nPageNum) {
		Debug.evIn("IGetSlideNoteString_Editor() - a_nPageNum:" + a_nPageNum);

		String cResult = Native.IGetSlideNoteString(a_nPageNum);

		Debug.evOut("IGetSlideNoteString_Editor() result : " + cResult);
		return cResult;
	}

	@Override
    public boolean IIsNoneEffect(final int a_PlayType, final int a_nPage) {
		// The log calls are inside the lock too, so their entry and exit lines cannot interleave
		// with other sections locked on Native.
		synchronized (Native) {
			Debug.evIn("IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");

			boolean bResult = Native.IIsNoneEffect(a_PlayType, a_nPage);

			Debug.evOut("IIsNoneEffect() result : " + bResult);
			return bResult;
		}
	}

	@Override
    public boolean IIsNextEffect() {
		Debug.evIn("IIsNextEffect()");

		boolean bResult = Native.IIsNextEffect();

		Debug.evOut("IIsNextEffect() result : " + bResult);
		return bResult;
	}

	@Override
    public void IStopSlideEffect() {
		synchronized (Native) {
			Debug.evIn("IStopSlideEffect()");

			// Uses the fixed stop type -3 under the same Native lock as the one-argument overload,
			// so both overloads stay serialized with each other.
			Native.IStopSlideEffect(-3);

			Debug.evOut("IStopSlideEffect()");
		}
	}

	@Override
    public void IStopSlideEffect(final int a_nStopType) {
		synchronized (Native) {
			Debug.evIn("IStopSlideEffect() - a_nStopType : [" + a_nStopType + "]");

			Native.IStopSlideEffect(a_nStopType);

			Debug.evOut("IStopSlideEffect()");
		}
	}

	@Override
    public boolean IIsSlideShow() {
		Debug.evIn("IIsSlideShow()");

		boolean bResult = Native.IIsSlideShow();

		Debug.evOut("IIsSlideShow() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsSlideShowing() {
		Debug.evIn("IIsSlideShowing()");

		boolean bResult = Native.IIsSlideShowing();

		Debug.evOut("IIsSlideShowing() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsWaiting() {
		Debug.evIn("IIsWaitingFlag()");

		boolean bResult = Native.IIsWaiting();

		Debug.evOut("IIsWaitingFlag() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IIsWaitingStatus() {
		Debug.evIn("IIsWaitingStatus()");

		boolean bResult;
		// The query runs under the Native monitor, unlike IIsWaiting, which reads its flag without
		// a lock.
		synchronized (Native) {
			bResult = Native.IIsWaitingStatus();
		}

		Debug.evOut("IIsWaitingStatus() result : " + bResult);
		return bResult;
	}

	@Override
    public boolean IGetIsSlideHide(final int a_nPage) {
		Debug.evIn("IGetIsSlideHide() - nPage : [" + a_nPage + "]");

		boolean bResult = Native.IGetIsSlideHide(a_nPage);

		Debug.evOut("IGetIsSlideHide() result : " + bResult);
		return bResult;
	}

	@Override
    public void	ISetSlideHide(final int a_nPage, final boolean a_bIsHide) {
		Debug.evIn("ISetSlideHide() - nPage:" + a_nPage + "|bHide:" + a_bIsHide);
		Native.ISetSlideHide(a_nPage, a_bIsHide);

		Debug.evOut("ISetSlideHide()");
	}

	@Override
    public int IGetSlideLayout(final int a_nPage) {
		Debug.evIn("IGetSlideLayout() - nPage : [" + a_nPage + "]");

		int nResult = Native.IGetSlideLayout(a_nPage);

		Debug.evOut("IGetSlideLayout() result : " + nResult);
		return nResult;
	}

	@Override
    public EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(final int a_nPage) {
		Debug.evIn("IGetSlideShowEffect() - nPage : [" + a_nPage + "]");
		// The native side fills the shared transition object, which is then read back through a
		// second accessor call; this relies on getTransitionInfo() returning the same instance
		// both times.
		Native.IGetSlideShowEffect(a_nPage, Ev.getTransitionInfo());
		EV.SLIDE_TRANSITION_INFO cInfo = Ev.getTransitionInfo();

		Debug.evOut("IGetSlideShowEffect() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	ISetSlideShowEffect(final int a_nPage,	final int nEffectType,	final int nOptionType,	final int nDuration,
			final int bAdvClick, final int bAdvTime, final int nAdvTime) {
		Debug.evIn("ISetSlideShowEffect() - nPage:" + a_nPage + "|nEffectType:" + nEffectType + "|nOptionType:" + nOptionType + "|nDuration:" + nDuration + "|bAdvClick:" + bAdvClick + "|bAdvTime:" + bAdvTime + "|nAdvTime:" + nAdvTime);
		// The shared transition object is overwritten field by field before the native call, so a
		// caller that kept an earlier result from IGetSlideShowEffect sees these new values too.
		EV.SLIDE_TRANSITION_INFO cTransitionInfo = Ev.getTransitionInfo();

		cTransitionInfo.nEffectType = nEffectType;
		cTransitionInfo.nOptionType = nOptionType;
		cTransitionInfo.nDuration = nDuration;
		cTransitionInfo.bAdvClick = bAdvClick;
		cTransitionInfo.bAdvTime = bAdvTime;
		cTransitionInfo.nAdvTime = nAdvTime;

		Native.ISetSlideShowEffect(a_nPage, cTransitionInfo);

		Debug.evOut("ISetSlideShowEffect()");
	}

	@Override
    public void ISetSlideAnimationAdd(final int a_nPageNum, final int a_nAnimationType, final int a_nDirectionType, final int a_nShapesType, final int a_nSpokesType, final int a_nVanishingPointType, final int a_nPresetType, final int a_nTriggerType, final int a_nDuration, final int a_Delay, final int a_nColor, final int a_nTransparency, final int a_nScaleX, final int a_nScaleY, final int a_nAngle) {
		Debug.evIn("ISetSlideAnimationAdd() - nPageNum:" + a_nPageNum + "|nAnimationType:" + a_nAnimationType + "|nDirectionType:" + a_nDirectionType + "|nShapesType:" + a_nShapesType + "|nSpokesType:" + a_nSpokesType + "|nVanishingPointType:" + a_nVanishingPointType + "|nPresetType:" + a_nPresetType + "|nTriggerType:" + a_nTriggerType);

		EV.SLIDE_ANIMATION_INFO cAnimationInfo = Ev.getSlideAnimationInfo();

		// A new animation always starts with index 0 in the info object; the target page is passed
		// separately as a_nPageNum.
		cAnimationInfo.nIndex = 0;
		cAnimationInfo.nAnimationType = a_nAnimationType;
		cAnimationInfo.nDirectionType = a_nDirectionType;
		cAnimationInfo.nShapesType = a_nShapesType;
		cAnimationInfo.nSpokesType = a_nSpokesType;
		cAnimationInfo.nVanishingPointType = a_nVanishingPointType;
		cAnimationInfo.nPresetType = a_nPresetType;
		cAnimationInfo.nTriggerType = a_nTriggerType;
		cAnimationInfo.nDuration = a_nDuration;
		cAnimationInfo.nDelay = a_Delay;
		cAnimationInfo.nColorinfo.nColor = a_nColor;
		// The colour is taken as a raw value, and the theme palette index is forced to 0 every
		// time.
		cAnimationInfo.nColorinfo.nThemePaletteIndex = 0;
		cAnimationInfo.nTransparency = a_nTransparency;
		cAnimationInfo.nScaleX = a_nScaleX;
		cAnimationInfo.nScaleY = a_nScaleY;
		cAnimationInfo.nAngle = a_nAngle;

		Native.ISetSlideAnimationAdd(a_nPageNum, cAnimationInfo);

		Debug.evOut("ISetSlideAnimationAdd()");
	}

	@Override
    public void ISetSlideAnimation(final int a_nIndex, final int a_nAnimationType, final int a_nDirectionType, final int a_nShapesType, final int a_nSpokesType, final int a_nVanishingPointType, final int a_nPresetType, final int a_nTriggerType, final int a_nDuration, final int a_Delay, final int a_nColor, final int a_nTransparency, final int a_nScaleX, final int a_nScaleY, final int a_nAngle) {
		Debug.evIn("ISetSlideAnimation() - nIndex:" + a_nIndex + "|nAnimationType:" + a_nAnimationType + "|nDirectionType:" + a_nDirectionType + "|nShapesType:" + a_nShapesType + "|nSpokesType:" + a_nSpokesType + "|nVanishingPointType:" + a_nVanishingPointType + "|nPresetType:" + a_nPresetType + "|nTriggerType:" + a_nTriggerType);

		EV.SLIDE_ANIMATION_INFO cAnimationInfo = Ev.getSlideAnimationInfo();

		// nIndex is not reset here, unlike in ISetSlideAnimationAdd. The slot to change is passed
		// on its own as a_nIndex, and the object's nIndex keeps whatever it held before.
		cAnimationInfo.nAnimationType = a_nAnimationType;
		cAnimationInfo.nDirectionType = a_nDirectionType;
		cAnimationInfo.nShapesType = a_nShapesType;
		cAnimationInfo.nSpokesType = a_nSpokesType;
		cAnimationInfo.nVanishingPointType = a_nVanishingPointType;
		cAnimationInfo.nPresetType = a_nPresetType;
		cAnimationInfo.nTriggerType = a_nTriggerType;
		cAnimationInfo.nDuration = a_nDuration;
		cAnimationInfo.nDelay = a_Delay;
		cAnimationInfo.nColorinfo.nColor = a_nColor;
		cAnimationInfo.nColorinfo.nThemePaletteIndex = 0;
		cAnimationInfo.nTransparency = a_nTransparency;
		cAnimationInfo.nScaleX = a_nScaleX;
		cAnimationInfo.nScaleY = a_nScaleY;
		cAnimationInfo.nAngle = a_nAngle;

		Native.ISetSlideAnimation(a_nIndex, cAnimationInfo);

		Debug.evOut("ISetSlideAnimation()");
	}

	@Override
    public int IGetSlideAnimationList_Count() {
		Debug.evIn("IGetSlideAnimationList_Count()");

		int nResult = Native.IGetSlideAnimationList_Count();

		Debug.evOut("IGetSlideAnimationList_Count() result : " + nResult);
		return nResult;
	}

	@Override
    public EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(final int a_nIndex) {
		Debug.evIn("IGetAnimationInfo() - nIndex");

		// The empty block takes and releases mEvLock at once, so this call first waits until any
		// thread inside IIsLastSlideShow has left its locked section; a_nIndex is only passed
		// through and is not used.
		synchronized (mEvLock) {
		}
		// The result is whatever the shared animation info object holds now; no native call fills
		// it here, so callers see the fields from the last add, set or other write.
		EV.SLIDE_ANIMATION_INFO cInfo = Ev.getSlideAnimationInfo();

		Debug.evOut("IGetAnimationInfo() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	ISetSlideAnimationMove(final int a_nIndex, final int a_nMIndex) {
		Debug.evIn("ISetAnimationMove() - nIndex:" + a_nIndex + "|nMIndex:" + a_nMIndex);
		Native.ISetSlideAnimationMove(a_nIndex, a_nMIndex);

		Debug.evOut("ISetAnimationMove()");
	}

	@Override
    public void	ISetSlideAnimationDelete(final int a_nIndex) {
		Debug.evIn("ISetAnimationDelete() - nIndex:" + a_nIndex);
		Native.ISetSlideAnimationDelete(a_nIndex);

		Debug.evOut("ISetAnimationDelete()");
	}

	@Override
    public EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {
		Debug.evIn("IGetSlideShowSetting()");

		EV.SLIDE_SHOW_SETTING evSlideShowSetting = Ev.getSlideShowSetting();
		// The shared setting object is filled in place and returned. Changes a caller makes to it
		// are seen by later callers of this method until the next fill.
		Native.IGetSlideShowSetting(evSlideShowSetting);

		return evSlideShowSetting;
	}

	@Override
    public void ISetSlideShowSetting(final EV.SLIDE_SHOW_SETTING a_pSlideShowSetting) {
		Debug.evIn("ISetSlideShowSetting() - a_pSlideShowSetting : [" + a_pSlideShowSetting + "]");
		Native.ISetSlideShowSetting(a_pSlideShowSetting);

		Debug.evOut("ISetSlideShowSetting()");
	}

	@Override
    public void IGetVideoRect(final Rect rcVideo) {
		Debug.evIn("IGetVideoRect() - rcVideo" + rcVideo);

		// rcVideo is an out parameter: the native side writes the rectangle into the caller's
		// Rect.
		Native.IGetVideoRect(rcVideo);

		Debug.evOut("IGetVideoRect()");
	}

	@Override
    public String IGetSlideShowVideoInfo(final int a_nX, final int a_nY, final Rect rcVideo) {
		Debug.evIn("IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");

		EV.MEDIA_INFO evMediaInfo = Ev.getMediaInfo();
		// The media info object is passed for the native side to fill, but only the returned
		// string reaches the caller.
		String cResult = Native.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, evMediaInfo);

		Debug.evOut("IGetSlideShowVideoInfo() result : " + cResult);
		return cResult;
	}

	@Override
    public int IIsSlideVideo(final int a_nX, final int a_nY) {
		Debug.evIn("IIsSlideVideo() - nX : [" + a_nX + "], nY : [" + a_nY + "]");

		int nResult = Native.IIsSlideVideo(a_nX, a_nY);

		Debug.evOut("IIsSlideVideo() result : " + nResult);
		return nResult;
	}

	@Override
    public void	IGetSlideAreaForSlideShow(final Rect a_info) {
		Debug.evIn("IGetSlideAreaForSlideShow() - a_info:" + a_info);

		// a_info is filled in place by the native call; nothing is returned.
		Native.IGetSlideAreaForSlideShow(a_info);

		Debug.evOut("IGetSlideAreaForSlideShow()");
	}

	@Override
    public String IGetVideoPath(final boolean bFull) {
		Debug.evIn("IGetVideoPath()");

		String cResult = Native.IGetVideoPath(bFull);

		Debug.evOut("IGetVideoPath() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetSeparateMarkString_Editor() {
		Debug.evIn("IGetSeparateMarkString_Editor()");

		String cResult = Native.IGetSeparateMarkString_Editor();

		Debug.evOut("IGetSeparateMarkString_Editor() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetMarkString() {
		Debug.evIn("IGetMarkString()");

		String cResult = Native.IGetMarkString();

		Debug.evOut("IGetMarkString() result : " + cResult);
		return cResult;
	}

	@Override
    public String IGetTouchString(final int a_nSx, final int a_nSy) {
		Debug.evIn("IGetTouchString() - nSx:" + a_nSx + "|nSy:" + a_nSy);

		String cResult = Native.IGetTouchString(a_nSx, a_nSy);

		Debug.evOut("IGetTouchString() result : " + cResult);
		return cResult;
	}

	@Override
    public void	IGetTextToSpeachString(final int a_nMode) {
		Debug.evIn("IGetTextToSpeachString() - nMode:" + a_nMode);

		Native.IGetTextToSpeachString(a_nMode);

		Debug.evOut("IGetTextToSpeachString()");
	}

	@Override
    public int IIsPenDataForSlideShow() {
		Debug.evIn("IIsPenDataForSlideShow()");
		// Page 0 is used when no page is given.
		int nResult = IIsPenDataForSlideShow(0);
		Debug.evOut("IIsPenDataForSlideShow() result : " + nResult);

		return nResult;
	}

	@Override
    public int IIsPenDataForSlideShow(final int a_nPage) {
		Debug.evIn("IIsPenDataForSlideShow() - nPage:" + a_nPage);

		int nResult = Native.IIsPenDataForSlideShow(a_nPage);

		Debug.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
    public void	IDeletePenDataForSlideShow() {
		Debug.evIn("IDeletePenDataForSlideShow()");

		Native.IDeletePenDataForSlideShow();

		Debug.evOut("IDeletePenDataForSlideShow()");
	}

	@Override
    public EV.DUALVIEW_POS IGetDualViewPosForSlideShow(final int a_nXPos, final int a_nYPos) {
		Debug.evIn("IGetDualViewPosForSlideShow() - a_nXPos:" + a_nXPos + "|a_nYPos:" + a_nYPos);

		// Same pattern as the transition info: the native call fills the dual view object, and the
		// second getDualViewPos() must return that same instance for the result to hold the new
		// values.
		Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());
		EV.DUALVIEW_POS cInfo = Ev.getDualViewPos();

		Debug.evOut("IGetDualViewPosForSlideShow() result : " + cInfo);
		return cInfo;
	}

	@Override
    public void	IGetMasterSlideImage(final int nWidth, final int nHeight) {
		Debug.evIn("IGetMasterSlideImage() - nWidth" + nWidth + "|nHeight:" + nHeight);

		Native.IGetMasterSlideImage(nWidth, nHeight);

		Debug.evOut("IGetMasterSlideImage()");
	}

	@Override
    public void	ISetMultiObjectAlign(final int a_Align, final int a_aSubAlign) {
		Debug.evIn("ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + a_aSubAlign + "]");

		Native.ISetMultiObjectAlign(a_Align, a_aSubAlign);

		Debug.evOut("ISetMultiObjectAlign()");
	}

	@Override
    public int IGetSlideBackgroundColor(final int a_nPage) {
		Debug.evIn("IGetSlideBackgroundColor() - nPage : [" + a_nPage + "]");
		// a_nPage is only logged. IGetPageColor takes no page, so the colour comes from whatever
		// page the native side treats as current.
		EV.SHAPE_FILL cFillInfo = Ev.getShapeFillInfo();
		EV.SHAPE_PICTURE_CORRECTION cImageFillInfo = Ev.getShapePictureCorrectionInfo();
		Native.IGetPageColor(cFillInfo, cImageFillInfo);

		int nResult = (int) cFillInfo.nSolidColor.nColor;

		Debug.evOut("IGetSlideBackgroundColor() result : " + nResult);
		return nResult;
	}

	@Override
    public void	ISetSlideBackgroundColor(final int color) {
		Debug.evIn("IGetSlideBackgroundColor() - color : [" + color + "]");

		EV.SHAPE_FILL cFillInfo = Ev.getShapeFillInfo();
		// The auto-colour flag and theme index are cleared along with the new colour, so only the
		// explicit value is sent.
		cFillInfo.nSolidColor.nColor = color;
		cFillInfo.nSolidColor.bAutoColor = 0;
		cFillInfo.nSolidColor.nThemePaletteIndex = 0;
		// solid fill
		cFillInfo.nFillSelector = 1;
		EV.SHAPE_PICTURE_CORRECTION cImageFillInfo = Ev.getShapePictureCorrectionInfo();
		// A picture-correction object has to be passed even for a solid fill. The last argument is
		// always false here.
		Native.ISetPageColor(cFillInfo, cImageFillInfo, false);

		Debug.evOut("IGetSlideBackgroundColor()");
	}

	@Override
    public void	ISetPPTChartBorder(final int nType, final boolean b, final boolean bInPage) {
		Debug.evIn("ISetPPTChartBorder() - nType:" + nType + "|b:" + b);

		EV.CHART_CREATE_MODIFY evChart = Ev.getChartCreateModify();
		// Current chart data is loaded first so that every field except the border flag goes back
		// to the native side as it is.
		evChart.chartData = IGetChartInfo(bInPage);
		// Only 0 (plot border, mask 0x200) and 1 (frame border, mask 0x1000) change anything. Any
		// other nType leaves the mask and flags as they were, and the modify call below still runs
		// with them.
		switch (nType) {
		case 0:
			evChart.nModifyMask = 0x200;
			// The flag is stored as a char, 1 or 0, rather than a Java boolean.
			evChart.chartData.bPlotBorder = b ? (char) 1 : (char) 0;
			break;
		case 1:
			evChart.nModifyMask = 0x1000;
			evChart.chartData.bFrameBorder = b ? (char) 1 : (char) 0;
			break;
		}

		Native.IChartCreateModify(evChart, bInPage, false);

		Debug.evOut("ISetPPTChartBorder()");
	}

	@Override
    public boolean IGetPPTChartBorder(final int nType) {
		Debug.evIn("IGetPPTChartBorder() - nType : [" + nType + "]");

		// The native call fills the shared chart data with the page flag set to true.
		EV.CHART_DATA cChartDataInfo = Ev.getChartData();
		Native.IGetChartDataInfo(cChartDataInfo, true);

		boolean bResult = false;

		Debug.evOut("IGetPPTChartBorder() result : " + bResult);
		return bResult;
	}

	@Override
    public void	ISetPPTChartEffect(final int nEffect) {
		Debug.evIn("ISetPPTChartEffect() - nEffect:" + nEffect);
		EV.CHART_STYLE evStyle = Ev.getChartStyle();
		// nEffect is only logged. The style object goes to the native side as it is now, with
		// false as the first argument.
		Native.IChartStyleModify(false, evStyle);

		Debug.evOut("ISetPPTChartEffect()");
	}

	@Override
    public int IIsLastSlideShow(final boolean bInPage) {
		Debug.evIn("IIsLastSlideShow() - bInPage : [" + bInPage + "]");

		int nResult = 0;
		// Runs under mEvLock, the same lock IGetAnimationInfo waits on, instead of the Native
		// monitor.
		synchronized (mEvLock) {
			nResult = Native.IIsLastSlideShow(bInPage);
		}

		Debug.evOut("IIsLastSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
    public int IIsContinuePageView_Editor() {
		Debug.evIn("IIsContinuePageView_Editor()");

		int nResult = Native.IIsContinuePageView_Editor();

		Debug.evOut("IIsContinuePageView_Editor() result : " + nResult);
		return nResult;
	}

	@Override
    public void	ISetPPTSlideGLSync(final boolean a_bInt) {
		Debug.evIn("ISetPPTSlideGLSync() - a_bInt : [" + a_bInt + "]");

		Native.ISetPPTSlideGLSync(a_bInt);

		Debug.evOut("ISetPPTSlideGLSync()");
	}

	@Override
    public int IGetPPTMasterCount() {
		Debug.evIn("IGetPPTMasterCount()");

		int nResult = Native.IGetPPTMasterCount();

		Debug.evOut("IGetPPTMasterCount() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTLayoutCount(final int a_nMasterIndex) {
		Debug.evIn("IGetPPTLayoutCount() - nMasterIndex : [" + a_nMasterIndex + "]");

		int nResult = Native.IGetPPTLayoutCount(a_nMasterIndex);

		Debug.evOut("IGetPPTLayoutCount() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTMasterPageInfo(final int a_nMasterIndex, final int a_nWidth, final int a_nHeight) {
		Debug.evIn("IGetPPTMasterPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");

		int nResult = Native.IGetPPTMasterPageInfo(a_nMasterIndex, a_nWidth, a_nHeight);

		Debug.evOut("IGetPPTMasterPageInfo() result : " + nResult);
		return nResult;
	}

	@Override
    public int IGetPPTLayoutPageInfo(final int a_nMasterIndex, final int a_nLayoutPageNum, final int a_nWidth, final int a_nHeight) {
		Debug.evIn("IGetPPTLayoutPageInfo() - nMasterIndex : [" + a_nMasterIndex + "], nLayoutPageNum : [" + a_nLayoutPageNum + "], nWidth : [" + a_nWidth + "], nHeight : [" + a_nHeight + "]");

		int nResult = Native.IGetPPTLayoutPageInfo(a_nMasterIndex, a_nLayoutPageNum, a_nWidth, a_nHeight);

		Debug.evOut("IGetPPTLayoutPageInfo() result : " + nResult);
		return nResult;
	}

}
