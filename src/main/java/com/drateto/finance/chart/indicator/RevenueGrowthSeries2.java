/*
 * Parses a one-column text table into a numeric matrix and draws it as a single line, with a grey
 * marker at the latest record and another at the selected record. setData fills values,
 * computeRange finds the visible rows' values into the shared PriceRange, and drawSeries and
 * drawLabels paint against that range. The two setData overloads treat bad cells differently: the
 * indexed one stores 0, the other lets the parse exception escape.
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

public class RevenueGrowthSeries2 extends IndicatorBase {
	public static String title = "營收月增率";
	private TextChartData dataSource = null;
	private int rowCount;
	private double[][] values;
	private double maxValue = 0;
	private Paint paint = new Paint();
	/**
	 * Single column; it must match the one labelFormats entry.
	 */
	private int columnCount = 1;
	private int size = 4;
	private java.text.DecimalFormat formatter = new java.text.DecimalFormat();
	
	public RevenueGrowthSeries2() {
		super();
		
		formatter.setMaximumFractionDigits(2);
		labelFormats = new String[] {
			"營收月增率:%s"
		};
	}
	
	@Override
	public int getColumnCount() {
		return columnCount;
	}
	
	@Override
	public String formatValue(int idx, SelectionState selectionState) {
		// Readout text and colour index are both taken from values for the same row.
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
		if (dataSource != null && rowCount > 0) {
			int firstRecord = Math.max(0, state.offset);
			// With offset 5, width 200 and step 10 the last row read is 5 + 20 + 1 = 26, clamped
			// to rowCount - 1.
			int lastRecord = Math.min(rowCount - 1, state.offset + chartArea.width / state.step + 1);

			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
			
			for (int idx = firstRecord; idx <= lastRecord; idx++) {
				for(int i = 0; i < columnCount; i++){
					if (range.minValue < values[idx][i]) {
						range.minValue = values[idx][i];
					}
					if (range.maxValue > values[idx][i]) {
						range.maxValue = values[idx][i];
					}
				}
			}
			
			// Used only when the loop scanned nothing, as when offset is past the last row; the
			// range becomes maxValue 0 and minValue 1.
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
		// index is ignored; a null or non-text argument keeps the previous table.
		if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			rowCount = dataSource.getRowCount();
			final int dim[] = new int[] { rowCount, columnCount };
			// Zero-filled double[rowCount][1]; an empty table gives an empty outer array.
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			for (int idx = 0; idx < rowCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						// Any parse exception from a null or non-numeric cell is caught and that
						// cell stays 0.
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));						
					}catch(Exception ex){
						values[idx][i] = 0;
					}
					if(i==0 && maxValue < values[idx][i]){
						maxValue = values[idx][i];
					}
				}
			}
		}
	}

	@Override
	public void setData(ChartData chartData) {
		// Null clears all state, so only the grid is drawn afterwards.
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
					// This path has no catch: a null or non-numeric cell throws out of setData
					// after dataSource, rowCount and values have already been replaced.
					values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));
					if(i==0 && maxValue < values[idx][i]){
						maxValue = values[idx][i];
					}
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
						   SelectionState state, PriceRange range) {
		
		// The grid is drawn even when there is no data.
		ChartDrawUtils.drawGridLines(canvas, chartArea, size);

		if (dataSource != null && rowCount > 0) {
			paint.reset();

			ChartDrawUtils.drawLineSeriesColumn(
					canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, state, range, values, 0);

			// x position of the marker line for the latest record (integer division)
			float curSelector =
					(state.step * 1 + state.step * (rowCount - 1 - state.offset) * 2 - 1) / 2;

			paint.setColor(0xffb8b8b8);
			
			// With rowCount 26, offset 5 and step 10 the line is at (10 + 10 * 20 * 2 - 1) / 2 =
			// 409 / 2, which is 204 under integer division.
			canvas.drawLine(curSelector, 0, curSelector, chartArea.height, paint);

			if (state.selectedIndex != -1) {
				float selSelector =
						(state.step * 1 + state.step * (state.selectedIndex - state.offset) * 2 - 1) / 2;

				paint.setColor(0xffff4e00);
				// Drawn after the latest-record line, so the selection colour shows when both mark
				// the same record.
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
