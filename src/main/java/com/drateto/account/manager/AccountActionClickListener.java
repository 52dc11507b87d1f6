/*
 * Dialog button handler that sends a trade request through the certificate login manager, using
 * the detail view's user ID, MP and KEY together with the product id at index 1.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;

import com.drateto.account.CertLoginManager;

class AccountActionClickListener implements DialogInterface.OnClickListener{
	
	final AccountDetailView detailView;
	
	AccountActionClickListener(AccountDetailView detailView){
		this.detailView = detailView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CertLoginManager.getInstance().sendTradeRequest(detailView.userInfo.getID(), detailView.userInfo.getMP(), detailView.userInfo.getKEY(), detailView.mobileInfo.getProdId(1));
	}
	
}
