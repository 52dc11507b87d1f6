/*
 * Parses a JSON object whose "groups" array gives name, market and url for each group into the
 * holder's parallel name, market and code arrays. It then makes two passes over those arrays. Each
 * market that matches a custom list group gives that group its name as token. The first market
 * equal to the holder's groupId sets the header title, the current group and the current group
 * code. Any parse or lookup error is printed and ends the run.
 */
package com.drateto.finance;

import org.json.JSONArray;
import org.json.JSONObject;

import com.drateto.finance.phone.core.custom.CustomListGroup;

class GroupJsonParser implements Runnable {
	final String json;
	final PagedQuoteListView holder;

	GroupJsonParser(PagedQuoteListView holder, String jsonData) {
		this.holder = holder;
		this.json = jsonData;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(this.json);
			JSONArray jsonArray = jsonObject.getJSONArray("groups");
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject item = jsonArray.getJSONObject(i);
				this.holder.itemNames[i] = item.getString("name");
				this.holder.itemMarkets[i] = item
						.getString("market");
				this.holder.itemCodes[i] = item.getString("url");
			}
			for (int j = 0; j < this.holder.itemMarkets.length; ++j) {
				CustomListGroup matched = this.holder.customListManager
						.getItem(this.holder.itemMarkets[j]);
				if (matched != null) {
					matched.setToken(this.holder.itemNames[j]);
				}
			}
			for (int k = 0; k < this.holder.itemNames.length; ++k) {
				if (this.holder.itemMarkets[k].equals(this.holder.groupId)) {
					this.holder.setHeaderTitle(this.holder.itemNames[k]);
					this.holder.currentGroup = this.holder.customListManager.getItem(this.holder.groupId);
					this.holder.customListManager.setCurrentGroupCode(this.holder.itemMarkets[k]);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
