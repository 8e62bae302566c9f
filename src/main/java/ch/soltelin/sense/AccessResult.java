/*
 * Carries the outcome of a session access check: whether access was granted, the reason when it
 * was not, and the session context. A new instance starts as not granted, with reason NO_REASON
 * and no context, so a caller sets each field it needs.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;

/**
 * Information about session access.
 */
public class AccessResult {

	private SessionContext sessionContext;
	private boolean accessGranted = false;
	private AccessDeniedReason accessDeniedReason = AccessDeniedReason.NO_REASON;

	public void setAccessDeniedReason(AccessDeniedReason accessDeniedReason) {
		this.accessDeniedReason = accessDeniedReason;
	}

	public void setAccessGranted(boolean accessGranted) {
		this.accessGranted = accessGranted;
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public boolean isAccessGranted() {
		return accessGranted;
	}

	public AccessDeniedReason getAccessDeniedReason() {
		return accessDeniedReason;
	}

	public SessionContext getSessionContext() {
		return sessionContext;
	}

}
