/*
 * Click handler that turns the given SwitchButton on whenever the attached view is clicked.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class SwitchTapToggleListener implements View.OnClickListener
{
	final SwitchButton switchButton;

	SwitchTapToggleListener(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View v)
	{
		switchButton.switchOn();
	}
}
