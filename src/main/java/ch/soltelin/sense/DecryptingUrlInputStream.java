/*
 * Opens a decrypting input stream over the URL connection's response on the first call to any
 * stream method, then forwards every InputStream call to it. Before opening, an optional listener
 * is told to prepare, which lets a paired request writer finish the request first. The response
 * then passes through an HTTP reader, a byte reader, decryption with a key derived from the
 * session master key, and a context stream. If opening fails with a session or access-denied
 * cause, the Sense session is closed before the error is rethrown.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class DecryptingUrlInputStream extends InputStream {
	
	private InputStream stream;
	private final Logger log;
	private final URLConnection connection;
	private final byte[] key;
	private final ServerSession session;
	private StreamConnectListener listener;
	
	@Deprecated
	public DecryptingUrlInputStream(URLConnection connection, Session session) {
		this.log = LoggerFactory.getLogger(DecryptingUrlInputStream.class);
		this.connection = connection;
		// Arrays.copyOf gives this stream its own copy of the master key, taken once at
		// construction, and key derivation later works from that copy.
		this.key = Arrays.copyOf(session.getMasterKey(), session.getMasterKey().length);
		this.session = session;
	}
	
	@Deprecated
	public DecryptingUrlInputStream(URLConnection connection, Session sessionProperties, StreamConnectListener listener) {
		this(connection, sessionProperties);
		this.listener = listener;
	}
	
	@Override
	@Deprecated
	public int read() throws IOException {
		return this.getStream().read();
	}
	
	@Override
	@Deprecated
	public int read(byte[] b) throws IOException {
		return this.getStream().read(b);
	}
	
	@Override
	@Deprecated
	public int read(byte[] b, int off, int len) throws IOException {
		return this.getStream().read(b, off, len);
	}
	
	@Override
	@Deprecated
	public long skip(long n) throws IOException {
		return this.getStream().skip(n);
	}
	
	@Override
	@Deprecated
	public int available() throws IOException {
		return this.getStream().available();
	}
	
	@Override
	@Deprecated
	public void close() throws IOException {
		// Closing before any read still opens the stream, so the listener's prepare runs and the
		// connection's input is requested before it is closed.
		this.getStream().close();
	}
	
	@Override
	@Deprecated
	public synchronized void mark(int readlimit) {
		try {
			this.getStream().mark(readlimit);
		} catch (IOException e) {
			// mark cannot throw IOException, so a failure to open the stream is only logged and
			// the mark is skipped.
			this.log.warn("Tried to mark stream, but could not get connection stream", e);
		}

	}
	
	@Override
	@Deprecated
	public synchronized void reset() throws IOException {
		this.getStream().reset();
	}
	
	@Override
	@Deprecated
	public boolean markSupported() {
		try {
			return this.getStream().markSupported();
		} catch (IOException e) {
			this.log.warn("Tried to query connection stream for markSupported", e);
			// If the stream cannot be opened, markSupported reports false rather than failing.
			return false;
		}
	}
	
	// Opens the decrypting stream lazily, letting the listener finish the request first.
	private synchronized InputStream getStream() throws IOException {
		// The synchronized null check opens the chain once; a failed attempt leaves stream null,
		// so the next call retries and runs prepare again.
		if(this.stream == null) {
			if(this.listener != null) {
				this.listener.prepare();
			}

			try {
				InputStream connectionInput = this.connection.getInputStream();
				HttpStreamReader reader = new HttpStreamReader(connectionInput);
				// The derivation input matches the one the encrypting side uses, so both sides
				// derive the same key from the same master key.
				byte[] derivedKey = KeyDerivation.deriveKey(this.key, new byte[]{1});
				ByteReader byteReader = new ByteReader(reader);
				DecryptingInputStream decryptingStream = new DecryptingInputStream(byteReader, derivedKey);
				this.stream = new ContextInputStream(decryptingStream);
			} catch (InvalidKeyException e) {
				throw new IOException(e);
			} catch (InvalidAlgorithmParameterException e) {
				throw new IOException(e);
			} catch (IOException e) {
				// Only an IOException whose direct cause is SessionException or
				// AccessDeniedException closes the session; any other IOException is rethrown
				// unchanged, and key errors are wrapped above.
				if(e.getCause() != null && (e.getCause() instanceof SessionException || e.getCause() instanceof AccessDeniedException)) {
					this.log.debug("Server-side session has expired. Closing Sense session");
					this.session.close();
				}

				throw e;
			}
		}

		return this.stream;
	}
}
