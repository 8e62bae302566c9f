/*
 * Performs a Diffie-Hellman exchange as a processKeyEstablishment request. The constructor creates
 * a key pair and the request sends its public key in Base64. The response supplies the server's
 * public key and a session identifier. processResponse combines the server key with the local
 * private key into a shared secret, stored after ByteCodec.transform, and getSharedSecret passes
 * it through transform again before returning it. The public constructor names the service "start"
 * plus a SHA-256 hex digest of user name and device id, and derives the symmetric key from the
 * given encryption key.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.spec.InvalidKeySpecException;

/**
 * A SENSE request to perform Diffie-Hellman key establishment.
 */
public class KeyEstablishmentRequest extends EncryptedServiceHandler {

    private static final byte[] DEFAULT_SALT = { 0x00 };

    private String sessionIdentifier;
    private byte[] sharedSecret;
    private KeyPair keyPair = null;

    public KeyEstablishmentRequest(String userName, String encodedDeviceId, byte[] encryptionKey) throws IOException, InvalidKeyException {
        this("start" + DigestUtil.sha256Hex(userName + encodedDeviceId), KeyDerivation.deriveKey(encryptionKey, DEFAULT_SALT));
    }

    protected KeyEstablishmentRequest(String serviceName, byte[] symmetricKey) throws IOException, InvalidKeyException {
        super(serviceName, symmetricKey);
        try {
            // Any failure creating the key pair is wrapped in IOException, so a constructed
            // instance always has a key pair.
            this.keyPair = DiffieHellman.generateKeyPair();
        } catch (Exception x) {
            throw new IOException(x);
        }
    }

    @Override
    protected String[] getRequestParams() {
        return new String[] { Base64Codec.encode(DiffieHellman.getPublicKeyBytes(keyPair)) };
    }

    @Override
    protected void processResponse(String[] responses) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // Once a secret exists, later responses are ignored, so the first exchange's secret and
        // session identifier stay fixed.
        if (sharedSecret != null) {
            return;
        }
        if (responses == null) {
            throw new IllegalStateException("Request not executed !");
        }
        // Response order is fixed: the first value is the server's Base64 public key, the second
        // the session identifier.
        String publicKeyString = responses[0];
        this.sessionIdentifier = responses[1];
        byte[] publicKeyBytes = Base64Codec.decode(publicKeyString);
        byte[] privateKeyBytes = DiffieHellman.getPrivateKeyBytes(keyPair);
        try {
            sharedSecret = DiffieHellman.computeSharedSecret(publicKeyBytes, privateKeyBytes);
        } catch (InvalidKeyException x) {
            throw new ServerException("Invalid Diffie-Hellman key", x);
        } catch (InvalidKeySpecException x) {
            throw new ServerException("Invalid Diffie-Hellman key specifications", x);
        }
        sharedSecret = ByteCodec.transform(sharedSecret);
    }

    public byte[] getSharedSecret() {
        return ByteCodec.transform(sharedSecret);
    }

    public String getSessionIdentifier() {
        return sessionIdentifier;
    }

    @Override
    protected String getRequestName() {
        return "processKeyEstablishment";
    }

    @Override
    protected int getExpectedResponseCount() {
        return 2;
    }
}
