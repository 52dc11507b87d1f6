/*
 * Waits for the pager to stop scrolling. While scrollX has moved since the last check or a finger
 * is down, it stores the position and checks again in 500 ms. Once still, it clears scrolling and
 * calls toggle.
 */
package com.drateto.finance.phone.core.view;

class ScrollSettleRunnable implements Runnable {
    final PagedViewPager pager;

    ScrollSettleRunnable(PagedViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        int newScrollX = this.pager.getScrollX();
        if (newScrollX - this.pager.lastScrollX != 0 || !this.pager.stopOnTouchUp) {
            this.pager.lastScrollX = newScrollX;
            this.pager.postDelayed(this.pager.scrollSettleRunnable, 500);
            return;
        }
        this.pager.scrolling = false;
        if (this.pager.scrollListener != null) {
            this.pager.scrollListener.toggle();
        }
    }
}
