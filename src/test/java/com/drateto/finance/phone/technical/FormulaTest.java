/*
 * Checks technical indicator formulas against five fixed bars whose results are traced by hand.
 * The run helper loads the bars into a HistoryData and sets the periods with interval index 4,
 * passing null when none are given so that the defaults apply. It then attaches the data and
 * requires calculate to succeed. Results are read as [line][bar] from getResults. Other checks
 * cover label text and how setPeriods corrects the caller's array in place.
 */
package com.drateto.finance.phone.technical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.phone.core.object.HistoryData;

import org.junit.Test;

public class FormulaTest {

	/**
	 * Five bars (open, high, low, close, volume):
	 * 10 11 9 10 100 / 10 12 10 11 200 / 11 13 10 12 300 / 12 12 9 10 400 / 10 14 10 13 500.
	 */
	private static <T extends Formula> T run(T formula, int... periods) {
		HistoryData h = new HistoryData();
		h.openPrices = new double[] {10, 10, 11, 12, 10};
		h.highPrices = new double[] {11, 12, 13, 12, 14};
		h.lowPrices = new double[] {9, 10, 10, 9, 10};
		h.closePrices = new double[] {10, 11, 12, 10, 13};
		h.volumes = new long[] {100, 200, 300, 400, 500};
		formula.setPeriods(4, periods.length == 0 ? null : periods);
		formula.setData(h);
		assertTrue(formula.calculate());
		return formula;
	}

	@Test
	public void movingAveragesAverageTheWindowEndingAtEachBar() {
		// Period 2 at bar 1 averages closes 10 and 11 to 10.5, and period 3 at bar 4 averages 12,
		// 10 and 13 to 35/3. Bars before a full window stay 0.
		double[][] ma = run(new AfterHoursMovingAverage(), 1, 2, 3).getResults(0);
		assertArrayEquals(new double[] {0, 0, 0, 0, 0}, ma[0], 0);
		assertArrayEquals(new double[] {0, 10.5, 11.5, 11, 11.5}, ma[1], 0);
		assertArrayEquals(new double[] {0, 0, 11, 11, 35 / 3.0}, ma[2], 1e-5);
		assertEquals(200, run(new VolumeMovingAverage(), 3, 3, 3).getResults(0)[0][2], 0);
		// BBI averages the closes before bar 3: (12 + 11.5 + 11) / 3.
		assertEquals(11.5, run(new BullBearIndex(), 1, 2, 3).getResults(0)[0][3], 1e-9);
		// With no periods the interval index picks the defaults: 4 (day) gives 5/10/22.
		assertArrayEquals(new int[] {5, 10, 22}, run(new VolumeMovingAverage()).getPeriods());
	}

	@Test
	public void oscillatorsFollowTheirTextbookFormulas() {
		RelativeStrengthIndex rsi = run(new RelativeStrengthIndex(), 2, 2, 2);
		// Seed gains 1 + 1 at bars 1 and 2 give 100; then Wilder smoothing: up 0.5 / down 1 ->
		// 33.33, up 1.75 / down 0.5 -> 77.78.
		assertArrayEquals(new double[] {0, 0, 100, 100 / 3.0, 100 * 1.75 / 2.25}, rsi.getResults(0)[0], 1e-9);
		// The label is period:value with three decimals, and bar 3 holds 100/3.
		assertEquals("2:33.333", rsi.getLabels(3)[0]);
		int[] given = {0, 2, 3};
		new RelativeStrengthIndex().setPeriods(4, given);
		// The caller's array is changed in place, so the 0 becomes 1.
		assertArrayEquals(new int[] {1, 2, 3}, given);

		double[][] wr = run(new WilliamsRIndex(), 3).getResults(0);
		// At bar 2, period 3 has high 13, low 9 and close 12, giving -(13 - 12) / 4 * 100 = -25.
		// At bar 4 the window's high 14, low 9 and close 13 give -20.
		assertEquals(-25, wr[0][2], 1e-9);
		assertEquals(-75, wr[1][2], 1e-9);
		assertEquals(-20, wr[0][4], 1e-9);

		double[][] bias = run(new BiasRatio(), 2, 2, 2).getResults(0);
		// At bar 2 the 2-bar mean close 11.5 against close 12 gives 0.5 / 11.5. At bar 3 the mean
		// 11 against close 10 gives -1 / 11.
		assertEquals(100 * 0.5 / 11.5, bias[0][2], 1e-9);
		assertEquals(-100 / 11.0, bias[0][3], 1e-9);
		int[] clamped = {0, 301, 5};
		new BiasRatio().setPeriods(4, clamped);
		// Periods are held to 1..300, so 0 becomes 1, 301 becomes 300 and 5 is kept.
		assertArrayEquals(new int[] {1, 300, 5}, clamped);

		double[][] roc = run(new RateOfChange(), 2).getResults(0);
		// At bar 2, close 12 against 10 two bars earlier is a 20% rise. Bar 4 compares 13 with 12.
		assertEquals(20, roc[0][2], 1e-9);
		assertEquals(100 / 12.0, roc[0][4], 1e-9);
	}

