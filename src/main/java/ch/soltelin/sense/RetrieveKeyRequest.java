/*
 * Requests key material with command "retrieveKey" and type 3, sending no parameters. Its
 * parseResponse reads a status value first, then one or two further values depending on that
 * status. handleResponse Base64-decodes a one-value response into a key, and a two-value response
 * into a key and an IV.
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

public class RetrieveKeyRequest extends BaseRequest {

    private byte[] keyBytes;
    private byte[] ivBytes;
    private String status;

    public RetrieveKeyRequest(String sessionId, byte[] sessionKey) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey);
    }

    @Override
    protected String[] getParameters() {
        return new String[0];
    }

    @Override
    protected void handleResponse(String[] values) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // Any other count leaves both key and IV untouched, so getKey and getIv return null unless
        // a matching response was handled.
        if (values.length == 1) {
            keyBytes = Base64Codec.decode(values[0]);
        } else if (values.length == 2) {
            keyBytes = Base64Codec.decode(values[0]);
            ivBytes = Base64Codec.decode(values[1]);
        }
    }

    /**
     * The minParams argument is ignored; the counts come from the status instead.
     */
    @Override
    protected String[] parseResponse(ValueTransport encryptedResponse, int minParams) throws AuthenticationException, IOException {
        // First parameter must be status
        status = super.parseResponse(encryptedResponse, 1)[0];
        // An invalid status is followed by two values, any other status by one
        String[] parameters = !isInvalid() ? super.parseResponse(encryptedResponse, 1): super.parseResponse(encryptedResponse, 2);
        return parameters;
    }

    public boolean isInvalid() {
        // Exact match on "invalid"; throws NullPointerException until parseResponse has set
        // status.
        return status.equals("invalid");
    }

    public byte[] getKey() {
        return keyBytes;
    }

    public byte[] getIv() {
        // Null when the response carried only a key.
        return ivBytes;
    }

    @Override
    protected String getCommandName() {
        return "retrieveKey";
    }

    @Override
    protected int getType() {
        return 3;
    }
}
