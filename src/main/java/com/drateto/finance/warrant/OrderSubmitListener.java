/*
 * Wraps the code in a fresh StockInfo, raises WarrantView's in-progress flag and passes the
 * StockInfo to onCompleteWithData with the owner's core handler, then closes the dialog. No
 * network request is made here.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.WarrantView;
import com.drateto.finance.phone.core.object.StockInfo;

class OrderSubmitListener implements View.OnClickListener {
	final WarrantActionHandler owner;
	final WarrantActionDialog dialog;
	final String code;
	
	OrderSubmitListener(WarrantActionHandler owner, String code, WarrantActionDialog dialog) {
		this.owner = owner;
		this.code = code;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		StockInfo si = new StockInfo();
		si.code = code;
		
		WarrantView.setInProgress(true);
		owner.financeContext.onCompleteWithData(100024, si, null, owner.coreHandler);
		
		dialog.dismiss();
	}
}
