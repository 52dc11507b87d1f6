/*
 * Orders two warrant rows by one table column chosen at construction, optionally reversed. compare
 * casts both arguments to WarrantInfo2 and passes them to compareItems. That method switches on
 * the field index and compares either raw text or numbers parsed by compareNumbers, and the sign
 * is flipped last when descending is 1.
 */
package com.drateto.finance.warrant;

import java.util.Comparator;

/**
 * Comparison for sorting specific column in warrants view.
 */
public class WarrantComparator implements Comparator {
    /**
     * The field index matches the header column index used by the table, 0 to 17; any other value
     * matches no case, so every pair compares equal.
     */
    private int sortField;
    /**
     * Only the value 1 reverses the order; 0 or any other value keeps ascending order.
     */
    private int descending;

    @Override
    public int compare(Object warrant1, Object warrant2) {
        // Arguments that are not WarrantInfo2 fail the cast with ClassCastException before any
        // comparison happens.
        return compareItems((WarrantInfo2) warrant1, (WarrantInfo2) warrant2);
    }

    public WarrantComparator(int field, int direction) {
        sortField = field;
        descending = direction;
    }

    /**
     * @param item  Compare with item2.
     * @param item2 Compare with item
     * @return 0 if item and item2 are equal;<br>
     *         >0 if item greater than item2;<br>
     *         <0 if item less than item2.
     */
    public int compareItems(WarrantInfo2 item, WarrantInfo2 item2) {
        if (item == null || item2 == null) {
            throw new NullPointerException("One of the compare object is null");
        }

        int result = 0;
        switch (sortField) {
            case 0:
                // Text columns use String.compareTo, which compares character by character and is
                // case-sensitive, so "10" sorts before "9" here.
                result = item.getName().compareTo(item2.getName());
                break;
            case 1:
                result = item.getType().compareTo(item2.getType());
                break;
            case 2:
                result = compareNumbers(item.getIssuer(), item2.getIssuer());
                break;
            case 3:
                result = compareNumbers(item.getUnderlyingCode(), item2.getUnderlyingCode());
                break;
            case 4:
                result = compareNumbers(item.getUnderlyingName(), item2.getUnderlyingName());
                break;
            case 5:
                result = compareNumbers(item.getUnderlyingPrice(), item2.getUnderlyingPrice());
                break;
            case 6:
                result = compareNumbers(item.getStrikePrice(), item2.getStrikePrice());
                break;
            case 7:
                result = item.getPriceLevel().compareTo(item2.getPriceLevel());
                break;
            case 8:
                result = compareNumbers(item.getLastTradingDay(), item2.getLastTradingDay());
                break;
            case 9:
                result = compareNumbers(item.getRemainingDays(), item2.getRemainingDays());
                break;
            case 10:
                result = compareNumbers(item.getStrikePrice(), item2.getStrikePrice());
                break;
            case 11:
                result = compareNumbers(item.getExerciseRatio(), item2.getExerciseRatio());
                break;
            case 12: {
                // Compare the number before "%" first, then the text after it.
                int index1 = item.getPremium().indexOf("%");
                int index2 = item2.getPremium().indexOf("%");
                String leverageStr1 = item.getPremium().substring(0, index1);
                String percentStr1 = item.getPremium().substring(index1 + 1);
                String leverageStr2 = item2.getPremium().substring(0, index2);
                String percentStr2 = item2.getPremium().substring(index2 + 1);

                // The numeric comparison puts "10%x" after "9%x" (it returns 1), which plain text
                // order would not. With equal numbers, "3.2%A" against "3.2%B" falls through to
                // comparing "A" with "B" and gives a negative result.
                result = compareNumbers(leverageStr1, leverageStr2);
                if (result == 0) {
                    result = percentStr1.compareTo(percentStr2);
                }
            }
            break;
            case 13:
                result = compareNumbers(item.getOpenInterest(), item2.getOpenInterest());
                break;
            case 14:
                result = compareNumbers(item.getStatus(), item2.getStatus());
                break;
            case 15:
                result = item.getLastTradingDay().compareTo(item2.getLastTradingDay());
                break;
            case 16:
                result = compareNumbers(item.getImpliedVolatility(), item2.getImpliedVolatility());
                break;
            case 17:
                result = item.getNote().compareTo(item2.getNote());
                break;
        }
        // The reversal is applied after the switch so that every column, including the premium
        // tie-break, flips together; for example, -1 becomes 1.
        if (descending == 1) {
            result *= -1;
        }
        return result;
    }

    /**
     * Missing values and "--" are treated as 999999999.999.
     *
     * @return >, =, < than 0 if numeric number1 is <tt>greater, equal, less</tt> than numeric number2, respectively.
     */
    private int compareNumbers(String num1, String num2) {
        // Example: "--" against "5.1" becomes 999999999.999 against 5.1 and returns 1, so missing
        // values sort after real numbers when ascending and before them when descending. Any text
        // that Float.parseFloat cannot read, other than null or "--", throws
        // NumberFormatException.
        int result = 0;
        num1 = (num1 == null || num1.equals("--")) ? "999999999.999" : num1;
        num2 = (num2 == null || num2.equals("--")) ? "999999999.999" : num2;
        // Values are compared as float, so numbers that differ only beyond about seven significant
        // digits can compare as equal.
        float number1 = Float.parseFloat(num1);
        float number2 = Float.parseFloat(num2);
        if (number1 > number2) {
            result = 1;
        } else if (number1 < number2) {
            result = -1;
        }
        return result;
    }
}
