/*
 * Animates a PagedView scroll by advancing its Scroller and posting itself again every 16 ms until
 * finished, then settling on targetPage.
 */
package com.drateto.finance.widget.view;

import android.widget.Scroller;

class ScrollAnimator implements Runnable {
	final PagedView pagedView;

	ScrollAnimator(PagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public void run() {
		try {
		Scroller s = pagedView.scroller;
		if (!s.isFinished()) {
			s.computeScrollOffset();
			pagedView.setOffsetX(s.getCurrX());
			// Re-posting on the view's handler repeats one step per frame, until isFinished turns
			// true.
			pagedView.handler.postDelayed(this, 16);
		} else {
			pagedView.finishScroll(pagedView.targetPage);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
