/*
 * Encrypts and decrypts whole byte arrays in one call with AES in CFB mode. Each Cipher is built
 * through the shared CFB parameter set and then run to completion with a single doFinal.
 */
package ch.soltelin.sense;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class AesCipher {

    /**
     * Both parameter sets take 32-byte keys and 16-byte IVs, but encrypt and decrypt below use
     * only the CFB one.
     */
    public static final CipherParams gcmCipher = new CipherParams("AES", "AES/GCM/NoPadding", 32 /* 256 bit*/, 16);
    public static final CipherParams cfbCipher = new CipherParams("AES", "AES/CFB/NoPadding", 32, 16);

    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher encryptor = cfbCipher.createEncryptorWithIv(key, iv);
        return doCipher(encryptor, input);
    }

    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv) throws InvalidKeyException, InvalidAlgorithmParameterException {
        Cipher decryptor = cfbCipher.createDecryptor(key, iv);
        return doCipher(decryptor, input);
    }

    /**
     * Maps the block-size and padding failures of doFinal to InvalidAlgorithmParameterException,
     * so callers handle only one checked type.
     */
    private static byte[] doCipher(Cipher encryptor, byte[] input) throws InvalidAlgorithmParameterException {
        try {
            return encryptor.doFinal(input);
        } catch (IllegalBlockSizeException ex) {
            throw new InvalidAlgorithmParameterException(ex);
        } catch (BadPaddingException ex) {
            throw new InvalidAlgorithmParameterException(ex);
        }
    }
}
