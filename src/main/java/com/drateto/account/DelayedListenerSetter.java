/*
 * Attaches the page's item-selected listener to the contract spinner. OrderHandler message 9 posts
 * it one second after filling and selecting that spinner.
 */
package com.drateto.account;

class DelayedListenerSetter implements Runnable {
    /** 父容器引用 */
    final OrderHandler handler;

    /**
     * 建構子
     */
    DelayedListenerSetter(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.orderPanel.contractSpinner.setOnItemSelectedListener(handler.orderPanel.itemListSelectListener);
    }
}
