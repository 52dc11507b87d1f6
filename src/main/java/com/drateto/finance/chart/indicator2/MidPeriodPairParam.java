/*
 * Holds two editable integer periods, 13 and 26 by default, whose labels are looked up through
 * SystemMessage2. setValueFromString keeps each period within 1 to 300. toBytes and readFrom share
 * an 8-byte layout of two 4-byte ints. reset restores 13 and 26 in place, and copy carries only
 * the current values onto a fresh instance. Every entry reports field type 1, is enabled and not
 * fixed, and setFlag does nothing.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class MidPeriodPairParam extends IndicatorParams {
   public int[] defaultValues;
   public String[] limitLabels;
   public String[] labels;
   public int[] values;

   public MidPeriodPairParam() {
      this.defaultValues = new int[]{13, 26};
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2")};
      this.values = new int[]{13, 26};
   }

   @Override
   public IndicatorParams copy() {
      // The fresh instance already has its own labels and defaults, so copying the values array is
      // enough and no array is shared.
      MidPeriodPairParam copy = new MidPeriodPairParam();
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // Value i is written at offset i * 4: 13 at 0 and 26 at 4.
      byte[] bytes = new byte[8];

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
      return 2;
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
         // The text is parsed again for the store, and the second parse gives the same number. For
         // example, "26" is stored, while "-5" or "abc" returns false.
         int parsed = Integer.parseInt(text);
         if (1 <= parsed && parsed <= 300) {
            this.values[index] = Integer.parseInt(text);
            return true;
         } else {
            return false;
         }
      } catch (Exception e) {
         return false;
      }
   }
}
