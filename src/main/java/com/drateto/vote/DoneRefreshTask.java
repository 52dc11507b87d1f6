/*
 * Posted after a voted-list checkbox change, so the adapter rebinds and the list redraws once the
 * current event has finished.
 */
package com.drateto.vote;

class DoneRefreshTask implements Runnable {
    final DoneCheckedListener listener;

    DoneRefreshTask(DoneCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adapter.notifyDataSetChanged();
        this.listener.adapter.page.listView2.invalidateViews();
    }
}
