package ch.soltelin.sense;

/**
 * Resource ids of the document viewer screens, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class ViewerResources {
    /** Layout resource ids (R.layout). */
    public static final class layout {
        public static final int documentviewer_fragment_display_video = R.layout.documentviewer_fragment_display_video;
    }

    /** View and menu item resource ids (R.id). */
    public static final class id {
        public static final int sense_video_view = R.id.sense_video_view;
    }

    /** Drawable resource ids (R.drawable). */
    public static final class drawable {
        public static final int documentviewer_audio_background = R.drawable.documentviewer_audio_background;
    }

    /** String resource ids (R.string). */
    public static final class string {
        public static final int documentviewer_error_file_not_supported = R.string.documentviewer_error_file_not_supported;
        public static final int documentviewer_open_file_loading = R.string.documentviewer_open_file_loading;
    }
}
