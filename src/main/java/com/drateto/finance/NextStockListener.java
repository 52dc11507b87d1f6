/*
 * Moves the TransactionDetailPage to the next stock in its stockList, wrapping around at the end.
 * It then makes that stock the app's current item and asks the host to reopen the page with it.
 */
package com.drateto.finance;

import android.view.View;

/**
 * 下一檔股票按鈕點擊監聽實作
 *
 */
class NextStockListener implements View.OnClickListener {
    final TransactionDetailPage page;

    NextStockListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the host reports a live connection.
        if (this.page.host.isConnected()) {
            return;
        }

        // The index wraps to the first stock. With 3 stocks, index 2 goes to 0.
        if (this.page.stockIndex < this.page.stockList.length - 1) {
            ++this.page.stockIndex;
        } else {
            this.page.stockIndex = 0;
        }

        this.page.getAppInstance().setItem(this.page.stockList[this.page.stockIndex]);
        this.page.host.showNotification(true == this.page.bLandscape);
        this.page.host.onCompleteWithData(this.page.pageType, this.page.stockList[this.page.stockIndex], null, this.page.callback);
    }
}
