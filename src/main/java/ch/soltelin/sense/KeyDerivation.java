/*
 * Derives a 32-byte key from a Diffie-Hellman shared secret with HKDF over SHA-256.
 */
package ch.soltelin.sense;

import org.bouncycastle.crypto.DerivationFunction;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;

public class KeyDerivation {

    public static byte[] deriveKey(byte[] dhSharedSecret, byte[] fixedSalt) {
        byte[] aesKeyBytes = new byte[32]; // 256 bit aes key
        DerivationFunction hkdf = new HKDFBytesGenerator(new SHA256Digest());
        // The shared secret is the input keying material, the salt is passed through unchanged,
        // and no info string is used.
        HKDFParameters params = new HKDFParameters(dhSharedSecret, fixedSalt, null);
        hkdf.init(params);
        hkdf.generateBytes(aesKeyBytes, 0, aesKeyBytes.length);
        return aesKeyBytes;
    }
}
