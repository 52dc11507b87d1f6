/*
 * When a dialog is cancelled, asks its CaCertificateManager to roll back if needed, then dismisses
 * the dialog.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

class CertCancelDialogListener implements DialogInterface.OnCancelListener
{
	final CaCertificateManager owner;
	
	CertCancelDialogListener(CaCertificateManager owner)
	{
		this.owner=owner;
	}
	@Override
	public void onCancel(DialogInterface dialog)
	{
		owner.rollbackIfNeeded();
		dialog.dismiss();
	}
}
