package ch.soltelin.sense;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * An EncryptedFileInputStream obtains decrypted input bytes from a file or
 * temporary file in an encrypted file storage.
 *
 */
public class EncryptedFileInputStream extends FileInputStream {
	/**
	 * Null once closed. All reads then fail with "Stream closed".
	 */
	private CipherInputStream cipherStream;

	/**
	 * Constructs a new EncryptedFileInputStream from an absolute path and sets
	 * up the appropriate decryption.
	 *
	 * @param absolutePathname
	 *            the absolute pathname of the file
	 *
	 * @param appContext
	 *            the application context for which the file was opened
	 *
	 * @throws FileNotFoundException
	 *             if the file does not exist
	 */
	public EncryptedFileInputStream(String absolutePathname, SenseContext appContext) throws FileNotFoundException {
		// /dev/null only satisfies the FileInputStream constructor. All data comes from
		// cipherStream, and close() releases this descriptor too.
		super("/dev/null");
		boolean constructed = false;
		try {
		File file = new File(absolutePathname);
		// A file whose parent directory has the same name as the cache dir is read as a temporary
		// file. It uses the context's default key and the IV from the sibling "<path>.iv". Only
		// directory names are compared, not full paths.
		if (file.exists() && appContext.getCacheDir().getName().equals(file.getParentFile().getName())) {
			/* files in the cache dir are read as encrypted temporary files */
			byte[] iv = new byte[16];
			try {
				FileInputStream in = new FileInputStream(absolutePathname + ".iv");
				try {
					in.read(iv, 0, 16);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A missing or unreadable IV file is reported as FileNotFoundException.
				throw new FileNotFoundException("File \"" + absolutePathname + "\" does not exist or is not a valid temporary file.");
			}

			Cipher cipher = createCipher(appContext.getDefaultKey(), iv);
			cipherStream = new CipherInputStream(new FileInputStream(file), cipher);
		} else {
			// Building the SandboxedFile runs its access check, so a path outside the files
			// directory throws SecurityException here.
			EncryptedFileSystem.FileRecord fileRecord = appContext.getStorage().getFileInfo(new SandboxedFile(absolutePathname, appContext));

			// No record, or a record without a key, throws FileNotFoundException.
			if (fileRecord != null && fileRecord.getKey() != null) {
				// The bytes come from the storage's own file name, resolved through
				// getFileStreamPath, not from the requested path.
				Cipher cipher = createCipher(fileRecord.getKey(), fileRecord.getIv());
				cipherStream = new CipherInputStream(new FileInputStream(appContext.getFileStreamPath(fileRecord.getFilename())), cipher);
			} else {
				throw new FileNotFoundException("File \"" + absolutePathname + "\" does not exist or is not a file.");
			}
		}
		constructed = true;
		} finally {
			if (!constructed) {
				try {
					super.close();
				} catch (IOException e) {
					// nothing more can be released here
				}
			}
		}
	}

	/**
	 * Constructs a new EncryptedFileInputStream from a SandboxedFile and sets
	 * up the appropriate decryption.
	 *
	 * @param sandboxedFile
	 *            the SandboxedFile to open
	 *
	 * @throws FileNotFoundException
	 *             if the file does not exist
	 */
	public EncryptedFileInputStream(SandboxedFile sandboxedFile) throws FileNotFoundException {
		this(sandboxedFile.getAbsolutePath(), sandboxedFile.getContext());
	}

	/**
	 * Same as {@link #EncryptedFileInputStream(String, SenseContext)} but the
	 * file is identified by a File object.
	 *
	 * @param file
	 *            the File to open
	 *
	 * @param appContext
	 *            the application context for which the file was opened
	 *
	 * @throws FileNotFoundException
	 *             if the file does not exist
	 */
	public EncryptedFileInputStream(File file, SenseContext appContext) throws FileNotFoundException {
		this(file.getAbsolutePath(), appContext);
	}

	/**
	 * Decryption uses CFB mode. An invalid key or IV surfaces as an unchecked RuntimeException
	 * from the constructor.
	 */
	private Cipher createCipher(byte[] key, byte[] iv) {
		try {
			return AesCipher.cfbCipher.createDecryptor(key, iv);
		} catch (InvalidKeyException e) {
			throw new RuntimeException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads, decrypts and returns a single byte
	 *
	 * @return the decrypted byte or -1 at EOF
	 * @throws IOException
	 */
	@Override
	public int read() throws IOException {
		ensureOpen();
		return cipherStream.read();
	}

	/**
	 * Read and decrypt up to <code>buffer.length</code> bytes from the stream.
	 * The whole length of the buffer may not be filled.
	 *
	 * @param buffer
	 *            the buffer to read the bytes into
	 * @return the number of bytes actually read or -1 if at EOF
	 * @throws IOException
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		ensureOpen();
		return cipherStream.read(buffer);
	}

	/**
	 * Read and decrypt up to <i>length</i> bytes from the stream starting at
	 * <i>offset</i>. The whole length of the bytes may not be filled.
	 *
	 * @param buffer
	 *            the buffer to read the bytes into
	 * @param offset
	 *            the index at which to start writing
	 * @param length
	 *            the number of bytes to read
	 * @return the number of bytes actually read or -1 if at EOF
	 * @throws IOException
	 */
	@Override
	public int read(final byte[] buffer, int offset, int length) throws IOException {
		ensureOpen();
		return cipherStream.read(buffer, offset, length);
	}

	private void ensureOpen() throws IOException {
		if (cipherStream == null) {
			throw new IOException("Stream closed");
		}
	}

	@Override
	public long skip(long n) throws IOException {
		// After close, skip and available return 0, whereas the read methods throw.
		if (cipherStream != null) {
			return cipherStream.skip(n);
		}

		return 0;
	}

	/**
	 * Returns the number of bytes of decrypted data now available for reading
	 * without blocking.
	 */
	@Override
	public int available() throws IOException {
		if (cipherStream != null) {
			return cipherStream.available();
		}

		return 0;
	}

	/**
	 * Close the stream. This implementation closes the underlying decrypting
	 * stream and the FileInputStream itself.
	 */
	@Override
	public void close() throws IOException {
		if (cipherStream != null) {
			cipherStream.close();
			cipherStream = null;
		}
		super.close();
	}

	@Override
	public boolean markSupported() {
		// Mark and reset are not offered, because the decrypting stream cannot rewind.
		return false;
	}
}
