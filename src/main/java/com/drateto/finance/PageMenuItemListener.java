/*
 * Handles the choice in the paging dialog built by PageMenuListener. It maps the chosen position
 * to a new start index on the TransactionDetailPage, clears product data, resets the request guard
 * and requests that page again.
 */
package com.drateto.finance;

import android.content.DialogInterface;

/**
 * 分頁選單項目點擊監聽實作
 *
 */
class PageMenuItemListener implements DialogInterface.OnClickListener {
    final PageMenuListener menu;

    PageMenuItemListener(PageMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Position 4, the fifth entry, closes the dialog without any request.
        if (4 != which) {
            this.menu.page.host.sendRequest(this.menu.page.messages.getMessage("DATA_LOAD"));
            // Position 0 resets startIndex to -1, the same value refresh uses for a first load.
            // Position 1 adds pageSize, so -1 becomes 49.
            if (which == 0) {
                this.menu.page.startIndex = -1;
            } else if (1 == which) {
                this.menu.page.startIndex += this.menu.page.pageSize;
            } else if (2 == which) {
                // Position 2 uses totalCount from the last response. If that count is 0, it falls
                // back to pageSize - 1, which is 49 with the default size of 50.
                if (this.menu.page.totalCount == 0) {
                    this.menu.page.startIndex = this.menu.page.pageSize - 1;
                } else {
                    this.menu.page.startIndex = this.menu.page.totalCount;
                }
            } else {
                // Position 3 is treated like the first page of pageSize rows, giving 49.
                this.menu.page.startIndex = this.menu.page.pageSize - 1;
            }

            this.menu.page.host.sendProductData("ClearAll", null, true);
            this.menu.page.requesting = false;
            this.menu.page.onRefresh();
        }

    }
}
