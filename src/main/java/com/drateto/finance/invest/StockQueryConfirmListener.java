/*
 * Confirm handler for a search dialog owned by SearchNameClickListener. It rejects empty input
 * with a message. Otherwise it sends a search request through the page's controller, closes the
 * dialog and shows the page's progress dialog.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class StockQueryConfirmListener implements DialogInterface.OnClickListener
{
	final EditText searchText;
	final SearchNameClickListener owner;
	
	StockQueryConfirmListener(SearchNameClickListener owner, EditText text)
	{
		super();
		
		this.owner = owner;
		this.searchText = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only an exactly empty string is rejected; input of only spaces is sent as is.
		if (this.searchText.getText().toString().equals(""))
		{
			DialogHelper.showMessage(owner.page.controller.getActivity(), "請輸入要查詢的股名或代號");
			return;
		}

		// The query is built from the typed text, fixed arguments and the mobile info's product
		// id, prefixed serial and market, then sent with tag STK and 100000 to the QUERY server.
		owner.page.controller.requestDataFull(owner.page, RequestBuilder.getInstance().buildSearchQuery(
				this.searchText.getText().toString(), "01234abcd", 0, 9999, owner.page.mobileInfo.getProdId(2),
				owner.page.mobileInfo.getSnWithPrefix(2), owner.page.mobileInfo.getMarket()), "STK", 100000, NetworkHandle.Server.QUERY);
		dialog.dismiss();
		owner.page.progressDialog.show();
	}
}
