/*
 * Checked exception thrown when no stored task has the requested id.
 */
package ch.soltelin.sense;

public class TaskNotFoundException extends Exception {

	public TaskNotFoundException() {
		super();
	}
	
	public TaskNotFoundException(final String message) {
		super(message);
	}
}
