/*
 * Gives each file operation a fixed integer code, separate from its ordinal.
 */
package ch.soltelin.sense;

/**
 * Request codes of file operations.
 */
public class FileOperations {

    public enum FileOperation {
        CREATE_FOLDER(0),
        RENAME_ITEM(1),
        DELETE_FOLDER(2),
        SAVE_FILE(3),
        MOVE_FILE(4),
        UPLOAD_FILE_ON_REMOTE(5),
        SELECT_LOCAL_FILE(6),
        SELECT_APPLICATION_FILE(7);

        private int code;

        private FileOperation(int code) {
            this.code = code;
        }

        /**
         * Scans every value for the code, e.g. 4 gives MOVE_FILE; an unknown code such as 8 gives
         * null.
         */
        public static FileOperation fromCode(final int code) {
            for (final FileOperation v : values()) {
                if (v.code == code) {
                    return v;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }
    }
}
