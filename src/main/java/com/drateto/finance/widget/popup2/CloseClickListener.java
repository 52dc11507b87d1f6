/*
 * Click handler that dismisses the owning popup's window.
 */
package com.drateto.finance.widget.popup2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final PopupDialog owner;
	
	CloseClickListener(PopupDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
	
}
