/*
 * Agree-button handler for PrecautionsPage; reports completion code 100158 to the page's host with
 * no data.
 */
package com.drateto.finance;

import android.view.View;

class PrecautionsAgreeListener implements View.OnClickListener
{
	final PrecautionsPage page;

	PrecautionsAgreeListener(PrecautionsPage owner)
	{
		page = owner;
	}

	@Override
	public void onClick(View v)
	{
		page.host.onComplete(100158, null);
	}
}
