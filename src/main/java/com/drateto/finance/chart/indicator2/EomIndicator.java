/*
 * Computes an ease-of-movement line from OHLC bars and draws it in a sub-chart. setParams reads
 * the period and series count, then recomputes. setData keeps only OhlcChartData and recomputes.
 * draw, updateRange, compareAt and formatValue then read the single row of values through the
 * IndicatorBase helpers. values is rebuilt only by calculate, so a new period or new data takes
 * effect only through setParams or setData.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

public class EomIndicator extends IndicatorBase {
	public static String NAME= "EOM";
	private PeriodGroupParam	params;
	private int period = 14;
	private double[][] values;

	public EomIndicator( ) {
		displayType= defaultDisplayType;
		// setParams runs calculate, which does nothing until chartData is set, so the constructor
		// needs no data.
		setParams(createParams());
	}

	public String getName() {
		return NAME;
	}
	
	public IndicatorParams getParams() {
		return params;
	}
	public void updateRange( ChartArea area, ChartArea priceArea, SelectionState selState, PriceRange p) {
		updateSeriesRange( area, priceArea, selState, p, values);
	}
	
	/**
	 * Data of any other type is ignored and the previous values are kept. The int argument is not
	 * read.
	 */
	public void setData( ChartData data, int readPricePriod) {
		if ( data instanceof OhlcChartData) {
			chartData= (OhlcChartData) data;
			calculate();
		}
	}
	public void setData( ChartData data) {
		if ( data instanceof OhlcChartData) {
			chartData= (OhlcChartData) data;
			calculate();
		}
	}
	public void draw( Canvas c, ChartArea area, SelectionState selState, PriceRange p) {
		// Grid lines are drawn even without data. Each series row is drawn from index 0 in the
		// colour for its position.
		ChartDrawUtils.drawGridLines( c, area, gridLines);
		if ( chartData != null) {
			linePaint.reset();
			for ( int i= 0; i < seriesCount; ++i) {
				ChartDrawUtils.drawLineSeries( c, ChartDrawUtils.getColor( i), area.width
						, area.height, selState, p, values[i], 0);
			}
			ChartDrawUtils.drawCenterLine( c, area, selState);
		}
	}
	private void calculate() {
		if( chartData != null) {
			OhlcChartData data= (OhlcChartData) chartData;
			dataSize= data.getSize();
			try{
				// A new array is made on each run, so indexes below the period keep 0.
				values= new double[1][dataSize];
				// per-bar ease of movement; the indicator is its moving average over the period
				double TPP[] = new double[ dataSize];
				// Bar 0 has no previous bar, so TPP[0] stays 0. Example: high 12 and low 10 after
				// high 11 and low 9 give a midpoint move of 11 - 10 = 1, and volume 20000 over
				// 10000 * (12 - 10) gives 1, so TPP is 1. When high equals low the divisor is
				// zero, which in double arithmetic gives infinity or NaN, not an exception.
				for( int j= 1; j < period;j++) {
					TPP[ j] = ((data.getHigh( j) + data.getLow( j)) / 2.0 - 
							(data.getHigh( j - 1) + data.getLow( j - 1)) / 2.0) / 
							(data.getVolume( j) / (10000.0 * (data.getHigh( j) - 
									data.getLow( j))));
				}
		  	for( int i= period; i < data.getSize(); i++) {
		  		TPP[ i] = ((data.getHigh( i) + data.getLow( i)) / 2.0 - 
		  				(data.getHigh( i - 1) + data.getLow( i - 1)) / 2.0) / 
		  				(data.getVolume( i) / (10000.0 * (data.getHigh( i) - 
		  						data.getLow( i))));
		  		// Averages TPP[i-period+1] through TPP[i]. With period 14 the first value lands at
		  		// index 14 and covers bars 1 to 14.
		  		values[ 0][ i] = 0;
		  		for( int j= 0; j < period; j++ )
		  			values[ 0][ i] += TPP[ i - j];
		  		values[ 0][ i] = values[ 0][ i] / period;
		  	}}catch(Exception e){
		  		e.printStackTrace();
		  	}
		}
	}

	@Override
	public int getCount() {
		return seriesCount;
	}

	@Override
	public int compareAt(int index, SelectionState selState) {
		return compareSeriesAt( index, selState, values);
	}

	@Override
	public String formatValue(int index, SelectionState selState) {
		return formatSeriesValue( index, selState, values);
	}
	
	public IndicatorParams createParams() {
		return new PeriodGroupParam();
	}
	/**
	 * The cast throws ClassCastException for any other params type. The label is a format string
	 * with one %s slot for the value.
	 */
	public void setParams( IndicatorParams aParams) {
		params= (PeriodGroupParam) aParams;
		period= params.periods[0].value;
		seriesCount = params.getCount();
		labelFormats= new String[] {
				params.getLabel( 0) + "EOM:%s"
				};		
		calculate();
	}
}
