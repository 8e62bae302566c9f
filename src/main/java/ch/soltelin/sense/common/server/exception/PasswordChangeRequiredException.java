package ch.soltelin.sense.common.server.exception;

/**
 * The server demands a password change before access is granted.
 */
public class PasswordChangeRequiredException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public PasswordChangeRequiredException(String message) {
        super(message);
    }
}
