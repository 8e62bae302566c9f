package ch.soltelin.sense;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.spec.SecretKeySpec;

/**
 * A 256-bit key bound to this device: made at random once, kept in the files directory wrapped by
 * a key of the Android key store ({@link SecretKeyWrapper}).
 */
public class DeviceKeyGenerator {

    private static final String ALIAS = "SenseDeviceKey";
    private static final String FILE_NAME = "sense-device-key.bin";

    public static synchronized byte[] generateKey(Context context) throws IOException, GeneralSecurityException {
        SecretKeyWrapper wrapper = new SecretKeyWrapper(context, ALIAS);
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (file.exists()) {
            return wrapper.unwrap(FileUtils.readBytes(file)).getEncoded();
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(wrapper.wrap(new SecretKeySpec(key, "AES")));
        } finally {
            out.close();
        }
        return key;
    }
}
