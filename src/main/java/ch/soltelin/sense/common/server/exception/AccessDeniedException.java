/*
 * Carries an AccessDeniedReason, with an optional message and cause. The three shorter
 * constructors fill in the missing parts with null and pass everything to the full one.
 */
package ch.soltelin.sense.common.server.exception;

import ch.soltelin.sense.common.enums.AccessDeniedReason;

/**
 * The server (or a local policy check) denied access; {@link #getReason()} tells why.
 */
public class AccessDeniedException extends Exception {

    private static final long serialVersionUID = 1L;

    private final AccessDeniedReason reason;

    public AccessDeniedException(AccessDeniedReason reason) {
        this(null, reason, null);
    }

    public AccessDeniedException(AccessDeniedReason reason, Throwable cause) {
        this(null, reason, cause);
    }

    public AccessDeniedException(String message, AccessDeniedReason reason) {
        this(message, reason, null);
    }

    public AccessDeniedException(String message, AccessDeniedReason reason, Throwable cause) {
        // Without a message, the text is built from the reason: for example, UNTRUSTED_NETWORK
        // gives "Access denied: UNTRUSTED_NETWORK".
        super(message != null ? message : "Access denied: " + reason, cause);
        this.reason = reason;
    }

    public AccessDeniedReason getReason() {
        return reason;
    }
}
