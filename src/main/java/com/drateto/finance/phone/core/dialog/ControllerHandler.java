/*
 * Forwards every message that the base controller posts to its abstract dispatchMessage, on the
 * thread whose Looper the handler was bound to.
 */
package com.drateto.finance.phone.core.dialog;

import android.os.Handler;
import android.os.Message;

class ControllerHandler extends Handler
{
	ControllerHandler(BaseDialogController controller)
	{
		owner = controller;
	}

	@Override
	public void handleMessage(Message message)
	{
		owner.dispatchMessage(message);
	}

	final BaseDialogController owner;
}
