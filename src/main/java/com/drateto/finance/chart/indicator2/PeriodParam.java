/*
 * Holds a single integer period, 14 by default, in a plain int field rather than an array. The
 * accessors ignore their index: getLabel always returns the cycle label, and formatValue,
 * setValueFromString and the byte methods all work on the one value. It serializes to 4 bytes at
 * offset 0, and reset puts back defaultValue.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class PeriodParam extends IndicatorParams {
   public int defaultValue = 14;
   public String limitLabel;
   public String cycleLabel;
   public int value;

   public PeriodParam() {
      this.limitLabel = SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT");
      this.cycleLabel = SystemMessage2.getInstance().getMessage("VALUE_CYCLE");
      this.value = 14;
   }

   @Override
   public IndicatorParams copy() {
      PeriodParam copy = new PeriodParam();
      copy.value = this.value;
      return copy;
   }

   @Override
   public byte[] toBytes() {
      byte[] bytes = new byte[4];
      ChartTextUtil.writeIntLE(bytes, 0, this.value);
      return bytes;
   }

   @Override
   public int getFieldType(int index) {
      return 1;
   }

   @Override
   public String getLabel(int index) {
      return this.cycleLabel;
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
      return 1;
   }

   @Override
   public String formatValue(int index) {
      return String.valueOf(this.value);
   }

   @Override
   public boolean isFixed(int index) {
      return false;
   }

   @Override
   public void readFrom(byte[] bytes) {
      this.value = ChartTextUtil.readIntLE(bytes, 0);
   }

   @Override
   public void reset() {
      // defaultValue is a public field, so changing it changes what reset restores.
      this.value = this.defaultValue;
   }

   @Override
   public void setFlag(int index, boolean enabled) {
   }

   @Override
   public boolean setValueFromString(int index, String text) {
      try {
         // Accepts 1 to 300 whatever index is passed: "14" sets value, while "0", "301" or null
         // text returns false.
         int parsed = Integer.parseInt(text);
         if (1 <= parsed && parsed <= 300) {
            this.value = parsed;
            return true;
         } else {
            return false;
         }
      } catch (Exception e) {
         return false;
      }
   }
}
