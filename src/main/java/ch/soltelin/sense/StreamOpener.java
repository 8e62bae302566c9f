package ch.soltelin.sense;

import java.io.IOException;

/** Providing output and input streams to a given location.
 */
@Deprecated
public interface StreamOpener {
	/** Opens a stream pair for the given file.
	 * 
	 * @param filename The file to open a stream to.
	 * @return A pair of input and output streams related to the given file.
	 * @throws IOException An I/O error occurred.
	 */
	@Deprecated
	public StreamPair openStream(String filename) throws IOException;
}
