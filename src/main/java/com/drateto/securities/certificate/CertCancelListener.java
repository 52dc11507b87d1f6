/*
 * Same cancel handling as the dialog listener: the CaCertificateManager rolls back if needed, then
 * the dialog is dismissed.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

class CertCancelListener implements DialogInterface.OnCancelListener
{
	final CaCertificateManager owner;
	
	CertCancelListener(CaCertificateManager owner)
	{
		this.owner=owner;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		owner.rollbackIfNeeded();
		dialog.dismiss();
	}
}
