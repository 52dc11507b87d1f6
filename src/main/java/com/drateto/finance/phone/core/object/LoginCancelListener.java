/*
 * When the page dialog from showWebPage is cancelled, sets state 6 (STATE_RETRY) so the polling
 * loop leaves STATE_WAIT.
 */
package com.drateto.finance.phone.core.object;

import android.content.DialogInterface;

class LoginCancelListener
	implements DialogInterface.OnCancelListener
{
	final LoginFlow flow;

	LoginCancelListener(LoginFlow flow)
	{
		this.flow = flow;
	}

	public void onCancel(DialogInterface dialog) {
		flow.state = 6;
		dialog.dismiss();
	}
}
