/*
 * Maps sync period choices to the integer codes 0 to 7 stored in preferences, with lookups by code
 * and by constant name.
 */
package ch.soltelin.sense;

public enum SyncPeriod {
	ALL(0),
	ONE_DAY(1),
	THREE_DAYS(2),
	ONE_WEEK(3),
	TWO_WEEKS(4),
	ONE_MONTH(5),
	THREE_MONTHS(6),
    USER_CHOICE(7);

	private int value;

	SyncPeriod(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Reverse of getValue; any code outside 0 to 7 throws IllegalStateException rather than
	 * returning a default.
	 */
	public static SyncPeriod fromValue(int value) {
		switch (value) {
			case 0:
				return ALL;
			case 1:
				return ONE_DAY;
			case 2:
				return THREE_DAYS;
			case 3:
				return ONE_WEEK;
			case 4:
				return TWO_WEEKS;
			case 5:
				return ONE_MONTH;
			case 6:
				return THREE_MONTHS;
            case 7:
                return USER_CHOICE;
			default:
				throw new IllegalStateException("Unknown type : " + value);
		}
	}

	/**
	 * Accepts exactly the case-sensitive constant names, like valueOf but throwing
	 * IllegalStateException for unknown names; a null argument throws NullPointerException from
	 * the string switch.
	 */
	public static SyncPeriod fromName(String value) {
		switch (value) {
			case "ALL":
				return ALL;
			case "ONE_DAY":
				return ONE_DAY;
			case "THREE_DAYS":
				return THREE_DAYS;
			case "ONE_WEEK":
				return ONE_WEEK;
			case "TWO_WEEKS":
				return TWO_WEEKS;
			case "ONE_MONTH":
				return ONE_MONTH;
			case "THREE_MONTHS":
				return THREE_MONTHS;
            case "USER_CHOICE":
                return USER_CHOICE;
			default:
				throw new IllegalStateException("Unknown type : " + value);
		}
	}
}
