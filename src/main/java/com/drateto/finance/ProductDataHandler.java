/*
 * Applies product data to the detail view after it has arrived. Message 0 follows a snapshot: it
 * fills the trade table, rebuilds the layout through recreateConnections and then re-requests
 * updates. Message 1 follows a pushed update and refreshes the existing panels in place, with no
 * rebuild.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class ProductDataHandler extends Handler {
    final ProductDetailView2 owner;

    ProductDataHandler(ProductDetailView2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Special products are market type 01 or 02 on exchange ZZ. Their placeholder rows
            // have ten columns instead of seven.
            boolean isSpecialType = owner.product != null
                    && owner.product.marketType != null
                    && (owner.product.marketType
                            .equals("01") || owner.product.marketType
                            .equals("02"))
                    && owner.product.exchange != null
                    && owner.product.exchange.equals("ZZ");
            // The table is sized to at least three rows, so short or missing data still fills
            // three lines.
            int size = 3;
            String[][] data = null;

            if (owner.product != null && owner.product.tickRows != null) {
                size = owner.product.tickRows.length;
                data = owner.product.tickRows;

                // Pad the trade records to three rows with placeholder values
                if (data.length < 3) {
                    int count = 3;
                    String[][] temp = new String[count]
                            [1 == (isSpecialType ? 1 : 0) ? 10
                                    : 7];

                    for (int i = 0; i < temp.length; i++) {
                        // For example, with two received rows, indexes 0 and 1 are copied
                        // unchanged and index 2 gets a placeholder. Copied rows keep their own
                        // length.
                        if (i >= size) {
                            if (1 == (isSpecialType ? 1 : 0)) {
                                temp[i] = (new String[] {
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "0",
                                                "NO"
                                        });
                            } else {
                                // Seven-column placeholders leave index 5 null and end in NO, like
                                // the ten-column form.
                                temp[i] = (new String[] { "0", "0", "0", "0", "0", null, "NO" });
                            }
                        } else {
                            temp[i] = owner.product.tickRows[i];
                        }
                    }

                    size = 3;
                    data = temp;
                }
            } else {
                // Without a product or without tick rows, three placeholder rows of the matching
                // width are shown.
                size = 3;

                if (1 == (isSpecialType ? 1 : 0)) {
                    data = (new String[][] { { "0", "0", "0", "0", "0", "0", "0", "0", "0", "NO" }, { "0", "0", "0", "0", "0", "0", "0", "0", "0", "NO" }, { "0", "0", "0", "0", "0", "0", "0", "0", "0", "NO" } });
                } else {
                    data = (new String[][] { { "0", "0", "0", "0", "0", null, "NO" }, { "0", "0", "0", "0", "0", null, "NO" }, { "0", "0", "0", "0", "0", null, "NO" } });
                }
            }

            // The table must be filled before recreateConnections runs, because that method
            // inserts the table's view into the rebuilt layout.
            owner.quoteTable.setData(size, data);
            owner.recreateConnections();
            // The connection is dropped before the update request. While a connection is reported,
            // the prev/next listeners ignore taps.
            owner.host.disconnect();
            owner.host.sendUpdate(owner.product.code, true);
        } else if (1 == msg.what) {
            // Exceptions from any panel are caught and printed, so a failed push refresh does not
            // leave handleMessage.
            try {
                if (owner.priceView != null) {
                    owner.priceView.setItem(owner.product);
                    owner.priceView.refresh();
                }

                owner.optionPanel.refresh();
                owner.chartView.startFlash();

                // The table scrolls only when at least one tick row exists, and it is passed both
                // the row count and the rows.
                if (owner.product.tickRows != null && owner.product.tickRows.length > 0) {
                    owner.quoteTable.scrollToPosition(owner.product.tickRows.length,
                            owner.product.tickRows);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
