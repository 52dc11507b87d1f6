/*
 * Receives a StockInfo in msg.obj and refreshes up to three price displays on AlertSettingPage.
 * Each display is updated only when its alertItem flag bit, 4, 8 or 17, is set, and the same bit
 * index is passed to fadeIn.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.resources.ViewIds;

class QuoteUpdateHandler extends Handler {

    final AlertSettingPage page;

    QuoteUpdateHandler(final AlertSettingPage page) {
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        StockInfo si = (StockInfo) msg.obj;

        // Each update has its own try block, so an exception in one is discarded and the later
        // updates still run.
        try {
            if (this.page.alertItem.flagBits[4]) {
                this.page.fadeIn((TextView) this.page.contentView.findViewById(ViewIds.under_price), this.page.pricePicker, 4, si);
            }
        } catch (Exception e) {
        }

        try {
            if (this.page.alertItem.flagBits[8]) {
                this.page.fadeIn((TextView) this.page.contentView.findViewById(ViewIds.under_updnprice), this.page.updnPricePicker, 8, si);
            }
        } catch (Exception e) {
        }

        try {
            if (this.page.alertItem.flagBits[17]) {
                this.page.fadeIn((TextView) this.page.contentView.findViewById(ViewIds.under_range), this.page.rangePicker, 17, si);
            }
        } catch (Exception e) {
        }
    }
}
