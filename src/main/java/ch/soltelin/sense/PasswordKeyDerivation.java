/*
 * Derives a 32-byte key from a password with the PBKDF2-HMAC-SHA256 generator; the password chars
 * are encoded as UTF-8 before hashing.
 */
package ch.soltelin.sense;

import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

public class PasswordKeyDerivation {

    public static byte[] pbkdf2(char[] password, byte[] salt, int iterations) {
        // Given in bits, as the generator expects, so 256 bits yields 32 key bytes.
        int keyLength = 256;
        PBEParametersGenerator generator = new Pbkdf2Generator();
        generator.init(
                PBEParametersGenerator.PKCS5PasswordToUTF8Bytes(password),
                salt,
                iterations
        );
        KeyParameter keyParam = (KeyParameter) generator.generateDerivedParameters(keyLength);
        return keyParam.getKey();
    }
}
