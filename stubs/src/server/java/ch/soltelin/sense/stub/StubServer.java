// Stand-in for the Sense security / workspace server (the real server cannot be had). It speaks the
// client's protocol with the client's own envelope and cipher classes (EncryptingOutputStream,
// EncryptingFilter, DecryptingInputStream, XmlRequestWriter, ContextInputStream, XmlTransport,
// DiffieHellman, KeyDerivation, PasswordKeyDerivation) and keeps users, enrollment codes, enrolled
// devices, key exchanges and sessions in memory.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.Base64Codec;
import ch.soltelin.sense.ContextInputStream;
import ch.soltelin.sense.DecryptingInputStream;
import ch.soltelin.sense.DiffieHellman;
import ch.soltelin.sense.DigestUtil;
import ch.soltelin.sense.EncryptingFilter;
import ch.soltelin.sense.EncryptingOutputStream;
import ch.soltelin.sense.KeyDerivation;
import ch.soltelin.sense.PasswordKeyDerivation;
import ch.soltelin.sense.StreamUtils;
import ch.soltelin.sense.XmlRequestWriter;
import ch.soltelin.sense.XmlTransport;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordPolicyException;
import ch.soltelin.sense.common.services.PasswordService;
import ch.soltelin.sense.common.services.push.ClientPushNotificationService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googlecode.jsonrpc4j.DefaultErrorResolver;
import com.googlecode.jsonrpc4j.ErrorResolver;
import com.googlecode.jsonrpc4j.JsonRpcBasicServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

/**
 * Stand-in Sense server on 127.0.0.1 (plain JDK HTTP server).
 *
 * <ul>
 * <li>{@link #getUrl()} (the client's {@code sec-server-url}, "S"): GET answers one 0x00 byte (the
 * reachability ping); POST takes the SecurityService requests of the auth channel (key
 * establishment, authenticateUser, deviceEnrollment, sharedKeyEstablishment,
 * getSessionContextSettings, identifyApplication, retrieveKey, retrieveKeyAck, logout) and the
 * session-channel ClientUpdateService.</li>
 * <li>{@link #getServiceUrl()} ("E", sent as the session's service endpoint): session-channel
 * services (SecurityService/PasswordService, ClientPushNotificationService, reportCrash,
 * reportLogs, and every service added with {@link #registerService} /
 * {@link #registerJsonService}).</li>
 * </ul>
 * Every answer is computed from the request and the state held here. A request the server cannot
 * open or accept is answered with one status byte (1 server, 2 session, 3 authentication, 4 account
 * locked).
 */
public class StubServer {

    /** Handles one session-channel call: reads the request arguments, writes the answer. */
    public interface ServiceHandler {
        void handle(String user, InputStream request, OutputStream response) throws Exception;
    }

    private static final String APP_SECURITY = "SecurityService";
    private static final byte[] ZERO = { 0x00 };
    private static final byte[] ONE = { 0x01 };

    private static final int STATUS_SERVER = 1;
    private static final int STATUS_SESSION = 2;
    private static final int STATUS_AUTHENTICATION = 3;
    private static final int STATUS_ACCOUNT_LOCKED = 4;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();

    // --- state ---
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    /** user -> device uuid -> shared key */
    private final Map<String, Map<String, byte[]>> devices = new HashMap<String, Map<String, byte[]>>();
    /** token -> key exchange / session */
    private final Map<String, Exchange> exchanges = new HashMap<String, Exchange>();
    /** sso token -> user */
    private final Map<String, String> ssoTokens = new HashMap<String, String>();
    /** user -> storage key */
    private final Map<String, byte[]> storageKeys = new HashMap<String, byte[]>();
    /** user -> storage key waiting for retrieveKeyAck */
    private final Map<String, byte[]> pendingStorageKeys = new HashMap<String, byte[]>();
    private final Map<String, ServiceHandler> services = new HashMap<String, ServiceHandler>();
    private final List<byte[]> crashReports = new ArrayList<byte[]>();
    private final List<byte[]> logReports = new ArrayList<byte[]>();
    private final Map<String, String> pushTokens = new HashMap<String, String>();
    private final Set<String> allowedApplications = new HashSet<String>();
    private final JsonObject policy = new JsonObject();
    private final JsonArray authorizedApps = new JsonArray();
    private boolean ssoEnabled;
    private boolean sharedKeyEncrypted = true;
    private int maximumAuthenticationAttempts = 5;
    private String updateMessage;
    private int updateVersionCode;
    private byte[] googleServicesConfig;

