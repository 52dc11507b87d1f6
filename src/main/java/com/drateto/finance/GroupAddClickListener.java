/*
 * Handles the popup entry that adds the selected stock to one custom group. A click first checks
 * the group's size against a limit and whether the code is already present, and shows a toast in
 * either case. Otherwise it stages the code in the group, shows a loading message and sends the
 * lists to the server with a GroupAddCallback. That callback keeps or rolls back the staged change
 * when the reply arrives.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.widget.Toast;

import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.finance.widget.popup2.ItemClickListener;
import com.drateto.finance.widget.popup2.PopupDialog;

import java.util.regex.Pattern;

/**
 * 自選群組點擊事件
 *
 */
class GroupAddClickListener extends ItemClickListener {

	final PagedQuoteListView owner;
	
	public GroupAddClickListener(PagedQuoteListView owner, PopupDialog popup, StockInfo item, int index, String group) {
        
		super(popup, index);

		this.owner = owner;
		this.group = owner.customListManager.getItem(group);
		// The id is kept as well as the group because the limit check tests the id text.
		this.group__id = group;		
		this.item = item;
	}
	
	/** 自選群組ID*/
	private String group__id;
	/** 自選群組對應item*/
	StockInfo item;
	/** 自選群組資料*/
	CustomListGroup group;
	
	@Override
	public void onClick(View view) {
		
		// An id made only of capital letters uses the securities limit; any other id, such as one
		// containing a digit, uses the general custom-list limit.
		Pattern pus = Pattern.compile("^[A-Z]+$");

		int tradeTimeout = 0;
		if (pus.matcher(group__id).matches()) {
			tradeTimeout = AppInfo.securitiesCustomListCount;
		}
		else {
			tradeTimeout = AppInfo.customListCount;
		}
		
		if(group.size() >= tradeTimeout) {
			Toast.makeText(owner.activity.getActivity(), "此群組數已超過上限", Toast.LENGTH_LONG).show();
		}
		else {
			
			owner.groupKey = owner.settingStore.formatDateTimeCompact(owner.mobileInfo.getServerTime());
			
			// 相同的code
			if (group.containsAnyCode(item.code)) {
				Toast.makeText(owner.activity.getActivity(), "此群組已有該商品!", Toast.LENGTH_LONG).show();
			}
			else {
				
				owner.activity.sendRequest(owner.systemMessage.getMessage("DATA_LOAD"));
				
				// beginAddCodes starts a change that the callback later keeps with
				// clearTransaction or undoes with rollback, so it has to come before the request.
				group.beginAddCodes(item.code);
				
				// The transaction id goes into the callback, which uses it as the GroupResult key;
				// the request saves the lists, the new code staged, on the quote server.
				String transactionId = owner.customListManager.getCurrentTimestamp();
				
				owner.activity.requestDataFull(
						new GroupAddCallback(GroupAddClickListener.this, transactionId),
						RequestBuilder.getInstance().buildCustomListRequest(owner.mobileInfo.getProdId(2), owner.groupKey, owner.customListManager.getCatalogsString(), ""),
						"STK",
						100000,
						NetworkHandle.Server.QUERY);
			}
		}
	}
}
