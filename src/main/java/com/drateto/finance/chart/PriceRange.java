package com.drateto.finance.chart;

/** 
 * Structure that defines the min. and max. values.
 */
public class PriceRange
{
	/** Min. value */
	public double minValue;	
	/** Max. value */
	public double maxValue;
	
	/**
	 * Both start at 0, so the range is empty until it is set.
	 */
	public PriceRange()
	{
		minValue = 0;
		maxValue = 0;
	}
}
