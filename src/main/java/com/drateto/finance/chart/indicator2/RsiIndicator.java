/*
 * Computes two RSI lines from closing prices using Wilder-style smoothing and draws them on a
 * fixed 0 to 100 scale with grid lines, a selection marker and value labels. The periods array is
 * the params object's own values array, so any change there is picked up at the next recompute.
 * setParams, setData and setDataAt each rerun computeRsi, which rebuilds values and dataCount
 * together. draw, getValueText and compareValues read these at the selected index or at the last
 * bar.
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
 * RsiIndicator用于显示RSI指标
 */
public class RsiIndicator extends IndicatorBase {

	public static String NAME = "RSI";
	
	/**
	 * This field shadows the base params with the concrete type, so computeRsi can read its values
	 * array directly.
	 */
	private ShortPeriodPairParam params;
	
	/** RSI各条线的计算周期 */
	private int periods[];
	/**
	 * Row k holds the RSI for periods[k]; three rows are allocated, while lineCount is 2.
	 */
	private double values[][];
	/** RSI指标使用的数据 */
	private OhlcChartData data = null;
	/** 数据大小 */
	private int dataCount;
	/** 默认格式化类型 */
	private DecimalFormat format = new DecimalFormat("0.00");
	/** 默认线段数量 */
	private int lineCount = 0;
	/** 默认坐标线数 */
	private int gridLines = 4;
	/** 默认画笔 */
	private Paint paint = new Paint();
	
	public RsiIndicator() {	
		setParams(new ShortPeriodPairParam());
	}

	@Override
	public IndicatorParams createParams() {
		return new ShortPeriodPairParam();
	}
	
	@Override
	public void setParams(IndicatorParams params) {
		this.params = (ShortPeriodPairParam)params;
		this.lineCount = 2;
		// The params array is shared rather than copied.
		this.periods = this.params.values;		
		this.computeRsi();
	}	
	
	/** 设置分级 */
	@Override
	public void setGridLines(int gridLines) {
		this.gridLines = gridLines;
	}	
	
