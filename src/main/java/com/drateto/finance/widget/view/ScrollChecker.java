/*
 * Polls an ObservableScrollView every 100 ms after a touch ends. Once two polls see the same
 * scroll position, it marks scrolling done and calls toggle on the listener.
 */
package com.drateto.finance.widget.view;

class ScrollChecker implements Runnable {
    final ObservableScrollView owner;

    ScrollChecker(ObservableScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int scrollY = owner.getScrollY();
        if (scrollY - owner.lastScrollY == 0) {
            owner.scrolling = false;
            if (owner.listener != null) {
                owner.listener.toggle();
            }
        } else {
            // Storing the new position makes the next poll compare against it; movement between
            // any two polls keeps the chain going.
            owner.lastScrollY = scrollY;
            owner.postDelayed(owner.scrollChecker, 100);
        }
    }
}
