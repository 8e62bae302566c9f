package ch.soltelin.sense.common.server.exception;

/**
 * The credentials (password, key, one-time password) were rejected.
 */
public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
