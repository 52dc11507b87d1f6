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
	public void onCancel(DialogInterface arg0)
	{
		// This is the same rollback-then-dismiss as the other cancel listener.
		owner.rollbackIfNeeded();
		arg0.dismiss();
	}
}
