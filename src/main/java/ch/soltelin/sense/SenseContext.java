/*
 * Redirects a user's files and databases into a private per-user directory, encrypting file
 * streams and SQLCipher databases with the user key, or databases only with a default key when
 * there is none. File calls go through SandboxedFile and the Encrypted streams under filesPath,
 * while getDatabasePath chooses between persistent and temporary database directories.
 * startActivity prefixes the intent action with "SENSE.", keeps only targets sharing this app's
 * sharedUserId, turns sandboxed file stream extras into decrypted cache copies, then starts one
 * target or a chooser.
 */
package ch.soltelin.sense;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenseContext extends ContextWrapper {

	private final Logger log = LoggerFactory.getLogger(SenseContext.class);

	/**
	 * Root of this context's storage, created on construction with mkdir, which makes one level
	 * only, so its parent must already exist.
	 */
	private final File userDir;
	private final String filesPath;
	/**
	 * Null means no user storage: storage stays null, file streams are refused and databases use
	 * the default key in the temporary directory.
	 */
	private byte[] userKey;
	/**
	 * EncryptedFileSystem over filesPath, built only when a user key is given.
	 */
	private FileStorage storage;
	private byte[] defaultKey;
	/**
	 * Set only by the two public constructors after the private one returns; the copy constructor
	 * places it under the parent context's userDir, not under the nested directory.
	 */
	private File tempDir;

	private SenseContext(Context context, File userDir, byte[] userKey, byte[] defaultKey) {
		super(context);
		this.userDir = userDir;
		if (!this.userDir.exists()) {
			this.userDir.mkdir();
		}
		// Normalizing collapses a doubled separator when userDir's path already ends with one.
		this.filesPath = PathUtils.normalize(userDir.getAbsolutePath() + SandboxedFile.separator + "files");

		log.trace("SenseContext: user directory: {}", userDir.getAbsolutePath());
		if (userKey != null) {
			// Keys are copied, so the caller can wipe its array without changing this context.
			this.userKey = userKey.clone();
			storage = new EncryptedFileSystem(this, filesPath);
		}
		if (defaultKey != null) {
			this.defaultKey = defaultKey.clone();
		}
	}

	public SenseContext(final Context context, final String userToken, final byte[] userKey, final byte[] defaultKey) {
		// The base context's getDir gives a private app directory named after the user token, so
		// each user gets a separate tree.
		this(context, context.getDir(userToken, Context.MODE_PRIVATE), userKey, defaultKey);
		this.tempDir = new File(context.getDir(userToken, MODE_PRIVATE), "temporaryDatabases");
	}

	public SenseContext(final SenseContext ec, final String relativeStorage) {
		// A null relativeStorage reuses the parent's directory; the parent's keys are cloned again
		// by the private constructor, and the parent's base context is wrapped rather than the
		// parent itself.
		this(ec.getBaseContext(), (relativeStorage == null) ? ec.userDir : new File(ec.userDir, relativeStorage),
				ec.userKey, ec.defaultKey);
		this.tempDir = new File(ec.userDir, "temporaryDatabases");
	}

	@Override
	public String[] databaseList() {
		File file = ensureDir(userDir.getPath() + SandboxedFile.separator + "databases");
		String[] filenames = file.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// Hides SQLite journal files and the storage index "storageDB" from the listing.
				return !name.contains("-journal") && !name.equals("storageDB");
			}
		});
		return filenames;
	}

	@Override
	public boolean deleteDatabase(String name) {
		// Goes through getDatabasePath, so without a user key it deletes from the temporary
		// directory; false when nothing exists.
		File databaseFile = getDatabasePath(name);
		if (databaseFile.exists()) {
			return databaseFile.delete();
		}
		return false;
	}

	@Override
	public boolean deleteFile(String name) {
		// Deletion goes through SandboxedFile under filesPath, not the plain file of that name.
		return new SandboxedFile(filesPath + SandboxedFile.separator + name, this).delete();
	}

	@Override
	public String[] fileList() {
		// getFilesDir returns a SandboxedFile, so the listing comes from its list().
		return getFilesDir().list();
	}

	@Override
	public File getDatabasePath(String name) {
		// With a user key, databases live in userDir/databases; without one they go to tempDir,
		// which the public constructors must have set.
		if (hasUserKey()) {
			File file = ensureDir(userDir.getPath() + SandboxedFile.separator + "databases");
			return new File(file.getPath() + SandboxedFile.separator + name);
		}
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		return new File(tempDir, name);
	}

	@Override
	public File getDir(final String name, final int mode) {
		// Only "databases" maps to a plain directory, the one getDatabasePath uses; the mode
		// argument is ignored.
		if ("databases".equals(name)) {
			return ensureDir(userDir.getPath() + SandboxedFile.separator + name);
		} else {
			// Any name other than "databases" becomes a SandboxedFile directory under filesPath.
			return ensureSenseDir(filesPath + SandboxedFile.separator + name);
		}
	}

	String getFilesPath() {
		return this.filesPath;
	}

	String getCanonicalFilesPath() throws IOException {
		// Canonical form resolves symbolic links and relative segments, unlike filesPath, and can
		// throw IOException.
		return new File(this.filesPath).getCanonicalPath();
	}

	@Override
	public File getFilesDir() {
		// Creates the plain directory but returns a SandboxedFile for the same path, so listing goes
		// through SandboxedFile.
		ensureDir(this.filesPath);
		// Built without normalization, but names the same location as filesPath.
		SandboxedFile file = new SandboxedFile(userDir.getPath() + SandboxedFile.separator + "files", this);
		return file;
	}

	@Override
	public File getCacheDir() {
		// The cache is the base context's own and not per user, so temporary files and decrypted
		// copies land there.
		return getBaseContext().getCacheDir();
	}

	private SandboxedFile ensureSenseDir(String path) {
		SandboxedFile file = new SandboxedFile(path, this);
		if (!file.exists()) {
			file.mkdir();
		}
		return file;
	}

	private File ensureDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		return file;
	}

	@Override
	public File getFileStreamPath(String name) {
		return new SandboxedFile(this.filesPath + SandboxedFile.separator + name, this);
	}

	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		// Preferences come straight from the base context; each call only logs a warning.
		log.warn("Shared preferences are not encrypted yet.");
		return super.getSharedPreferences(name, mode);
	}

	@Override
	public FileInputStream openFileInput(String name) throws FileNotFoundException {
		// Without a user key there is no file key, so the call throws IllegalStateException rather
		// than opening an unencrypted stream.
		if (!hasUserKey()) {
			throw new IllegalStateException("Storage not available");
		}
		return new EncryptedFileInputStream(this.filesPath + SandboxedFile.separator + name, this);
	}

	@Override
	public FileOutputStream openFileOutput(String name, int mode) throws FileNotFoundException {
		if (!hasUserKey()) {
			throw new IllegalStateException("Storage not available");
		}
		// The mode argument is ignored; output is always written through
		// EncryptedFileOutputStream.
		return new EncryptedFileOutputStream(this.filesPath + SandboxedFile.separator + name, this);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
		// The plain Android SQLite API is blocked so that no database is created unencrypted;
		// callers use openEncryptedDatabase.
		throw new UnsupportedOperationException("Unimplemented method. Use openOrCreateEncryptedDatabase instead.");
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		throw new UnsupportedOperationException("Unimplemented method. Use openOrCreateEncryptedDatabase instead.");
	}

	public net.sqlcipher.database.SQLiteDatabase openEncryptedDatabase(String name, int mode, net.sqlcipher.database.SQLiteDatabase.CursorFactory factory) {
		return openEncryptedDatabase(name, mode, factory, null);
	}

	public net.sqlcipher.database.SQLiteDatabase openEncryptedDatabase(String name, int mode, net.sqlcipher.database.SQLiteDatabase.CursorFactory factory, SQLiteDatabaseHook hook) {
		try {
			// Opens or creates the file at getDatabasePath with the passphrase from getPassword,
			// so the key choice follows hasUserKey.
			return net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), getPassword(), factory, hook);
		} catch (SQLiteException e) {
			// On SQLiteException the database file is deleted and created again empty, so its
			// contents are lost; a failure on the second attempt propagates to the caller.
			log.error("Error while opening database {}. Will be recreated...", name);
			deleteDatabase(name);
			// storageDB indexes the encrypted files, so when it is recreated the whole files
			// directory is deleted as well.
			if ("storageDB".equals(name)) {
				log.debug("Storage index is corrupted. Deleting files...");
				FileUtils.deleteRecursively(new File(filesPath));
			}
			return net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), getPassword(), factory, hook);
		}
	}

	char[] getPassword() {
		// The user key is preferred; the default key applies only when no user key was given.
		return StorageDatabaseHelper.toPassphrase(hasUserKey() ? userKey : defaultKey);
	}

	FileStorage getStorage() {
		return this.storage;
	}

	public boolean hasUserKey() {
		return this.userKey != null;
	}

	/**
	 * Full access means files can be kept: there is a user key, so storage is encrypted and
	 * persistent (mail bodies downloaded in background, signature file).
	 */
	public boolean isFullAccess() {
		return hasUserKey();
	}

	/**
	 * Files can be taken from the user's storage (e.g. as mail attachments) only with a user key.
	 */
	public boolean canAddFiles() {
		return hasUserKey();
	}

	public File createTempFile(final String prefix, final String suffix) throws IOException {
		// At least three prefix characters are required, the same rule File.createTempFile keeps;
		// isEmpty also covers null.
		if (StringUtils.isEmpty(prefix) || prefix.length() < 3) {
			throw new IllegalArgumentException("Prefix must be at least 3 characters");
		}
		// Despite its name this holds the suffix; null or empty becomes ".tmp".
		String filename = StringUtils.isEmpty(suffix) ? ".tmp" : suffix;
		File file;
		// Loops until createNewFile creates the file, so a name that already exists just draws a
		// new UUID.
		do {
			file = new File(getCacheDir(), prefix + UUID.randomUUID().toString() + filename) {
				@Override
				public long length() {
					// The returned File reports 16 bytes less than is on disk: a 1040-byte file
					// gives 1024.
					return super.length() - 16L;
				}
			};
		} while (!file.createNewFile());
		return file;
	}

	byte[] getDefaultKey() {
		return this.defaultKey;
	}

	@Override
	public void startActivities(Intent[] intents) {
		// Batches are rejected; only startActivity applies the sharedUserId resolution.
		throw new UnsupportedOperationException("Unsupported operation");
	}

	@Override
	public void startActivities(Intent[] intents, Bundle options) {
		throw new UnsupportedOperationException("Unsupported operation");
	}

	@Override
	public void startActivity(Intent intent) {
		startActivity(intent, (Bundle) null);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {

		// find all activities for intent inside same sharedUserId context
		List<ResolveInfo> resolved = resolveSenseActivities(intent, 0);
		// An intent without an action keeps a null action.
		String intentAction = (intent.getAction() == null) ? null : "SENSE.".concat(intent.getAction());

		// The message names the prefixed action a target package must declare to be found.
		if (resolved.isEmpty()) {
			throw new ActivityNotFoundException("No activity found to handle " + intent.toString()
					+ ". Please verify that the activity is within the same sharedUserId group and exposes the action \""+ intentAction + "\".");
		}

		// Only file-scheme stream URIs are checked; other schemes pass through unchanged.
		if (intent.hasExtra(Intent.EXTRA_STREAM)) {
			Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (StringUtils.areEqual("file", uri.getScheme())) {
				String path = uri.getPath();
				// May replace the stream extra in the original intent, before the per-target
				// copies below are made, so every target gets the same decrypted copy.
				attachStreamExtra(path, intent);
			}
		}
		// generate target intents for each resolved activity to open activity chooser
		List<Intent> activities = new ArrayList<Intent>();
		for (ResolveInfo info : resolved) {
			// Each target copies the intent, takes the prefixed action, adds NEW_TASK because it
			// is started from a non-activity context, and is pinned to the resolved package.
			Intent targetIntent = new Intent(intent);
			targetIntent.setAction(intentAction);
			targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			targetIntent.setPackage(info.activityInfo.packageName);
			log.debug("Activity \"{}\" from package \"{}\" resolved.", info.activityInfo.name, info.activityInfo.packageName);
			activities.add(targetIntent);
		}
		// A single match starts directly. Several matches open a chooser over the first package-bound
		// target, with the other package-bound targets as initial intents.
		if (activities.size() == 1) {
			log.debug("Starting resolved activity");
			getBaseContext().startActivity(activities.get(0), options);
		} else {
			log.debug("Starting activity chooser with {} resolved activities", activities.size());
			// remove(0) makes the first target the chooser's main intent so it is not repeated
			// among the initial intents; three matches give one main intent and two initial
			// intents.
			Intent chooser = Intent.createChooser(activities.remove(0), null);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, activities.toArray(new Parcelable[activities.size()]));
			getBaseContext().startActivity(chooser, options);
		}
	}

	/**
	 * A file that exists as a plain file must lie under the parent of the base context's files
	 * directory; a path with no plain file must lie under the sandboxed files directory and exist
	 * there, and is then decrypted into the cache.
	 */
	private void attachStreamExtra(String path, Intent targetIntent) {
		File file = new File(path);
		if (file.exists()) {
			// A string prefix test on the normalized absolute paths.
			if (StringUtils.startsWith(PathUtils.normalize(file.getAbsolutePath()), PathUtils.normalize(getBaseContext().getFilesDir().getParentFile().getAbsolutePath()))) {
				//ok, do nothing
			} else {
				throw new IllegalArgumentException("File " + file.getAbsolutePath() + " not in user directory");
			}
		} else {
			if (StringUtils.startsWith(PathUtils.normalize(file.getAbsolutePath()), PathUtils.normalize(getFilesDir().getAbsolutePath()))) {
				SandboxedFile localFile = new SandboxedFile(path, this);
				if (localFile.exists()) {
					// replace with a new temporary decrypted file
					file = copyToCache(localFile);
					targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				} else {
					throw new IllegalArgumentException("No file found at path \"" + path + "\"");
				}
			} else {
				throw new IllegalArgumentException("No file found at path\"" + path + "\"");
			}
		}
	}

	private File copyToCache(SandboxedFile localFile) {
		// The copy takes the sandboxed file's name in the shared cache; an older copy of that name
		// is removed first.
		File copy = new File(getCacheDir(), localFile.getName());
		if (copy.exists()) {
			copy.delete();
		}
		try {
			// Decrypts while copying; an IOException is logged and rethrown wrapped in
			// FileCopyException.
			FileUtils.copy(new EncryptedFileInputStream(localFile, this), copy);
			return copy;
		} catch (IOException e) {
			log.error("Error while creating temporary file", e);
			throw new FileCopyException(e);
		}
	}

	/**
	 * Resolves activities for the intent with its action prefixed by "SENSE." and returns
	 * the resolved activities belonging to a package with the same sharedUserId as this application.
	 *
	 * @param intent The intent to resolve
	 * @param flags  resolution flags (use PackageManager flags)
	 * @return List of resolved activities for intent "SENSE.&lt;original action&gt;"
	 */
	public List<ResolveInfo> resolveSenseActivities(Intent intent, int flags) {

		Intent siesIntent = new Intent(intent);
		// An intent without an action is queried unchanged.
		if (intent.getAction() != null) {
			siesIntent.setAction("SENSE.".concat(intent.getAction()));
		}
		List<ResolveInfo> resolved = getPackageManager().queryIntentActivities(siesIntent, flags);
		List<ResolveInfo> secResolved = new ArrayList<ResolveInfo>();

		for (ResolveInfo info : resolved) {
			// Every resolved package is checked; one that cannot be looked up ends the whole
			// resolution with IllegalStateException.
			if (hasSameSharedUserId(info.activityInfo.packageName)) {
				secResolved.add(info);
			}
		}
		log.debug("{} activities resolved for intent action {} ({} with the same sharedUserId)",
				resolved.size(), siesIntent.getAction(), secResolved.size());
		return secResolved;
	}

	private boolean hasSameSharedUserId(String targetPackage) {
		try {
			PackageManager pm = getPackageManager();
			String appSharedUserId = pm.getPackageInfo(getPackageName(), 0).sharedUserId;
			String packageSharedUserId = pm.getPackageInfo(targetPackage, 0).sharedUserId;
			// areEqual is null-safe, so two packages that both lack a sharedUserId also count as a
			// match.
			return StringUtils.areEqual(appSharedUserId, packageSharedUserId);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Package \"" + targetPackage + "\" not found", e);
		}
	}
}
