package ch.soltelin.sense;

/**
 * The user was disenrolled: the server reported a SessionException during key establishment or
 * enrollment and the user was removed from the keychain (shown as the disenrollment message).
 */
public class AccessDeniedException2 extends Exception {

    private static final long serialVersionUID = 1L;

    public AccessDeniedException2() {
        super("User disenrolled");
    }
}
