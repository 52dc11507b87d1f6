/*
 * Charts two numeric columns parsed from a TextChartData, with column 0 as a line and column 1 as
 * bars that share one scale. A grey marker sits at the last row and an orange one at the selected
 * row. setData or setDataAt fill values first; updateRange then sets the caller's PriceRange from
 * the visible rows of column 0, and drawSeries and drawLabels read values and that range. Until
 * data is set, or after setData(null), drawSeries draws only grid lines and drawLabels draws
 * nothing.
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

public class FuturesInstitutionalPosition extends IndicatorBase {


	//指標名
	public static String title = "期貨法人";


	private TextChartData dataSource = null;
	private double maxValue = 0;
	private Paint paint = new Paint();


	//column数
	private int columnCount = 2;
	private int padding = 4;

	private int rowCount;

	private double[][] values;
	//format
	private DecimalFormat decimalFormat;

	public FuturesInstitutionalPosition() {

		decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);

		// Two templates, one for each column of values, since columnCount is 2.
		labelFormats = new String[]{"法人未平倉:%s", "法人交易量:%s" };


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
	public String formatValue(int index, SelectionState state) {
		return formatColumnValue( index, state, values);
	}

	/**取得目標色號
	 * @param index 值索引
	 * @return 色號索引
	 */
	@Override
	public int getValueColorIndex(int index, SelectionState state){

		return getColumnColorIndex( index, state, values);
	}

	@Override
	public String getTitle() {
		return title;
	}




	@Override
	public IndicatorParams getAxisConfig(){
		return null;
	}

	@Override
	public void updateRange(ChartArea area, ChartArea area4Volume, SelectionState state, PriceRange range) {

		if(dataSource!=null && rowCount > 0){
			// start is not capped at rowCount-1. If offset is past the data, start exceeds end and the loop
			// never runs. There is no catch here, so a zero state.step throws out of the method.
			int start = Math.max(0, state.offset);
			// Example: offset 40, width 300 and step 10 give end = min(rowCount-1, 40 + 30 + 1),
			// so rows 40 to 71 are scanned when there are at least 72 rows.
			int end = Math.min(rowCount - 1, state.offset + area.width / state.step + 1);


			// Both bounds start at the opposite extreme so that the first visible value replaces
			// each one. After the loop, minValue holds the largest column-0 value and maxValue the
			// smallest.
			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;


			for( int i = start ; i <= end ; i ++){


				if (range.minValue < values[i][0]) {
					range.minValue = values[i][0];
				}

				if (range.maxValue > values[i][0]) {
					range.maxValue = values[i][0];
				}

			}
			// These fallbacks only take effect when the loop never ran, and they leave the range
			// as 1 over 0.
			if(range.maxValue == Long.MAX_VALUE){
				range.maxValue = 0;
			}

			if(range.minValue == Long.MIN_VALUE){
				range.minValue = range.maxValue + 1;
			}

		}
	}

	/**副軸設定取得
	 * @return 副軸設定
	 */
	@Override
	public IndicatorParams getSecondaryAxisConfig(){
		return null;
	}

	/**
	 * 資料設定
	 * @param data ChartData
	 */
	@Override
	public void setDataAt( ChartData data, int index ) {
		// The index argument is not read, and every call replaces the whole data set. A
		// non-TextChartData argument leaves the current data as it is.
		if(data instanceof TextChartData){
			dataSource = (TextChartData)data;

			//重置大値
			maxValue = 0;



			//筆數
			rowCount = dataSource.getRowCount();
			// values is rebuilt on every call, so no row from an earlier data set survives.
			values = new double[rowCount][columnCount];


			for(int i = 0 ; i < rowCount ; i ++){
				for(int j = 0 ; j < columnCount ; j ++){
					// An unparsable cell becomes 0, as in setData. maxValue
					// here spans both columns.
					try{
						values[i][j] = Double.parseDouble(dataSource.getValue(i,j) );
					}catch(Exception ex){
						values[i][j] = 0;
					}

					//取最大値
					if ( maxValue < values[i][j]) {
						maxValue = values[i][j];
					}
				}
			}
		}

	}

	@Override
	public void setData( ChartData data){
		// Only null clears the state. Any other type that is not a TextChartData is ignored.
		if(data == null){
			dataSource = null;
			//重置大値
			maxValue = 0;
			//筆數
			rowCount = 0;
			values = null;
		}else if(data instanceof TextChartData){
			dataSource = (TextChartData)data;

			//重置大値
			maxValue = 0;

			//筆數
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];


			for(int i = 0 ; i < rowCount ; i ++){
				for(int j = 0 ; j < columnCount ; j ++){
					try{
						values[i][j] = Double.parseDouble(dataSource.getValue(i,j) );
					}catch(Exception ex){
						values[i][j] = 0;
					}

					//取最大値
					if ( maxValue < values[i][j]) {
						maxValue = values[i][j];
					}
				}
			}
		}
	}

	/**資料描画
	 * @param canvas	畫板
	 * @param area 圖表範圍
	 * @param state	展示
	 * @param range		值範圍
	 */
	@Override
	public void drawSeries(Canvas canvas, ChartArea area, SelectionState state, PriceRange range){
		/**
		 * Y軸橫線劃線
		 */
		ChartDrawUtils.drawGridLines(canvas, area, padding);

		if (dataSource != null && rowCount > 0) {
			//paint初期化
			paint.reset();

			// Column 1 bars use the range that updateRange built from column 0 alone, so column 0
			// sets the scale for both series.
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height, state, range, values, 1);

			//未平倉
			ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor( 0 ), area.width, area.height, state, range, values, 0);

			//// 資訊區垂直線
			float x = (state.step * 2 * (rowCount - 1 - state.offset) + (state.step-1))/2;
			paint.setColor(0xffb8b8b8);
			canvas.drawLine(x, 0, x, area.height, paint);

			//選択
			if (state.selectedIndex != -1) {
				// This is the same formula applied to the selected index. A selectedIndex of -1
				// means nothing is selected.
				x = (state.step * ((state.selectedIndex - state.offset ) * 2 ) + (state.step-1)) /2;
				paint.setColor(0xFFFF4E00);
				canvas.drawLine(x, 0, x, area.height, paint);
			}
		}
	}


	@Override
	public void drawLabels(Canvas canvas, ChartArea area, SelectionState state, PriceRange range){
		if(dataSource!=null){
			// Labels use decimalFormat, which shows at most two fraction digits.
			ChartDrawUtils.drawAxisLabels(canvas, area, state, range, textSize, padding , decimalFormat);
		}
	}


	@Override
	public void setSettings(IndicatorParams settings){
	}



	@Override
	public void setPadding(int value){
		padding = value;
	}

}
