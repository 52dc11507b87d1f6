/*
 * Dialog button handler for removing a certificate: it shows a progress text, deletes the stored
 * certificate for the product and user ID, and clears the old-CA flag.
 */
package com.drateto.account.manager;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;

import com.drateto.resources.StringResources;
import com.drateto.finance.sqlite.util.FileStorage;

class DeleteCertificateClickListener implements DialogInterface.OnClickListener{
	
	final AccountDetailView detailView;
	
	DeleteCertificateClickListener(AccountDetailView detailView){
		this.detailView = detailView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		detailView.host.sendRequest("憑證刪除中...");
        AccountPrefs.deleteCert(detailView.host.getActivity(), detailView.mobileInfo.getProdId(1), detailView.userInfo.getID());
        detailView.accInfo.setOldCA(false);
        detailView.host.sendCommand(StringResources.ca_delete_ok, 0);
        // Rebuilt after the deletion and the ca_delete_ok command, so the detail view is built
        // from the cleared state.
        detailView.recreateConnections();
	}
	
}
