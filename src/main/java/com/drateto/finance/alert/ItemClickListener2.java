/*
 * Row click handler shared by the page's tabs, with the behavior chosen by mode. The size of the
 * matching tab state tells which level the user is on. At an early level a click starts a network
 * request or pushes the next level; at the last level it opens product detail with the code stored
 * for that row. Each request first shows a loading message, and results come back through
 * SingleQueryCallback, GroupQueryCallback or CategoryListener.
 */
package com.drateto.finance.alert;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
	final AddConditionView page;

	int mode;

	public ItemClickListener2(AddConditionView page, int mode) {
		this.page = page;
		this.mode = mode;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (mode) {
		case 101:
			if (page.tabStates[0].size() == 1) {
				this.page.activity.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));
				// The first level holds market codes, and the clicked code also picks the server
				// through Server.fromMarketCode.
				String marketCode = page.tabStates[0].getSubItem(0, position);
				this.page.activity.requestDataFull(
						new SingleQueryCallback(this),
						RequestBuilder.getInstance().build(marketCode), "STK", 100000,
						Server.fromMarketCode(marketCode));
			}
			break;
		case 102:
			if (page.tabStates[1].size() == 1) {
				// Group codes are one-based row positions, so row 0 maps to group "1".
				String code = String.valueOf(position + 1);
				CustomListGroup ds = page.customListManager.getItem(code);
				// An empty group gets a message instead of a request.
				if (ds.size() == 0) {
					page.activity.sendRequestWithCode(page.systemMessage.getMessage("NO_ITEM_IN_THIS_GROUP"), 1);
				} else {
					this.page.activity.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));
					this.page.activity.requestDataFull(new GroupQueryCallback(this),
							RequestBuilder.getInstance().build(ds.buildCodeString()),
							"STK", 100000, Server.QUERY);
				}
			} else if (page.tabStates[1].size() == 2) {
				page.showProductDetail(
						page.tabStates[1].getSubItem(1,
								position), true);
			} 
			break;
		case 103:
			if (page.tabStates[2].size() == 1) {
				// Keys built from the row's localized code look up the next level's names and
				// codes in the shared settings.
				String nameKey = page.localizedCodes[position] + "_Name";
				String codeKey = page.localizedCodes[position] + "_Code";
				// This pair has no codes array, only names, so clicks at size 2 read page.names to
				// build the query.
				Object[] queryExistsData = new Object[]{null, MiddleController.settings.getItem((Object) nameKey)};
				this.page.tabStates[2].addItem(queryExistsData);
				this.page.names = (String[]) MiddleController.settings.getItem((Object) codeKey);
				this.page.backButtonHandler.sendMessage(Message.obtain(this.page.backButtonHandler,
						501,
						this.page.backButtons[2]));
				page.resultHandler.sendMessage(Message.obtain(page.resultHandler,
						103,
						page.tabStates[2].getItemArray(1)));
			} else if (page.tabStates[2].size() == 2) {
				this.page.activity.sendRequest(page.systemMessage.getMessage("DATA_LOAD"));
				this.page.activity.requestDataFull(
						new CategoryListener(this),
						RequestBuilder.getInstance().build(
								this.page.names[position], 0, 100), "STK",
								100000, Server.QUERY);
			} else if (page.tabStates[2].size() == 3) {
				String code = page.tabStates[2].getSubItem(2, position);
				// Rows without a code are ignored.
				if (code != null) {
					page.showProductDetail(page.tabStates[2].getSubItem(2,
							position), true);
				}
			}
			break;
		case 104:
			// The history tab opens detail straight from its first level and passes false, where
			// the other tabs pass true.
			page.showProductDetail(page.tabStates[3].getSubItem(0,
					position), false);
			break;
		default:
			break;
		}
	}
}
