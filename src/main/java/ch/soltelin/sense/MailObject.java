/*
 * Base type for the mail data objects, giving each an id-and-version pair that counts in equality
 * and hash code.
 */
package ch.soltelin.sense;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public abstract class MailObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as a default pair, so getIdVersion() is non-null unless a caller sets it to null.
	 */
	private ContactIdVersion idVersion = new ContactIdVersion();

	public MailObject() {
	}

	public MailObject(String id, String version) {
		idVersion = new ContactIdVersion(id, version);
	}

	@Override
	public String toString() {
		return "PIMObject(idVersion=" + getIdVersion() + ")";
	}
}
