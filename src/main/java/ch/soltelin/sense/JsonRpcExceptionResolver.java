/*
 * Resolves JSON-RPC error responses into Java exceptions. When the error carries a data object
 * with a non-null exceptionTypeName, it returns an UndeclaredThrowableException that wraps a
 * SenseException with the textual message. For example, data
 * {"exceptionTypeName":"X","message":"m"} gives SenseException("m"). Every other response falls
 * back to the default resolver.
 */
package ch.soltelin.sense;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.googlecode.jsonrpc4j.DefaultExceptionResolver;

import java.lang.reflect.UndeclaredThrowableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonRpcExceptionResolver extends DefaultExceptionResolver {
    private final Logger logger = LoggerFactory.getLogger(JsonRpcExceptionResolver.class);

    @Override
    public Throwable resolveException(ObjectNode response) {
        // The error member is cast to an object node, so a response whose error is not an object
        // fails the cast.
        final ObjectNode error = ObjectNode.class.cast(response.get("error"));

        if (error.has("data")) {
            if (!error.get("data").isNull() && error.get("data").isObject()) {
                final ObjectNode data = ObjectNode.class.cast(error.get("data"));
                if (data.has("exceptionTypeName")) {
                    if (data.get("exceptionTypeName") != null && !data.get("exceptionTypeName").isNull()) {
                        // The type name is only logged; it does not decide which exception class
                        // is built.
                        String exceptionTypeName = data.get("exceptionTypeName").asText();
                        String errorMessage = null;
                        // A message that is missing or not text leaves the wrapped exception's
                        // message null.
                        if (data.has("message") && data.get("message").isTextual()) {
                            errorMessage = data.get("message").asText();
                        }

                        logger.error("Exception of type {}, with message {} received. Throwing a UndeclaredThrowableException.", exceptionTypeName, errorMessage);
                        // Give Runtime exception
                        return new UndeclaredThrowableException(new SenseException(errorMessage));
                    }
                }
            }
        }
        return super.resolveException(response);
    }
}
