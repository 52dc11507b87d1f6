/*
 * Charts two columns from a TextChartData: column 0 as a line on the caller's range and column 1
 * as bars on a private range, with an orange marker at the selected row. setData or setDataAt
 * parse the text into values and set the inherited dataCount and lastRowMissing. updateRange then
 * fills both ranges from the visible rows. drawSeries has to come after updateRange, because
 * updateRange is the only method that fills the private bar range. Axis labels follow the caller's
 * range and use a whole-number formatter.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.series.TextChartData;

import java.text.DecimalFormat;

public class InstitutionalHolding extends IndicatorBase {


	//指標名
	public static String title = "法人";
	private int padding = 4;
	//column数
	private int columnCount;

	private double[][] values;
	private TextChartData dataSource = null;
	private double maxValue = 0;
	/**
	 * Scale for the column-1 bars. Only updateRange writes it and only drawSeries reads it; the
	 * caller's range1 serves column 0.
	 */
	private PriceRange range = new PriceRange();

	public InstitutionalHolding() {
		super();

		// The "0" pattern rounds label values to whole numbers.
		formatter = new DecimalFormat("0");

		labelFormats = new String[]{"持股(估):%s張", "買賣超:%s張" };
		// Alternative templates for the same two columns, each with a different unit suffix.
		super.altLabelFormats = new String[]{"持股(估):%s億", "買賣超:%s億" };


		// columnCount follows the number of templates, so adding a template also adds a parsed
		// column to values.
		columnCount = labelFormats.length;
	}

	/**column取得
	 * @return column數
	 */
	@Override
	public int getColumnCount() {
		return columnCount;
	}

	/**目標值轉換為字串取得
	 * @param index 值索引
	 * @return 字串值
	 */
	@Override
	public String formatValue(int index, SelectionState selection) {

		return formatColumnValue(index, selection, values);
	}

	/**取得目標色號
	 * @param index 值索引
	 * @return 色號索引
	 */
	@Override
	public int getValueColorIndex(int index, SelectionState selection) {

		return getColumnColorIndex(index, selection, values);
	}



	@Override
	public String getTitle() {
		return title;
	}


	@Override
	public IndicatorParams getAxisConfig() {
		return null;
	}


	/**資料範圍の動的決定
	 * @param area	圖表範圍
	 * @param state 展示
	 * @param range1		値範圍(input output)
	 */
	@Override
	public void updateRange(ChartArea area, ChartArea area4Volume, SelectionState state, PriceRange range1) {


		try {
			if (dataSource != null && dataCount > 0) {

				// start is kept at 0 or above, so a data set with one row is read as well.
				int start = Math.max(0, Math.min(dataCount - 2, state.offset));
				int end = Math.min(this.dataCount - 1, state.offset + area.width / state.step + 1);

				range1.minValue = values[start][0];

				// Every bound starts at the opposite extreme so that the first visible value
				// replaces it. After the loop, each minValue holds the highest value of its column
				// and each maxValue the lowest.
				range1.minValue = Long.MIN_VALUE;
				range1.maxValue = Long.MAX_VALUE;
				range.minValue = Long.MIN_VALUE;
				range.maxValue = Long.MAX_VALUE;


				for (int i = start; i <= end; i++) {
					if (range1.minValue < values[i][0]) {
						range1.minValue = values[i][0];
					}

					// 最後一筆兩欄皆為0時不列入
					if (range1.maxValue > values[i][0]) {
						// Example: visible column-0 values 1200 and 1500 plus a last row of 0 and
						// 0 give minValue 1500 and maxValue 1200, not 0. The zero row can still
						// raise minValue when every other value is negative.
						if(!(i == dataCount-1 && values[i][0] ==0 && values[i][1] == 0))
							range1.maxValue = values[i][0];
					}


					if (range.minValue < values[i][1]) {
						range.minValue = values[i][1];
					}

					if (range.maxValue > values[i][1]) {
						if(!(i == dataCount-1 && values[i][0] ==0 && values[i][1] == 0))
							range.maxValue = values[i][1];
					}
				}


				// Only range1 gets these fallbacks. If the loop never ran, the private range keeps
				// its starting extremes.
				if (range1.maxValue == Long.MAX_VALUE) {
					range1.maxValue = 0;
				}

				if (range1.minValue == Long.MIN_VALUE) {
					range1.minValue = range1.maxValue + 1;
				}

			}

		} catch (Exception ex) {
			// Any exception, such as division by a zero step, leaves range1 as 1 over 0. The
			// private range keeps whatever values it had reached.
			range1.maxValue = 0;
			range1.minValue = 1;
		}
	}

	/**副軸設定取得
	 * @return 副軸設定
	 */
	@Override
	public IndicatorParams getSecondaryAxisConfig() {

		return null;

	}




	@Override
	public void setDataAt(ChartData data, int index) {
		if (data instanceof TextChartData) {
			dataSource = (TextChartData) data;

			//重置大値
			maxValue = 0;

			//筆數
			dataCount = dataSource.getRowCount();

			values = new double[dataCount][columnCount];
			lastRowMissing = false;


			for (int i = 0; i < dataCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					// There is no null check here: Double.parseDouble(null) throws. lastRowMissing
					// is cleared above for every new data set.
					values[i][j] = Double.parseDouble(dataSource.getValue(i, j));

					// Only column 0 feeds maxValue here, while setData takes the maximum over both
					// columns.
					if (j == 0) {
						//取最大値
						if (maxValue < values[i][j]) {
							maxValue = values[i][j];
						}
					}

				}
			}
		}

	}


	@Override
	public void setData(ChartData data) {
		if (data == null) {
			dataSource = null;
			//重置大値
			maxValue = 0;

			//筆數
			dataCount = 0;
			values = null;
		} else if (data instanceof TextChartData) {
			dataSource = (TextChartData) data;

			//重置大値
			maxValue = 0;

			//筆數
			dataCount = dataSource.getRowCount();
			values = new double[dataCount][columnCount];

			lastRowMissing = false;

			for (int i = 0; i < dataCount; i++) {
				for (int j = 0; j < columnCount; j++) {

					// A null cell becomes 0 and does not affect maxValue. A null anywhere in the
					// last row sets lastRowMissing, which drawSeries passes on to the line helper.
					// A non-null cell that does not parse throws NumberFormatException out of
					// setData and leaves values only partly filled.
					if(dataSource.getValue(i, j) == null){
						values[i][j] = 0;
						if(i==dataCount-1)
							lastRowMissing = true;
					}else{
						values[i][j] = Double.parseDouble(dataSource.getValue(i, j));

						//取最大値
						if (maxValue < values[i][j]) {
							maxValue = values[i][j];
						}
					}
				}
			}
		}
	}

	/**資料描画
	 * @param canvas	畫板
	 * @param area 圖表範圍
	 * @param state	展示
	 * @param range1		値範圍
	 */
	@Override
	public void drawSeries(Canvas canvas, ChartArea area, SelectionState state, PriceRange range1) {
		/**
		 * Y軸橫線劃線
		 */
		ChartDrawUtils.drawGridLines(canvas, area, padding);


		if (dataSource != null && dataCount > 0 && values!=null) {
			//paint初期化
			linePaint.reset();

			//買賣超
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height, state, range, values, 1 );

			//持股
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor( 0 ), area.width, area.height, state, range1, values, 0, lastRowMissing);


			// 下段垂直線
			float x = (state.step * 2 * (dataCount - 1 - state.offset) + (state.step-1))/2;


			if (state.selectedIndex != -1) {
				// Example: step 8, selectedIndex 25 and offset 20 give 40 plus about 3.5. A
				// selectedIndex of -1 means nothing is selected.
				x = (state.step * ((state.selectedIndex - state.offset ) * 2 ) + (state.step-1)) /2;
				linePaint.setColor(0xFFFF4E00);
				// The stroke width is set after reset because reset returns it to its default.
				linePaint.setStrokeWidth(ChartDrawUtils.lineWidth);
				canvas.drawLine(x, 0, x, area.height, linePaint);
			}


		}

	}


	@Override
	public void drawLabels(Canvas canvas, ChartArea area, SelectionState state, PriceRange range1) {

		if (dataSource != null) {
			// Labels follow range1, the column-0 scale, and use the whole-number formatter.
			ChartDrawUtils.drawAxisLabels(canvas, area, state, range1, textSize, padding, formatter);
		}
	}


	@Override
	public void setSettings(IndicatorParams settings) {
	}


	@Override
	public void setPadding(int value) {
		padding = value;
	}

}
