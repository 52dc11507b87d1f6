package com.drateto.finance.phone.core.view;

/**
 * When run, calls fullScroll on the given HScrollView with direction 66.
 */
class ScrollToBottomRunnable implements Runnable {
    final HScrollView scrollView;

    ScrollToBottomRunnable(HScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(66);
    }
}
