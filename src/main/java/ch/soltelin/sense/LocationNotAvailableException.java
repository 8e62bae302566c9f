/*
 * Checked exception that records a LocationReason for why no location could be obtained.
 * ErrorMessages maps every instance to one message, whatever the reason.
 */
package ch.soltelin.sense;

public class LocationNotAvailableException extends Exception {

    private LocationReason reason;

    /**
     * This constructor leaves the exception message null; only the reason is kept.
     */
    public LocationNotAvailableException(LocationReason reason) {
        this.reason = reason;

    }

    public LocationNotAvailableException(String message, LocationReason reason) {
        super(message);
        this.reason = reason;
    }

    public LocationReason getReason() {
        return reason;
    }

}
