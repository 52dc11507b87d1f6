/*
 * Click handler that turns the given SwitchButton on each time the attached view receives a click.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

class SwitchToggleClickListener implements View.OnClickListener
{
	final SwitchButton switchButton;

	SwitchToggleClickListener(SwitchButton switchButton)
	{
		this.switchButton = switchButton;
	}

	@Override
	public void onClick(View v)
	{
		switchButton.switchOn();
	}
}
