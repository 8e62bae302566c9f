/*
 * Holds only an empty nested Callback interface, which declares no methods, so implementing it
 * requires no code.
 */
package ch.soltelin.sense;

public class CalendarCallbacks {

	public interface Callback {

    }

}
