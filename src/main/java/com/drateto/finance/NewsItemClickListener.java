/*
 * Opens one headline from the list. It saves the list's scroll position for the way back, switches
 * the page to the article state and requests the item's detail by the id in column 1.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.AdapterView;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class NewsItemClickListener implements AdapterView.OnItemClickListener
{
	final NewsListPage owner;

	NewsItemClickListener(NewsListPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) 
	{
		owner.listPosition = owner.currentListPosition();
		// Setting state 2 before the request makes NewsHandler treat the reply as an article body.
		owner.viewState = 2;
		owner.newsTitle = owner.rows[position][4];
		owner.host.sendRequest(owner.messages.getMessage("DATA_LOAD"));
		// Categories 100165 and 100166 query with type STK, and all others with NEWS. The reply
		// returns through the page's onPacketReceived.
		if(owner.category == 100165 || owner.category == 100166)
			owner.host.requestDataFull(owner, RequestBuilder.getInstance().buildNewsDetailRequest("STK",owner.rows[position][1]), "STK", 100000, NetworkHandle.Server.QUERY);
		else
			owner.host.requestDataFull(owner, RequestBuilder.getInstance().buildNewsDetailRequest("NEWS",owner.rows[position][1]), "STK", 100000, NetworkHandle.Server.QUERY);
	}
}
