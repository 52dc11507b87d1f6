package com.drateto.finance.helper;

import android.view.View;

/**
 * A listener use to forward header click event for
 * view click callback.
 */
class HeaderClickListener implements View.OnClickListener {

	final ContentViewHelper helper;
	
	HeaderClickListener(ContentViewHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onClick(View v) {
		// The callback is read at click time, so setting or clearing it takes effect without
		// rebinding.
		if (helper.viewClickCallback != null) {
			helper.viewClickCallback.onViewClick(v);
		}
	}
	
}
