/*
 * Computes a parabolic stop-and-reverse series from each bar's high and low, and draws it as tick
 * marks. ThresholdParam.value becomes the period: it sets how many leading bars stay zero and how
 * far back the reset extremes look. threshold is the acceleration step and maxThreshold is its
 * cap. setParams, setData and setDataAt each rerun computeSar, which rebuilds values and size
 * together for the range, drawing and value-text calls.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

/**
 * 显示抛物线指标SAR
 */
public class SarIndicator extends IndicatorBase {
	
	public static String NAME = "SAR";
	
	/** 指标需要的周期 */
	private int period;
	
	/** 指标需要的参数 */
	private ThresholdParam params;
	
	/** 计算结果 */
	private double[] values;
	
	/** Ohlc数据 */
	private OhlcChartData chartData = null;
	
	/** 指标当前的数据长度 */
	private int size;
	
	/**
	 * priceFormat formats values in getValueText and is replaced by setDecimalPrecision.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private DecimalFormat integerFormat = new DecimalFormat("0");
			
	Paint paint = new Paint(); 
		
	public SarIndicator() {
		setParams(new ThresholdParam());
	}	
	
	/** 生成指标使用的参数 */
	@Override
	public IndicatorParams createParams() {
		return new ThresholdParam();
	}
	
	/** 设定指标使用的参数 */
	@Override
	public void setParams(IndicatorParams params) {
		this.params = (ThresholdParam)params;
		this.period = this.params.value;
		this.computeSar();
	}		
	
	/** 设定小数位数 */
	@Override
	public void setDecimalPrecision(int decimalPrecision) {
		this.decimalPrecision = decimalPrecision;
		// Precisions 0 to 6 select that many decimals and any other value falls back to two; for
		// example, 3 gives "0.000" and 9 gives "0.00".
		if (this.decimalPrecision == 0) {
			priceFormat = new DecimalFormat("0");
		} else if (this.decimalPrecision == 1) {
			priceFormat = new DecimalFormat("0.0");
		} else if (this.decimalPrecision == 2) {
			priceFormat = new DecimalFormat("0.00");
		} else if (this.decimalPrecision == 3) {
			priceFormat = new DecimalFormat("0.000");
		} else if (this.decimalPrecision == 4) {
			priceFormat = new DecimalFormat("0.0000");
		} else if (this.decimalPrecision == 5) {
			priceFormat = new DecimalFormat("0.00000");
		} else if (this.decimalPrecision == 6) {
			priceFormat = new DecimalFormat("0.000000");
		} else {
			priceFormat = new DecimalFormat("0.00");
		}
	}	
	
	@Override
	public int getLineCount() {
		return 1;
	}
	
	@Override
	public String getName() {
		return NAME;
	} 

	@Override
	public IndicatorParams getParams() {
		return this.params;
	}

	@Override
	public void setData(ChartData data) {
		if (data instanceof OhlcChartData) {
			// 向数据成员赋值
			this.chartData = (OhlcChartData)data;
			// 计算指标
			this.computeSar();
		}
	}

	@Override
	public void setDataAt(ChartData data, int layer) {
		if (data instanceof OhlcChartData) {
			// 向数据成员赋值
			this.chartData = (OhlcChartData)data;
			// 计算指标
			this.computeSar();
		}	
	}		
	
	/** 计算指标 */
	private void computeSar() {
		this.size = 0;
		if (this.chartData != null) {
			this.size = this.chartData.getSize();
			this.values = new double[this.size];
			// 加速因子
			double eafactor = 0.0d;
			// 趋势方向：true为上升，false为下降
			boolean dinoreversePeak = true;
			// 极值点
			double extremeValue = 0.0d;
			// SAR值，在计算过程中会改变其值
			double signalvalue = 0.0d;
			for (int i = 0; i < this.size; i++) {
				// lvalue holds the bar's high and hvalue its low, and the logic below uses them in
				// that sense.
				double lvalue = this.chartData.getHigh(i);
				double hvalue = this.chartData.getLow(i);
				
				// Bars before period - 1 stay zero, bar period - 1 seeds the trend, and each later
				// bar steps the value toward the extreme.
				if (i > this.period -1) {
					// 由前一个SAR值与极值点推算当前SAR
					signalvalue += (extremeValue - signalvalue) * eafactor;
					// For example, a value of 10 with an extreme of 12 and a factor of 0.02 moves
					// to 10 + 2 * 0.02 = 10.04.
					this.values[i] = signalvalue;
					// In a rising trend the value reverses once it exceeds the bar's low.
					// Otherwise each high beyond the extreme raises the factor by threshold up to
					// maxThreshold; with 0.02 and 0.2 the cap is reached after nine increases.
					if (dinoreversePeak) {
						// A reversal resets the factor to threshold and restarts the SAR from the
						// highest high of the last period bars, overwriting the value just stored.
						if (dinoreversePeak && signalvalue > hvalue) {
							// 趋势反转为下降
							eafactor = this.params.threshold;
							dinoreversePeak = false;
							signalvalue = this.maxOfLows(i);
							this.values[i] = signalvalue;
							// After turning down, the extreme tracks the lowest low, starting from
							// this bar's low.
							extremeValue = hvalue;
						} else if (extremeValue < lvalue) {
							// 加速因子增加
							eafactor = Math.min(this.params.maxThreshold, eafactor + this.params.threshold);
							// 新的极值
							extremeValue = lvalue;
						}
					} else if (signalvalue < lvalue) {
						// 趋势反转为上升
						eafactor = this.params.threshold;
						dinoreversePeak = true;
						// On turning up, the SAR restarts from the lowest low of the last period
						// bars.
						signalvalue = this.minOfCloses(i);
						this.values[i] = signalvalue;
						// After turning up, the extreme restarts at this bar's high. While
						// falling, each low below the extreme lowers it and raises the factor with
						// the same cap.
						extremeValue = lvalue;
					} else if (extremeValue > hvalue) {
						// 加速因子增加
						eafactor = Math.min(this.params.maxThreshold, eafactor + this.params.threshold);
						// 新的极值
						extremeValue = hvalue;
					}
				} else if (i == this.period -1) {
					// 初始点
					double maxLow = this.maxOfLows(i);
					// The seed value is the lowest low of the first period bars; for a period of 4
					// at index 3 this scans bars 3, 2, 1 and 0.
					signalvalue = this.minOfCloses(i);
					// The trend starts rising only if maxLow (the highest high) is not above the current high; otherwise
					// the SAR starts at maxLow.
					dinoreversePeak = maxLow <= lvalue;
					if (!dinoreversePeak) {
						signalvalue = maxLow;
					}
					extremeValue = dinoreversePeak ? lvalue : hvalue;
					// Whichever direction is chosen, the factor starts at one threshold step.
					eafactor = this.params.threshold;
					
					this.values[i] = signalvalue;				
				} else {
					this.values[i] = 0.0d;
				}
				
			}
		}
	}
	
