/*
 * Resolves browser settings from two sources: a homepage URL saved in the private
 * ios-web-browser.pref preferences, and a sense-config.properties file read from the app assets
 * each time it is needed. getHomepage prefers the saved value and falls back to the asset's
 * browser-homepage entry, while isStandalone reads only the asset's browser-standalone entry.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public class BrowserConfig {

    private static final Logger logger = LoggerFactory.getLogger(BrowserConfig.class);

    private BrowserConfig() {
    }

    public static void setHomepage(Context context, String homepageUrl) {
        SharedPreferences preferences = context.getSharedPreferences("ios-web-browser.pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("homepage", homepageUrl);
        edit.apply();
    }

    /**
     * Returns null when neither source gives a parseable URL; a missing, blank or malformed saved
     * value moves on to the asset file instead of failing.
     */
    public static URL getHomepage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("ios-web-browser.pref", Context.MODE_PRIVATE);
        try {
            String serverSideUrl = preferences.getString("homepage", null);
            if (StringUtils.isNotBlank(serverSideUrl)) {
                return new URL(serverSideUrl);
            }
        } catch (MalformedURLException e) {
            logger.debug("Server-side configured homepage URL is not valid", e);
        }

        Properties config = loadConfig(context);
        if (config.containsKey("browser-homepage")) {
            try {
                return new URL(config.getProperty("browser-homepage"));
            } catch (MalformedURLException e) {
                logger.debug("Default homepage URL is not valid");
            }
        }

        return null;
    }

    /**
     * Boolean.valueOf gives true only for the text true in any letter case, so a missing key or
     * any other value yields false.
     */
    public static boolean isStandalone(Context context) {
        return Boolean.valueOf(loadConfig(context).getProperty("browser-standalone"));
    }

    private static Properties loadConfig(Context context) {
        // Any read or parse failure becomes an IllegalStateException, so callers that reach this
        // point throw rather than fall back when the asset is absent.
        try (InputStream in = context.getAssets().open("sense-config.properties")) {
            final Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            throw new IllegalStateException("Sense configuration file is not found or invalid");
        }
    }
}
