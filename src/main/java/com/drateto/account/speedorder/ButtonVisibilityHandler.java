/*
 * Toggles a button's visibility on the handler's thread. Message 501 makes the Button in msg.obj
 * visible, 502 makes it invisible, and any other code is ignored.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

class ButtonVisibilityHandler extends Handler {

	final ProductSearchDialog dialog;

	ButtonVisibilityHandler( ProductSearchDialog searchDialog ) {
		super();
		this.dialog = searchDialog;
	}

	@Override
	public void handleMessage( Message msg ) {
		switch( msg.what ) {
			case 501:
				((Button) msg.obj).setVisibility( View.VISIBLE );
				break;
			case 502:
				((Button) msg.obj).setVisibility( View.INVISIBLE );
				break;
		}
	}
}
