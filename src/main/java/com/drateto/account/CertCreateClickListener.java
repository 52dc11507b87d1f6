/*
 * Starts certificate creation from the accounts view. It disables the order button, closes the
 * detail dialog and makes the first UserGroup user the page host's user. It then fills a new
 * CertificateInfo with product id, unique value, serial, server time and device model and id, and
 * hands it to a new TwcaCertManager.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.certificate.CertificateInfo;
import com.drateto.securities.certificate.TwcaCertManager;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class CertCreateClickListener implements View.OnClickListener {

	final AccountsView owner;

	CertCreateClickListener(AccountsView owner){

		this.owner = owner;

	}

	@Override
	public void onClick(View view) {

		owner.caOrderButton.setEnabled(false);
		owner.detailDialog.dismiss();

		UserInfo user = UserGroup.getInstance().getUserInfo(0);
		owner.pageHost.setUserInfo(user);

		owner.certificate = new CertificateInfo();
		owner.certificate.prodId = owner.mm.getProdId(1);
		owner.certificate.unique= owner.mm.getUnique(1);
		owner.certificate.sn= owner.mm.getSnWithPrefix(1);
		owner.certificate.serverTime= owner.mm.getServerTime();
		owner.certificate.phoneModel= DeviceInfo.model;
		owner.certificate.phoneImei= DeviceInfo.deviceId;

		// The manager instance is not kept; only its construction is used here.
		new TwcaCertManager(owner.pageHost.loginHelperCallback.getCertificateManager(), user, owner.certificate);

	}

}
