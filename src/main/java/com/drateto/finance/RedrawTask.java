/*
 * Delayed follow-up to MSG_REDRAW: repaints the fixed grid and header, then clears redrawScheduled
 * so another can be scheduled.
 */
package com.drateto.finance;

class RedrawTask implements Runnable {

    final com.drateto.finance.ExchangeView panel;

    RedrawTask(com.drateto.finance.ExchangeView exchangeView) {
        panel = exchangeView;
    }

    @Override
    public void run() {
        panel.fixedGrid.invalidate();
        panel.headerView.invalidate();
        com.drateto.finance.ExchangeView.redrawScheduled = false;
    }
}
