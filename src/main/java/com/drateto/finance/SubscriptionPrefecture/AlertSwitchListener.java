/*
 * Copies each switch toggle into the screen's allChecked flag, which handleTouch compares with
 * initialAllChecked when the page is left.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.view.CheckedListener;

class AlertSwitchListener implements CheckedListener
{
	final SubscriptionPrefectureAlert owner;

	AlertSwitchListener(final SubscriptionPrefectureAlert enclosing)
	{
		super();
		owner = enclosing;
	}

	@Override
	public void onChecked(final boolean checked)
	{
		owner.allChecked = checked;
	}
}
