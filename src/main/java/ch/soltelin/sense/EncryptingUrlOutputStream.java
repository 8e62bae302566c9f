/*
 * Builds an encrypting writer chain over the URL connection's request body on the first write,
 * flush or close, then forwards every OutputStream call to it. Written data passes through an XML
 * request writer carrying application name, service name and headers, then an encrypting filter
 * keyed from the session master key, then an encrypting stream tagged with the session's username,
 * and into the connection. As a StreamConnectListener, prepare closes this stream, so the request
 * is finished before a paired input stream reads the response.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class EncryptingUrlOutputStream extends OutputStream implements StreamConnectListener {
	
	private OutputStream stream;
	private final Logger log;
	private final URLConnection connection;
	private final String applicationName;
	private final String serviceName;
	private final String sessionId;
	private final byte[] key;
	private final ServerSession session;
	private final Map<String, String> headers;
	
	@Deprecated
	public EncryptingUrlOutputStream(URLConnection connection, String sessionId, String serviceName, Session session, Map<String, String> headers) {
		this.log = LoggerFactory.getLogger(EncryptingUrlOutputStream.class);
		this.connection = connection;
		// The constructor parameter sessionId is stored as applicationName and goes to
		// XmlRequestWriter; the sessionId field holds session.getUsername() and goes to
		// EncryptingOutputStream.
		this.applicationName = sessionId;
		this.serviceName = serviceName;
		this.sessionId = session.getUsername();
		this.key = Arrays.copyOf(session.getMasterKey(), session.getMasterKey().length);
		this.session = session;
		// A null headers map becomes an empty map, so XmlRequestWriter never receives null.
		if(headers == null) {
			this.headers = Collections.emptyMap();
		} else {
			this.headers = headers;
		}
	}
	
	@Override
	@Deprecated
	public void write(int b) throws IOException {
		this.getStream().write(b);
	}
	
	@Override
	@Deprecated
	public void write(byte[] b) throws IOException {
		this.getStream().write(b);
	}
	
	@Override
	@Deprecated
	public void write(byte[] b, int off, int len) throws IOException {
		this.getStream().write(b, off, len);
	}
	
	@Override
	@Deprecated
	public void flush() throws IOException {
		this.getStream().flush();
	}
	
	@Override
	@Deprecated
	public void close() throws IOException {
		// Closing before any write still builds the chain, which opens the connection's output
		// stream.
		this.getStream().close();
	}
	
	/**
	 * Built once under the lock; a failed attempt leaves stream null, so the next call retries the
	 * whole chain.
	 */
	private synchronized OutputStream getStream() throws IOException {
		if(this.stream == null) {
			try {
				byte[] derivedKey = KeyDerivation.deriveKey(this.key, new byte[]{1});
				// The chain is built from the connection outward, so XmlRequestWriter is outermost
				// and receives the caller's bytes first.
				EncryptingOutputStream connectionOutput = new EncryptingOutputStream(this.connection.getOutputStream(), this.sessionId, false);
				EncryptingFilter encryptionOutputStream = new EncryptingFilter(connectionOutput, derivedKey);
				this.stream = new XmlRequestWriter(encryptionOutputStream, this.applicationName, this.serviceName, this.headers);
			} catch (InvalidKeyException e) {
				throw new IOException(e);
			} catch (InvalidAlgorithmParameterException e) {
				throw new IOException(e);
			} catch (IOException e) {
				// As on the input side, only a SessionException or AccessDeniedException cause
				// closes the session before rethrowing.
				if(e.getCause() != null && (e.getCause() instanceof SessionException || e.getCause() instanceof AccessDeniedException)) {
					this.log.debug("Server-side session has expired. Closing Sense session");
					this.session.close();
				}

				throw e;
			}
		}

		return this.stream;
	}
	
	@Override
	@Deprecated
	public void prepare() {
		try {
			// Errors are swallowed so the paired input stream can still go on to read the response
			// after prepare returns.
			this.close();
		} catch (IOException e) {
			// errors while finishing the request are ignored
		}

	}
}
