/*
 * Orders QuoteRow objects for a sort. compare casts its two arguments and delegates to
 * compareRows, which passes one column's text and the stored flag to StockListPage.compareNumeric.
 * All state is set in the constructor.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class QuoteColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    QuoteColumnComparator(final StockListPage table, final int column, final boolean ascending) {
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
        // The index must be valid for both rows' cells. The flag is forwarded unchanged to
        // compareNumeric.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
