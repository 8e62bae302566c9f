/*
 * Stores the OTP bytes in one file in an app's private files directory, choosing whose directory
 * at construction. Without a shared user id the app's own context is used; with one, every
 * installed package sharing that id is collected and the alphabetically first package's context is
 * used, so all those apps resolve to the same file. Reads and writes replace the whole file, and
 * IO failures surface as FileCopyException.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SsoFileStorage extends OtpStorage {

    private static final Logger logger = LoggerFactory.getLogger(SsoFileStorage.class);

    private final Context context;

    public SsoFileStorage(final Context context) {
        super();

        try {
            final String sharedUserId =
                context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).sharedUserId;

            // No SSO
            if(!StringUtils.hasText(sharedUserId)) {
                this.context = context;
                return;
            }

            // Retrieve the list of packages with the SSO shared user id, then sort these packages in
            // alphabetical order. The context of the first package is the one in which the OTP is
            // stored.
            final List<String> packageNames = new ArrayList<>();

            final List<PackageInfo> installedPackages =
                context.getPackageManager().getInstalledPackages(0);
            // The current package carries the same id, so it is matched here as well.
            for(final PackageInfo installedPackage : installedPackages) {
                if(StringUtils.isEqual(sharedUserId, installedPackage.sharedUserId)) {
                    packageNames.add(installedPackage.packageName);
                }
            }

            if(packageNames.isEmpty()) {
                logger.error("Unable to retrieve installed packages. SSO feature might not work correctly");
                this.context = context;
            } else {
                // Sorting makes every sharing app pick the same owner: with b.app and a.app
                // installed, both use a.app.
                Collections.sort(packageNames);
                this.context = context.createPackageContext(packageNames.get(0), 0);
            }
        } catch(final PackageManager.NameNotFoundException e) {
            // Raised when a package name cannot be resolved, either this app's own or the chosen
            // owner's.
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected byte[] readBytes() {
        try {
            return StreamUtils.toByteArray(new FileInputStream(getStorageFile()));
        } catch(final IOException e) {
            throw new FileCopyException(e);
        }
    }

    @Override
    protected void writeBytes(final byte[] bytes) {
        try {
            // FileOutputStream truncates the existing file; the finally block closes it even when
            // write or flush fails.
            final FileOutputStream out = new FileOutputStream(getStorageFile());
            try {
                out.write(bytes);
                out.flush();
            } finally {
                out.close();
            }
        } catch(final IOException e) {
            throw new FileCopyException(e);
        }
    }

    @Override
    protected boolean exists() {
        return getStorageFile().exists();
    }

    @Override
    protected boolean deleteStorage() {
        return getStorageFile().delete();
    }

    private File getStorageFile() {
        return new File(context.getFilesDir(), "sense-sso-otp-storage.bin");
    }
}
