/*
 * Resolves the secure server URL and other client settings for the SDK. The constructor reads the
 * bundled sense-config.properties asset, then lets Android managed app restrictions and, failing
 * those, a URL saved in shared preferences supply sec-server-url. When the bundled value is a
 * template containing {authority}, setServerUrl fills it from user input, and needsServerUrlUpdate
 * with updateServerUrl realign a saved URL with a ServiceEndpoint. A candidate URL is tried with
 * SenseSdk.initialize and saved to preferences and properties only when that call does not throw
 * IOException.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenseConfig {

	private static final String TAG = "ch.soltelin.sense.qr";
	private static final Logger LOG = LoggerFactory.getLogger(SenseConfig.class);

	private final Context context;

	private final Properties properties;
	/**
	 * Holds User-Agent only when the properties file gives a non-empty user-agent value; otherwise
	 * it stays empty.
	 */
	private final Map<String, String> headers;
	private final boolean bypassUpdate;
	private final boolean identificationOnly;
	private final boolean disableCrashReporter;
	private final String hockeyAppId;
	/**
	 * Unlike the settings above, this can change after construction through the fallbacks and
	 * testAndStoreUrl; null or empty means no usable URL yet.
	 */
	private String serverUrl;
	private String username;
	private String enrollmentCode;

	public Map<String, String> getHeaders() {
		return headers;
	}

	public boolean isIdentificationOnly() {
		return identificationOnly;
	}

	public boolean isBypassUpdate() {
		return bypassUpdate;
	}

	public boolean isDisableCrashReporter() {
		return disableCrashReporter;
	}

	public String getUsername() {
		return username;
	}

	public String getEnrollmentCode() {
		return enrollmentCode;
	}

	public String getHockeyAppId() {
		return hockeyAppId;
	}

	public Properties getProperties() {
		return properties;
	}

	public SenseConfig(Context context) {
		this.context = context;
		properties = loadProperties();
		headers = new HashMap<>();
		if (StringUtils.isNotEmpty(properties.getProperty("user-agent"))) {
			headers.put("User-Agent", properties.getProperty("user-agent"));
		}
		// Boolean.parseBoolean gives false for a missing key, so each flag is off unless the file
		// says "true", ignoring case.
		this.bypassUpdate = Boolean.parseBoolean(properties.getProperty("bypass-update"));
		this.identificationOnly = Boolean.parseBoolean(properties.getProperty("identification-only"));
		this.disableCrashReporter = Boolean.parseBoolean(properties.getProperty("disable-crash-reporter"));
		this.hockeyAppId = properties.getProperty("hockeyapp-android-app-id");

		this.serverUrl = properties.getProperty("sec-server-url");

		// A template such as "{scheme}://{authority}/api" is not a usable address, so it is
		// dropped and must come from restrictions, preferences or setServerUrl.
		if (StringUtils.contains(serverUrl, "{authority}")) {
			serverUrl = null;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
			Bundle serverUrlRestriction = restrictionsManager.getApplicationRestrictions();

			if (serverUrlRestriction != null) {
				// A managed restriction wins over the file and any saved preference, and is copied
				// into properties so SDK setup sees it.
				if (serverUrlRestriction.containsKey("sec-server-url")) {
					serverUrl = serverUrlRestriction.getString("sec-server-url");
					this.properties.put("sec-server-url", this.serverUrl);
				}
				if (serverUrlRestriction.containsKey("username")) {
					username = serverUrlRestriction.getString("username");
				}
				if (serverUrlRestriction.containsKey("enrollment-code")) {
					enrollmentCode = serverUrlRestriction.getString("enrollment-code");
				}
			}
		}

		// The saved preference is only a fallback, used when neither the file nor a restriction
		// gave a non-empty URL.
		if (StringUtils.isEmpty(serverUrl)) {
			String insertedServerUrl = getPreference("SERVER_URL");
			if (StringUtils.isNotEmpty(insertedServerUrl)) {
				this.properties.put("sec-server-url", insertedServerUrl);
				this.serverUrl = insertedServerUrl;
			}
		}
	}

	public boolean needsServerUrlUpdate(ServiceEndpoint service) {

		String userInsertedServerUrl = getPreference("SERVER_URL");
		if (StringUtils.isNotBlank(userInsertedServerUrl)) { // user inserted server url

			URL newServerUrl = service.getUrl();
			URL insertedServerUrl;
			try {
				insertedServerUrl = new URL(userInsertedServerUrl);
			} catch (MalformedURLException e) {
				LOG.error("Server url \"{}\" malformed.", userInsertedServerUrl);
				return false;
			}
			return !StringUtils.areEqual(insertedServerUrl.getProtocol(), newServerUrl.getProtocol())
					|| !StringUtils.areEqual(insertedServerUrl.getAuthority(), newServerUrl.getAuthority());
		} else {
			LOG.debug("Server url not persisted in preferences. No need to update it.");
			return false; // user inserted server url not present
		}
	}

	public void updateServerUrl(ServiceEndpoint service) {
		String updatedUrl = buildUpdatedServerUrl(service);
		boolean stored = testAndStoreUrl(updatedUrl);
		if (stored) {
			LOG.debug("Server URL correctly updated in preferences");
		} else {
			LOG.error("Error updating server URL  {}",updatedUrl);
		}
	}

	String buildUpdatedServerUrl(ServiceEndpoint service) {
		URL newServerUrl = service.getUrl();
		URL insertedServerUrl;
		try {
			String userInsertedServerUrl = getPreference("SERVER_URL");
			insertedServerUrl = new URL(userInsertedServerUrl);
		} catch (MalformedURLException e) {
			throw new IllegalStateException("sec-server-url is malformed", e);
		}
		String updatedUrl = newServerUrl.getProtocol() + "://" + newServerUrl.getAuthority() + insertedServerUrl.getPath();
		LOG.debug("Server URL should be updated from value \"{}\" to value \"{}\"", insertedServerUrl.toString(), updatedUrl);
		return updatedUrl;
	}

	public boolean setServerUrl(String insertedServerUrl) {
		String serverUrl = buildServerUrl(insertedServerUrl);
		return testAndStoreUrl(serverUrl);
	}

	String buildServerUrl(String insertedServerUrl) {

		Properties properties = loadProperties();
		String secServerUrl = properties.getProperty("sec-server-url");
		if (!StringUtils.contains(secServerUrl, "{authority}")) {
			throw new IllegalStateException("Missing placeholders in sec-server-url key from sense-config.properties");
		}
		String scheme;
		String authority;
		if (StringUtils.contains(insertedServerUrl, "://")) {
			scheme = StringUtils.substringBefore(insertedServerUrl, "://");
			authority = StringUtils.substringAfter(insertedServerUrl, "://");
		} else {
			scheme = "https";
			authority = insertedServerUrl;
		}
		return secServerUrl.replace("{scheme}", scheme).replace("{authority}", authority);
	}

	private boolean testAndStoreUrl(String serverUrl) {
		LOG.debug("Testing url \"{}\"...", serverUrl);
		// The candidate config takes the current properties as defaults, so this.properties is
		// left unchanged if initialization fails.
		final Properties updatedConfig = new Properties(this.properties);
		updatedConfig.put("sec-server-url", serverUrl);
		try {
			SenseSdk.initialize(this.context, updatedConfig);
		} catch (IOException e) {
			LOG.error("Error while testing server reachability", e);
			return false;
		}
		// Reached only after a successful initialize; preference, field and properties are updated
		// together so hasServerUrl and later setup agree.
		putPreference("SERVER_URL", serverUrl);
		LOG.debug("Url \"{}\" is valid and stored in preferences", serverUrl);
		this.serverUrl = serverUrl;
		this.properties.put("sec-server-url", this.serverUrl);
		return true;

	}

	/**
	 * A missing or unreadable asset becomes IllegalStateException, so construction fails too; the
	 * stream is closed even when load throws.
	 */
	private Properties loadProperties() {
		try {
			Properties properties = new Properties();
			InputStream in = this.context.getAssets().open("sense-config.properties");
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			return properties;
		} catch (IOException e) {
			throw new IllegalStateException(
					"Sense configuration file is not found or invalid", e);
		}
	}

	public void putPreference(String key, String value) {
		SharedPreferences persistentServerUrl = this.context.getSharedPreferences(
				"ch.soltelin.sense.android.core.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = persistentServerUrl.edit();
		// A null value removes the key, so getPreference returns null again; apply writes
		// asynchronously.
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.apply();
	}

	public String getPreference(String key) {
		SharedPreferences persistentServerUrl = context.getSharedPreferences(
				"ch.soltelin.sense.android.core.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);
		return persistentServerUrl.getString(key, null);
	}

	public boolean hasServerUrl() {
		return StringUtils.isNotEmpty(this.serverUrl);
	}
}
