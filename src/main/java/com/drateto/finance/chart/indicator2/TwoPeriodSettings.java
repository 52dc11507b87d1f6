/*
 * Holds two integer period settings, each limited to 1 to 300, with defaults 13 and 26.
 * setValueFromString validates text input and formatValue shows the stored value. toBytes and
 * readFrom map the two periods to an 8-byte record of little-endian ints, and copy and reset copy
 * array contents.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class TwoPeriodSettings extends IndicatorParams
{
	public int[] defaultPeriods = new int[] { 13, 26 };
	public String[] limitLabels = new String[] //參數標籤.
	{
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT") };
	/**
	 * Labels for the two periods, in the same order as periods.
	 */
	public String[] numberLabels = new String[] {
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_1"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_2") }; 
	public int[] periods = new int[] { 13, 26 };

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public int getFieldType(int index)
	{
		return 1;
	}

	@Override
	public String getLabel(int index)
	{
		return numberLabels[index];
	}

	@Override
	public String[] getOptions(int index)
	{
		return null;
	}

	@Override
	public String formatValue(int index)
	{
		return String.valueOf(periods[index]);
	}
	
	@Override
	public boolean isFixed(int index)
	{
		return false;
	}

	@Override
	public boolean isEnabled(int index)
	{
		return true;
	}
	
	@Override
	public void setFlag(int index, boolean value)
	{
	}

	@Override
	public boolean setValueFromString(int index, String value)
	{
		// Unparsable text, a value outside 1 to 300, or an index other than 0 or 1 yields false,
		// and periods stay unchanged.
		boolean result = true;
		try
		{
			int input = Integer.parseInt(value);
			if (input < 1 || input > 300)
				result = false;
			else
				this.periods[index] = Integer.parseInt(value);
		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	@Override
	public void readFrom( byte[] input)
	{
		for(int i = 0; i < periods.length; i++)
		{
			// Period i comes from offset i * 4, matching toBytes; no range check is applied.
			periods[i] = ChartTextUtil.readIntLE(input, i * 4);
		}
	}

	@Override
	public byte[] toBytes()
	{
		// Two periods at 4 bytes each make 8 bytes.
		byte[] data = new byte[8];
		for(int i = 0; i < periods.length; i++ )
		{
			ChartTextUtil.writeIntLE(data, i * 4,  periods[i]);  
		}

		return data;
	}

	@Override
	public IndicatorParams copy()
	{
		TwoPeriodSettings copy = new TwoPeriodSettings();
		System.arraycopy(this.periods, 0, copy.periods, 0, this.periods.length);
		return copy;
	}

	@Override
	public void reset()
	{
		 // The fixed count of 2 matches the length of both arrays.
		 System.arraycopy(this.defaultPeriods, 0, this.periods, 0, 2);
	}


}
