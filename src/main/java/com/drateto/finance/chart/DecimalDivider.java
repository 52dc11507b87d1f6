package com.drateto.finance.chart;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Division of decimals to a given scale.
 */
public final class DecimalDivider {
	public static BigDecimal divide(BigDecimal value, BigDecimal divisor, int scale, RoundingMode mode) {
		return value.divide(divisor, scale, mode);
	}
}
