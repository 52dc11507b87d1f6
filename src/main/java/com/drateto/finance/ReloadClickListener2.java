/*
 * Click handler that ignores the clicked view and forwards every click to the mail view's
 * onDeleteClicked.
 */
package com.drateto.finance;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener
{
	final MailCenterView host;
	private String tag;
	
	public ReloadClickListener2(MailCenterView host, String tag)
	{
		this.host = host;
		this.tag = tag;
	}
	
	@Override
	public void onClick(View v) 
	{		
		host.onDeleteClicked();
	}	
}
