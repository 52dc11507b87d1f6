/*
 * Handles a click on the popup's description header by hiding the status popup through the owning
 * adapter.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class DescriptionClickListener implements View.OnClickListener {
	
	final QuotePagerAdapter owner;
	
	DescriptionClickListener(QuotePagerAdapter owner) {
	
		this.owner = owner;
	
	}
	
	@Override
	public void onClick(View view) {

		owner.hidePopup(owner.statusContainer);
		
	}
	
}
