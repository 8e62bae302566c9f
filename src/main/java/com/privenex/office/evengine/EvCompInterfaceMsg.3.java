package com.privenex.office.evengine;

import android.content.Context;
import com.privenex.viewer.util.Debug;
import java.util.Arrays;

/**
 * Thin Java front end for the document engine. Most methods bracket one Native call with
 * Debug.evIn and Debug.evOut so the log shows the arguments going in and the result coming out.
 * The MFile, license and shape-property groups further down break that pattern in places.
 */
class EvCompInterfaceMsg extends EvInterface
{
    @Override
    public String[] IGetUseFontNames()
    {
        Debug.evIn("IGetUseFontNames()");

        final String[] aFontName = Native.IGetUseFontNames();

        // Arrays.toString prints "null" when the engine returns no array, so a null result is
        // logged and returned unchanged.
        Debug.evOut("IGetUseFontNames() result : " + Arrays.toString(aFontName));

        return aFontName;
    }

    @Override
    public int IGetSystemFontCount()
    {
        Debug.evIn("IGetSystemFontCount()");

        final int nSystemFontCount = Native.IGetSystemFontCount();

        Debug.evOut("IGetSystemFontCount() result : " + nSystemFontCount);

        return nSystemFontCount;
    }

    @Override
    public String[] IGetSystemFontNames()
    {
        Debug.evIn("IGetSystemFontNames()");

        final String[] aFontName = Native.IGetSystemFontNames();

        Debug.evOut("IGetSystemFontNames() result : " + Arrays.toString(aFontName));

        return aFontName;
    }

    @Override
    public int IsInsertBookmark_Editor()
    {
        Debug.evIn("IsInsertBookmark_Editor()");

        final int nIsInsertBookmark = Native.IIsInsertBookmark_Editor();

        Debug.evOut("IsInsertBookmark_Editor() result : " + nIsInsertBookmark);

        return  nIsInsertBookmark;
    }

    @Override
    public int IsStartOfSentence_Editor()
    {
        Debug.evIn("IsStartOfSentence_Editor()");

        final int nIsStartOfSentence = Native.IIsStartOfSentence_Editor();

        Debug.evOut("IsStartOfSentence_Editor() result : " + nIsStartOfSentence);

        return  nIsStartOfSentence;
    }

    @Override
    public EV.GUIDES_INFO IGetGuides()
    {
        Debug.evIn("IGetGuides()");

        // The native call fills the object passed to it, and the result is then read back through
        // Ev.getGuides(). This only returns the filled data if that getter yields the same object
        // on both calls. The shape and table getters below rely on the same pattern.
        Native.IGetGuides(Ev.getGuides());

        final EV.GUIDES_INFO guideInfo = Ev.getGuides();
        Debug.evOut("IGetGuides() result : " + guideInfo);

        return guideInfo;
    }

    @Override
    public void ISetGuides(int a_nMask, boolean bIsVisible)
    {
        Debug.evIn("ISetGuides() - a_nMask:" + a_nMask + "|bValue:" + bIsVisible);

        // Only the mask and visibility come from the caller. Snap and move simply follow
        // bIsVisible. Every split-position and line-visibility argument below is fixed, and
        // nVSplitPosX is sent with bSetVSplitPos set to false.
        boolean bSnap = bIsVisible;
        boolean bMove = bIsVisible;
         boolean bSetVSplitPos = false;
         boolean bVSplitPos = false;
         int nVSplitPosX = 800;
         long lVLineColor = 0;
         boolean bHSplitPos = false;
         boolean bHLineVisible = false;
         boolean bVLineVisible = false;
        Native.ISetGuides(a_nMask, bSnap, bMove, bSetVSplitPos, bVSplitPos, nVSplitPosX, lVLineColor, bHSplitPos, bHLineVisible, bVLineVisible);

        Debug.evOut("ISetGuides()");
    }

    @Override
    public EV.TABLE_GUIDES IGetTableGuides()
    {
        Debug.evIn("IGetTableGuides()");

        // Same fill-then-read-back pattern as IGetGuides: Ev.getTableGuides() must return the
        // object the engine just filled.
        Native.IGetTableGuides(Ev.getTableGuides());

        final EV.TABLE_GUIDES tableGuide = Ev.getTableGuides();
        Debug.evOut("IGetTableGuides() result : " + tableGuide);

        return tableGuide;
    }

