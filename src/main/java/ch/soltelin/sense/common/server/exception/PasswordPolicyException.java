package ch.soltelin.sense.common.server.exception;

/**
 * The new password was rejected by the server's password policy.
 */
public class PasswordPolicyException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public PasswordPolicyException(String message) {
        super(message);
    }
}
