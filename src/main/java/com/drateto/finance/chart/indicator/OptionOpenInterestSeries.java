/*
 * Parses a four-column text table into a numeric matrix and draws each column as its own line,
 * with a grey marker at the latest record and a second marker at the selected one. setData fills
 * values, computeRange scans every column of the visible rows into the shared PriceRange, and
 * drawSeries and drawLabels then paint with that range. Cells that fail to parse are stored as 0,
 * and readouts go through the plain formatter rather than the coloured one.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.TextChartData;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;

public class OptionOpenInterestSeries extends IndicatorBase {
	public static String title = "選擇權-未平倉";
	private TextChartData dataSource = null;
	private int rowCount;
	private double[][] values;
	private double maxValue = 0;
	private Paint paint = new Paint();
	/**
	 * Columns parsed per row; it must match the four labelFormats entries, which are listed in
	 * column order.
	 */
	private int columnCount = 4;
	private int size = 4;
	private java.text.DecimalFormat formatter;
	
	public OptionOpenInterestSeries() {
		super();
		
		this.formatter = new java.text.DecimalFormat();
		formatter.setMaximumFractionDigits(2);
		labelFormats = new String[] {
			"外資:%s",
			"自營:%s",
			"投信:%s",
			"合計:%s"
		};
	}
	
	@Override
	public int getColumnCount() {
		return columnCount;
	}
	
	@Override
	public String formatValue(int idx, SelectionState selectionState) {
		// Plain formatting; this class supplies no colour index of its own.
		return formatPlainValues(idx, selectionState, values);
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getMarker() {
		return null;
	}

	@Override
	public void computeRange(ChartArea chartArea,
							 ChartArea indicatorArea, SelectionState state, PriceRange range) {
		if (dataSource != null && rowCount > 0) {
			int firstRecord = Math.max(0, state.offset);
			// The window runs from offset to offset + width / step + 1; with offset 0, width 240
			// and step 8 that is rows 0 to 31, clamped to rowCount - 1.
			int lastRecord = Math.min(rowCount - 1, state.offset + chartArea.width / state.step + 1);

			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
			
			for (int idx = firstRecord; idx <= lastRecord; idx++) {
				// Every column feeds the same range, so all four lines are drawn against one
				// vertical scale.
				for(int i = 0; i < columnCount; i++){
					if (range.minValue < values[idx][i]) {
						range.minValue = values[idx][i];
					}
					if (range.maxValue > values[idx][i]) {
						range.maxValue = values[idx][i];
					}

				}
			}
			
			// These sentinels survive only when the loop did not run, as when offset is past the
			// last row; the range then becomes maxValue 0 and minValue 1.
			if (range.maxValue == Long.MAX_VALUE) {
				range.maxValue = 0;
			}
			if (range.minValue == Long.MIN_VALUE) {
				range.minValue = range.maxValue + 1;
			}
		}
	}

	@Override
	public IndicatorParams getSecondaryMarker() {
		return null;
	}

	@Override
	public void setData(ChartData chartData, int index) {
		// The index argument is unused; null or non-text data leaves the previous table in place,
		// while the one-argument overload clears on null.
		if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			rowCount = dataSource.getRowCount();
			final int dim[] = new int[] { rowCount, columnCount };
			// Zero-filled rectangular double[rowCount][4]; a table with no rows yields an empty
			// outer array.
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			for (int idx = 0; idx < rowCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						// A null or non-numeric cell makes Double.parseDouble throw, and the catch
						// turns that cell into 0 so the rest of the table still loads.
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));
					}catch(Exception ex){
						values[idx][i] = 0;
					}
					if(maxValue<values[idx][i]){
						maxValue=values[idx][i];
					}
				}
			}
		}
	}

	@Override
	public void setData(ChartData chartData) {
		// Null clears all state, so computeRange does nothing and drawSeries draws only the grid.
		if (chartData == null) {
			dataSource = null;
			maxValue = 0;
			rowCount = 0;
			values = null;
		} else if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			rowCount = dataSource.getRowCount();
			final int dim[] = new int[] { rowCount, columnCount };
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			for (int idx = 0; idx < rowCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));						
					}catch(Exception ex){
						values[idx][i] = 0;
					}
					if(maxValue<values[idx][i]){
						maxValue=values[idx][i];
					}
				}
			}
		}
	}
	
	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
						   SelectionState state, PriceRange range) {
		
		// The grid goes down before the data check, so it shows even with no data.
		ChartDrawUtils.drawGridLines(canvas, chartArea, size);

		if (dataSource != null && rowCount > 0) {
			paint.reset();

			// Column i is drawn in ChartDrawUtils.getColor(i), so each line's colour follows its
			// column index.
			ChartDrawUtils.drawLineSeriesColumn(
					canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, state, range, values, 0);
			ChartDrawUtils.drawLineSeriesColumn(
					canvas, ChartDrawUtils.getColor(1), chartArea.width, chartArea.height, state, range, values, 1);
			ChartDrawUtils.drawLineSeriesColumn(
					canvas, ChartDrawUtils.getColor(2), chartArea.width, chartArea.height, state, range, values, 2);
			ChartDrawUtils.drawLineSeriesColumn(
					canvas, ChartDrawUtils.getColor(3), chartArea.width, chartArea.height, state, range, values, 3);

			// x position of the marker line for the latest record (integer division)
			float curSelector =
					(state.step * 1 + state.step * (rowCount - 1 - state.offset) * 2 - 1) / 2;

			paint.setColor(0xffb8b8b8);
			
			// With rowCount 61, offset 10 and step 6 the latest record's line sits at (6 + 6 * 50
			// * 2 - 1) / 2 = 605 / 2, which is 302 under integer division.
			canvas.drawLine(curSelector, 0, curSelector, chartArea.height, paint);

			if (state.selectedIndex != -1) {
				float selSelector =
						(state.step * 1 + state.step * (state.selectedIndex - state.offset) * 2 - 1) / 2;

				// The selection line is drawn after the latest-record line, so when both fall on
				// the same record the selection colour is the one seen.
				paint.setColor(0xffff4e00);
				canvas.drawLine(selSelector, 0, selSelector, chartArea.height, paint);
			}
		}
	}
	
	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea,
			SelectionState state, PriceRange range) {
		if (dataSource != null) {
			ChartDrawUtils.drawAxisLabels(canvas, chartArea, state, range, textSize, size, formatter);
		}
	}
	
	@Override
	public void setMarker(IndicatorParams params){
	
	}
	
	@Override
	public void setSize(int s){
		size = s;
	}
}
