/*
 * Asks the presenter for more prices with argument 1. It then posts message 12 with arg1 1, which
 * ends refreshing, and with the position the presenter returned.
 */
package com.drateto.account.speedorder;

class LoadNextPageRunnable implements Runnable {
    final SpeedOrderPage owner;

    LoadNextPageRunnable(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void run() {
        int firstVisiblePosition = this.owner.presenter.loadMorePrices(1);
        this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(12, 1, firstVisiblePosition));
    }
}
