/*
 * Operating systems with a display name and a code, plus lookup by code.
 */
package ch.soltelin.sense;

public enum OperatingSystem {

	NONE("Choose one...", ""),
	IPHONE3("iOS", "ip3"),
	ANDROID("Android", "ANDROID");

	private String name;
	private String code;

	OperatingSystem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Null or blank codes give NONE. Any other code needs an exact, case-sensitive match, so "ip3"
	 * gives IPHONE3 while "IP3" or " ip3" throws.
	 */
	public static OperatingSystem getOperatingSystemWithCode(String code) {
		if (code == null || code.trim().equals(""))
			return NONE;
		for (OperatingSystem os : values())
			if (os.code.equals(code))
				return os;

		throw new IllegalArgumentException("Unknown OS code \"" + code + "\"");
	}
}
