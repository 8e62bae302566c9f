/*
 * Holds integer resource ids for font attributes and views as constants, grouped in two nested
 * classes. Each attribute array is paired with index constants that give the position of each
 * attribute within it.
 */
package ch.soltelin.sense;

public final class ViewResourceIds {

    public static final class FontFamilyAttrs {

        /**
         * The FontFamily_* indexes below refer to positions in this array, so inserting or
         * reordering entries requires updating them.
         */
        public static final int[] FontFamily = {
                2130968746,
                2130968747,
                2130968748,
                2130968749,
                2130968750,
                2130968751};

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        /**
         * Same rule as for FontFamily: the FontFamilyFont_* indexes 0 to 5 point into this array
         * in order.
         */
        public static final int[] FontFamilyFont = {
                16844082,
                16844083,
                16844095,
                2130968744,
                2130968752,
                2130968753};

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    /**
     * Each initialised field here is a compile-time constant, so other classes copy its value when
     * compiled and may use it as a switch case label.
     */
    public static final class ViewIds {

        public static final int normal = 2131296663;

        public static final int forever = 2131296555;

        public static final int async = 2131296342;

        public static final int blocking = 2131296353;

        /**
         * Declared blank and assigned in the static block, so unlike its neighbours it is not a
         * compile-time constant: readers load it at run time, and it cannot serve as a switch case
         * label.
         */
        public static final int tag_transition_group;

        public static final int text = 2131296801;

        public static final int italic = 2131296592;

        public static final int time = 2131296852;

        public static final int chronometer = 2131296415;

        public static final int info = 2131296585;

        public static final int action_image = 2131296291;

        public static final int action_text = 2131296326;

        public static final int right_side = 2131296699;

        public static final int actions = 2131296329;

        public static final int line1 = 2131296623;

        public static final int line3 = 2131296624;

        public static final int title = 2131296854;

        public static final int text2 = 2131296802;

        public static final int icon = 2131296569;

        public static final int notification_background = 2131296664;

        public static final int right_icon = 2131296698;

        public static final int notification_main_column = 2131296665;

        public static final int notification_main_column_container = 2131296666;

        public static final int icon_group = 2131296570;

        public static final int action_divider = 2131296284;

        public static final int action_container = 2131296275;

        static {
            // Runs once when the class is initialised; this is the only assignment the final field
            // may receive.
            tag_transition_group = 2131296784;
        }

    }
}
