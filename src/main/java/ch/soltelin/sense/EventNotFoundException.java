/*
 * Signals that no stored meeting matches a requested meeting id.
 */
package ch.soltelin.sense;

public class EventNotFoundException extends Exception {

    public EventNotFoundException(String message) {
        super(message);
    }
}
