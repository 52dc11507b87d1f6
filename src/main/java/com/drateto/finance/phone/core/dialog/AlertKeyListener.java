/*
 * Handles the back key on the error alert. With no page, it reports code 100002 to the request
 * listener; otherwise it sends result 9 with the page to the result listener. Either way it then
 * dismisses the dialog.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.RequestListener;
import com.drateto.finance.phone.core.ResultListener;

final class AlertKeyListener implements DialogInterface.OnKeyListener {
	
	final PageView handler;
	final RequestListener errorHandler;
	final ResultListener sender;
	
	AlertKeyListener(PageView handler, RequestListener errorHandler, ResultListener sender) {
		
		this.handler = handler;
		this.errorHandler = errorHandler;
		this.sender = sender;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// errorHandler must be non-null whenever handler is null, and sender must be non-null
			// otherwise.
			if (handler == null)
				errorHandler.onComplete(100002, null);
			else
				sender.onResult(9, handler);
						
			dialog.dismiss();			
		}
		
		// Returns true for every key, so all keys are consumed; keys other than back do nothing.
		return true;
	}
}
