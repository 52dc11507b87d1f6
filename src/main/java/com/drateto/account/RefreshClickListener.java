/*
 * Handles the cancel button installed by OrderHandler message 2. It only reports completion code 9
 * with the page listener and leaves the form as it is.
 */
package com.drateto.account;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    /** 父容器引用 */
    final OrderHandler handler;

    /**
     * 建構子
     */
    RefreshClickListener(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.orderPanel.mainFrame.onComplete(9, handler.orderPanel.pageListener);
    }
}
