package com.drateto.finance.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.finance.chart.indicator.DayTradeCountSeries;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.MacdParam;
import com.drateto.finance.chart.indicator2.PeriodParam;
import com.drateto.finance.chart.indicator2.RsiIndicator;
import com.drateto.finance.chart.indicator2.ShortPeriodPairParam;
import com.drateto.finance.chart.indicator2.StochasticIndicator;
import com.drateto.finance.chart.indicator2.StochasticParam;
import com.drateto.finance.chart.indicator2.ThreePeriodSettings;
import com.drateto.finance.chart.series.OhlcChartData;
import com.drateto.finance.chart.series.PeriodBoundary;
import com.drateto.finance.chart.series.TextChartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChartIndicatorTest {

	private static long day(int d, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.JANUARY, d, hour, 0);
		return c.getTimeInMillis();
	}

	/** Bars given as (close, high, low); the open is the close and the volume 1. */
	private static OhlcChartData bars(double[][] hlc) {
		OhlcChartData data = new OhlcChartData(ChartData.Frequency.Day, "t", 2);
		for (int i = 0; i < hlc.length; i++) {
			data.addBar(day(i + 1, 0), hlc[i][0], hlc[i][1], hlc[i][2], hlc[i][0], 1);
		}
		return data;
	}

	@Test
	public void rsiSmoothsGainsAndLossesOverThePeriod() {
		RsiIndicator rsi = new RsiIndicator();
		ShortPeriodPairParam params = new ShortPeriodPairParam();
		params.values = new int[] {2, 2};
		rsi.setParams(params);
		// Moves 10 -> 11 -> 10 -> 9 -> 12. First value at bar 2 takes both changes up to it:
		// gains 1, losses 1 -> 50. Then Wilder averages: bar 3 up 0.25 / down 0.75 -> 25; bar 4
		// up 1.625 / down 0.375 -> 81.25.
		rsi.setData(bars(new double[][] {{10, 0, 0}, {11, 0, 0}, {10, 0, 0}, {9, 0, 0}, {12, 0, 0}}));
		SelectionState state = new SelectionState();
		assertEquals("2T:81.25", rsi.getLabelText(0, state));
		assertEquals(1, rsi.getDirection(0, state));
		state.selectedIndex = 3;
		assertEquals("2T:25.00", rsi.getLabelText(0, state));
		assertEquals(-1, rsi.getDirection(0, state));
		state.selectedIndex = 2;
		assertEquals("2T:50.00", rsi.getLabelText(0, state));
		assertEquals(2, rsi.getLabelCount());
	}

	@Test
	public void stochasticKdSmoothsTheRawValue() {
		StochasticIndicator kd = new StochasticIndicator();
		StochasticParam params = new StochasticParam();
		params.values = new int[] {3, 3, 3};
		kd.setParams(params);
		// Window 0..2: top 14, bottom 8, current 12 -> raw 66.67, K 55.56, D 51.85.
		// Window 1..3: top 14, bottom 8, current 10 -> raw 33.33, K 48.15, D 50.62.
		kd.setData(bars(new double[][] {{10, 12, 8}, {11, 13, 9}, {12, 14, 10}, {10, 12, 8}}));
		SelectionState state = new SelectionState();
		assertEquals("3K:48.15", kd.getLabelText(0, state));
		assertEquals("3D:50.62", kd.getLabelText(1, state));
		assertEquals(-1, kd.getDirection(0, state));
		state.selectedIndex = 2;
		assertEquals("3K:55.56", kd.getLabelText(0, state));
		assertEquals(1, kd.getDirection(1, state));
	}

	@Test
	public void textSeriesLabelsUseTheSelectedRowAndCompareWithTheRowBefore() {
		TextChartData data = new TextChartData(ChartData.Frequency.Day, "t", 1);
		data.addRow(day(1, 0), new String[] {"", "1200"});
		data.addRow(day(2, 0), new String[] {"", "900"});
		data.addRow(day(3, 0), new String[] {"", "x"});
		IndicatorBase series = new DayTradeCountSeries();
		series.setData(data);
		SelectionState state = new SelectionState();
		// An unparsable cell counts as 0.
		assertEquals("當沖張數:0張", series.getLabelText(0, state));
		assertEquals(-1, series.getDirection(0, state));
		state.selectedIndex = 0;
		assertEquals("當沖張數:1200張", series.getLabelText(0, state));
		assertEquals(0, series.getDirection(0, state));
		assertEquals(1, series.getLabelCount());
	}

	@Test
	public void barsKeepTimeOrderAndMarkPeriodBoundaries() {
		OhlcChartData data = new OhlcChartData(ChartData.Frequency.HalfHour, "t", 2);
		data.addBar(day(1, 10), 1, 1, 1, 1, 1);
		data.addBar(day(1, 11), 2, 2, 2, 2, 2);
		// The same time replaces the last bar; an earlier time is dropped.
		data.addBar(day(1, 11), 3, 3, 3, 3, 3);
		data.addBar(day(1, 9), 9, 9, 9, 9, 9);
		data.addBar(day(2, 9), 4, 4, 4, 4, 4);
		assertEquals(3, data.getSize());
		assertEquals(3.0, data.getClose(1), 0);
		assertEquals(0.0, data.getClose(3), 0);
		assertEquals("--", data.getCloseText(-1));
		// Half-hour bars are grouped by day: one boundary where the day changes.
		assertEquals(1, data.getTimeType());
		assertEquals(1, data.getBoundaries().size());
		assertEquals(2, ((PeriodBoundary) data.getBoundaries().get(0)).index);
		assertEquals(1, data.getRangeCount());
		assertTrue(data.getRange(0).contains(2));
		assertFalse(data.getRange(0).contains(3));
		assertEquals(2, data.toDataIndex(2));
	}

	@Test
	public void aBarWithoutIndicatorValuesCountsAsZeroWhenBarsAreAdded() {
		// A refresh adds the new bar's time before its line arrives, so its cells are empty.
		TextChartData rows = new TextChartData(ChartData.Frequency.Day, "t", 2);
		rows.addRow(day(1, 0), new String[] {"", "1.25", "3"});
		rows.addTimestamp(day(2, 0));
		SelectionState state = new SelectionState();
		IndicatorBase ratio = IndicatorFactory.createIndicator(313);
		ratio.setData(rows, 1);
		assertEquals("融資/成交:0.00", ratio.getLabelText(0, state));
		IndicatorBase revenue = IndicatorFactory.createIndicator(322);
		revenue.setData(rows, 1);
		assertEquals("營收:0.00", revenue.getLabelText(0, state));
	}

	@Test
	public void institutionalChartAxesSpanTheVisibleRows() {
		// A stock with one day of dealer trades: the axis spans that day's 300 lots, not 0..1.
		assertScale(307, 300, -300, "300");
		// Short volumes 2 and -3.5: the top of the axis (minValue) is +3.5.
		assertScale(314, 3.5, -3.5, "2", "-3.5");
		// Revenue growth of 5 % and -2 %: 5 at the top, -2 at the bottom.
		assertScale(324, 5, -2, "5", "-2");
	}

	private static void assertScale(int code, double top, double bottom, String... days) {
		ChartArea area = new ChartArea();
		area.width = 100;
		area.height = 100;
		SelectionState state = new SelectionState();
		state.step = 10;
		PriceRange range = new PriceRange();
		TextChartData rows = new TextChartData(ChartData.Frequency.Day, "t", 1);
		for (int i = 0; i < days.length; i++)
			rows.addRow(day(i + 1, 0), new String[] {"", days[i]});
		IndicatorBase layer = IndicatorFactory.createIndicator(code);
		layer.setData(rows);
		layer.updateScale(area, area, state, range);
		assertEquals(top, range.minValue, 0);
		assertEquals(bottom, range.maxValue, 0);
	}

	@Test
	public void factoryBuildsTheLayerForEachItemCode() {
		OhlcChartData closes = bars(new double[][] {{10, 10, 10}, {11, 11, 11}, {12, 12, 12}});
		SelectionState state = new SelectionState();

		IndicatorBase bias = IndicatorFactory.createIndicator(213);
		ThreePeriodSettings periods = new ThreePeriodSettings();
		periods.periods = new int[] {2, 3, 4};
		bias.setParams(periods);
		bias.setData(closes);
		// Close 12 against the 2-bar mean 11.5 is 4.35 percent above it.
		assertEquals("BIAS2:4.35", bias.getLabelText(0, state));

		IndicatorBase macd = IndicatorFactory.createIndicator(204);
		MacdParam macdParams = new MacdParam();
		macdParams.values = new int[] {1, 3, 3};
		macd.setParams(macdParams);
		macd.setData(closes);
		// The 1-bar EMA is the close, the 3-bar one (weight 0.5) 10, 10.5, 11.25: DIF 0.75.
		assertEquals("DIF:0.75", macd.getLabelText(0, state));

		assertEquals(null, IndicatorFactory.createIndicator(999));
	}

	@Test
	public void cciAndDmiMeasureFromTheCurrentMeanAndThePriorClose() {
		SelectionState state = new SelectionState();
		// Typical prices 10, 11, 15: 3-bar mean 12, deviations 2, 1 and 3 average 2, so the CCI
		// is (15 - 12) / (0.015 * 2) = 100.
		IndicatorBase cci = IndicatorFactory.createIndicator(100);
		cci.setData(bars(new double[][] {{10, 10, 10}, {11, 11, 11}, {15, 15, 15}}));
		assertEquals("3T:100.00", cci.getLabelText(0, state));

		// Period 2: the true ranges reach back to the prior closes 10 and 12, 2 and 2 (ATR 2);
		// +DM 2 and -DM 1 average 1 and 0.5, so +DI 50 and -DI 25.
		IndicatorBase dmi = IndicatorFactory.createIndicator(205);
		PeriodParam period = new PeriodParam();
		period.value = 2;
		dmi.setParams(period);
		dmi.setData(bars(new double[][] {{10, 10, 10}, {12, 12, 11}, {11, 12, 10}}));
		assertEquals("+DI2:50.00", dmi.getLabelText(0, state));
		assertEquals("-DI2:25.00", dmi.getLabelText(1, state));
	}

	@Test
	public void bollingerBandsShowAValueForEachLine() {
		IndicatorBase bands = IndicatorFactory.createIndicator(104);
		PeriodParam period = new PeriodParam();
		period.value = 2;
		bands.setParams(period);
		// Closes 10 and 12: mean 11, one standard deviation 1, bands two of them away.
		bands.setData(bars(new double[][] {{10, 10, 10}, {12, 12, 12}}));
		SelectionState state = new SelectionState();
		assertEquals(3, bands.getLabelCount());
		assertEquals("DN:9.00", bands.getLabelText(2, state));
	}
}
