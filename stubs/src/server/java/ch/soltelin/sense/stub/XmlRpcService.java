// Stand-in server side of the client's deprecated XML-RPC transport (RemoteInvocationHandler): one
// session-channel service per interface method, the arguments and the answer read and written with
// the client's own Codec over an XmlStreamTransport.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.ClientFactory;
import ch.soltelin.sense.Codec;
import ch.soltelin.sense.XmlStreamTransport;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Serves an interface over XML-RPC: the envelope's service name is the method name, the request
 * holds the arguments in parameter order, the answer is {@code valid} and the result, or another
 * status and the error message.
 */
public final class XmlRpcService {

    private static final ThreadLocal<String> CURRENT_USER = new ThreadLocal<String>();

    static {
        // the codecs for the mail, contact and meeting types are registered by ClientFactory
        try {
            Class.forName(ClientFactory.class.getName(), true, ClientFactory.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private XmlRpcService() {
    }

    /** The user of the session an XML-RPC or JSON-RPC service is being called in. */
    public static String currentUser() {
        String user = CURRENT_USER.get();
        return user != null ? user : StubServer.currentUser();
    }

    public static void register(StubServer server, String application, Class<?> iface, final Object implementation) {
        for (final Method method : iface.getMethods()) {
            server.registerService(application, method.getName(), new StubServer.ServiceHandler() {
                @Override
                public void handle(String user, InputStream request, OutputStream response) throws Exception {
                    CURRENT_USER.set(user);
                    try {
                        call(method, implementation, request, response);
                    } finally {
                        CURRENT_USER.remove();
                    }
                }
            });
        }
    }

    private static void call(Method method, Object implementation, InputStream request, OutputStream response)
            throws Exception {
        Type[] types = method.getGenericParameterTypes();
        Object[] args = new Object[types.length];
        if (types.length > 0) {
            XmlStreamTransport in = new XmlStreamTransport(request, null);
            for (int i = 0; i < types.length; i++) {
                args[i] = Codec.read(in, types[i]);
            }
            in.close();
        }
        XmlStreamTransport out = new XmlStreamTransport(null, response);
        try {
            Object result = method.invoke(implementation, args);
            Codec.write(out, "valid", String.class);
            if (method.getReturnType() != void.class) {
                Codec.write(out, result, method.getGenericReturnType());
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            Codec.write(out, "error", String.class);
            Codec.write(out, cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName(),
                    String.class);
        }
        out.close();
    }
}
