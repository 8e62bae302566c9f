/*
 * Holds one device-reported attribute: which attribute it is, from a fixed set with numeric ids
 * and descriptions, its string value, and a status saying whether it is allowed. Instances are
 * mutable beans, and equality and hashing cover all three fields.
 */
package ch.soltelin.sense;

import java.io.Serializable;

/**
 * Attributes and values reported by device.
 */
public class DeviceAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum AttributeName {

		Model(1, "Model"),
		SystemName(2, "Operating system name"),
		SystemVersion(3, "Operating system version"),
		Name(4, "Name");

		private int id;
		private String description;

		AttributeName(int id, String description) {
			this.id = id;
			this.description = description;
		}

		public int getId() {
			return id;
		}
		
		public String getDescription() {
			return description;
		}

		/**
		 * Searches by numeric id: valueOf(3) returns SystemVersion and valueOf(5) throws
		 * IllegalArgumentException. It overloads the built-in valueOf(String).
		 */
		public static AttributeName valueOf(int id) {
			for (AttributeName attribute : values())
				if (attribute.id == id)
					return attribute;

			throw new IllegalArgumentException("There is no such enum value \"" + id + "\".");
		}
	}

	public enum AttributeStatus {

		/**
		 * Status ids run from 0 to 2, and no lookup by id is provided.
		 */
		NOT_ALLOWED(0, "Not allowed"),
		ALLOWED(1, "Allowed"),
		UNKNOWN(2, "Unknown");

		private int id;
		private String description;

		public int getId() {
			return id;
		}

		public String getDescription() {
			return description;
		}

		AttributeStatus(int id, String description) {
			this.id = id;
			this.description = description;
		}

	}

	private AttributeName name;

	private String value;

	private AttributeStatus status;

	public DeviceAttribute(AttributeName name, String value, AttributeStatus status) {
		this.name = name;
		this.value = value;
		this.status = status;
	}

	public DeviceAttribute(AttributeName attribute, String value) {
		// The status defaults to UNKNOWN when the caller gives none.
		this(attribute, value, AttributeStatus.UNKNOWN);
	}

	/**
	 * Leaves name, value and status null.
	 */
	public DeviceAttribute() {

	}

	public AttributeName getName() {
		return name;
	}

	public void setName(AttributeName name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public AttributeStatus getStatus() {
		return status;
	}

	public void setStatus(AttributeStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + "," + value + "," + status + "]";
	}

	@Override
	public boolean equals(Object that) {
		// Compares name, value and status. Any of the three may be null.
		if (!(that instanceof DeviceAttribute))
			return false;
		DeviceAttribute dthat = (DeviceAttribute)that;
		return
			this.name == dthat.getName() &&
			(this.value == null ? dthat.getValue() == null : this.value.equals(dthat.getValue())) &&
			this.status == dthat.getStatus();
	}

	/**
	 * Derived from toString, which prints all three fields, so equal objects give equal hashes.
	 */
	@Override
	public int hashCode() {
		return this.toString().hashCode();
	}

}
