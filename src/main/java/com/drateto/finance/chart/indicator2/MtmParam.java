/*
 * Holds two integer settings labelled MTM and MA, both defaulting to 10, behind the
 * IndicatorParams accessors. setValueFromString accepts whole numbers from 1 to 300. toBytes and
 * readFrom use an 8-byte layout of two 4-byte ints, and reset copies the defaults into the
 * existing array. Each entry is always enabled and never fixed, and setFlag does nothing.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class MtmParam extends IndicatorParams {
   public int[] defaultValues;
   public String[] limitLabels;
   public String[] labels;
   public int[] values;

   public MtmParam() {
      this.defaultValues = new int[]{10, 10};
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")};
      this.labels = new String[]{"MTM", "MA"};
      this.values = new int[]{10, 10};
   }

   @Override
   public IndicatorParams copy() {
      // The fresh instance supplies its own labels and defaults, so only the current values are
      // copied across.
      MtmParam copy = new MtmParam();
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // MTM goes to offset 0 and MA to offset 4, in 4-byte slots.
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
         // For example, "20" for index 1 stores 20 as the MA setting, "0" returns false, and text
         // that fails to parse is caught and returns false.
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
