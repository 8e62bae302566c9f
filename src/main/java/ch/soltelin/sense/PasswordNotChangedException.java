package ch.soltelin.sense;

/**
 * The server did not accept the password change (the password stays as it was).
 */
public class PasswordNotChangedException extends Exception {

    private static final long serialVersionUID = 1L;

    public PasswordNotChangedException() {
        super("Password not changed");
    }
}
