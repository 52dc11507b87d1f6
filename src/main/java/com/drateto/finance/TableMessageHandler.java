/*
 * Turns the table's quote array into QuoteRow objects on the handler's thread. Each quote's
 * non-null text fields are parsed into numbers, bar bounds are derived from them, and every
 * column's cell is filled through fillCell while the shared columnWidths grow to fit. Message 0
 * also forces landscape, allocates the rows array, then reconnects and sends product data. Message
 * 1 only rebuilds the rows in place, so it needs message 0 to have run first.
 */
package com.drateto.finance;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import com.drateto.utility.OrderHelper;

// Builds the table rows from the quote data: 0 on first load, 1 on update
class TableMessageHandler extends Handler {
    final StockListPage table;

    TableMessageHandler(final StockListPage table) {
        super();
        this.table = table;
    }

    @Override
    public void handleMessage(final Message msg) {

        if(msg.what == 0) {
            // Landscape orientation is requested on first load only.
            table.host.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // update model
            table.rows = new QuoteRow[table.quotes.length];

            // A null quote field leaves the default 0. Text that is not a number throws
            // NumberFormatException out of the handler.
            for (int i = 0; i < table.quotes.length; i++) {
                table.rows[i] = new QuoteRow(table);
                if(table.quotes[i].tradeCount != null) { table.rows[i].total = Integer.parseInt(table.quotes[i].tradeCount); }
                if(table.quotes[i].buyCount != null) { table.rows[i].hitCount = Integer.parseInt(table.quotes[i].buyCount); }
                if(table.quotes[i].bidPrice != null) { table.rows[i].price = Double.parseDouble(table.quotes[i].bidPrice); }
                if(table.quotes[i].volume != null) { table.rows[i].volume = Double.parseDouble(table.quotes[i].volume); }
                // Fields are stored as mapped here: bidPrice into price, lastPrice into bid,
                // askPrice into ask and change into last. RowBarView reads these members.
                if(table.quotes[i].lastPrice != null) { table.rows[i].bid = Double.parseDouble(table.quotes[i].lastPrice); }
                if(table.quotes[i].askPrice != null) { table.rows[i].ask = Double.parseDouble(table.quotes[i].askPrice); }
                if(table.quotes[i].change != null) { table.rows[i].last = Double.parseDouble(table.quotes[i].change); }

                // evaluate bounds
                if(table.rows[i].price > 0 && table.rows[i].bid > 0 && table.rows[i].ask > 0) {
                    boolean condition1 = false;
                    // For price 100, bid 103 and ask 98, rate1 is 0.03 and rate2 is 0.02.
                    double rate1 = Math.abs((table.rows[i].bid - table.rows[i].price) / table.rows[i].price);
                    double rate2 = Math.abs((table.rows[i].price - table.rows[i].ask) / table.rows[i].price);

                    // Either spread above 7% switches the bounds to the quote's peRatio and
                    // pbRatio text, which is parsed without a null check.
                    if((rate1 > 0.07)||(rate2 > 0.07)) condition1 = true;

                    if(true == condition1) {
                        table.rows[i].upperBound = Double.parseDouble(table.quotes[i].peRatio);
                        table.rows[i].lowerBound = Double.parseDouble(table.quotes[i].pbRatio);
                    } else {
                        double maxRate = Math.max(rate1, rate2);
                        // The larger rate is widened by 25%. In the example, 0.03 becomes 0.0375,
                        // the amount is 3.75, and the bounds are 103.75 and 96.25.
                        maxRate += maxRate * 0.25;
                        double amount = table.rows[i].price * maxRate;
                        table.rows[i].upperBound = table.rows[i].price + amount;
                        table.rows[i].lowerBound = table.rows[i].price - amount;
                    }
                }

                for (int col = 0; col < table.columnCount; ++col) {
                    table.fillCell(table.columnTypes[col], table.quotes[i], i, col);
                    // Widths only ever grow, so a column stays as wide as the widest text it has
                    // held.
                    table.columnWidths[col] = Math.max(table.columnWidths[col], OrderHelper.measureTextWidth(table.rows[i].cells[col], table.textSize));
                }
            }
            // Disconnect, recreateConnections and sendProductData run in that order, once, after
            // every row is built.
            table.host.disconnect();
            table.recreateConnections();
            table.host.sendProductData("Reg", table.quotes, false);
        }
        else if(msg.what == 1) {
            // rows must already hold at least quotes.length entries from message 0. If it does
            // not, this loop throws.
            for (int i = 0; i < table.quotes.length; i++) {
                // Each update replaces the row object outright, so no value from the previous row
                // survives.
                table.rows[i] = new QuoteRow(table);
                if(table.quotes[i].tradeCount != null) { table.rows[i].total = Integer.parseInt(table.quotes[i].tradeCount); }
                if(table.quotes[i].buyCount != null) { table.rows[i].hitCount = Integer.parseInt(table.quotes[i].buyCount); }
                if(table.quotes[i].bidPrice != null) { table.rows[i].price = Double.parseDouble(table.quotes[i].bidPrice); }
                if(table.quotes[i].volume != null) { table.rows[i].volume = Double.parseDouble(table.quotes[i].volume); }
                if(table.quotes[i].lastPrice != null) { table.rows[i].bid = Double.parseDouble(table.quotes[i].lastPrice); }
                if(table.quotes[i].askPrice != null) { table.rows[i].ask = Double.parseDouble(table.quotes[i].askPrice); }
                if(table.quotes[i].change != null) { table.rows[i].last = Double.parseDouble(table.quotes[i].change); }

                // evaluate bounds
                if(table.rows[i].price > 0 && table.rows[i].bid > 0 && table.rows[i].ask > 0) {
                    // The bounds rule is the same as on first load: a 7% spread threshold, or else
                    // the larger rate widened by 25% around price.
                    boolean condition1 = false;
                    double rate1 = Math.abs((table.rows[i].bid - table.rows[i].price) / table.rows[i].price);
                    double rate2 = Math.abs((table.rows[i].price - table.rows[i].ask) / table.rows[i].price);

                    if((rate1 > 0.07)||(rate2 > 0.07)) condition1 = true;

                    if(true == condition1) {
                        table.rows[i].upperBound = Double.parseDouble(table.quotes[i].peRatio);
                        table.rows[i].lowerBound = Double.parseDouble(table.quotes[i].pbRatio);
                    } else {
                        double maxRate = Math.max(rate1, rate2);
                        maxRate += maxRate * 0.25;
                        double amount = table.rows[i].price * maxRate;
                        table.rows[i].upperBound = table.rows[i].price + amount;
                        table.rows[i].lowerBound = table.rows[i].price - amount;
                    }
                }

                for (int col = 0; col < table.columnCount; ++col) {
                    table.fillCell(table.columnTypes[col], table.quotes[i], i, col);
                    // columnWidths keeps growing across updates, and there is no reconnection on
                    // this path.
                    table.columnWidths[col] = Math.max(table.columnWidths[col], OrderHelper.measureTextWidth(table.rows[i].cells[col], table.textSize));
                }
            }
        }
    }
}
