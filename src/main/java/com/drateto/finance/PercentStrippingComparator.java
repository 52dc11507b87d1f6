/*
 * Sorts QuoteRow objects by a percentage column. compare casts its arguments and calls
 * compareRows, which removes percent signs from both cells before the owning StockListPage
 * compares them numerically with the stored flag.
 */
package com.drateto.finance;

import java.util.Comparator;

// Comparator for percentage columns stripped of '%' before sorting
class PercentStrippingComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    PercentStrippingComparator(final StockListPage table, final int column, final boolean ascending) {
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
        // replace removes every '%', not only a trailing one, so "12.5%" becomes "12.5". A null
        // cell throws NullPointerException here.
        final String firstStripped = first.cells[column].replace("%", "");
        final String secondStripped = second.cells[column].replace("%", "");
        // Both cells are compared after stripping, so "3%" against "10%" becomes "3" against "10".
        return table.compareNumeric(firstStripped, secondStripped, ascending);
    }
}
