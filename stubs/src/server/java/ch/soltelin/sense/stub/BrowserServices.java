// Stand-in for the server side of the secure browser (the real server cannot be had): the
// BrowserSettingsService the browser opens under its app-ref, the proxy service its local
// intercepting proxy forwards requests through, and a small web page server on 127.0.0.1.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.desk.browser.model.BrowserSettings;
import ch.soltelin.sense.desk.browser.model.WebApp;
import ch.soltelin.sense.desk.browser.service.BrowserSettingsService;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Browser settings per user (homepage, web apps; the homepage is the page server's index unless
 * set), the proxy service (application {@value #PROXY_APPLICATION}, service = the origin
 * {@code scheme://host:port}, arguments = one raw HTTP request, answer = one complete raw HTTP
 * response fetched from that origin) and the page server whose index links every file it holds.
 */
public class BrowserServices implements BrowserSettingsService {

    public static final String APPLICATION = "ios-web-browser";
    public static final String PROXY_APPLICATION = "ch.soltelin.sense.services.proxy";

    private final StubServer server;
    private final HttpServer pages;
    /** path -> content type and bytes */
    private final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
    private final Map<String, String> homepages = new HashMap<String, String>();
    private final Map<String, Set<WebApp>> webApps = new HashMap<String, Set<WebApp>>();
    private final List<String> proxied = new ArrayList<String>();

    private BrowserServices(StubServer server) throws IOException {
        this.server = server;
        pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                servePage(exchange);
            }
        });
        pages.start();
    }

    public static BrowserServices install(StubServer server) {
        try {
            BrowserServices services = new BrowserServices(server);
            server.registerJsonService(APPLICATION, "BrowserSettingsService", BrowserSettingsService.class, services);
            services.allowOrigin(services.getOrigin());
            return services;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        pages.stop(0);
    }

    /** The page server's origin, e.g. http://127.0.0.1:PORT */
    public String getOrigin() {
        return "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    /** Lets the proxy service fetch from this origin (the service name the client opens). */
    public void allowOrigin(final String origin) {
        server.registerService(PROXY_APPLICATION, origin, new StubServer.ServiceHandler() {
            @Override
            public void handle(String user, InputStream request, OutputStream response) throws Exception {
                forward(origin, readAll(request), response);
            }
        });
    }

    public synchronized void putFile(String path, String contentType, byte[] content) {
        files.put(path, new Object[] { contentType, content });
    }

    public synchronized void setHomepage(String user, String url) {
        homepages.put(user, url);
    }

    public synchronized void addWebApp(String user, String name, String url) {
        if (!webApps.containsKey(user)) {
            webApps.put(user, new LinkedHashSet<WebApp>());
        }
        webApps.get(user).add(new WebApp(name, url));
    }

    /** Request lines the proxy service forwarded, as "origin METHOD target". */
    public synchronized List<String> getProxiedRequests() {
        return new ArrayList<String>(proxied);
    }

    // --- BrowserSettingsService ---

    @Override
    public synchronized BrowserSettings getBrowserSettings() {
        String user = StubServer.currentUser();
        String homepage = homepages.containsKey(user) ? homepages.get(user) : getOrigin() + "/";
        Set<WebApp> apps = webApps.containsKey(user) ? new LinkedHashSet<WebApp>(webApps.get(user)) : new LinkedHashSet<WebApp>();
        return new BrowserSettings(homepage, apps);
    }

    // --- proxy service ---

    private void forward(String origin, byte[] request, OutputStream response) throws IOException {
        int headEnd = indexOf(request, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        String[] head = new String(request, 0, headEnd, StandardCharsets.ISO_8859_1).split("\r\n");
        String[] line = head[0].split(" ");
        // a proxy request names the absolute URI; one from inside a TLS tunnel only the path
        URL target = new URL(line[1].startsWith("/") ? origin + line[1] : line[1]);
        synchronized (this) {
            proxied.add(origin + " " + line[0] + " " + line[1]);
        }
        if (!origin.equals(target.getProtocol() + "://" + target.getHost() + ":" + (target.getPort() == -1 ? target.getDefaultPort() : target.getPort()))) {
            writeResponse(response, 403, "Forbidden", new LinkedHashMap<String, String>(), new byte[0]);
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection(java.net.Proxy.NO_PROXY);
        connection.setRequestMethod(line[0]);
        connection.setInstanceFollowRedirects(false);
        for (int i = 1; i < head.length; i++) {
            int colon = head[i].indexOf(':');
            String name = head[i].substring(0, colon).trim();
            if (!name.equalsIgnoreCase("Host") && !name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Content-Length")
                    && !name.regionMatches(true, 0, "Proxy-", 0, 6)) {
                connection.addRequestProperty(name, head[i].substring(colon + 1).trim());
            }
        }
        int bodyStart = headEnd + 4;
        if (bodyStart < request.length) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(request, bodyStart, request.length - bodyStart);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in == null ? new byte[0] : readAll(in);
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            String name = header.getKey();
            if (name != null && !name.equalsIgnoreCase("Transfer-Encoding") && !name.equalsIgnoreCase("Content-Length")
                    && !name.equalsIgnoreCase("Connection")) {
                headers.put(name, header.getValue().get(0));
            }
        }
        writeResponse(response, status, connection.getResponseMessage(), headers, body);
        connection.disconnect();
    }

    private static void writeResponse(OutputStream out, int status, String reason, Map<String, String> headers, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason + "\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
    }

    // --- page server ---

    private void servePage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object[] file;
        StringBuilder index = new StringBuilder("<html><head><title>Stand-in pages</title></head><body><ul>");
        synchronized (this) {
            file = files.get(path);
            for (String name : files.keySet()) {
                index.append("<li><a href=\"").append(name).append("\">").append(name).append("</a></li>");
            }
        }
        index.append("</ul></body></html>");
        byte[] body;
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", (String) file[0]);
            body = (byte[]) file[1];
            exchange.sendResponseHeaders(200, body.length);
        } else if ("/".equals(path)) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            body = index.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
        } else {
            body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        }
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern) {
        for (int i = 0; i + pattern.length <= data.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return data.length;
    }
}
