/*
 * Click handler for a dialog's cancel button; it keeps its owning page and does nothing when
 * clicked.
 */
package com.drateto.finance.analysis;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final DiagramPage owner;

	CancelDialogListener(DiagramPage diagramPage)
	{
		this.owner = diagramPage;
	}

	@Override
	public void onClick(DialogInterface window, int id)
	{
	}
}
