/*
 * Acts on the action code fixed at construction. Code 2 asks before dialing the service line. Code
 * 3 sends the security-area session request with the login config and closes the login dialog.
 * Code 4 opens the first open-account URL. Any other code does nothing.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ServiceDialogClickListener implements android.view.View.OnClickListener {
	final LoginDialogHelper owner;
	final int action;

	ServiceDialogClickListener(LoginDialogHelper owner, int action) {
		this.owner = owner;
		this.action = action;
	}

	public void onClick(View view) {
		switch(action) {
			case 2:
			{
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(owner.activity);
				builder.setTitle("外撥確認");
				builder.setMessage("確認是否撥打『服務專線』\n02-12345678");
				builder.setPositiveButton("確定", new DialPositiveListener(this));
				builder.setNegativeButton("取消", new DialCancelListener(this));
				builder.show();
			}
			break;
			case 3:
			{
				owner.loginHelper.sendSessionRequest("SEC_AREA", owner.loginConfig, null);
				owner.loginDialog.dismiss();
			}
			break;
			case 4:
			{
				// The resource lookup must return a String array with at least one element, or
				// this cast or index fails.
				String url = ((String[]) owner.loginHelper.lookupResource("OPEN_ACCOUNT_URL"))[0];
				com.drateto.securities.utility.ParamBuilder.openUrl(owner.activity, url);
			}
			break;
		}
	}
}
