/*
 * Handles the restore-defaults button on the column setting screen by asking for confirmation in
 * an alert dialog. The OK button goes to RecoveryConfirmListener, which resets the columns. The
 * cancel button goes to RecoveryCancelListener, which only closes the dialog.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

class RecoveryClickListener implements View.OnClickListener {

	final ColumnSettingView owner;
	
	RecoveryClickListener(ColumnSettingView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {

		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.host.getActivity());
		
		builder.setIcon(owner.host.getIconResource(200001)).
			setTitle(owner.messages.getMessage("MSG_NOTIFICATION")).
			setMessage(owner.messages.getMessage("CONFIGM_RECOVERY"));
		
		builder.setPositiveButton(owner.messages.getMessage("OK"), new RecoveryConfirmListener(this));
		builder.setNegativeButton(owner.messages.getMessage("CANCEL"), new RecoveryCancelListener(this));
		
		
		builder.show();
	}
}
