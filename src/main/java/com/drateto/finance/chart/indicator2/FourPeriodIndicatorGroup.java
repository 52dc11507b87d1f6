/*
 * Builds an indicator group from four parameter items labeled by the VALUE_NUMBER_1 to
 * VALUE_NUMBER_4 messages, with the numbers 3, 6, 12 and 24 passed twice each.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.SystemMessage2;

public class FourPeriodIndicatorGroup extends IndicatorGroup
{

	public FourPeriodIndicatorGroup()
	{
		super(new ParamItem[]{
		new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"), 3, 3),
		new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2"), 6, 6),
		new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER_3"), 12, 12),
		new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER_4"), 24, 24)
		});
	}

}
