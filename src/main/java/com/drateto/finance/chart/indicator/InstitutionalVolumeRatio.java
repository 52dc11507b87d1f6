/*
 * Charts one numeric column from a TextChartData as bars on a scale that is symmetric about zero,
 * with an orange marker at the selected row. setData or setDataAt parse the text into values, and
 * any cell that does not parse counts as 0. updateRange then sets the caller's range from the
 * largest absolute value among the visible rows. drawSeries and drawLabels both use that range.
 * Passing null to setData clears the data, after which only grid lines are drawn.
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

public class InstitutionalVolumeRatio extends IndicatorBase {
	//指標名
	public static String title = "法人/成交";


	private TextChartData dataSource = null;
	private double maxValue = 0, minValue = 0;
	private Paint paint = new Paint();

	//column数
	private int columnCount = 1;
	private int padding = 4;

	private int rowCount;

	private double[][] values;
	//format
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");


	public InstitutionalVolumeRatio() {

		// This replaces the "0.00" formatter set on the field. Labels therefore show at most two
		// fraction digits and drop trailing zeros.
		decimalFormat = new DecimalFormat();
		decimalFormat.setMaximumFractionDigits(2);

		labelFormats = new String[]{"法人成交比:%s" };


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
	//範圍の決定
	@Override
	public void updateRange(ChartArea area, ChartArea area4Volume, SelectionState state, PriceRange range){
		try{
			if(dataSource!=null && rowCount > 0){
				// start is capped at rowCount-2 and kept at 0 or above, so a single row is read too.
				int start = Math.max(0, Math.min(rowCount-2, state.offset));
				int end = Math.min(rowCount-1, state.offset + area.width/state.step + 1);

				//以最大絕對值決定上下對稱範圍
				range.minValue = Math.abs(values[start][0]);
				for( int i = state.offset + 1 ; i <= end ; i ++){
					if (range.minValue < Math.abs(values[i][0])) {
						range.minValue = Math.abs(values[i][0]);
					}
				}

				// This makes the range symmetric: visible values -0.3, 0.5 and 0.2 give minValue
				// 0.5 and maxValue -0.5. If every visible value is 0, both bounds are 0.
				range.maxValue = range.minValue * -1;

			}

		}catch(Exception ex){
			// A zero step, or an offset below -1 that makes the loop index negative, ends up here
			// with the range set to 1 over 0.
			range.maxValue = 0;
			range.minValue = 1;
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
			// setDataAt resets minValue, but unlike setData it never lowers it.
			minValue = 0;

			//筆數
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];


			for(int i = 0 ; i < rowCount ; i ++){
				for(int j = 0 ; j < columnCount ; j ++){
					try{
						values[i][j] = Double.parseDouble(dataSource.getValue(i,j) );
					}catch(Exception ex){
						// An unparsable cell counts as 0.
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

	@Override
	public void setData( ChartData data){
		if(data == null){
			dataSource = null;
			//重置大値
			maxValue = 0;
			minValue = 0;

			//筆數
			rowCount = 0;
			values = null;
		}else if(data instanceof TextChartData){
			dataSource = (TextChartData)data;

			//重置大値
			maxValue = 0;
			minValue = 0;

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

						//最小
						if ( minValue > values[i][j]) {
							minValue = values[i][j];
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
	 * @param range		值範圍
	 */
	@Override
	public void drawSeries(Canvas canvas, ChartArea area, SelectionState state, PriceRange range){
		/**
		 * Y軸橫線劃線
		 */
		ChartDrawUtils.drawGridLines(canvas, area, padding);


		if(dataSource!=null && rowCount > 0 && values != null){
			//paint初期化
			paint.reset();

			// The only column is drawn as bars against the symmetric range.
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height, state, range, values, 0);

			// 下段垂直線
			float x = (state.step * 2 * (rowCount - 1 - state.offset) + (state.step-1))/2;


			if (state.selectedIndex != -1) {
				// x is step * (selectedIndex-offset) plus (step-1)/2. The stroke width is set
				// after reset because reset clears it.
				x = (state.step * ((state.selectedIndex - state.offset ) * 2 ) + (state.step-1)) /2;
				paint.setColor(0xFFFF4E00);
				paint.setStrokeWidth( ChartDrawUtils.lineWidth);
				canvas.drawLine(x, 0, x, area.height, paint);
			}


		}
	}


	@Override
	public void drawLabels(Canvas canvas, ChartArea area, SelectionState state, PriceRange range){

		if(dataSource!=null){
			// Labels take the caller's range and decimalFormat.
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
