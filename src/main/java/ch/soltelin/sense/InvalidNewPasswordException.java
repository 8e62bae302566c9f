package ch.soltelin.sense;

/**
 * The new password is not valid.
 */
public class InvalidNewPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidNewPasswordException() {
        super("Invalid new password");
    }
}
