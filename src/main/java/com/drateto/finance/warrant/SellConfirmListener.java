/*
 * Sell counterpart of the buy confirm listener. When the user may trade, it sets diagnoseResult to
 * "S" and isCancelled to true, then requests quote data for the code, which QueryResultHandler
 * turns into order fields. Otherwise it calls onData with two nulls. The dialog is always
 * dismissed.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.securities.object.ACCInfo;

class SellConfirmListener implements View.OnClickListener {
	final WarrantActionHandler owner;
	final WarrantActionDialog dialog;
	final String code;
	
	SellConfirmListener(WarrantActionHandler owner, String code, WarrantActionDialog dialog) {
		this.owner = owner;
		this.code = code;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// An active ACCInfo requires the trade login; otherwise a general login that has not
		// expired is enough.
		if (true == ACCInfo.getInstance().isActive()) {
			
			// Equivalent to isTradeLoggedIn() returning true.
			if (1 == (true == owner.mobileInfo.isTradeLoggedIn() ? 1 : 0)) {
				owner.diagnoseResult = "S";
				// This flag must be set before requesting, or the reply is dropped by
				// QueryResultHandler.
				owner.isCancelled = true;
				owner.financeContext.sendRequest("資料處理中.....");
				
				owner.financeContext.requestDataFull(owner, RequestBuilder.getInstance().build(code), "STK", 100000, NetworkHandle.Server.QUERY);
			} else
				owner.financeContext.onData(null, null);
		} else {
			
			if (owner.mobileInfo.isLoggedIn() && 
					!owner.mobileInfo.isLoginExpired()) {
				owner.diagnoseResult = "S";
				owner.isCancelled = true;
				owner.financeContext.sendRequest("資料處理中.....");
				
				owner.financeContext.requestDataFull(owner, RequestBuilder.getInstance().build(code), "STK", 100000, NetworkHandle.Server.QUERY);
			} else {
				owner.financeContext.onData(null, null);
			}
		}
		dialog.dismiss();
	}
}
