package com.drateto.securities.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

/**
 * The date button of a TWCA birthday dialog: picks a date, starting from the last one picked,
 * and writes it into the birthday field through setDateText.
 */
class DateButtonClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	final TwcaCertManager owner;

	DateButtonClickListener(TwcaCertManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int year = owner.year > 0 ? owner.year : 1980;
		new DatePickerDialog(v.getContext(), this, year, owner.month, owner.day > 0 ? owner.day : 1).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		owner.year = year;
		owner.month = month;
		owner.day = dayOfMonth;
		owner.setDateText();
	}
}
