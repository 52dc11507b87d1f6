/*
 * Asks the presenter for more prices with argument -1. It then posts message 12 with arg1 2, which
 * ends load-more, and with the list's current first visible position rather than a presenter
 * result.
 */
package com.drateto.account.speedorder;

class LoadPrevPageRunnable implements Runnable {
    final SpeedOrderPage owner;

    LoadPrevPageRunnable(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void run() {
        this.owner.presenter.loadMorePrices(-1);
        int firstVisiblePosition = this.owner.listView.getFirstVisiblePosition();
        this.owner.uiHandler.sendMessage(this.owner.uiHandler.obtainMessage(12, 2, firstVisiblePosition));
    }
}
