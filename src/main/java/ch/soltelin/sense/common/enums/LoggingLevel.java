package ch.soltelin.sense.common.enums;

/**
 * Client logging level set by the session policy ({@code loggingLevel}).
 */
public enum LoggingLevel {
    DISABLED,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE
}
