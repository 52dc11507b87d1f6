/*
 * OK-button handler for the error alert. It reports code 100002 when there is no page and result 9
 * with the page otherwise, then always dismisses.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.RequestListener;
import com.drateto.finance.phone.core.ResultListener;

final class AlertOkListener implements DialogInterface.OnClickListener {
	
	final PageView handler;
	final RequestListener errorHandler;
	final ResultListener sender;
	
	AlertOkListener(PageView handler, RequestListener errorHandler, ResultListener sender) {
		
		this.handler = handler;
		this.errorHandler = errorHandler;
		this.sender = sender;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The same routing as AlertKeyListener, so the OK button and the back key behave alike.
		if (handler == null)
			errorHandler.onComplete(100002, null);
		else {
				sender.onResult(9, handler);
		}
		
		dialog.dismiss();
	}
}
