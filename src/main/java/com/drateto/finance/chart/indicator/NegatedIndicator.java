/*
 * Loads a single numeric column, stores null or unparsable cells as 0, and draws it as centred
 * bars on a range mirrored around zero. updateRange finds the largest visible value v and sets the
 * range to v and -v, so bars above and below zero share one scale. Grid lines, two-decimal axis
 * labels and a selection marker are drawn with the same range.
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

public class NegatedIndicator extends IndicatorBase {

	public static String title = "融資/成交";
	
	private TextChartData dataSource = null;
	/**
	 * Running extremes of column 0, both starting at 0, so minValue is never above 0 and maxValue
	 * never below it; setData resets both, but loadData resets only maxValue.
	 */
	private double maxValue = 0d;
	private double minValue = 0d;
	private double values[][]; // Time, column
	private int rowCount;
	
	/* 用來畫線的Paint */
	private Paint paint = new Paint();
	private int columnCount = 1;
	
	private int lineWidth = 4;
	
	public NegatedIndicator()
	{
		formatter = new DecimalFormat("0.00");
		labelFormats = new String[] 
		{
			"融資/成交:%s"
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
		
		if (dataSource != null)
		{
			if (rowCount > 0)
			{
				// The start row is only floored at 0, not capped, so offset has to stay below
				// rowCount for values[min] to exist.
				final int min = Math.max(0, selectionState.offset);
				int max = Math.min(rowCount - 1, selectionState.offset + currentPos.width / selectionState.step + 1);
				// Seeded from row min and then only ever raised, so minValue ends as the largest
				// of row min and rows offset + 1 to max; e.g. values 0.4, 1.2 and -0.3 give 1.2.
				priceRange.minValue = values[min][0];

				for (int i = selectionState.offset + 1; i <= max; ++i)
				{
					// Mirroring 1.2 gives the range 1.2 and -1.2; if every visible value is
					// negative, e.g. -0.5 and -0.2, the result is -0.2 and 0.2.
					if (priceRange.minValue < values[i][0])
						priceRange.minValue = values[i][0];
				}
				// Mirror the range around zero
				priceRange.maxValue = priceRange.minValue * -1;
			}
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
	public void setData(ChartData data) {
		if (data == null)
		{
			dataSource = null;
			maxValue = 0d;
			minValue = 0d;
			rowCount = 0;
			values = null;
		}
		else if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			minValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int column = 0; column < columnCount; ++column)
				{
					try
					{
						// parseDouble throws on null as well as on non-numeric text, so both cases
						// end up as 0.
						values[i][column] = Double.parseDouble(dataSource.getValue(i, column));
					}
					catch (Exception e)
					{
						values[i][column] = 0;
					}
					
					// Only the first column feeds the maximum and minimum
					if (column == 0) {
						if (maxValue < values[i][column]) {
							maxValue = values[i][column];
						}
						// minValue only ever falls, so data with no negative value leaves it at 0.
						if (column == 0 && minValue > values[i][column]) {
							minValue = values[i][column];
						}
					}
				}
			}
		}
	}
	
	@Override
	public void loadData(ChartData data, int column) {
		if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int c = 0; c < columnCount; ++c)
				{
					try
					{
						// A cell that is null or does not parse is stored as 0, as in setData.
						// minValue is not reset in this path.
						values[i][c] = Double.parseDouble(dataSource.getValue(i, c));
					}
					catch (Exception e)
					{
						values[i][c] = 0;
					}
					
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
	public void drawSeries(Canvas canvas, ChartArea currentPos, SelectionState selectionState,
			PriceRange priceRange)
	{
		
		ChartDrawUtils.drawGridLines(canvas, currentPos, lineWidth);
		
		if (dataSource != null)
		{
			if (rowCount > 0)
			{
				paint.reset();
				// Column 0 is drawn as bars against the mirrored priceRange.
				ChartDrawUtils.drawCenteredBars(canvas, currentPos.width, 
						currentPos.height, selectionState, priceRange, values, 0);
				
				float xRightEdge = (selectionState.step + (rowCount - selectionState.offset - 1)
						* (selectionState.step * 2) - 1) / 2;
				
				// 移動到對應的格位
				if (selectionState.selectedIndex != -1) {
					// No stroke width is set here, so the marker uses the default width that reset
					// restored.
					float x = (selectionState.step + (selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2) - 1) / 2;
					paint.setColor(0xffff4e00);
					canvas.drawLine(x, 0, x, currentPos.height, paint);
				}
			}
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea currentPos,
			SelectionState selectionState, PriceRange priceRange)
	{

		if (dataSource != null)
		{
			// formatter shows two decimals, as set in the constructor.
			ChartDrawUtils.drawAxisLabels(canvas, currentPos, selectionState,
					priceRange, textSize, lineWidth, formatter);
		}
	}

	@Override
	public void setLineWidth(int width)
	{
		lineWidth = width;
	}

}
