/*
 * Orders QuoteRow objects for a sort. compare casts both arguments and calls compareRows, which
 * gives one column's cell text and the stored flag to the owning StockListPage. The fields are
 * fixed when the comparator is built.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class PriceColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    PriceColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // These casts throw ClassCastException if the sorted data holds anything but QuoteRow.
        final QuoteRow firstQuoteRow = (QuoteRow)first;
        final QuoteRow secondQuoteRow = (QuoteRow)second;
        return this.compareRows(firstQuoteRow, secondQuoteRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // column must be in range for both cells arrays. compareNumeric decides how the ascending
        // flag affects the result.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
