package ch.soltelin.sense.common.server.exception;

/**
 * The password has expired and must be renewed.
 */
public class PasswordExpiredException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public PasswordExpiredException(String message) {
        super(message);
    }
}
