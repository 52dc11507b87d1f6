/*
 * Updates the order page from its quote array and shared fields for each message code. Code 0
 * fills the quote labels, the currency row and the price field, then marks the page ready. Code 1
 * updates the labels with a highlight and schedules code 2, which restores the background,
 * refreshes and locks editing. Codes 3, 9 and 10 request the FUT file, refresh, or show a list.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

import com.drateto.account.menu.AccountMenuController;
import com.drateto.securities.object.TradeRequestBuilder;

class QuoteUpdateHandler2 extends Handler {
    final AccountOrderPage orderPage;

    QuoteUpdateHandler2(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Code 0 is the full fill. readyFlag is set at the end even when quotes is empty.
        if (message.what == 0) {
            if (this.orderPage.quotes.length > 0) {
                // A quote field of "0" is shown as "--"; the price click listeners ignore "--" as
                // a tap target.
                if (!this.orderPage.quotes[0].lastPrice.equals("0")) {
                    this.orderPage.buyView.setText(this.orderPage.quotes[0].lastPrice);
                } else {
                    this.orderPage.buyView.setText("--");
                }
                this.orderPage.buyView.postInvalidate();
                if (!this.orderPage.quotes[0].prevClose.equals("0")) {
                    this.orderPage.sellView.setText(this.orderPage.quotes[0].prevClose);
                } else {
                    this.orderPage.sellView.setText("--");
                }
                this.orderPage.sellView.postInvalidate();
                if (!this.orderPage.quotes[0].bidPrice.equals("0")) {
                    this.orderPage.dealView.setText(this.orderPage.quotes[0].bidPrice);
                } else {
                    this.orderPage.dealView.setText("--");
                }
                this.orderPage.dealView.postInvalidate();
                // The currency row appears only when bit 1024 of flags is set and both currency
                // and currencyName are non-null. Otherwise it is hidden with GONE (8) and its text
                // is cleared.
                if ((this.orderPage.quotes[0].flags & 1024) <= 0 || this.orderPage.quotes[0].currency == null || this.orderPage.quotes[0].currencyName == null) {
                    this.orderPage.cellParent.setVisibility(8);
                    this.orderPage.exchangeView.setText("");
                } else {
                    this.orderPage.cellParent.setVisibility(0);
                    this.orderPage.exchangeView.setText(this.orderPage.quotes[0].currencyName);
                }
                this.orderPage.exchangeView.postInvalidate();
                // Labels and the currency row are set before refreshQuotes(false) is called.
                this.orderPage.refreshQuotes(false);
            }
            // In price mode 0, a non-"0" bidPrice goes into the price field. An empty bidPrice
            // falls back to change.
            if (this.orderPage.priceMode == 0 && this.orderPage.quotes.length > 0 && !this.orderPage.quotes[0].bidPrice.equals("0")) {
                if (this.orderPage.quotes[0].bidPrice == null || this.orderPage.quotes[0].bidPrice.length() <= 0) {
                    this.orderPage.priceEdit.setText(this.orderPage.quotes[0].change);
                } else {
                    this.orderPage.priceEdit.setText(this.orderPage.quotes[0].bidPrice);
                }
                this.orderPage.priceEdit.postInvalidate();
            } else if (this.orderPage.priceMode == 0 && this.orderPage.quotes.length > 0 && this.orderPage.quotes[0].change.length() > 0) {
                this.orderPage.priceEdit.setText(this.orderPage.quotes[0].change);
            }
            // The page is sent to subscribers for the first quote's code only when a code exists
            // and the trade context is set.
            if (this.orderPage.quotes.length > 0 && this.orderPage.quotes[0].code != null && this.orderPage.tradeContext != null) {
                this.orderPage.tradeContext.dispatchToSubscriber(this.orderPage, this.orderPage.quotes[0].code, true);
            }
            if (this.orderPage.tradeContext != null) {
                this.orderPage.onRefresh();
            }
            this.orderPage.readyFlag = true;
        } else if (message.what == 1 && this.orderPage.quotes != null) {
            if (!this.orderPage.quotes[0].lastPrice.equals("0")) {
                this.orderPage.buyView.setText(this.orderPage.quotes[0].lastPrice);
            } else {
                this.orderPage.buyView.setText("--");
            }
            this.orderPage.buyView.postInvalidate();
            if (!this.orderPage.quotes[0].prevClose.equals("0")) {
                this.orderPage.sellView.setText(this.orderPage.quotes[0].prevClose);
            } else {
                this.orderPage.sellView.setText("--");
            }
            this.orderPage.sellView.postInvalidate();
            if (!this.orderPage.quotes[0].bidPrice.equals("0")) {
                this.orderPage.dealView.setText(this.orderPage.quotes[0].bidPrice);
            } else {
                this.orderPage.dealView.setText("--");
            }
            this.orderPage.dealView.postInvalidate();
            this.orderPage.refreshQuotes(false);
            // Highlight the updated prices, then reset after a short delay
            this.orderPage.buyView.setBackgroundColor(-3355495);
            this.orderPage.buyView.postInvalidate();
            this.orderPage.sellView.setBackgroundColor(-3355495);
            this.orderPage.sellView.postInvalidate();
            this.orderPage.dealView.setBackgroundColor(-3355495);
            this.orderPage.dealView.postInvalidate();
            // Code 2 restores the normal background and refreshes.
            sendEmptyMessageDelayed(2, 1500);
        } else if (message.what == 2) {
            // This is the same background color on all three labels, set before the refresh.
            this.orderPage.buyView.setBackgroundColor(13421721);
            this.orderPage.buyView.postInvalidate();
            this.orderPage.sellView.setBackgroundColor(13421721);
            this.orderPage.sellView.postInvalidate();
            this.orderPage.dealView.setBackgroundColor(13421721);
            this.orderPage.dealView.postInvalidate();
            this.orderPage.onRefresh();
            // Editing is turned off after each delayed refresh.
            this.orderPage.setEditable(false);
        } else if (message.what == 3) {
            // The FUT file is requested only while touchRange is still null; otherwise code 3 does
            // nothing.
            if (this.orderPage.touchRange == null) {
                this.orderPage.touchRange = null;
                // The page is passed as the receiver of the reply.
                this.orderPage.tradeContext.requestDataByIndex(this.orderPage, TradeRequestBuilder.buildGetFileRequest("FUT"), 100000);
            }
        } else if (message.what == 9) {
            this.orderPage.onRefresh();
        } else if (message.what == 10) {
            // message.obj must be a String, because it is cast before the list is shown.
            AccountMenuController.showList(this.orderPage.tradeContext, (String) message.obj);
        }
    }
}
