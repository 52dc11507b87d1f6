/*
 * Holds three stochastic periods, 9, 3 and 3 by default, each kept within 1 to 300 by
 * setValueFromString. The limit-label and label arrays have four entries, but getCount reports 3,
 * so the accessors offer only the first three. getFieldType returns the minValues entry, which is
 * 1 for every period. Values move through a 12-byte buffer, readFrom substitutes the default for
 * any slot it cannot read, and reset copies all defaults back in place.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class StochasticParam extends IndicatorParams {
   public int[] minValues = new int[]{1, 1, 1};
   public int[] defaultValues = new int[]{9, 3, 3};
   public String[] limitLabels;
   public String[] labels;
   public int[] values;

   public StochasticParam() {
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), ""};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_CYCLE"), SystemMessage2.getInstance().getMessage("RSVT"), SystemMessage2.getInstance().getMessage("KT"), SystemMessage2.getInstance().getMessage("VALUE_CALCULATE")};
      this.values = new int[]{9, 3, 3};
   }

   @Override
   public IndicatorParams copy() {
      StochasticParam copy = new StochasticParam();
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // Three values give a 12-byte buffer, which matches the first three slots of the
      // StochasticFormulaParam layout.
      byte[] bytes = new byte[this.values.length * 4];

      for(int index = 0; index < this.values.length; ++index) {
         ChartTextUtil.writeIntLE(bytes, index * 4, this.values[index]);
      }

      return bytes;
   }

   @Override
   public int getFieldType(int index) {
      return this.minValues[index];
   }

   @Override
   public String getLabel(int index) {
      return this.labels[index];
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
   public int getCount() {
      return 3;
   }

   @Override
   public String formatValue(int index) {
      return String.valueOf(this.values[index]);
   }

   @Override
   public boolean isFixed(int index) {
      return false;
   }

   @Override
   public void readFrom(byte[] bytes) {
      // A failed read affects only its own slot. For example, with an 8-byte buffer, if the read
      // at offset 8 raises ArrayIndexOutOfBoundsException, the third period falls back to 3 and
      // the first two are kept.
      for(int index = 0; index < this.values.length; ++index) {
         try {
            this.values[index] = ChartTextUtil.readIntLE(bytes, index * 4);
         } catch (ArrayIndexOutOfBoundsException e) {
            // shorter data than expected: fall back to the default
            this.values[index] = this.defaultValues[index];
         }
      }

   }

   @Override
   public void reset() {
      System.arraycopy(this.defaultValues, 0, this.values, 0, this.values.length);
   }

   @Override
   public void setFlag(int index, boolean enabled) {
   }

   @Override
   public boolean setValueFromString(int index, String text) {
      try {
         int parsed = Integer.parseInt(text);
         if (1 <= parsed && parsed <= 300) {
            this.values[index] = parsed;
            return true;
         } else {
            return false;
         }
      } catch (Exception e) {
         return false;
      }
   }
}
