/*
 * Holds the URL that session-channel services are called on. Equality and hashing use the URL's
 * text, not URL.equals.
 */
package ch.soltelin.sense;

import java.io.Serializable;
import java.net.URL;

/** A server endpoint of the session policy: the URL the session-channel services are called on. */
public class ServiceEndpoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private URL url;

    public URL getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ServiceEndpoint)) return false;
        URL other = ((ServiceEndpoint) o).url;
        // Comparing toString() results avoids URL.equals, which can resolve host names over the
        // network. hashCode below uses the same text, so equal endpoints hash alike.
        return url == null ? other == null : url.toString().equals(other == null ? null : other.toString());
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.toString().hashCode();
    }

    @Override
    public String toString() {
        return "ServiceEndpoint(url=" + url + ")";
    }
}
