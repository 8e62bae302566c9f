package ch.soltelin.sense.common.server.exception;

/**
 * The server session is not (or no longer) valid.
 */
public class SessionException extends Exception {

    private static final long serialVersionUID = 1L;

    public SessionException(String message) {
        super(message);
    }
}
