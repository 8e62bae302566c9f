/*
 * Checked exception created either bare or with a detail message.
 */
package ch.soltelin.sense;

public class MailException extends Exception {
    public MailException() {
    }

    public MailException(String message) {
        super(message);
    }
}
