/*
 * Orders QuoteRow objects for a sort. compare casts both arguments and calls compareRows, which
 * hands one column's cell text and the stored flag to the owning StockListPage. The three fields
 * never change after construction.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class ReverseColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    ReverseColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // These casts throw ClassCastException for any element that is not a QuoteRow.
        final QuoteRow firstQuoteRow = (QuoteRow)first;
        final QuoteRow secondQuoteRow = (QuoteRow)second;
        return this.compareRows(firstQuoteRow, secondQuoteRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // The flag is passed through exactly as stored, with no inversion here, and column must
        // index both cells arrays.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
