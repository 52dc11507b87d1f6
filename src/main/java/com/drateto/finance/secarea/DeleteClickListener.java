/*
 * Handles a row's delete button. It records the clicked row as the selection, then either warns
 * that no SD card is present or asks for confirmation, passing the record on to
 * ConfirmDeleteListener.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final ReportPdfView owner;

	DeleteClickListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The view id is read as the row position in items, so the same index is later used to
		// remove the row.
		owner.selectedIndex = v.getId();
		String[] theRecord = (String[]) owner.items.get(owner.selectedIndex);
		// Only the MEDIA_REMOVED state blocks the delete; any other storage state goes on to the
		// confirmation dialog.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
			new AlertDialog.Builder(owner.host.getActivity()).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("尚未裝SD卡，請確認是否有連接!!")
					.setPositiveButton(owner.systemMessage.getMessage("OK"), null).show();
		} else {
			new AlertDialog.Builder(owner.host.getActivity()).setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage("確認是否刪除?")
					.setPositiveButton(owner.systemMessage.getMessage("OK"), new ConfirmDeleteListener(this, theRecord)).setNegativeButton(owner.systemMessage.getMessage("CANCEL"), null)
					.show();
		}
	}

}
