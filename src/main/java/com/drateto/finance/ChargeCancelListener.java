/*
 * Backing out of WebPageView's charge notice resets AuthFlowManager state 3 to 1, reports
 * completion code 9 for the host page, then dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.auth.AuthFlowManager;

class ChargeCancelListener implements DialogInterface.OnCancelListener
{
	final WebPageView view;

    ChargeCancelListener(WebPageView owner)
    {
		view = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		   if(AuthFlowManager.getInstance().isState(3) )
	        	AuthFlowManager.getInstance().setState(1);
			
		view.activity.onComplete(9, view.host);
        dialog.dismiss();
	}
}
