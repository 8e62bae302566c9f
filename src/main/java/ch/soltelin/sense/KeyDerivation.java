package ch.soltelin.sense;

public class KeyDerivation {

    public static byte[] deriveKey(byte[] dhSharedSecret, byte[] fixedSalt) {
        byte[] aesKeyBytes = new byte[32]; // 256 bit aes key
        DerivationFunction hkdf = new HkdfBytesGenerator(new Sha256Digest());
        HkdfParameters params = new HkdfParameters(dhSharedSecret, fixedSalt);
        hkdf.init(params);
        hkdf.generateBytes(aesKeyBytes, 0, aesKeyBytes.length);
        return aesKeyBytes;
    }
}
