package ch.soltelin.sense;

/** Another name of {@link DigestUtil}: SHA-256 digests. */
public class Digests extends DigestUtil {

    public static byte[] sha256(byte[] data) {
        return sha256Bytes(data);
    }
}
