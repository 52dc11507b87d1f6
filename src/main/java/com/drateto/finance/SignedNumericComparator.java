package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareText
class SignedNumericComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean direction;

    SignedNumericComparator(final StockListPage table, final int column, final boolean direction) {
        this.table = table;
        this.column = column;
        this.direction = direction;
    }

    /**
     * Both arguments are cast to QuoteRow; other types throw ClassCastException.
     */
    @Override
    public int compare(final Object first, final Object second) {
        final QuoteRow quoteRow1 = (QuoteRow)first;
        final QuoteRow quoteRow2 = (QuoteRow)second;
        return compareRows(quoteRow1, quoteRow2);
    }
    
    /**
     * Uses compareText with direction as given; column must be within the cells of both rows.
     */
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        return table.compareText(first.cells[this.column], second.cells[this.column], this.direction);
    }
}
