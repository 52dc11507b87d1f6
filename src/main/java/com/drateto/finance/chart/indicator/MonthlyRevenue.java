/*
 * Charts two columns from a TextChartData. Column 0 is a line on the caller's range, which runs
 * from 0 up to the highest visible value. Column 1 is bars on a private range that spans its
 * visible highs and lows. setData or setDataAt parse the text into values, and updateRange fills
 * both ranges. drawSeries reads both ranges, so it must run after updateRange, because the bar
 * range is set nowhere else. drawSeries also marks the last row in grey and the selected row in
 * orange.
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

public class MonthlyRevenue extends IndicatorBase {

	//指標名
	public static String title = "月營收";

	private TextChartData dataSource = null;
	private double maxValue = 0;
	private Paint paint = new Paint();

	//column数
	private int columnCount = 2;
	private int padding = 4;

	private int rowCount;

	private double[][] values;

	//範圍
	private PriceRange range = new PriceRange();

	//format
	private DecimalFormat decimalFormat = new DecimalFormat();

	public MonthlyRevenue() {

		// Axis labels show at most two fraction digits.
		decimalFormat.setMaximumFractionDigits(2);

		labelFormats = new String[]{"營收:%s", "較上月增減:%s" };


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
	public void updateRange(ChartArea area, ChartArea area4Volume, SelectionState state, PriceRange range1) {

		// There is no catch here. A zero state.step throws, and so does an offset at or beyond
		// rowCount, because start is not capped before values[start] is read.
		if(dataSource!=null && rowCount > 0){
			//範囲
			int start = Math.max(0, state.offset);
			int end = Math.min(rowCount - 1, state.offset + area.width / state.step + 1);

			//大小
			range1.minValue = values[start][0];
			// The bar range is seeded from row start. After the loop, minValue holds the highest
			// change and maxValue the lowest.
			range.minValue = values[start][1];
			range.maxValue = values[start][1];


			for( int i = state.offset + 1 ; i <= end ; i ++){

				//大小
				if (range1.minValue < values[i][0]) {
					range1.minValue = values[i][0];
				}

				if (range.minValue < values[i][1]) {
					range.minValue = values[i][1];
				}
				if (range.maxValue > values[i][1]) {
					range.maxValue = values[i][1];
				}
			}

			// The revenue scale runs from 0 up to the highest visible column-0 value: visible
			// values 120, 150 and 90 give minValue 150 and maxValue 0.
			range1.maxValue = 0;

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
		if(data instanceof TextChartData){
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
						// A cell that is null or does not parse counts as 0.
						values[i][j] = 0;
					}

					// Only column 0 feeds maxValue.
					if(j == 0){
						//取最大値
						if ( maxValue < values[i][j]) {
							maxValue = values[i][j];
						}
					}
				}
			}
		}

	}

	@Override
	public void setData( ChartData data){
		// Only null clears the state. Any other type that is not a TextChartData leaves the
		// current data in place.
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

					if(j == 0){
						//取最大値
						if ( maxValue < values[i][j]) {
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
	public void drawSeries(Canvas canvas, ChartArea area, SelectionState state, PriceRange range1){
		/**
		 * Y軸橫線劃線
		 */
		ChartDrawUtils.drawGridLines(canvas, area, padding);

		if(dataSource!=null && rowCount > 0) {

			//paint初期化
			paint.reset();

			//月營收
			ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor( 0 ), area.width, area.height, state, range1, values, 0);

			// The bars use the private range and stay independent of range1, which scales the
			// line.
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height, state, range, values, 1 );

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
			// The parameter hides the field of the same name, so labels follow the caller's range
			// and not the bar range.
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
