/*
 * Holds two indicator periods that are always enabled and editable, and supplies copy, reset,
 * display and string editing for the parameter framework. toBytes writes the two periods as
 * consecutive four-byte little-endian ints and readFrom reads them back from offsets 0 and 4.
 * setFlag does nothing because this class keeps no flags.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

/** 周期参数 */
public class PairPeriodParams extends IndicatorParams {

	public int	periods[] = {5, 10};	
	
	public int	defaultPeriods[] = {5, 10};
	
	public String limitLabels[] = {
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")
	};
		
	public String valueLabels[] = {
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"),
			SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2")
	};		
	
	@Override
	public IndicatorParams copy() {
		// Only periods is copied into the new instance; the defaults and labels come from its own
		// initializers.
		PairPeriodParams p = new PairPeriodParams();
		// 分配新的空间然后复制新的数据
		System.arraycopy(this.periods, 0, p.periods, 0, this.periods.length);
		return p;
	}		

	@Override
	public byte[] toBytes() {
		// The buffer size of 8 fits exactly two four-byte periods, at offsets 0 and 4.
		byte value[] = new byte[8]; 
		// 写入周期
		for (int i = 0; i < this.periods.length; i++) {
			ChartTextUtil.writeIntLE(value, i * 4, this.periods[i]);
		}		
		return value;
	}		

	@Override
	public int getCount() {
		return 2;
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
		return true;
	}

	@Override
	public boolean isFixed(int index) {
		return false;
	}

	@Override
	public String formatValue(int index) {
		return String.valueOf(this.periods[index]);
	}

	@Override
	public void readFrom(byte[] bytes) {		
		for (int i = 0; i < this.periods.length; i++) {			
			// The input needs at least 8 bytes, one little-endian int per period.
			this.periods[i] = ChartTextUtil.readIntLE(bytes, i * 4);
		}
	}

	@Override
	public void reset() {		
		System.arraycopy(this.defaultPeriods, 0, this.periods, 0, this.periods.length);
	}

	@Override
	public void setFlag(int index, boolean value) {
	}

	@Override
	public boolean setValueFromString(int index, String value) {
		try {
			int v = Integer.parseInt(value);
			// Only 1 to 300 is accepted; out-of-range or unparsable text returns false without
			// changing the period.
			if (v >= 1 && v <= 300) {
				this.periods[index] = v;
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}		

}
