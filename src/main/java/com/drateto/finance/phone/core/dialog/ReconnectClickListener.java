/*
 * The OK button of the code-6 error dialog posts code 9 with the view captured at construction,
 * which dispatchMessage passes to onNotify or uses to refresh.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class ReconnectClickListener
	implements android.content.DialogInterface.OnClickListener
{
	ReconnectClickListener(MessageDialogController controller, PageView myView)
	{
		owner = controller;
		view = myView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.sendMessage(9, view);
	}

	final MessageDialogController owner;
	final PageView view;
}
