/*
 * Orders rows, each a String array, by the column that the shared RiskHedgingView sorts on:
 * ascending when its pageStart is 1, descending when it is 2. HeaderClickListener sets sortColumn
 * and pageStart, then hands a new comparator to Collections.sort, so every compare reads those
 * fields live. Shown column c is read from row index c + 1, because data rows keep an unshown
 * value at index 0.
 */
package com.drateto.finance.warrant;

import java.util.Comparator;

public class ColumnComparator implements Comparator {

    final RiskHedgingView table;

    public ColumnComparator(RiskHedgingView table) {
        this.table = table;
    }

    @Override
    public int compare(Object object1, Object object2) {
        String[] row1 = (String[]) object1;
        String[] row2 = (String[]) object2;

        return compareColumn(row1, row2);
    }

    public int compareColumn(String[] row1, String[] row2) {
        double val1;
        double val2;

        // Any other pageStart falls through to return 0, so all rows tie and the stable sort keeps
        // their order.
        if (table.pageStart == 1) {
            // Row indexes 1, 4 and 9 compare as text, so "10" sorts before "9".
            if ((table.sortColumn + 1) == 1 || (table.sortColumn + 1) == 4 || (table.sortColumn + 1) == 9) {

                if (row1[table.sortColumn + 1].compareTo(row2[table.sortColumn + 1]) > 0) {
                    return 1;
                } else if (row1[table.sortColumn + 1].compareTo(row2[table.sortColumn + 1]) < 0) {
                    return -1;
                }
            } else if ((table.sortColumn + 1) == 11) {
                // Index 11 drops its last two characters before parsing, e.g. "12.5ab" parses as
                // 12.5. A value shorter than two characters throws, and so does a remainder that
                // is not a number.
                val1 = Double.parseDouble(row1[table.sortColumn + 1].substring(0, row1[table.sortColumn + 1].length() - 2));
                val2 = Double.parseDouble(row2[table.sortColumn + 1].substring(0, row2[table.sortColumn + 1].length() - 2));

                if (val1 > val2) {
                    return 1;
                } else if (val1 < val2) {
                    return -1;
                }
            } else {
                // Other columns are parsed whole, and text that is not a number throws
                // NumberFormatException, which aborts the sort.
                val1 = Double.parseDouble(row1[table.sortColumn + 1]);
                val2 = Double.parseDouble(row2[table.sortColumn + 1]);

                if (val1 > val2) {
                    return 1;
                } else if (val1 < val2) {
                    return -1;
                }
            }

        } else if (table.pageStart == 2) {
            // Same three cases with the signs swapped, giving descending order.
            if ((table.sortColumn + 1) == 1 || (table.sortColumn + 1) == 4 || (table.sortColumn + 1) == 9) {

                if (row1[table.sortColumn + 1].compareTo(row2[table.sortColumn + 1]) < 0) {
                    return 1;
                } else if (row1[table.sortColumn + 1].compareTo(row2[table.sortColumn + 1]) > 0) {
                    return -1;
                }
            } else if ((table.sortColumn + 1) == 11) {
                val1 = Double.parseDouble(row1[table.sortColumn + 1].substring(0, row1[table.sortColumn + 1].length() - 2));
                val2 = Double.parseDouble(row2[table.sortColumn + 1].substring(0, row2[table.sortColumn + 1].length() - 2));

                if (val1 < val2) {
                    return 1;
                } else if (val1 > val2) {
                    return -1;
                }

            } else {
                val1 = Double.parseDouble(row1[table.sortColumn + 1]);
                val2 = Double.parseDouble(row2[table.sortColumn + 1]);

                if (val1 < val2) {
                    return 1;
                } else if (val1 > val2) {
                    return -1;
                }
            }
        }
        return 0;
    }
}
