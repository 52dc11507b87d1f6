/*
 * Back-key handler for progress dialogs. With no page, it reports code 100002 to the request
 * listener; otherwise it sends result 9 with the page to the result listener. It then dismisses
 * and consumes every key.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.RequestListener;
import com.drateto.finance.phone.core.ResultListener;

final class ProgressKeyListener implements DialogInterface.OnKeyListener {
	
	final PageView handler;
	final RequestListener errorHandler;
	final ResultListener sender;
	
	ProgressKeyListener(PageView handler, RequestListener errorHandler, ResultListener sender) {
		
		this.handler = handler;
		this.errorHandler = errorHandler;
		this.sender = sender;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (handler==null) {
				
				errorHandler.onComplete(100002, null);
			} else
				sender.onResult(9, handler);
			
			dialog.dismiss();			
		}
		
		return true;
	}
}
