/*
 * Parses a two-column text table into a numeric matrix and draws it as an indicator panel: column
 * 0 as a line over column 1 as centred bars, plus a marker line at the selected record. setData
 * fills values, computeRange scans the visible slice of values into the shared PriceRange, and
 * drawSeries and drawLabels paint with that range, so data must be set before anything beyond the
 * grid is drawn. A cell that fails to parse becomes 0, and a failure in the last row raises
 * lastRowMissing, which is passed to the line drawing.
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

public class OpenInterestSeries extends IndicatorBase {
	public static String title = "未平倉量";
	private TextChartData dataSource = null;
	/**
	 * Row count of the current table; it stays 0 until text data is set, and the range and draw
	 * methods skip their data work while it is 0.
	 */
	private int rowCount;
	private double[][] values;
	private double maxValue = 0;
	private Paint paint = new Paint();
	/**
	 * Number of columns parsed per row; it must equal the number of labelFormats entries set in
	 * the constructor.
	 */
	private int columnCount = 2;
	/**
	 * Grid division count, passed to both the grid lines and the axis labels so they stay aligned;
	 * only setSize changes it.
	 */
	private int size = 4;
	private java.text.DecimalFormat formatter = new java.text.DecimalFormat();
	
	public OpenInterestSeries() {
		super();
		
		formatter.setMaximumFractionDigits(2);
		labelFormats = new String[] {
			"未平倉量:%s",
			"未平倉增減:%s"
		};
	}
	
	@Override
	public int getColumnCount() {
		return columnCount;
	}
	
	@Override
	public String formatValue(int idx, SelectionState selectionState) {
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
			// With offset 10, width 300 and step 6 the window ends at 10 + 50 + 1 = 61, which is
			// then clamped to rowCount - 1.
			int lastRecord = Math.min(rowCount - 1, state.offset + chartArea.width / state.step + 1);

			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
			
			for (int idx = firstRecord; idx <= lastRecord; idx++) {

				// Columns 0 and 1 are scanned into one range, so the line and the bars share a
				// vertical scale.
				if (range.minValue < values[idx][0]) {
					range.minValue = values[idx][0];
				}
				if (range.maxValue > values[idx][0]) {
					range.maxValue = values[idx][0];
				}

				if (range.minValue<values[idx][1]) {
					range.minValue = values[idx][1];
				}
				if (range.maxValue>values[idx][1]) {
					range.maxValue = values[idx][1];
				}
			}
			
			// If offset is past the last row, the loop never runs and the sentinels survive; they
			// are then replaced, giving maxValue 0 and minValue 1.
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
		// The index argument is unused, and a null or non-text argument leaves the previous data
		// in place; only the one-argument overload clears on null.
		if (chartData instanceof TextChartData) {
			dataSource = (TextChartData)chartData;
			maxValue = 0;
			rowCount = dataSource.getRowCount();
			final int dim[] = new int[] { rowCount, columnCount };
			// Builds a zero-filled rectangular double[rowCount][2]; with no rows the outer array
			// is empty and the loops below do nothing.
			values = (double[][])java.lang.reflect.Array.newInstance(double.class, dim);
			lastRowMissing=false;
			for (int idx = 0; idx < rowCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						// Double.parseDouble throws on null or non-numeric text; the catch stores
						// 0 instead, so one bad cell does not stop the load.
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));
					}catch(Exception ex){
						values[idx][i] = 0;
						// Only a failure in the final row sets the flag; bad cells elsewhere just
						// read as 0.
						if(idx==rowCount-1)
							lastRowMissing=true;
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
			lastRowMissing=false;
			for (int idx = 0; idx < rowCount; idx++) {
				for(int i = 0; i < columnCount; i++){
					try{
						values[idx][i] = Double.parseDouble(dataSource.getValue(idx, i));						
					}catch(Exception ex){
						values[idx][i] = 0;
						if(idx==rowCount-1)
							lastRowMissing=true;
					}
					if (maxValue < values[idx][i]) {
						maxValue = values[idx][i];
					}
				}
			}
		}
	}
	
	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
						   SelectionState state, PriceRange range) {
		
		// The grid is drawn before the data check, so an empty panel still shows it.
		ChartDrawUtils.drawGridLines(canvas, chartArea, size);

		if (dataSource != null && rowCount > 0 && values != null) {
			paint.reset();
			
			// Bars for column 1 are drawn first so that the column 0 line is painted over them.
			ChartDrawUtils.drawCenteredBars(
					canvas, chartArea.width, chartArea.height, state, range, values, 1);
			
			ChartDrawUtils.drawLineSeriesColumnSkip(
					canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, state, range, values, 0, lastRowMissing);

			float curSelector =
					(state.step * 1 + state.step * (rowCount - 1 - state.offset) * 2 - 1) / 2;

			if (state.selectedIndex != -1) {
				// Centre of the selected slot: with step 6, selectedIndex 15 and offset 10, (6 + 6
				// * 5 * 2 - 1) / 2 is 65 / 2, which is 32 under integer division.
				float selSelector =
						(state.step * 1 + state.step * (state.selectedIndex - state.offset) * 2 - 1) / 2;

				paint.setColor(0xffff4e00);
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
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
