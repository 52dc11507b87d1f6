/*
 * Starts a stock query for the row whose delete icon was tapped, shows a loading message first and
 * hands the reply to QueryCallback. The request goes to the OSFQUERY server when the stock passes
 * isOsfStock and the network allows it, otherwise to QUERY.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class QueryClickListener2 implements View.OnClickListener {
	final FinanceListAdapter adapter;
	final int position;
	
	QueryClickListener2(FinanceListAdapter parent, int position) {
		this.adapter = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		try {
			adapter.owner.host.sendRequest(adapter.owner.systemMessage.getMessage("DATA_LOAD"));
			final String dataRequest;
			final NetworkHandle.Server server;
			
			boolean queryOsf = false;
			// A stock for which isOsfStock holds still takes the plain query when isOsfEnabled is
			// false.
			if(StockInfo.isOsfStock(adapter.items[position]) && NetworkHandle.isOsfEnabled()) {
				queryOsf = true;
			}
			
			if(queryOsf) {
				// A missing openPrice or I_E3 cache entry defaults to "1" in the request.
				String assetPrice = adapter.items[position].openPrice != null ?
					adapter.items[position].openPrice : "1";
				
				String optionType = adapter.items[position].cache.containsKey("I_E3") ?
					(String)adapter.items[position].cache.get("I_E3") : "1";
				
				dataRequest = RequestBuilder.getInstance().buildOsfQuery(
					"", adapter.items[position].code,
					adapter.owner.mobileInfo.getProdId(2),
					"", "", optionType, assetPrice);
				
				server = NetworkHandle.Server.OSFQUERY;
			}
			else{
				dataRequest = RequestBuilder.getInstance().buildQuery(
					"", adapter.items[position].code,
					adapter.owner.mobileInfo.getProdId(2), "", "");
				
				server = NetworkHandle.Server.QUERY;
			}
			
			adapter.owner.host.requestDataFull(new QueryCallback(this), dataRequest, "STK",
				100000, server);
		} catch(final Exception exception) {
			// Any exception while building or sending the request is only printed.
			exception.printStackTrace();
		}
	}
}
