/*
 * Builds a one-item IndicatorGroup from a single ParamItem labelled by the VALUE_NUMBER message,
 * with the numbers 12 and 12.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.SystemMessage2;

public class SinglePeriodGroupParam extends IndicatorGroup {
   public SinglePeriodGroupParam() {
      super(new ParamItem[]{new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER"), 12, 12)});
   }
}
