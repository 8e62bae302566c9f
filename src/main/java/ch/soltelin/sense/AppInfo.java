/*
 * Plain holder for one application's name, description, reference, version, enabled flag and icon.
 * Equality and hashing use only the reference, so it works as a key in hash-based collections.
 */
package ch.soltelin.sense;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private String name = null;
	private String description = null;
	private String applicationRef = null;
	private String version = null;
	private boolean enabled = false;
	private Drawable icon = null;

	public AppInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApplicationRef() {
		return applicationRef;
	}

	public void setApplicationRef(String applicationRef) {
		this.applicationRef = applicationRef;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Two instances are equal exactly when their applicationRef values are equal, or when both are
	 * null. Name, version, icon and the other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof AppInfo))
			return false;
		AppInfo other = (AppInfo) obj;
		if (applicationRef == null) {
			if (other.applicationRef != null)
				return false;
		} else if (!applicationRef.equals(other.applicationRef))
			return false;
		return true;
	}

	/**
	 * The hash is derived from applicationRef alone to stay consistent with equals. A null
	 * reference gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((applicationRef == null) ? 0 : applicationRef.hashCode());
		return result;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
