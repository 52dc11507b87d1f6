package com.drateto.account;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    DialogButtonClickListener(ButtonDialogAdapter buttondialogadapter) {
        adapter = buttondialogadapter;
    }

    final ButtonDialogAdapter adapter;
	@Override
	public void onClick(View b) {
		// The tag was set in showOptionDialog as {label, command, code}. The request is sent
		// before the dialog is dismissed.
		String[] row = (String[])b.getTag();
		String code = row[2];
		String strIp = row[1];
		String name = row[0];
		
		adapter.sendRequest(strIp,name,code);
		adapter.dialog.dismiss();
	}		
}
