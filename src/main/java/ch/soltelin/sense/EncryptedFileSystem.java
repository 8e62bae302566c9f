package ch.soltelin.sense;

import android.content.ContentValues;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/** A virtual filesystem kept in the storage database and mounted at a
 * directory of the application sandbox. It implements {@link FileStorage}. <br/>
 * All paths are relative to the mounted root path.
 * 
 * @see SandboxedFile
 */
public class EncryptedFileSystem implements FileStorage {
	/** A record in the storage database containing important information
	 * about a stored file. */
	public class FileRecord {
		/** The numeric identifier of the file represented by this file record. */
		private Integer id;
		/** The name of the file/directory as known to the user. */
		private String name;
		/** The numeric identifier of the parent directory of the
		 * file represented by this record. */
		private Integer parentId;
		/** The random file name used to store the file on disk. Null if the
		 * record represents a directory. */
		private String filename;
		/** The encryption key of the file represented by this file record. */
		private byte[] key;
		/** The initialisation vector of the file represented by
		 * this file record. */
		private byte[] iv;
		
		/**
		 * A directory record has a null filename. A file record gets a random UUID filename when
		 * it is created.
		 */
		public FileRecord(Integer id, String name, Integer parentId, String filename, byte[] key, byte[] iv) {
			super();
			this.id = id;
			this.name = name;
			this.parentId = parentId;
			this.filename = filename;
			this.key = key;
			this.iv = iv;
		}
		
		public Integer getId() {
			return id;
		}
		public String getFilename() {
			return filename;
		}
		public byte[] getKey() {
			return key;
		}
		public byte[] getIv() {
			return iv;
		}
	}
	
	/** The normalized absolute path to the mounted directory on disk. */
	private String rootPath;
	/** The context used to create files and open the database. */
	private SenseContext context;
	/** The database of the encrypted storage sandbox. */
	private StorageDatabaseHelper database;
	
	/**
	 * rootPath is normalized once. Relative paths below are made by cutting rootPath.length()
	 * characters off a normalized absolute path, so every file must lie under this root.
	 */
	public EncryptedFileSystem(SenseContext context, String rootPath) {
		super();
		this.rootPath = PathUtils.normalize(rootPath);
		this.context = context;
		this.database = new StorageDatabaseHelper(context);
	}
	
	@Override
	public String[] list(SandboxedFile file) {
		Cursor cursor;
		String[] entries;
		int i = 0;
		FileRecord dir = getFileInfo(file);
		SQLiteDatabase db = database.openReadableDatabase();
		try {
			// The mounted root has no record of its own. Its entries are the rows whose parent_id
			// is NULL.
			if (rootPath.equals(PathUtils.normalize(file.getAbsolutePath()))) {
				cursor = db.query("filesystem", new String[] { "name" },
						"parent_id IS NULL",
						null, null, null, null);
			} else if (isDirectoryRecord(dir)) {
				db = database.openWritableDatabase();
				cursor = db.query(
						"filesystem",
						new String[] { "name" },
						"parent_id=?",
						new String[] { String.valueOf(dir.getId()) },
						null, null, null);
			} else {
				// A missing path or a file yields null, as java.io.File.list does for a
				// non-directory.
				return null;
			}
			// The array is sized from the row count, so an empty directory gives an empty array,
			// not null.
			for (cursor.moveToFirst(), entries = new String[cursor.getCount()]; i < cursor.getCount(); i++, cursor.moveToNext()) {
				entries[i] = cursor.getString(cursor.getColumnIndex("name"));
			}
			cursor.close();
			return entries;
		} finally {
			if (db != null) db.close();
		}
	}
	
	@Override
	public SandboxedFile[] listFiles(SandboxedFile file) {
		// A null from list() is passed through as null. Each child is built from this file plus
		// its stored name.
		String[] children = file.list();
		SandboxedFile[] childrenFiles;
		if (children == null) {
			return null;
		}
		childrenFiles = new SandboxedFile[children.length];
		for (int i = 0; i < children.length; i++) {
			childrenFiles[i] = new SandboxedFile(file, children[i], this.context);
		}
		return childrenFiles;
	}
	
