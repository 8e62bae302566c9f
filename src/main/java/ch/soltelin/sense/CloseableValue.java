/*
 * Deprecated type joining ValueTransport with Closeable, adding no members.
 */
package ch.soltelin.sense;

import java.io.Closeable;

@Deprecated
public interface CloseableValue extends ValueTransport, Closeable {
}
