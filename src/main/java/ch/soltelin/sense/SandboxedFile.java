/*
 * Gives a java.io.File view of entries that live in the context's storage index rather than
 * directly on disk, and keeps them inside the context's files directory. Both constructors check
 * that the absolute path lies inside that directory before asking the storage for a record. A
 * record with a backing filename maps to a real file under the files directory, a record without
 * one counts as a directory, and no record means the entry does not exist. Size, date and
 * permissions come from the backing file, while creation, deletion, listing and renaming go
 * through the storage, mostly under a lock on the storage object. The files-directory root itself
 * is answered from the real directory.
 */
package ch.soltelin.sense;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class SandboxedFile extends File {

	private final FileStorage storage;
	private final SenseContext context;

	/**
	 * Absolute path of the backing file, or null while unresolved, virtual or missing.
	 * cachedModified keeps that file's timestamp from the moment it was resolved, and exists()
	 * uses it to notice that the cache is stale.
	 */
	private String cachedPath = null;
	private long cachedModified = 0;
	/**
	 * True when the storage record has no backing filename. Such entries exist as directories and
	 * report 0 for length and date.
	 */
	private boolean isVirtual = false;

	/**
	 * A path outside the files directory throws SecurityException here, before any storage lookup.
	 * The lookup then fills the cache fields.
	 */
	public SandboxedFile(File parent, String path, SenseContext applicationContext) {
		super(parent, path);
		this.storage = applicationContext.getStorage();
		this.context = applicationContext;
		checkAccess();
		resolveCachedPath();
	}

	public SandboxedFile(String file, SenseContext applicationContext) {
		super(file);
		this.storage = applicationContext.getStorage();
		this.context = applicationContext;
		checkAccess();
		resolveCachedPath();
	}

	/**
	 * There are three outcomes. No record gives null with isVirtual false; a record without a
	 * filename gives null with isVirtual true. Otherwise the path is the files directory plus the
	 * record's filename, for example /d/files and ab12 give /d/files/ab12, and that file's
	 * timestamp is remembered. A non-null cache skips the lookup, so callers that need a fresh
	 * answer clear cachedPath first.
	 */
	private String resolveCachedPath() {
		if (cachedPath != null) {
			return cachedPath;
		}

		EncryptedFileSystem.FileRecord fileRecord;
		synchronized (storage) {
			fileRecord = storage.getFileInfo(this);
			if (fileRecord != null) {
				if (fileRecord.getFilename() == null) {
					isVirtual = true;
					return null;
				}
			} else {
				isVirtual = false;
				return null;
			}
			isVirtual = false;
			cachedPath = context.getFilesDir() + separator + fileRecord.getFilename();
			File cached = new File(cachedPath);
			cachedModified = cached.lastModified();
			return cachedPath;
		}
	}

	/**
	 * A path passes if its normalized absolute form lies inside either the files path or its
	 * canonical form, so a path written in the directory's canonical form also passes. If either
	 * lookup throws IOException, access is denied.
	 */
	private void checkAccess() {
		try {
			if (isWithin(PathUtils.normalize(getAbsolutePath()), PathUtils.normalize(context.getFilesPath())) || isWithin(PathUtils.normalize(getAbsolutePath()),
					PathUtils.normalize(context.getCanonicalFilesPath()))) {
				return;
			}
		} catch (IOException e) {
			// fall through
		}
		throw new SecurityException("access denied: " + getPath() + " not in user directory");
	}

	/**
	 * A separator is appended before the prefix test so that sibling directories sharing a prefix
	 * are rejected. With dir /d/files, /d/files/a passes and /d/files2/a does not, and /d/files
	 * itself also passes.
	 */
	private static boolean isWithin(String path, String dir) {
		return path.equals(dir) || path.startsWith(dir.endsWith(separator) ? dir : dir + separator);
	}

	private File getRootDir() {
		return new File(PathUtils.normalize(context.getFilesPath()));
	}

	/**
	 * The root is recognised by its normalized path only; several methods below answer it from the
	 * real directory and skip the storage index.
	 */
	private boolean isRoot() {
		return PathUtils.normalize(getAbsolutePath()).equals(PathUtils.normalize(context.getFilesPath()));
	}

	@Override
	public boolean canExecute() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	/**
	 * Root and virtual entries are reported readable without a disk check, and other entries defer
	 * to the backing file. The exists() call above leaves cachedPath resolved for the lookup
	 * below; canWrite follows the same pattern.
	 */
	@Override
	public boolean canRead() {
		checkAccess();
		if (!exists()) {
			return false;
		}

		if (isRoot() || isVirtual) {
			return true;
		}

		File cached = new File(resolveCachedPath());

		return cached.canRead();
	}

	@Override
	public boolean canWrite() {
		checkAccess();
		if (!exists()) {
			return false;
		}

		if (isRoot() || isVirtual) {
			return true;
		}

		File cached = new File(resolveCachedPath());

		return cached.canWrite();
	}

	@Override
	public int compareTo(File another) {
		return getAbsolutePath().compareTo(another.getAbsolutePath());
	}

	/**
	 * Invalid names fail with an EINVAL-style IOException, and an existing entry gives false.
	 * Under the storage lock, the entry is first registered and then its backing file is created.
	 * The result is true only when both steps succeed.
	 */
	@Override
	public boolean createNewFile() throws IOException {
		if (NameUtils.isInvalidFileName(getName())) {
			throw new IOException("open failed: EINVAL (Invalid argument)");
		}

		if (exists()) {
			return false;
		}

		synchronized (storage) {
			if (storage.createFile(this)) {

				String cachedPath = resolveCachedPath();
				if (cachedPath != null) {
					try {
						if (new File(cachedPath).createNewFile()) {
							return true;
						}
					} catch (IOException e) {
						throw e;
					}
				}
			}
			return false;
		}
	}

	/**
	 * The cached path is trusted only while the backing file still exists with the recorded
	 * timestamp. Any change drops the cache and asks storage again. A virtual record counts as
	 * existing.
	 */
	@Override
	public boolean exists() {
		if (isRoot()) {
			return getRootDir().exists();
		}

		if (cachedPath != null) {
			File cached = new File(cachedPath);
			if (cached.exists() && cached.lastModified() == cachedModified) {
				return true;
			} else {
				cachedPath = null;
				cachedModified = 0;
			}
		}

		resolveCachedPath();

		if (isVirtual) {
			return true;
		}

		return cachedPath != null;
	}

	/**
	 * The index entry is removed before the backing file, under the storage lock. If storage
	 * refuses, nothing on disk is touched. A virtual entry has no backing file, so the index
	 * removal alone decides the result.
	 */
	@Override
	public boolean delete() {
		if (isRoot()) {
			return getRootDir().delete();
		}

		synchronized (storage) {
			if (!exists()) {
				return false;
			}

			// Kept in a local because the field is cleared below while the backing file still has
			// to be deleted.
			String cachedPath = resolveCachedPath();

			if (!storage.delete(this)) {
				return false;
			}

			this.cachedPath = null;

			if (cachedPath == null) {
				return true;
			}

			return new File(cachedPath).delete();
		}
	}

	@Override
	public void deleteOnExit() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	/**
	 * Compares normalized paths as given rather than absolute paths, and never matches a plain
	 * File.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SandboxedFile)) {
			return false;
		}

		return PathUtils.normalize(getPath()).equals(PathUtils.normalize(((SandboxedFile) obj).getPath()));
	}

	@Override
	public File getAbsoluteFile() {
		// Each derived file is built through the constructor, so it passes the access check again.
		// The parent of the root lies outside the files directory, so getParentFile on the root
		// throws SecurityException.
		return new SandboxedFile(getAbsolutePath(), context);
	}

	@Override
	public String getAbsolutePath() {
		return super.getAbsolutePath();
	}

	@Override
	public File getCanonicalFile() throws IOException {
		return resolveCanonical();
	}

	/**
	 * @return this file canonical version
	 * @throws IOException
	 */
	public SandboxedFile resolveCanonical() throws IOException {
		return new SandboxedFile(getCanonicalPath(), context);
	}

	@Override
	public String getCanonicalPath() throws IOException {
		return new File(getAbsolutePath()).getCanonicalPath();
	}

	@Override
	public String getName() {
		return super.getName();
	}

	@Override
	public String getParent() {
		return super.getParent();
	}

	@Override
	public File getParentFile() {
		return resolveParent();
	}

	/**
	 * @return This File's parent
	 */
	public SandboxedFile resolveParent() {
		return new SandboxedFile(getParent(), context);
	}

	@Override
	public String getPath() {
		return super.getPath();
	}

	/**
	 * Space figures describe the real files directory, not the entry, and are 0 for entries that
	 * don't exist.
	 */
	@Override
	public long getFreeSpace() {
		if (!exists()) {
			return 0;
		}

		return getRootDir().getFreeSpace();
	}

	@Override
	public long getTotalSpace() {
		if (!exists()) {
			return 0;
		}

		return getRootDir().getTotalSpace();
	}

	@Override
	public long getUsableSpace() {
		if (!exists()) {
			return 0;
		}

		return getRootDir().getUsableSpace();
	}

	@Override
	public int hashCode() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean isAbsolute() {
		return super.isAbsolute();
	}

	/**
	 * Apart from the root, only virtual entries, records without a backing file, are directories.
	 */
	@Override
	public boolean isDirectory() {

		if (isRoot()) {
			return getRootDir().isDirectory();
		}

		if (!exists()) {
			return false;
		}

		return isVirtual;
	}

	@Override
	public boolean isFile() {
		return exists() && !isDirectory();
	}

	@Override
	public boolean isHidden() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	/**
	 * Virtual entries report 0. Regular entries read the backing file that exists() has just
	 * resolved; length() works the same way.
	 */
	@Override
	public long lastModified() {
		if (isRoot()) {
			return getRootDir().lastModified();
		}

		if (!exists()) {
			return 0;
		}

		if (isVirtual) {
			return 0;
		}

		File cached = new File(resolveCachedPath());

		return cached.lastModified();
	}

	@Override
	public long length() {
		if (isRoot()) {
			return getRootDir().length();
		}

		if (!exists()) {
			return 0;
		}

		if (isVirtual) {
			return 0;
		}

		File cached = new File(resolveCachedPath());

		return cached.length();
	}

	/**
	 * Names come from the storage index under its lock. listFiles below calls storage without
	 * taking the lock.
	 */
	@Override
	public String[] list() {
		synchronized (storage) {
			return storage.list(this);
		}
	}

	@Override
	public String[] list(FilenameFilter filter) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public File[] listFiles() {
		return listSandboxed();
	}

	/**
	 * @return An array of SandboxedFile denoting the files in the directory
	 *         denoted by this SandboxedFile
	 */
	public SandboxedFile[] listSandboxed() {
		return storage.listFiles(this);
	}

	@Override
	public File[] listFiles(FileFilter filter) {
		return listSandboxed(filter);
	}

	/**
	 * @return An array of Files denoting the files in the directory denoted by
	 *         this File that satisfy the specified SandboxedFile filter
	 */
	public SandboxedFile[] listSandboxed(FileFilter filter) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	/**
	 * @return An array of Files denoting the files in the directory denoted by
	 *         this File that satisfy the specified SandboxedFile filter
	 */
	public SandboxedFile[] listSandboxed(FilenameFilter filter) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public File[] listFiles(FilenameFilter filter) {
		return listSandboxed(filter);
	}

	/**
	 * cachedPath is cleared so that a later exists() reads the new record instead of a stale path.
	 * The root is created directly on disk instead.
	 */
	@Override
	public boolean mkdir() {
		synchronized (storage) {
			if (exists()) {
				return false;
			}

			if (isRoot()) {
				return getRootDir().mkdir();
			}

			this.cachedPath = null;

			return storage.createFolder(this);
		}
	}

	/**
	 * Same as mkdir but delegated to storage.mkdirs, without taking the storage lock.
	 */
	@Override
	public boolean mkdirs() {
		if (exists()) {
			return false;
		}

		this.cachedPath = null;

		return storage.mkdirs(this);
	}

	/**
	 * Renaming the root is refused, and a null destination throws NullPointerException.
	 */
	@Override
	public boolean renameTo(File newPath) {
		if (isRoot()) {
			throw new SecurityException("Impossible to rename " + getAbsolutePath());
		}

		if (newPath == null) {
			throw new NullPointerException("Destination file is null");
		}

		// Only the plain files path is accepted for the destination, not its canonical form.
		if (!isWithin(PathUtils.normalize(newPath.getAbsolutePath()), PathUtils.normalize(context.getFilesPath()))) {
			throw new SecurityException("access denied: " + getPath() + " not in user directory");
		}

		synchronized (storage) {
			// Under the lock, the rename fails if the destination already exists or the source is
			// missing. Otherwise storage.importFile does the work.
			if (newPath.exists()) {
				return false;
			}

			if (!exists()) {
				return false;
			}

			if (!storage.importFile(this, newPath)) {
				return false;
			}

			// Pushes the backing file's timestamp one second ahead so that any other instance
			// still holding the old cached path sees a different lastModified in exists() and
			// resolves again. This instance simply drops its cache.
			if (!isVirtual) {
				File cached = new File(cachedPath);
				cached.setLastModified(System.currentTimeMillis() + 1000);
			}

			cachedPath = null;
			cachedModified = 0;

			return true;
		}
	}

	@Override
	public boolean setExecutable(boolean executable, boolean ownerOnly) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setExecutable(boolean executable) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setLastModified(long time) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setReadOnly() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setReadable(boolean readable, boolean ownerOnly) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setReadable(boolean readable) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setWritable(boolean writable, boolean ownerOnly) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public boolean setWritable(boolean writable) {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public URI toURI() {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	@Override
	public URL toURL() throws MalformedURLException {
		throw new UnsupportedOperationException("Method not implemented yet");
	}

	public SenseContext getContext() {
		return context;
	}
}
