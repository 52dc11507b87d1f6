/*
 * Handler callback that turns message code 5 into a cancelable alert showing a
 * NotificationMessage's text in its activity. The title and button text are looked up from
 * ACCInfo.
 */
package com.drateto.securities.object;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class MessageHandlerCallback implements Handler.Callback {

	ACCInfo accInfo = ACCInfo.getInstance();
	MessageHandlerCallback() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 5: {
			final NotificationMessage msgObj = (NotificationMessage) msg.obj;
			new AlertDialog.Builder(msgObj.activity)
					.setTitle(
							accInfo.getMessage("MSG_NOTIFICATION"))
					.setMessage(msgObj.message)
					.setCancelable(true)
					.setPositiveButton(
							accInfo.getMessage("OK"), new NotificationDismissListener(this))
					.show();

			return true;
		}
		}
		// Other codes return false, which leaves them to the Handler's own handleMessage.
		return false;
	}

}
