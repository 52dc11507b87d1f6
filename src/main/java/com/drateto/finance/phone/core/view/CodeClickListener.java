/*
 * Handles a click on the popup's code header by hiding the status popup, which saves its scroll
 * position.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class CodeClickListener implements View.OnClickListener {
	
	final QuotePagerAdapter owner;
	
	CodeClickListener(QuotePagerAdapter owner) {
	
		this.owner = owner;
	
	}
	
	@Override
	public void onClick(View view) {
	
		owner.hidePopup(owner.statusContainer);
		
	}
	
}
