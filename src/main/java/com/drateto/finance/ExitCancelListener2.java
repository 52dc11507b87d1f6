/*
 * Backing out of IpSettingHandler's normal-mode notice does the same as its OK button: the
 * activity shows the LOGIN_EXIT message with type 0.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;

class ExitCancelListener2 implements DialogInterface.OnCancelListener {
	final IpSettingHandler handler;

    ExitCancelListener2(IpSettingHandler owner) {
		handler = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		handler.view.activity.showMessage(0, ACCInfo.getInstance().getMessage("LOGIN_EXIT"));
	}
}
