/*
 * Holds two integer periods, 13 and 26 by default, as an editable parameter set. Each period has a
 * localized label, is edited through string parsing limited to 1–300, and is saved as eight bytes.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class PeriodParams extends IndicatorParams {
	public int[] periods;
	public String[] limitLabels;
	public String[] valueLabels;
	/**
	 * reset() copies these defaults back; periods starts with the same values.
	 */
	public int[] defaultPeriods = {13, 26};

	public int getCount() {
		return 2;
	}

	public PeriodParams() {
		limitLabels = new String[] {
						SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
						SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")
					};
		valueLabels = new String[] {
				SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"),
				SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2")
			};


		periods = new int[] {13, 26};
	}

	@Override
	public byte[] toBytes() {
		// Two little-endian ints: periods[0] in bytes 0–3 and periods[1] in bytes 4–7.
		byte[] buf = new byte[8];

		for (int i = 0; i < periods.length; i++) {
			ChartTextUtil.writeIntLE(buf, i * 4, this.periods[i]);
		}

		return buf;
	}

	@Override
	public IndicatorParams copy() {
		// Only periods is carried over; the copy builds its own label arrays and defaults.
		PeriodParams param = new PeriodParams();

		System.arraycopy(this.periods, 0, param.periods, 0, this.periods.length);

		return param;
	}

	@Override
	public void readFrom(byte[] data) {
		// Reads one int per period at the same four-byte offsets that toBytes writes.
		for (int i = 0; i < this.periods.length; i++) {
			this.periods[i] = ChartTextUtil.readIntLE(data, i * 4);
		}
	}

	@Override
	public void reset() {
		System.arraycopy(defaultPeriods, 0, periods, 0, 2);
	}

	@Override
	public int getFieldType(int index) {
		return 1;
	}

	@Override
	public String[] getOptions(int index) {
		return null;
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
		return valueLabels[index];
	}

	@Override
	public boolean setValueFromString(int index, String value) {
		try {
			// Non-numbers and values outside 1–300 return false and leave the period unchanged;
			// "0" and "301" are rejected, while "1" and "300" are accepted.
			int t = Integer.parseInt(value);

			if (t < 1 || t > 300)
				return false;

			periods[index] = Integer.parseInt(value);
		}
		catch(Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public String formatValue(int index) {
		return String.valueOf(this.periods[index]);
	}

	@Override
	public void setFlag(int index, boolean flag) {
	}
}
