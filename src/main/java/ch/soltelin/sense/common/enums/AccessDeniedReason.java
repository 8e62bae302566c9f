package ch.soltelin.sense.common.enums;

/**
 * Why the server denied access (the {@code accessDeniedReason} field of the access result).
 */
public enum AccessDeniedReason {
    NO_REASON,
    UNTRUSTED_DEVICE,
    UNTRUSTED_NETWORK,
    DISALLOWED_APPLICATION,
    LOCATION_REQUIRED
}
