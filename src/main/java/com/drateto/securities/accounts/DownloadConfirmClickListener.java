/*
 * On confirm, and only when the account info has CA enabled, shows a follow-up alert. That alert's
 * OK button receives a CaDownloadForwardListener built around this listener. When CA is not
 * enabled, the click does nothing.
 */
package com.drateto.securities.accounts;

import com.drateto.securities.phone.login.ITPLoginHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drateto.securities.object.ACCInfo;

final class DownloadConfirmClickListener implements DialogInterface.OnClickListener
{
	final ITPLoginHelper listener;
	
	/**
	 * Title and message keys are kept on the object handed to the forward listener; onClick itself
	 * reads fixed message keys.
	 */
	final String titleKey, messageKey;
	
	final Context context;
	
	final ACCInfo info;
	
	DownloadConfirmClickListener(ACCInfo acc, Context ctx, ITPLoginHelper downloadListener, String titleCode, String messageCode)
	{
	   info = acc;
	   context = ctx;	    
	   listener = downloadListener;	
	   titleKey = titleCode;	
	   messageKey = messageCode;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if (info.isOpenCA()) // CA
		{
			new AlertDialog.Builder(context)
    	    	.setTitle("下載行動憑證訊息")
    	    	.setMessage(info.getMessage("CA_DL_FORWARD_W"))
    	    	.setPositiveButton(info.getMessage("OK"), new CaDownloadForwardListener(this))
    	    	.show();
		}		
	}
}
