package com.drateto.finance.chart.indicator2;

/**
 * One editable value of an IndicatorGroup: its field type, label, value and default.
 */
public class ParamItem {
	public int type;
	public String label;
	public int value;
	public int defaultValue;

	public ParamItem(int type, String label, int value, int defaultValue) {
		this.type = type;
		this.label = label;
		this.value = value;
		this.defaultValue = defaultValue;
	}
}
