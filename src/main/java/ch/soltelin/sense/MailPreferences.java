/*
 * Reads and writes mail settings in the private SHARED_PREF_MAIL preferences file. It also stores
 * the mail signature in signature.sgn in the app's files directory, through
 * EncryptedFileInputStream and EncryptedFileOutputStream. The sync period is stored as its
 * SyncPeriod integer value and converted back with fromValue.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class MailPreferences {

	public static SyncPeriod getSyncPeriod(Context context) {
		// Defaults to ALL when nothing is stored; a stored number outside 0 to 7 makes fromValue
		// throw IllegalStateException.
		return SyncPeriod.fromValue(context.getSharedPreferences("SHARED_PREF_MAIL", Context.MODE_PRIVATE)
				.getInt("SYNCHRONIZATION", SyncPeriod.ALL.getValue()));
	}

	public static void setSyncPeriod(Context context, SyncPeriod syncPeriod) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREF_MAIL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("SYNCHRONIZATION", syncPeriod.getValue());
		// apply writes asynchronously, so a read right after sees the new value from memory while
		// the disk write may still be pending.
		editor.apply();
	}

    public static void setSyncUserChoice(Context context, boolean userChoice) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("SHARED_PREF_MAIL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SYNC_USER_CHOICE", userChoice);
        editor.apply();
    }

    public static boolean getSyncUserChoice(Context context) {
        // Defaults to true when the flag was never written.
        return context.getSharedPreferences("SHARED_PREF_MAIL", Context.MODE_PRIVATE)
                .getBoolean("SYNC_USER_CHOICE", true);
    }

	public static String readSignature(SenseContext context) throws IOException {
		EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(
				context.getFilesDir() + SandboxedFile.separator + "signature.sgn", context);
		try {
			return StreamUtils.readString(encryptedFileInputStream);
		} finally {
			encryptedFileInputStream.close();
		}
	}

	public static void writeSignature(SenseContext context, String signature) throws IOException {
		SandboxedFile signatureFile = new SandboxedFile(context.getFilesDir() + SandboxedFile.separator + "signature.sgn",
				context);

		EncryptedFileOutputStream encryptedFileOutputStream = new EncryptedFileOutputStream(signatureFile, context);
		try {
			// getBytes uses the platform default charset.
			encryptedFileOutputStream.write(signature.getBytes());
		} finally {
			encryptedFileOutputStream.close();
		}
	}


}
