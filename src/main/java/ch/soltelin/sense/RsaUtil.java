/*
 * Parses X.509-encoded RSA public keys and applies the bare RSA public operation to a byte array.
 */
package ch.soltelin.sense;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class RsaUtil {

    public static RSAPublicKey parsePublicKey(byte[] keyBytes) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            // Both lookup and parse failures become an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptRaw(byte[] binary, RSAPublicKey publicKey) {
        // The input is read as signed two's complement, so a first byte of 0x80 or more gives a
        // negative value. The result is the minimal signed encoding of m^e mod n, so its length
        // varies.
        BigInteger msg = new BigInteger( binary );
        return msg.modPow(
                publicKey.getPublicExponent(),
                publicKey.getModulus()
        ).toByteArray();
    }
}
