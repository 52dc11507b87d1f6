/*
 * Starts the melnorex replacement and logs in for quotes before each test, and stops it after. The
 * chart test opens 2330's stock page with onCompleteWithData, picks 技術分析 from its popup, then
 * draws the chart views onto bitmap-backed canvases and reads Robolectric's ShadowCanvas record of
 * lines and texts to check where the candles, SAR and RSI land. The option test opens 臺指選擇權 and
 * measures every non-empty cell in the call and put table against its text view's width.
 */
package com.drateto.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.drateto.finance.analysis.TechChartView;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartView;
import com.drateto.finance.chart.indicator2.SarIndicator;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.RenewableTableLayout;
import com.drateto.resources.ViewIds;
import com.drateto.utility.DratetoApplication;
import com.melnorex.Screens;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

/** The technical chart's price pane and the option table's cells, as the melnorex start opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DratetoApplication.class)
public class ChartScaleAndOptionCellsTest {
	/**
	 * Set afresh by startAtTheMenu before each test, together with activity.
	 */
	private Middle middle;
	private Activity activity;

	@Before
	public void startAtTheMenu() throws Exception {
		middle = Screens.startMelnorex();
		activity = middle.getActivity();
		assertTrue(Screens.startQuoteLogin(middle));
	}

	@After
	public void stop() throws InterruptedException {
		Screens.stop();
	}

	@Test
	public void pricePaneSpansTheBarsInView() throws InterruptedException {
		StockInfo stock = new StockInfo();
		stock.code = "2330";
		stock.name = "台積電";
		stock.marketType = "01";
		stock.exchange = "TSE";
		// The menu's loads settle before the stock page is requested, and again before its popup
		// is used.
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(100024, stock, null, null);
		Screens.awaitLoaded(middle);
		// The stock page's popup menu: 技術分析.
		middle.getView().handleTouch(400011, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView items = ((AlertDialog) Screens.dialog()).getListView();
		// Every item whose text is 技術分析 is clicked; each row view is cast to TextView.
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if ("技術分析".equals(((TextView) items.getAdapter().getView(i, null, items)).getText().toString()))
				items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(String.valueOf(middle.getView()), middle.getView() instanceof TechChartView);
		// MA5:582.80 on screen shows the history has loaded before the chart is drawn.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("MA5:582.80")));

		ChartView chart = activity.findViewById(ViewIds.chart_main);
		// A canvas over a bitmap of the chart's laid-out size; ShadowCanvas keeps each drawLine
		// and drawText call, which the loops below read back.
		Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		// The candles' wicks and the MA lines lie inside the pane, and the bars spread over it.
		float top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
		StringBuilder lines = new StringBuilder();
		// top and bottom end as the smallest and largest Y of any line drawn, and the message
		// lists each line's two Y values.
		for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(i);
			lines.append(line.startY).append(' ').append(line.stopY).append('\n');
			top = Math.min(top, Math.min(line.startY, line.stopY));
			bottom = Math.max(bottom, Math.max(line.startY, line.stopY));
		}
		assertTrue(lines.toString(), top >= 0 && bottom <= chart.getHeight());
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
		// The pane's ends are marked with the highest high and the lowest low in view (replacement/history.txt).
		assertTrue(texts.toString(), texts.toString().contains("597.00\n573.00"));

		// 主圖指標 SAR widens the range the candles set: their wicks stay in the pane.
		activity.findViewById(ViewIds.btn_chart_main_point).performClick();
		ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.lst_layer_list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (SarIndicator.NAME.equals(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(ViewIds.txt_name)).getText().toString()))
				rows.getAdapter().getView(i, null, rows).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A fresh canvas, so its history holds only the redraw with SAR.
		canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = shadowOf(canvas).getDrawnLine(i);
			// Only vertical lines, where the start and stop X are equal, are checked.
			if (line.startX == line.stopX)
				assertTrue(line.startY + " " + line.stopY, Math.min(line.startY, line.stopY) >= 0 && Math.max(line.startY, line.stopY) <= chart.getHeight());
		}
		// The sub chart's RSI runs 100 at the top: 5T's last value lies that far down from it.
		assertTrue(Screens.shown(activity), Screens.shown(activity).contains("5T:64.79"));
		ChartView sub = activity.findViewById(ViewIds.chart_sub1);
		canvas = new Canvas(Bitmap.createBitmap(sub.getWidth(), sub.getHeight(), Bitmap.Config.ARGB_8888));
		sub.draw(canvas);
		// last stays -1 if no line is drawn in color 0, which fails the check below; otherwise it
		// ends as the stop Y of the last such line.
		float last = -1;
		for (int i = 0; i < shadowOf(canvas).getLinePaintHistoryCount(); i++)
			if (shadowOf(canvas).getDrawnLine(i).paint.getColor() == ChartDrawUtils.getColor(0))
				last = shadowOf(canvas).getDrawnLine(i).stopY;
		// The RSI maps 100 to Y 0 and 0 to height minus 1; for a height of 201, 64.79 gives (100 −
		// 64.79) × 200 / 100 ≈ 70.4 px, and the check allows 1 px either way.
		assertEquals((100 - 64.79) * (sub.getHeight() - 1) / 100, last, 1);
	}

	@Test
	public void optionTableCellsShowTheirWholeValues() throws InterruptedException {
		Screens.awaitLoaded(middle);
		middle.onCompleteWithData(100007, null, null, null);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<>();
		// The text view of 臺指選擇權 is found first, then parents are climbed until one takes clicks.
		activity.getWindow().getDecorView().findViewsWithText(found, "臺指選擇權", View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (!row.isClickable())
			row = (View) row.getParent();
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 17700 on screen shows the table's data has arrived before the cells are measured.
		assertTrue(Screens.shown(activity), Screens.await(() -> Screens.shown(activity).contains("17700")));

		// Each call and put cell's text fits the room its text view leaves it.
		ArrayList<TextView> cells = new ArrayList<>();
		collectCells(activity.getWindow().getDecorView(), false, cells);
		assertTrue(String.valueOf(cells.size()), cells.size() > 12);
		for (TextView cell : cells) {
			// room is the width left once compound drawables and padding on both sides are taken
			// off.
			float room = cell.getWidth() - cell.getTotalPaddingLeft() - cell.getTotalPaddingRight();
			assertTrue(cell.getText() + " in " + room + " px", cell.getPaint().measureText(cell.getText().toString()) <= room);
		}
	}

	/**
	 * inTable turns true below a RenewableTableLayout and stays true for all its descendants; a
	 * TextView is kept only inside such a table, when its text is non-empty and its grandparent is
	 * a TableRow. Since the inTable test comes first, the parent chain is read only inside a
	 * table.
	 */
	private static void collectCells(View view, boolean inTable, ArrayList<TextView> cells) {
		if (inTable && view instanceof TextView && view.getParent().getParent() instanceof TableRow
				&& ((TextView) view).getText().length() > 0)
			cells.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectCells(((ViewGroup) view).getChildAt(i), inTable || view instanceof RenewableTableLayout, cells);
	}
}
