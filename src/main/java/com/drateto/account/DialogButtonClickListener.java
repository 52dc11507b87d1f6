/*
 * Reads name, command and code from the String[] tag that showOptionDialog put on the button. It
 * sends that request through the adapter and then dismisses the adapter's dialog.
 */
package com.drateto.account;

import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    DialogButtonClickListener(ButtonDialogAdapter buttondialogadapter) {
        adapter = buttondialogadapter;
    }

    final ButtonDialogAdapter adapter;
	@Override
	public void onClick(View v) {
		String[] row = (String[])v.getTag();
		String code = row[2];
		String command = row[1];
		String name = row[0];
		
		adapter.sendRequest(command,name,code);
		adapter.dialog.dismiss();
	}		
}
