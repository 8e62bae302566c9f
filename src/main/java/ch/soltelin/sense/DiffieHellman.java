/*
 * Performs Diffie-Hellman key agreement over one fixed group, whose prime and generator are
 * decoded once from hex into static byte arrays. generateKeyPair creates a local key pair in that
 * group, and getPublicKeyBytes and getPrivateKeyBytes export its values as big-endian bytes.
 * computeSharedSecret rebuilds both keys from bytes and runs the JCA agreement. Public keys and
 * shared secrets are padded or trimmed to 256 bytes, the size of the 2048-bit prime, so both sides
 * exchange fixed-length values.
 */
package ch.soltelin.sense;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyAgreement;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

public class DiffieHellman {
    // 2048-bit group prime
    private static String primeHex =
            ("87A8E61D B4B6663C FFBBD19C 65195999 8CEEF608 660DD0F2 5D2CEED4 435E3B00 E00DF8F1 D61957D4 FAF7DF45 61B2AA30" +
                    "16C3D911 34096FAA 3BF4296D 830E9A7C 209E0C64 97517ABD 5A8A9D30 6BCF67ED 91F9E672 5B4758C0 22E0B1EF" +
                    "4275BF7B 6C5BFC11 D45F9088 B941F54E B1E59BB8 BC39A0BF 12307F5C 4FDB70C5 81B23F76 B63ACAE1 CAA6B790" +
                    "2D525267 35488A0E F13C6D9A 51BFA4AB 3AD83477 96524D8E F6A167B5 A41825D9 67E144E5 14056425 1CCACB83" +
                    "E6B486F6 B3CA3F79 71506026 C0B857F6 89962856 DED4010A BD0BE621 C3A3960A 54E710C3 75F26375 D7014103" +
                    "A4B54330 C198AF12 6116D227 6E11715F 693877FA D7EF09CA DB094AE9 1E1A1597")
                            .replaceAll(" ", "");

    /**
     * Decoded when the class loads; the spaces are stripped first because they only group the hex
     * digits for reading.
     */
    private static byte[] prime = HexEncoder.decodeHex(primeHex);


    // group generator
    private static String generatorHex =
            ("3FB32C9B 73134D0B 2E775066 60EDBD48 4CA7B18F 21EF2054 07F4793A 1A0BA125 10DBC150 77BE463F FF4FED4A AC0BB555" +
                    "BE3A6C1B 0C6B47B1 BC3773BF 7E8C6F62 901228F8 C28CBB18 A55AE313 41000A65 0196F931 C77A57F2 DDF463E5" +
                    "E9EC144B 777DE62A AAB8A862 8AC376D2 82D6ED38 64E67982 428EBC83 1D14348F 6F2F9193 B5045AF2 767164E1" +
                    "DFC967C1 FB3F2E55 A4BD1BFF E83B9C80 D052B985 D182EA0A DB2A3B73 13D3FE14 C8484B1E 052588B9 B7D2BBD2" +
                    "DF016199 ECD06E15 57CD0915 B3353BBB 64E0EC37 7FD02837 0DF92B52 C7891428 CDC67EB6 184B523D 1DB246C3" +
                    "2F630784 90F00EF8 D647D148 D4795451 5E2327CF EF98C582 664B4C0F 6CC41659")
                            .replaceAll(" ", "");
    private static byte[] generator = HexEncoder.decodeHex(generatorHex);

    /**
     * Wraps a rejection of the fixed parameters in an unchecked RuntimeException, so callers need
     * no checked handling.
     */
    public static KeyPair generateKeyPair() {
        try {
            return createKeyPair(prime, generator);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException("Diffie-Helman default parameters have failed init", e);
        }
    }

    private static KeyPair createKeyPair(byte[] prime, byte[] generator) throws InvalidAlgorithmParameterException {
        // The signum 1 reads the bytes as an unsigned magnitude, so a leading byte of 0x80 or more
        // still gives a positive number.
        BigInteger p = new BigInteger(1, prime);
        BigInteger g = new BigInteger(1, generator);
        DHParameterSpec dhParams = new DHParameterSpec(p, g);

        KeyPairGenerator keyGen;
        try {
            keyGen = KeyPairGenerator.getInstance("DH");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Diffie-Hellman unavailable, check classpath.", e);
        }
        // A fresh SecureRandom supplies the randomness for the private value.
        SecureRandom rand = new SecureRandom();
        keyGen.initialize(dhParams, rand);

        return keyGen.generateKeyPair();
    }

    public static byte[] getPublicKeyBytes(KeyPair serverKeyPair) {
        BigInteger lKeyValue = ((DHPublicKey) (serverKeyPair.getPublic())).getY();
        // BigInteger.toByteArray is minimal and signed: it gives 257 bytes when the top bit is
        // set, or fewer than 256 when leading bytes are zero. toFixedLength normalizes the result
        // to 256 bytes.
        return toFixedLength(lKeyValue.toByteArray(), 256);
    }

    public static byte[] getPrivateKeyBytes(KeyPair serverKeyPair) {
        // Not normalized to a fixed length; computeSharedSecret reads it back as unsigned, so an
        // extra leading sign byte does not change the value.
        return ((DHPrivateKey) serverKeyPair.getPrivate()).getX().toByteArray();
    }

    public static byte[] computeSharedSecret(byte[] otherPublicKey, byte[] privateKey) throws InvalidKeySpecException, InvalidKeyException, IllegalStateException {
        return computeSharedSecret(otherPublicKey, privateKey, prime, generator);
    }

    /**
     * Both keys arrive as unsigned big-endian bytes and are rebuilt against the given prime and
     * generator. These must match the ones the key pair was made with for both sides to reach the
     * same secret.
     */
    public static byte[] computeSharedSecret(byte[] otherPublicKey, byte[] privateKey, byte[] prime, byte[] generator) throws InvalidKeySpecException, InvalidKeyException, IllegalStateException {
        KeyFactory keyFac;
        KeyAgreement ka;
        try {
            keyFac = KeyFactory.getInstance("DH");
            ka = KeyAgreement.getInstance("DH");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        BigInteger p = new BigInteger(1, prime);
        BigInteger g = new BigInteger(1, generator);
        DHPublicKeySpec otherKeySpec = new DHPublicKeySpec(new BigInteger(1,otherPublicKey), p, g);
        DHPublicKey otherKey =(DHPublicKey) keyFac.generatePublic(otherKeySpec);

        DHPrivateKeySpec keySpec2 = new DHPrivateKeySpec(new BigInteger(1,privateKey), p, g);
        ka.init((DHPrivateKey) keyFac.generatePrivate(keySpec2));
        // The true flag marks this as the last phase, which is all a two-party agreement needs
        // before generateSecret.
        ka.doPhase(otherKey, true);
        byte[] dhSharedSecret = ka.generateSecret();
        // Normalized to 256 bytes so both parties feed an identical fixed-length value into later
        // key derivation.
        return toFixedLength(dhSharedSecret, 256);
    }


    // drops or prepends leading bytes until the array has the expected length
    private static byte[] toFixedLength(byte[] b, int expectedLength) {
        // Example: a 257-byte input loses its first byte, and a 254-byte input gets two zero bytes
        // in front. Bytes removed from the front are dropped whatever their value.
        int remainingByte = b.length;
        byte[] res = b;
        while (remainingByte > expectedLength) {
            res = ByteUtils.removeAt(res, 0);
            remainingByte--;
        }
        while (remainingByte < expectedLength) {
            res = ByteUtils.insertAt(res, 0, (byte) 0);
            remainingByte++;
        }
        return res;
    }
}
