/*
 * Moves one page up or down in a paged quote list and requests that page. "Up" subtracts pageSize
 * from the shared AppInfo.pageStart and any other code adds it; start 20 with size 20 becomes 0 or
 * 40. requestType 1 makes the reply refill the list. Both refresh levels reset to 0 before the
 * request, built from pageArgs[0], the start and the size, goes to the given server.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class PageStepListener implements DialogInterface.OnClickListener {
	final String[] codes;
	final NetworkHandle.Server server;
	final PagedQuoteListView holder;

	PageStepListener(PagedQuoteListView holder, String[] codes,
			NetworkHandle.Server server) {
		this.holder = holder;
		this.codes = codes;
		this.server = server;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.codes[which].equals("Up")) {
			AppInfo.pageStart -= this.holder.pageSize;
		} else {
			AppInfo.pageStart += this.holder.pageSize;
		}
		this.holder.activity.sendRequest(this.holder.systemMessage.getMessage("DATA_LOAD"));
		this.holder.requestType = 1;
		AppInfo.quoteRefreshLevel = 0;
		AppInfo.tradeRefreshLevel = 0;
		this.holder.activity.requestDataFull(this.holder,
				RequestBuilder.getInstance().build(this.holder.pageArgs[0], AppInfo.pageStart, this.holder.pageSize), "STK",
				100000, this.server);
	}
}
