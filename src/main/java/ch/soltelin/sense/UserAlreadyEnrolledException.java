package ch.soltelin.sense;

/**
 * The user to enroll is already enrolled on this device.
 */
public class UserAlreadyEnrolledException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserAlreadyEnrolledException() {
        super("User already enrolled");
    }
}
