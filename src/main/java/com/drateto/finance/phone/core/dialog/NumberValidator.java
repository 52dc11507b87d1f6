/*
 * Regex checks on number strings: a nonzero signed decimal, signed and unsigned integers, and a
 * price with one to four integer digits and up to two decimals. The decimal and price checks first
 * match the whole string, then test the part before the point against the integer rules.
 */
package com.drateto.finance.phone.core.dialog;

public class NumberValidator {
	public static String decimalPattern = "^(-?\\d+)(\\.\\d+)?$";
	/**
	 * No leading zero is allowed: "12" matches, while "012" and "0" do not, which is why the
	 * methods below treat "0" on its own.
	 */
	public static String integerPattern = "^[1-9]{1,}[0-9]*$";
	public static String signedIntegerPattern = "^-?[1-9]{1,}[0-9]*$";
	public static String pricePattern = "^(\\d{1,4})(\\.\\d{0,2})?$";

	public static boolean isValidNumber(String s) {
		boolean valid = true;
		// Zero itself is rejected, yet "0.5" passes because its integer part "0" counts as a
		// signed integer; "007.1" fails on its integer part "007".
		if (s.equals("0"))
			valid = false;
		else if (s.matches(decimalPattern)) {
			// integer part before the decimal point
			if (!isSignedInteger(s.contains(".") ? s.substring(0, s.indexOf(".")) : s))
				valid = false;
		} else {
			valid = false;
		}
		return valid;
	}

	public static boolean isSignedInteger(String s) {
		if (s.equals("0")) {
			return true;
		} else {
			return s.matches(signedIntegerPattern);
		}
	}

	public static boolean isPositiveInteger(String s) {
		if (s.equals("0")) {
			return true;
		} else {
			return s.matches(integerPattern);
		}
	}

	public static boolean isDecimalNumber(String s) {
		boolean valid = true;
		boolean matched = s.matches(decimalPattern);
		if (matched) {
			if (s.contains(".")) {
				s = s.substring(0, s.indexOf("."));
			}
			// A one-character integer part passes without the leading-digit check, so "0.5" is
			// valid; longer parts must not start with 0, so "05.5" is rejected, and so is "-5.0",
			// because "-5" fails the unsigned pattern.
			if (s.length() == 1) {
				return valid;
			}
			if (!isPositiveInteger(s)) {
				valid = false;
			} else {
				return valid;
			}
		} else {
			return matched;
		}
		return valid;
	}

	public static boolean isPriceNumber(String s) {
		boolean valid = true;
		// Example: "12.5" matches and "12" has no leading zero, so it is valid; "12345" fails on
		// five integer digits, and "1." matches because the decimal part may be empty.
		boolean matched = s.matches(pricePattern);
		if (matched) {
			if (s.contains(".")) {
				s = s.substring(0, s.indexOf("."));
			}
			if (s.length() == 1) {
				return valid;
			}
			if (!isPositiveInteger(s)) {
				valid = false;
			} else {
				return valid;
			}
		} else {
			return matched;
		}
		return valid;
	}
}
