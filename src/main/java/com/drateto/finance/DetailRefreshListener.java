/*
 * Asks the host for more tick data when the detail view signals that it needs it. The page's
 * requesting flag stops a second request until a refresh or page change clears the flag.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.view.DataListener;

/**
 * 成交明細頁面—明細資料面板新資料需求實作類別
 *
 */
class DetailRefreshListener implements DataListener {
    final TransactionDetailPage page;

    DetailRefreshListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void execute() {
        // The flag is set right after sending, so repeated signals before
        // TransactionDetailPage.refresh or applyStock resets it send nothing.
        if (!this.page.requesting) {
            this.page.host.sendUpdate(this.page.currentStock.code, true);
            this.page.requesting = true;
            this.page.host.disconnect();
        }

    }
}
