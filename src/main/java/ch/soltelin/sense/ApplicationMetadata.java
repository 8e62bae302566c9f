/*
 * Deprecated value holder describing one application by reference, name and description, with a
 * copy constructor and mutable setters. Its identity rests on the application reference alone, so
 * a set of these objects, such as a session's authorized apps, holds at most one entry per
 * reference.
 */
package ch.soltelin.sense;

import java.io.Serializable;

@Deprecated
public class ApplicationMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applicationRef;

	private String name;

	private String description;

	public ApplicationMetadata() {
	}

	/**
	 * Copies the three fields from other, which must not be null.
	 */
	public ApplicationMetadata(ApplicationMetadata other) {
		this.applicationRef = other.getApplicationRef();
		this.name = other.getName();
		this.description = other.getDescription();
	}

	public ApplicationMetadata(String applicationRef, String name, String description) {
		this.applicationRef = applicationRef;
		this.name = name;
		this.description = description;
	}

	public String getApplicationRef() {
		return applicationRef;
	}

	public void setApplicationRef(String applicationRef) {
		this.applicationRef = applicationRef;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Only applicationRef is compared; name and description are ignored. If this object's ref is
	 * null, the result is false whatever o holds.
	 */
	@Override
	public boolean equals(Object o) {
		return
			o != null &&
			o instanceof ApplicationMetadata &&
			getApplicationRef() != null &&
			applicationRef.equals(((ApplicationMetadata)o).applicationRef);
	}

	/**
	 * Hashes the ref alone to match equals; a null ref gives -1.
	 */
	@Override
	public int hashCode() {
		return applicationRef != null ? applicationRef.hashCode() : -1;
	}

	@Override
	public String toString() {
		return "ApplicationMetadata[" +
				"applicationRef=\"" + applicationRef + "\", " +
				"name=\"" + name + "\", " +
				"description=\"" + description + "\"" +
				"]";
	}
}
