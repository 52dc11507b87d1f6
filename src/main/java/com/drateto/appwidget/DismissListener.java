package com.drateto.appwidget;

import android.content.DialogInterface;

/**
 * Closes the message dialogs of WidgetHelper.
 */
class DismissListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
