/*
 * Click handler that turns the given SwitchButton off whenever the attached view is clicked.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class SwitchClickListener implements View.OnClickListener
{
	final SwitchButton switchButton;

	SwitchClickListener(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View v)
	{
		switchButton.switchOff();
	}
}
