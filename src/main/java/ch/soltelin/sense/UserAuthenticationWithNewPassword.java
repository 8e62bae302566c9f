/*
 * Variant of user authentication that also sends a new password, with command
 * "authenticateUserWithNewPassword" and the inherited type and token handling.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

public class UserAuthenticationWithNewPassword extends UserAuthentication  {

    private final char[] newPassword;

    public UserAuthenticationWithNewPassword(String sessionId, byte[] sessionKey, char[] oldPassword, char[] newPassword, String username) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(sessionId, sessionKey, oldPassword, username);
        this.newPassword = newPassword;
    }

    @Override
    protected String[] getParameters() {
        // don't change the order
        String[] parameters = super.getParameters();
        // Reorders the inherited pair into old password, new password, username. This depends on
        // the parent placing the password at index 0 and the username at index 1.
        return new String[]{
                parameters[0], // oldPassword
                String.valueOf(newPassword), // newPassword
                parameters[1], // username
        };
    }

    @Override
    protected String getCommandName() {
        return "authenticateUserWithNewPassword";
    }
}
