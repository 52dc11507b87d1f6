package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareText
class NumericColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean direction;

    NumericColumnComparator(final StockListPage table, final int column, final boolean direction) {
        this.table = table;
        this.column = column;
        this.direction = direction;
    }

    /**
     * Non-QuoteRow arguments fail the cast with ClassCastException.
     */
    @Override
    public int compare(final Object first, final Object second) {
        final QuoteRow quoteRow1 = (QuoteRow)first;
        final QuoteRow quoteRow2 = (QuoteRow)second;
        return this.compareRows(quoteRow1, quoteRow2);
    }
    
    /**
     * Goes through compareText rather than compareNumeric; direction is passed as given, and
     * column must index cells.
     */
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        return table.compareText(first.cells[column], second.cells[column], direction);
    }
}
