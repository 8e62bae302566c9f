// Stand-in for the server side of the core's settings jobs that StubServer does not hold: the
// download of an application update. StubServer's ClientUpdateService/updateApplication answers
// an app of a lower version code the text set with setUpdate (the client shows it and downloads
// from it as a URL); this serves the APK that text points to, on 127.0.0.1.
package ch.soltelin.sense.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class SettingsServices {

    private final StubServer server;
    private final HttpServer http;
    private byte[] apk;
    private int versionCode;

    private SettingsServices(StubServer server) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/updates/", exchange -> {
            byte[] body;
            synchronized (SettingsServices.this) {
                body = apk != null && exchange.getRequestURI().getPath().equals(path()) ? apk : null;
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        http.start();
    }

    public static SettingsServices install(StubServer server) {
        try {
            return new SettingsServices(server);
        } catch (IOException e) {
            throw new IllegalStateException("Update download server cannot start", e);
        }
    }

    /** Holds an APK of the given version; updateApplication then answers its download URL. */
    public synchronized String publishUpdate(int versionCode, byte[] apk) {
        this.versionCode = versionCode;
        this.apk = apk.clone();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + path();
        server.setUpdate(versionCode, url);
        return url;
    }

    private String path() {
        return "/updates/application-" + versionCode + ".apk";
    }

    public void stop() {
        http.stop(0);
    }
}
