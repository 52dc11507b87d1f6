package com.drateto.securities.certificate;

import android.content.DialogInterface;

class CertDismissListener implements DialogInterface.OnClickListener
{
	final CaCertificateManager owner;
	
	CertDismissListener(CaCertificateManager owner)
	{
		this.owner=owner;
	}

	public void onClick(DialogInterface arg0, int arg1)
	{
		// The button takes the same rollback-then-dismiss path as cancelling.
		owner.rollbackIfNeeded();
		arg0.dismiss();
	}	
}