	/** 取index之前period个数据中getHigh的最大值 */
	private double maxOfLows(int index) {
		// The search starts from Double.MIN_VALUE, the smallest positive double, and keeps the
		// largest getHigh over bars index - period + 1 through index, so index must be at least
		// period - 1.
		double m = Double.MIN_VALUE;
		double value = 0.0d;
		for (int i = 0; i < this.period; i++) {
			value = this.chartData.getHigh(index - i);
			if (m < value) m = value;
		}
		return m;
	}	
	
	/** 取index之前period个数据中getLow的最小值 */
	private double minOfCloses(int index) {
		// The search covers the same window as maxOfLows and keeps the smallest getLow.
		double m = Double.MAX_VALUE;
		double value = 0.0d;
		int day = this.period;
		for (int i = 0; i < day; i++) {
			value = this.chartData.getLow(index - i);
			if( m > value) m = value;
		}
		return m;
	}
	
	@Override
	public String getValueText(int index, SelectionState selection) {
		StringBuffer sb = new StringBuffer();
		sb.append(this.period);
		sb.append("T:");

		if (this.chartData != null && this.size > 0) {
			// The value is taken at the selected bar, or at the last bar when selectedIndex is -1,
			// and formatted with the current decimal precision after the "periodT:" prefix.
			int x = selection.selectedIndex != -1 ? selection.selectedIndex : this.size - 1;
			double value = this.values[x];
			// 添加所选位置的指标值
			sb.append(priceFormat.format(value));
		}
		return sb.toString();
	}

	@Override
	public int compareValues(int index, SelectionState selection) {
		// index is ignored because there is only one series.
		if (this.chartData != null && this.size > 0) {
			// 确定基准位置
			int x = selection.selectedIndex != -1 ? selection.selectedIndex : this.size - 1;
			// 获取当前值
			double currentValue = this.values[x];
			// The first bar has no predecessor and compares as unchanged.
			if (x > 0) {
				// 只要比较前后两个数就可以了
				if (this.values[x - 1] > currentValue) {
					return -1;
				} else if (this.values[x - 1] < currentValue) {
					return 1;
				}
			}
		}
		return 0;
	}
	
	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		// The scan of visible bars starts at index period, which skips the zero warm-up and the
		// seed bar, and imax is clamped to the last bar.
		if (this.chartData != null && this.size > 0) {
			// 取起始绘图位置与可用显示区域中的位置中较靠右的那个
			int i = Math.max(this.period, selection.offset);
			// 取终止绘图位置与可用显示区域终点索引中较靠左的那个
			int imax = Math.min(this.size - 1, selection.offset + drawingArea.width / selection.step + 1);			
			
			for (; i <= imax; i++) {
				// minValue is pushed up and maxValue pushed down to cover each visible value.
				range.minValue = Math.max(range.minValue, this.values[i]);
				range.maxValue = Math.min(range.maxValue, this.values[i]);
			}
		}
	}		
	
	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {				
		// The whole values array is passed, including the leading zeros.
		if (this.chartData != null && this.size > 0) {			
			/* 画标点 */
			ChartDrawUtils.drawTickLine(canvas, drawingArea.width, drawingArea.height, selection, range, this.values);			
		}		
	}
	
	/**
	 * This indicator adds no overlay, such as grid labels.
	 */
	@Override
	public void drawOverlay(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {
	}	
	
}
