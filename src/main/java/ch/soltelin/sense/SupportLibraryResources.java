/*
 * Groups int constants in the style of Android resource ids for attributes, styles and styleables
 * into three nested classes. Every int here has a constant initializer, so javac copies its value
 * into each class that reads it; a changed value reaches callers only when they are recompiled.
 */
package ch.soltelin.sense;

public final class SupportLibraryResources {

    /**
     * Attribute constants, in three blank-line-separated groups.
     */
    public static final class Attr {

        public static final int coordinatorLayoutStyle = 2130968696;
        public static final int keylines = 2130968792;
        public static final int statusBarBackground = 2130968899;

        public static final int font = 2130968744;
        public static final int fontProviderAuthority = 2130968746;
        public static final int fontProviderCerts = 2130968747;
        public static final int fontProviderFetchStrategy = 2130968748;
        public static final int fontProviderFetchTimeout = 2130968749;
        public static final int fontProviderPackage = 2130968750;
        public static final int fontProviderQuery = 2130968751;
        public static final int fontStyle = 2130968752;
        public static final int fontWeight = 2130968753;

        public static final int layout_anchor = 2130968795;
        public static final int layout_anchorGravity = 2130968796;
        public static final int layout_behavior = 2130968797;
        public static final int layout_dodgeInsetEdges = 2130968800;
        public static final int layout_insetEdge = 2130968801;
        public static final int layout_keyline = 2130968802;


    }

    /**
     * Style constants; like those in Attr, they are referenced by value and carry no behaviour.
     */
    public static final class Style {


        public static final int Widget_Support_CoordinatorLayout = 2131755395;

        public static final int TextAppearance_Compat_Notification = 2131755255;
        public static final int TextAppearance_Compat_Notification_Info = 2131755256;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755258;

        public static final int TextAppearance_Compat_Notification_Time = 2131755261;
        public static final int TextAppearance_Compat_Notification_Title = 2131755263;

        public static final int Widget_Compat_NotificationActionContainer = 2131755382;
        public static final int Widget_Compat_NotificationActionText = 2131755383;

    }

    /**
     * Holds two kinds of member: int index constants that count up from zero within each name
     * prefix, and int arrays named by those prefixes. Each array has exactly as many elements as
     * its group of index constants, so every index constant is a valid position in the array of
     * the same prefix.
     */
    public static final class Styleable {


        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;

        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        /**
         * Two elements, so only indexes 0 and 1 (CoordinatorLayout_keylines and
         * CoordinatorLayout_statusBarBackground) are in range.
         */
        public static final int [] CoordinatorLayout = { 0x7f0400d8, 0x7f040143 };
        /**
         * Seven elements, covering the CoordinatorLayout_Layout_ indexes 0 through 6.
         */
        public static final int [] CoordinatorLayout_Layout = {

                0x010100b3, 0x7f0400db, 0x7f0400dc, 0x7f0400dd, 0x7f0400e0, 0x7f0400e1,
                0x7f0400e2 };


        //Font Provider
        public static final int [] FontFamily = {
                0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400af
        };

        /**
         * Six elements, covering the FontFamilyFont_ indexes 0 through 5; FontFamily above
         * likewise has six for its indexes 0 through 5.
         */
        public static final int [] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f0400a8, 0x7f0400b0,
                0x7f0400b1
        };

    }


}
