package ch.soltelin.sense;

/**
 * Resource ids of the task messages, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class TaskResources {
    /** String resource ids (R.string). */
    public static final class Strings {
        public static final int task_error_message_generic = R.string.task_error_message_generic;
        public static final int task_error_message_network = R.string.task_error_message_network;
        public static final int task_error_message_offline = R.string.task_error_message_offline;
        public static final int task_error_message_server = R.string.task_error_message_server;
        public static final int task_error_message_service = R.string.task_error_message_service;
    }
}
