/*
 * Registers the start button with the shared VideoManager and hides it. It then opens the manager
 * for the page's activity and updates its state from the page's activity wrapper.
 */
package com.drateto.finance.diagram;

import android.view.View;
import android.widget.ImageButton;

import com.drateto.finance.phone.core.dialog.VideoManager;

class PageButtonClickListener implements View.OnClickListener {
	final ProductPage page;
	final ImageButton startButton;

	PageButtonClickListener(ProductPage page, ImageButton startButton) {
		this.page = page;
		this.startButton = startButton;
	}

	@Override
	public void onClick(final View v) {
		VideoManager.getInstance().startButton = startButton;
		startButton.setVisibility(View.GONE);
		VideoManager.getInstance().open(page.activityWrapper.getActivity(), 0);
		VideoManager.getInstance().updateVideoState(page.activityWrapper);
	}
}
