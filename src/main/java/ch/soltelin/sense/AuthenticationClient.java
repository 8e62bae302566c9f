/*
 * Opens, resumes and ends user sessions against one authentication server, keeping per-user key
 * material in a keychain and SSO one-time passwords in a shared store. An open runs in a fixed
 * order: the master key is derived from the secret, the stored shared key is used for a key
 * establishment request, the user is checked by secret (online) or by application identification
 * (offline), and finishSession fetches the session context and builds the Session. The keychain
 * holds each user's shared key, plain or encrypted under the master key, plus offline-access
 * parameters. The OTP store marks users whose sessions other applications may resume, and the flag
 * store marks users whose session has locked. The secret arrays handed to the open, enroll, login
 * and password methods are overwritten before those methods return, so callers must not reuse
 * them.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordPolicyException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;
import ch.soltelin.sense.common.services.PasswordService;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.googlecode.jsonrpc4j.DefaultExceptionResolver;
import com.googlecode.jsonrpc4j.JsonRpcClient;
import com.googlecode.jsonrpc4j.JsonRpcClientException;
import com.googlecode.jsonrpc4j.ProxyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationClient {

	private final Logger logger = LoggerFactory.getLogger(AuthenticationClient.class);
	/**
	 * Application identifier, sent in application identification and session context requests.
	 */
	private final String identifier;
	protected final URL serverUrl;
	/**
	 * Per-user key material and offline parameters. Most session paths read or update it.
	 */
	private final Keychain keyStore;
	protected final Map<String, String> headers;
	/**
	 * SSO one-time passwords per user. It also supplies the app group identifier sent with user
	 * authentication.
	 */
	private final OtpStorage sessionStore;
	/**
	 * Usernames flagged as locked. The lock listener sets a flag; finishSession and unlockSession
	 * clear it. Flagged users are hidden from getActiveUsers.
	 */
	private final FlagStorage lockManager;

	/**
	 * Every argument is mandatory; a null one makes requireNonNull throw NullPointerException
	 * before any field is set.
	 */
	public AuthenticationClient(String identifier, URL serverUrl, Keychain keyStore, Map<String, String> headers,
			OtpStorage sessionStore, FlagStorage lockManager) {
		this.identifier = requireNonNull(identifier);
		this.serverUrl = requireNonNull(serverUrl);
		this.keyStore = requireNonNull(keyStore);
		this.headers = requireNonNull(headers);
		this.sessionStore = requireNonNull(sessionStore);
		this.lockManager = requireNonNull(lockManager);
	}

	public List<String> getEnrolledUsers() {
		return keyStore.listUsernames();
	}

	/**
	 * Keeps the available users, in keychain order, that have an OTP entry and no lock flag.
	 * Example: enrolled [a, b, c] with b's shared key encrypted, OTP users {a, b, c}, locked {c}:
	 * available is [a, c], retained is [a, c], and the result is [a].
	 */
	public List<String> getActiveUsers() {
		Set<String> activeUsers = sessionStore.getActiveUsers();
		List<String> retained = new ArrayList<String>();

		for (String userName : getAvailableUsers()) {
			if (activeUsers.contains(userName)) {
				retained.add(userName);
			}
		}
		retained.removeAll(lockManager.getActiveKeys());
		return retained;
	}

	/**
	 * Keeps only users whose shared key is stored unencrypted, that is, those for which
	 * fetchSessionCredentials reads the key directly instead of decrypting it with a master key.
	 */
	private List<String> getAvailableUsers() {
		List<String> enrolledUsers = getEnrolledUsers();
		List<String> availableUsers = new ArrayList<String>();

		for (String userName : enrolledUsers) {
			if (!keyStore.isSharedKeyEncrypted(userName)) {
				availableUsers.add(userName);
			}
		}
		return availableUsers;
	}

	/**
	 * Resumes a session with the stored OTP as the secret, and passes existingSession so
	 * finishSession leaves the offline parameters alone. Authentication, lock and access-denied
	 * failures drop the OTP, so the user stops being listed as active. IOException and
	 * ServerException leave it in place, so a network failure does not end the shared session.
	 */
	public ServerSession openExistingSession(String userName, Collection<DeviceAttribute> deviceInfo)
			throws AuthenticationException, IOException, ServerException, AccountLockedException, AccessDeniedException2,
			AccessDeniedException {
		if (!getActiveUsers().contains(userName)) {
			throw new AuthenticationException(
					"Cannot open an existing session for user \"" + userName + "\", there is no active session.");
		}
		// The OTP String stays in memory; only the char array copy made below is zeroed by
		// doOpenSession.
		String OTP = sessionStore.getOtp(userName);

		try {
			return doOpenSession(userName, OTP.toCharArray(), null, deviceInfo, true, false);
		} catch (AuthenticationException | AccountLockedException | AccessDeniedException e) {
			sessionStore.removeUser(userName);
			throw e;
		}
	}

	public ServerSession openSession(String username, char[] secret, Collection<DeviceAttribute> deviceInfo)
			throws AuthenticationException, IOException, ServerException, AccountLockedException, AccessDeniedException2,
			AccessDeniedException {
		return doOpenSession(username, secret, null, deviceInfo, false, false);
	}

	/**
	 * A non-null newSecret makes checkCredentials send the request that carries a new password.
	 */
	public ServerSession openSessionWithUpdate(String username, char[] oldSecret, char[] newSecret,
			Collection<DeviceAttribute> deviceInfo) throws AuthenticationException, IOException, ServerException,
			AccountLockedException, AccessDeniedException2, AccessDeniedException {
		return doOpenSession(username, oldSecret, requireNonNull(newSecret), deviceInfo, false, false);
	}

	/**
	 * The secret still derives the master key, but application identification replaces the secret
	 * check.
	 */
	public ServerSession openOfflineSession(String username, char[] secret, Collection<DeviceAttribute> deviceInfo)
			throws AuthenticationException, IOException, ServerException, AccountLockedException, AccessDeniedException2,
			AccessDeniedException {
		return doOpenSession(username, secret, null, deviceInfo, false, true);
	}

	/**
	 * Both secret arrays are zeroed in finally whether the open succeeds or fails. Key and session
	 * errors from the inner requests become IllegalStateException. An AccessDeniedException from
	 * any step also disables offline access before it is rethrown.
	 */
	private ServerSession doOpenSession(String userName, char[] oldSecret, char[] newSecret,
			Collection<DeviceAttribute> deviceInfo, boolean existingSession, boolean offline)
					throws AuthenticationException, IOException, ServerException, AccountLockedException,
					AccessDeniedException2, AccessDeniedException {
		try {
			// Runs before any key derivation or network request, so a failure here leaves the
			// keychain untouched.
			keyStore.verifyDeviceId();
			// This key decrypts an encrypted shared key in fetchSessionCredentials and is later
			// used to rekey or to enable offline access.
			byte[] masterKey = keyStore.deriveMasterKey(userName, oldSecret);
			SessionCredentials sessionCredentials = fetchSessionCredentials(userName, masterKey);

			int status;
			if (offline) {
				status = verifyDeviceInfo(sessionCredentials, deviceInfo);
			} else {
				status = checkCredentials(sessionCredentials, oldSecret, newSecret);
			}

			// Keys are re-encrypted only when the server reported status 0 or 14. The master key
			// is then derived again so that the rekey below and finishSession use the new
			// password.
			if ((newSecret != null) && ((status == 0) || (status == 14))) {
				updateKeysOnPasswordChange(userName, oldSecret, newSecret);
				masterKey = keyStore.deriveMasterKey(userName, newSecret);
			}

			char[] currentSecret = newSecret != null ? newSecret : oldSecret;
			// Status 14 makes the client establish a new shared key. It is stored plain unless the
			// server accepted it, or the call is offline with a secret. Example: accepted gives a
			// rekey under masterKey; not accepted and online gives updateSharedKey.
			if (status == 14) {
				SharedKeyEstablishment sharedKey = new SharedKeyEstablishment(sessionCredentials.getToken(),
						sessionCredentials.getSharedKey(), userName, keyStore.getDeviceUuid().toString());
				sharedKey.request(openConnection(this.serverUrl));
				if (!sharedKey.isAccepted() && (!offline || (currentSecret == null))) {
					keyStore.updateSharedKey(userName, sharedKey.getSharedKey());
				} else {
					keyStore.rekeySharedKey(userName, masterKey, sharedKey.getSharedKey());
				}
				logger.debug("SharedKey renewed");
			}

			// Runs only after every request above has succeeded.
			keyStore.touchUser(userName);
			return finishSession(sessionCredentials, deviceInfo, masterKey, existingSession);
		} catch (AccessDeniedException e) {
			keyStore.disableOfflineAccess(userName);
			throw e;
		} catch (InvalidKeyException | InvalidAlgorithmParameterException | SessionException e) {
			throw new IllegalStateException(e);
		} finally {
			if (oldSecret != null) {
				Arrays.fill(oldSecret, '\0');
			}
			if (newSecret != null) {
				Arrays.fill(newSecret, '\0');
			}
		}
	}

	/**
	 * Opens a session without contacting the server. The derived key unlocks the offline
	 * parameters, which supply the policy, the cache key and the timer expiry. The session has no
	 * shared key or token and no SSO behaviour. The secret is overwritten with spaces rather than
	 * NUL characters.
	 */
	public ServerSession openSessionFromKeychain(String userName, char[] secret)
			throws AuthenticationException, AccountLockedException, AccessDeniedException {
		try {
			byte[] derivedKey = keyStore.deriveMasterKey(userName, secret);
			Keychain.OfflineAccess offlineAccess = this.keyStore.unlockOffline(userName, derivedKey);
			Session session = createSessionObject(null, null, userName, false);

			session.setOpen(true);
			session.setOffline(true);
			session.setPolicy(offlineAccess.getPolicy());
			session.setCacheKey(offlineAccess.getKey());
			session.restartOfflineTimer(offlineAccess.getExpiry());
			registerLockListener(session);
			return session;
		} finally {
			Arrays.fill(secret, ' ');
		}
	}

	/**
	 * The new secret goes in the old-secret slot, and the offline flag selects application
	 * identification instead of a secret check.
	 */
	public ServerSession enrollUserOffline(String userName, char[] newSecret, char[] enrollmentToken,
			Collection<DeviceAttribute> deviceInfo) throws AuthenticationException, IOException, ServerException,
			AccountLockedException, AccessDeniedException2, AccessDeniedException, UserAlreadyEnrolledException {
		return doEnrollUser(userName, newSecret, null, enrollmentToken, deviceInfo, true);
	}

	public ServerSession enrollUser(String userName, char[] oldSecret, char[] enrollmentToken,
			Collection<DeviceAttribute> deviceInfo) throws AuthenticationException, IOException, ServerException,
			AccountLockedException, AccessDeniedException2, AccessDeniedException, UserAlreadyEnrolledException {
		return doEnrollUser(userName, oldSecret, null, enrollmentToken, deviceInfo, false);
	}

	public ServerSession enrollUserWithSecret(String userName, char[] oldSecret, char[] newSecret,
			char[] enrollmentToken, Collection<DeviceAttribute> deviceInfo)
					throws AuthenticationException, IOException, ServerException, AccountLockedException,
					AccessDeniedException2, AccessDeniedException, UserAlreadyEnrolledException {
		// A non-null newSecret makes checkCredentials send the password-change variant during
		// enrollment.
		return doEnrollUser(userName, oldSecret, requireNonNull(newSecret), enrollmentToken, deviceInfo, false);
	}

	/**
	 * Enrollment sequence: device check, duplicate check, enrollment key establishment with the
	 * token, credential or application check, device enrollment with the operating system, shared
	 * key establishment, then storage of the key. A SessionException here becomes
	 * AccessDeniedException2, unlike in doOpenSession. All three char arrays are zeroed in
	 * finally.
	 */
	private ServerSession doEnrollUser(String userName, char[] oldSecret, char[] newSecret, char[] enrollmentToken,
			Collection<DeviceAttribute> deviceInfo, boolean offline) throws AuthenticationException, IOException,
					ServerException, AccountLockedException, AccessDeniedException2, AccessDeniedException,
					UserAlreadyEnrolledException {
		try {
			keyStore.verifyDeviceId();
			ensureUserNotEnrolled(userName);
			// The enrollment token stands in for the stored shared key, which does not exist yet
			// for this user.
			EnrollmentKeyEstablishmentRequest kem = new EnrollmentKeyEstablishmentRequest(userName, enrollmentToken);
			kem.request(openConnection(serverUrl));
			SessionCredentials sessionCredentials = new SessionCredentials();
			sessionCredentials.setToken(kem.getSessionIdentifier());
			sessionCredentials.setSharedKey(kem.getSharedSecret());
			sessionCredentials.setUsername(userName);
			String uuid = keyStore.getDeviceUuid().toString();

			if (offline) {
				verifyDeviceInfo(sessionCredentials, deviceInfo);
			} else {
				checkCredentials(sessionCredentials, oldSecret, newSecret);
			}

			char[] secret = newSecret != null ? newSecret : oldSecret;
			DeviceEnrollmentRequest denr = new DeviceEnrollmentRequest(sessionCredentials.getToken(),
					sessionCredentials.getSharedKey(), uuid, getDeviceOperatingSystem(deviceInfo));
			denr.request(openConnection(serverUrl));
			SharedKeyEstablishment sharedKey = new SharedKeyEstablishment(sessionCredentials.getToken(),
					sessionCredentials.getSharedKey(), userName, uuid);
			sharedKey.request(openConnection(serverUrl));
			byte[] masterKey = keyStore.deriveMasterKey(userName, secret);

			// This uses the same rule as in doOpenSession. Example: an offline enrollment with a
			// secret, where the server does not accept the key, still stores it encrypted under
			// the master key.
			if (!sharedKey.isAccepted() && (!offline || (secret == null))) {
				keyStore.setSharedKey(userName, sharedKey.getSharedKey());
			} else {
				keyStore.setEncryptedSharedKey(userName, masterKey, sharedKey.getSharedKey());
			}
			return finishSession(sessionCredentials, deviceInfo, masterKey, false);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new IllegalStateException(e);
		} catch (SessionException e) {
			throw new AccessDeniedException2();
		} finally {
			if (oldSecret != null) {
				Arrays.fill(oldSecret, '\0');
			}
			if (newSecret != null) {
				Arrays.fill(newSecret, '\0');
			}
			if (enrollmentToken != null) {
				Arrays.fill(enrollmentToken, '\0');
			}
		}
	}

	/**
	 * This is an exact, case-sensitive match against the keychain's username list.
	 */
	private void ensureUserNotEnrolled(String userName) throws UserAlreadyEnrolledException, IOException {
		if (this.keyStore.listUsernames().contains(userName)) {
			throw new UserAlreadyEnrolledException();
		}
	}

	/**
	 * Only the first SystemName attribute is read. Its value must equal an OperatingSystem
	 * constant name exactly, so a value that differs only in case is rejected. A missing
	 * attribute, a null value or an unknown value each give AccessDeniedException with reason
	 * UNTRUSTED_DEVICE, and an empty collection counts as missing.
	 */
	private OperatingSystem getDeviceOperatingSystem(Collection<DeviceAttribute> deviceInfo)
			throws AccessDeniedException {
		for (DeviceAttribute attribute : deviceInfo) {
			DeviceAttribute.AttributeName attributeName = attribute.getName();
			if (DeviceAttribute.AttributeName.SystemName.equals(attributeName)) {
				String value = attribute.getValue();
				if (value == null) {
					throw new AccessDeniedException("Device info value for \"SystemName\" cannot be null",
							AccessDeniedReason.UNTRUSTED_DEVICE);
				}
				try {
					return Enum.valueOf(OperatingSystem.class, value);
				} catch (IllegalArgumentException e) {
					throw new AccessDeniedException("Unsupported operating system: \"" + value + "\"",
							AccessDeniedReason.UNTRUSTED_DEVICE, e);
				}
			}
		}
		throw new AccessDeniedException("Missing device info \"SystemName\"", AccessDeniedReason.UNTRUSTED_DEVICE);
	}

	/**
	 * Runs doLogin with offline set, so the probe with the old password is skipped and application
	 * identification replaces the check of the new secret.
	 */
	public ServerSession loginUser(String userName, char[] oldSecret, char[] newSecret,
			Collection<DeviceAttribute> deviceInfo) throws AuthenticationException, IOException, ServerException,
					AccountLockedException, AccessDeniedException2, PasswordNotChangedException, AccessDeniedException {
		return doLogin(userName, oldSecret, newSecret, deviceInfo, true);
	}

	public ServerSession loginUserOnline(String userName, char[] oldSecret, char[] newSecret,
			Collection<DeviceAttribute> deviceInfo) throws IOException, ServerException, PasswordNotChangedException,
					AuthenticationException, AccountLockedException, AccessDeniedException2, AccessDeniedException {
		return doLogin(userName, oldSecret, newSecret, deviceInfo, false);
	}

	/**
	 * Completes a password change that the server requires. Online, it first checks that the old
	 * secret is no longer accepted. It then authenticates with the new secret and moves the
	 * keychain entry to it according to the status. Any other status leaves the keychain as it
	 * was, but the session is still finished with the master key derived from the new secret.
	 */
	private ServerSession doLogin(String userName, char[] oldSecret, char[] newSecret,
			Collection<DeviceAttribute> deviceInfo, boolean offline) throws IOException, ServerException,
					PasswordNotChangedException, AuthenticationException, AccountLockedException, AccessDeniedException2,
					AccessDeniedException {
		try {
			byte[] oldMasterKey = this.keyStore.deriveMasterKey(userName, oldSecret);
			if (!offline) {
				// This is a probe with the old secret. Status 0 or 14 means the old password still
				// works, and PasswordNotChangedException leaves this try because only
				// AuthenticationException is caught.
				SessionCredentials sessionCredentials = fetchSessionCredentials(userName, oldMasterKey);
				try {
					int status = checkCredentials(sessionCredentials, oldSecret, null);
					if ((status == 0) || (status == 14)) {
						throw new PasswordNotChangedException();
					}
				} catch (AuthenticationException e) {
					// the old password is expected to be rejected at this point
				}
			}

			// A fresh key establishment runs here; the probe's credentials are not reused. The
			// shared key is still decrypted with the old master key.
			SessionCredentials sessionCredentials = fetchSessionCredentials(userName, oldMasterKey);
			int status;
			if (offline) {
				status = verifyDeviceInfo(sessionCredentials, deviceInfo);
			} else {
				status = checkCredentials(sessionCredentials, newSecret, null);
			}

			if (status == 0) {
				// The shared key is unchanged, so it is decrypted with the old master key and
				// re-encrypted under the new password.
				byte[] sharedKey = this.keyStore.decryptSharedKey(userName, oldMasterKey);
				this.keyStore.changePassword(userName, oldSecret, newSecret, sharedKey);
			} else if (status == 14) {
				try {
					SharedKeyEstablishment sharedKey = new SharedKeyEstablishment(sessionCredentials.getToken(),
							sessionCredentials.getSharedKey(), userName, this.keyStore.getDeviceUuid().toString());
					sharedKey.request(openConnection(this.serverUrl));
					// A new shared key is bound to the new password when the server accepted it or
					// the call is offline. Otherwise it is stored plain through updateSharedKey.
					if (sharedKey.isAccepted() || offline) {
						this.keyStore.changePassword(userName, oldSecret, newSecret, sharedKey.getSharedKey());
					} else {
						this.keyStore.updateSharedKey(userName, sharedKey.getSharedKey());
					}
				} catch (InvalidKeyException e) {
					throw new IllegalStateException(e);
				} catch (InvalidAlgorithmParameterException e) {
					throw new IllegalStateException(e);
				} catch (AccessDeniedException e) {
					throw new IllegalStateException(e);
				} catch (SessionException e) {
					throw new IllegalStateException(e);
				}
			}
			return finishSession(sessionCredentials, deviceInfo, this.keyStore.deriveMasterKey(userName, newSecret),
					false);
		} finally {
			Arrays.fill(oldSecret, '\0');
			Arrays.fill(newSecret, '\0');
		}
	}

	/**
	 * Builds fresh SessionCredentials from a key establishment request. The request carries the
	 * username, the device UUID and the shared key, which is decrypted with the master key or read
	 * plain. deviceId stays unset until checkCredentials fills it. A null or empty shared key
	 * means the user has no usable enrollment.
	 */
	private SessionCredentials fetchSessionCredentials(String username, byte[] masterKey)
			throws AuthenticationException, AccountLockedException, AccessDeniedException2, IOException,
					ServerException, AccessDeniedException {

		try {
			byte[] sharedKey;
			if (this.keyStore.isSharedKeyEncrypted(username)) {
				sharedKey = this.keyStore.decryptSharedKey(username, masterKey);
			} else {
				sharedKey = this.keyStore.getSharedKey(username);
			}
			if ((sharedKey == null) || (sharedKey.length == 0)) {
				throw new AuthenticationException(
						"No preshared key for user has been found, user is not enrolled");
			}
			String deviceId = this.keyStore.getDeviceUuid().toString();

			KeyEstablishmentRequest kem;
			try {
				kem = new KeyEstablishmentRequest(username, deviceId, sharedKey);
			} catch (InvalidKeyException e) {
				throw new IllegalArgumentException("Invalid shared key in keychain", e);
			}
			kem.request(openConnection(serverUrl));
			SessionCredentials sessionCredentials = new SessionCredentials();
			sessionCredentials.setToken(kem.getSessionIdentifier());
			sessionCredentials.setSharedKey(kem.getSharedSecret());
			sessionCredentials.setUsername(username);
			return sessionCredentials;
		} catch (AccountLockedException | AccessDeniedException e) {
			this.keyStore.disableOfflineAccess(username);
			if (e instanceof AccessDeniedException) {
				throw new AccessDeniedException(AccessDeniedReason.DISALLOWED_APPLICATION);
			}
			throw e;
		} catch (SessionException e) {
			this.keyStore.removeUser(username);
			throw new AccessDeniedException2();
		}
	}

	/**
	 * Without SSO this is a plain Session. With SSO, the session's lifetime follows its OTP entry.
	 * Restarting timers first extends the OTP expiry and closes the session if that fails. isOpen
	 * and isLocked close the session once the OTP has gone. close removes the OTP, so every
	 * application sharing it loses the session.
	 */
	protected Session createSessionObject(byte[] sharedKey, String token, String identifier, boolean useSSO) {
		if (!useSSO) {
			return new Session(sharedKey, token, identifier);
		}

		return new Session(sharedKey, token, identifier) {

			@Override
			public void restartSessionTimers() {
				if (AuthenticationClient.this.refreshSession(this)) {
					super.restartSessionTimers();
				} else {
					close();
				}
			}

			@Override
			public boolean isOpen() {
				if (!AuthenticationClient.this.isSessionValid(this)) {
					close();
				}
				return super.isOpen();
			}

			@Override
			public boolean isLocked() {
				if (!AuthenticationClient.this.isSessionValid(this)) {
					close();
				}
				return super.isLocked();
			}

			@Override
			public void close() {
				AuthenticationClient.this.releaseSession(this);
				super.close();
			}
		};
	}

	/**
	 * The new expiry is now plus the policy's inactivity timeout in seconds. Example: a timeout of
	 * 300 sets the expiry 300000 ms ahead. A SessionException means another application has
	 * already removed the OTP.
	 */
	protected final boolean refreshSession(Session session) {
		try {
			this.sessionStore.updateExpiration(session.getIdentifier(), new Date(System.currentTimeMillis()
					+ TimeUnit.SECONDS.toMillis(session.getPolicy().getSessionInactivityTimeout())));
			return true;
		} catch (SessionException e) {
			this.logger.info("SSO OTP is no longer available, session has been closed by another application");
		}
		return false;
	}

	/**
	 * Offline sessions are always valid. An online session is valid as long as its OTP can still
	 * be read.
	 */
	protected final boolean isSessionValid(Session session) {
		if (!session.isOffline()) {
			try {
				this.sessionStore.getOtp(session.getIdentifier());
			} catch (AuthenticationException e) {
				this.logger.info("SSO OTP is no longer available, session has been closed by another application");
				return false;
			}
		}
		return true;
	}

	protected final void releaseSession(Session session) {
		this.sessionStore.removeUser(session.getIdentifier());
	}

	/**
	 * Sends the plain authentication request, or the password-change variant when newSecret is
	 * present. The token the server returns is stored as deviceId, and finishSession later uses it
	 * to decide on SSO. The server's status code is returned unchanged for the caller to
	 * interpret.
	 */
	private int checkCredentials(SessionCredentials sessionCredentials, char[] oldSecret, char[] newSecret)
			throws IOException, AuthenticationException, ServerException, AccountLockedException,
					AccessDeniedException {
		try {
			String appgroup = this.sessionStore.getAppGroupIdentifier();
			UserAuthentication uam;
			if (newSecret == null) {
				uam = new UserAuthentication(sessionCredentials.getToken(), sessionCredentials.getSharedKey(),
						oldSecret, appgroup);
			} else {
				uam = new UserAuthenticationWithNewPassword(sessionCredentials.getToken(),
						sessionCredentials.getSharedKey(), oldSecret, newSecret, appgroup);
			}
			uam.request(openConnection(this.serverUrl));
			sessionCredentials.setDeviceId(uam.getToken());
			return uam.getStatus();
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new IllegalArgumentException(e);
		} catch (SessionException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Checks the application and operating system instead of a secret. Unlike checkCredentials, it
	 * does not set deviceId.
	 */
	private int verifyDeviceInfo(SessionCredentials sessionCredentials, Collection<DeviceAttribute> deviceInfo)
			throws IOException, AuthenticationException, ServerException, AccountLockedException,
					AccessDeniedException {
		try {
			ApplicationIdentificationRequest air = new ApplicationIdentificationRequest(
					sessionCredentials.getToken(), sessionCredentials.getSharedKey(), this.identifier,
					getDeviceOperatingSystem(deviceInfo));
			air.request(openConnection(this.serverUrl));
			return air.getStatus();
		} catch (InvalidKeyException | java.security.InvalidAlgorithmParameterException e) {
			throw new IllegalArgumentException(e);
		} catch (SessionException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fetches the session policy, rejects a policy with no service endpoints and enforces the
	 * location requirement. It then decides on SSO, builds the session and syncs the offline
	 * parameters in the keychain. Finally it clears the lock flag and starts the proxy on the
	 * first endpoint. Checked session, authentication, lock and key errors from these steps become
	 * IllegalStateException.
	 */
	private Session finishSession(SessionCredentials sessionCredentials, Collection<DeviceAttribute> deviceInfo,
			byte[] activeMasterKey, boolean isResume) throws IOException, ServerException, AccessDeniedException {
		try {
			SessionContextRequest scr = new SessionContextRequest(sessionCredentials.getToken(),
					sessionCredentials.getSharedKey(), this.identifier, deviceInfo);
			scr.request(openConnection(this.serverUrl));
			final SessionContext policy = scr.getSessionContext();
			if ((policy.getServiceEndpoints() == null) || (policy.getServiceEndpoints().isEmpty())) {
				throw new ServerException("No proxy URL received from the server");
			}
			if (policy.isLocationRequired()) {
				requireLocation();
			}

			// SSO applies only when user authentication returned a token other than the marker
			// sso_disabled.
			boolean useSSO = (StringUtils.isNotEmpty(sessionCredentials.getDeviceId()))
					&& (!StringUtils.isEqual("sso_disabled", sessionCredentials.getDeviceId()));

			if (useSSO) {
				// The OTP is stored with an expiry at the epoch until refreshSession moves it
				// forward.
				this.sessionStore.putOtp(sessionCredentials.getUsername(), sessionCredentials.getDeviceId(),
						new Date(0L));
			}

			Session session = createSessionObject(sessionCredentials.getSharedKey(), sessionCredentials.getToken(),
					sessionCredentials.getUsername(), useSSO);

			session.setPolicy(policy);
			session.setOpen(true);
			session.setOffline(false);
			registerLockListener(session);
			// With local storage enabled, the cache key is fetched from the server. When the
			// server reports the stored key as invalid, the returned IV is also set as the client
			// key.
			if (policy.isLocalStorageEnabled()) {
				RetrieveKeyRequest offlineRequest = new RetrieveKeyRequest(session.getUsername(),
						session.getMasterKey());
				offlineRequest.sendRequest(openConnection(this.serverUrl), getRequestHeaders());
				if (offlineRequest.isInvalid()) {
					this.logger.debug("storage key has to be updated");
					session.setCacheKey(offlineRequest.getKey());
					session.setClientKey(offlineRequest.getIv());
				} else {
					this.logger.debug("storage key retrieved");
					session.setCacheKey(offlineRequest.getKey());
				}
				// On a resume with offline access allowed, neither branch runs, so the existing
				// offline parameters are kept.
				if ((policy.isOfflineAccessEnabled()) && (!isResume)) {
					this.logger.debug("Offline parameters update");
					long start = System.currentTimeMillis();
					this.keyStore.enableOfflineAccess(sessionCredentials.getUsername(), activeMasterKey, policy,
							session.getCacheKey());
					this.logger.debug("Offline parameters updated in "
							+ (System.currentTimeMillis() - start) / 1000L + " seconds");
				} else if (!policy.isOfflineAccessEnabled()) {
					this.keyStore.disableOfflineAccess(sessionCredentials.getUsername());
					this.logger.debug("Offline parameters removed");
				}
			} else if (this.keyStore.isOfflineEnabled(sessionCredentials.getUsername())) {
				this.keyStore.disableOfflineAccess(sessionCredentials.getUsername());
				this.logger.debug("Offline session not allowed anymore, clearing parameters.");
			}

			this.lockManager.disable(sessionCredentials.getUsername());
			final String PROXY_SERVICE_IDENTIFIER = "ch.soltelin.sense.services.proxy";
			session.startProxy(getService(PROXY_SERVICE_IDENTIFIER, session));
			return session;
		} catch (SessionException e) {
			throw new IllegalStateException(e);
		} catch (AuthenticationException e) {
			throw new IllegalStateException(e);
		} catch (AccountLockedException e) {
			throw new IllegalStateException(e);
		} catch (InvalidKeyException e) {
			throw new IllegalStateException(e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * By default this always denies. A subclass can override it to provide a location and return
	 * normally.
	 */
	protected void requireLocation() throws AccessDeniedException {
		throw new AccessDeniedException("No location provider available", AccessDeniedReason.LOCATION_REQUIRED);
	}

	/**
	 * Only the lock callback acts. It flags the session identifier so that getActiveUsers hides
	 * the user until unlockSession or the next finishSession clears the flag.
	 */
	private void registerLockListener(final Session session) {
		session.addListener(new SessionListener() {
			@Override
			public void willExpire() {
			}

			@Override
			public void hasLocked() {
				AuthenticationClient.this.lockManager.enable(session.getIdentifier());
			}

			@Override
			public void hasExpired() {
			}
		});
	}

	/**
	 * Confirms the renewed storage key to the server, using the headers from getRequestHeaders. An
	 * invalid reply becomes ServerException, and checked key or session errors become
	 * IllegalStateException.
	 */
	public void acknowledgeKeyRenewal(Session currentSession) throws ServerException, IOException {
		try {
			this.logger.debug("sending ack to server...");
			RetrieveKeyAck acknowledgement =
					new RetrieveKeyAck(currentSession.getUsername(), currentSession.getMasterKey());
			acknowledgement.sendRequest(openConnection(this.serverUrl), getRequestHeaders());
			if (!acknowledgement.isValid()) {
				this.logger.debug("server error during key renewal");
				throw new ServerException("server error during key renewal");
			}
			this.logger.debug("server aknowledged key renewal");
		} catch (InvalidKeyException | InvalidAlgorithmParameterException | SessionException
				| AuthenticationException | AccountLockedException | AccessDeniedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The server changes the password first, and only then is the local shared key re-encrypted.
	 * If that local step fails, updateKeysOnPasswordChange throws RuntimeException. JSON-RPC
	 * transport errors become IOException, while ErrorParser maps known server error codes to
	 * typed exceptions. Both arrays are zeroed and the stream is closed in every case.
	 */
	public void changePassword(ServerSession session, char[] currentPassword, char[] newPassword)
			throws AuthenticationException, AccountLockedException, IOException {
		StreamPair stream = getService("SecurityService", session).openStream("PasswordService");
		PasswordService passwordService = createPasswordService(stream);
		try {
			try {
				passwordService.changePassword(String.valueOf(currentPassword), String.valueOf(newPassword));
			} catch (JsonRpcClientException e) {
				throw new IOException(e);
			}
			updateKeysOnPasswordChange(session.getIdentifier(), currentPassword, newPassword);
		} finally {
			Arrays.fill(currentPassword, '\0');
			Arrays.fill(newPassword, '\0');
			closeStream(stream);
		}
	}

	/**
	 * A new JSON-RPC client is built for each call, with ErrorParser as its exception resolver.
	 * The proxy sends positional parameters over the given stream pair.
	 */
	private PasswordService createPasswordService(StreamPair stream) throws IOException {
		JsonRpcClient serviceHandler = new JsonRpcClient(new ObjectMapper());
		serviceHandler.setExceptionResolver(ErrorParser.INSTANCE);

		PasswordService passwordService = (PasswordService) ProxyUtil.createClientProxy(PasswordService.class.getClassLoader(),
				PasswordService.class, false, serviceHandler, stream.openInput(), stream.openOutput());
		return passwordService;
	}

	/**
	 * The input is closed even if closing the output throws. A close failure is only logged.
	 */
	private void closeStream(StreamPair stream) {
		try {
			try {
				stream.openOutput().close();
			} finally {
				stream.openInput().close();
			}
		} catch (IOException e) {
			this.logger.debug("Could not close the service stream", e);
		}
	}

	/**
	 * Asks the server to check the password. Key material is not touched. The array is zeroed and
	 * the stream closed whether or not the check passes.
	 */
	public void validatePassword(ServerSession session, char[] password)
			throws AuthenticationException, AccountLockedException, IOException {
		StreamPair stream = getService("SecurityService", session).openStream("PasswordService");
		PasswordService passwordService = createPasswordService(stream);
		try {
			passwordService.validatePassword(String.valueOf(password));
		} catch (JsonRpcClientException e) {
			throw new IOException(e);
		} finally {
			Arrays.fill(password, '\0');
			closeStream(stream);
		}
	}

	/**
	 * Only encrypted shared keys depend on the password, so plain ones need no update. The shared
	 * key is decrypted with the old master key and re-encrypted for the new secret.
	 */
	private void updateKeysOnPasswordChange(String userName, char[] oldSecret, char[] newSecret) {
		if (this.keyStore.isSharedKeyEncrypted(userName)) {
			this.logger.debug("Password was changed, updating master key and shared key...");

			byte[] oldMasterKey = this.keyStore.deriveMasterKey(userName, oldSecret);
			byte[] sharedKey = this.keyStore.decryptSharedKey(userName, oldMasterKey);

			try {
				this.keyStore.changePassword(userName, oldSecret, newSecret, sharedKey);
			} catch (AuthenticationException e) {
				this.logger.error(
						"Password has been changed server-side but impossible to update the sharedKey encryption client-side.",
						e);
				throw new RuntimeException(
						"Password has been changed server-side but impossible to update the sharedKey encryption client-side.",
						e);
			}
		}
	}

	/**
	 * Copies the caller's stream to the service and closes both ends of the service stream. The
	 * caller's input stream is not closed here.
	 */
	public void reportCrash(Session currentSession, InputStream in) throws IOException {
		StreamPair stream = getService("SecurityService", currentSession).openStream("reportCrash");
		StreamUtils.copy(in, stream.openOutput());
		stream.openOutput().close();
		stream.openInput().close();
	}

	/**
	 * Works the same way as reportCrash, but on the reportLogs stream.
	 */
	public void reportLogs(Session currentSession, InputStream logStream) throws IOException {
		StreamPair stream = getService("SecurityService", currentSession).openStream("reportLogs");
		StreamUtils.copy(logStream, stream.openOutput());
		stream.openOutput().close();
		stream.openInput().close();
	}

	/**
	 * This returns no extra headers by default. It is used only by the retrieve-key request and
	 * its acknowledgement. The constructor's headers are added to every connection by
	 * openConnection.
	 */
	public Map<String, String> getRequestHeaders() {
		return Collections.emptyMap();
	}

	/**
	 * Every connection is set up for POST with input and output enabled, caching off and all
	 * configured headers. The HttpURLConnection cast means the URL must use an HTTP-based
	 * protocol. No timeouts are set here.
	 */
	protected URLConnection openConnection(URL url) throws IOException {
		URLConnection connection = url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		((HttpURLConnection) connection).setRequestMethod("POST");
		for (Map.Entry<String, String> header : this.headers.entrySet()) {
			connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
		}
		return connection;
	}

	public void pingServer() throws IOException {
		checkServerReachable(this.serverUrl);
	}

	/**
	 * The POST setup is reused for its headers, then switched to GET with 5 second timeouts. The
	 * only success is status 200 with a body of exactly one zero byte. Example: a body of one byte
	 * 0xFF reports length 1 and first byte ffffffff, because the byte is sign-extended to int
	 * before hex conversion.
	 */
	private void checkServerReachable(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) openConnection(url);
		connection.setDoOutput(false);
		connection.setRequestMethod("GET");
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		int responseCode = connection.getResponseCode();
		byte[] responseData = StreamUtils.readBytes(connection.getInputStream());
		if ((responseCode == 200) && (responseData != null) && (responseData.length == 1)
				&& (responseData[0] == 0)) {
			return;
		}
		String message = "Server is reachable, but did not answer correctly - status code: " + responseCode;
		if ((responseData != null) && (responseData.length >= 1)) {
			message = message + ", response data length: " + responseData.length
					+ ", response data first byte: " + Integer.toHexString(responseData[0]);
		}
		throw new IOException(message);
	}

	/**
	 * For an SSO session, the isOpen check may itself close the session when the OTP has gone. The
	 * lock flag is cleared in the session and in the flag store before the user timer restarts.
	 */
	public void unlockSession(ServerSession session) {
		if ((session == null) || (!session.isOpen())) {
			throw new IllegalStateException("Session is not valid and cannot be unlocked");
		}
		Session unlockedSession = (Session) session;
		unlockedSession.setLocked(false);
		this.lockManager.disable(unlockedSession.getIdentifier());
		session.restartUserTimer();
	}

	/**
	 * A logout request is sent only when the session has both a username and a master key. Send
	 * failures are logged, and the session is closed in finally either way; closing an SSO session
	 * also removes its OTP.
	 */
	public void logout(ServerSession session) {
		try {
			Session localSession = (Session) session;
			if ((localSession.getUsername() != null) && (localSession.getMasterKey() != null)) {
				LogoutRequest logoutRequest = new LogoutRequest(localSession.getUsername(),
						localSession.getMasterKey());
				logoutRequest.request(openConnection(this.serverUrl));
			}
		} catch (SessionException e) {
			this.logger.debug("Could not send the logout request", e);
		} catch (IOException | AccessDeniedException | AuthenticationException | ServerException
				| AccountLockedException e) {
			this.logger.warn("Could not send the logout request", e);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
			throw new IllegalStateException(e);
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * Always uses the first service endpoint in the policy. finishSession rejects policies with an
	 * empty endpoint list.
	 */
	public StreamOpener getService(String identifier, ServerSession session) {
		Session localSession = (Session) session;
		return new SessionTransportFactory(identifier, localSession,
				((ServiceEndpoint) session.getPolicy().getServiceEndpoints().get(0)).getUrl(), this.headers);
	}

	public String fetchApplicationUpdate(String updateQuery, ServerSession session)
			throws IOException, SessionException, AccessDeniedException {
		String updateUrl = callService("updateApplication", updateQuery, session);
		return updateUrl;
	}

	/**
	 * The query is written as XML text, and closing the writer sends it. The reply is then read
	 * back as a string. An IOException, or a RuntimeException wrapping one, is unwrapped by
	 * rethrowServiceError.
	 */
	private String callService(String serviceName, String query, ServerSession session)
			throws IOException, SessionException, AccessDeniedException {
		StreamOpener service = createClientUpdateService((Session) session);
		try {
			StreamPair stream = service.openStream(serviceName);
			StreamTransfer out = new XmlTransport();
			out.copy(null, stream.openOutput());
			out.setText(query);
			out.close();
			StreamTransfer in = new XmlTransport();
			in.copy(stream.openInput(), null);
			return in.getString();
		} catch (RuntimeException e) {
			if ((e.getCause() instanceof IOException)) {
				rethrowServiceError((IOException) e.getCause());
			}
			throw e;
		} catch (IOException e) {
			rethrowServiceError(e);
			// rethrowServiceError always throws, so this line is never reached at run time.
			throw e;
		}
	}

	/**
	 * Rethrows the cause directly when it is an AccessDeniedException or a SessionException.
	 * Otherwise the same IOException is thrown again.
	 */
	private void rethrowServiceError(IOException e)
			throws AccessDeniedException, SessionException, IOException {
		if ((e.getCause() instanceof AccessDeniedException)) {
			this.logger.error("Could not register token to the Sense server.", e.getCause());
			throw ((AccessDeniedException) e.getCause());
		}
		if ((e.getCause() instanceof SessionException)) {
			throw ((SessionException) e.getCause());
		}
		throw e;
	}

	/**
	 * Talks to the authentication server URL itself, not the proxy endpoint from the policy.
	 */
	protected StreamOpener createClientUpdateService(Session session) {
		return new SessionTransportFactory("ClientUpdateService", session, this.serverUrl, this.headers);
	}

	/**
	 * Throws a NullPointerException without a message on null. Otherwise the same reference is
	 * returned, so it can be used inline in assignments.
	 */
	public static <T> T requireNonNull(T obj) {
		if (obj == null) {
			throw new NullPointerException();
		}
		return obj;
	}

	/**
	 * Maps JSON-RPC error codes to typed exceptions, taking the message from error.data.message
	 * when it is text. It falls back to the default resolver when there is no error object, the
	 * code is missing or not an int, or the code is unknown. Example: code 2 with data message x
	 * gives AccountLockedException(x).
	 */
	static final class ErrorParser extends DefaultExceptionResolver {
		public static final ErrorParser INSTANCE = new ErrorParser();
		private final Logger logger = LoggerFactory.getLogger(ErrorParser.class);

		private ErrorParser() {
		}

		@Override
		public Throwable resolveException(ObjectNode json) {
			ObjectNode node = ObjectNode.class.cast(json.get("error"));
			if (node == null) {
				return super.resolveException(json);
			}
			if ((!node.has("code")) || (node.get("code") == null) || (node.get("code").isNull())
					|| (!node.get("code").isInt())) {
				return super.resolveException(json);
			}
			int errorCode = node.get("code").asInt();

			ObjectNode dataNode = ObjectNode.class.cast(node.get("data"));
			String errorMessage = null;
			if ((dataNode != null) && (dataNode.has("message")) && (dataNode.get("message").isTextual())) {
				errorMessage = dataNode.get("message").asText();
			}
			switch (errorCode) {
			case 1:
				return new AuthenticationException(errorMessage);
			case 2:
				return new AccountLockedException(errorMessage);
			case 23:
				return new PasswordPolicyException(errorMessage);
			}
			this.logger.debug("Unknown error code received: {}", Integer.valueOf(errorCode));
			return super.resolveException(json);
		}
	}

	/**
	 * Mutable holder filled in steps. The token, shared key and username are set after key
	 * establishment, and deviceId is set only by checkCredentials.
	 */
	static class SessionCredentials {
		private String token;
		private byte[] sharedKey;
		private String username;
		/**
		 * Holds the token returned by user authentication, which finishSession stores as the SSO
		 * OTP.
		 */
		private String deviceId;

		private SessionCredentials() {
		}

		public String getToken() {
			return this.token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public byte[] getSharedKey() {
			return this.sharedKey;
		}

		public void setSharedKey(byte[] sharedKey) {
			this.sharedKey = sharedKey;
		}

		public String getUsername() {
			return this.username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getDeviceId() {
			return this.deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}
	}
}
