/*
 * Opens one transport per service call for a session, using a fixed URL. A closed session is
 * refused with an IOException that wraps SessionException; otherwise the session timers are
 * restarted and a UrlConnectionTransport is built. The constructor's headers map is passed on as
 * connection properties, while each call gets a freshly built map carrying the client time as
 * request headers.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@Deprecated
public class SessionTransportFactory implements StreamOpener {
	
	private final String sessionId;
	private final URL url;
	private final Map<String, String> headers;
	private final Session session;
	private static final String HEADER_CLIENT_TIME = "sense.context.request.clientTime";
	
	@Deprecated
	public SessionTransportFactory(String sessionId, Session session, URL url, Map<String, String> headers) {
		this.sessionId = sessionId;
		this.url = url;
		this.headers = headers;
		this.session = session;
	}
	
	@Override
	@Deprecated
	public StreamPair openStream(String service) throws IOException {
		// The SessionException cause gives callers the same form of failure that the stream
		// classes check for.
		if(!this.session.isOpen()) {
			throw new IOException(new SessionException("Session not valid anymore"));
		} else {
			session.restartSessionTimers();
			return new UrlConnectionTransport(this.sessionId, service, session, this.url, this.headers, this.buildHeaders());
		}
	}
	
	/**
	 * A new map is built per call, so the client time is taken when each stream is opened;
	 * subclasses can override this to add headers.
	 */
	protected Map<String, String> buildHeaders() {
		HashMap headers = new HashMap();
		headers.put(HEADER_CLIENT_TIME, DateFormatUtil.format(new Date(), TimeZone.getDefault()));
		return headers;
	}
}
