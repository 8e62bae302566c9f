/*
 * Backs FlagStorage with the file sense-sso-status.bin in the app's private files directory. It
 * reads and writes the whole contents as bytes and wraps any IOException in an unchecked
 * FileCopyException.
 */
package ch.soltelin.sense;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SsoStatusFileStore extends FlagStorage {
    private final Context context;

    public SsoStatusFileStore(Context context) {
        this.context = context;
    }

    @Override
    protected byte[] readBytes() {
        try {
            return StreamUtils.readAll(new FileInputStream(getStatusFile()));
        } catch (IOException e) {
            throw new FileCopyException(e);
        }
    }

    @Override
    protected void writeBytes(byte[] value) {
        try {
            FileOutputStream fos = new FileOutputStream(getStatusFile());
            fos.write(value);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            throw new FileCopyException(e);
        }
    }

    @Override
    protected boolean exists() {
        return getStatusFile().exists();
    }

    private File getStatusFile() {
        // The path is rebuilt from the context on each call, so exists, readBytes and writeBytes
        // all address the same file.
        return new File(context.getFilesDir(), "sense-sso-status.bin");
    }
}
