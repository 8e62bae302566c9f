/*
 * Turns calls on a dynamic proxy into request and response exchanges over streams supplied by a
 * StreamOpener. A call whose name matches a method of Object is handled locally; any other call
 * opens a new stream pair keyed by the method name. The arguments are written as XML through an
 * XmlStreamTransport and the output is closed, then a status string and a value of the method's
 * generic return type are read back. A byte array result is tried as a serialized object, and a
 * Throwable result is thrown to the caller instead of returned. Runtime exceptions from the codec
 * pass through rethrowCause, which throws their non-runtime cause when there is one.
 */
package ch.soltelin.sense;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A generic dynamic proxy {@link InvocationHandler} that enables the
 * implementation of client code that transparently communicates with
 * a server (i.e, a remote object) via an XML-based protocol over
 * streams wrapped by an {@link XmlStreamTransport}.
 */
@Deprecated
public class RemoteInvocationHandler implements
		InvocationHandler {
	/**
	 * Matching is by name only, so an interface method that merely shares a name with a method of
	 * Object (for example one called notify) is also handled locally and never sent.
	 */
	private static final Set<String> KNOWN_METHODS = new HashSet<String>();

	static {
		Method[] methods = Object.class.getMethods();
		for (int i = 0, max = methods.length; i < max; i++) {
			KNOWN_METHODS.add(methods[i].getName());
		}
	}

	private final Logger logger = LoggerFactory
			.getLogger(RemoteInvocationHandler.class);

	private final StreamOpener connectionFactory;

	/**
	 * Builds a new dynamic proxy handler that will use the given stream opener
	 * to get back both an input and an output stream for each remote invocation
	 * it is executed.
	 * 
	 * @param connectionFactory
	 *            a stream opener.
	 */
	public RemoteInvocationHandler(StreamOpener connectionFactory) {
		this.connectionFactory = connectionFactory;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (KNOWN_METHODS.contains(method.getName())) {
			// equals is answered by identity with the proxy, because running Object.equals on this
			// handler would compare the handler with the argument and be false even for the proxy
			// itself.
			if ("equals".equals(method.getName()) && args != null && args.length == 1) {
				return proxy == args[0];
			}
			// Other Object methods such as hashCode and toString run on this handler, so the
			// proxy's hash and string come from the handler.
			return method.invoke(this, args);
		}

		// The method name is the only detail of the call that the opener receives when choosing
		// the streams.
		StreamPair streams = this.connectionFactory.openStream(method.getName());

		logger.debug("Invoking method {}, writing request...", method);

		// The request is written completely and its output closed before the input is opened,
		// which keeps each exchange strictly request first, then response.
		OutputStream transportWriter = streams.openOutput();
		writeRequest(method, args, transportWriter);
		transportWriter.close();

		logger.debug("Invocation of method {} sent, reading response...",
				method);

		InputStream transportReader = streams.openInput();
		Object result = readResponse(method, transportReader);
		transportReader.close();

		logger.debug("Response of invocation of method {} successfully read",
				method);

		// If deserialization fails with SerializationException or ClassCastException, the raw
		// bytes stay as the result, so a method declared to return byte[] still receives its
		// bytes.
		if (result instanceof byte[]) {
			try {
				result = Serializer.deserialize((byte[]) result);
			} catch (SerializationException e) {
				logger.debug("Response is not an object");
				// ... we ignore the exception
			} catch (ClassCastException e) {
				logger.debug("Response is a serialized object, but not a Throwable");
			}
		}

		// A Throwable, whether decoded directly or deserialized from bytes, ends the proxy call as
		// an exception.
		if (result instanceof Throwable) {
			logger.debug(
					"Response is a Throwable ({}), will be thrown instead of being returned",
					result.getClass());
			throw (Throwable) result;
		} else if (result == null) {
			logger.debug("Returning null response");
			return null;
		} else {
			logger.debug("Returning response of type {})", result.getClass());
			return result;
		}
	}

	/**
	 * Closing the writer in finally flushes any XML the codec produced, even when encoding an
	 * argument fails partway.
	 */
	private void writeRequest(Method method, Object[] args, OutputStream os)
			throws Throwable {
		Type[] paramTypes = method.getGenericParameterTypes();
		XmlStreamTransport writer = new XmlStreamTransport(null, os);
		try {
			try {
				// For a no-argument method the proxy passes null args, but paramTypes is then
				// empty and the loop never indexes args.
				for (int i = 0; i < paramTypes.length; i++) {
					Codec.write(writer, args[i], paramTypes[i]);
				}
			} catch (RuntimeException e) {
				rethrowCause(e);
			}
		} finally {
			writer.close();
		}
	}

	/**
	 * A status other than "valid" means the next string is an error message, which is thrown as
	 * SenseException instead of reading a result.
	 */
	private Object readResponse(Method method, InputStream is) throws Throwable {
		XmlStreamTransport reader = new XmlStreamTransport(is, null);
		try {
			String status = Codec.read(reader, String.class);
			if (!StringUtils.equals("valid", status)) {
				throw new SenseException(Codec.read(reader,
						String.class));
			}
			Object result = Codec.read(reader, method.getGenericReturnType());
			return result;
		} catch (RuntimeException e) {
			rethrowCause(e);
			// rethrowCause always throws, so this line is only there to satisfy the compiler.
			throw new IllegalStateException(); // Should never be reached
		} finally {
			reader.close();
		}
	}

	/**
	 * For example, a RuntimeException wrapping an IOException surfaces as that IOException, while
	 * one wrapping a NumberFormatException, or with no cause, is thrown as it is.
	 */
	private void rethrowCause(RuntimeException cause) throws Throwable {
		logger.debug(
				"Error writing to or reading from the transport, try to throw the cause",
				cause);

		Throwable actualThrowable = cause.getCause();
		if (actualThrowable != null
				&& !(actualThrowable instanceof RuntimeException)) {
			throw actualThrowable;
		} else {
			throw cause;
		}
	}
}
