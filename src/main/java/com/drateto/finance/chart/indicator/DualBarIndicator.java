/*
 * Loads two numeric columns from a TextChartData into values, stores a missing cell as 0, and
 * records a missing cell in the last row in lastRowMissing. updateRange then scans the rows
 * visible for the current offset and step to fill the shared PriceRange. drawSeries draws both
 * columns as line series against that one range, along with grid lines and a marker at the
 * selected row. setData or loadData has to run before the range and drawing calls; until then
 * dataSource is null and only grid lines are drawn.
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

public class DualBarIndicator extends IndicatorBase
{

	/**
	 * Static and not final, so assigning it changes the title that getTitle returns for every
	 * instance.
	 */
	public static String title = "融資買賣";

	private TextChartData dataSource = null;
	private double maxValue = 0d;
	/**
	 * Row i holds the two parsed columns of data row i; it is sized rowCount by columnCount on
	 * each load and set to null by setData(null).
	 */
	private double values[][]; // Time, column
	private int rowCount;

	/* 用來畫線的Paint */
	private Paint paint = new Paint();
	private int columnCount = 2;

	/**
	 * Passed to the grid and axis-label helpers only; the selection marker takes its stroke from
	 * ChartDrawUtils.lineWidth instead.
	 */
	private int lineWidth = 4;

	public DualBarIndicator()
	{
		formatter = new DecimalFormat("0");
		labelFormats = new String[] 
		{
			"融資買進:%s張", "融資賣出:%s張"
		};
		largeLabelFormats = new String[] 
		{
			"融資買進:%s億", "融資賣出:%s億"
		};
	}

	@Override
	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public String formatLabel(int x, final SelectionState selection)
	{
		return formatFromValues(x, selection, values);
	}

	@Override
	public int compareValues(int x, final SelectionState selection)
	{
		return compareFromValues(x, selection, values);
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	/**
	 * This indicator has no parameters: getSettings and getOptions return null and setSettings
	 * ignores its argument.
	 */
	@Override
	public IndicatorParams getSettings()
	{
		return null;
	}

	@Override
	public void updateRange(ChartArea currentPos, ChartArea main,
			SelectionState selectionState, PriceRange priceRange)
	{
		try
		{
			if (dataSource != null)
			{
				if (rowCount > 0)
				{
					// The start row is capped at rowCount - 2 and kept at 0 or above, so a single
					// row starts at row 0.
					final int min = Math.max(0, Math.min(rowCount - 2, selectionState.offset));
					// The last visible row is offset plus the rows that fit in the width, plus
					// one, clamped to the last row; e.g. width 300, step 10, offset 5 and 10 rows
					// give min(9, 36) = 9.
					int max = Math.min(rowCount - 1, selectionState.offset + currentPos.width / selectionState.step + 1);
					// Start from sentinels; an all-zero last row does not lower the range
					priceRange.minValue = -9.223372036854776E18;
					priceRange.maxValue = 9.223372036854776E18;
					for (int i = min; i <= max; ++i)
					{
						for (int col = 0; col < columnCount; ++col)
						{
							// Despite the names, minValue is raised to the largest visible value
							// and maxValue is lowered to the smallest, taken over both columns.
							if (priceRange.minValue < values[i][col])
								priceRange.minValue = values[i][col];
							// Lowering is skipped on the last row only when both of its columns
							// are 0, but that row can still raise minValue; e.g. rows (5, 8) then
							// a last row (0, 0) give minValue 8 and maxValue 5.
							if (priceRange.maxValue > values[i][col] && (i != rowCount - 1 || values[i][0] != 0 || values[i][1] != 0))
								priceRange.maxValue = values[i][col];
						}
					}
					// The sentinel survives only when nothing lowered it, e.g. max < min so the
					// loop never ran, or a 0,0 last row was the only row seen; the range then
					// falls back to 0, with minValue at maxValue + 1 if it was not raised either.
					if (priceRange.maxValue == 9.223372036854776E18)
						priceRange.maxValue = 0.0;
					if (priceRange.minValue == -9.223372036854776E18)
						priceRange.minValue = priceRange.maxValue + 1;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception in the scan gives the same 0 and 1 range as an empty scan.
			priceRange.maxValue = 0;
			priceRange.minValue = 1;
		}
	}

	@Override
	public IndicatorParams getOptions()
	{
		return null;
	}

	@Override
	public void setSettings(IndicatorParams params)
	{
	}

	@Override
	public void setData(ChartData data)
	{
		// Null clears all state and a TextChartData is parsed; any other ChartData type leaves the
		// current state as it was.
		if (data == null)
		{
			dataSource = null;
			maxValue = 0d;
			rowCount = 0;
			values = null;
		}
		else if (data instanceof TextChartData)
		{
			dataSource = (TextChartData) data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			// Reset on each load so that a flag set by earlier data does not carry over.
			lastRowMissing = false;
			for (int i = 0; i < rowCount; ++i)
			{
				for (int column = 0; column < columnCount; ++column)
				{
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
						// A non-null cell that is not numeric makes parseDouble throw, which
						// leaves the table partly filled.
						values[i][column] = Double.parseDouble(dataSource
								.getValue(i, column));
	
						// maxValue starts at 0 and takes the largest value of either column, so it
						// is never negative.
						if (maxValue < values[i][column])
						{
							maxValue = values[i][column];
						}
					}
				}
			}
		}
	}

	@Override
	public void loadData(ChartData data, int dummy)
	{
		// Unlike setData, null data does nothing here; dummy is not read.
		if (data instanceof TextChartData)
		{
			dataSource = (TextChartData) data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			lastRowMissing = false;
			for (int i = 0; i < rowCount; ++i)
			{
				for (int c = 0; c < columnCount; ++c)
				{
					// A missing cell is stored as 0 as in setData; a non-numeric cell throws here.
					if (dataSource.getValue(i, c) == null)
					{
						values[i][c] = 0;
						if (i == rowCount - 1)
						{
							lastRowMissing = true;
						}
						continue;
					}
					values[i][c] = Double.parseDouble(dataSource.getValue(i, c));

					if (maxValue < values[i][c])
					{
						maxValue = values[i][c];
					}
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea currentPos,
			SelectionState selectionState, PriceRange priceRange)
	{
		// Grid lines are drawn even when no data is loaded.
		ChartDrawUtils.drawGridLines(canvas, currentPos, lineWidth);

		if (dataSource != null && rowCount > 0 && values != null)
		{
			// paint is reused on every draw; reset clears the colour and stroke left by the
			// previous call before the marker sets its own.
			paint.reset();
			// Both columns are drawn against the same priceRange, so the two lines share one
			// vertical scale.
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(0),
					currentPos.width, currentPos.height, selectionState,
					priceRange, values, 0, lastRowMissing);
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(1),
					currentPos.width, currentPos.height, selectionState,
					priceRange, values, 1, lastRowMissing);

			float xRightEdge = (selectionState.step + (rowCount - selectionState.offset - 1)
					* (selectionState.step * 2) - 1) / 2;

			// 移動到對應的格位
			if (selectionState.selectedIndex != -1)
			{
				// This is the centre of selectedIndex's slot relative to offset; -1 means no
				// selection. With step 10, selectedIndex 7 and offset 5 it is (10 + 2*20 - 1)/2,
				// about 24, inside the slot from 20 to 30.
				float x = (selectionState.step + (selectionState.selectedIndex - selectionState.offset)
						* (selectionState.step * 2) - 1) / 2;
				paint.setColor(0xffff4e00);
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				canvas.drawLine(x, 0, x, currentPos.height, paint);
			}
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea currentPos,
			SelectionState selectionState, PriceRange priceRange)
	{
		if (dataSource != null)
		{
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
