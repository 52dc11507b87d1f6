package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.SystemMessage2;

/**
 * Holds one parameter item labelled VALUE_NUMBER, with 14 for both numeric arguments; the public
 * arrays repeat that item.
 */
public class PeriodGroupParam extends IndicatorGroup {
   public int[] defaultValues;
   public String[] limitLabels;
   public String[] labels;
   public int[] values;

   public PeriodGroupParam() {
      super(new ParamItem[]{new ParamItem(1, SystemMessage2.getInstance().getMessage("VALUE_NUMBER"), 14, 14)});
      this.defaultValues = new int[]{14};
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_NUMBER")};
      this.values = new int[]{14};
   }
}
