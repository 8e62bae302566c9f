package ch.soltelin.sense;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

/** A {@link SenseRequest} that names its request through {@link #getCommandName()}. */
public abstract class BaseRequest extends SenseRequest {

    protected BaseRequest(String id, byte[] key) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(id, key);
    }

    @Override
    protected abstract String getCommandName();
}