    private static final class User {
        String password;
        String enrollmentCode;
        boolean mustChangePassword;
        boolean locked;
        int failedAttempts;
        Date passwordExpirationDate;
    }

    private static final class Exchange {
        final String token;
        final String user;
        final byte[] secret;
        final boolean enrollment;
        String deviceUuid;
        boolean authenticated;
        boolean sessionOpen;

        Exchange(String token, String user, byte[] secret, boolean enrollment) {
            this.token = token;
            this.user = user;
            this.secret = secret;
            this.enrollment = enrollment;
        }
    }

    /** A request that is answered with one status byte. */
    private static final class StatusException extends Exception {
        final int status;

        StatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setExecutor(executor);
        http.createContext("/sense/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        defaultPolicy();
        registerJsonService(APP_SECURITY, PasswordService.SERVICE_NAME, PasswordService.class, new PasswordServiceImpl());
        registerJsonService(APP_SECURITY, "ClientPushNotificationService", ClientPushNotificationService.class, new PushServiceImpl());
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server cannot start", e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The security server URL ({@code sec-server-url}), e.g. http://127.0.0.1:PORT/sense/security. */
    public String getUrl() {
        return getBaseUrl() + "/sense/security";
    }

    /** The service endpoint sent to the client in the session policy. */
    public String getServiceUrl() {
        return getBaseUrl() + "/sense/services";
    }

    /** What a user types in HostnameConfigActivity: http://127.0.0.1:PORT (the asset template adds the path). */
    public String getHostName() {
        return getBaseUrl();
    }

    private String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // --- test and data setup ---

    /** Adds (or replaces) a user with a password. */
    public synchronized void addUser(String user, String password) {
        User u = users.get(user);
        if (u == null) {
            u = new User();
            users.put(user, u);
        }
        u.password = password;
    }

    /** Gives a user a one-time enrollment code; the user is created when missing. */
    public synchronized void addEnrollmentCode(String user, String code) {
        User u = users.get(user);
        if (u == null) {
            u = new User();
            users.put(user, u);
        }
        u.enrollmentCode = code;
    }

    /**
     * Loads users from properties: {@code <user>.password=...} and {@code <user>.enrollment-code=...},
     * and authorized components: {@code app.<application-ref>=<name>}.
     */
    public synchronized void loadUsers(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("app.")) {
                authorizeApp(key.substring("app.".length()), properties.getProperty(key), properties.getProperty(key));
            } else if (key.endsWith(".password")) {
                addUser(key.substring(0, key.length() - ".password".length()), properties.getProperty(key));
            } else if (key.endsWith(".enrollment-code")) {
                addEnrollmentCode(key.substring(0, key.length() - ".enrollment-code".length()), properties.getProperty(key));
            }
        }
    }

    public synchronized String getPassword(String user) {
        User u = users.get(user);
        return u == null ? null : u.password;
    }

    /** The next login of the user must set a new password (status 22). */
    public synchronized void requirePasswordChange(String user) {
        users.get(user).mustChangePassword = true;
    }

    public synchronized void setPasswordExpirationDate(String user, Date date) {
        users.get(user).passwordExpirationDate = date;
    }

    public synchronized void setLocked(String user, boolean locked) {
        User u = users.get(user);
        u.locked = locked;
        u.failedAttempts = 0;
    }

    public synchronized boolean isLocked(String user) {
        return users.get(user).locked;
    }

    /** Removes the enrolled devices of a user (the next login is refused as disenrolled). */
    public synchronized void disenroll(String user) {
        devices.remove(user);
    }

    public synchronized Set<String> getEnrolledDevices(String user) {
        Map<String, byte[]> d = devices.get(user);
        return d == null ? Collections.<String> emptySet() : new HashSet<String>(d.keySet());
    }

