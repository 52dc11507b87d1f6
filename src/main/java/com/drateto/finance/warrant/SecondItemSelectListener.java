/*
 * Same as the first-item listener but takes element 1 of the codes, names and types arrays. It
 * stores that entry with the market in owner.warrantNameList, sets isLoading and requests data for
 * code. Each array must hold at least two elements.
 */
package com.drateto.finance.warrant;

import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SecondItemSelectListener implements View.OnClickListener {
	final WarrantActionHandler owner;
	final WarrantActionDialog dialog;
	final String code;
	final String market;
	final String[] codes;
	final String[] names;
	final String[] types;
	
	SecondItemSelectListener(WarrantActionHandler owner, String[] codes, String[] names, String[] types, String market, String code, WarrantActionDialog dialog) {
		this.owner = owner;
		this.codes = codes;
		this.names = names;
		this.types = types;
		this.market = market;
		this.code = code;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String[] codeSet = new String[] {
			codes[1],	names[1],	types[1],	market
		};
		
		// QueryResultHandler later hands this array to setExtras when the reply succeeds.
		owner.warrantNameList = codeSet;
		owner.financeContext.sendRequest("資料處理中.....");
		owner.isLoading = true;
		// The request uses the code field, not codes[1].
		owner.financeContext.requestDataFull(owner, RequestBuilder.getInstance().build(code), "STK", 100000, NetworkHandle.Server.QUERY);
		
		dialog.dismiss();
	}
}
