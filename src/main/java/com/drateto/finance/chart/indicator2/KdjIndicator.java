/*
 * Computes K, D and J lines from OHLC bars and draws them in a sub-chart with dashed reference
 * lines at 80, 50 and 20. setParams reads the lookback, two smoothing periods and a J mode, then
 * recomputes. setData stores the bars and recomputes. updateRange fits the vertical range to the
 * visible bars. draw, drawLabels, formatValue and compareAt read the three rows of values and
 * treat a selected index of -1 as the last bar. In PriceRange, minValue is the value at the top
 * and maxValue the value at the bottom.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class KdjIndicator extends IndicatorBase {
	public static String NAME= "KDJ";
	public static int defaultMode= 1;
	private DecimalFormat	decimalFormatter;
	private StochasticFormulaParam	params;

	private int					period;
	private int					gridDivisions;
	private OhlcChartData		data;
	private Paint				paint;
	private double[][]			values;
	/**
	 * Number of bars in values. Zero means there is nothing to show or compare.
	 */
	private int					count;
	private int					lineCount;
	/**
	 * Index 0 holds the K smoothing period, index 1 the D smoothing period.
	 */
	private int[]				smoothingPeriods;
	/**
	 * 0 gives J = 3K - 2D. Any other value gives J = 3D - 2K.
	 */
	private int					mode;

	public KdjIndicator() {
		data= null;
		// Allocated before setParams, which writes into it.
		smoothingPeriods= new int[2];
		decimalFormatter= new DecimalFormat("0.00");
		lineCount= 3;
		paint= new Paint();
		gridDivisions= 4;
		mode= 0;
		setParams(new StochasticFormulaParam());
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
			values= new double[3][count];
			double k= 50.0;
			double d= 50.0;
			// Bars before period-1 have no full window and stay 0. k and d carry from bar to bar,
			// starting at 50.
			for (int i= period - 1; i < count; ++i) {
				double currentMax= Double.MIN_VALUE;
				double currentMin= Double.MAX_VALUE;
				// Scans the period bars ending at i for the highest high and the lowest low.
				for (int c= 0; c < period; ++c) {
					double lowValue= data.getHigh(i - c);
					double closePrice= data.getLow(i - c);
					if (currentMax < lowValue) {
						currentMax= lowValue;
					}
					if (currentMin > closePrice) {
						currentMin= closePrice;
					}
				}
				
				double rsv= 0.0;
				// A flat window leaves rsv at 0 instead of dividing by zero. Example: highest 20,
				// lowest 10 and close 18 give 80.
				if (currentMax > currentMin) {
					rsv= (data.getClose(i) - currentMin) * 100.0 / (currentMax - currentMin);
				}
				// Dividing rsv by n here makes the next line k = k*(n-1)/n + rsv/n. With n = 3, k
				// = 50 and rsv = 80, k becomes 33.33 + 26.67 = 60.
				rsv/= smoothingPeriods[0];
				k= (k * (smoothingPeriods[0] - 1)) / smoothingPeriods[0] + rsv;
				// Applies the same smoothing to k. With m = 3, d becomes 50*2/3 + 60/3 = 53.33.
				d= (d * (smoothingPeriods[1] - 1)) / smoothingPeriods[1] + (k/smoothingPeriods[1]);
				
				values[0][i]= k;
				values[1][i]= d;
				// Continuing the example, mode 0 gives J = 180 - 106.67 = 73.33.
				if (mode == 0) {
					values[2][i]= 3.0 * k - 2.0 * d;
				} else {
					values[2][i]= 3.0 * d - 2.0 * k;
				}
			}
		}
	}

	@Override
	public int getCount() {
		return lineCount;
	}

	@Override
	public String formatValue(int index, SelectionState selState) {
		// -1 means no bar is selected, so the last bar is shown. The value has two decimals and is
		// added only when there is data.
		int pos= selState.selectedIndex;
		if (pos == -1) {
			pos= count - 1;
		}
		StringBuffer b= new StringBuffer();
		switch (index) {
		case 0:
			b.append("K:");
			break;
		case 1:
			b.append("D:");
			break;
		case 2:
			b.append("J:");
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
		// the value is unchanged, at bar 0, or without data.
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

	public void updateRange( ChartArea area, 
			ChartArea subChartArea, SelectionState selState, PriceRange p) {
		// Without data the range stays at 100 top and 0 bottom.
		p.minValue= 100.0;
		p.maxValue= 0.0;
		
		if (data != null && count > 0) {
			// Visible bars run from offset across width/step bars plus one, clipped to the data.
			int first= Math.max(0, selState.offset);
			int last=
					Math.min(count - 1, selState.offset + (area.width / selState.step) + 1);
			p.minValue= Double.MIN_VALUE;
			p.maxValue= Double.MAX_VALUE;
			
			for ( int i= 0; i < this.lineCount; ++i) {
				for ( int j= first; j <= last; ++j) {
					// minValue ends one above the largest truncated value and maxValue one below
					// the smallest, so the range hugs the visible lines. A peak of 73.3 gives a
					// top of 74.
					p.minValue= Math.max(p.minValue, (int) values[i][j] + 1);
					p.maxValue= Math.min(p.maxValue, (int) values[i][j] - 1);
				}
			}
		}
		// when values leave 0..100, widen the range symmetrically around 50
		if ( (p.minValue > 100.0) || (p.maxValue < 0.0) ) {
			// With 130 over 10, range = max(80, 40) = 80, giving 130 over -30. With 90 over -20,
			// range = max(40, 70) = 70, giving 120 over -20.
			double range= Math.max( p.minValue - 50.0, 50.0 - p.maxValue);
			p.minValue= 50.0 + range;
			p.maxValue= 50.0 - range;
		}
	}

	public IndicatorParams createParams() {
		return new StochasticFormulaParam();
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
		c.drawRect(0, 0, area.width-1, area.height-1, paint);
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));

		// Here count is the span of the range. A level maps to y = (top - level) * height / span.
		// With top 100, bottom 0 and height 200, the 80 line sits at y 40.
		double count= (p.minValue - p.maxValue);
		c.drawLine( 0, (float) ((p.minValue - 80) * area.height / count)
				, area.width, (float) ((p.minValue - 80) * area.height / count), paint);
		c.drawLine( 0, (float) ((p.minValue - 50) * area.height / count)
				, area.width, (float) ((p.minValue - 50) * area.height / count), paint);
		c.drawLine( 0, (float) ((p.minValue - 20) * area.height / count)
				, area.width, (float) ((p.minValue - 20) * area.height / count), paint);

		if (data != null && this.count > 0) {
			paint.reset();
			for (int i= 0; i < lineCount; ++i) {
				ChartDrawUtils.drawLineSeries( c, ChartDrawUtils.getColor(i), area
						.width, area.height, selState, p, values[i], this.period);
			}
			if ( selState.selectedIndex != -1) {
				// Integer arithmetic places the cursor near the middle of the selected bar. Bar 5
				// with offset 2 and step 8 gives (48 + 7) / 2 = 27.
				float x= (float) (((selState.selectedIndex - selState.offset) * (selState.step * 2) + selState.step - 1) / 2);
				paint.setColor(0xffFF4E00);
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				c.drawLine(x, 0, x, area.height, paint);
			}
		}
	}

	@Override
	public void drawLabels( Canvas canvas, ChartArea area, SelectionState selState, PriceRange p) {
		if ( data != null) {
			
			// Draws 80, 50 and 20 at the same y as the dashed lines in draw.
			TextPaint mainPaint= new TextPaint();

			mainPaint.setTextSize(textSize);
			
			double count= (p.minValue - p.maxValue);
			Rect labelRect[]= new Rect[ 1];
			
			mainPaint.setTextSize(textSize);
			Rect t1= ChartTextUtil.drawTextWithStyle(canvas, mainPaint, 4, -1
					, 0, "80"
					, 2
					, area.width
					, 0
					, (float) ((p.minValue - 80) * area.height / count)
					, null, labelRect, ChartTextUtil.defaultIndex, false);
			// labelRect starts as the first label's box and is widened to cover each later one. It
			// is passed to every draw call.
			labelRect[ 0]= t1;
			if( t1 != null) {
				if( labelRect[ 0].left > t1.left)
					labelRect[ 0].left= t1.left;
				if( labelRect[ 0].right < t1.right)
					labelRect[ 0].right= t1.right;
				if( labelRect[ 0].top > t1.top)
					labelRect[ 0].top= t1.top;
				if( labelRect[ 0].bottom < t1.bottom)
					labelRect[ 0].bottom= t1.bottom;
			}
			
			mainPaint.setTextSize(textSize);
			Rect t2= ChartTextUtil.drawTextWithStyle(canvas, mainPaint, 4, -1
					, 0, "50"
					, 2
					, area.width
					, 0
					, (float) ((p.minValue - 50) * area.height / count)
					, null, labelRect, ChartTextUtil.defaultIndex, false);
			if( t2 != null) {
				if( labelRect[ 0].left > t2.left)
					labelRect[ 0].left= t2.left;
				if( labelRect[ 0].right < t2.right)
					labelRect[ 0].right= t2.right;
				if( labelRect[ 0].top > t2.top)
					labelRect[ 0].top= t2.top;
				if( labelRect[ 0].bottom < t2.bottom)
					labelRect[ 0].bottom= t2.bottom;
			}
			
			mainPaint.setTextSize(textSize);
			Rect t3= ChartTextUtil.drawTextWithStyle(canvas, mainPaint, 4, -1
					, 0, "20"
					, 2
					, area.width
					, 0
					, (float) ((p.minValue - 20) * area.height / count)
					, null, labelRect, ChartTextUtil.defaultIndex, false);
			if( t3 != null) {
				if( labelRect[ 0].left > t3.left)
					labelRect[ 0].left= t3.left;
				if( labelRect[ 0].right < t3.right)
					labelRect[ 0].right= t3.right;
				if( labelRect[ 0].top > t3.top)
					labelRect[ 0].top= t3.top;
				if( labelRect[ 0].bottom < t3.bottom)
					labelRect[ 0].bottom= t3.bottom;
			}
		}
	}

	
	/**
	 * values[0] is the lookback, [1] and [2] are the K and D smoothing periods, and [3] is the J
	 * mode.
	 */
	public void setParams( IndicatorParams aParams) {
		params= (StochasticFormulaParam) aParams;
		period= params.values[0];
		smoothingPeriods[0]= params.values[1];
		smoothingPeriods[1]= params.values[2];
		mode= params.values[3];
		calculate();
	}
	public void setGridDivisions( int count) {
		gridDivisions= count;
	}
}
