/*
 * Click handler for one sub-account row. It records the user ID with the row's BID and AC as the
 * selected account in the host's ACCInfo. It then fills a TPLoginInfo with the SN at index 1, the
 * server time and the device model and id, and opens a password change dialog for the detail
 * view's user with action code 100104 and the clicked detail.
 */
package com.drateto.account.manager;

import android.view.View;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.securities.phone.login.PasswordChangeDialog;

class LoginItemClickListener implements View.OnClickListener{

	final AccountDetailView detailView;
	final UserDetailInfo detail;
	
	LoginItemClickListener(AccountDetailView detailView, UserDetailInfo detail){
		this.detailView = detailView;
		this.detail = detail;
	}
	@Override
	public void onClick(View v) {
		String[] info = {detailView.userInfo.getID(), detail.getBID(), detail.getAC()};
		detailView.host.accInfo.setSelectedAccount(info);
		TPLoginInfo tpLoginInfo = new TPLoginInfo();

		tpLoginInfo.SN = detailView.mobileInfo.getSnWithPrefix(1);

		tpLoginInfo.TimeMargin = detailView.mobileInfo.getServerTime();

		tpLoginInfo.PhoneModel = com.drateto.finance.phone.core.object.DeviceInfo.model;
		tpLoginInfo.PhoneIMEI = com.drateto.finance.phone.core.object.DeviceInfo.deviceId;

		PasswordChangeDialog dialog = new PasswordChangeDialog(
				detailView.host.loginHelperCallback, tpLoginInfo, detailView.userInfo);
		// for pageId
		dialog.setActionCode(100104);
		dialog.setDetailInfo(detail);
		dialog.showChangePasswordDialog();
	}
}