    /** Users with an open session. */
    public synchronized Set<String> getSessionUsers() {
        Set<String> result = new HashSet<String>();
        for (Exchange e : exchanges.values()) {
            if (e.sessionOpen) {
                result.add(e.user);
            }
        }
        return result;
    }

    /** Issue SSO tokens at authentication (else "sso_disabled"). */
    public synchronized void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    /** Whether the client keeps the shared key encrypted under the user's password (default true). */
    public synchronized void setSharedKeyEncrypted(boolean sharedKeyEncrypted) {
        this.sharedKeyEncrypted = sharedKeyEncrypted;
    }

    /** Packages allowed by identifyApplication; none given = every package. */
    public synchronized void allowApplication(String packageName) {
        allowedApplications.add(packageName);
    }

    /** Adds a component the session authorizes (applicationRef as in the app's manifest meta-data). */
    public synchronized void authorizeApp(String applicationRef, String name, String description) {
        JsonObject app = new JsonObject();
        app.addProperty("applicationRef", applicationRef);
        app.addProperty("name", name);
        app.addProperty("description", description);
        authorizedApps.add(app);
    }

    /**
     * The session policy sent by getSessionContextSettings (SessionContext field names; durations in
     * seconds, dates in epoch ms). Change values here; serviceEndpoints, username and
     * passwordExpirationDate are filled in per session.
     */
    public JsonObject getPolicy() {
        return policy;
    }

    /**
     * A text answered by ClientUpdateService/updateApplication to an app of a lower version code than
     * the update's (null = no update).
     */
    public synchronized void setUpdate(int versionCode, String updateMessage) {
        this.updateVersionCode = versionCode;
        this.updateMessage = updateMessage;
    }

    /** Bytes of google-services.json answered to getGoogleServicesConfigFile (null = none). */
    public synchronized void setGoogleServicesConfig(byte[] config) {
        this.googleServicesConfig = config;
    }

    public synchronized String getPushToken(String user) {
        return pushTokens.get(user);
    }

    /** The next retrieveKey of the user answers "invalid" with a new storage key. */
    public synchronized void renewStorageKey(String user) {
        byte[] key = new byte[32];
        random.nextBytes(key);
        pendingStorageKeys.put(user, key);
    }

    public synchronized byte[] getStorageKey(String user) {
        return storageKeys.get(user);
    }

    public synchronized List<byte[]> getCrashReports() {
        return new ArrayList<byte[]>(crashReports);
    }

    public synchronized List<byte[]> getLogReports() {
        return new ArrayList<byte[]>(logReports);
    }

    /** Adds a session-channel service: {@code application} is the app-ref the client opens it with. */
    public synchronized void registerService(String application, String service, ServiceHandler handler) {
        services.put(application + "/" + service, handler);
    }

    /** Adds a JSON-RPC session-channel service (positional parameters, jsonrpc4j 1.2). */
    public void registerJsonService(String application, String service, Class<?> iface, Object implementation) {
        final JsonRpcBasicServer rpc = new JsonRpcBasicServer(new ObjectMapper(), implementation, iface);
        rpc.setErrorResolver(new SenseErrorResolver());
        // errors answered to the client are expected, not server failures
        rpc.setExceptionLogLevel(Level.FINE);
        registerService(application, service, new ServiceHandler() {
            @Override
            public void handle(String user, InputStream request, OutputStream response) throws Exception {
                CURRENT_USER.set(user);
                try {
                    rpc.handle(request, response);
                } finally {
                    CURRENT_USER.remove();
                }
            }
        });
    }

    private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<String>();

    /** The user of the session a JSON-RPC service is being called in. */
    public static String currentUser() {
        return CURRENT_USER.get();
    }