	@Test
	public void ratiosCompareUpAndDownSums() {
		double[][] ar = run(new AdvanceDeclineRatio(), 2, 3).getResults(0);
		// Period 2 at bar 3: sum(high - open) 0 + 2 over sum(open - low) 3 + 1 gives 50.
		assertArrayEquals(new double[] {0, 300, 400, 50}, new double[] {ar[0][0], ar[0][1], ar[0][2], ar[0][3]}, 1e-9);
		// Period 3 at bar 2 gives (1 + 2 + 2) / (1 + 0 + 1) = 250%.
		assertEquals(500 / 2.0, ar[1][2], 1e-9);
		double[][] vr = run(new VolumeRatio(), 3, 3, 3).getResults(0);
		// Bar 2 has no down or flat volume and stays 0; bar 3: up 500 / down 400; bar 4: 800 / 400.
		assertArrayEquals(new double[] {0, 0, 0, 125, 200}, vr[0], 1e-9);
		assertEquals("3:125.000%", run(new VolumeRatio(), 3, 3, 3).getLabels(3)[0]);
	}

	@Test
	public void accumulationWeightsVolumeByTheCloseInTheRange() {
		// A running total of ((close - low) - (high - close)) / (high - low) * volume. Bar 2 adds
		// 100, bar 3 adds -400/3 and bar 4 adds 250, which reaches 650/3.
		assertArrayEquals(new double[] {0, 0, 100, -100 / 3.0, 650 / 3.0},
				run(new AccumulationDistribution()).getResults(0)[0], 1e-9);
		double[] vao = run(new VolumeAccumulationOscillator()).getResults(0)[0];
		assertEquals(100, vao[2], 1e-5);
		assertEquals(250, vao[4], 1e-9);
		// Bar 4 gives (high + low + 2 * close) / 4 = (14 + 10 + 26) / 4.
		assertEquals(12.5, run(new WeightedClose()).getResults(0)[0][4], 1e-9);
	}

	@Test
	public void chartFactoryFormulasWorkFromTheSameBars() {
		Macd macd = run(new Macd(), 1, 3, 3);
		// Slow EMA (weight 0.5) 10, 10.5, 11.25, 10.625, 11.8125 against the closes gives DIF.
		assertArrayEquals(new double[] {0, 0.5, 0.75, -0.625, 1.1875}, macd.getResults(1)[0], 1e-9);
		assertArrayEquals(new double[] {0, 0.25, 0.25, -0.5625, 0.625}, macd.getResults(2)[0], 1e-9);

		double[][] kd = run(new Stochastic(), 3, 3, 3).getResults(0);
		// Bar 2: RSV (12 - 9) / (13 - 9) = 75, so K moves from 50 to 175/3 and D to 475/9.
		assertEquals(175 / 3.0, kd[0][2], 1e-9);
		assertEquals(475 / 9.0, kd[1][2], 1e-9);

		// CDP at bar 4 is the same (14 + 10 + 2 * 13) / 4 = 12.5, shown with two decimals.
		assertEquals("CDP:12.50", run(new ContraryDayPrice()).getLabels(4)[0]);
		// Volume is added on an up close and subtracted on a down one: +200, +300, -400, +500.
		assertArrayEquals(new double[] {0, 200, 500, 100, 600}, run(new OnBalanceVolume()).getResults(0)[0], 1e-9);
		// Volume rises on every bar, so PVI follows the closes and NVI never moves.
		assertArrayEquals(new double[] {100, 110, 120, 100, 130}, run(new PositiveVolumeIndex()).getResults(0)[0], 1e-9);
		assertArrayEquals(new double[] {100, 100, 100, 100, 100}, run(new NegativeVolumeIndex()).getResults(0)[0], 1e-9);
	}
}
