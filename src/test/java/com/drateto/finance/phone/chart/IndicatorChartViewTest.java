/*
 * Checks the technical charts. The first test builds five daily bars by hand, sets an RSI formula
 * with period 2, lays out the view, draws it to a bitmap and compares the computed series and
 * label with hand-worked values. The other two start the app and build an AnalysisDiagramView: one
 * picks the minute period through the period dialog's listeners and waits for the quote server's
 * data, and the other picks an indicator for the second row and checks that it returns on a new
 * chart.
 */
package com.drateto.finance.phone.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateto.finance.Middle;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.object.StockInfo;
import com.melnorex.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorChartViewTest {

	@Test
	public void chartComputesItsFormulaFromTheBarsItIsGivenAndDrawsThem() {
		HistoryData h = new HistoryData();
		// rangeCount matches the five entries in each price, volume, date and time array.
		h.rangeCount = 5;
		h.precision = 2;
		h.openPrices = new double[] {10, 10, 11, 12, 10};
		h.highPrices = new double[] {11, 12, 13, 12, 14};
		h.lowPrices = new double[] {9, 10, 10, 9, 10};
		h.closePrices = new double[] {10, 11, 12, 10, 13};
		h.volumes = new long[] {100, 200, 300, 400, 500};
		// Daily bars, as the decoder fills them: the period code and each bar's year and month.
		h.fullName = com.drateto.finance.phone.technical.Formula.codes[4];
		h.dates = new String[] {"2024", "2024", "2024", "2024", "2024"};
		h.times = new String[] {"1", "1", "2", "2", "3"};

		IndicatorChartView view = new IndicatorChartView(RuntimeEnvironment.getApplication(), (event, position) -> { });
		view.setFormula("rsi");
		// The int array carries the period 2 that the hand-worked RSI(2) below assumes.
		view.setFormulaParam(4, new int[] {2, 2, 2});
		view.setData(h);
		view.setBarSize(6);
		view.updateRange();
		view.layout(0, 0, 480, 200);
		// Each average is halved with the new move: at bar 3 the gain (1+0)/2 = 0.5 and the loss
		// (0+2)/2 = 1 give 100 x 0.5/1.5; at bar 4 the gain (0.5+3)/2 = 1.75 and the loss (1+0)/2
		// = 0.5 give 100 x 1.75/2.25.
		view.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)));

		// RSI(2) of closes 10, 11, 12, 10, 13 worked out by hand: 100 at bar 2, then 33.33 and 77.78.
		assertArrayEquals(new double[] {0, 0, 100, 100 / 3.0, 100 * 1.75 / 2.25},
				view.getFormula().getResults(0)[0], 1e-9);
		// The label for bar 4 puts the period before the value, rounded to three decimals: 77.777…
		// becomes 77.778.
		assertEquals("2:77.778", view.getFormula().getLabels(4)[0]);
	}

	@Test
	public void aMinuteChartPickedFromThePeriodDialogLoadsWithoutError() throws Exception {
		Middle middle = Screens.startMelnorex();
		AnalysisDiagramView chart = null;
		try {
			assertTrue(Screens.startQuoteLogin(middle));
			chart = new AnalysisDiagramView(middle, null);
			chart.currentStock = StockInfo.create("2330", "2330", null, "TSE");
			chart.currentStock.marketType = "01";
			// The period dialog's first row says and loads one-minute bars, from the quote server.
			assertEquals("1分鐘", chart.periodNames[0]);
			// Clicking position 0 through the chart-type listener wrapped around the cycle-menu
			// listener follows the path a tap on the dialog's first row takes.
			new ChartTypeClickListener(new CycleMenuClickListener(chart)).onClick(null, 0);
			AnalysisDiagramView shown = chart;
			// The wait ends only when bytes have arrived and the connection is closed, so
			// errorMessage is read after the exchange is over.
			assertTrue(Screens.await(() -> shown.dataBuffer.length() > 0 && !middle.isConnected()));
			assertNull(chart.errorMessage);
		} finally {
			// Releasing the chart and stopping the servers in finally keeps a failed assertion
			// from leaving them running for the next test.
			if (chart != null)
				chart.release();
			Screens.stop();
		}
	}

	@Test
	public void theIndicatorRowsPickedBeforeComeBackWhenTheChartOpensAgain() throws Exception {
		Middle middle = Screens.startMelnorex();
		AnalysisDiagramView chart = null;
		try {
			chart = new AnalysisDiagramView(middle, null);
			// The user opens the second row's menu and picks the first after-hours indicator.
			new AfterHoursListener(new IndexMenuItemListener(new IndexMenuClickListener(chart, chart.subViews.get(1), 1)))
					.onClick(null, 0);
			// The second chart is built from scratch, so its second row's formula can only come
			// from what the earlier pick stored.
			chart.release();
			chart = new AnalysisDiagramView(middle, null);
			assertEquals(2, chart.subViews.size());
			assertEquals("AFTER_HOURS_1", chart.subViews.get(1).getFormula().getName());
		} finally {
			if (chart != null)
				chart.release();
			Screens.stop();
		}
	}
}
