/*
 * Confirms switching push notifications off: alert items with code "02" are disabled in the shared
 * AlertManager list, then the push status is saved through the owning view's host.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

class AlertPositiveListener implements DialogInterface.OnClickListener{
	final AlertSwitchListener parent;
	AlertPositiveListener(AlertSwitchListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Every item with code "02" is disabled, not only the first.
        for(AlertItem item: (ArrayList<AlertItem>) AlertManager.getInstance().getItems()){
        	if(item.code.equals("02")){
        		item.enabled = false;
        	}
        }
        OrderHelper.saveMessagePushStatus(parent.owner.host);
	}
}
