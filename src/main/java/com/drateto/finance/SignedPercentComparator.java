/*
 * Sorts QuoteRow objects by a percentage column whose sign is kept separately in each row's sign
 * field. compareRows strips '%', applies that sign, and passes the results to
 * StockListPage.compareNumeric with the stored flag.
 */
package com.drateto.finance;

import java.util.Comparator;

// Comparator for signed percentage column sorting
class SignedPercentComparator implements Comparator {
    final StockListPage table;
    final int column;
    final boolean ascending;

    // A row whose sign is "/" or "-" gets its percentage negated before comparing.

    SignedPercentComparator(final StockListPage table, final int column, final boolean ascending) {
        this.table = table;
        this.column = column;
        this.ascending = ascending;
    }

    @Override
    public int compare(final Object first, final Object second) {
        final QuoteRow firstQuoteRow = (QuoteRow)first;
        final QuoteRow secondQuoteRow = (QuoteRow)second;
        return this.compareRows(firstQuoteRow, secondQuoteRow);
    }
    
    public int compareRows(final QuoteRow first, final QuoteRow second) {
        // Every '%' is removed, and a null cell throws NullPointerException.
        String firstClean = first.cells[column].replace("%", "");
        String secondClean = second.cells[column].replace("%", "");
        // With sign "-" and cell "2.5%", the result is "-2.5". A null sign, or any other sign
        // value, leaves "2.5".
        String firstSigned = (first.sign == null || (!first.sign.equals("/") && !first.sign.equals("-"))) ? firstClean : ("-" + firstClean);
        String secondSigned = (second.sign == null || (!second.sign.equals("/") && !second.sign.equals("-"))) ? secondClean : ("-" + secondClean);
        // Comparing the signed text makes "-2.5" sort relative to "1.0" as a negative value rather
        // than by its digits alone.
        return table.compareNumeric(firstSigned, secondSigned, ascending);
    }
}
