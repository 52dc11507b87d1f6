/*
 * Runs on its own thread, started by MSG_LOAD, until panel.running is cleared, and wakes once a
 * second. When ratesDirty is set and refreshPaused is not, it copies each flagged product's bid
 * into the row with the same code and stamps that row's time if the shown price changed. It then
 * recomputes rateTable and the column widths and posts MSG_REDRAW, and the main thread clears
 * ratesDirty when it handles that message. rows and rateTable are written here while the UI thread
 * reads them.
 */
package com.drateto.finance;

import java.math.BigDecimal;

class RateRefreshTask implements Runnable {

    final UpdateHandler handler;

    RateRefreshTask(UpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        while (true == handler.panel.running) {
            if (!handler.panel.refreshPaused && true == handler.panel.ratesDirty) {
                long now = System.currentTimeMillis();

                // productIndex runs from 1 to products.length - 3 and rowIndex from 0 to
                // rows.length - 3, and each pair with matching codes is updated.
                for (int productIndex = 1; productIndex < handler.panel.products.length - 2; ++productIndex) {
                    for (int rowIndex = 0; rowIndex < handler.panel.rows.length - 2; ++rowIndex) {
                        if (true == handler.panel.products[productIndex].flagBits[0] && handler.panel.rows[rowIndex].code.equals(handler.panel.products[productIndex].code)) {
                            String productCode = handler.panel.products[productIndex].code;
                            boolean inverseQuoted = productCode.equals("XEUD") || productCode.equals("GBPD") || productCode.equals("AUDD") || productCode.equals("NZDD");
                            // Compares against the field that holds the raw bid for this code
                            // (value for inverse-quoted codes, shortName for the rest), so time
                            // changes only when the price moved.
                            if (!(inverseQuoted ? handler.panel.rows[rowIndex].value : handler.panel.rows[rowIndex].shortName).equals(handler.panel.products[productIndex].bidPrice)) {
                                handler.panel.rows[rowIndex].time = now;
                            }

                            handler.panel.rows[rowIndex].index = rowIndex;
                            if (handler.panel.products[productIndex].code.equals("XEUD") || handler.panel.products[productIndex].code.equals("GBPD")
                                    || handler.panel.products[productIndex].code.equals("AUDD") || handler.panel.products[productIndex].code.equals("NZDD")) {
                                // Same placement as onPacketReceived: the bid goes in value and
                                // 1/bid, floored to ten places, goes in shortName.
                                BigDecimal bigValue = new BigDecimal(handler.panel.products[productIndex].bidPrice);
                                BigDecimal bigPrice = new BigDecimal("1");
                                handler.panel.rows[rowIndex].value = handler.panel.products[productIndex].bidPrice;
                                handler.panel.rows[rowIndex].shortName = bigPrice.divide(bigValue, 10, BigDecimal.ROUND_FLOOR).toPlainString();

                            }
                            else {
                                handler.panel.rows[rowIndex].shortName = handler.panel.products[productIndex].bidPrice;
                                BigDecimal bigValue = new BigDecimal(handler.panel.rows[rowIndex].shortName);
                                BigDecimal bigPrice = new BigDecimal("1");
                                handler.panel.rows[rowIndex].value = bigPrice.divide(bigValue, 10, BigDecimal.ROUND_FLOOR).toPlainString();
                            }
                        }

                    }
                }

                for (int i = 1; i < handler.panel.products.length - 2; i++) {
                    for (int j = 0; j < handler.panel.rows.length - 2; j++) {
                        // Arguments are (row j, column i), matching rateTable's [row][column]
                        // shape.
                        handler.panel.rateTable = handler.panel.computeRate(handler.panel.rows, j, i);
                    }
                }
                handler.panel.computeColumnWidths();
                handler.panel.handler.sendEmptyMessage(com.drateto.finance.ExchangeView.MSG_REDRAW);
            }
            // The one-second sleep paces both the dirty check and the running check.
            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException interruptedexception) {
                // An interrupt is only printed, and the loop goes on while running is true.
                interruptedexception.printStackTrace();
            }
        }
    }
}
