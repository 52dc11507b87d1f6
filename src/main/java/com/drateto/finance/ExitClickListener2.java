/*
 * OK button of IpSettingHandler's normal-mode notice; it asks the activity to show the LOGIN_EXIT
 * message with type 0, as backing out does.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;

class ExitClickListener2 implements DialogInterface.OnClickListener {
	final IpSettingHandler handler;

    ExitClickListener2(IpSettingHandler owner) {
		handler = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		handler.view.activity.showMessage(0, ACCInfo.getInstance().getMessage("LOGIN_EXIT"));
	}

}
