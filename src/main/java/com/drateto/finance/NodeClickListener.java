/*
 * Handles a tap on a category button whose id is its node's index in the page's items. A node
 * whose next is "content" (any case) switches the page to list state and requests its headlines.
 * Any other node becomes the new level, and its index is pushed on path for going back. The page
 * is redrawn in both cases.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.Button;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class NodeClickListener implements View.OnClickListener
{
	final NewsListPage owner;

	NodeClickListener(NewsListPage owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) 
	{
		int id = ((Button) v).getId();
		

		if(true == owner.items[id].next.equalsIgnoreCase("content"))
		{	owner.detailTitle = owner.items[id].name;
			owner.viewState = 1;
			owner.host.sendRequest(owner.messages.getMessage("DATA_LOAD"));
	
			// Categories 100165 and 100166 query the selected stock's code together with the node
			// code. Others build a NEWS query from the node code alone.
			if(owner.category == 100165 || owner.category == 100166)
				owner.host.requestDataFull( owner,
						RequestBuilder.getInstance().buildStockListQuery(
								"STK",
								owner.selectedItem.code,
								owner.items[id].code, "100"),"STK", 100000,
								NetworkHandle.Server.QUERY);
			else
				owner.host.requestDataFull( owner,
						RequestBuilder.getInstance().build(
								"NEWS",
								owner.items[id].code, "100"),"STK", 100000,
						NetworkHandle.Server.QUERY);
		}
		else
		{
			owner.path.add(id);
			owner.title = owner.items[id].name;
			owner.items = owner.items[id].items;
		}
		owner.recreateConnections();
	}
}
