package ch.soltelin.sense;

/**
 * The device is not compliant and the server gave no reason.
 */
public class DeviceNotCompliantNoReasonException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeviceNotCompliantNoReasonException() {
        super("Device not compliant");
    }
}
