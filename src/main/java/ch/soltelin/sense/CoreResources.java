/*
 * Holds the core's string resource ids under one nested class, so callers write
 * CoreResources.Strings plus a name instead of reaching into R. Each field is a static final int
 * taken from R.string, which means a string renamed or removed in the resources stops this class
 * from compiling at the line of that field.
 */
package ch.soltelin.sense;

/**
 * Resource ids of the core (session, update and error messages), copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class CoreResources {
    /** String resource ids (R.string). */
    public static final class Strings {
        /**
         * Ids up to the unknown exception are messages for failures of the session, the server,
         * the network or the device.
         */
        public static final int sense_core_account_exception = R.string.sense_core_account_exception;
        public static final int sense_core_authentication_exception = R.string.sense_core_authentication_exception;
        public static final int sense_core_device_exception = R.string.sense_core_device_exception;
        /**
         * Three texts for a non-compliant device: one general, one for an untrusted network, and
         * one for when no reason is known.
         */
        public static final int sense_core_device_not_compliant_exception = R.string.sense_core_device_not_compliant_exception;
        public static final int sense_core_device_not_compliant_untrusted_network_exception = R.string.sense_core_device_not_compliant_untrusted_network_exception;
        public static final int sense_core_device_not_compliant_without_reason_exception = R.string.sense_core_device_not_compliant_without_reason_exception;
        public static final int sense_core_disallowed_application = R.string.sense_core_disallowed_application;
        public static final int sense_core_info_disenrollment = R.string.sense_core_info_disenrollment;
        public static final int sense_core_invalid_new_password_exception = R.string.sense_core_invalid_new_password_exception;
        public static final int sense_core_io_exception = R.string.sense_core_io_exception;
        /**
         * Label ids are texts of screen elements: a missing location and the update download,
         * postpone and error states.
         */
        public static final int sense_core_label_location_not_available = R.string.sense_core_label_location_not_available;
        public static final int sense_core_label_update_button_install_later = R.string.sense_core_label_update_button_install_later;
        public static final int sense_core_label_update_downloading_file = R.string.sense_core_label_update_downloading_file;
        public static final int sense_core_label_update_error = R.string.sense_core_label_update_error;
        public static final int sense_core_network_exception = R.string.sense_core_network_exception;
        /**
         * The password ids cover an expired password and a change that did not take effect.
         */
        public static final int sense_core_password_expired = R.string.sense_core_password_expired;
        public static final int sense_core_password_not_changed = R.string.sense_core_password_not_changed;
        public static final int sense_core_server_exception = R.string.sense_core_server_exception;
        public static final int sense_core_service_exception = R.string.sense_core_service_exception;
        public static final int sense_core_session_exception = R.string.sense_core_session_exception;
        public static final int sense_core_unknown_exception = R.string.sense_core_unknown_exception;
        public static final int sense_core_user_already_enrolled_exception = R.string.sense_core_user_already_enrolled_exception;
    }
}