	/** Create a record in the filesystem database connected to the file addressed
	 * by the provided path.
	 * 
	 * @param file A virtual file used to address the file relative to the root
	 * of the encrypted filesystem. Paths are relative to the mounted structure
	 * and start from "the root".<br/>
	 * Example:<br/>
	 * If the absolute path is /data/data/your.package.name/files/subroot/and/so/on,
	 * and subroot is a directory mounted using the encrypted filesystem, the file
	 * should be /and/so/on.
	 * @param isDirectory Whether to create a record for a directory. If false,
	 * a filename will be assigned by the system.
	 * @return true once the record was inserted.
	 * @throws IOException if the file does not exist (parent directory missing or
	 * it is not a directory).
	 * @see SandboxedFile
	 */
	private boolean createRecord(SandboxedFile file, boolean isDirectory) throws IOException {
		// Every proper prefix of the path must already be a directory in the virtual filesystem.
		if (!parentsExist(file)) {
			throw new IOException("open failed: ENOENT (No such file or directory)");
		}
		/* Remove the path of the mounted folder from the file path, so that
		 * only the path relative to the mounted folder is left. */
		String path = PathUtils.normalize(file.getAbsolutePath()).substring(rootPath.length());
		/* The name of the file, not the path. This is the same string that a user would
		 * see when looking at the file in a terminal. */
		String fileName = PathUtils.getFileName(path);
		/* Get the record under which the file would exist, if it already existed. */
		FileRecord parentRecord = findRecordByPath(path);
		/** The value object for the new record that will be inserted to the database. */
		ContentValues values = new ContentValues();
		values.put("name", fileName);
		// Without a parent record, parent_id stays NULL, which places the new entry directly under
		// the root.
		if (parentRecord != null) {
			values.put("parent_id", parentRecord.getId());
		}
		if (!isDirectory) {
			// The UUID is the name on disk. The name the user sees stays in "name". Leaving
			// filename out is what marks a directory.
			values.put("filename", UUID.randomUUID().toString());
		}
		/* Open a database connection for writing to the storage database. */
		SQLiteDatabase db = database.openWritableDatabase();
		try {
			// No unique constraint exists on (name, parent_id). If a second row has the same name,
			// lookups of that name return null, because readRecord needs exactly one match.
			db.insert("filesystem", null, values);
		} finally {
			/* Just close the database connection afterwards, no matter what might
			 * have happened before. */
			if (db != null) db.close();
		}
		/* Indicate that a record was created. */
		return true;
	}
	
