/*
 * Holds the three editable settings of a Parabolic SAR: field 0 is an integer cycle and fields 1
 * and 2 map to factors[0] and factors[1]. setValueFromString checks the range of each field before
 * storing it, formatValue turns a field back into text, and toBytes and readFrom move all three
 * values to and from a 12-byte little-endian record. copy and reset work on the same fields.
 */
package com.drateto.finance.chart.indicator2;

import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.SystemMessage2;

public class ParabolicSarSettings extends IndicatorParams
{
    /**
     * Despite its name, this array is what getFieldType returns: 1 for the integer cycle and 2 for
     * each float factor.
     */
    public int[] defaultCycles  = new int[] { 1, 2, 2 } ;
    public int cycle            = 22;
    public int defaultCycle     = 22;
    /**
     * Index i here backs settings field i + 1.
     */
    public float[] factors       = new float[] { 2, 2 };
    public float[] defaultFactors = new float[] { 2, 2 };
    /**
     * One limit message per field, in the same order as valueLabels: an integer limit for the
     * cycle and a zero-to-ten limit for each factor.
     */
    public String[] limitLabels = new String[] //參數標籤.
            { SystemMessage2.getInstance().getMessage("VALUE_LIMIT_INT"), 
              SystemMessage2.getInstance().getMessage("VALUE_LIMIT_ZERO_TEN"),
              SystemMessage2.getInstance().getMessage("VALUE_LIMIT_ZERO_TEN")};
    public String[] valueLabels = new String[] 
            { SystemMessage2.getInstance().getMessage("VALUE_CYCLE"), 
              SystemMessage2.getInstance().getMessage("VALUE_UP"), 
              SystemMessage2.getInstance().getMessage("VALUE_DOWN")};

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public int getFieldType(int index)
    {
        return defaultCycles[index];
    }

    @Override
    public String getLabel( int index)
    {
        return valueLabels[index];
    }

    @Override
    public String[] getOptions( int index)
    {
        return null;
    }

    @Override
    public String formatValue(int index)
    {
        // Factors are shown with two decimals, so a factor of 2 becomes "2.00" and a cycle of 22
        // becomes "22".
        return index == 0 ? String.valueOf(cycle) : String.format("%.2f", factors[index - 1]);
    }
    
    @Override
    public boolean isFixed(int index)
    {
        return false;
    }

    @Override
    public boolean isEnabled(int index)
    {
        return true;
    }
    
    @Override
    public void setFlag(int index, boolean value)
    {
    }

    @Override
    public boolean setValueFromString(int index, String value)
    {
        // Returns false and keeps the old value when the text does not parse or is out of range.
        // An index outside 0 to 2 makes factors[index - 1] throw, which the catch also turns into
        // false.
        boolean result = true;
        try
        {
            if (index == 0) // cycle欄位
            {
                int input = Integer.parseInt(value);
                // The cycle must lie in 1 to 300 inclusive; "0" and "301" are rejected.
                if (input < 1 || input > 300)
                    result = false;
                else
                    cycle = input;
            }
            else
            {
                float input = Float.parseFloat(value);
                // Factors accept 0 to 10 inclusive, so "10" is stored and "10.5" is rejected.
                if (input >= 0 && input <= 10)
                    this.factors[index - 1] = input;
                else
                    result = false;
            }
        }
        catch (Exception e)
        {
            result = false;
        }

        return result;
    }

    @Override
    public void readFrom( byte[] input)
    {
        // Reads the fields in the layout toBytes writes: cycle at offset 0, then the raw float
        // bits of the two factors at offsets 4 and 8. No range check is applied here.
        cycle = ChartTextUtil.readIntLE(input, 0);
        factors[0] = Float.intBitsToFloat(ChartTextUtil.readIntLE(input, 4));
        factors[1] = Float.intBitsToFloat(ChartTextUtil.readIntLE(input, 8));
    }

    @Override
    public byte[] toBytes()
    {
        // Three 4-byte ints make 12 bytes; each factor is stored as its IEEE float bits so
        // readFrom restores it exactly.
        byte[] data = new byte[12];
        ChartTextUtil.writeIntLE(data, 0, cycle);
        ChartTextUtil.writeIntLE(data, 4, Float.floatToIntBits(factors[0]));
        ChartTextUtil.writeIntLE(data, 8, Float.floatToIntBits(factors[1]));

        return data;
    }

    @Override
    public IndicatorParams copy()
    {
        // Only cycle and factors are carried over; the label arrays and defaults are those a new
        // instance builds.
        ParabolicSarSettings copy = new ParabolicSarSettings();
        copy.cycle = this.cycle;
        System.arraycopy(this.factors, 0, copy.factors, 0, this.factors.length);

        return copy;
    }

    @Override
    public void reset()
    {
        // Copies the defaults into the existing factors array rather than sharing defaultFactors,
        // so later edits never change the defaults.
        this.cycle = defaultCycle;
        System.arraycopy(this.defaultFactors, 0, this.factors, 0, this.factors.length);
    }
}
