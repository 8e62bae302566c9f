/*
 * Builds each request's headers from the base class and then merges in whatever the header source
 * currently returns.
 */
package ch.soltelin.sense;

import java.net.URL;
import java.util.Map;

/**
 * Adds the extra headers of the header source to the headers of each request.
 */
public class ExtraHeadersRequest extends SessionTransportFactory {

    private final AndroidAuthenticationClient headerSource;

    public ExtraHeadersRequest(String addressee, Session session, URL url, Map<String, String> headers, AndroidAuthenticationClient headerSource) {
        super(addressee, session, url, headers);
        this.headerSource=headerSource;
    }

    @Override
    protected Map<String, String> buildHeaders() {
        final Map<String, String> headers = super.buildHeaders();
        final Map<String, String> extraHeaders = headerSource.getRequestHeaders();
        // Merged last, so an extra header replaces a base header of the same name.
        headers.putAll(extraHeaders);
        return headers;
    }
}
