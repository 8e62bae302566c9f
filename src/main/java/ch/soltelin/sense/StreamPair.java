package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Providing input and output streams.
 */
@Deprecated
public interface StreamPair {
	/** Providing the output stream for this stream pair.
	 * @return The output stream for the stream pair.
	 * @throws IOException An I/O error occurred.
	 */
	@Deprecated
	OutputStream openOutput() throws IOException;
	/** Providing the input stream for this stream pair.
	 * @return The input stream for the stream pair.
	 * @throws IOException An I/O error occurred.
	 */
	@Deprecated
	InputStream openInput() throws IOException;
}
