/*
 * Stores the keychain as one app-private file, sense-keychain.bin, through the Android Context,
 * supplying the storage hooks the Keychain base class calls: load, save, exists, delete and a
 * device seed. The seed is the Android ID secure setting. On construction, an existing keychain
 * that has no "version" config value is upgraded by writing a device id and version 2.
 */
package ch.soltelin.sense;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileKeychain extends Keychain {
	
	private final Logger log = LoggerFactory.getLogger(FileKeychain.class);
	private final Context context;
	
	public FileKeychain(Context context) {
		this.context = context;
		// The upgrade runs only for an existing file without a version; once version is written,
		// later constructions skip it, and a missing file is left alone.
		if (keychainExists() && getConfigValue("version") == null) {
			log.debug("Updating keychain to version {}", Integer.valueOf(2));
			setConfigValue("deviceId", computeDeviceId(getDeviceUuid()));
			setConfigValue("version", Integer.valueOf(2));
		}
	}
	
	public void savePushRegistrationId(String registrationId) {
		setConfigValue("pushRegId", registrationId);
	}

	@Override
	protected synchronized byte[] loadBytes() throws IOException {
		FileInputStream inputStream = null;
		try {
			inputStream = context.openFileInput("sense-keychain.bin");
			// The whole file is read into memory; the finally block closes the stream whether
			// reading succeeds or fails, and a missing file surfaces as an IOException from
			// openFileInput.
			return StreamUtils.readAll(inputStream);
		} finally {
			StreamUtils.closeQuietly(inputStream);
		}
	}

	@Override
	protected synchronized void saveBytes(byte[] bytes) throws IOException {
		FileOutputStream outputStream = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, which replaces any previous file content instead of
			// appending.
			outputStream = context.openFileOutput("sense-keychain.bin", 0);
			outputStream.write(bytes);
			outputStream.flush();
		} finally {
			StreamUtils.closeQuietly(outputStream);
		}
	}

	@Override
	protected boolean keychainExists() {
		boolean keychainExists = false;
		// Existence is decided by scanning the app's file list for the exact name, without opening
		// the file.
		String[] files = context.fileList();
		for(String file : files) {
			if("sense-keychain.bin".equals(file)) {
				keychainExists = true;
				break;
			}
		}
		return keychainExists;
	}

	@Override
	protected boolean deleteKeychain() {
		// Returns false when the file could not be deleted, including when it does not exist.
		return context.deleteFile("sense-keychain.bin");
	}

	@Override
	protected String getDeviceSeed() {
		ContentResolver cr = context.getContentResolver();
		@SuppressLint("HardwareIds")
		String aid = Settings.Secure.getString(cr, "android_id");
		return aid;
	}
}
