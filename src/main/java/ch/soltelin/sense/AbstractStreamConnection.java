package ch.soltelin.sense;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * A stream pair over one HTTP connection: subclasses open the connection with
 * {@link #openConnection(URL, Map)} and hand out its request and response streams.
 */
@Deprecated
public abstract class AbstractStreamConnection implements StreamPair {

    /** A POST connection without caches, with the given request properties. */
    protected URLConnection openConnection(URL url, Map<String, String> connectionProperties) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod("POST");
        }
        if (connectionProperties != null) {
            for (Map.Entry<String, String> property : connectionProperties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
        }
        return connection;
    }
}
