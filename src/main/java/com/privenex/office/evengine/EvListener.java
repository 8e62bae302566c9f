/*
 * Declares separate callback contracts as nested interfaces inside an interface with no methods of
 * its own, and none of them extends another. They split by role: PDF viewing, PDF annotation
 * counts and form widgets, general viewing, word and presentation editing, preview, print output
 * and an encrypted-data hand-off. Several methods repeat the same signature across interfaces,
 * including some in EngineListener, so a class implementing both supplies one body for each such
 * pair. Where names differ only in letter case, Java treats them as separate methods that each
 * need an implementation. Methods returning a Bitmap or int let the implementer hand data back;
 * the others only receive values.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;

public interface EvListener {
	/**
	 * PdfViewerListener  
	 *
	 */
	public static interface PdfViewerListener {
		/**
		 * Same signature as ViewerListener.GetThumbnailBitmap, and OnDrawThumbnailBitmap below
		 * matches its ViewerListener counterpart as well, so a class implementing both interfaces
		 * covers each pair with one method.
		 */
		public Bitmap GetThumbnailBitmap(int nPageNumber, int nPageWidth, int nPageHeight);
		public void OnDrawThumbnailBitmap(int nType);

		public void OnPDFCantThumbnail();

		/**
		 * Identical to ViewerListener.OnPDFHyperLink, so one body serves both interfaces.
		 */
		public void OnPDFHyperLink(String strURL, int nPageNum, int nPageX, int nPageY, int nSize);
		/**
		 * The lower-case onEditCopyCut differs from ViewerListener.OnEditCopyCut only in its first
		 * letter; the parameter types match, yet a class implementing both interfaces needs two
		 * methods.
		 */
		public void onEditCopyCut(int nEvent, int nPage, int nIBid, String StrContent, String StrHTML, int nReason);

		public void OnReceiveAnnot();
		/**
		 * Shares its parameter list with OnReceiveNextAnnot; the rectangle is passed as four
		 * floats named for left, top, right and bottom.
		 */
		public void OnReceivePrevAnnot(int nCanReceive, int nType, int nPage, int nIBid,
										String szNote, float ArectL, float ArectT, float ArectR, float ArectB, int nFc, int nContents, int nLen);
		public void OnReceiveNextAnnot(int nCanReceive, int nType, int nPage, int nIBid,
										String szNote, float ArectL, float ArectT, float ArectR, float ArectB, int nFc, int nContents, int nLen);

		public void OnSetPrevAnnot(int bSuccess, int nType, int nPage, int nIBid,
									float xVal, float yVal, float xcoordinate, float ycoordinate,
									String szNote, int nMode, int nForceMode, float Ascent, int nLen);
		public void OnSetNextAnnot(int bSuccess, int nType, int nPage, int nIBid,
									float xVal, float yVal, float xcoordinate, float ycoordinate,
									String szNote, int nMode, int nForceMode, float Ascent, int nLen);
		/**
		 * Compared with OnSetPrevAnnot and OnSetNextAnnot, this takes an extra int nLeft after
		 * nIBid, and its list differs from ViewerListener.OnSetCurrAnnot, so a class implementing
		 * both interfaces must write two overloads.
		 */
		public void OnSetCurrAnnot(int bSuccess, int nType, int nPage, int nIBid, int nLeft,
									float xVal, float yVal, float xcoordinate, float ycoordinate,
									String szNote, int nMode, int nForceMode, float Ascent, int nLen);

		public void OnPDFUndoRedoResult(int nResult, int[] arrResult );
		public void OnPDFRemoveAnnotation( boolean bSuccess );
		/**
		 * The plural form adds the selectedIdxs array to the success flag of
		 * OnPDFRemoveAnnotation.
		 */
		public void OnPDFRemoveAnnotations( boolean bSuccess, int[] selectedIdxs );
		public void OnPDFMoveAnnotation(int nID, float nPageX, float nPageY, float nMoveX, float nMoveY);
		/**
		 * The bounds are passed twice, once as ints nLeft to nbottom and again as floats fLeft to
		 * fBottom, together with the author, title, content and colour values.
		 */
		public void OnPDFCreateAnnotation(int nResult, int nID,
										  int nLeft, int nTop, int nRight, int nbottom,
										  String szAuthor, String szTitle, String szContent, String strDateTime,
										  int nFillColor, int nColor, int nFlags, int nBorderStyle, float fBborderWidth,
										  int nFillOpacity, int nPDFAnnotIcon,
										  float fLeft, float fTop, float fRight, float fBottom);
		public void OnSelectAnnots(int nSelectRectValid,int nSelectRectX,int nSelectRectY,int nSelectRectRight,
				boolean bSelected, float fThickness, boolean bWriteCtrl, int nColor, boolean bSelectWidget, int nPageAngle, boolean bUseModeFlag, float fWaveScaleSize);

		public void OnPDFIdleStatus();

		public void OnSingleTap(int x, int y);

	}

	/**
	 * Its one method has the same signature as ViewerListener.OnPDFAnnotationCount and returns an
	 * int that the implementer computes for the given page number.
	 */
	public static interface PdfAnnotListener {
		/**
		 * annotation count of a page
		 * @param nPageNumber page number
		 * @return annotation count
		 */
		public int OnPDFAnnotationCount( int nPageNumber );
	}

	public static interface PdfWidgetListener {
		public void OnWidgetTextAnnotationClicked(String szFieldName, int nPageNo);
		public void OnWidgetChoiseAnnotationClicked(int bSupp, int nPageNo, int nAnnotListCount, boolean isTopAnnot );
	}

	/**
	 * viewer listener  
	 *
	 */
	public static interface ViewerListener{
		public Bitmap GetThumbnailBitmap(int nPageNumber, int nPageWidth, int nPageHeight);
		public void OnDrawThumbnailBitmap(int nType);
		public void OnEditCopyCut(int nEvent, int nPage, int nIBid,  String strContent, String strHTML, int nReason );
		public void OnPageMove(int nIndex, int endcolPos, int endRowPos);
		
		public int OnPDFAnnotationCount( int nSelectedPageIndex );
		public void OnPDFHyperLink(String szURL, int nPageNum, int nPageX, int nPageY, int nSize);
		public void OnSearchMode(int nActive, int nPage, int nFoundCount, int nTotalCount );
		/**
		 * The final modifiers on the last parameters do not bind implementations; an overriding
		 * method may declare those parameters final or not.
		 */
		public void OnSetCurrAnnot(int bSuccess, int nType,
			int nPage, int nIBid, int nPageX, int nPageY, float nAlpha,
			float nRed, float nGreen, float nBlue, String content, int clborder, final int clInterior, final float fScale, final int nFlags);
		public void OnDrawBitmap(int x, int y, int w, int h, int[] dataColors);
		public void OnInitComplete( int nResult );
		public void OnLoadComplete(int nResult);
		public void OnLoadFail(int nResult);
		public void OnTotalLoadComplete();
		public void OnCloseDoc();
		public void OnFinalizeComplete();
		@Deprecated
		public void OnProgressStart(int nMax);
		@Deprecated
		public void OnProgress(int index, int nFileProgress);
		public void OnTerminate();
		/**
		 * Same parameter list as EngineListener.EngineSheetListener.onSheetAutoFilterMenu, but
		 * because the name differs, the two are separate methods.
		 */
		public void OnSheetAutoFilterMenuEx(int nMenuBit,int nMenuCnt, String[] pAutoFilterMenu	, boolean[] pCheck, boolean[] pEnable, int nSortAll, int[] pSelectedData );
		/**
		 * Same signature as PptEditorListener.OnPptSlideShowEffectEnd, so one method covers both
		 * interfaces.
		 */
		public void OnPptSlideShowEffectEnd( int nSlideNum );
		@Deprecated
		public Bitmap GetPrintBitmap(int nIndex, int nPageWidth);
		public void OnSheetNextCommentSearchFinish();
		public void OnSheetPrevCommentSearchFinish();
		@Deprecated
		public void OnPrintCompleted(int nResult);
		/**
		 * Same signature as PrintListener.OnSaveDoc; the bytes are passed in a byte array together
		 * with a format int and a file name.
		 */
		public void OnSaveDoc(int nFormat, byte[] pBuf, String strFileName);
		public Bitmap GetBitmap( int index, int scale, boolean backgroundVisible );	
		public void OnCoreNotify(int nCombineCount);
		public void OnDrawGetPageThumbnail(int position);
		/**
		 * Differs only in case from EngineListener.EngineViewListener.onObjectPoints, so a class
		 * implementing both must define each one.
		 */
		public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY info);

	}

	/**
	 * onRefNote matches EngineListener.EngineWordListener.onRefNote exactly, while
	 * OnTrackReviewModeInfo, OnTextToSpeachString, OnGetRulerbarBitmap and OnPaperLayoutMode
	 * differ from their EngineWordListener counterparts only in the case of the first letter.
	 */
	public static interface WordEditorListener{

		public void OnTrackReviewModeInfo(int nAcceptRejectMode);

		public void OnTextToSpeachString(String letterSpeech);

		public Bitmap OnGetRulerbarBitmap(int nPageWidth, int nPageHeight);

		public void OnPaperLayoutMode();

		public void OnWordOneSelectCellMode();

		public void OnWordMultiSelectCellMode();

		public void OnWordPageLayout();

		public void OnWordCellDeleteMode();

		public void OnWordCellInsertMode();

		public void OnWordInsertStringMode();

		public void OnWordMemoViewMode(String pEdocFolder, int nStartLeft);

		public void onRefNote(int nRefType);
	}
	/**
	 * ppt viewer listener
	 *
	 */
	public static interface PptEditorListener{

		public Bitmap OnPptGetMasterLayoutBitmap(boolean bDrawChild, int nBackgroundColor, int nWidth, int nHeight,
				int nMasterSlideIndex, int nMasterLayoutIndex, boolean bVisible, String szMasterLayoutName);

		public Bitmap OnPptGetSlidesBitmap(int nSlideIndex, int nWidth, int nHeight, int nSlideId, boolean bVisible, String oFilePath);

		public Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight);

		/**
		 * Differs only in capitalisation from EngineListener.EngineEditListener.onPptInsertChart,
		 * so the two are separate methods.
		 */
		public void OnPptInsertchart(int nChartType);

		public void OnPptSlidenoteStart();

		public void OnPptOnDrawSlidenote(int slideviewmode);

		public Bitmap OnPptSlideShowGetBitmap(int nPageWidth, int nPageHeight);

		public void OnPptSlideShowDrawBitmap();

		public void OnPptSlideShowEffectEnd(int efftectEnd);

		public void OnPPTSlideHideCheck(boolean bHideCheck);

		public void OnPPTMasterFuncEvent(int nPPTMasterFuncEvent, boolean bSaveCurProperty);

		public void OnPptSlideDelete();

		public void OnPptSlideMovePrev();

		public void OnPptSlideMoveNext();

		public void OnPptSlideexInsert();

		/**
		 * The colour is passed as a long, unlike the int colour parameters of the PDF callbacks.
		 */
		public void OnSpuitColor( int nType, long pRGB );

		public void OnPptSlideAnimationPreview();

		/**
		 * Matches EngineListener.EngineWordListener.OnSpellCheck exactly, so one body can satisfy
		 * both.
		 */
		public void OnSpellCheck(String pencoding, int pLangtype , int nCurpos, int npos, int nwritinglength, int nStartLen, int nEndline, int nStartPointer, int nLangType);

		public void OnPptDrawSlidesBitmap(int nSlideNum, int nBitMapId);

		public void OnPptDrawMasterLayoutBitmap(int nSlideNum, int nBitMapId);
	}

	/**
	 * preview interface  
	 *
	 */
    public static interface PreviewListener {
		/**
		 * EvInterfacePrev.ISetPreviewListener passes an implementation of this interface straight
		 * on to its EvNative instance.
		 */
		public void OnDrawPreviewBitmap();

        public void OnExitPreviewMode(int nPageNum);

        /**
         * The implementer returns a Bitmap for the given page width and height.
         */
        public Bitmap OnGetPreviewBitmap(int nPageWidth, int nPageHeight);
    }

	/**
	 * print interface
	 *
	 */
    public static interface PrintListener{
    	public void OnSaveDoc(int nFormat, byte[] pBuf, String strFileName);
    }


    /**
     * Its single method returns nothing; the String only flows to the implementer.
     */
    public static interface  LicenseKeyListener {
    	/**********************************************************
    	 *  get Encrypted Data
    	 *  @param pName Encrypted Data
    	 **********************************************************/
    	public void OnGetEncryptedData(String pName);
    }

}
