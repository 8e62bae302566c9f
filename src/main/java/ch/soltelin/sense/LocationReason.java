/*
 * Reasons stored in LocationNotAvailableException.
 */
package ch.soltelin.sense;

public enum LocationReason {
    LOCATION_REQUIRED,
    LOCATION_PERMISSION_NOT_GRANTED,
    NO_LOCATION
}
