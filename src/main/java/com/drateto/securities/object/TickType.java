package com.drateto.securities.object;

/**
 * Product kinds of the tick tables in ACCInfo, each with the type codes that name it.
 */
public enum TickType {
	STOCK("01", "02"), FUTURES("03"), OPTIONS("04"), GOTICK("HK", "US"), OVERSEAS_FUTURES("EO");

	private final String[] codes;

	TickType(String... codes) {
		this.codes = codes;
	}

	/**
	 * The kind for a type code, or null for a code no kind uses.
	 */
	public static TickType fromCode(String code) {
		for (TickType type : values()) {
			for (String c : type.codes) {
				if (c.equals(code)) return type;
			}
		}
		return null;
	}
}
