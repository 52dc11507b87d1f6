/*
 * Keeps three integer settings labelled EMA1, EMA2 and MACD, defaulting to 12, 26 and 9, behind
 * the IndicatorParams accessors. These labels are literal strings, while the limit labels still
 * come from SystemMessage2. setValueFromString edits the values within 1 to 300. The values are
 * written to and read from a 12-byte buffer in 4-byte slots, and reset copies the defaults back
 * into the same array.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class MacdParam extends IndicatorParams {
   public int[] defaultValues;
   public String[] limitLabels;
   public String[] labels;
   public int[] values;

   public MacdParam() {
      this.defaultValues = new int[]{12, 26, 9};
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")};
      this.labels = new String[]{"EMA1", "EMA2", "MACD"};
      this.values = new int[]{12, 26, 9};
   }

   @Override
   public IndicatorParams copy() {
      MacdParam copy = new MacdParam();
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // Three 4-byte slots, so 12, 26 and 9 go to offsets 0, 4 and 8.
      byte[] bytes = new byte[12];

      for(int index = 0; index < this.values.length; ++index) {
         ChartTextUtil.writeIntLE(bytes, index * 4, this.values[index]);
      }

      return bytes;
   }

   @Override
   public int getFieldType(int index) {
      return 1;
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
      // Reads as many ints as values holds, starting at offset 0, so it expects the 12-byte layout
      // toBytes produces.
      for(int index = 0; index < this.values.length; ++index) {
         this.values[index] = ChartTextUtil.readIntLE(bytes, index * 4);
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
         // An index past 2 combined with an in-range number fails on the array store, and the
         // catch turns that into false as well.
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
