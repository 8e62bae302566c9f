/*
 * Deprecated exception that only passes a message to SenseException2.
 */
package ch.soltelin.sense;

@Deprecated
public class SenseException extends SenseException2 {
	@Deprecated
	public SenseException(String msg) {
		super(msg);
	}
}
