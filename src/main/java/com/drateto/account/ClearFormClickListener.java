/*
 * Handles cancel by clearing the order form, then reporting completion code 9 with the page
 * listener to the main frame.
 */
package com.drateto.account;

import android.view.View;

// 取消按鈕點擊監聽器
class ClearFormClickListener implements View.OnClickListener {
    /** 父容器引用 */
    final OverseasOrderPage orderPanel;

    /**
     * 建構子
     */
    ClearFormClickListener(OverseasOrderPage orderPanel) {
        this.orderPanel = orderPanel;
    }

    @Override
    public void onClick(View v) {
        // The form is cleared before onComplete runs.
        orderPanel.clearForm();
        orderPanel.mainFrame.onComplete(9, orderPanel.pageListener);
    }
}
