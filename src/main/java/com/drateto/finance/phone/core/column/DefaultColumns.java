/*
 * Fallback layout used when no product-specific handler loads. Every call allocates new arrays, so
 * callers may modify what they receive.
 */
package com.drateto.finance.phone.core.column;

public class DefaultColumns extends ColumnBase {

    @Override
    public int[][] getGroups() {
        // Five rows of four indexes, each starting with column 0 (the name); the first row, for
        // example, shows columns 0, 4, 8 and 17.
        return new int[][]{
                {0, 4, 8, 17},
                {0, 3, 2, 12},
                {0, 7, 10, 11},
                {0, 5, 6,  9},
                {0, 16,24, 1} };
    }

    @Override
    public int[] getIndexes() {

        // Lists the same fifteen non-name indexes as getGroups in rows of three, except that 16
        // and 9 trade places.
        return new int[]{
                4, 8, 17,
                3, 2, 12,
                7, 10, 11,
                5, 6, 16,
                9, 24, 1 };
    }

    @Override
    public int[][] getExtendedGroups() {
        // Same as getGroups with an extra leading pair {0, 32}.
        return new int[][]{
                {0, 32},
                {0, 4, 8, 17},
                {0, 3, 2, 12},
                {0, 7, 10, 11},
                {0, 5, 6,  9},
                {0, 16,24, 1} };
    }
}
