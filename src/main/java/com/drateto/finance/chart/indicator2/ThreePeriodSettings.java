/*
 * Holds three integer period settings, each limited to 1 to 300, with defaults 5, 10 and 20. Text
 * edits go through setValueFromString, display through formatValue, and storage through a 12-byte
 * record of three little-endian ints written by toBytes and read by readFrom. copy and reset copy
 * whole arrays rather than sharing them.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class ThreePeriodSettings extends IndicatorParams
{
	public int[] defaultPeriods = new int[] { 5, 10, 20 }; // 預設值
	public String[] limitLabels = new String[] //參數標籤.
	{
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_LIMIT_INT") };
	/**
	 * Labels for the three periods, in the same order as periods.
	 */
	public String[] numberLabels = new String[] { 
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_1"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_2"),
			SystemMessage2.getInstance().getMessage(
					"VALUE_NUMBER_3") }; 
	/**
	 * Index i is settings field i; every field has type 1 and no option list.
	 */
	public int[] periods = new int[] { 5, 10, 20 };

	@Override
	public int getCount()
	{
		return 3;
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
		// Out-of-range input returns false right away. Text that is not an integer, or an index
		// outside 0 to 2, raises an exception that the catch turns into false, so nothing is
		// stored.
		boolean result = true;
		try
		{
			int input = Integer.parseInt(value);
			// The limit is inclusive, so "1" and "300" are accepted and "0" is rejected.
			if (input < 1 || input > 300)
			{
				return false;
			}
			else
			{
				this.periods[index] = input;
			}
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
			// Period i comes from offset i * 4; no range check is applied.
			periods[i] = ChartTextUtil.readIntLE(input, i * 4);
		}
	}

	@Override
	public byte[] toBytes()
	{
		// Three periods at 4 bytes each make 12 bytes.
		byte[] data = new byte[12];
		for(int i = 0; i < periods.length; i++ )
		{
			ChartTextUtil.writeIntLE(data, i * 4,  periods[i]);  
		}

		return data;
	}

	@Override
	public IndicatorParams copy()
	{
		ThreePeriodSettings copy = new ThreePeriodSettings();
		System.arraycopy(this.periods, 0, copy.periods, 0, this.periods.length);
		return copy;
	}

	@Override
	public void reset()
	{
		 // Copies defaults into the existing array, so later edits never change defaultPeriods.
		 System.arraycopy(this.defaultPeriods, 0, this.periods, 0, this.periods.length);
	}


}
