/*
 * Holds six indicator periods, each paired with an on/off flag, and supplies the copy, reset,
 * display, edit and serialization calls of the parameter framework. Serialization writes one byte
 * per flag, then each period as a four-byte little-endian int, and readFrom reads back that same
 * layout, so the two must change together. Each field reports type 1 and is fixed, and whether it
 * is enabled comes from its flag. Edits go through setValueFromString, which accepts only whole
 * numbers from 1 to 300.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

/** 标记周期参数 */
public class FlaggedPeriodParams extends IndicatorParams {

	/**
	 * These are the current values changed by setFlag and setValueFromString; both arrays share
	 * indexing, so flags[i] enables periods[i].
	 */
	public boolean flags[] = {true, true, false, false, false, false};	
	public int	periods[] = {5, 10, 20, 60, 120, 240};	
	
	/**
	 * These are defaults that reset copies into flags and periods; this class only reads them.
	 */
	public boolean defaultFlags[] = {true, true, false, false, false, false};	
	public int	defaultPeriods[] = {5, 10, 20, 60, 120, 240};
	
	public String limitLabels[] = {
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")
	};
	public String valueLabels[] = {
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_3"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_4"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_5"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_6")
	};		
	
	@Override
	public IndicatorParams copy() {
		// Only flags and periods are duplicated; labels and defaults come from the new instance's
		// own initializers.
		FlaggedPeriodParams p = new FlaggedPeriodParams();
		// 分配新的空间然后复制新的数据
		System.arraycopy(this.flags, 0, p.flags, 0, this.flags.length);
		System.arraycopy(this.periods, 0, p.periods, 0, this.periods.length);
		return p;
	}		

	@Override
	public byte[] toBytes() {
		// With the current arrays the layout is 6 flag bytes followed by 6 periods of 4 bytes, 6 +
		// 24 = 30 bytes, so period i starts at offset 6 + 4i.
		byte value[] = new byte[this.flags.length + this.periods.length * 4]; 
		// 写入标记
		for (int i = 0; i < this.flags.length; i++) {
			value[i] = (byte)(this.flags[i] ? 1 : 0);
		}
		// 写入周期
		for (int i = 0; i < this.periods.length; i++) {
			int index = this.flags.length + i * 4;
			ChartTextUtil.writeIntLE(value, index, this.periods[i]);
		}
		
		return value;
	}		

	@Override
	public int getCount() {
		// Reports one field for each stored flag and period.
		return this.periods.length;
	}

	@Override
	public int getFieldType(int index) {
		return 1;
	}

	@Override
	public String getLabel(int index) {
		return valueLabels[index];
	}

	@Override
	public String[] getOptions(int index) {		
		return null;
	}

	@Override
	public boolean isEnabled(int index) {
		return this.flags[index];
	}

	@Override
	public boolean isFixed(int index) {
		return true;
	}

	@Override
	public String formatValue(int index) {
		return String.valueOf(this.periods[index]);
	}

	@Override
	public void readFrom(byte[] bytes) {
		// The input must hold at least flags.length + 4 * periods.length bytes in the layout
		// toBytes produces.
		for (int i = 0; i < this.flags.length; i++) {
			// A flag is true only when its byte is exactly 1, the value toBytes writes for true.
			this.flags[i] = (bytes[i] == 1);
		}
		for (int i = 0; i < this.periods.length; i++) {
			int index = this.flags.length + i * 4;
			this.periods[i] = ChartTextUtil.readIntLE(bytes, index);
		}
	}

	@Override
	public void reset() {
		System.arraycopy(this.defaultFlags, 0, this.flags, 0, this.flags.length);
		System.arraycopy(this.defaultPeriods, 0, this.periods, 0, this.periods.length);
	}

	@Override
	public void setFlag(int index, boolean value) {
		this.flags[index] = value;
	}

	@Override
	public boolean setValueFromString(int index, String value) {
		try {
			int v = Integer.parseInt(value);
			// Out-of-range input such as "0" or "301" returns false and leaves the period
			// unchanged; non-numeric text throws NumberFormatException, which the catch turns into
			// false.
			if (v >= 1 && v <= 300) {
				this.periods[index] = Integer.parseInt(value);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}		

}
