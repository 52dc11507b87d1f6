/*
 * Orders QuoteRow objects for a sort. compare casts both arguments and delegates to compareRows,
 * which hands one column's text and the stored flag to StockListPage.compareNumeric. The fields
 * never change after the constructor.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class VolumeColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    VolumeColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // A non-QuoteRow element makes these casts throw ClassCastException.
        final QuoteRow firstRow = (QuoteRow)first;
        final QuoteRow secondRow = (QuoteRow)second;
        return this.compareRows(firstRow, secondRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // The index must be valid for both cells arrays, and the flag is forwarded as stored.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
