/*
 * Runs the key establishment exchange for enrollment, which differs from the parent only in its
 * request name. The service name is "enrol" plus a SHA-256 hex digest of the user name. The key
 * comes from PasswordKeyDerivation.pbkdf2 of the password.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.security.InvalidKeyException;

/** A SENSE key establishment request for enrollment, keyed with a password-derived key. */
public class EnrollmentKeyEstablishmentRequest extends KeyEstablishmentRequest {

    private static final byte[] DEFAULT_SALT = { 0x00 };

    public EnrollmentKeyEstablishmentRequest(String userName, char[] passwordChars) throws IOException, InvalidKeyException {
        super("enrol" + DigestUtil.sha256Hex(userName), PasswordKeyDerivation.pbkdf2(passwordChars, DEFAULT_SALT, 20000));
    }

    @Override
    protected String getRequestName() {
        return "enrollmentKeyEstablishment";
    }

}
