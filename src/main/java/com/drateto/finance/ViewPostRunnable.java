package com.drateto.finance;

/**
 * Posted on the new page's layout by Middle: once the layout is attached, the page that is current
 * fills itself.
 */
class ViewPostRunnable implements Runnable {
	final Middle middle;

	ViewPostRunnable(Middle middle) {
		this.middle = middle;
	}

	@Override
	public void run() {
		if (middle.currentView != null) {
			middle.currentView.refresh();
		}
	}
}
