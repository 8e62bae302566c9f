/*
 * Checked exception carrying a reason string; the exception message itself is left unset.
 */
package ch.soltelin.sense;

public class ApiException extends Exception {

    private final String reason;

    public ApiException(final String reason) {
        super();
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
