package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

/**
 * A SecurityService request sealed with the key of a key exchange; {@code id} is the token the
 * server gave in that exchange. Subclasses use either the hooks of {@link SenseUrlStreamHandler}
 * (getRequestName, getRequestParams, getExpectedResponseCount, processResponse, readStrings) or
 * the same hooks under their other names (getCommandName, getParameters, getType, handleResponse,
 * parseResponse); each pair is one hook.
 */
public abstract class SenseRequest extends EncryptedServiceHandler {

    protected SenseRequest(String id, byte[] key) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(id, key);
    }

    @Override
    protected String getRequestName() {
        return getCommandName();
    }

    /** The request name, for subclasses that do not override {@link #getRequestName()}. */
    protected String getCommandName() {
        throw new UnsupportedOperationException(getClass().getName() + " names no request");
    }

    @Override
    protected String[] getRequestParams() {
        return getParameters();
    }

    protected String[] getParameters() {
        return null;
    }

    @Override
    protected int getExpectedResponseCount() {
        return getType();
    }

    protected int getType() {
        return 0;
    }

    @Override
    protected String[] readStrings(ValueTransport tp, int n) throws AuthenticationException, IOException {
        return parseResponse(tp, n);
    }

    protected String[] parseResponse(ValueTransport tp, int n) throws AuthenticationException, IOException {
        return super.readStrings(tp, n);
    }
}
