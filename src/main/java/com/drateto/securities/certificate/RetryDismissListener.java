/*
 * OK handler for the wrong-password alert: dismisses it and re-runs the owner's executeAction with
 * its current operation, buttons and check states.
 */
package com.drateto.securities.certificate;

import android.content.DialogInterface;

class RetryDismissListener  implements DialogInterface.OnClickListener
{
	final PasswordConfirmListener parent;
	
	RetryDismissListener(PasswordConfirmListener parent)
	{
		this.parent=parent;
	}

	public void onClick(DialogInterface dialog1, int which1)
	{
		dialog1.dismiss();
		parent.owner.executeAction(parent.owner.operation, parent.owner.buttons, parent.owner.checkStates);
	}
}
