/*
 * On confirm, passes the originally clicked view to the parent page's handleOrderClick, so the
 * order continues past the tick-size price warning.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.View;

final class OrderConfirmListener3 implements DialogInterface.OnClickListener
{
	OrderConfirmListener3(OrderSubmitClickListener2 parent, View v)
	{
		this.parent = parent;
		view = v;
	}

	private final OrderSubmitClickListener2 parent;

	private View view = null;

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.screen.handleOrderClick(view);
	}
}
