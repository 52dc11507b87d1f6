/*
 * Manages six moving-average periods, 5, 10, 20, 60, 120 and 240 by default, each paired with an
 * on/off flag; the first three start on. isEnabled reports a period's flag and setFlag changes it,
 * while setValueFromString edits only the period itself, within 1 to 300. toBytes and readFrom
 * share a 30-byte layout of six flag bytes followed by six 4-byte ints, and reset restores both
 * flags and periods in place. isFixed reports true for every index.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class MovingAverageSwitchParam extends IndicatorParams {
   public boolean[] defaultFlags;
   public int[] defaultValues;
   public String[] limitLabels;
   public String[] labels;
   public boolean[] flags;
   public int[] values;

   public MovingAverageSwitchParam() {
      this.defaultFlags = new boolean[]{true, true, true, false, false, false};
      this.defaultValues = new int[]{5, 10, 20, 60, 120, 240};
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT")};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_NUMBER_1"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_2"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_3"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_4"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_5"), SystemMessage2.getInstance().getMessage("VALUE_NUMBER_6")};
      this.flags = new boolean[]{true, true, true, false, false, false};
      this.values = new int[]{5, 10, 20, 60, 120, 240};
   }

   @Override
   public IndicatorParams copy() {
      // Flags and values are both copied onto the fresh instance, so on/off choices survive a copy
      // along with the periods.
      MovingAverageSwitchParam copy = new MovingAverageSwitchParam();
      System.arraycopy(this.flags, 0, copy.flags, 0, this.flags.length);
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // one byte per flag, followed by a 4-byte int per period
      byte[] bytes = new byte[30];

      int index;
      for(index = 0; index < this.flags.length; ++index) {
         bytes[index] = (byte)(this.flags[index] ? 1 : 0);
      }

      for(index = 0; index < this.values.length; ++index) {
         // Periods start right after the flags. With six flags, period i sits at 6 + 4i, so 240
         // occupies bytes 26 to 29.
         ChartTextUtil.writeIntLE(bytes, this.flags.length + index * 4, this.values[index]);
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
      return this.flags[index];
   }

   @Override
   public int getCount() {
      return 6;
   }

   @Override
   public String formatValue(int index) {
      return String.valueOf(this.values[index]);
   }

   @Override
   public boolean isFixed(int index) {
      return true;
   }

   @Override
   public void readFrom(byte[] bytes) {
      int index;
      for(index = 0; index < this.flags.length; ++index) {
         // Only a byte equal to exactly 1 turns a flag on; 0 or any other byte value reads as off.
         this.flags[index] = bytes[index] == 1;
      }

      for(index = 0; index < this.values.length; ++index) {
         this.values[index] = ChartTextUtil.readIntLE(bytes, this.flags.length + index * 4);
      }

   }

   @Override
   public void reset() {
      // Flags and periods are restored separately, which brings back three enabled and three
      // disabled entries along with the default periods.
      System.arraycopy(this.defaultFlags, 0, this.flags, 0, this.flags.length);
      System.arraycopy(this.defaultValues, 0, this.values, 0, this.values.length);
   }

   @Override
   public void setFlag(int index, boolean enabled) {
      this.flags[index] = enabled;
   }

   @Override
   public boolean setValueFromString(int index, String text) {
      try {
         // Out-of-range text such as "500" returns false, and setting a period never changes
         // whether it is enabled.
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