    private void defaultPolicy() {
        policy.addProperty("userInactivityTimeout", 300);
        policy.addProperty("sessionInactivityTimeout", 3600);
        policy.addProperty("backgroundExecutionEnabled", true);
        policy.addProperty("maximumAuthenticationAttempts", maximumAuthenticationAttempts);
        policy.addProperty("offlineAccessEnabled", false);
        policy.addProperty("offlineAccessValidity", 0);
        policy.addProperty("locationRequired", false);
        policy.addProperty("localStorageEnabled", true);
        policy.addProperty("pushNotificationsEnabled", false);
        policy.addProperty("solutionUniqueId", "stub");
        policy.addProperty("loggingLevel", "DISABLED");
        policy.addProperty("passwordChangeAllowed", true);
        policy.addProperty("domainName", "STUB");
    }

    // --- HTTP ---

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] answer;
            if ("GET".equals(exchange.getRequestMethod())) {
                answer = ZERO;
            } else if ("POST".equals(exchange.getRequestMethod())) {
                byte[] body = StreamUtils.readBytes(exchange.getRequestBody());
                answer = answer(body);
            } else {
                answer = ONE;
            }
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private byte[] answer(byte[] body) {
        try {
            return dispatch(body);
        } catch (StatusException e) {
            return new byte[] { (byte) e.status };
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[] { STATUS_SERVER };
        }
    }

    /** One opened request: the key it was sealed with, its envelope and the exchange it belongs to. */
    private static final class Request {
        byte[] key;
        ContextInputStream in;
        Exchange exchange;
        boolean sessionChannel;
        String enrolUser;
        String startUser;
        String startDevice;
    }

    private byte[] dispatch(byte[] body) throws Exception {
        InputStream raw = new ByteArrayInputStream(body);
        String id = EncryptingOutputStream.readIdentifier(raw);
        byte[] sealed = StreamUtils.readBytes(raw);
        Request request = open(id, sealed);
        String application = request.in.getApplicationName();
        String service = request.in.getServiceName();
        if (request.sessionChannel) {
            return sessionCall(request, application, service);
        }
        if (!APP_SECURITY.equals(application)) {
            throw new StatusException(STATUS_SERVER, "Unknown application " + application);
        }
        List<String> values = securityRequest(request, service);
        return seal(request.key, application, service, values);
    }

    private Request open(String id, byte[] sealed) throws Exception {
        Request request = new Request();
        synchronized (this) {
            if (id.startsWith("enrol")) {
                String hash = id.substring("enrol".length());
                for (Map.Entry<String, User> entry : users.entrySet()) {
                    if (entry.getValue().enrollmentCode != null && DigestUtil.sha256Hex(entry.getKey()).equals(hash)) {
                        request.enrolUser = entry.getKey();
                        request.key = PasswordKeyDerivation.pbkdf2(entry.getValue().enrollmentCode.toCharArray(), new byte[] { 0x00 }, 20000);
                    }
                }
                if (request.key == null) {
                    throw new StatusException(STATUS_AUTHENTICATION, "No enrollment code for " + hash);
                }
            } else if (id.startsWith("start")) {
                String hash = id.substring("start".length());
                for (Map.Entry<String, Map<String, byte[]>> user : devices.entrySet()) {
                    for (Map.Entry<String, byte[]> device : user.getValue().entrySet()) {
                        if (DigestUtil.sha256Hex(user.getKey() + device.getKey()).equals(hash)) {
                            request.startUser = user.getKey();
                            request.startDevice = device.getKey();
                            request.key = KeyDerivation.deriveKey(device.getValue(), new byte[] { 0x00 });
                        }
                    }
                }
                if (request.key == null) {
                    // unknown user or device: the client removes the user (disenrolled)
                    throw new StatusException(STATUS_SESSION, "No enrolled device for " + hash);
                }
            } else {
                request.exchange = exchanges.get(id);
                if (request.exchange == null) {
                    throw new StatusException(STATUS_SESSION, "Unknown token");
                }
            }
        }
        if (request.exchange == null) {
            request.in = unseal(sealed, request.key);
            if (request.startUser != null) {
                // the shared key kept under the user's password opens only with the right password:
                // a request that does not open is a failed authentication of that user
                synchronized (this) {
                    User user = users.get(request.startUser);
                    if (user != null && request.in == null && ++user.failedAttempts >= maximumAuthenticationAttempts) {
                        user.locked = true;
                    }
                    if (user != null && user.locked) {
                        throw new StatusException(STATUS_ACCOUNT_LOCKED, "Account of " + request.startUser + " is locked");
                    }
                }
            }
            if (request.in == null) {
                throw new StatusException(STATUS_AUTHENTICATION, "Request does not open with the key of " + id);
            }
            return request;
        }
        // a token: auth channel (key = secret) or session channel (key = HKDF(secret, {1}))
        request.key = request.exchange.secret;
        request.in = unseal(sealed, request.key);
        if (request.in == null) {
            request.key = KeyDerivation.deriveKey(request.exchange.secret, new byte[] { 1 });
            request.in = unseal(sealed, request.key);
            request.sessionChannel = true;
        }
        if (request.in == null) {
            throw new StatusException(STATUS_SESSION, "Request does not open with the session keys");
        }
        return request;
    }

    private static ContextInputStream unseal(byte[] sealed, byte[] key) throws Exception {
        try {
            return new ContextInputStream(new DecryptingInputStream(new ByteArrayInputStream(sealed), key));
        } catch (IOException e) {
            if (e.getCause() instanceof AuthenticationException) {
                return null;
            }
            throw e;
        }
    }

    /** Seals an envelope holding the values as XmlTransport arguments. */
    private static byte[] seal(byte[] key, String application, String service, List<String> values) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        XmlRequestWriter writer = new XmlRequestWriter(new EncryptingFilter(buffer, key), application, service);
        if (!values.isEmpty()) {
            XmlTransport tp = new XmlTransport();
            tp.copy(null, writer);
            for (String value : values) {
                tp.setText(value);
            }
            tp.close();
        }
        writer.close();
        return buffer.toByteArray();
    }

    private static List<String> readArgs(ContextInputStream in, int count) throws IOException {
        List<String> args = new ArrayList<String>();
        if (count > 0) {
            XmlTransport tp = new XmlTransport();
            tp.copy(in, null);
            for (int i = 0; i < count; i++) {
                args.add(tp.getString());
            }
            tp.close();
        }
        return args;
    }

    // --- auth channel ---

    private List<String> securityRequest(Request request, String name) throws Exception {
        if ("enrollmentKeyEstablishment".equals(name)) {
            if (request.enrolUser == null) {
                throw new StatusException(STATUS_SESSION, "enrollmentKeyEstablishment needs an enrollment identifier");
            }
            return keyEstablishment(request, request.enrolUser, null, true);
        }
        if ("processKeyEstablishment".equals(name)) {
            if (request.startUser == null) {
                throw new StatusException(STATUS_SESSION, "processKeyEstablishment needs a device identifier");
            }
            return keyEstablishment(request, request.startUser, request.startDevice, false);
        }
        Exchange exchange = request.exchange;
        if (exchange == null) {
            throw new StatusException(STATUS_SESSION, name + " needs a key exchange token");
        }
        synchronized (this) {
            if ("authenticateUser".equals(name)) {
                List<String> args = readArgs(request.in, 2);
                return authenticate(exchange, args.get(0), null);
            }
            if ("authenticateUserWithNewPassword".equals(name)) {
                List<String> args = readArgs(request.in, 3);
                return authenticate(exchange, args.get(0), args.get(1));
            }
            if ("identifyApplication".equals(name)) {
                List<String> args = readArgs(request.in, 2);
                if (!allowedApplications.isEmpty() && !allowedApplications.contains(args.get(0))) {
                    return list("5");
                }
                exchange.authenticated = true;
                return list("0");
            }
            if (!exchange.authenticated) {
                throw new StatusException(STATUS_AUTHENTICATION, name + " before authentication");
            }
            if ("deviceEnrollment".equals(name)) {
                List<String> args = readArgs(request.in, 2);
                if (!exchange.enrollment || !"ANDROID".equals(args.get(1))) {
                    return list("false");
                }
                exchange.deviceUuid = args.get(0);
                return list("true");
            }
            if ("sharedKeyEstablishment".equals(name)) {
                if (exchange.deviceUuid == null) {
                    return list("false", "false");
                }
                byte[] sharedKey = KeyDerivation.deriveKey(exchange.secret, DigestUtil.sha256Bytes(exchange.user + exchange.deviceUuid));
                Map<String, byte[]> userDevices = devices.get(exchange.user);
                if (userDevices == null) {
                    userDevices = new HashMap<String, byte[]>();
                    devices.put(exchange.user, userDevices);
                }
                userDevices.put(exchange.deviceUuid, sharedKey);
                if (exchange.enrollment) {
                    // the enrollment code is used up
                    users.get(exchange.user).enrollmentCode = null;
                }
                return list("true", String.valueOf(sharedKeyEncrypted));
            }
            if ("getSessionContextSettings".equals(name)) {
                readArgs(request.in, 2);
                exchange.sessionOpen = true;
                return list(accessResult(exchange));
            }
            if (!exchange.sessionOpen) {
                throw new StatusException(STATUS_SESSION, name + " outside a session");
            }
            if ("retrieveKey".equals(name)) {
                byte[] current = storageKeys.get(exchange.user);
                byte[] renewed = pendingStorageKeys.get(exchange.user);
                if (current == null) {
                    current = new byte[32];
                    random.nextBytes(current);
                    storageKeys.put(exchange.user, current);
                    renewed = null;
                }
                if (renewed != null) {
                    return list("invalid", Base64Codec.encode(current), Base64Codec.encode(renewed));
                }
                return list("valid", Base64Codec.encode(current));
            }
            if ("retrieveKeyAck".equals(name)) {
                byte[] renewed = pendingStorageKeys.remove(exchange.user);
                if (renewed == null) {
                    return list("invalid");
                }
                storageKeys.put(exchange.user, renewed);
                return list("valid");
            }
            if ("logout".equals(name)) {
                exchanges.remove(exchange.token);
                return list();
            }
        }
        throw new StatusException(STATUS_SERVER, "Unknown request " + name);
    }

    private List<String> keyEstablishment(Request request, String user, String device, boolean enrollment) throws Exception {
        List<String> args = readArgs(request.in, 1);
        KeyPair pair = DiffieHellman.generateKeyPair();
        byte[] secret = DiffieHellman.computeSharedSecret(Base64Codec.decode(args.get(0)), DiffieHellman.getPrivateKeyBytes(pair));
        String token = UUID.randomUUID().toString();
        Exchange exchange = new Exchange(token, user, secret, enrollment);
        exchange.deviceUuid = device;
        synchronized (this) {
            exchanges.put(token, exchange);
        }
        return list(Base64Codec.encode(DiffieHellman.getPublicKeyBytes(pair)), token);
    }

    private List<String> authenticate(Exchange exchange, String password, String newPassword) {
        User user = users.get(exchange.user);
        if (user == null) {
            return list("1", "");
        }
        if (user.locked) {
            return list("2", "");
        }
        boolean accepted = password != null && (password.equals(user.password) || exchange.user.equals(ssoTokens.get(password)));
        if (!accepted) {
            user.failedAttempts++;
            if (user.failedAttempts >= maximumAuthenticationAttempts) {
                user.locked = true;
                return list("2", "");
            }
            return list("1", "");
        }
        user.failedAttempts = 0;
        if (newPassword != null) {
            if (newPassword.isEmpty() || newPassword.equals(user.password)) {
                return list("23", "");
            }
            user.password = newPassword;
            user.mustChangePassword = false;
        } else if (user.mustChangePassword) {
            return list("22", "");
        }
        exchange.authenticated = true;
        String ssoToken = "sso_disabled";
        if (ssoEnabled) {
            ssoToken = UUID.randomUUID().toString();
            ssoTokens.put(ssoToken, exchange.user);
        }
        return list("0", ssoToken);
    }

    private String accessResult(Exchange exchange) {
        JsonObject context = policy.deepCopy();
        JsonArray endpoints = new JsonArray();
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("url", getServiceUrl());
        endpoints.add(endpoint);
        context.add("serviceEndpoints", endpoints);
        context.add("authorizedApps", authorizedApps.deepCopy());
        context.addProperty("username", exchange.user);
        context.addProperty("x500Name", "CN=" + exchange.user);
        User user = users.get(exchange.user);
        if (user != null && user.passwordExpirationDate != null) {
            context.addProperty("passwordExpirationDate", user.passwordExpirationDate.getTime());
        }
        JsonObject result = new JsonObject();
        result.addProperty("accessGranted", true);
        result.addProperty("accessDeniedReason", "NO_REASON");
        result.add("sessionContext", context);
        return result.toString();
    }

    // --- session channel ---

    private byte[] sessionCall(Request request, String application, String service) throws Exception {
        Exchange exchange = request.exchange;
        synchronized (this) {
            if (!exchange.sessionOpen || !exchanges.containsKey(exchange.token)) {
                throw new StatusException(STATUS_SESSION, "No open session");
            }
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        XmlRequestWriter writer = new XmlRequestWriter(new EncryptingFilter(answer, request.key), application, service);
        if ("ClientUpdateService".equals(application) && "updateApplication".equals(service)) {
            int appVersionCode = Integer.parseInt(readArgs(request.in, 1).get(0));
            XmlTransport tp = new XmlTransport();
            tp.copy(null, writer);
            synchronized (this) {
                tp.setText(updateVersionCode > appVersionCode ? updateMessage : null);
            }
            tp.close();
        } else if (APP_SECURITY.equals(application) && ("reportCrash".equals(service) || "reportLogs".equals(service))) {
            byte[] report = StreamUtils.readBytes(request.in);
            synchronized (this) {
                ("reportCrash".equals(service) ? crashReports : logReports).add(report);
            }
        } else {
            ServiceHandler handler;
            synchronized (this) {
                handler = services.get(application + "/" + service);
            }
            if (handler == null) {
                throw new StatusException(STATUS_SERVER, "Unknown service " + application + "/" + service);
            }
            handler.handle(exchange.user, request.in, writer);
        }
        writer.close();
        return answer.toByteArray();
    }

    private static List<String> list(String... values) {
        List<String> result = new ArrayList<String>();
        Collections.addAll(result, values);
        return result;
    }

    /** Maps the server exceptions to the error codes the client reads (1, 2, 23; text in data.message). */
    private static final class SenseErrorResolver implements ErrorResolver {
        @Override
        public JsonError resolveError(Throwable t, Method method, List<JsonNode> arguments) {
            int code;
            if (t instanceof PasswordPolicyException) {
                code = 23;
            } else if (t instanceof AuthenticationException) {
                code = 1;
            } else if (t instanceof AccountLockedException) {
                code = 2;
            } else {
                return DefaultErrorResolver.INSTANCE.resolveError(t, method, arguments);
            }
            Map<String, String> data = new HashMap<String, String>();
            data.put("message", t.getMessage());
            data.put("exceptionTypeName", t.getClass().getName());
            return new JsonError(code, String.valueOf(t.getMessage()), data);
        }
    }

    private final class PasswordServiceImpl implements PasswordService {
        @Override
        public void validatePassword(String userPassword) throws AuthenticationException, AccountLockedException {
            synchronized (StubServer.this) {
                User user = users.get(currentUser());
                if (user.locked) {
                    throw new AccountLockedException("Account locked");
                }
                if (!user.password.equals(userPassword)) {
                    throw new AuthenticationException("Wrong password");
                }
            }
        }

        @Override
        public Date getPasswordExpirationDate() {
            synchronized (StubServer.this) {
                return users.get(currentUser()).passwordExpirationDate;
            }
        }

        @Override
        public void changePassword(String oldPassword, String newPassword) throws AuthenticationException, AccountLockedException {
            synchronized (StubServer.this) {
                validatePassword(oldPassword);
                if (newPassword == null || newPassword.isEmpty() || newPassword.equals(oldPassword)) {
                    throw new PasswordPolicyException("The new password is not accepted");
                }
                users.get(currentUser()).password = newPassword;
            }
        }
    }

    private final class PushServiceImpl implements ClientPushNotificationService {
        @Override
        public byte[] getGoogleServicesConfigFile() {
            synchronized (StubServer.this) {
                return googleServicesConfig;
            }
        }

        @Override
        public void register(String token) {
            synchronized (StubServer.this) {
                pushTokens.put(currentUser(), token);
            }
        }
    }
}
