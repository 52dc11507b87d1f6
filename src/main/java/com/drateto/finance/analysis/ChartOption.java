/*
 * Holds an integer value and a text label for one LayerItem entry and returns them unchanged
 * through its two getters.
 */
package com.drateto.finance.analysis;

class ChartOption implements LayerItem {
	public int value;
	public String label;
	final TechChartView diagram;

	public ChartOption(TechChartView css, int value, String label) {
		this.diagram = css;
		this.value = value;
		this.label = label;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}
}
