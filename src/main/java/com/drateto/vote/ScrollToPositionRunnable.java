/*
 * Posted task that moves the list page's listView2 selection to the stored position when it runs.
 */
package com.drateto.vote;

class ScrollToPositionRunnable implements Runnable {
    final VoteListPage owner;
    final int position;

    ScrollToPositionRunnable(VoteListPage page, int pos) {
        owner = page;
        position = pos;
    }

    public void run() {
        owner.listView2.setSelection(position);
    }
}
