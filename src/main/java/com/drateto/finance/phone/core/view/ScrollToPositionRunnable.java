package com.drateto.finance.phone.core.view;

/**
 * When run, smoothly scrolls the given VScrollView to x 0 and the vertical position fixed at
 * construction.
 */
class ScrollToPositionRunnable implements Runnable {
    final int position;
    final VScrollView scrollView;

    ScrollToPositionRunnable(VScrollView scrollView, int position) {
        this.scrollView = scrollView;
        this.position = position;
    }

    @Override
    public void run() {
        this.scrollView.smoothScrollTo(0, this.position);
    }
}
