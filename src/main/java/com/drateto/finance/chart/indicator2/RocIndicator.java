/*
 * Computes the percentage rate of change of closing prices over one period and draws it as a
 * single line around a center line. The period is recovered by parsing the params' first formatted
 * value, which also prefixes the label format. setParams, setData and setDataAt each rerun
 * computeRoc, which does nothing until OHLC data has been set.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * RocIndicator用于显示ROC指标
 */
public class RocIndicator extends IndicatorBase {

	public static String NAME = "ROC";
	
	/** 计算周期 */
	private int periods = 0;
	
	/** ROC指标值序列 */
	private double values[][];

	public RocIndicator() {
		// There is a single series: computeRoc sizes values by seriesCount and draw loops over it.
		this.seriesCount = 1;
		
		// This runs before any data is set, so the computeRoc it triggers skips its work.
		this.setParams(this.createParams());		
	}

	@Override
	public IndicatorParams createParams() {
		return new SinglePeriodGroupParam();
	}
	
	@Override
	public void setParams(IndicatorParams params) {
		// 保存参数
		this.params = params;
		// 取得计算周期
		this.periods = Integer.parseInt(params.formatValue(0));
		// 设定标签格式
		this.labelFormats = new String[]{params.formatValue(0) + ":%s"};
		// 计算ROC值
		this.computeRoc();
	}
	
	/** 计算ROC指标值 */
	public void computeRoc() {			
		if (this.data != null) {
			// 提取OHLC图表数据
			OhlcChartData ohlc = (OhlcChartData)this.data;
			// 申请存储ROC各周期指标值的数组			
			this.values = new double[this.seriesCount][ohlc.getSize()];
			// 从第periods个数据开始计算
			for (int i = periods; i < ohlc.getSize(); i++) {
				// Each value is the percent change from the close periods bars earlier; for
				// example, closes of 50 then 55 give (55 - 50) * 100 / 50 = 10. Entries before
				// index periods stay 0.
				this.values[0][i] = (ohlc.getClose(i) - ohlc.getClose(i - periods)) * 100.0 / ohlc.getClose(i - periods);
			}			
		}
	}
	
	@Override
	public void setData(ChartData data) {
		// Non-OHLC data is ignored, which keeps the previous data and values.
		if (data instanceof OhlcChartData) {
			// 向数据成员赋值
			this.data = (OhlcChartData)data;

			// 计算ROC
			this.computeRoc();
		}
	}
	
	@Override
	public void setDataAt(ChartData data, int layer) {
		if (data instanceof OhlcChartData) {
			// 向数据成员赋值
			this.data = (OhlcChartData)data;

			// 计算ROC
			this.computeRoc();
		}
	}	
	
	@Override
	public String getName() {
		return NAME;
	}	
	
	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		// Scaling is delegated to the base applyRange over the computed series.
		this.applyRange(drawingArea, viewedArea, selection, range, this.values);
	}	
	
	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {
		
		// 画出中心线
		ChartDrawUtils.drawCenterLine(canvas, drawingArea, selection);
		
		if (this.data != null) {
			// 复位画笔
			this.paint.reset();

			for (int i = 0; i < this.seriesCount; i++) {
				// 获得i号曲线的颜色
				int color = ChartDrawUtils.getColor(i);
				// 画曲线
				ChartDrawUtils.drawLineSeries(canvas, color, drawingArea.width, drawingArea.height, selection, range, this.values[i], 0);
			}
			// 画出中心线
			ChartDrawUtils.drawCenterLine(canvas, drawingArea, selection);			
		}
	}

	@Override
	public String getValueText(int index, SelectionState selection) {
		return this.getValueText(index, selection, this.values);
	}
}
