package ch.soltelin.sense;

import java.io.File;
import java.io.IOException;

/**
 * Index behind the encrypted files path; EncryptedFileOutputStream records each file's key and IV here before
 * writing it.
 */
public interface FileStorage {

	void storeKeys(SandboxedFile file, byte[] key, byte[] iv);

	boolean createFile(SandboxedFile localFile) throws IOException;

	boolean importFile(SandboxedFile destFile, File sourceFile);

	boolean createFolder(SandboxedFile localFile);

	boolean mkdirs(SandboxedFile localFile);

	EncryptedFileSystem.FileRecord getFileInfo(SandboxedFile localFile);

	boolean exists(SandboxedFile localFile);

	String[] list(SandboxedFile localFile);

	SandboxedFile[] listFiles(SandboxedFile localFile);

	boolean delete(SandboxedFile localFile);
}
