/*
 * Runs when the delete-all dialog is confirmed. Keys in selectedKeys are split into futures keys
 * and other keys by MarketSuffix.FUTURES_SUFFIX. Other keys trigger a delete on the QUERY server;
 * futures keys trigger one on OSFQUERY only while owner.alertsEnabled and
 * NetworkHandle.isOsfEnabled() are both true. Both requests carry the same key list, and each has
 * its own callback.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.MarketSuffix;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class DeleteAllPositiveListener implements DialogInterface.OnClickListener{
	final DeleteAllClickListener parent;
	DeleteAllPositiveListener(DeleteAllClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean conditionStatus = false;
		boolean futureStatus = false;
		StringBuilder allKeysBuilder = new StringBuilder();
		String allKeys = "";
		// One futures key is enough to set futureStatus and one other key to set conditionStatus;
		// an empty selectedKeys sets neither, so nothing is sent.
		for(String code : parent.owner.selectedKeys){
			if(ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)){
				futureStatus = true;
			}else if(!ValueFormatter.containsAnyToken(code, MarketSuffix.FUTURES_SUFFIX)){
				conditionStatus= true;
			}
		}
		// Codes come from owner.conditions, not from selectedKeys, each followed by a comma: codes
		// A and B give "A,B,".
		for(StockInfo condition : parent.owner.conditions){
			allKeysBuilder.append(condition.code).append(",");
		}
		allKeys = allKeysBuilder.toString();
		// The loading text is shown once if at least one of the two requests below will be sent.
		if(conditionStatus || (futureStatus && parent.owner.alertsEnabled && NetworkHandle.isOsfEnabled())){
			parent.owner.host.sendRequest(parent.owner.systemMessage.getMessage("DATA_LOAD"));
		}
		if(conditionStatus == true){
			String url = RequestBuilder.getInstance().deleteAlerts("", allKeys, parent.owner.mobileInfo.getProdId(2), "", "");
			NetworkHandle.Server queryServer = NetworkHandle.Server.QUERY;
			parent.owner.host.requestDataFull(new DeleteQueryCallback(this), url, "STK", 100000, queryServer);
		}
		
		// When both conditions hold, both requests go out and each callback handles its own reply.
		if(futureStatus == true && parent.owner.alertsEnabled && NetworkHandle.isOsfEnabled()){
			String url = RequestBuilder.getInstance().deleteOsfAlerts("", allKeys, parent.owner.mobileInfo.getProdId(2), "", "", "", "");
			NetworkHandle.Server queryServer = NetworkHandle.Server.OSFQUERY;
			parent.owner.host.requestDataFull(new DeleteOsfCallback(this), url, "STK", 100000, queryServer);
		}
		
	}
}
