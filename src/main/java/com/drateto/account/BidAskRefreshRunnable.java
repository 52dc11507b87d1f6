/*
 * Posted once the bid/ask list has new data; asks the main activity to send an update for the
 * current quote's code.
 */
package com.drateto.account;

class BidAskRefreshRunnable implements Runnable {
    final OrderHandler2 handler;

    BidAskRefreshRunnable(OrderHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.mainActivity.sendUpdate(handler.activity.currentQuote.code, true);
    }
}
