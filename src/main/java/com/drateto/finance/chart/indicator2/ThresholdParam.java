/*
 * Holds an integer period, default 4, and a float threshold, default 0.02, accepted between 0.01
 * and 0.1. In formatValue and setValueFromString, index 0 means the period and any other index
 * means the threshold. getFieldType reports 1 and 2 from minValues. Both settings go into an
 * 8-byte buffer: the period at offset 0 and the threshold's float bits at offset 4. readFrom
 * reverses this with Float.intBitsToFloat, so the exact float comes back.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class ThresholdParam extends IndicatorParams {
   public int[] minValues = new int[]{1, 2};
   public int value = 4;
   public int defaultValue = 4;
   public float threshold = 0.02F;
   public float defaultThreshold = 0.02F;
   public float minThreshold = 0.01F;
   public float maxThreshold = 0.1F;
   public String[] limitLabels;
   public String[] labels;

   public ThresholdParam() {
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_DOT")};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_CYCLE"), SystemMessage2.getInstance().getMessage("QUICKEN_REASON")};
   }

   @Override
   public IndicatorParams copy() {
      // copy moves both settings across; the threshold bounds and defaults come from the new
      // instance's field initialisers.
      ThresholdParam copy = new ThresholdParam();
      copy.value = this.value;
      copy.threshold = this.threshold;
      return copy;
   }

   @Override
   public byte[] toBytes() {
      byte[] bytes = new byte[8];
      ChartTextUtil.writeIntLE(bytes, 0, this.value);
      // the threshold is stored as its raw float bits
      ChartTextUtil.writeIntLE(bytes, 4, Float.floatToIntBits(this.threshold));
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
      return 2;
   }

   @Override
   public String formatValue(int index) {
      // The threshold is shown to two decimals using String.format's default locale, so 0.02
      // prints as "0.02" where the decimal separator is a point.
      return index == 0 ? String.valueOf(this.value) : String.format("%.2f", this.threshold);
   }

   @Override
   public boolean isFixed(int index) {
      return false;
   }

   @Override
   public void readFrom(byte[] bytes) {
      this.value = ChartTextUtil.readIntLE(bytes, 0);
      this.threshold = Float.intBitsToFloat(ChartTextUtil.readIntLE(bytes, 4));
   }

   @Override
   public void reset() {
      this.value = this.defaultValue;
      this.threshold = this.defaultThreshold;
   }

   @Override
   public void setFlag(int index, boolean enabled) {
   }

   @Override
   public boolean setValueFromString(int index, String text) {
      try {
         if (index == 0) {
            int parsed = Integer.parseInt(text);
            if (1 <= parsed && parsed <= 300) {
               this.value = parsed;
               return true;
            }
         } else {
            // Bounds are inclusive: "0.1" parses to the same float as maxThreshold and is
            // accepted, while "0.2" or "0.005" falls through to the final return false.
            float parsedThreshold = Float.parseFloat(text);
            if (this.minThreshold <= parsedThreshold && parsedThreshold <= this.maxThreshold) {
               this.threshold = parsedThreshold;
               return true;
            }
         }
      } catch (Exception e) {
         return false;
      }

      return false;
   }
}
