package ch.soltelin.sense.android.workspace.core.fingerprint;

import java.io.Serializable;

/**
 * A secret encrypted with the fingerprint-protected key, with the IV of its cipher. It is stored
 * serialized (see FingerprintAuthenticator).
 */
public class EncryptedData implements Serializable {

    private static final long serialVersionUID = 1L;

    private byte[] encryptedData;
    private byte[] iv;

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }
}
