/*
 * Acknowledgement request with command "retrieveKeyAck" and type 1 that sends no parameters and
 * records the first response value as a key status.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public class RetrieveKeyAck extends BaseRequest {

    private String keyStatus;

    public RetrieveKeyAck(String sessionId, byte[] sessionKey) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey);
    }

    @Override
    protected String[] getParameters() {
        return new String[0];
    }

    @Override
    protected void handleResponse(String[] values) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // Only the first value is read; an empty response array raises
        // ArrayIndexOutOfBoundsException.
        keyStatus = values[0];
    }

    public boolean isValid() {
        // Exact, case-sensitive match on "valid". Calling this before a response is handled throws
        // NullPointerException, since keyStatus is still null.
        return keyStatus.equals("valid");
    }

    @Override
    protected String getCommandName() {
        return "retrieveKeyAck";
    }

    @Override
    protected int getType() {
        return 1;
    }
}
