/*
 * Runnable that sets the stored view to INVISIBLE, so the view keeps its layout space; the table
 * reference is only stored.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class HideViewRunnable implements Runnable
{
	final RenewableTableLayout table;
	View view;

	public HideViewRunnable(RenewableTableLayout table, View view)
	{
		this.table = table;

		this.view = view;
	}

	@Override
	public void run()
	{
		view.setVisibility(View.INVISIBLE);
	}
}
