package com.drateto.finance;

import android.content.DialogInterface;

class ConfirmDeleteListener2 implements DialogInterface.OnClickListener
{
	final DeleteAllListener parent;
	
	ConfirmDeleteListener2(DeleteAllListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// The loading text is shown first. Then the view's deleteMails runs with the
		// stored id, and the dialog closes last.
		parent.host.host.sendRequest(parent.host.loadingText);
		parent.host.deleteMails(parent.mailId);
		
		dialog.dismiss();
	}	
}
