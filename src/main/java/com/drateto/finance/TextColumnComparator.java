/*
 * Orders QuoteRow objects for a sort. compare casts its arguments and calls compareRows, which
 * passes one column's cell text and the stored flag to the owning StockListPage. All three fields
 * are set once at construction.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class TextColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    TextColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // These casts throw ClassCastException if the sorted collection contains anything other
        // than QuoteRow.
        final QuoteRow firstRow = (QuoteRow)first;
        final QuoteRow secondRow = (QuoteRow)second;
        return this.compareRows(firstRow, secondRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // column must index both rows' cells. compareNumeric decides what the ascending flag
        // means.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
