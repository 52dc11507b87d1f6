package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DialogMessageHandler extends Handler {

	final ProductSearchDialog dialog;

	DialogMessageHandler(ProductSearchDialog searchDialog) {
		super();
		this.dialog = searchDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch( msg.what ) {
			case 0:
				dialog.showProgress();
				break;

			case 1:
				dialog.hideProgress();
				break;

			case 2:
				final String toastString = (String) msg.obj;
				dialog.showToast( toastString );
				break;

			case 3:
				final String alertString = (String) msg.obj;
				DialogHelper.showMessage( dialog.context, alertString );
				break;
		}

		// Every message except 0 and 1 also queues a hide-progress message, so a toast or alert ends any
		// spinner. Message 0 keeps progress shown until message 1 arrives.
		if( msg.what != 0 && msg.what != 1 ) {
			this.sendEmptyMessage( 1 );
		}

	}
}
