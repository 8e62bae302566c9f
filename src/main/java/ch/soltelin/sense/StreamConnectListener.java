/*
 * Callback a stream invokes before it opens its connection's input, so a paired writer can finish
 * the request first.
 */
package ch.soltelin.sense;

@Deprecated
public interface StreamConnectListener {
	
	@Deprecated
	void prepare();
}
