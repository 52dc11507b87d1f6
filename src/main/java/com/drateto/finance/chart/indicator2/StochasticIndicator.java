/*
 * Computes slow stochastic K and D lines from OHLC bars and draws them on a fixed 0 to 100 scale
 * with evenly spaced grid lines. setParams reads the lookback and two smoothing periods, sets the
 * line count to two and recomputes. setData stores the bars and recomputes. draw, drawLabels,
 * formatValue and compareAt then read the two rows of values and treat a selected index of -1 as
 * the last bar.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class StochasticIndicator extends IndicatorBase {
	public static String NAME= "KD";
	private DecimalFormat	decimalFormatter;
	private DecimalFormat	integerFormatter;
	private StochasticParam	params;

	private int					period;
	/**
	 * Smoothing period for K, used as n in k*(n-1)/n + rsv/n.
	 */
	private int					smoothK;
	private int					smoothD;
	private int					gridDivisions;
	private OhlcChartData data;
	private Paint				paint;
	private double[][]			values;
	private int					count;
	private int					lineCount;

	public StochasticIndicator() {
		data= null;
		decimalFormatter= new DecimalFormat("0.00");
		integerFormatter= new DecimalFormat("0");
		// setParams, called next, replaces this with 2.
		lineCount= 0;
		paint= new Paint();
		gridDivisions= 4;
		setParams(new StochasticParam());
	}

	public String getName() {
		return NAME;
	}
	
	public IndicatorParams getParams() {
		return params;
	}


	private void calculate() {
		count= 0;
		if (data != null) {
			count= data.getSize();
			values= new double[2][count];
			double k= 50.0;
			double d= 50.0;
			// Bars before period-1 have no full window and stay 0. k and d carry over between
			// bars, starting at 50.
			for (int i= period - 1; i < count; ++i) {
				double macd= Double.MIN_VALUE;
				double mlow= Double.MAX_VALUE;
				// Finds the highest high and lowest low in the window ending at i. A flat window
				// leaves rsv at 0.
				for (int c= 0; c < period; ++c) {
					double lowValue= data.getHigh(i - c);
					double closePrice= data.getLow(i - c);
					if (macd < lowValue) {
						macd= lowValue;
					}
					if (mlow > closePrice) {
						mlow= closePrice;
					}
				}

				double rsv= 0.0;
				if (macd > mlow) {
					rsv= (data.getClose(i) - mlow) * 100.0 / (macd - mlow);
				}
				
				// With smoothK 3, k 50 and rsv 80, k becomes 33.33 + 26.67 = 60. With smoothD 3, d
				// then becomes 53.33.
				k= (k * (smoothK - 1)) / smoothK + rsv / smoothK;
				d= (d * (smoothD - 1)) / smoothD + k / smoothD;

				values[0][i]= k;
				values[1][i]= d;
			}
		}
	}

	@Override
	public int getCount() {
		return lineCount;
	}

	@Override
	public String formatValue(int index, SelectionState selState) {
		// The label is the lookback followed by K: or D:, so period 9 gives 9K:60.00. -1 selects
		// the last bar.
		int pos= selState.selectedIndex;
		if (pos == -1) {
			pos= count - 1;
		}
		StringBuffer b= new StringBuffer();
		switch (index) {
		case 0:
			b.append(period);
			b.append("K:");
			break;
		case 1:
			b.append(period);
			b.append("D:");
			break;
		}
		if (data != null && count > 0) {
			double rsv= values[index][pos];
			b.append(decimalFormatter.format(rsv));
		}
		return b.toString();
	}

	@Override
	public int compareAt(int index, SelectionState selState) {
		// Returns 1 if the line rose from the previous bar and -1 if it fell. It returns 0 when
		// unchanged, at bar 0, or without data.
		int diff= 0;
		if (data != null && count > 0) {
			int pos= selState.selectedIndex;
			if (pos == -1) {
				pos= count - 1;
			}
			double rsv= values[index][pos];
			if ( pos > 0) {
				if (values[index][pos - 1] > rsv) {
					diff= -1;
				} else if (values[index][pos - 1] < rsv) {
					diff= 1;
				}
			}
		}
		return diff;
	}

	/**
	 * Always a fixed scale, with 100 at the top and 0 at the bottom, whatever the data.
	 */
	public void updateRange( ChartArea area, ChartArea priceArea, SelectionState selState, PriceRange p) {
		p.minValue= 100.0;
		p.maxValue= 0.0;
	}
	public IndicatorParams createParams() {
		return new StochasticParam();
	}
	
	public void setData( ChartData data, int readPricePriod) {
		if ( data instanceof OhlcChartData) {
			this.data= (OhlcChartData) data;
			calculate();
		}
	}	
	public void setData( ChartData data) {
		if ( data instanceof OhlcChartData) {
			this.data= (OhlcChartData) data;
			calculate();
		}
	}
	public void draw( Canvas c, ChartArea area, SelectionState selState, PriceRange p) {
		paint.reset();
		paint.setColor(0xff3A3A3A);
		paint.setStyle(Paint.Style.STROKE);
		// The frame and grid are drawn even without data.
		c.drawRect(0, 0, area.width-1, area.height-1, paint);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));

		float gridStepY= (area.height - 1) / (gridDivisions + 1);
			ChartDrawUtils.drawFixedGridLines( c, area, gridDivisions);
			
		if (data != null && count > 0) {
			paint.reset();
			for (int i= 0; i < lineCount; ++i) {
				ChartDrawUtils.drawLineSeries( c, ChartDrawUtils.getColor(i), area
						.width, area.height, selState, p, values[i], this.period);
			}
			if ( selState.selectedIndex != -1) {
				// Integer arithmetic centres the cursor on the selected bar. Bar 5, offset 2 and
				// step 8 give (48 + 7) / 2 = 27.
				float x= (float) (((selState.selectedIndex - selState.offset) * (selState.step * 2) + selState.step - 1) / 2);
				paint.setColor(0xffF06400);
				c.drawLine(x, 0, x, area.height, paint);

			}
		}
	}

	@Override
	public void drawLabels(Canvas c, ChartArea area, SelectionState selState, PriceRange p) {
		if ( data != null) {
			// Labels the same number of grid divisions that draw uses, with two decimals.
			ChartDrawUtils.drawFormattedLabelsDefault( c, area, selState, p, textSize, gridDivisions, decimalFormatter);
		}
	}

	/**
	 * The cast throws ClassCastException for any other params type. values[0] is the lookback, and
	 * [1] and [2] are the K and D smoothing periods.
	 */
	public void setParams( IndicatorParams aParams) {
		params= (StochasticParam) aParams;
		period= params.values[0];
		smoothK= params.values[1];
		smoothD= params.values[2];
		lineCount= 2;
		calculate();
	}

	/**
	 * Sets how many grid divisions draw and drawLabels use.
	 */
	public void setGridDivisions(int divisions) {
		gridDivisions= divisions;
	}
}