    @Override
    public EV.SUMMARY_DATA IGetSummaryData()
    {
        Debug.evIn("IGetSummaryData()");

        // Same fill-then-read-back pattern: Ev.getSummaryData() must return the object the engine
        // just filled.
        Native.IGetSummaryData(Ev.getSummaryData());

        final EV.SUMMARY_DATA summaryData = Ev.getSummaryData();
        Debug.evOut("IGetSummaryData() result : " + summaryData);

        return summaryData;
    }

    @Override
    public void ISetSummaryData(int nMask, String aTitle, String aAuthor, String aModifieBy)
    {
        Debug.evIn("ISetSummaryData() - mask:" + nMask + "|aTitle:" + aTitle + "|aAuthor:" + aAuthor + "|aModifieBy:" + aModifieBy);

        // The fifth argument is always false from this entry point; callers cannot change it.
        Native.ISetSummaryData(nMask, aTitle, aAuthor, aModifieBy, false);

        Debug.evOut("ISetSummaryData()");
    }
    
    @Override
    public void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex)
    {
        // This is the only method here that locks on the instance. Concurrent calls through the
        // same object run one at a time, and their evIn/evOut lines stay paired in the log.
        synchronized (this)
        {
            Debug.evIn("ISetCompBackColor() - a_nStart1:" + a_nStart1 + 
                    "|a_nEnd1:" + a_nEnd1 + 
                    "|a_nStart2:" + a_nStart2 +
                    "|a_nEnd2:" + a_nEnd2 +
                    "|a_dwColor1:" + a_dwColor1 +
                    "|a_dwColor2:" + a_dwColor2 + 
                    "|a_bApplyFlag:" + a_bApplyFlag +
                    "|a_bDirectDraw:" + a_bDirectDraw + 
                    "|a_nFakeCaretIndex:" + a_nFakeCaretIndex);
            
            Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2, a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
            
            Debug.evOut("ISetCompBackColor()");
        }
    }
    
    @Override
    public void ISetPrintEx(EV.PRINT_INFO a_PrtInfo)
    {
        // The log line reads fields of a_PrtInfo before the engine is called. A null print info
        // therefore throws here and never reaches Native.ISetPrintEx.
        Debug.evIn("ISetPrintEx() - a_PaperSize:" + a_PrtInfo.nPaperSize +
                "|a_StartPage" + a_PrtInfo.nStartPage + "|a_EndPage:" + a_PrtInfo.nEndPage +
                "|a_szFilePath:" + a_PrtInfo.szFilePath + "|a_nPrintOptions:" + a_PrtInfo.nPrintOptions +
                "|a_nMargin:" + a_PrtInfo.nMargin + "|a_szPageBoundary:" + a_PrtInfo.szPageBoundary +
                "|a_szOutputPath:" + a_PrtInfo.szOutputPath );
        
        Native.ISetPrintEx(a_PrtInfo);
        
        Debug.evOut("ISetPrintEx()");
    }

    @Override
    public String IGetCaretBeforeString(int a_nLen)
    {
        Debug.evIn("IGetCaretBeforeString() - a_length:" + a_nLen);

        String aBeforeStr = Native.IGetCaretBeforeString(a_nLen);

        Debug.evOut("IGetCaretBeforeString() result : " + aBeforeStr);

        return aBeforeStr;
    }

    @Override
    public String IGetCaretAfterString(int a_nLen)
    {
        Debug.evIn("IGetCaretAfterString() - a_length:" + a_nLen);

        String aAfterStr = Native.IGetCaretAfterString(a_nLen);

        Debug.evOut("IGetCaretAfterString() result : " + aAfterStr);

        return aAfterStr;
    }
    
    @Override
    public int IGetBWPProtectStatusInfo()
    {
        Debug.evIn("IGetBWPProtectStatusInfo()");

        final int nStatusCode = Native.IGetBWPProtectStatusInfo();

        Debug.evOut("IGetBWPProtectStatusInfo() result : " + nStatusCode);

        return nStatusCode;
    }

    
    @Override
    public void ISetPenMode(int nMode, boolean bPenDraw)
    {
        Debug.evIn("ISetPenMode() - nMode : " + nMode + ", bPenDraw :" + bPenDraw);

        Native.ISetPenMode(nMode, bPenDraw);

        Debug.evOut("ISetPenMode()");
    }

    @Override
    public void ISetPenColor(int nColor)
    {
        Debug.evIn("ISetPenColor() - nColor :" + nColor);
        // The single-argument form sends 0 for both theme color and transparency. It is equivalent
        // to calling the three-argument overload with those zeros.
        Native.ISetPenColor(nColor, 0, 0);
        Debug.evOut("ISetPenColor()");
    }
    
    @Override
    public void ISetPenColor(int nColor, int nThemeColor, int nTransparency)
    {
        Debug.evIn("ISetPenColor() - nColor:" + nColor + " nThemeColor:" + nThemeColor + " a_nTransparency:" + nTransparency);
        Native.ISetPenColor(nColor, nThemeColor, nTransparency);
        Debug.evOut("ISetPenColor()");
    }

    @Override
    public void ISetFillColor(int nColor)
    {
        Debug.evIn("ISetFillColor() - nColor:" + nColor);

        Native.ISetFillColor(nColor);

        Debug.evOut("ISetFillColor()");
    }

    @Override
    public void ISetPenSize(int nSize)
    {
        Debug.evIn("ISetPenSize() - nSize :" + nSize);

        Native.ISetPenSize(nSize);

        Debug.evOut("ISetPenSize()");
    }

    @Override
    public void ISetPenTransparency(int nTransparency)
    {
        Debug.evIn("ISetPenTransparency() - nTransparency:" + nTransparency);

        Native.ISetPenTransparency(nTransparency);

        Debug.evOut("ISetPenTransparency()");
    }
    
    @Override
    public void ISetClearAllPen()
    {
        Debug.evIn("ISetClearAllPen()");

        Native.ISetClearAllPen();

        Debug.evOut("ISetClearAllPen()");
    }

    @Override
    public void ISetPenPosition(int[] pX, int[] pY, int[] pTime, int[] pPressure, int nCnt)
    {
        // Arrays.toString prints "null" for a null array, so logging never throws here. nCnt is
        // passed separately and is not checked against the array lengths.
        Debug.evIn("ISetPenPosition() - a_pX:" + Arrays.toString(pX) + "|a_pY:" + Arrays.toString(pY) +
                "|a_pTime:" + Arrays.toString(pTime) + "|a_pPressure:" + Arrays.toString(pPressure) + "|nCnt:" + nCnt);

        Native.ISetPenPosition(pX, pY, pTime, pPressure, nCnt);

        Debug.evOut("ISetPenPosition()");
    }

    @Override
    public int IIsPenDataForFreeDraw()
    {
        Debug.evIn("IIsPenDataForFreeDraw()");

        final int nFreeDrawData = Native.IIsPenDataForFreeDraw();

        Debug.evOut("IIsPenDataForFreeDraw() result : " + nFreeDrawData);

        return nFreeDrawData;
    }

    @Override
    public void IDeletePenDataForFreeDraw()
    {
        Debug.evIn("IDeletePenDataForFreeDraw()");

        Native.IDeletePenDataForFreeDraw();

        Debug.evOut("IDeletePenDataForFreeDraw()");
    }

    @Override
    public void ISetTextWrapType(int aType)
    {
        Debug.evIn("ISetTextWrapType() - aType:" + aType);

        Native.ISetTextWrapType(aType);

        Debug.evOut("ISetTextWrapType()");
    }

    @Override
    public int IGetTextWrapType()
    {
        Debug.evIn("IGetTextWrapType()");

        final int nWrapType = Native.IGetTextWrapType();

        Debug.evOut("IGetTextWrapType() result : " + nWrapType);

        return nWrapType;
    }

    @Override
    public void ISetMemoView(int nMemoMode, int nShowMemo, int nMemoMovePageNum)
    {
        Debug.evIn("ISetMemoView() - nMemoMode:" + nMemoMode + "|bShowMemo:" + nShowMemo + "|nDirection:" + nMemoMovePageNum);

        Native.ISetMemoView(nMemoMode, nShowMemo, nMemoMovePageNum);

        Debug.evOut("ISetMemoView()");
    }

    @Override
    public void ISetMemoIconSize(int nMemoSize)
    {
        Debug.evIn("ISetMemoIconSize() - nMemoSize:" + nMemoSize);

        Native.ISetMemoIconSize(nMemoSize);

        Debug.evOut("ISetMemoIconSize()");
    }

    @Override
    public void ISetFormCopyPaste(int nMode)
    {
        Debug.evIn("ISetFormCopyPaste() - nMode:" + nMode);

        Native.ISetFormCopyPaste(nMode);

        Debug.evOut("ISetFormCopyPaste()");
    }

    @Override
    public void ISetFontStyle(int nStyleID)
    {
        Debug.evIn("ISetFontStyle() - nStyleID:" + nStyleID);

        // The second argument is always true from this entry point.
        Native.ISetFontStyle(nStyleID, true);

        Debug.evOut("ISetFontStyle()");
    }

    @Override
    public int IGetFontStyle()
    {
        Debug.evIn("IGetFontStyle()");

        final int nFontStyle = Native.IGetFontStyle();

        Debug.evOut("IGetFontStyle() result : " + nFontStyle);

        return nFontStyle;
    }

    @Override
    public void ISetFrameGroup(int nGroupType)
    {
        Debug.evIn("ISetFrameGroup() - nGroupType" + nGroupType);

        Native.ISetFrameGroup(nGroupType);

        Debug.evOut("ISetFrameGroup()");
    }

    @Override
    public int IGetDocType()
    {
        Debug.evIn("IGetDocType()");

        int nDocType = 0;
        // Without a native handle, the engine is not called at all and 0 is returned. A result of
        // 0 can therefore mean either "no handle yet" or a document type the engine itself
        // reported as 0.
        if (mNativeInterfaceHandle != 0)
            nDocType = Native.IGetDocType();

        Debug.evOut("IGetDocType() result : " + nDocType);

        return nDocType;
    }
    
    @Override
    public int IGetTextMarkRectInfo( short[] Rectinfo, int nCount )
    {
        Debug.evIn("IGetTextMarkRectInfo()");

        // The engine writes into Rectinfo, limited by nCount. Only the returned count is logged,
        // not the rectangles.
        final int result = Native.IGetTextMarkRectInfo( Rectinfo, nCount );

        Debug.evOut("IGetTextMarkRectInfo() result : " + result);

        return result;
    }
    
    @Override
    public int IGetCellMarkRectInfo( short[] Rectinfo, int nCount )
    {
        Debug.evIn("IGetCellMarkRectInfo()");

        final int result = Native.IGetCellMarkRectInfo( Rectinfo, nCount );

        Debug.evOut("IGetCellMarkRectInfo() result : " + result);

        return result;
    }

    @Override
    public boolean IGetCurrentTableMaxRowColInfo_Editor(final int[] rowCol) {
        Debug.evIn("IGetCurrentTableMaxRowColInfo_Editor()");

        final boolean result = Native.IGetCurrentTableMaxRowColInfo_Editor(rowCol);

        Debug.evOut("IGetCurrentTableMaxRowColInfo_Editor() result : " + result);

        return result;
    }

    @Override
    public int IGetViewOption() {
        Debug.evIn("IGetViewOption()");

        final int viewOption = Native.IGetViewOption();

        Debug.evOut("IGetViewOption() result : " + viewOption);

        return viewOption;
    }

    @Override
    public int ISetResetUndoData()
    {
        Debug.evIn("ISetResetUndoData()");

        // The engine's result is returned to the caller but not written to the evOut line.
        final int result = Native.ISetResetUndoData();

        Debug.evOut("ISetResetUndoData()");

        return result;
    }
    
    @Override
    public void IClearFrameSet() {
        Debug.evIn("IClearFrameSet()");

        Native.IClearFrameSet();

        Debug.evOut("IClearFrameSet()");
    }
    
    @Override
    public int IIsItalicAttr()
    {
        // Forwarded without evIn/evOut logging, as is every MFile method below.
        return Native.IIsItalicAttr();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // MFileSystem
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void ILoadMFileData(String eType)
    {
        // MFile calls forward their arguments unchanged. The engine decides what fd values, buffer
        // sizes and seek origins are valid.
        Native.ILoadMFileData(eType);
    }

    @Override
    public byte[] IGetSecretKey(int length)
    {
        return Native.IGetSecretKey(length);
    }

    @Override
    public void ISaveMFile(String eType, boolean bFlag)
    {
        Native.ISaveMFile(eType, bFlag);
    }

    @Override
    public void IReleaseMFileManager()
    {
        Native.IReleaseMFileManager();
    }

    @Override
    public int IOpenMFile(String fileName, String option)
    {
        return Native.IOpenMFile( fileName, option);
    }

    @Override
    public void ICloseMFile(int fd)
    {
        Native.ICloseMFile(fd);
    }

    @Override
    public int IReadMFile(int fd, byte [] buf )
    {
        // The engine's return value is passed through unmodified, including any negative or zero
        // result for an unreadable fd.
        return Native.IReadMFile(fd,buf);
    }

    @Override
    public int IWriteMFile(int fd, byte [] buf, int count)
    {
        // count is passed alongside buf and is not checked here against buf.length.
        return Native.IWriteMFile(fd,buf,count);
    }

    @Override
    public int ISeekMFile(int fd, int offset, int whence)
    {
        // offset and whence go through as given; this layer does not validate them.
        return Native.ISeekMFile(fd,offset,whence);
    }

    @Override
    public int ITellMFile(int fd)
    {
        return Native.ITellMFile(fd);
    }

    @Override
    public void IRemoveMFile(String fileName)
    {
        Native.IRemoveMFile(fileName);
    }

    @Override
    public void ITransferFromMFile(int arg1, int arg2, int arg3, int arg4)
    {
        Native.ITransferFromMFile(arg1,arg2,arg3,arg4);
    }

    @Override
    public void ITransferToMFile(int arg1, int arg2, int arg3, int arg4)
    {
        Native.ITransferToMFile(arg1,arg2,arg3,arg4);
    }

    @Override
    public int IGetLengthMFile(int fd)
    {
        return Native.IGetLengthMFile(fd);
    }

    @Override
    public void ITruncateMFile(int arg1, int arg2)
    {
        Native.ITruncateMFile(arg1,arg2);
    }

    @Override
    public String IGetEncryptedData()
    {
        // Lazy start-up for callers that arrive before the engine is set up. The steps must stay
        // in this order. The handle is fetched and stored on the Java side first. It is then
        // handed back to the native side before the heap size is set and the engine is
        // initialized. The same block appears in ICheckLicense, and both should be changed
        // together.
        if (false == isInit())
        {
            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());
            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }
        
        return Native.IGetEncryptedData();
    }
    
    @Override
    public int ICheckLicense(String szKeyCode)
    {
        // Same lazy start-up sequence as in IGetEncryptedData. It must run before
        // Native.ICheckLicense so the license check has an initialized engine to work with.
        if (false == isInit())
        {
            setNativeInterfaceHandle(IInitInterfaceHandleAddress());
            SetInterfaceHandleAddress(getNativeInterfaceHandle());
            ISetHeapSize(0);
            IInitialize(10, 10, 200);
        }
        
        return Native.ICheckLicense(szKeyCode);
    }
    
    @Override
    public void ISetAppInfo(Context context)
    {
        // Passes the Android Context to the engine without logging and without any initialization
        // check.
        Native.ISetAppInfo(context);
    }
    
    @Override
    public void ISetShapeProperty(int nProperty, boolean bApply, EV.SHAPE_PROPERTY mProperty)
    {
        Debug.evIn("ISetShapeProperty()");
        // Only the call is logged, not nProperty, bApply or the property object.
        Native.ISetShapeProperty(nProperty, bApply, mProperty);
        Debug.evOut("ISetShapeProperty()");
    }

    @Override
    public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info)
    {
        Debug.evIn("IGetGradientDrawColorInfo()");
        // Unlike the other shape getters, this one fills the caller's own object and returns that
        // same reference. A null info is passed straight to the engine.
        Native.IGetGradientDrawColorInfo(info);
        Debug.evOut("IGetGradientDrawColorInfo() result : " + info);
        return info;
    }
    
    @Override
    public EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo()
    {
        Debug.evIn("IGetShapeQuickStyleInfo()");
        // The quick-style query is always made with 0 as its first argument. The result is read
        // back through Ev.getShapeQuickStyleInfo() after the engine fills it.
        Native.IGetShapeQuickStyleInfo(0, Ev.getShapeQuickStyleInfo());
        Debug.evOut("IGetShapeQuickStyleInfo()");
        return Ev.getShapeQuickStyleInfo();
    }
    
    @Override
    public EV.SHAPE_FILL IGetShapeFillInfo()
    {
        Debug.evIn("IGetShapeFillInfo()");
        // Same fill-then-read-back pattern used by all the shape getters from here down. Each Ev
        // getter is called twice and must yield the object the engine filled.
        Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
        final EV.SHAPE_FILL fillInfo = Ev.getShapeFillInfo();
        Debug.evOut("IGetShapeFillInfo() result : " + fillInfo);
        return fillInfo;
    }

    @Override
    public EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo()
    {
        Debug.evIn("IGetShapeLineColorInfo()");
        Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
        final EV.SHAPE_LINE_COLOR lineColorInfo = Ev.getShapeLineColorInfo();
        Debug.evOut("IGetShapeLineColorInfo() result : " + lineColorInfo);
        return lineColorInfo;
    }

    @Override
    public EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo()
    {
        Debug.evIn("IGetShapeLineStyleInfo()");
        Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
        final EV.SHAPE_LINE_STYLE lineStyle = Ev.getShapeLineStyleInfo();
        Debug.evOut("IGetShapeLineStyleInfo() result : " + lineStyle);
        return lineStyle;
    }

    @Override
    public EV.SHAPE_SHADOW IGetShapeShadowInfo()
    {
        Debug.evIn("IGetShapeShadowInfo()");
        Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
        final EV.SHAPE_SHADOW shadowInfo = Ev.getShapeShadowInfo();
        Debug.evOut("IGetShapeShadowInfo() result : " + shadowInfo);
        return shadowInfo;
    }
    
    @Override
    public EV.SHAPE_REFLECTION IGetShapeReflectionInfo()
    {
        Debug.evIn("IGetShapeReflectionInfo()");
        Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
        final EV.SHAPE_REFLECTION reflectionInfo = Ev.getShapeReflectionInfo();
        Debug.evOut("IGetShapeReflectionInfo() result : " + reflectionInfo);
        return reflectionInfo;
    }
    
    @Override
    public EV.SHAPE_GLOW IGetShapeGlowInfo()
    {
        Debug.evIn("IGetShapeGlowInfo()");
        Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
        final EV.SHAPE_GLOW glowInfo = Ev.getShapeGlowInfo();
        Debug.evOut("IGetShapeGlowInfo() result : " + glowInfo);
        return glowInfo;
    }

    @Override
    public EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo()
    {
        Debug.evIn("IGetShapeSoftEdgeInfo()");
        Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
        EV.SHAPE_SOFTEDGE softEdgeInfo = Ev.getShapeSoftEdgeInfo();
        Debug.evOut("IGetShapeSoftEdgeInfo() result : " + softEdgeInfo);
        return softEdgeInfo;
    }

    @Override
    public EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo()
    {
        Debug.evIn("IGetShape3DFormatInfo()");
        Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
        final EV.SHAPE_3D_FORMAT format3DInfo = Ev.getShape3DFormatInfo();
        Debug.evOut("IGetShape3DFormatInfo() result : " + format3DInfo);
        return format3DInfo;
    }

    @Override
    public EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo()
    {
        Debug.evIn("IGetShape3DRotationInfo()");
        Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
        EV.SHAPE_3D_ROTATION rotation3DInfo = Ev.getShape3DRotationInfo();
        Debug.evOut("IGetShape3DRotationInfo() result : " + rotation3DInfo);
        return rotation3DInfo;
    }

    @Override
    public EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo()
    {
        Debug.evIn("IGetShapePictureCorrectionInfo()");
        Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
        EV.SHAPE_PICTURE_CORRECTION pictureCorrectionInfo = Ev.getShapePictureCorrectionInfo();
        Debug.evOut("IGetShapePictureCorrectionInfo() result : " + pictureCorrectionInfo);
        return pictureCorrectionInfo;
    }

    @Override
    public EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo()
    {
        Debug.evIn("IGetShapePictureColorInfo()");
        Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
        final EV.SHAPE_PICTURE_COLOR pictureColorInfo = Ev.getShapePictureColorInfo();
        Debug.evOut("IGetShapePictureColorInfo result : " + pictureColorInfo);
        return pictureColorInfo;
    }

}
