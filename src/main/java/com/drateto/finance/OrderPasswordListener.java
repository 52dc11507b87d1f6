/*
 * Gates the trade-password dialog on order-password radio changes: only when the account allows
 * status changes, it flips the owner's shared orderPasswordSwitching flag and opens the dialog on
 * events that find it true.
 */
package com.drateto.finance;

import android.widget.RadioGroup;

class OrderPasswordListener
	implements RadioGroup.OnCheckedChangeListener
{
	final OrderSetupView owner;
	OrderPasswordListener(OrderSetupView owner)
	{this.owner = owner;}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
if (owner.accInfo.isORDER_PASSWORD_STATUS_CHANGE)
{
		// the dialog opens on every second change event only
		if (true == owner.orderPasswordSwitching)
		{
			owner.orderPasswordSwitching = false;

			owner.showTradePasswordDialog(group, checkedId);
		}
		else
		{
			owner.orderPasswordSwitching = true;
		}
}//ORDER_PASSWORD_STATUS_CHANGE
	}
}
