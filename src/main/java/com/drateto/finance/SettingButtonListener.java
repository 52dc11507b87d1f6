/*
 * Opens the column-setting page for the current stock. It passes the stock's marketType and
 * exchange as keywords and the TransactionDetailPage as the callback.
 */
package com.drateto.finance;

import android.view.View;

/**
 * 畫面上方設定按鈕點擊監聽實作
 *
 */
class SettingButtonListener implements View.OnClickListener {
    final TransactionDetailPage page;

    SettingButtonListener(TransactionDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        String[] keyword = new String[]{this.page.currentStock.marketType, this.page.currentStock.exchange};
        // currentStock must be non-null here, because its fields are read before the call.
        this.page.host.onCompleteWithData(100106, null, keyword, this.page);
    }
}
