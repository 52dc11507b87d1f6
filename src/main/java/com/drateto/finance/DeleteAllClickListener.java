/*
 * Shows the delete-all confirmation dialog. Nothing is deleted until the positive button runs
 * DeleteAllPositiveListener; the negative and cancel listeners do nothing. Each of the three
 * listeners gets this object and reaches the view through parent.owner.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;

class DeleteAllClickListener implements View.OnClickListener{
	final AlertSettingView owner;
	DeleteAllClickListener(AlertSettingView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
        AlertDialog.Builder deleteLogDialog = new AlertDialog.Builder(owner.host.getActivity());
        deleteLogDialog.setIcon(owner.host.getIconResource(200001)).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("注意：請確認是否刪除與列表中商品有關的全部通知條件嗎?").setPositiveButton(owner.systemMessage.getMessage("OK"), new DeleteAllPositiveListener(this)).setNegativeButton(owner.systemMessage.getMessage("CANCEL"), new DeleteAllNegativeListener(this)).setOnCancelListener(new DeleteAllCancelListener(this)).show();
	}
}
