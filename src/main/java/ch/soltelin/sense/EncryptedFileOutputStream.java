/*
 * Encrypts what is written with AES/CFB into one of two places: a cache file, under the context's
 * default key, with the IV in a sibling .iv file; or, for a sandboxed file, a private file named
 * by the storage's record, under a fresh random key stored with its IV. The inherited stream only
 * points at /dev/null, and every write goes through cipherOut.
 */
package ch.soltelin.sense;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class EncryptedFileOutputStream extends FileOutputStream {

	private CipherOutputStream cipherOut;

	public EncryptedFileOutputStream(final String filePath, final SenseContext c) throws FileNotFoundException {
		// FileOutputStream needs a file to open; /dev/null gets nothing, because all three write
		// methods are overridden.
		super("/dev/null");
		File encrypted = new File(filePath);
		// The cache branch is taken only for an existing file whose parent folder has the cache
		// dir's name; any other path is handled as a sandboxed file.
		if (encrypted.exists() && c.getCacheDir().getName().equals(encrypted.getParentFile().getName())) {
			Cipher cipher = createCipher(c.getDefaultKey());
			cipherOut = new CipherOutputStream(new FileOutputStream(filePath), cipher);
			try {
				// The IV is kept beside the file as path plus ".iv"; a failure is rethrown
				// unchecked because the constructor declares only FileNotFoundException.
				FileOutputStream fos = new FileOutputStream(new File(filePath + ".iv"));
				fos.write(cipher.getIV());
				fos.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		} else {
			FileStorage storage = c.getStorage();
			final SandboxedFile localFile = new SandboxedFile(filePath, c);
			if (localFile.isDirectory()) {
				throw new FileNotFoundException("File \"" + PathUtils.toDisplayPath(localFile.getAbsolutePath()) + "\" is a directory");
			}
			if (!storage.exists(localFile)) {
				try {
					localFile.createNewFile();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
			// Each sandboxed write gets its own 256-bit key; the ciphertext goes to the file named
			// by the storage record, not to filePath.
			byte[] key = new byte[32];
			new SecureRandom().nextBytes(key);
			Cipher cipher = createCipher(key);

			storage.storeKeys(localFile, key, cipher.getIV());
			EncryptedFileSystem.FileRecord fileRecord = storage.getFileInfo(localFile);
			FileOutputStream fos = new FileOutputStream(c.getFileStreamPath(fileRecord.getFilename()));

			cipherOut = new CipherOutputStream(fos, cipher);
		}
	}

	public EncryptedFileOutputStream(final SandboxedFile localFile) throws FileNotFoundException {
		this(localFile.getAbsolutePath(), localFile.getContext());
	}

	public EncryptedFileOutputStream(final File localFile, SenseContext c) throws FileNotFoundException {
		this(localFile.getAbsolutePath(), c);
	}

	private Cipher createCipher(byte[] key) {
		try {
			return AesCipher.cfbCipher.createEncryptor(key);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void write(int oneByte) throws IOException {
		ensureOpen();
		cipherOut.write(oneByte);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		ensureOpen();
		cipherOut.write(buffer);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		ensureOpen();
		cipherOut.write(buffer, offset, length);
	}

	private void ensureOpen() throws IOException {
		// cipherOut is null only after close, so later writes fail as on a closed stream.
		if (cipherOut == null) {
			throw new IOException("Stream closed");
		}
	}

	@Override
	public void flush() throws IOException {
		if (cipherOut != null) {
			cipherOut.flush();
		}
	}

	@Override
	public void close() throws IOException {
		// Closing cipherOut finishes the cipher; nulling it makes a second close a no-op, and
		// super.close() still runs.
		try {
			if (cipherOut != null) {
				cipherOut.close();
				cipherOut = null;
			}
		} finally {
			super.close();
		}
	}

}
