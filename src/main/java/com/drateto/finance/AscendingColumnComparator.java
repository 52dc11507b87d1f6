/*
 * Orders QuoteRow objects for a sort. compare casts both raw arguments and hands them to
 * compareRows, which passes one column's cell text and the stored flag to the owning
 * StockListPage. All three fields are fixed at construction.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by the text of one column through compareNumeric
class AscendingColumnComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    AscendingColumnComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        // These casts throw ClassCastException if the sorted collection holds anything other than
        // QuoteRow.
        final QuoteRow firstRow = (QuoteRow)first;
        final QuoteRow secondRow = (QuoteRow)second;
        return this.compareRows(firstRow, secondRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // column must be a valid index into both rows' cells. The flag is forwarded unchanged, so
        // compareNumeric alone decides what it means.
        return table.compareNumeric(first.cells[column], second.cells[column], ascending);
    }
}
