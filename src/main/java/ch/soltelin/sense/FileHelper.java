package ch.soltelin.sense;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

/**
 * Copies sandboxed files out of the encrypted index.
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * Decrypts the entry and writes it into a new temporary file of the context's cache dir,
     * encrypted with the context's default key, keeping the entry's extension. The caller (or
     * the viewer it hands the file to) deletes the copy.
     *
     * @param context the sandbox the entry belongs to
     * @param root the sandbox folder the entry was opened from
     * @param entry the file to copy
     * @return the temporary copy
     */
    public static File extractToTempFile(SenseContext context, SandboxedFile root, SandboxedFile entry) throws IOException {
        String extension = FilenameUtils.getExtension(entry.getName());
        File temp = context.createTempFile("temp", extension.isEmpty() ? null : "." + extension);
        EncryptedFileInputStream in = null;
        EncryptedFileOutputStream out = null;
        try {
            in = new EncryptedFileInputStream(entry);
            out = new EncryptedFileOutputStream(temp, context);
            StreamUtils.copy(in, out);
            out.close();
            return temp;
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            StreamUtils.close(in);
            StreamUtils.close(out);
        }
    }
}
