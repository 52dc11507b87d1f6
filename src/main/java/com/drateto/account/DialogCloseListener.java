/*
 * Dismisses the adapter's sub-option dialog when its close button is clicked, without sending any
 * request.
 */
package com.drateto.account;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    DialogCloseListener(ButtonDialogAdapter buttondialogadapter) {
        adapter = buttondialogadapter;
    }

    final ButtonDialogAdapter adapter;
	@Override
	public void onClick(View v) {
		adapter.dialog.dismiss();
	}		
}
