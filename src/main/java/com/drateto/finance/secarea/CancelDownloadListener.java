/*
 * Serves as the Cancel button of the download progress dialog: it resets the bar to zero and
 * dismisses the dialog, which fires DownloadDismissListener's cleanup.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

	final ReportPdfView owner;

	CancelDownloadListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.progressDialog.setProgress(0);
		dialog.dismiss();
	}

}
