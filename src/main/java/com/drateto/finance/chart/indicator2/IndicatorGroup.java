/*
 * Keeps an editable list of whole-number periods for an indicator's settings. Each ParamItem
 * carries a type, label, value and default, and the same array is also published as items to the
 * IndicatorParams base. toBytes and readFrom store and load the values in item order, copy makes
 * an independent set, and reset returns each value to its default.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;

/**
 * Parameters held as a list of ParamItem, one whole-number period each, stored by toBytes as one
 * 4-byte little-endian int per item.
 */
public class IndicatorGroup extends IndicatorParams implements Cloneable {
	public ParamItem[] periods;

	public IndicatorGroup(ParamItem[] periods) {
		this.periods = periods;
		// periods and items name one array, so edits made through either are seen by both.
		this.items = periods;
	}

	@Override
	public byte[] toBytes() {
		// Three periods give 12 bytes, with value i at offsets 4i to 4i + 3.
		byte[] bytes = new byte[periods.length * 4];
		for (int i = 0; i < periods.length; i++) {
			ChartTextUtil.writeIntLE(bytes, i * 4, periods[i].value);
		}
		return bytes;
	}

	@Override
	public void readFrom(byte[] data) {
		// Stops at the first item whose four bytes are missing, so short data updates only the
		// leading items and null changes nothing.
		for (int i = 0; i < periods.length && data != null && data.length >= i * 4 + 4; i++) {
			periods[i].value = ChartTextUtil.readIntLE(data, i * 4);
		}
	}

	@Override
	public IndicatorParams copy() {
		try {
			IndicatorGroup copy = (IndicatorGroup) clone();
			// clone copies only the reference to periods, so new ParamItem objects are built and
			// items is pointed at them. Without this, editing the copy would change this set.
			copy.periods = new ParamItem[periods.length];
			for (int i = 0; i < periods.length; i++) {
				ParamItem p = periods[i];
				copy.periods[i] = new ParamItem(p.type, p.label, p.value, p.defaultValue);
			}
			copy.items = copy.periods;
			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	@Override
	public void reset() {
		for (ParamItem p : periods) {
			p.value = p.defaultValue;
		}
	}

	@Override
	public String[] getOptions(int index) {
		return null;
	}

	@Override
	public int getFieldType(int index) {
		return periods[index].type;
	}

	@Override
	public boolean isFixed(int index) {
		return false;
	}

	@Override
	public boolean isEnabled(int index) {
		return true;
	}

	@Override
	public String getLabel(int index) {
		return periods[index].label;
	}

	/**
	 * Accepts whole numbers from 1 to 300, like the other period parameters.
	 */
	@Override
	public boolean setValueFromString(int index, String value) {
		// An index out of range, or text that is not a number, throws inside the try and also
		// gives false, leaving the value as it was.
		try {
			int parsed = Integer.parseInt(value);
			if (parsed < 1 || parsed > 300) {
				return false;
			}
			periods[index].value = parsed;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String formatValue(int index) {
		return String.valueOf(periods[index].value);
	}

	@Override
	public int getCount() {
		return periods.length;
	}

	@Override
	public void setFlag(int index, boolean flag) {
	}
}
