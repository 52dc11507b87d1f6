/*
 * Parses a four-column text table into a numeric matrix and draws each column as a line, with a
 * grey marker at the latest record and another at the selected record. setData fills values and
 * dataCount, computeRange scans the visible rows of every column into the shared PriceRange, and
 * drawSeries and drawLabels draw with that range. Unparseable cells become 0, and readouts are
 * shown with colour through formatColoredValues and getValueColorIndex.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.TextChartData;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;

public class OptionVolumeSeries extends IndicatorBase {
	public static String title = "選擇權-交易量";
	private TextChartData dataSource = null;
	private double[][] values;
	private double maxValue = 0;
	/**
	 * Columns parsed per row; it must equal the four labelFormats entries.
	 */
	private int columnCount = 4;
	private int size = 4;
	private java.text.DecimalFormat formatter;
	
	public OptionVolumeSeries() {
		super();
		
		// One label per column, in column order, each adding a unit suffix to the formatted value.
		labelFormats = new String[] {
			"外資:%s張",
			"自營:%s張",
			"投信:%s張",
			"合計:%s張"
		};
		formatter = new java.text.DecimalFormat();
		// The axis formatter shows at most two fraction digits.
		formatter.setMaximumFractionDigits(2);
	}
	
	@Override
	public int getColumnCount() {
		return columnCount;
	}
	
	@Override
	public String formatValue(int idx, SelectionState selectionState) {
		// Readouts and their colour index both come from the same values matrix, so they describe
		// the same row.
		return formatColoredValues(idx, selectionState, values);
	}
	
	@Override
	public int getColorIndex(int idx, SelectionState selectionState) {
		return getValueColorIndex(idx, selectionState, values);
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
		if (dataSource != null && dataCount > 0) {
			int firstRecord = Math.max(0, state.offset);
			// For example offset 20, width 120 and step 4 give a window of rows 20 to 20 + 30 + 1
			// = 51, capped at dataCount - 1.
			int lastRecord = Math.min(dataCount - 1, state.offset + chartArea.width / state.step + 1);

			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
			
			for (int idx = firstRecord; idx <= lastRecord; idx++) {
				// All four columns share one range, so the lines use a common vertical scale.
				for(int i = 0; i < columnCount; i++){
					if (range.minValue < values[idx][i]) {
						range.minValue = values[idx][i];
					}
					if (range.maxValue > values[idx][i]) {
						range.maxValue = values[idx][i];
					}
				}
			}
			
			// Reached only when no row was scanned, as when offset lies beyond the data; the range
			// then falls back to maxValue 0 and minValue 1.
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
		// index is ignored; a null or non-text argument keeps the old data, whereas the
		// one-argument overload clears on null.
		if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			dataCount = dataSource.getRowCount();
			final int dim[] = new int[] { dataCount, columnCount };
			// Creates a zero-filled double[dataCount][4]; zero rows gives an empty outer array and
			// the loops are skipped.
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			for (int idx = 0; idx < dataCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						// Double.parseDouble throws on null or non-numeric text; the catch keeps 0
						// so loading continues.
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));
					}catch(Exception ex){
						values[idx][i] = 0;
					}
					if(maxValue < values[idx][i]){
						maxValue = values[idx][i];
					}
				}
			}
		}
	}

	@Override
	public void setData(ChartData chartData) {
		// Null resets everything, leaving computeRange inert and drawSeries drawing only the grid.
		if (chartData == null) {
			dataSource = null;
			maxValue = 0;
			dataCount = 0;
			values = null;
		} else if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			dataCount = dataSource.getRowCount();
			final int dim[] = new int[] { dataCount, columnCount };
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			for (int idx = 0; idx < dataCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));						
					}catch(Exception ex){
						values[idx][i] = 0;
					}
					if(maxValue < values[idx][i]){
						maxValue = values[idx][i];
					}
				}
			}
		}
	}
	
	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
						   SelectionState state, PriceRange range) {
		
		ChartDrawUtils.drawGridLines(canvas, chartArea, size);

		if (dataSource != null && dataCount > 0) {
			// The paint is reset before it is recoloured, so nothing set on it earlier carries
			// over.
			linePaint.reset();

			// Each column i is drawn with colour index i.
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
					(state.step * 1 + state.step * (dataCount - 1 - state.offset) * 2 - 1) / 2;

			linePaint.setColor(0xffb8b8b8);
			
			// With dataCount 31, offset 0 and step 8 this line is at (8 + 8 * 30 * 2 - 1) / 2 =
			// 487 / 2, or 243 under integer division.
			canvas.drawLine(curSelector, 0, curSelector, chartArea.height, linePaint);

			if (state.selectedIndex != -1) {
				// The same centring formula as the latest-record line, applied to the selected
				// index.
				float selSelector =
						(state.step * 1 + state.step * (state.selectedIndex - state.offset) * 2 - 1) / 2;

				linePaint.setColor(0xffff4e00);
				canvas.drawLine(selSelector, 0, selSelector, chartArea.height, linePaint);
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
