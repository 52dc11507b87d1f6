/*
 * Reacts to the push switch on the alert settings screen. Switching it on enables every alert item
 * with code "02" and saves the push status at once. Switching it off only opens a confirmation
 * dialog, whose positive, negative and cancel listeners each receive this object and reach owner
 * and switchButton through it.
 */
package com.drateto.finance;

import android.app.AlertDialog;

import com.drateto.finance.phone.core.object.AlertItem;
import com.drateto.finance.phone.core.object.AlertManager;
import com.drateto.finance.phone.core.view.CheckedListener;
import com.drateto.finance.phone.core.view.SwitchButton;
import com.drateto.utility.OrderHelper;

import java.util.ArrayList;

class AlertSwitchListener implements CheckedListener {
	final AlertSettingView owner;
	final SwitchButton switchButton;
	AlertSwitchListener(AlertSettingView owner, SwitchButton button){
		this.owner = owner;
		this.switchButton = button;
	}
    @Override
    public void onChecked(boolean boolValue) {
    	// Switching off is not saved here: AlertPositiveListener saves it on confirm, while
    	// AlertNegativeListener and AlertCancelListener turn the switch back on.
    	if(true == boolValue){
            for(AlertItem item: (ArrayList<AlertItem>) AlertManager.getInstance().getItems()){
            	if(item.code.equals("02")){
            		item.enabled = true;
            	}
            }
            OrderHelper.saveMessagePushStatus(owner.host);
    	}else{
            AlertDialog.Builder deleteLogDialog = new AlertDialog.Builder(owner.host.getActivity());
            deleteLogDialog.setIcon(owner.host.getIconResource(200001))
                .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                .setMessage("提醒您!關閉本通知功能，系統將不會主動通知您所設定的警示條件通知，但是您可以經由個人訊息查詢到該訊息通知，您是否確認要關閉本通知功能?")
                .setPositiveButton(owner.systemMessage.getMessage("OK"), new AlertPositiveListener(this))
                .setNegativeButton(owner.systemMessage.getMessage("CANCEL"), new AlertNegativeListener(this))
                .setOnCancelListener(new AlertCancelListener(this))
                .show();
    	}
    }
}
