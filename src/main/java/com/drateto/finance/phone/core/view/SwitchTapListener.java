/*
 * Click handler that turns the given SwitchButton off each time the attached view is clicked.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class SwitchTapListener implements View.OnClickListener
{
	final SwitchButton switchButton;

	SwitchTapListener(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View v)
	{
		switchButton.switchOff();
	}
}
