/*
 * Decides which viewer features are on. Most flag methods either return a fixed value or switch on
 * the single compile-time constant COMPANY. The secure-file hook and the custom paths and fonts
 * are not stored here. They are read from the InterfaceManager singleton on each call, so they
 * reflect whatever was registered there at that moment.
 */
package com.privenex.office.sdkapi;

public class B2BConfig {

    public enum eCOMPANY
    {
        DEFAULT_SDK,
        AsdeqLabs,
        MobilityLab,
        Fixmo,
        Cisco,
        Fiberlink,
        Pixelworks,
        IONICSecure,
        GoldmanSachs,
        SKTGroup,
        Infocus,
        SoosanInc,
        Infinite,
        SKCNC,
        Synchronoss,
        FujiXerox,
        SKTSWING,
        SOLTELIN;
    }
    // Current Company
    public static final eCOMPANY COMPANY = eCOMPANY.SOLTELIN;

    // Use License
    public static boolean useLicense() {
        // Listed constants fall through to false and every other value gets true. The current
        // COMPANY is not in the list, so this returns true.
        switch (COMPANY) {

            case MobilityLab:
            case AsdeqLabs:
            case Fixmo:
            case Cisco:
            case Synchronoss:
            case SKTGroup:
            case GoldmanSachs:
                return false;

            default :
                return true;
        }
    }

    // Package 에 해당하는 라이센스를 사용
    public static boolean usePackageNameForLicense() {
        // With the current COMPANY this falls to the default and returns false.
        switch (COMPANY) {

            case Infocus:
            case SoosanInc:
            case SKTGroup:
                return true;

            default :
                return false;
        }
    }

    // Viewer Customized UI
    public static boolean useCustomUI() {
        // The current COMPANY is not listed, so the custom viewer UI is on.
        switch (COMPANY) {
            case SKCNC:
            case SKTGroup:
            case SKTSWING:
                return false;

            default :
                return true;
        }
    }

    /* Hide Feature */
    public static boolean useHyperLink() {
        return false;
    }
    public static boolean useDrawing() {
        return false;
    }
    public static boolean useMemo() {
        return false;
    }
    public static boolean useTextCopy() {
        return false;
    }

    public static boolean useOpenWithAnnotation() {

        // Other values defer to useMemo, which is hard-wired to false, so only the one tested
        // constant gets true.
        if( COMPANY == eCOMPANY.SKTGroup) {
            return true;
        } else {
            return useMemo();
        }
    }

    public static boolean useSave() {

        if( COMPANY == eCOMPANY.SKTGroup) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean useZoomLevel() {

        // With the current COMPANY this returns false, which makes ActionBarView hide its zoom
        // control.
        switch (COMPANY) {

            case SKTSWING:
                return true;

            default :
                return false;
        }
    }

    public static boolean minimizeFontList() {
        switch (COMPANY) {
            case SKTSWING:
                return true;

            default :
                return false;
        }
    }

    /**< @brief Secure Lib 관련 */
    public static boolean useISecureFile() {

        // Each call goes through InterfaceManager.getInstance, which creates the singleton if
        // needed. The result is true only after setISecureFileIMP has stored a non-null
        // implementation and before releaseInstance clears it.
        ISecureFile iSecureFile = getISecureFile();
        if( iSecureFile != null )
            return true;

        return false;
    }

    public static ISecureFile getISecureFile() {
        return InterfaceManager.getInstance().getISecureFileIMP();
    }

    public static boolean useVideoPlayInMemoryOpen() {
        // The listed case and default share one branch, so every value returns false.
        switch (B2BConfig.COMPANY) {
            case IONICSecure:
            default :
                return false;
        }
    }

    /* Sheet Spclial Feature*/
    public static boolean useSheetFixFrame() {
        return false;
    }
    public static boolean useSheetAutoFilter() {
        return false;
    }

    /* Slide Spclial Feature*/
    public static boolean useSlideNote() {
        return true;
    }
    
    public static boolean useSlideShow() {
    	return true;
    }
    
    public static boolean useSlideVideoPlay() {
    	return true;
    }

    /**
     * These getters return the InterfaceManager values at call time, and any of them may be null.
     * getCustomFont gets a fresh copy of the font array, or null when no fonts were set.
     */
    public static String getCustomTempPath() {
        return InterfaceManager.getInstance().getTempPath();
    }

    public static String getCustomClipboardPath() {
        return InterfaceManager.getInstance().getClipboardPath();
    }

    public static String[] getCustomFont() {
        return InterfaceManager.getInstance().getFonts();
    }

    public static String getCustomSOPath() {
        return InterfaceManager.getInstance().getDownloadSO();
    }
}
