/*
 * Abstract chart layer base that stores its assigned layer index; setGridLines is a no-op for
 * subclasses to override.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartLayer;

/**
 * BaseChart的每个层次的基类
 */
public abstract class BaseChartLayer implements ChartLayer {

	/** 层次序号 */
	protected int layerIndex;
	
	@Override
	public void setLayerIndex(int layerIndex) {
		this.layerIndex = layerIndex;
	}	
	
	public void setGridLines(int gridLines) {		
	}	
		
}
