/*
 * Click handler that asks the CaCertificateManager to roll back if needed before dismissing the
 * dialog, whichever button fired.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

class CertDismissListener implements DialogInterface.OnClickListener
{
	final CaCertificateManager owner;
	
	CertDismissListener(CaCertificateManager owner)
	{
		this.owner=owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.rollbackIfNeeded();
		dialog.dismiss();
	}	
}
