package ch.soltelin.sense;

import java.io.File;
import java.io.IOException;

/**
 * Index behind the encrypted files path; TempFileWriter records each file's key and IV here before
 * writing it.
 */
public interface Storage {

	void storeKeys(LocalFile file, byte[] key, byte[] iv);

	boolean createFile(LocalFile localFile) throws IOException;

	boolean importFile(LocalFile destFile, File sourceFile);

	boolean deleteFile(LocalFile localFile);

	boolean isEncrypted(LocalFile localFile);

	EncryptedFileSystem.FileRecord getFileInfo(LocalFile localFile);

	boolean exists2(LocalFile localFile);

	String[] list(LocalFile localFile);

	LocalFile[] listFiles(LocalFile localFile);

	boolean isFolder(LocalFile localFile);
}
