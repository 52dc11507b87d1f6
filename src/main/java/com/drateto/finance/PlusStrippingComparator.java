/*
 * Sorts QuoteRow objects by a column whose values may carry a plus sign. compare casts its
 * arguments and calls compareRows, which strips '+' from both cells and passes the results to
 * StockListPage.compareNumeric with the stored flag.
 */
package com.drateto.finance;

import java.util.Comparator;

// Compares rows by one column after removing '+' signs
class PlusStrippingComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    PlusStrippingComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        final QuoteRow firstRow = (QuoteRow)first;
        final QuoteRow secondRow = (QuoteRow)second;
        return this.compareRows(firstRow, secondRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // Every '+' is removed, so "+3.2" becomes "3.2", while "-1.0" keeps its minus sign and
        // stays negative. A null cell throws NullPointerException.
        final String firstStripped = first.cells[column].replace("+", "");
        final String secondStripped = second.cells[column].replace("+", "");
        // Only the stripped copies are compared; the rows' cell text is left unchanged for
        // display.
        return table.compareNumeric(firstStripped, secondStripped, ascending);
    }
}
