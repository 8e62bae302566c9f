package ch.soltelin.sense;

/**
 * Resource ids of the document lists and dialogs, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class DocumentResources {
    /** Drawable resource ids (R.drawable). */
    public static final class Drawables {
        public static final int icon_file_folder = R.drawable.icon_file_folder;
        public static final int sense_ic_audio = R.drawable.sense_ic_audio;
        public static final int sense_ic_generic_file = R.drawable.sense_ic_generic_file;
        public static final int sense_ic_image = R.drawable.sense_ic_image;
        public static final int sense_ic_movie = R.drawable.sense_ic_movie;
        public static final int sense_ic_pdf = R.drawable.sense_ic_pdf;
        public static final int sense_ic_ppt = R.drawable.sense_ic_ppt;
        public static final int sense_ic_spreadsheet = R.drawable.sense_ic_spreadsheet;
        public static final int sense_ic_text = R.drawable.sense_ic_text;
        public static final int sense_ic_word = R.drawable.sense_ic_word;
    }

    /** Layout resource ids (R.layout). */
    public static final class Layout {
        public static final int document_fragment_file_list_row = R.layout.document_fragment_file_list_row;
        public static final int document_fragment_repo_list_row = R.layout.document_fragment_repo_list_row;
    }

    /** View and menu item resource ids (R.id). */
    public static final class ViewIds {
        public static final int file_date = R.id.file_date;
        public static final int file_icon = R.id.file_icon;
        public static final int file_name = R.id.file_name;
        public static final int file_size = R.id.file_size;
        public static final int file_time = R.id.file_time;
        public static final int repo_name = R.id.repo_name;
    }

    /** String resource ids (R.string). */
    public static final class StringIds {
        public static final int document_common_action_delete = R.string.document_common_action_delete;
        public static final int document_common_action_no = R.string.document_common_action_no;
        public static final int document_common_warning_title = R.string.document_common_warning_title;
        public static final int document_file_list_delete_folder_warning = R.string.document_file_list_delete_folder_warning;
    }
}
