/*
 * Cancel handler for the certificate-not-found dialog in code 5's default branch; it acts only
 * when the account info turns on cancel-message saving.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.finance.sqlite.util.FileStorage;

class CancelMessageListener implements DialogInterface.OnClickListener {
	final LoginMessageHandler owner;
	
	CancelMessageListener(LoginMessageHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		if (owner.owner.accInfo.isSaveCancelMessage()) {
			// The file name joins broker ID, unique ID and _CANCELMSG, so each broker and account
			// pair keeps its own flag.
			FileStorage.writeFile(owner.owner.activity, owner.owner.brokerId + "_" + owner.owner.accInfo.getTPUniqueID() + "_CANCELMSG", FileStorage.getUtf8Bytes("1"));//寫資料檔

			owner.owner.showMessage(owner.owner.accInfo.getMessage("TWCA_ORDER_CANCEL_MSG"));
		}
	}
}
