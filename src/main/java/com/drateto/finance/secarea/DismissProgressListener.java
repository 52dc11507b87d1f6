/*
 * Positive-button handler for the retry-failure alert raised from recreateConnections; it closes
 * the progress dialog if it is still open.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class DismissProgressListener implements DialogInterface.OnClickListener {

	final ReportPdfView owner;

	DismissProgressListener(ReportPdfView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
	}

}
