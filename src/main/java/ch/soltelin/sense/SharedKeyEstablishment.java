/*
 * Request with command "sharedKeyEstablishment" and type 2 that computes a new shared key locally
 * at construction. The response then tells whether the server applied the update and accepted the
 * key. The key is HKDF-derived from the session key, salted with the SHA-256 of the old shared key
 * joined with the update string. getSharedKey releases it only after a successful response.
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

public class SharedKeyEstablishment extends BaseRequest {

    private byte[] sharedKey = null;
    private boolean updateSucceeded = false;
    /**
     * Stays true until a response says otherwise.
     */
    private boolean keyAccepted = true;

    public SharedKeyEstablishment(String sessionId, byte[] sessionKey,
                                  String oldSharedKey, String sharedKeyUpdate) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey);
        // The salt input is plain string concatenation, so a null argument contributes the text
        // "null".
        sharedKey = KeyDerivation.deriveKey(
                sessionKey,
                DigestUtil.sha256Bytes(oldSharedKey + sharedKeyUpdate)
        );
    }

    @Override
    protected String[] getParameters() {
        return new String[0];
    }

    @Override
    protected void handleResponse(String[] values) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        String updateSucceeded = values[0];
        String keyAccepted = values[1];
        // Boolean.valueOf is true only for "true" in any letter case; any other text, including
        // null, counts as false.
        this.updateSucceeded = Boolean.valueOf(updateSucceeded);
        this.keyAccepted = Boolean.valueOf(keyAccepted);
    }

    public byte[] getSharedKey() throws ServerException {
        if (!updateSucceeded) {
            throw new ServerException("Shared key update failed server-side");
        }
        return ByteUtils.copy(sharedKey);
    }

    public boolean isAccepted() {
        return keyAccepted;
    }

    @Override
    protected String getCommandName() {
        return "sharedKeyEstablishment";
    }

    @Override
    protected int getType() {
        return 2;
    }
}
