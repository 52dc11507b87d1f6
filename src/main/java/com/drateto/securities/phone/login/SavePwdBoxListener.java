/*
 * On each click of the save-password check box, builds a non-cancelable warning whose texts come
 * from the message table. The warning is shown only when the click left the box checked, so
 * unchecking needs no confirmation. Agreeing keeps the box checked and cancelling unchecks it.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class SavePwdBoxListener implements View.OnClickListener {
	final LoginDialogHelper owner;
	final android.widget.CheckBox savePwdBox;

	SavePwdBoxListener(LoginDialogHelper oweer, android.widget.CheckBox savePwdBox) {
		this.owner = oweer;
		this.savePwdBox = savePwdBox;
	}

	public void onClick(View view) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.activity);
		builder.setTitle(com.drateto.securities.object.ACCInfo.getInstance().getMessage("MSG_SAVEPWD"));
		builder.setCancelable(false);
		// The stored message holds literal backslash-n pairs; replace turns them into real line
		// breaks.
		builder.setMessage(com.drateto.securities.object.ACCInfo.getInstance().getMessage("SAVEPWD_WARNING_MSG").replace("\\n", "\n"));
		builder.setPositiveButton("同意", new SavePwdAgreeListener(this));
		builder.setNegativeButton("取消", new SavePwdCancelListener(this));
		if(savePwdBox.isChecked()) builder.show();
	}
}
