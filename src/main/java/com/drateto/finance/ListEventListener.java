/*
 * Item event callbacks that ListViewFactory installs on each page's QuoteListAdapter. Removing a
 * child refreshes the expandable list on every pager child, and selecting an item starts an order.
 * A click forwards the stock to the activity only under a condition, and an option click starts a
 * single mail-content query that is guarded by the screen's tableReady flag.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.drateto.account.OrderGoView;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.view.ItemActionListener;
import com.drateto.finance.phone.core.view.QuoteListAdapter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.ViewIds;
import com.drateto.utility.OrderHelper;

class ListEventListener implements ItemActionListener
{
	final ListViewFactory parent;

	ListEventListener(ListViewFactory v)
	{
		this.parent = v;
	}

	@Override
	public void onChildRemove(BaseExpandableListAdapter adapter, StockInfo stock, int groupPosition, int childPosition) {
		// Each page has its own adapter, so every child page's list is notified, not just the one
		// where the removal happened; the removal arguments themselves are not read.
		for (int i = 0; i < this.parent.screen.pagerView.getChildCount(); i++) {
			View tmp = this.parent.screen.pagerView.getChildAt(i).findViewById(ViewIds.expand_list);
			ExpandableListView listView = (ExpandableListView)tmp;
			((QuoteListAdapter)listView.getExpandableListAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void onItemSelect(StockInfo stk)
	{
		OrderGoView.setPendingAction(99);
		OrderHelper.placeOrder(this.parent.screen.activity, stk, null, null, this.parent.screen);
	}

	@Override
	public void onItemClick(View view, StockInfo skInfo, int position)
	{
		// Forwards the stock only when OrderHelper reports that it has the TOP_POPUP_MENU_Code
		// value 100024.
		if (OrderHelper.containsCodeValue(this.parent.screen.activity, skInfo, "TOP_POPUP_MENU_Code", 100024)) {
			this.parent.screen.activity.onCompleteWithData(100024, skInfo, null, this.parent.screen);
		}
	}

	@Override
	public void onItemOptionClick(View view, StockInfo stk, int x, int y, String code, String type, String mkt, String broker)
	{
		// tableReady is set before the request goes out, so further option clicks are ignored
		// while it stays true; nothing in this class clears it.
		if (!this.parent.screen.tableReady) {
			this.parent.screen.loadState = 1;
			this.parent.screen.tableReady = true;
			this.parent.screen.activity.sendRequest(this.parent.screen.systemMessage.getMessage("DATA_LOAD"));
			// lastCode and searchKey record the item being queried, and the AppInfo broker name
			// and error code are reset before the query is sent to the QUERY server.
			this.parent.screen.lastCode = stk.code;
			this.parent.screen.searchKey = code;
			AppInfo.brokerName = broker;
			AppInfo.lastErrorCode = -256;
			this.parent.screen.activity.requestDataFull(this.parent.screen, RequestBuilder.getInstance().queryMailContent(this.parent.screen.mobileInfo.getProdId(2), code, type), "STK", 100000, Server.QUERY);
		}
	}
}
