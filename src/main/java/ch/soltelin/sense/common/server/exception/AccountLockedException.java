package ch.soltelin.sense.common.server.exception;

/**
 * The user account is locked (too many failed authentication attempts).
 */
public class AccountLockedException extends Exception {

    private static final long serialVersionUID = 1L;

    public AccountLockedException(String message) {
        super(message);
    }
}
