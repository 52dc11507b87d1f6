package com.drateto.vote;

import android.content.DialogInterface;

import com.drateto.finance.widget.e.TextFit;
import com.drateto.securities.vote.widget.DratetoCalendarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stores the picked end date and writes it as an ROC date into the end view's text and tag.
 */
class EndDateSetListener implements DialogInterface.OnClickListener {
	final EndDatePickerRunnable picker;
	final DratetoCalendarView calendarView;

	EndDateSetListener (EndDatePickerRunnable picker, DratetoCalendarView calendarView) {
		this.picker = picker;
		this.calendarView = calendarView;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		picker.page.endCalendar = calendarView.getSetCalendar();

		// Subtracting 1911 gives the ROC year; month and day are copied unchanged.
		// "%03d" pads the year to at least three digits, so a two-digit ROC year gets a leading
		// zero.
		String date = String.format(Locale.TAIWAN, "%03d/%02d/%02d",
			picker.page.endCalendar.get(Calendar.YEAR)-1911,
			picker.page.endCalendar.get(Calendar.MONTH)+1,
			picker.page.endCalendar.get(Calendar.DATE));
		TextFit.fitText(
			picker.page.endTimeView, date, picker.page.endTimeView.getWidth(),
			TextFit.scaleDp(picker.page.activity, 16));
		// The tag marks the end date as set; requestPage checks it before sending.
		picker.page.endTimeView.setTag(date);
		dialog.dismiss();
	}
}
