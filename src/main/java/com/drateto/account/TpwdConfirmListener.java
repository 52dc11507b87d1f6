/*
 * Handles confirmation of the trade-password dialog for one pending order. The typed password is
 * copied into the order. When TPParameters' tpwd is non-zero, a stored copy under storageKey is
 * written or deleted according to the auto checkbox. The entry is then compared with the selected
 * user's MP value. A match sends the order; an empty MP or a mismatch shows a message and reopens
 * the password dialog with the same order, so the user can retry.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.drateto.resources.ViewIds;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.CertificateHelper;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.UserInfo;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;

class TpwdConfirmListener implements DialogInterface.OnClickListener
{
	final FuturesOrderFragment page;

	final View view;

	final OrderRequest order;

	final String storageKey;

	TpwdConfirmListener(FuturesOrderFragment page, View view, OrderRequest order, String storageKey)
	{
		this.page = page;
		this.view = view;
		this.order = order;
		this.storageKey = storageKey;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText tradePasswordInput = (EditText) view.findViewById(ViewIds.ET_TPWD);
		CheckBox tradePasswordAutomation = (CheckBox) view.findViewById(ViewIds.CB_TPWD);
		if (tradePasswordInput != null) {
			// Trimmed, so surrounding spaces do not reach the order; the comparison below trims
			// the same way.
			order.setTradePwd(tradePasswordInput.getText().toString().trim());
		}

		if (TPParameters.getInstance().getTpwd() != 0) {
			if ((tradePasswordAutomation != null)
					&& tradePasswordAutomation.isChecked()) {
				// getBytes encodes with the platform default charset.
				FileStorage.writeFile(page.mainContext.getActivity(), storageKey,
						tradePasswordInput.getText().toString().getBytes());
			}
			else {
				FileStorage.deleteFile(page.mainContext.getActivity(), storageKey);
			}
		}

		ACCInfo.getInstance();
		UserInfo userInfo = page.getSelectedUser();
		if(userInfo.getMP().equals("")) {
			page.mainContext.sendRequestWithCode(page.accountInfo.getMessage("O_TPPWD_W"),Toast.LENGTH_LONG);
			page.showTradePwdDialog(order);
		} else {
			if(!userInfo.getMP().equals(tradePasswordInput.getText().toString().trim())){
				page.mainContext.sendRequestWithCode("交易密碼錯誤",Toast.LENGTH_LONG);
				page.showTradePwdDialog(order);
			} else if (userInfo.getMP().equals(tradePasswordInput.getText().toString().trim())) {
				// When requirePassword is set and order setting value 14 is "3", the flag is
				// cleared before sending. It is a static field, so every other reader sees the
				// change.
				if(true == CertificateHelper.requirePassword)
				{
					if(page.orderSetting.getValue(14).equals("3"))
					{
						CertificateHelper.requirePassword = false;
					}
				}

				page.sendOrder(order);
			}
		}
	}
}
