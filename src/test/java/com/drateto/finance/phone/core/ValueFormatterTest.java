/*
 * Checks that ValueFormatter turns price strings into longs scaled by 10,000 and formats those
 * longs back.
 */
package com.drateto.finance.phone.core;

import static org.junit.Assert.assertEquals;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

import org.junit.Test;

public class ValueFormatterTest {
	private final ValueFormatter f = ValueFormatter.getInstance();

	@Test
	public void scaledPricesKeepFourDecimals() {
		// 12.12356 x 10,000 = 121235.6 becomes 121235, so the fifth decimal is dropped and not
		// rounded; formatting pads -50 to "-0.0050" but prints zero as a bare "0".
		assertEquals(121235L, f.parseScaledLong("12.12356"));
		assertEquals(15000L, f.parseScaledLong("1.5"));
		assertEquals(30000L, f.parseScaledLong("3"));
		assertEquals(0L, f.parseScaledLong("0.00"));
		assertEquals("12.1235", f.formatScaledLong(121235L));
		assertEquals("-0.0050", f.formatScaledLong(-50L));
		assertEquals("0", f.formatScaledLong(0L));
	}
}
