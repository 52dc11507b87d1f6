/*
 * Orders QuoteRow objects for a sort. compare casts its arguments and delegates to compareRows,
 * which passes one column's cell text and the stored direction flag to the owning StockListPage.
 * The fields never change after construction.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class DefaultColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean direction;

    DefaultColumnComparator(final StockListPage table, final int column, final boolean direction) {
        this.table = table;
        this.column = column;
        this.direction = direction;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // A non-QuoteRow element in the sorted collection makes these casts throw
        // ClassCastException.
        final QuoteRow firstRow = (QuoteRow)first;
        final QuoteRow secondRow = (QuoteRow)second;
        return this.compareRows(firstRow, secondRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // column must index both rows' cells. direction goes to compareNumeric as is, and that
        // method decides the resulting order.
        return table.compareNumeric(first.cells[column], second.cells[column], direction);
    }
}
