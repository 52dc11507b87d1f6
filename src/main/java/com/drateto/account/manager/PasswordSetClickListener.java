/*
 * Dialog button handler that validates a new certificate password and then starts a session check.
 * The tests run in order and the first failure shows its message: an empty entry, then the 6 to 10
 * character rule for product SKIS, then the configured minimum and maximum when a CA password
 * limit is on. Only input that passes every test is stored on the current user as CAMP, and a
 * session check request goes through the host with index 100000.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.securities.object.UserGroup;

class PasswordSetClickListener implements DialogInterface.OnClickListener{
	
	final AccountDetailView detailView;
	final EditText editText;
	
	PasswordSetClickListener(AccountDetailView detailView, EditText editText){
		this.detailView = detailView;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String readText = editText.getText().toString().trim();
		if (readText.length() == 0) {
			detailView.host.showMessage(7, detailView.accInfo.getMessage("CA_DL_PWD_W"));
		} 
		else if (detailView.mobileInfo.getProdId(1).equals("SKIS") && (readText.length() < 6 || readText.length() > 10)) {
			detailView.host.showMessage(7, detailView.accInfo.getMessage("CA_DL_PWD_LIMIT"));
		} 
		else if(detailView.accInfo.isCAPwLimit() && (readText.length() < detailView.accInfo.getCAPwLimitMin() || readText.length() > detailView.accInfo.getCAPwLimitMax())) {
			// A limit of 0 is passed to the message as an empty string, so min 6 and max 0 give
			// the parameters "6" and "".
			String min = detailView.accInfo.getCAPwLimitMin() == 0 ? "" :  String.valueOf(detailView.accInfo.getCAPwLimitMin());
			String max = detailView.accInfo.getCAPwLimitMax() == 0 ? "" :  String.valueOf(detailView.accInfo.getCAPwLimitMax());
			detailView.host.showMessage(7, detailView.accInfo.getMessageWithParams("CA_DL_PWD_LIMIT2", min, max));
		}
		else {
			// The password is stored before the request is built, because buildSessionCheck reads
			// it from the current user rather than taking it as an argument.
			UserGroup.getInstance().getCurrentUserInfo().setCAMP(readText);
			String tagStr = TradeRequestBuilder.buildSessionCheck(UserGroup.getInstance().getCurrentUserInfo(), detailView.mobileInfo.getSnWithPrefix(1), detailView.mobileInfo.getGroupKey(2), DeviceInfo.deviceId, detailView.mobileInfo.getServerTime());
			detailView.host.requestDataByIndex(detailView, tagStr, 100000);
		}
	}

}
