/*
 * Picks a birthday: the chosen year, month and day are stored on the owner, which then redraws its
 * birthday field.
 */
package com.drateto.securities.certificate;

import android.view.View;

import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.CustomDatePickerDialog;
import com.drateto.securities.widget.OnDatePickedListener;

/**
 * The birthday button: picks the date and writes it in the birthday field.
 */
class BirthdayClickListener implements View.OnClickListener, OnDatePickedListener
{
	final CaCertificateManager owner;

	BirthdayClickListener(CaCertificateManager owner)
	{
		this.owner = owner;
	}

	public void onClick(View view)
	{
		// An unset year (zero or less) opens on 1980, and a day below 1 becomes 1, so an empty
		// form starts on that month's first day.
		int year = owner.year > 0 ? owner.year : 1980;
		new CustomDatePickerDialog(owner.activityHost.getActivity(), this, year, owner.month, Math.max(owner.day, 1)).show();
	}

	public void onDatePicked(CustomDatePicker view, int year, int month, int day)
	{
		owner.year = year;
		owner.month = month;
		owner.day = day;
		owner.updateBirthdayField();
	}
}
