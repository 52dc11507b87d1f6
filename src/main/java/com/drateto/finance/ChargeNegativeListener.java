/*
 * Cancel button of WebPageView's charge notice, doing the same as backing out: it resets
 * AuthFlowManager state 3 to 1, reports completion code 9 for the host page and dismisses.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.auth.AuthFlowManager;

class ChargeNegativeListener implements DialogInterface.OnClickListener
{
	final WebPageView view;

    ChargeNegativeListener(WebPageView owner)
    {
		view = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
    {
		if(AuthFlowManager.getInstance().isState(3) )
        	AuthFlowManager.getInstance().setState(1);
		
        view.activity.onComplete(9, view.host);
        dialog.dismiss();
    }

}
