/*
 * Positive-button handler for the failure alert from handleDownloadReply; it closes the progress
 * dialog if it is still showing.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {

	final ReportPdfView owner;

	ErrorDismissListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
	}

}
