/*
 * Holds four integer period settings, each limited to 1 to 300, with defaults 3, 6, 12 and 24.
 * Fields are edited as text through setValueFromString and shown through formatValue. toBytes and
 * readFrom store them as four little-endian ints in a 16-byte record, and copy and reset copy
 * whole arrays.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class PeriodValueSettings extends IndicatorParams
{
	public int[] defaultPeriods = new int[] { 3, 6, 12, 24 }; // 預設值
	public String[] limitLabels = new String[] //參數標籤.
	{
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT") };
	/**
	 * Labels for the four periods, in the same order as periods.
	 */
	public String[] numberLabels = new String[] { 
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_1"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_2"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_3"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_4") }; 
	/**
	 * Index i is settings field i; every field has type 1 and no option list.
	 */
	public int[] periods = new int[] { 3, 6, 12, 24 }; 

	@Override
	public int getCount()
	{
		return 4;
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
		// An input outside 1 to 300 returns false right away, and unparsable text or an index
		// outside 0 to 3 is caught and also returns false. Only a valid value at a valid index is
		// stored.
		boolean result = true;
			try
			{
				int input = Integer.parseInt(value);
				if (input < 1 || input > 300)
				{
					return false;
				}
				else
				{
					this.periods[index] = Integer.parseInt(value);
				}
			}
			catch (Exception e)
			{
				result = false;
			}
		return result;
	}

	@Override
	public void readFrom(byte[] input)
	{
		for(int i = 0; i < periods.length; i++)
		{
			// Period i comes from offset i * 4, the layout toBytes writes; the values are not
			// range-checked.
			periods[i] = ChartTextUtil.readIntLE(input, i * 4);
		}
	}

	@Override
	public byte[] toBytes()
	{
		// Four periods at 4 bytes each make 16 bytes.
		byte[] data = new byte[16];
		for(int i = 0; i < periods.length; i++ )
		{
			ChartTextUtil.writeIntLE(data, i * 4,  periods[i]);  
		}

		return data;
	}

	@Override
	public IndicatorParams copy()
	{
		PeriodValueSettings copy = new PeriodValueSettings();
		// The copy gets its own periods array with the same values.
		System.arraycopy(this.periods, 0, copy.periods, 0, this.periods.length);
		return copy;
	}

	@Override
	public void reset()
	{
		// Copies the default values into the existing periods array, so the two arrays stay
		// separate.
		System.arraycopy(defaultPeriods, 0, periods, 0, periods.length);
	}


}
