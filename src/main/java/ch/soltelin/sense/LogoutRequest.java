/*
 * Logout request that adds only the command name "logout" to BaseRequest; its parameters, response
 * handling and type all come from the base class.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public class LogoutRequest extends BaseRequest {

    public LogoutRequest(String sessionId, byte[] sessionKey) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey);
    }

    @Override
    protected String getCommandName() {
        return "logout";
    }
}
