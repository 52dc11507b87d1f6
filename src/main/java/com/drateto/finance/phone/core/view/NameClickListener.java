/*
 * Handles a click on the popup's name header by hiding the status popup through the owning
 * adapter.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class NameClickListener implements View.OnClickListener {
	
	final QuotePagerAdapter owner;
	
	NameClickListener(QuotePagerAdapter owner) {

		this.owner = owner;
	
	}
	
	@Override
	public void onClick(View view) {
	
		owner.hidePopup(owner.statusContainer);
		
	}
	
}
