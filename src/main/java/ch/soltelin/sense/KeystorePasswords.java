package ch.soltelin.sense;

/**
 * The password of the client certificate key store asset ({@code resources.bin}), derived from the
 * package name and version code: the lower-case hex SHA-256 of {@code packageName + ":" + versionCode}.
 */
public class KeystorePasswords {

    public String derive(String packageName, String versionCode) {
        return DigestUtil.sha256Hex(packageName + ":" + versionCode);
    }
}
