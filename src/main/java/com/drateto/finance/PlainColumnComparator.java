/*
 * Orders QuoteRow objects for a sort. compare casts both arguments and delegates to compareRows,
 * which hands one column's cell text and the stored flag to StockListPage.compareNumeric. The
 * fields are set once in the constructor.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class PlainColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    PlainColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // The casts throw ClassCastException for any element that is not a QuoteRow.
        final QuoteRow firstQuoteRow = (QuoteRow)first;
        final QuoteRow secondQuoteRow = (QuoteRow)second;
        return this.compareRows(firstQuoteRow, secondQuoteRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // The column index must fit both rows' cells arrays. The flag passes through untouched, so
        // compareNumeric fixes the order it produces.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
