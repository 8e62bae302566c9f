/*
 * Loads the SDK configuration and runs start-up checks. Settings from the bundled
 * sense-config.properties asset are merged with caller overrides, and the license check runs on
 * every call. The remaining checks only log, and run only when the application is debuggable. A
 * failed license check also posts toast messages to the calling thread's Looper.
 */
package ch.soltelin.sense;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ch.soltelin.sense.android.core.service.SenseSessionService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;

public class SenseInitializer {

    private static final Logger logger = SenseSdk.getLogger();
    
    /**
     * cof holds overrides and may be null. cfgDisableSanityChecks skips only validateConfig, not
     * the version, service or native library checks.
     */
    public static void initialize(Context ctx, Properties cof, boolean cfgDisableSanityChecks) {
        Properties baseConfig = new Properties();
        Properties overrideConfig = new Properties();
        // A missing or unreadable asset is ignored, leaving the base configuration empty so only
        // overrides apply.
        try (InputStream in = ctx.getAssets().open("sense-config.properties")) {
            baseConfig.load(in);
        } catch (IOException ex) {}
        if(cof != null) {
            overrideConfig.putAll(cof);
        }
        Properties config = new Properties();
        
        // Overrides are copied last so they win: with sec-server-url set to A in the asset and to
        // B in cof, the merged value is B.
        config.putAll(baseConfig);
        config.putAll(overrideConfig);
        
        checkLicense(ctx, config);

        if (DebugChecker.isDebuggable(ctx)) {
            logSdkVersion(ctx);
            checkServices(ctx);
            checkNativeLibrary(ctx);
            if(!cfgDisableSanityChecks) {
                validateConfig(ctx, config);
            }
        }
    }
    
    /**
     * Reads the version from the meta-data of the SenseSessionService component in this package. A
     * missing component, or absent meta-data, ends in the catch and an error log instead of a
     * failure.
     */
    private static void logSdkVersion(Context ctx) {
        String versionCode = "";
        try {
            ComponentName serviceName = new ComponentName(ctx.getPackageName(), SenseSessionService.class.getCanonicalName());
            ServiceInfo serviceInfo = ctx.getPackageManager().getServiceInfo(serviceName, PackageManager.GET_META_DATA);
            versionCode = serviceInfo.metaData.getString("ch.soltelin.sense.android.sdk.version");
            logger.info("Sense SDK version: {}", versionCode);
        } catch (Exception ex) {
            logger.error("Could not get Sense SDK version", ex);
        }
    }
    
    private static void validateConfig(Context ctx, Properties config) {
        // let's do a quick validation of the config entries
        try {
            if(config.containsKey("sec-server-url")) {
                // The URL object is discarded; constructing it only serves to raise
                // MalformedURLException for a value that cannot be parsed.
                new URL(config.getProperty("sec-server-url"));
            } else {
                logger.warn("Key \"{}\" missing in either \"{}\" file or configuration override", "sec-server-url", "sense-config.properties");
            }
        } catch (MalformedURLException ex) {
            logger.error("sec-server-url URL malformed", ex);
        }
        if(config.containsKey("app-server-url")) {
            logger.warn("app-server-url URL is now retrieved from the server. Please remove it from your configuration");
        }
    }
    
    private static void checkServices(Context ctx) {
        try {
            // GET_SERVICES fills packageinfo.services, which is null when the manifest declares no
            // service; ArrayUtils.isEmpty treats that as empty.
            PackageInfo packageinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SERVICES);
            ServiceInfo[] matches = packageinfo.services;
            if(ArrayUtils.isEmpty(matches)) {
                logger.warn("Missing service in manifest: ch.soltelin.sense.android.core.service.SenseSessionService");
            } else {
                String[] matchesSet = new String[matches.length];
                for(ServiceInfo svc : matches) {
                    // ArrayUtils.add returns a new array one element longer each time, so the
                    // result must be reassigned.
                    matchesSet = ArrayUtils.add(matchesSet, svc.name);
                }
                if(!ArrayUtils.contains(matchesSet, "ch.soltelin.sense.android.core.service.SenseSessionService")) {
                    logger.warn("Missing service in manifest: ch.soltelin.sense.android.core.service.SenseSessionService");
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            logger.error("Could not get current package information while checking for services", ex);
        }
    }
    
    private static void checkNativeLibrary(Context ctx) {
        File sharedLibraryPath = new File(ctx.getApplicationInfo().nativeLibraryDir);
        // File.list returns null if the directory cannot be listed, and ArrayUtils.contains
        // returns false for a null array, so that case also produces the warning.
        if(!ArrayUtils.contains(sharedLibraryPath.list(), "libsqlcipher.so")) {
            logger.warn("Missing Sqlcipher native library: libsqlcipher.so");
        }
    }
    
    private static void checkLicense(Context ctx, Properties config) {
        // Stays null when the key is absent, and that null is what LicenseValidator receives.
        String license = null;
        // does the config have a license defined?
        if(config.containsKey("sense-license")) {
            license = config.getProperty("sense-license");
        }
        else {
            logger.warn("Key \"{}\" missing in either \"{}\" file or configuration override", "sense-license", "sense-config.properties");
        }
        if(!LicenseValidator.isLicenseValid(ctx, license)) {
            logger.warn("The license for Sense SDK is not valid for your application. Please contact the support");
            final Context context = ctx;
            // new Handler() binds to the current thread's Looper and throws if the thread has
            // none, so one is prepared first.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            new Handler().post(new Runnable() {
                public void run() {
                    Toast.makeText(context, "Missing or invalid SENSE SDK license. Please check the configuration of \"sense-license\" key.", Toast.LENGTH_LONG).show();
                    Toast.makeText(context, "SENSE SDK is running for a 30 mins trial period.", Toast.LENGTH_LONG).show();
                }
            });            
        }
    }
}
