/*
 * Agree-button handler: precautions mode (100139) reports 100140 to the host; any other mode runs
 * the page's onAgree.
 */
package com.drateto.finance;

import android.view.View;

class AgreeClickListener implements View.OnClickListener
{
	final AgreementPage page;

	AgreeClickListener(AgreementPage owner)
	{
		page = owner;
	}

	@Override
	public void onClick(View v)
	{
		if(page.pageType == 100139)
			page.host.onComplete(100140, null);
		else 
			page.onAgree();
	}
}
