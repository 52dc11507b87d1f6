/*
 * Holds stochastic settings: three periods defaulting to 9, 3 and 3, plus a fourth value, default
 * 0, that goes with two formula choices. getOptions returns the choice list for each index, which
 * is empty for the periods and has two strings for the last entry. getFieldType reports the
 * matching minValues entry, 1 for the periods and 0 for the choice. All four values round-trip
 * through a 16-byte buffer, and setValueFromString range-checks only the periods.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class StochasticFormulaParam extends IndicatorParams {
   public int[] minValues = new int[]{1, 1, 1, 0};
   public int[] defaultValues = new int[]{9, 3, 3, 0};
   public String[] limitLabels;
   public String[] labels;
   public int[] values;
   public String[][] formulas;

   public StochasticFormulaParam() {
      // The fourth limit label is an empty string, matching the fourth value, which
      // setValueFromString does not range-check.
      this.limitLabels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), ""};
      this.labels = new String[]{SystemMessage2.getInstance().getMessage("VALUE_CYCLE"), SystemMessage2.getInstance().getMessage("RSVT"), SystemMessage2.getInstance().getMessage("KT"), SystemMessage2.getInstance().getMessage("VALUE_CALCULATE")};
      this.values = new int[]{9, 3, 3, 0};
      this.formulas = new String[][]{new String[0], new String[0], new String[0], new String[]{"J=3K-2D", "J=3D-2K"}};
   }

   @Override
   public IndicatorParams copy() {
      StochasticFormulaParam copy = new StochasticFormulaParam();
      System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
      return copy;
   }

   @Override
   public byte[] toBytes() {
      // The buffer is sized from values, so four ints give 16 bytes.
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
      return this.formulas[index];
   }

   @Override
   public int getCount() {
      return 4;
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
      // For example, if the buffer holds only three values (12 bytes) and the read at offset 12
      // raises ArrayIndexOutOfBoundsException, the fourth value becomes 0 while the first three
      // are read normally.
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
   public boolean isEnabled(int index) {
      return true;
   }

   @Override
   public void setFlag(int index, boolean enabled) {
   }

   @Override
   public boolean setValueFromString(int index, String text) {
      try {
         // Parsing happens first, so non-numeric text fails for every index, including the choice
         // entry. "7" for index 3 is stored as given, while "0" for index 0 fails the 1 to 300
         // check.
         int parsed = Integer.parseInt(text);
         if (index != 3 && 1 <= parsed && parsed <= 300) {
            this.values[index] = parsed;
            return true;
         } else if (index == 3) {
            // the last entry picks a formula and is not range-checked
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
