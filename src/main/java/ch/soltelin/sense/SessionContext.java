/*
 * Mutable, serializable bean holding the settings granted to a session: timeouts, feature flags,
 * authorized applications, service endpoints, logging level and identity fields. Equality and
 * hashing cover every field and compare collections and objects by their own equals. Setters store
 * references as given, so the authorized-apps set passed in is the same object that
 * setAppRefsRestriction later narrows in place.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.LoggingLevel;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionContext implements Serializable {

	/**
	 * Changing this id stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = -6518217204317060200L;

	/**
	 * Numeric and boolean fields stay 0 and false until set. Reference fields stay null, except
	 * loggingLevel.
	 */
	private long userInactivityTimeout;
	private long sessionInactivityTimeout;
	private boolean backgroundExecutionEnabled;
	private int maximumAuthenticationAttempts;
	private boolean offlineAccessEnabled;
	private long offlineAccessValidity;
	private boolean locationRequired;
	private boolean localStorageEnabled;
	private boolean pushNotificationsEnabled;
	/**
	 * The lookups below require every entry to have a non-null applicationRef. Set membership
	 * follows ApplicationMetadata.equals, which compares the reference only.
	 */
	private Set<ApplicationMetadata> authorizedApps;
	private List<ServiceEndpoint> serviceEndpoints;
	private String solutionUniqueId;
	/**
	 * Starts as DISABLED rather than null, but the setter also accepts null.
	 */
	private LoggingLevel loggingLevel = LoggingLevel.DISABLED;
	private boolean passwordChangeAllowed;
	private Date passwordExpirationDate;
	private String username;
		private String domainName;
		private String x500Name;

		/**
		 * Lets a subclass refuse equality with its parent. equals asks the other object's
		 * canEqual, so a subclass that narrows this rejects the comparison from either side.
		 */
		protected boolean canEqual(Object other) {
			return other instanceof SessionContext;
		}

		/**
		 * Compares the fields one at a time and returns false at the first difference. Primitives
		 * are compared with !=, and reference fields are null-safe: both null counts as equal, one
		 * null as different. Two contexts whose apps have the same refs but different names count
		 * as equal, since set comparison uses ApplicationMetadata.equals.
		 */
		@Override
		public boolean equals(Object o) {
			if (o == this) return true;
			if (!(o instanceof SessionContext)) return false;
			final SessionContext other = (SessionContext) o;
			if (!other.canEqual((Object) this)) return false;
			if (this.getUserInactivityTimeout() != other.getUserInactivityTimeout()) return false;
			if (this.getSessionInactivityTimeout() != other.getSessionInactivityTimeout()) return false;
			if (this.isBackgroundExecutionEnabled() != other.isBackgroundExecutionEnabled()) return false;
			if (this.getMaximumAuthenticationAttempts() != other.getMaximumAuthenticationAttempts()) return false;
			if (this.isOfflineAccessEnabled() != other.isOfflineAccessEnabled()) return false;
			if (this.getOfflineAccessValidity() != other.getOfflineAccessValidity()) return false;
			if (this.isLocationRequired() != other.isLocationRequired()) return false;
			if (this.isLocalStorageEnabled() != other.isLocalStorageEnabled()) return false;
			if (this.isPushNotificationsEnabled() != other.isPushNotificationsEnabled()) return false;
			final Set<ApplicationMetadata> this$authorizedApps = this.getAuthorizedApps();
			final Set<ApplicationMetadata> other$authorizedApps = other.getAuthorizedApps();
			if (this$authorizedApps == null ? other$authorizedApps != null : !this$authorizedApps.equals(other$authorizedApps)) return false;
			final List<ServiceEndpoint> this$serviceEndpoints = this.getServiceEndpoints();
			final List<ServiceEndpoint> other$serviceEndpoints = other.getServiceEndpoints();
			if (this$serviceEndpoints == null ? other$serviceEndpoints != null : !this$serviceEndpoints.equals(other$serviceEndpoints)) return false;
			final String this$solutionUniqueId = this.getSolutionUniqueId();
			final String other$solutionUniqueId = other.getSolutionUniqueId();
			if (this$solutionUniqueId == null ? other$solutionUniqueId != null : !this$solutionUniqueId.equals(other$solutionUniqueId)) return false;
			final Object this$loggingLevel = this.getLoggingLevel();
			final Object other$loggingLevel = other.getLoggingLevel();
			if (this$loggingLevel == null ? other$loggingLevel != null : !this$loggingLevel.equals(other$loggingLevel)) return false;
			if (this.isPasswordChangeAllowed() != other.isPasswordChangeAllowed()) return false;
			final Date this$passwordExpirationDate = this.getPasswordExpirationDate();
			final Date other$passwordExpirationDate = other.getPasswordExpirationDate();
			if (this$passwordExpirationDate == null ? other$passwordExpirationDate != null : !this$passwordExpirationDate.equals(other$passwordExpirationDate)) return false;
			final String this$username = this.getUsername();
			final String other$username = other.getUsername();
			if (this$username == null ? other$username != null : !this$username.equals(other$username)) return false;
			final String this$domainName = this.getDomainName();
			final String other$domainName = other.getDomainName();
			if (this$domainName == null ? other$domainName != null : !this$domainName.equals(other$domainName)) return false;
			final String this$x500Name = this.getX500Name();
			final String other$x500Name = other.getX500Name();
			if (this$x500Name == null ? other$x500Name != null : !this$x500Name.equals(other$x500Name)) return false;
			return true;
		}

		/**
		 * Starts at 1 and, for each field in declaration order, multiplies by 59 and adds that
		 * field's code. A boolean adds 79 for true and 97 for false, a null adds 43, an object
		 * adds its own hash, and a long adds its high and low 32 bits XORed. For example, a
		 * userInactivityTimeout of 4294967297 (2^32 + 1) folds to 1 ^ 4294967297 = 4294967296,
		 * whose low 32 bits are 0, so it hashes the same as 0. Overflow simply wraps.
		 */
		@Override
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final long $userInactivityTimeout = this.getUserInactivityTimeout();
			result = result * PRIME + (int) ($userInactivityTimeout >>> 32 ^ $userInactivityTimeout);
			final long $sessionInactivityTimeout = this.getSessionInactivityTimeout();
			result = result * PRIME + (int) ($sessionInactivityTimeout >>> 32 ^ $sessionInactivityTimeout);
			result = result * PRIME + (this.isBackgroundExecutionEnabled() ? 79 : 97);
			result = result * PRIME + this.getMaximumAuthenticationAttempts();
			result = result * PRIME + (this.isOfflineAccessEnabled() ? 79 : 97);
			final long $offlineAccessValidity = this.getOfflineAccessValidity();
			result = result * PRIME + (int) ($offlineAccessValidity >>> 32 ^ $offlineAccessValidity);
			result = result * PRIME + (this.isLocationRequired() ? 79 : 97);
			result = result * PRIME + (this.isLocalStorageEnabled() ? 79 : 97);
			result = result * PRIME + (this.isPushNotificationsEnabled() ? 79 : 97);
			final Set<ApplicationMetadata> $authorizedApps = this.getAuthorizedApps();
			// The set's hash depends on its contents, so narrowing authorizedApps changes this
			// hash; a context must not be mutated while it is a key in a hash collection.
			result = result * PRIME + ($authorizedApps == null ? 43 : $authorizedApps.hashCode());
			final List<ServiceEndpoint> $serviceEndpoints = this.getServiceEndpoints();
			result = result * PRIME + ($serviceEndpoints == null ? 43 : $serviceEndpoints.hashCode());
			final String $solutionUniqueId = this.getSolutionUniqueId();
			result = result * PRIME + ($solutionUniqueId == null ? 43 : $solutionUniqueId.hashCode());
			final Object $loggingLevel = this.getLoggingLevel();
			result = result * PRIME + ($loggingLevel == null ? 43 : $loggingLevel.hashCode());
			result = result * PRIME + (this.isPasswordChangeAllowed() ? 79 : 97);
			final Date $passwordExpirationDate = this.getPasswordExpirationDate();
			result = result * PRIME + ($passwordExpirationDate == null ? 43 : $passwordExpirationDate.hashCode());
			final String $username = this.getUsername();
			result = result * PRIME + ($username == null ? 43 : $username.hashCode());
			final String $domainName = this.getDomainName();
			result = result * PRIME + ($domainName == null ? 43 : $domainName.hashCode());
			final String $x500Name = this.getX500Name();
			result = result * PRIME + ($x500Name == null ? 43 : $x500Name.hashCode());
			return result;
		}

		/**
		 * Stores the given set itself. setAppRefsRestriction later clears and refills this object,
		 * so it must be modifiable.
		 */
		public void setAuthorizedApps(Set<ApplicationMetadata> authorizedApps) {
			this.authorizedApps = authorizedApps;
		}

		public void setBackgroundExecutionEnabled(boolean backgroundExecutionEnabled) {
			this.backgroundExecutionEnabled = backgroundExecutionEnabled;
		}

		public void setDomainName(String domainName) {
			this.domainName = domainName;
		}

		public void setLocalStorageEnabled(boolean localStorageEnabled) {
			this.localStorageEnabled = localStorageEnabled;
		}

		public void setLocationRequired(boolean locationRequired) {
			this.locationRequired = locationRequired;
		}

		/**
		 * Accepts null, which equals treats as a value and hashCode counts as 43.
		 */
		public void setLoggingLevel(LoggingLevel loggingLevel) {
			this.loggingLevel = loggingLevel;
		}

		/**
		 * Any int is stored unchecked, including zero or negative values.
		 */
		public void setMaximumAuthenticationAttempts(int maximumAuthenticationAttempts) {
			this.maximumAuthenticationAttempts = maximumAuthenticationAttempts;
		}

		public void setOfflineAccessEnabled(boolean offlineAccessEnabled) {
			this.offlineAccessEnabled = offlineAccessEnabled;
		}

		public void setOfflineAccessValidity(long offlineAccessValidity) {
			this.offlineAccessValidity = offlineAccessValidity;
		}

		public void setPasswordChangeAllowed(boolean passwordChangeAllowed) {
			this.passwordChangeAllowed = passwordChangeAllowed;
		}

		public void setPasswordExpirationDate(Date passwordExpirationDate) {
			this.passwordExpirationDate = passwordExpirationDate;
		}

		public void setPushNotificationsEnabled(boolean pushNotificationsEnabled) {
			this.pushNotificationsEnabled = pushNotificationsEnabled;
		}

		public void setServiceEndpoints(List<ServiceEndpoint> serviceEndpoints) {
			this.serviceEndpoints = serviceEndpoints;
		}

		public void setSessionInactivityTimeout(long sessionInactivityTimeout) {
			this.sessionInactivityTimeout = sessionInactivityTimeout;
		}

		public void setSolutionUniqueId(String solutionUniqueId) {
			this.solutionUniqueId = solutionUniqueId;
		}

		/**
		 * The timeout setters store any value unchecked, including zero or negative ones.
		 */
		public void setUserInactivityTimeout(long userInactivityTimeout) {
			this.userInactivityTimeout = userInactivityTimeout;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setX500Name(String x500Name) {
			this.x500Name = x500Name;
		}

		/**
		 * Prints every field; the authorized apps appear through ApplicationMetadata.toString.
		 */
		public String toString() {
			return "SessionContext(userInactivityTimeout=" + this.getUserInactivityTimeout() + ", sessionInactivityTimeout=" + this.getSessionInactivityTimeout() + ", backgroundExecutionEnabled=" + this.isBackgroundExecutionEnabled() + ", maximumAuthenticationAttempts=" + this.getMaximumAuthenticationAttempts() + ", offlineAccessEnabled=" + this.isOfflineAccessEnabled() + ", offlineAccessValidity=" + this.getOfflineAccessValidity() + ", locationRequired=" + this.isLocationRequired() + ", localStorageEnabled=" + this.isLocalStorageEnabled() + ", pushNotificationsEnabled=" + this.isPushNotificationsEnabled() + ", authorizedApps=" + this.getAuthorizedApps() + ", serviceEndpoints=" + this.getServiceEndpoints() + ", solutionUniqueId=" + this.getSolutionUniqueId() + ", loggingLevel=" + this.getLoggingLevel() + ", passwordChangeAllowed=" + this.isPasswordChangeAllowed() + ", passwordExpirationDate=" + this.getPasswordExpirationDate() + ", username=" + this.getUsername() + ", domainName=" + this.getDomainName() + ", x500Name=" + this.getX500Name() + ")";
		}

		public long getUserInactivityTimeout() {
			return this.userInactivityTimeout;
		}

		public long getSessionInactivityTimeout() {
			return this.sessionInactivityTimeout;
		}

		public boolean isBackgroundExecutionEnabled() {
			return this.backgroundExecutionEnabled;
		}

		public int getMaximumAuthenticationAttempts() {
			return this.maximumAuthenticationAttempts;
		}

		public boolean isOfflineAccessEnabled() {
			return this.offlineAccessEnabled;
		}

		public long getOfflineAccessValidity() {
			return this.offlineAccessValidity;
		}

		public boolean isLocationRequired() {
			return this.locationRequired;
		}

		public boolean isLocalStorageEnabled() {
			return this.localStorageEnabled;
		}

		public boolean isPushNotificationsEnabled() {
			return this.pushNotificationsEnabled;
		}

		/**
		 * Returns the live set, not a copy, so changes made through it affect equals and hashCode.
		 */
		public Set<ApplicationMetadata> getAuthorizedApps() {
			return this.authorizedApps;
		}

		public List<ServiceEndpoint> getServiceEndpoints() {
			return this.serviceEndpoints;
		}

		public String getSolutionUniqueId() {
			return this.solutionUniqueId;
		}

		public LoggingLevel getLoggingLevel() {
			return this.loggingLevel;
		}

		public boolean isPasswordChangeAllowed() {
			return this.passwordChangeAllowed;
		}

		public Date getPasswordExpirationDate() {
			return this.passwordExpirationDate;
		}

		public String getUsername() {
			return this.username;
		}

		public String getDomainName() {
			return this.domainName;
		}

		public String getX500Name() {
			return this.x500Name;
		}

		/**
		 * Narrows authorizedApps to the entries whose reference is listed. Matches are gathered
		 * first because the set is then cleared and refilled with those same instances; clearing
		 * first would leave nothing to look up. Refs that are not present are ignored, and
		 * duplicates collapse. With apps A, B and C and arguments ("B", "X"), the set ends as {B}.
		 * With ("X") alone it ends empty, and with no arguments it is left unchanged.
		 * authorizedApps must be non-null and modifiable.
		 */
		public void setAppRefsRestriction(String... appRefs) {
			if (appRefs.length == 0)
				return;
			Set<ApplicationMetadata> set = new HashSet<ApplicationMetadata>();
			for (String appRef : appRefs) {
				ApplicationMetadata meta = getApplicationMetadata(appRef);
				if (meta != null)
					set.add(meta);
			}

			// clear and addAll act on the same set object held by any caller that passed it to
			// setAuthorizedApps.
			this.authorizedApps.clear();
			this.authorizedApps.addAll(set);			
		}

	/**
	 * Scans in iteration order and returns the first entry whose ref equals appRef, or null when
	 * none does. An entry with a null ref throws NullPointerException here.
	 */
	private ApplicationMetadata getApplicationMetadata(String appRef) {
		for (ApplicationMetadata meta : authorizedApps)
			if (meta.getApplicationRef().equals(appRef))
				return meta;
		return null;
	}
}
