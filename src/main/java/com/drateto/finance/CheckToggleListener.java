/*
 * Flips a mail item's checked flag on each checkbox click, so getSelectedIds and getSelectedCount
 * in MailListAdapter see the new state.
 */
package com.drateto.finance;

import android.view.View;

class CheckToggleListener implements View.OnClickListener
{
	final MailCenterView host;

	MailItem item;
	
	public CheckToggleListener(MailCenterView host, MailItem item){
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		item.checked = !item.checked;
	}	
}
