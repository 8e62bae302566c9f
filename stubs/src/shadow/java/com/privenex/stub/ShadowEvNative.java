/*
 * Test stand-in for the office viewer's native engine (com.privenex.office.evengine.EvNative,
 * about 926 native methods whose library cannot be had). It is a Robolectric shadow: only the
 * natives that the viewer's open, draw, navigate, zoom and thumbnail path calls are implemented
 * here; every other native keeps Robolectric's default (nothing done, 0 / false / null returned).
 *
 * Page rule: the document's bytes are cut into pages at each form feed byte (0x0C); a document
 * without a form feed gets one page per started 4 KiB (at least one page). A page is drawn as a
 * white A4-shaped sheet on the background colour, holding the printable text of its bytes and
 * "n / N" at its foot. Pages are 1-based; zoom is in 1/100 % (10000 = the page's width fills the
 * screen). The engine answers through EvNative's own Java callbacks (OnInitComplete,
 * OnLoadComplete, GetBitmap, OnDrawBitmap, OnPageMove, GetThumbnailBitmap, ...), posted on the
 * main looper after the request returned, as the real engine calls back later.
 *
 * Also: a document whose first line is "%PROTECTED <password>" is password protected: opened
 * without that password it fails to load with -22 (read password needed), opened with it (IOpenEx
 * with memory) it shows the bytes after that line; a spreadsheet's sheets are its pages, each named by its first
 * line; a text search looks through the pages from the current one on (backwards when the third
 * flag is set, ignoring case unless the first flag is set), moves to the first page holding the
 * text and reports OnSearchMode(1, ...), or OnSearchMode(0, ...) when no page holds it; a
 * spreadsheet's search (ISheetFindReplace) does the same through its sheets.
 */
package com.privenex.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(EvNative.class)
public class ShadowEvNative {

    private static final int PAGE_BYTES = 4096;
    private static final float PAGE_RATIO = 297f / 210f;
    private static final int MAX_ZOOM = 40000;

    @RealObject
    private EvNative engine;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EV.PROPERTIES properties = new EV.PROPERTIES();

    private int nextHandle = 0;
    private int handle = 0;
    private int width = 1;
    private int height = 1;

    private List<byte[]> pages;
    private int curPage;
    private int zoom = 10000;
    private int scrollX;
    private int scrollY;
    private int lastX;
    private int lastY;

    @Implementation
    protected int IBeginNative(String sPatch, String strCustomSO, boolean bHasNeon, String sOBBPath) {
        return 1;
    }

    @Implementation
    protected int IInitInterfaceHandle() {
        return ++nextHandle;
    }

    @Implementation
    protected int IGetInterfaceHandleValue() {
        return handle;
    }

    @Implementation
    protected boolean ISetInterfaceHandle(int nHandle) {
        handle = nHandle;
        return true;
    }

    @Implementation
    protected void IDeleteInterfaceHandle(int nHandle) {
        if (handle == nHandle) {
            handle = 0;
        }
    }

    @Implementation
    protected void IInitialize(int w, int h, int backBpp, int viewMode, int si, int ss, int bi, int bs) {
        setSize(w, h);
        callback("OnInitComplete", ClassParameter.from(int.class, 1));
    }

    @Implementation
    protected void IFinalize() {
        pages = null;
        callback("OnFinalizeComplete");
    }

    @Implementation
    protected void IGetProperties(EV.PROPERTIES p) {
        p.dwBgColor = properties.dwBgColor;
        p.dwEdgeColor = properties.dwEdgeColor;
        p.dwOutlineColor = properties.dwOutlineColor;
        p.nMakeThumbnailPages = properties.nMakeThumbnailPages;
    }

    @Implementation
    protected void ISetProperties(EV.PROPERTIES p) {
        properties.dwBgColor = p.dwBgColor;
        properties.dwEdgeColor = p.dwEdgeColor;
        properties.dwOutlineColor = p.dwOutlineColor;
        properties.nMakeThumbnailPages = p.nMakeThumbnailPages;
    }

