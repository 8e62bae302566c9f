/*
 * Pairs an encrypting request stream and a decrypting response stream over one URL connection
 * opened with the given properties. The output stream is also registered as the input's connect
 * listener, so opening the response first closes the request body. Both streams are created at
 * construction, and every openInput and openOutput call returns the same instances.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

@Deprecated
public class UrlConnectionTransport extends AbstractStreamConnection {
	
	private final OutputStream output;
	private final InputStream input;
	
	@Deprecated
	public UrlConnectionTransport(String sessionId, String target, Session session, URL url, Map<String, String> connectionProperties, Map<String, String> headers) throws IOException {
		URLConnection connection = openConnection(url, connectionProperties);
		this.output = new EncryptingUrlOutputStream(connection, sessionId, target, session, headers);
		// The cast holds because EncryptingUrlOutputStream implements StreamConnectListener; the
		// field is typed OutputStream, so the cast is checked at run time.
		this.input = new DecryptingUrlInputStream(connection, session, (StreamConnectListener)this.output);
	}
	
	@Override
	@Deprecated
	public InputStream openInput() throws IOException {
		return this.input;
	}
	
	@Override
	@Deprecated
	public OutputStream openOutput() throws IOException {
		return this.output;
	}
}
