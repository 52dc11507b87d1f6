/*
 * Posted by LimitCheckedListener, so the adapter rebinds and the list view redraws after the
 * checkbox event returns.
 */
package com.drateto.vote;

class LimitRefreshTask implements Runnable {
    final LimitCheckedListener listener;

    LimitRefreshTask(LimitCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adapter.notifyDataSetChanged();
        this.listener.adapter.page.listView2.invalidateViews();
    }
}
