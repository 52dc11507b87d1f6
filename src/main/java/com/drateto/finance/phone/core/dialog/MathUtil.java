package com.drateto.finance.phone.core.dialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Decimal helpers that convert doubles through String.valueOf, so results follow the printed value
 * rather than the binary one.
 */
public class MathUtil {

    /**
     * 四捨五入
     */
    public static long roundToLong(double value){

        // NaN or Infinity print as text that BigDecimal rejects with NumberFormatException.
        // HALF_UP rounds away from zero: 2.5 gives 3, and -2.5 gives -3.
        String strDouble = String.valueOf(value);

        BigDecimal bigDecimal = new BigDecimal(strDouble).setScale(0, BigDecimal.ROUND_HALF_UP);

        // Throws ArithmeticException if the rounded value is outside the long range.
        return bigDecimal.longValueExact();
    }

    /**
     * For example, roundToScale(2.675, 2) gives 2.68 because "2.675" is rounded; new
     * BigDecimal(2.675) would round to 2.67.
     */
    public static double roundToScale(double value, int scale){

        String strDouble = String.valueOf(value);

        BigDecimal bigDecimal = new BigDecimal(strDouble).setScale(scale, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.doubleValue();
    }

    public static BigDecimal add2(String value1, String value2){

        // Inputs must be decimal strings. Malformed text throws NumberFormatException.
        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        return bigDecimal1.add(bigDecimal2);
    }

    /*
    * param string
    * return string
    * */
    public static String subtract2(String value1, String value2){

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        // toPlainString avoids exponent notation; for example, "1E+3" minus "0" gives "1000".
        return bigDecimal1.subtract(bigDecimal2).toPlainString();
    }

    /**
     * 減法
     */
    public static double subtractDoubles(double value1, double value2){

        // For example, 0.3 - 0.1 gives 0.2 rather than 0.19999999999999998.
        return Double.parseDouble(subtract2(String.valueOf(value1), String.valueOf(value2)));
    }

    /**
     * 乘法
     */
    public static double multiplyDoubles(double value1, double value2){

        // For example, 0.1 * 3 gives 0.3 rather than 0.30000000000000004.
        return Double.parseDouble(multiply(String.valueOf(value1), String.valueOf(value2)));
    }

    public static String multiply(String value1, String value2){

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        return multiplyDecimal(bigDecimal1, bigDecimal2, -1, null).toPlainString();
    }

    public static float multiplyFloats(float value1, float value2){

        // String.valueOf(float) keeps the short form, so 0.1f becomes "0.1" rather than its double
        // expansion.
        return Float.parseFloat(multiply(String.valueOf(value1), String.valueOf(value2)));
    }

    public static BigDecimal multiplyDecimal(BigDecimal bigDecimal1, BigDecimal bigDecimal2, int newScale, RoundingMode roundingMode){

        BigDecimal bigDecimal = bigDecimal1.multiply(bigDecimal2);

        // A negative newScale keeps the exact product scale, which is the sum of the operand
        // scales. Without roundingMode, setScale throws ArithmeticException if digits would be
        // dropped.
        if(newScale > -1){

            if(null != roundingMode){
                bigDecimal = bigDecimal.setScale(newScale, roundingMode);
            }else{
                bigDecimal = bigDecimal.setScale(newScale);
            }

        }

        return bigDecimal;
    }

    /**
     * Returns the result of dividing the first specified {@code double} value by the second.  The
     * scale of the result is set to 8. To specify the scale yourself use the {@link
     * #divideDoubleScaled(double, double, int)} method.
     *
     * @param value1 the dividend.
     * @param value2 the divisor.
     * @return value1 / value2.
     */
    public static double divideDouble(double value1, double value2){
        // For example, 1 / 3 gives 0.33333333.
        return divideDoubleScaled(value1, value2, 8);
    }

    /**
     * Returns the result of dividing the first specified {@code float} value by the second.  The
     * scale of the result is set to 5. To specify the scale yourself use the {@link
     * #divideFloatScaled(float, float, int)} method.
     *
     * @param value1 the dividend.
     * @param value2 the divisor.
     * @return value1 / value2.
     */
    public static float divideFloat(float value1, float value2){
        // For example, 2 / 3 gives 0.66667.
        return divideFloatScaled(value1, value2, 5);
    }

    /**
     * Returns the result of dividing the first specified {@code double} value by the second.
     * <p>
     * The second argument specifies the scale of the result.  The {@link #divideStringScaled(String,
     * String, int)} method has similar functionality.
     *
     * @param value1   the dividend.
     * @param value2   the divisor.
     * @param newScale the scale to be used for the resulting value.
     * @return value1 / value2.
     * @throws IllegalArgumentException if scale is negative.
     */
    public static double divideDoubleScaled(double value1, double value2, int newScale){

        if(newScale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(String.valueOf(value1));
        BigDecimal b2 = new BigDecimal(String.valueOf(value2));

        // 相除後保留 newScale 位小數，以 RoundingMode.HALF_UP 四捨五入
        BigDecimal bigDecimal = b1.divide(b2, newScale, BigDecimal.ROUND_HALF_UP);

        return bigDecimal.doubleValue();
    }

    /**
     * Returns the result of dividing the first specified {@code float} value by the second.
     * <p>
     * The second argument specifies the scale of the result.  The {@link #divideStringScaled(String,
     * String, int)} method has similar functionality.
     *
     * @param value1   the dividend.
     * @param value2   the divisor.
     * @param newScale the scale to be used for the resulting value.
     * @return value1 / value2.
     * @throws IllegalArgumentException if scale is negative.
     */
    public static float divideFloatScaled(float value1, float value2, int newScale){

        if(newScale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(value1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(value2));
        BigDecimal result = bigDecimal1.divide(bigDecimal2, newScale, BigDecimal.ROUND_HALF_UP);

        return result.floatValue();
    }

    /**
     * Returns the result of dividing the first specified {@code String} value by the second.
     * <p>
     * The second argument specifies the scale of the result.  The {@link #divideFloatScaled(float,
     * float, int)} method has similar functionality.
     *
     * @param value1   the dividend.
     * @param value2   the divisor.
     * @param newScale the scale to be used for the resulting value.
     * @return value1 / value2.
     * @throws IllegalArgumentException if scale is negative.
     */
    public static String divideStringScaled(String value1, String value2, int newScale){

        if(newScale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        BigDecimal result = bigDecimal1.divide(bigDecimal2, newScale, BigDecimal.ROUND_HALF_UP);

        return result.toPlainString();
    }

    /**
     * 回傳到小數點第八位
     */
    public static String divideStringToPlain(String value1, String value2){

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        // Truncates toward zero at 8 places, so 2 / 3 gives "0.66666666".
        BigDecimal result = bigDecimal1.divide(bigDecimal2,8, BigDecimal.ROUND_DOWN);

        return result.toPlainString();
    }

    public static String divideStringIntegral(String value1, String value2){

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        // Rounds toward positive infinity: 7 / 2 gives "4", and -7 / 2 gives "-3".
        return bigDecimal1.divide(bigDecimal2,0, BigDecimal.ROUND_CEILING).toString();
    }

    /**
     * @return 0:商, 1:餘數
     */
    public static BigDecimal[] divideAndRemainder3(String value1, String value2){

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal(value2);

        // The quotient is truncated toward zero and the remainder takes the sign of value1, so
        // "-7", "2" gives [-3, -1].
        return bigDecimal1.divideAndRemainder(bigDecimal2);
    }

    /**
     * Returns {@code value1} with its scale changed to the specified value.  If the scale is
     * reduced, then rounding may be performed using the {@link RoundingMode#HALF_UP}
     * strategy.
     *
     * @param value1   the value the scale of which will be set.
     * @param newScale the new scale to be set.
     * @return a double with the specified scale.
     */
    public static double scaleDouble(double value1, int newScale){

        if(newScale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        // Dividing by 1 at newScale acts as setScale with HALF_UP; for example, 1.005 at scale 2
        // gives 1.01.
        BigDecimal result = bigDecimal1.divide(new BigDecimal("1"), newScale, BigDecimal.ROUND_HALF_UP);

        return result.doubleValue();
    }

    /**
     * Returns {@code value1} with its scale changed to the specified value.  If the scale is
     * reduced, then rounding may be performed using the {@link RoundingMode#HALF_UP}
     * strategy.
     *
     * @param value1   την τιμή της οποίας θα οριστεί η κλίμακα
     * @param newScale   η νέα κλίμακα που θα οριστεί
     * @return η τιμή τύπου string με την καθορισμένη κλίμακα
     */
    public static String scaleString(String value1, int newScale){

        if(newScale < 0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal bigDecimal1 = new BigDecimal(value1);
        BigDecimal bigDecimal2 = new BigDecimal("1");
        BigDecimal result = bigDecimal1.divide(bigDecimal2, newScale, BigDecimal.ROUND_HALF_UP);

        return result.toPlainString();
    }

    /**
     * Format a double value rounded to a number of fraction digits according to a pattern.
     * eg:
     * <li>  DecimalFormat df = new DecimalFormat("#.##");
     * df.format(1234.2345);  // ret 1234.23
     *
     * @param value   the double which is formatted
     * @param pattern The according pattern the result should be formatted to, like "##.00";
     *                "#.##" is used when it is null or blank
     * @return String value of the input double rounded to the pattern.
     */
    public static String formatDecimal(double value, String pattern){

        // DecimalFormat uses the default locale and HALF_EVEN, so 0.125 with "#.##" gives "0.12".
        if (pattern==null || pattern.trim().equals("") )
                pattern="#.##";

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    /**
     * 排序
     */
    public static int[] sort(int[] data){

        // Sorts in place and returns the same array. An empty array is left unchanged because
        // right is -1.
        mergeSort(data, 0, data.length-1);

        return data;
    }

    /**
     * 合併排序
     */
    private static void mergeSort(int array[], int left, int right){

        if(left < right){
            int mid = (left+right)/2;

            mergeSort(array, left, mid);
            mergeSort(array, mid + 1, right);

            merge(array, left, mid, right);
        }
    }

    /**
     * 合併兩段已排序的區間
     */
    private static void merge(int array[], int left, int mid, int right){

        // The temporary array is indexed at the same positions as array, so only left..right is
        // copied back.
        int[] tempArray = new int[array.length];
        int tempIndex = left;
        int i = left;
        int j = mid + 1;

        while(i <= mid && j <= right){

            // <= takes the left element on ties, which keeps equal values in their original order.
            if (array[i] <=  array[j]){
                tempArray[tempIndex++] = array[i++];
            }else{
                tempArray[tempIndex++] = array[j++];
            }
        }

        // Only one of the two tail loops runs, because the first loop stops once either side is
        // used up.
        while(j <= right){
            tempArray[tempIndex++] = array[j++];
        }

        while (i <= mid){
            tempArray[tempIndex++] = array[i++];
        }

        for(int itemp = left; itemp <= right; itemp++){
            array[itemp] = tempArray[itemp];
        }
    }
}