	/**
	 * The last prefix is the file itself and is skipped. For "a/b/c.txt", only "a" and "a/b" must
	 * be directories.
	 */
	private boolean parentsExist(SandboxedFile file) {
		String[] fileArray = splitPathPrefixes(file.getAbsolutePath());
		for (int i = 0; i < fileArray.length - 1; i++) {
			if (!fileArray[i].isEmpty() && !new SandboxedFile(
					rootPath + SandboxedFile.separator + fileArray[i],
					this.context).isDirectory()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean createFile(SandboxedFile file) throws IOException {
		return createRecord(file, false);
	}

	@Override
	public void storeKeys(SandboxedFile file, byte[] key, byte[] iv) {
		// Key and iv can only be attached to an existing non-directory entry. They are stored as
		// Base64 text.
		FileRecord record = getFileInfo(file);
		if (record == null || file.isDirectory()) {
			throw new IllegalStateException("File \"" +
					PathUtils.getFileName(file.getAbsolutePath()) +
					"\" does not exist in the virtual filesystem");
		}
		ContentValues values = new ContentValues();
		values.put("key", Base64Codec.encode(key));
		values.put("iv", Base64Codec.encode(iv));
		SQLiteDatabase db = database.openWritableDatabase();
		try {
			db.update("filesystem", values, "id = ?", new String[]{Integer.toString(record.getId())});
		} finally {
			if (db != null) db.close();
		}
	}
	
	@Override
	public boolean createFolder(SandboxedFile file) {
		try {
			return createRecord(file, true);
		} catch (IOException ex) {
			return false;
		}
	}
	
	@Override
	public boolean mkdirs(SandboxedFile file) {
		String[] fileArray = splitPathPrefixes(file.getAbsolutePath());
		for (String subpath : fileArray) {
			if (!new SandboxedFile(this.context.getFilesDir() + SandboxedFile.separator +
					subpath, this.context).exists() && !new SandboxedFile(this.context.getFilesDir() + SandboxedFile.separator +
					subpath, this.context).mkdir()) {
				return false;
			}
		}
		return true;
	}
	
	/** Extracts the results of a select operation on the filesystem table of
	 * the encrypted storage.
	 * 
	 * @return The file record selected, null if not found or if multiple results
	 * were found.
	 */
	private FileRecord readRecord(Cursor cursor) {
		// Exactly one matching row is required; zero or several rows give null. The cursor is
		// always closed here, so callers must not use it afterwards.
		FileRecord result;
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			result = new FileRecord(
					cursor.getInt(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getInt(cursor.getColumnIndex("parent_id")),
					cursor.getString(cursor.getColumnIndex("filename")),
					Base64Codec.decode(cursor.getString(cursor.getColumnIndex("key"))),
					Base64Codec.decode(cursor.getString(cursor.getColumnIndex("iv")))
					);
		} else {
			result = null;
		}
		cursor.close();
		return result;
	}
	
	/** Finds the record of the parent directory of the provided path in the
	 * virtual filesystem.
	 * 
	 * @param path The path to the folder or file relative to the root of the
	 * encrypted filesystem. This is NOT an absolute path.
	 * @return The record of the parent directory, null if the parent is the root
	 * or no record was found.
	 */
	private FileRecord findRecordByPath(String path) {
		// This returns the record of the containing directory, not of the path itself.
		// "/a/b/c.txt" splits into "", "a", "b" and "c.txt". The loop runs for i = 2 and 3, one
		// step for each ancestor below the root. "/c.txt" splits into two parts, so the loop does
		// not run and null (the root) is returned.
		String[] pathParts = path.split(SandboxedFile.separator);
		FileRecord currentRecord = null;
		Cursor cursor;
		/* A path with at most one element lies in the root, which has no record. */
		if (pathParts.length <= 1) {
			return null;
		}
		SQLiteDatabase db = database.openReadableDatabase();
		try {
			/* Iterate over the path parts (elements of the path separated by "/"), and follow
			 * the hierarchy of folders according to the path. */
			/* The root will not be compared, since it does not have a record. */
			for (int i = 2; i < pathParts.length; i++) {
				/* The name of the current path element. */
				String elemName = PathUtils.getFileName(
						path.substring(0,
								StringUtils.indexOfNth(path, SandboxedFile.separator, i)));
				/* Get the records from the filesystem meeting the condition. */
				if (currentRecord == null) {
					/* In the root directory, only files without parents. */
					cursor = db.query(
							"filesystem",
							null,
							"name=? AND parent_id IS NULL",
							new String[] { elemName },
							null, null, null);
				} else {
					/* Otherwise, records with the current file as parent folder. */
					cursor = db.query(
							"filesystem",
							null,
							"name=? AND parent_id=?",
							new String[] { elemName, String.valueOf(currentRecord.getId()) },
							null, null, null);
				}
				/* Update the current file record based on the readRecord function. */
				currentRecord = readRecord(cursor);
				// A missing intermediate directory also returns null, the same value that means
				// "parent is the root".
				if (currentRecord == null) {
					return null;
				}
			}
			return currentRecord;
		} finally {
			/* Only close the database once the full function has produced a result. */
			if (db != null) db.close();
		}
	}

	@Override
	public FileRecord getFileInfo(SandboxedFile file) {
		// First resolves the containing directory, then looks up the name inside it. A null parent
		// means a root-level lookup.
		String path = PathUtils.normalize(file.getAbsolutePath()).substring(rootPath.length());
		String fileName = PathUtils.getFileName(path);
		FileRecord parentRecord = findRecordByPath(path);
		SQLiteDatabase db = database.openReadableDatabase();
		Cursor cursor;
		try {
			if (parentRecord == null) {
				cursor = db.query(
						"filesystem",
						null,
						"name=? AND parent_id IS NULL",
						new String[] { fileName },
						null, null, null);
			} else {
				cursor = db.query(
						"filesystem",
						null,
						"name=? AND parent_id=?",
						new String[] { fileName, String.valueOf(parentRecord.getId()) },
						null, null, null);
			}
			return readRecord(cursor);
		} finally {
			if (db != null) db.close();
		}
	}

	@Override
	public boolean exists(SandboxedFile file) {
		FileRecord record = getFileInfo(file);
		return recordExists(record);
	}
	
	/**
	 * Directories are recognised only by the absence of an on-disk filename.
	 */
	public boolean isDirectoryRecord(FileRecord record) {
		return recordExists(record) && record.getFilename() == null;
	}

	@Override
	public boolean delete(SandboxedFile file) {
		if (file.isDirectory() && file.list().length > 0) {
			return false;
		} else {
			FileRecord record = getFileInfo(file);
			if (!recordExists(record)) {
				return false;
			}
			SQLiteDatabase db = database.openWritableDatabase();
			try {
				boolean success = 1 == db.delete("filesystem", "id=?", new String[] {
						String.valueOf(record.getId())
				});
				return success;
			} finally {
				if (db != null) db.close();
			}
		}
	}
	
	@Override
	public boolean importFile(SandboxedFile importDirectory, File file) {
		String filePath = file.getAbsolutePath();
		String filePathRelativeToEncryptedFileSystem = filePath.substring(rootPath.length());
		FileRecord record = getFileInfo(importDirectory);
		FileRecord parent = findRecordByPath(filePathRelativeToEncryptedFileSystem);
		// Moving a record beneath itself or one of its descendants would form a cycle in
		// parent_id, so that case returns false.
		if (recordExists(parent) && isAncestor(record, parent.getId())) {
			return false;
		} else {
			ContentValues values = new ContentValues();
			values.put("name", file.getName());
			/* Accepts null and converts to null. */
			values.put("parent_id", parent != null ? parent.getId() : null);
			SQLiteDatabase db = database.openWritableDatabase();
			try {
				db.update("filesystem", values, "id = ?", new String[] {String.valueOf(record.getId())});
				return true;
			} finally {
				if (db != null) db.close();
			}
		}
	}
	
	/**
	 * Walks up parent_id from potentialChild. Returns true when the walk reaches parent's id, and
	 * false when the id is null or the row is missing.
	 */
	private boolean isAncestor(FileRecord parent, Integer potentialChild) {
		SQLiteDatabase db = database.openReadableDatabase();
		try {
			while (true) {
				if (potentialChild == null) {
					return false;
				} else {
					if (potentialChild.equals(parent.getId())) {
						return true;
					} else {
						Cursor cursor = db.query(
								"filesystem",
								new String[] {"parent_id"},
								"id=?",
								new String[] { String.valueOf(potentialChild) },
								null, null, null);
						cursor.moveToFirst();
						if (!cursor.isAfterLast()) {
							potentialChild = cursor.getInt(cursor.getColumnIndex("parent_id"));
						} else {
							cursor.close();
							return false;
						}
						cursor.close();
					}
				}
			}
		} finally {
			if (db != null) db.close();
		}
	}
	
	/**
	 * Returns every cumulative prefix of the path below rootPath. A relative form "a/b/c" gives
	 * {"a", "a/b", "a/b/c"}. An empty relative path gives {""}, because splitting "" yields one
	 * empty element.
	 */
	private String[] splitPathPrefixes(String absolutePath) {
		String relativePath = PathUtils.toRelativePath(absolutePath.substring(rootPath.length()));
		String[] fileArray = relativePath.split(SandboxedFile.separator);
		String[] result = new String[fileArray.length];
		result[0] = fileArray[0];
		for (int i = 1; i < fileArray.length; i++) {
			result[i] = result[i - 1] + SandboxedFile.separator + fileArray[i];
		}
		return result;
	}
	
	/** Indicate whether a record is not empty.
	 *  
	 * @param record A file record.
	 * @return true if the record is not null, false otherwise.
	 */
	public boolean recordExists(FileRecord record) {
		return record != null;
	}
}
