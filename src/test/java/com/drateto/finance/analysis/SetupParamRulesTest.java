/*
 * Checks the input rules of three indicator parameter types: which strings setValueFromString
 * accepts at each index, that reset restores the defaults, and how readFrom fills values from
 * stored bytes. Each test builds a fresh parameter object, so no state carries between tests.
 */
package com.drateto.finance.analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.chart.indicator2.StochasticParam;
import com.drateto.finance.chart.indicator2.ThreePeriodSettings;
import com.drateto.finance.chart.indicator2.ThresholdParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the technical setup dialog applies through setValueFromString, reset and readFrom of
 * the parameters it edits.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupParamRulesTest {

	@Test
	public void periodsAcceptOnlyWholeNumbersFrom1To300AndResetRestoresDefaults() {
		ThreePeriodSettings periods = new ThreePeriodSettings();
		assertTrue(periods.setValueFromString(0, "300"));
		assertFalse(periods.setValueFromString(1, "0"));
		assertFalse(periods.setValueFromString(1, "301"));
		assertFalse(periods.setValueFromString(2, "abc"));
		// Both out-of-range values went to index 1, so index 0 still formats as the accepted 300.
		assertEquals("300", periods.formatValue(0));
		periods.reset();
		assertArrayEquals(periods.defaultPeriods, periods.periods);
	}

	@Test
	public void sarThresholdIsBoundedInclusivelyBy001And01() {
		ThresholdParam sar = new ThresholdParam();
		assertEquals(4, sar.value);
		assertEquals(0.02f, sar.threshold, 0);
		assertTrue(sar.setValueFromString(1, "0.1"));
		assertFalse(sar.setValueFromString(1, "0.11"));
		assertFalse(sar.setValueFromString(0, "301"));
		// The refused 0.11 leaves the threshold at the accepted 0.1, and the refused 301 leaves
		// the value at its default 4.
		assertEquals(0.1f, sar.threshold, 0);
		assertEquals(4, sar.value);
	}

	@Test
	public void storedStochasticPeriodsMissingAtTheEndTakeTheirDefaults() {
		StochasticParam kd = new StochasticParam();
		// The bytes hold two 4-byte little-endian ints, 5 and 7; no third int is stored, so the
		// third period keeps its default of 3.
		kd.readFrom(new byte[] {5, 0, 0, 0, 7, 0, 0, 0});
		assertArrayEquals(new int[] {5, 7, 3}, kd.values);
	}
}
