/*
 * Loads two numeric columns from a TextChartData and draws them on two scales: column 0 as a line
 * against the PriceRange passed in, and column 1 as centred bars against the private secondRange.
 * updateRange fills both ranges from the visible rows, so it has to run before drawSeries;
 * otherwise the bars use whatever secondRange last held. Grid lines, axis labels taken from
 * priceRange, and a marker at the selected row complete the drawing.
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

import java.text.DecimalFormat;

public class DualValueIndicator extends IndicatorBase {

	public static String title = "融券餘額";
	
	private TextChartData dataSource = null;
	private double maxValue = 0d;
	private double values[][]; // Time, column
	private int rowCount;	
	
	/* 用來畫線的Paint */
	private Paint paint = new Paint();
	private int columnCount = 2;
	
	private int lineWidth = 4;
	
	/**
	 * Vertical range for column 1 alone; updateRange writes it and drawSeries reads it.
	 */
	private PriceRange secondRange = new PriceRange();
	
	public DualValueIndicator()
	{
		formatter = new DecimalFormat("0");
		labelFormats = new String[] 
		{
			"融券餘額:%s張", "融券增減:%s張"
		};
		largeLabelFormats = new String[] 
		{
			"融券餘額:%s萬張", "融券增減:%s萬張"
		};
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public String formatLabel(int x, final SelectionState selection) {
		return formatFromValues(x, selection, values);
	}

	@Override
	public int compareValues(int x, final SelectionState selection)
	{
		return compareFromValues(x, selection, values);
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getSettings() {
		return null;
	}

	@Override
	public void updateRange(ChartArea currentPos,
			ChartArea main, SelectionState selectionState, PriceRange priceRange) {
		
		try
		{
			if (dataSource != null)
			{
				if (rowCount > 0)
				{
					// The start row is capped at rowCount - 2 and never goes below 0.
					final int min = Math.max(0, Math.min(rowCount - 2, selectionState.offset));
					final int max = Math.min(rowCount - 1, selectionState.offset + currentPos.width / selectionState.step + 1);
	
					// Both ranges are seeded from row min and then widened, with minValue ending
					// as the largest value and maxValue as the smallest; e.g. column 0 values 5,
					// 8, 3 give minValue 8 and maxValue 3.
					priceRange.minValue = values[min][0];
					priceRange.maxValue = values[min][0];
					secondRange.minValue = values[min][1];
					secondRange.maxValue = values[min][1];
					
					// An all-zero last row does not lower the ranges
					for (int i = selectionState.offset + 1; i <= max; ++i)
					{	
						// The scan starts at offset + 1 rather than min + 1, so when offset was
						// clamped down to rowCount - 2 or less, offset + 1 passes max and only row
						// min counts.
						if (priceRange.minValue < values[i][0])
							priceRange.minValue = values[i][0];
						// The zero test looks at both columns, so a last row with either column
						// nonzero still lowers both ranges.
						if (priceRange.maxValue > values[i][0] && (i != rowCount - 1 || values[i][0] != 0 || values[i][1] != 0))
							priceRange.maxValue = values[i][0];
						if (secondRange.minValue < values[i][1])
							secondRange.minValue = values[i][1];
						if (secondRange.maxValue > values[i][1] && (i != rowCount - 1 || values[i][0] != 0 || values[i][1] != 0))
							secondRange.maxValue = values[i][1];
					}
				}
			}
		}
		catch (Exception e)
		{
			// Only priceRange is reset here; secondRange keeps whatever the scan had already
			// written.
			priceRange.maxValue = 0;
			priceRange.minValue = 1;
		}
	}

	@Override
	public IndicatorParams getOptions() {
		return null;
	}

	@Override
	public void setSettings(IndicatorParams params) {
	}

	@Override
	public void loadData(ChartData data, int dummy) {
		if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			lastRowMissing = false;
			for (int i = 0; i < rowCount; ++i)
			{
				for (int c = 0; c < columnCount; ++c)
				{
					// Unlike setData, each cell is parsed as it is: a null or non-numeric cell
					// throws, and lastRowMissing stays false after this call.
					values[i][c] = Double.parseDouble(dataSource.getValue(i, c));
					
					// Only the first column feeds the maximum
					if (c == 0) {
						if (maxValue < values[i][c]) {
							maxValue = values[i][c];
						}
					}
				}
			}
		}
	}

	@Override
	public void setData(ChartData data) {
		// Null clears all state; other ChartData types are ignored.
		if (data == null)
		{
			dataSource = null;
			maxValue = 0d;
			rowCount = 0;
			values = null;
		}
		else if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			lastRowMissing = false;
			for (int i = 0; i < rowCount; ++i)
			{
				for (int column = 0; column < columnCount; ++column)
				{
					// Missing cells become 0, and a missing cell in the last row sets
					// lastRowMissing, which drawSeries passes on only for the column-0 line.
					if (dataSource.getValue(i, column) == null)
					{
						values[i][column] = 0;
						if (i == rowCount - 1)
						{
							lastRowMissing = true;
						}
					}
					else
					{
						values[i][column] = Double.parseDouble(dataSource.getValue(i, column));
						
						// Only the first column feeds the maximum
						if (column == 0) {
							// Because it starts from 0, maxValue stays 0 when every column-0 value
							// is negative.
							if (maxValue < values[i][column]) {
								maxValue = values[i][column];
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea currentPos, SelectionState selectionState,
			PriceRange priceRange)
	{
		ChartDrawUtils.drawGridLines(canvas, currentPos, lineWidth);
		
		if (dataSource != null && rowCount > 0 && values != null)
		{
			paint.reset();
			// The bars are drawn first, so the column-0 line is painted over them.
			ChartDrawUtils.drawCenteredBars(canvas, currentPos.width, 
					currentPos.height, selectionState, secondRange, values, 1);
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(0), 
					currentPos.width, currentPos.height, selectionState, 
					priceRange, values, 0, lastRowMissing);
			
			float xRightEdge = (selectionState.step + (rowCount - selectionState.offset - 1) * (selectionState.step * 2) - 1) / 2;
			
			// 移動到對應的格位
			if (selectionState.selectedIndex != -1) {
				// The marker is drawn last, on top of the bars and the line.
				float x = (selectionState.step + (selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2) - 1) / 2;
				paint.setColor(0xffff4e00);
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				canvas.drawLine(x, 0, x, currentPos.height, paint);
			}
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea currentPos, SelectionState selectionState, PriceRange priceRange) {
		if (dataSource != null) {
			ChartDrawUtils.drawAxisLabels(canvas, currentPos, selectionState, priceRange, textSize, lineWidth, formatter);
		}
	}

	@Override
	public void setLineWidth(int width)
	{
		// Affects grid lines and axis labels only; the marker stroke comes from
		// ChartDrawUtils.lineWidth.
		lineWidth = width;
	}

}
