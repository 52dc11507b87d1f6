/*
 * Opens the OrderHelper customer group menu for this code and name, using the owner's finance
 * context and core handler, then closes the dialog; it sends no request of its own.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.utility.OrderHelper;

class CopyActionListener implements View.OnClickListener {
	final WarrantActionHandler owner;
	final WarrantActionDialog dialog;
	final String code;
	final String name;
	
	CopyActionListener(WarrantActionHandler owner, String code ,String name, WarrantActionDialog dialog) {
		this.owner = owner;
		this.code = code;
		this.name = name;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		OrderHelper.showCustomerGroupMenu(owner.financeContext, owner.coreHandler, code, name);
		dialog.dismiss();
	}
}
