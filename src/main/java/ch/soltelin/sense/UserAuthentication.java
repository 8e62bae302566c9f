/*
 * Authentication request with command "authenticateUser" and type 2 that sends the password and
 * username and keeps the token returned by the server.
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

public class UserAuthentication extends AuthenticationRequest {

    private String token = null;
    private final char[] password;
    private final String username;

    public UserAuthentication(String sessionId, byte[] sessionKey, char[] password, String username) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey);
        this.password = password;
        this.username = username;
    }

    /**
     * String.valueOf(char[]) turns the password into a String. Subclasses rely on index 0 being
     * the password and index 1 the username.
     */
    @Override
    protected String[] getParameters() {
        // don't change the order of params
        return new String[]{
                String.valueOf(password),
                username
        };
    }

    @Override
    protected void handleResponse(String[] values) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // The base class handles the response first. The token is then read from the second value,
        // so a response with fewer than two values throws ArrayIndexOutOfBoundsException.
        super.handleResponse(values);
        token = values[1];
    }

    public String getToken() {
        // Null until a response has been handled.
        return token;
    }

    @Override
    protected String getCommandName() {
        return "authenticateUser";
    }

    @Override
    protected int getType() {
        return 2;
    }
}
