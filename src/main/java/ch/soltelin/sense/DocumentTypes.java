package ch.soltelin.sense;

/**
 * Drives, applications and operation results of the documents app.
 */
public final class DocumentTypes {

    private DocumentTypes() {
    }

    /**
     * Drives in the order of the drawer's drive rows.
     */
    public enum DriveType {
        LOCAL_DRIVE,
        REMOTE_DRIVE;

        /**
         * The drive with the given ordinal, or null when there is none.
         */
        public static DriveType fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    /**
     * Applications in the order of the drawer's action rows.
     */
    public enum ApplicationType {
        DOCUMENT_APPLICATION;

        public static ApplicationType fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    /**
     * Outcome of a local file operation, passed around as its ordinal.
     */
    public enum ResultCode {
        SUCCESS,
        INTERNAL_ERROR,
        PERMISSION_DENIED,
        NAME_ALREADY_EXISTS
    }
}