	@Override
	public int getLineCount() {
		return this.lineCount;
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
			this.data = (OhlcChartData)data;

			// 计算RSI
			this.computeRsi();
		}
	}
	
	@Override
	public void setDataAt(ChartData data, int layer) {
		if (data instanceof OhlcChartData) {
			// 向数据成员赋值
			this.data = (OhlcChartData)data;

			// 计算RSI
			this.computeRsi();
		}
	}		

	/** 计算RSI */
	private void computeRsi() {
		// dataCount is cleared before the null check, so draw and getValueText treat a missing
		// data set as empty.
		this.dataCount = 0;
		if (this.data != null) {
			// 提取总数据大小
			this.dataCount = this.data.getSize();
			// 申请存储RSI指标值的数组			
			this.values = new double[3][this.dataCount];
			for (int k = 0; k < this.periods.length; k++) {
				// A period not shorter than the data is skipped, which leaves its row all zeros.
				if (this.periods[k] < this.dataCount) {
					float downSigma = 0, upSigma = 0;
					// 累计前期的上涨与下跌幅度
					for (int j = 0; j < this.periods[k]; j++) {
						if (data.getClose(j + 1) > data.getClose(j)) {
							// 收集上涨数据
							upSigma += data.getClose(j + 1) - data.getClose(j);
						} else if (data.getClose(j + 1) < data.getClose(j)) {
							// 收集下跌数据
							downSigma += data.getClose(j) - data.getClose(j + 1);
						}
					}
					// 第一个RSI值
					if (upSigma == 0) {
						// With no gains the first value is 0, and with gains but no losses it is
						// 100. Otherwise it is 100 - 100 / (RS + 1); for example, up 6 and down 2
						// give RS 3 and 75.
						values[k][this.periods[k]] = 0;
					} else if (downSigma == 0) {
						values[k][this.periods[k]] = 100;
					} else {
						values[k][this.periods[k]] = 100f - 100f / (upSigma / downSigma + 1f);
					}
					// 以平滑平均计算其后的RSI值
					float iRs_X1 = upSigma / this.periods[k];
					float iRs_X2 = downSigma / this.periods[k];
					// Each later bar updates the averages as (avg * (n - 1) + move) / n on the
					// moving side and avg * (n - 1) / n on the other side, and an unchanged close
					// counts as a zero loss. For example, with n = 6, an up average of 1, a down
					// average of 0.5 and a rise of 2, up becomes 1.167, down becomes 0.417, and
					// RSI is about 73.7.
					for (int i = this.periods[k] + 1; i < this.dataCount; i++) {
						if (this.data.getClose(i) > this.data.getClose(i - 1)) {
							iRs_X1 = (float) ((iRs_X1 * (this.periods[k] - 1) + (this.data.getClose(i) - this.data.getClose(i - 1))) / this.periods[k]);
							iRs_X2 = iRs_X2 * (this.periods[k] - 1) / this.periods[k];
						} else {
							iRs_X1 = iRs_X1 * (this.periods[k] - 1) / this.periods[k];
							iRs_X2 = (float) ((iRs_X2 * (this.periods[k] - 1) + (this.data.getClose(i - 1) - this.data.getClose(i))) / this.periods[k]);
						}
						// When both averages are zero, 50 is stored instead of dividing by zero.
						if (iRs_X1 + iRs_X2 != 0) {
							values[k][i] = 100f * iRs_X1 / (iRs_X1 + iRs_X2);
						} else {
							values[k][i] = 50;
						}
					}
				}
			}
		}
	}
	
	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		// 指定取值范围为0-100
		range.minValue = 100;
		// minValue holds the top and maxValue the bottom, the same pairing SarIndicator widens;
		// the data is never consulted.
		range.maxValue = 0;		
	}	
	
	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {		
		// 画出横向分级线
		ChartDrawUtils.drawFixedGridLines(canvas, drawingArea, this.gridLines);
				
		// Each line is passed periods[i] + 1 as its starting index, the first index filled by
		// smoothing.
		if (this.data != null && this.dataCount > 0) {
			// 复位画笔
			this.paint.reset();
			// 开始画RSI指标值曲线的循环
			for (int i = 0; i < this.lineCount; i++) {
				// 获得i号曲线的颜色
				int color = ChartDrawUtils.getColor(i);
				// 画曲线
				ChartDrawUtils.drawLineSeries(canvas, color, drawingArea.width, drawingArea.height, selection, range, this.values[i],this.periods[i] + 1);
			}
			// 当有光标选取时画出中间竖线
			if (selection.selectedIndex != -1) {
				// x is the middle of the selected bar's slot, measured from the visible offset in
				// steps of selection.step.
				float x = ((selection.selectedIndex - selection.offset) * 2 * selection.step + selection.step - 1) / 2;				
				paint.setColor(0xFFF06400);
				// 画出竖线
				canvas.drawLine(x, 0, x, drawingArea.height, paint);
			}	
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {		
		if (this.data != null) {
			// 画出纵向分级线以及价格标注
			ChartDrawUtils.drawFormattedLabelsDefault(canvas, drawingArea, selection, range, this.textSize, this.gridLines, this.format);
		}
	}
	
	@Override
	public String getValueText(int index, SelectionState selection) {
		StringBuffer sb = new StringBuffer();
		sb.append(this.periods[index]);
		sb.append("T:");

		if (this.data != null && this.dataCount > 0) {
			// The value comes from the selected bar, or from the last bar when nothing is
			// selected; a period of 6 yields text such as "6T:73.68".
			int x = selection.selectedIndex != -1 ? selection.selectedIndex : dataCount - 1;
			double value = this.values[index][x];
			// 添加所选位置的指标值
			sb.append(format.format(value));
		}
		return sb.toString();
	}	

	/**
	 * 比较某个位置的数据与他之前的数据大小并返回大小关系
	 * 
	 * @return 返回-1表示数值要低于之前的值,返回1表示数值高于之前的值,而返回0表示数值不曾变化
	 */
	@Override
	public int compareValues(int index, SelectionState selection) {
		if (this.data != null && this.dataCount > 0) {
			// 确定基准位置
			int x = selection.selectedIndex != -1 ? selection.selectedIndex : dataCount - 1;
			// 获取当前值
			double currentValue = this.values[index][x];
			// The first bar has no predecessor and compares as unchanged.
			if (x > 0) {
				// 只要比较前后两个数就可以了
				if (this.values[index][x - 1] > currentValue) {
					return -1;
				} else if (this.values[index][x - 1] < currentValue) {
					return 1;
				}
			}
		}
		return 0;
	}		
}
