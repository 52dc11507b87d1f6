/*
 * Charts two numeric columns per row as a pair of line series over a scrolling window. setData or
 * loadData parses each text cell of a TextChartData into the values array, which formatLabel and
 * compareValues pass to IndicatorBase helpers. updateRange scans only the rows visible at the
 * current offset and step to set the vertical range. drawSeries plots both columns and a selection
 * marker. setData turns missing cells into 0 and sets lastRowMissing when the final row has a gap,
 * and both line draws receive that flag.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.series.TextChartData;

import java.text.DecimalFormat;

public class MarginBuySellSeries extends IndicatorBase
{
	public static String title = "融券買賣";

	private TextChartData dataSource = null;
	private int rowCount;
	/**
	 * Parsed cells indexed [row][column]; rows follow the source's row order and each row is
	 * columnCount (2) wide.
	 */
	private double[][] values;
	/**
	 * Largest parsed cell over all rows and columns, reset to 0 on every load, so it never drops
	 * below 0.
	 */
	private double maxValue = 0;
	
	private Paint paint = new Paint();

	private int columnCount = 2;
	
	private int strokeWidth = 4;
	
	private DecimalFormat format = new DecimalFormat("0"); 
	
	public MarginBuySellSeries()
	{
		// One pattern per column, in column order, with %s taking the value; largeLabelFormats
		// holds an alternate pattern for the same two columns.
		labelFormats = new String[] { "融券買進:%s張", "融券賣出:%s張" };
		largeLabelFormats = new String[] { "融券買進:%s萬張", "融券賣出:%s萬張" };
	}
	
	@Override
	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public String formatLabel(int column, SelectionState state)
	{
        return formatValueLabel(column, state, values);
	}

	@Override
	public int compareValues(int column, SelectionState state)
	{
        return compareToPrevious(column, state, values);
	}

	@Override
	public String getTitle()
	{
		return title;
	}
	
	@Override
	public IndicatorParams getSettings()
	{
		return null;
	}

	@Override
	public void updateRange(ChartArea area, ChartArea volumeArea, SelectionState selectionState, PriceRange range)
	{
		if (dataSource != null && rowCount > 0)
		{
			// Visible rows run from offset through offset + width / step + 1 (one extra, partly
			// shown row), clamped to the data: width 600, step 10, offset 100, rowCount 130 scans
			// rows 100..129.
			int	startIndex = Math.max(0, selectionState.offset);
			int	endIndex =  Math.min(rowCount - 1, selectionState.offset + area.width / selectionState.step + 1);
	
			// Long.MIN_VALUE is a sentinel that any real cell exceeds, so the first visible value
			// replaces it.
			range.minValue = Long.MIN_VALUE;
			// The floor (maxValue, the bottom) is fixed at 0, and only the maximum across both
			// columns is searched.
			range.maxValue = 0;
	
			for (int i = startIndex; i <= endIndex; ++i) {
				for (int column = 0; column < 2; ++column)
				{
					if (range.minValue < values[i][column])
					{
						range.minValue = values[i][column];
					}
				}
			}
			
			// The sentinel survives only when no row was scanned, e.g. offset past the last row;
			// the range then becomes 0..1 so the axis keeps a nonzero span.
			if (range.minValue == Long.MIN_VALUE)
				range.minValue = range.maxValue + 1;	
		}	
	}

	@Override
	public IndicatorParams getOptions()
	{
		return null;
	}

	@Override
	public void loadData(ChartData dataSource, int columnCount)
	{
		if (dataSource instanceof TextChartData)
		{
			this.dataSource = (TextChartData) dataSource;
			maxValue = 0;

			rowCount = this.dataSource.getRowCount();
			
			// Every cell must parse, because Double.parseDouble throws on null or non-numeric text
			// and nothing here catches it; lastRowMissing is cleared but never set on this path.
			values = new double[rowCount][this.columnCount];
			lastRowMissing = false;
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j = 0; j < this.columnCount; ++j)
				{
					values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));
					if (maxValue < values[i][j]) maxValue = values[i][j];
				}
			}
		}	 
	}

	@Override
	public void setData(ChartData dataSource)
	{
		// A null source clears all state, so drawSeries and drawLabels skip the series and labels
		// until new data arrives; a non-null source of another type changes nothing.
		if (dataSource == null)
		{
			this.dataSource = null;
			maxValue = 0;

			rowCount = 0;
			
			values = null;
		}
		else if (dataSource instanceof TextChartData)
		{
			this.dataSource = (TextChartData) dataSource;
			maxValue = 0;
			
			rowCount = this.dataSource.getRowCount();
			
			values = new double[rowCount][this.columnCount];

			//用來應付融券沒有資料的情況
			lastRowMissing = false;

			for (int i = 0; i < rowCount; ++i)
			{
				for (int j = 0; j < this.columnCount; ++j)
				{
					// A missing cell plots as 0 and is kept out of maxValue; only a gap in the
					// final row sets lastRowMissing.
					if (this.dataSource.getValue(i, j) == null) { 
						values[i][j] = 0;

						if (i == rowCount - 1) {
							lastRowMissing = true;
						}
					} else {
						values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));

						if (maxValue < values[i][j]) maxValue = values[i][j];
					}
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas g, ChartArea area, SelectionState selectionState, PriceRange range)
	{
  	//畫格線
		ChartDrawUtils.drawGridLines(g, area, strokeWidth);

		// The grid above is drawn even with no data; the series needs a loaded, non-empty values
		// array.
		if (dataSource != null && rowCount > 0 && values != null)
  	{
  		// Clears the colour and stroke width left from the previous frame before the selection
  		// line sets its own.
  		paint.reset();
  		ChartDrawUtils.drawLineSeriesColumnSkip(g, ChartDrawUtils.getColor(0), area.width, area.height, selectionState, range, values, 0, lastRowMissing);
  		ChartDrawUtils.drawLineSeriesColumnSkip(g, ChartDrawUtils.getColor(1), area.width, area.height, selectionState, range, values, 1, lastRowMissing);

  		// Row r is centred at (step - 1 + (r - offset) * 2 * step) / 2 in integer arithmetic: step
  		// 10, offset 100, row 105 gives (9 + 100) / 2 = 54.
  		int x1 = selectionState.step - 1;
			float toggleX = (x1 + ((rowCount - 1 - selectionState.offset) * (selectionState.step * 2))) / 2;
				
			// -1 means no row is selected, and the marker is then omitted.
			if (selectionState.selectedIndex != -1)
			{
				float selectedX = (x1 + ((selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2))) / 2;
				
				paint.setColor(0xFFFF4E00);
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				g.drawLine(selectedX, 0, selectedX, area.height, paint);
			}
		}
	}

	@Override
	public void drawLabels(Canvas g, ChartArea area, SelectionState selectionState, PriceRange range)
	{
  	if (dataSource != null)
  		ChartDrawUtils.drawAxisLabels(g, area, selectionState, range, textSize, strokeWidth, format);
	}

	@Override
	public void setSettings(IndicatorParams params)
	{}

	@Override
	public void setLineWidth(int lineWidth)
	{
		strokeWidth = lineWidth;
	}
}
