/*
 * A DatePickerDialog whose title stays within the warrant's expiry date. Each scroll of the picker
 * is formatted as yyyy-MM-dd and compared with expiryDateText, and the title shows whichever date
 * is allowed.
 */
package com.drateto.finance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

class WarrantDatePickerDialog extends DatePickerDialog {
	WarrantDatePickerDialog(DatePickClickListener p2,
			Context context,
			android.app.DatePickerDialog.OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		this.parent = p2;
	}

	/**
	 * Gives access to the calculator through parent.page, for expiryDateText and
	 * updateExpiryTitle.
	 */
	final DatePickClickListener parent;

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		String limit = year + "-" + ((1 + month < 10) ? ("0" + String.valueOf(1 + month)) : String.valueOf(1 + month)) + "-" + ((day < 10) ? "0" + String.valueOf(day) : String.valueOf(day));
		// Only the title is capped when compareDates returns 1. The picker itself is not moved,
		// and DateSetListener caps the confirmed value separately.
		if (WarrantCalculatorView.compareDates(limit,
				this.parent.page.expiryDateText) != 1) {
			this.parent.page.updateExpiryTitle(year, month, day);
		} else {
			// Reads expiryDateText at fixed offsets, so it must be yyyy-MM-dd: characters 0 to 3
			// are the year, 5 and 6 the month, and 8 onward the day.
			int limit_year = Integer
					.parseInt(this.parent.page.expiryDateText.substring(0, 4));
			int limit_month = Integer
					.parseInt(this.parent.page.expiryDateText.substring(5, 7));
			int limit_day = Integer
					.parseInt(this.parent.page.expiryDateText.substring(8));
			// the picker months are zero-based
			this.parent.page.updateExpiryTitle(limit_year, limit_month - 1, limit_day);
	    }
	}
}
