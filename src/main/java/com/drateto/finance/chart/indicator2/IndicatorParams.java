/*
 * Defines the contract for an indicator's editable parameter set. It covers saving to and
 * restoring from bytes, copying, resetting to defaults, and per-field metadata (label, type,
 * options, fixed and enabled flags), plus string parsing and formatting, each addressed by a field
 * index.
 */
package com.drateto.finance.chart.indicator2;

public abstract class IndicatorParams {
    public ParamItem[] items;

	public abstract byte[] toBytes();
	public abstract void readFrom(byte[] data);
	public abstract IndicatorParams copy();
	public abstract void reset();
	public abstract String[] getOptions(int index);
	public abstract int getFieldType(int index);
	public abstract boolean isFixed(int index);
	public abstract boolean isEnabled(int index);
	public abstract String getLabel(int index);
	public abstract boolean setValueFromString(int index, String value);
	public abstract String formatValue(int index);
	public abstract int getCount();
	public abstract void setFlag(int index, boolean flag);
}
