/*
 * Dialog button handler that reads the trimmed password typed into ET_Alter. An empty entry shows
 * the CA_DL_PWD_W warning. Otherwise it builds a login check for the current user from that
 * password, the SN at index 1, group key 2, the device id and the server time, and requests it
 * through the host with index 100000, with the detail view receiving the reply.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.resources.ViewIds;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;

class AlterPasswordClickListener implements DialogInterface.OnClickListener{

	final AccountDetailView detailView;
	final View view;
	
	AlterPasswordClickListener(AccountDetailView detailView, View view){
		this.detailView = detailView;
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	String keyin = ((EditText) view.findViewById(ViewIds.ET_Alter)).getText().toString().trim();
        if (keyin.equals("")) {
        	detailView.host.showMessage(7, detailView.accInfo.getMessage("CA_DL_PWD_W"));
        }
        else {
            String tagStr = TradeRequestBuilder.buildLoginCheck(UserGroup.getInstance().getCurrentUserInfo(), keyin, detailView.mobileInfo.getSnWithPrefix(1), detailView.mobileInfo.getGroupKey(2), DeviceInfo.deviceId, detailView.mobileInfo.getServerTime());
            detailView.host.requestDataByIndex(detailView, tagStr, 100000);
        }
	}
	
}
