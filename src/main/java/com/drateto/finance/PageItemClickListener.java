/*
 * Opens an alert setting page for the tapped stock in the owner's alert list, after checking that
 * the needed query connection is up. Stocks for which isOsfStock holds need alerts enabled and the
 * OSFQUERY server, while all others need the QUERY server. Each failure is reported to the host as
 * a system message.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;

class PageItemClickListener implements AdapterView.OnItemClickListener {
	final FinancePagerAdapter parent;
	
	PageItemClickListener(final FinancePagerAdapter parent) {
		this.parent = parent;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null or empty stocks array makes taps do nothing.
		final int len = this.parent.owner.stocks == null ? 0 : this.parent.owner.stocks.length;
		
		if(len > 0) {
			// The tapped position indexes owner.stocks directly, so the list's rows must follow
			// the same order.
			final StockInfo info = this.parent.owner.stocks[position];
			
			if(StockInfo.isOsfStock(info)) {
				if(!this.parent.owner.alertEnabled) {
					this.parent.owner.host.sendRequestWithCode(
						this.parent.owner.systemMessage.getMessage("OSF_NOT_SUPPORT_ALERT"),
						1);
				} else if(NetworkHandle.Server.isConnected2(this.parent.context, NetworkHandle.Server.OSFQUERY)) {
					this.parent.owner.alertPage = new AlertSettingPage(this.parent.owner.
						host, info, this.parent.owner, false);
					
					// The new page is stored on the owner before refresh is called on it.
					this.parent.owner.alertPage.refresh();
				} else {
					this.parent.owner.host.sendRequestWithCode(
						this.parent.owner.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION"),
						1);
				}
				
			} else {
				if(NetworkHandle.Server.isConnected2(this.parent.context, NetworkHandle.Server.QUERY)) {
					this.parent.owner.alertPage =
						new AlertSettingPage(this.parent.owner.host, info, this.parent.owner,
							false);
					
					this.parent.owner.alertPage.refresh();
				} else {
					this.parent.owner.host.sendRequestWithCode(
						this.parent.owner.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION"),
						1);
				}
			}
		}
	}
}