    @Implementation
    protected void IOpen(String sFilePath, int nWidth, int nHeight, int nLoadMode, int nLocale, int nPage, int nZoom,
            int nRotate, int nBpp, int nViewMode, int nOption, int nReflow, int nDocType, String sTempPath,
            String sBookmarkPath, int nFlag) {
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(sFilePath));
        } catch (IOException | RuntimeException e) {
            data = null;
        }
        open(data, null);
    }

    @Implementation
    protected void IOpenWithMemoryEx(String sFilePath, byte[] aBuffer, int nSize, int nDocType, String sTempPath,
            String sBookmarkPath, int nLocale, boolean bReadOnly) {
        // the size argument is not the buffer's length on every path: the buffer itself counts
        open(aBuffer, null);
    }

    @Implementation
    protected void IOpenExWithMemoryEx(String sFilePath, byte[] aPassword, byte[] aWritePassword, int nDocType,
            byte[] aBuffer, int nSize, boolean bReadOnly) {
        open(aBuffer, aPassword);
    }

    @Implementation
    protected void IClose() {
        pages = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback("OnCloseDoc");
            }
        });
    }

    @Implementation
    protected void IGetConfig(EV.CONFIG_INFO info) {
        int total = pages == null ? 0 : pages.size();
        info.nCurPage = pages == null ? 0 : curPage;
        info.nTotalPages = total;
        info.nZoomRatio = zoom;
        info.nFitToWidthZoomValue = 10000;
        info.nFitToHeightZoomValue = fitToHeightZoom();
        info.nMinZoom = minZoom();
        info.nMaxZoom = MAX_ZOOM;
    }

    @Implementation
    protected void IGetScreenPos(EV.SCREEN_INFO info) {
        info.nX = scrollX;
        info.nY = scrollY;
        info.nWidth = pageWidth();
        info.nHeight = pageHeight();
    }

    @Implementation
    protected void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR info) {
        info.nCurPosX = scrollX;
        info.nCurPosY = scrollY;
        info.nWidth = pageWidth();
        info.nHeight = pageHeight();
    }

    @Implementation
    protected void IChangeScreen(int nMode, int nWidth, int nHeight, int nRotate, int nOffsetX, int nOffsetY,
            int nZoom, int nReserved) {
        setSize(nWidth, nHeight);
        zoom = clampZoom(zoom);
        clampScroll();
        postDraw();
    }

    /**
     * Move types: 0 first page, 1 last page, 2 and 5 previous page, 3 and 4 next page, 6 page nPage;
     * the previous/next moves count from nPage (the caller's current page).
     */
    @Implementation
    protected void IMovePage(int nType, int nPage) {
        if (pages == null) {
            return;
        }
        int target;
        switch (nType) {
            case 0: target = 1; break;
            case 1: target = pages.size(); break;
            case 2:
            case 5: target = nPage - 1; break;
            case 3:
            case 4: target = nPage + 1; break;
            case 6: target = nPage; break;
            default: return;
        }
        if (target < 1 || target > pages.size()) {
            return;
        }
        final int page = target;
        post(new Runnable() {
            @Override
            public void run() {
                if (pages == null) {
                    return;
                }
                curPage = page;
                scrollX = 0;
                scrollY = 0;
                callback("OnPageMove", ClassParameter.from(int.class, curPage),
                        ClassParameter.from(int.class, pages.size()), ClassParameter.from(int.class, 0));
                draw();
            }
        });
    }

    /**
     * Type 4 puts the view back at the page's top left; other scroll commands are not kept.
     */
    @Implementation
    protected void IScroll(int nType, int nDx, int nDy, int nX, int nY) {
        if (nType == 4) {
            scrollX = 0;
            scrollY = 0;
            postDraw();
        }
    }

    @Implementation
    protected void ISetZoom(int nMode, int nScale, int nX, int nY, int nWidth, int nHeight, int nMin, int nMax,
            int nStep, int nRotate, int nOption) {
        zoom = clampZoom(nScale);
        clampScroll();
        postDraw();
    }

    /**
     * Actions: 0 down, 1 move (drags the page), 2 up.
     */
    @Implementation
    protected void IHIDAction(int nAction, int x, int y, int nModifiers, int nTime, int nPressure,
            boolean checkDoubleClick) {
        if (nAction == 1) {
            scrollX += lastX - x;
            scrollY += lastY - y;
            clampScroll();
            postDraw();
        }
        lastX = x;
        lastY = y;
    }

    /**
     * The thumbnail is drawn into the bitmap the viewer hands out for it; the page number counts
     * from 1 (0 is taken as the first page).
     */
    @Implementation
    protected void IGetPageThumbnail(int nMode, final int nPage, final int nWidth, final int nHeight, String sPath,
            boolean bAspect) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pages == null) {
                    return;
                }
                int page = Math.max(1, Math.min(nPage, pages.size()));
                Bitmap bitmap = (Bitmap) callback("GetThumbnailBitmap", ClassParameter.from(int.class, nPage),
                        ClassParameter.from(int.class, nWidth), ClassParameter.from(int.class, nHeight));
                if (bitmap != null) {
                    float pageW = Math.min(nWidth, nHeight / PAGE_RATIO);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(backgroundColor());
                    drawPage(canvas, page, (nWidth - pageW) / 2, 0, pageW);
                }
                callback("OnDrawThumbnailBitmap", ClassParameter.from(int.class, nPage));
            }
        });
    }

    @Implementation
    protected String[] IGetSheetNameList(boolean isVisibleSheetOnly, boolean isEditSheetOnly) {
        if (pages == null) {
            return null;
        }
        String[] names = new String[pages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new String(pages.get(i), StandardCharsets.UTF_8).split("\n", 2)[0].trim();
        }
        return names;
    }

    @Implementation
    protected void ISearchStart(String sText, int nCase, int nWhole, int nBackward, int nMatch, int nFromCurrent,
            int nReplace, int nAll, int nReserved) {
        if (pages == null || sText == null || sText.isEmpty()) {
            return;
        }
        String find = nCase != 0 ? sText : sText.toLowerCase();
        int step = nBackward != 0 ? -1 : 1;
        int found = 0;
        for (int page = curPage; page >= 1 && page <= pages.size(); page += step) {
            String text = new String(pages.get(page - 1), StandardCharsets.UTF_8);
            if ((nCase != 0 ? text : text.toLowerCase()).contains(find)) {
                found = page;
                break;
            }
        }
        if (found != 0 && found != curPage) {
            IMovePage(6, found);
        }
        final int result = found != 0 ? 1 : 0;
        final int total = pages.size();
        post(new Runnable() {
            @Override
            public void run() {
                callback("OnSearchMode", ClassParameter.from(int.class, result), ClassParameter.from(int.class, 0),
                        ClassParameter.from(int.class, curPage), ClassParameter.from(int.class, total));
            }
        });
    }

    /**
     * A spreadsheet's search: option bit 2 matches case, bit 8 searches backwards; found and
     * reported as by {@link #ISearchStart}.
     */
    @Implementation
    protected void ISheetFindReplace(String sFind, String sReplace, EV.SHEET_FORMAT_INFO oFindFormat,
            EV.SHEET_REPLACE_FORMAT_INFO oReplaceFormat, int nOption) {
        ISearchStart(sFind, nOption & 2, nOption & 4, nOption & 8, 0, 1, 0, 0, 0);
    }

    private void open(byte[] data, byte[] password) {
        if (data == null) {
            pages = null;
            post(new Runnable() {
                @Override
                public void run() {
                    callback("OnLoadFail", ClassParameter.from(int.class, -1));
                }
            });
            return;
        }
        String head = new String(data, StandardCharsets.ISO_8859_1).split("\n", 2)[0];
        if (head.startsWith("%PROTECTED ") && password != null
                && head.substring(11).equals(new String(password, StandardCharsets.ISO_8859_1))) {
            data = Arrays.copyOfRange(data, Math.min(data.length, head.length() + 1), data.length);
        } else if (head.startsWith("%PROTECTED ")) {
            pages = null;
            post(new Runnable() {
                @Override
                public void run() {
                    callback("OnLoadFail", ClassParameter.from(int.class, -22));
                }
            });
            return;
        }
        pages = splitPages(data);
        curPage = 1;
        zoom = 10000;
        scrollX = 0;
        scrollY = 0;
        post(new Runnable() {
            @Override
            public void run() {
                if (pages == null) {
                    return;
                }
                callback("OnLoadComplete", ClassParameter.from(int.class, 0));
                draw();
                callback("OnTotalLoadComplete");
            }
        });
    }

    static List<byte[]> splitPages(byte[] data) {
        List<byte[]> result = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x0C) {
                result.add(Arrays.copyOfRange(data, start, i));
                start = i + 1;
            }
        }
        if (!result.isEmpty()) {
            result.add(Arrays.copyOfRange(data, start, data.length));
            return result;
        }
        for (int i = 0; i < data.length; i += PAGE_BYTES) {
            result.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PAGE_BYTES)));
        }
        if (result.isEmpty()) {
            result.add(new byte[0]);
        }
        return result;
    }

    private void postDraw() {
        post(new Runnable() {
            @Override
            public void run() {
                draw();
            }
        });
    }

    /**
     * Draws the current page into the viewer's bitmap and reports it. No bitmap (size not yet
     * agreed) means the viewer sends its size again through IChangeScreen.
     */
    private void draw() {
        if (pages == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) callback("GetBitmap", ClassParameter.from(int.class, width),
                ClassParameter.from(int.class, height), ClassParameter.from(boolean.class, false));
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor());
        float pageW = pageWidth();
        float left = pageW < width ? (width - pageW) / 2 : -scrollX;
        drawPage(canvas, curPage, left, -scrollY, pageW);
        callback("OnDrawBitmap", ClassParameter.from(int.class, 0), ClassParameter.from(int.class, width),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, height),
                ClassParameter.from(int.class, 0), ClassParameter.from(int[].class, new int[] {0, 0, width, height}));
    }

    private void drawPage(Canvas canvas, int page, float left, float top, float pageW) {
        float pageH = pageW * PAGE_RATIO;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + pageW, top + pageH, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(properties.dwEdgeColor != 0 ? properties.dwEdgeColor : Color.BLACK);
        canvas.drawRect(left, top, left + pageW, top + pageH, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        float lineHeight = pageW / 40;
        paint.setTextSize(lineHeight * 0.8f);
        String text = new String(pages.get(page - 1), StandardCharsets.UTF_8);
        float y = top + 2 * lineHeight;
        for (String line : text.split("\n")) {
            if (y > top + pageH - 2 * lineHeight) {
                break;
            }
            canvas.drawText(printable(line), left + lineHeight, y, paint);
            y += lineHeight;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(page + " / " + pages.size(), left + pageW / 2, top + pageH - lineHeight, paint);
    }

    private static String printable(String line) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            sb.append(Character.isISOControl(c) ? ' ' : c);
        }
        return sb.toString();
    }

    private int backgroundColor() {
        return properties.dwBgColor != 0 ? properties.dwBgColor : Color.LTGRAY;
    }

    private void setSize(int w, int h) {
        width = Math.max(1, w);
        height = Math.max(1, h);
    }

    private int pageWidth() {
        return (int) ((long) width * zoom / 10000);
    }

    private int pageHeight() {
        return (int) (pageWidth() * PAGE_RATIO);
    }

    private int fitToHeightZoom() {
        return (int) (10000L * height / (width * PAGE_RATIO));
    }

    private int minZoom() {
        return Math.min(10000, fitToHeightZoom());
    }

    private int clampZoom(int value) {
        return Math.max(minZoom(), Math.min(MAX_ZOOM, value));
    }

    private void clampScroll() {
        scrollX = Math.max(0, Math.min(scrollX, pageWidth() - width));
        scrollY = Math.max(0, Math.min(scrollY, pageHeight() - height));
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private Object callback(String method, ClassParameter<?>... args) {
        return ReflectionHelpers.callInstanceMethod(engine, method, args);
    }
}
