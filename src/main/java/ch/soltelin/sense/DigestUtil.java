/*
 * Computes SHA-256 digests of strings or bytes, returned raw or as hex. The string overloads
 * encode the text as UTF-8 first, and every path ends in sha256Bytes(byte[]).
 */
package ch.soltelin.sense;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    public static String sha256Hex(String value) {
        try {
            // Every Java platform must support UTF-8, so this catch is not expected to run.
            return sha256Hex(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sha256Hex(byte[] data) {
        byte[] hash = sha256Bytes(data);
        return HexEncoder.toHexString(hash);
    }

    public static byte[] sha256Bytes(String value) {
        try {
            return sha256Bytes(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates a new MessageDigest per call, so concurrent callers share no digest state.
     */
    public static byte[] sha256Bytes(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("SHA-256 not supported", e);
        }
        return digest.digest();
    }
}
