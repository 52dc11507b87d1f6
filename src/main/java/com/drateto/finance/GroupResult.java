/*
 * Carries the outcome of a group change to the owner's delayHandler as a message payload. It holds
 * the item, the group, a key and an int type, which the callbacks fill with the menu index.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.object.StockInfo;

class GroupResult {
	
	final PagedQuoteListView owner;
	
	/**商品資料*/
	StockInfo item;
	/**自選群組資料*/
	CustomListGroup group;
	/**群組key*/
	String key;	
	int type;
	
	public GroupResult(PagedQuoteListView PagedQuoteListView, int type, StockInfo item, CustomListGroup group, String key) {
		
		this.owner = PagedQuoteListView;
		this.item = item;
		this.group = group;
		this.key = key;
		this.type = type;
	}
	
}
