package com.drateto.finance;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener
{
	final TimePickerClickListener owner;

	/**
	 * Closes the dialog and does nothing else. The owner reference is never read.
	 */
	NoOpClickListener2(TimePickerClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
