package com.drateto.vote;

import android.content.DialogInterface;

import com.drateto.finance.widget.e.TextFit;
import com.drateto.securities.vote.widget.DratetoCalendarView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stores the picked start date and writes it as an ROC date into the start view's text and tag.
 */
class StartDateSetListener implements DialogInterface.OnClickListener {
	final StartDatePickerRunnable picker;
	final DratetoCalendarView calendarView;

	StartDateSetListener (StartDatePickerRunnable picker, DratetoCalendarView calendarView) {
		this.picker = picker;
		this.calendarView = calendarView;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		picker.page.startCalendar = calendarView.getSetCalendar();

		// 對齊台灣年份
		// Subtracting 1911 gives the ROC year; month and day are copied unchanged.
		// "%03d" pads the year to at least three digits, so a two-digit ROC year gets a leading
		// zero.
		String date = String.format(Locale.TAIWAN, "%03d/%02d/%02d",
			picker.page.startCalendar.get(Calendar.YEAR)-1911,
			picker.page.startCalendar.get(Calendar.MONTH)+1,
			picker.page.startCalendar.get(Calendar.DATE));
		TextFit.fitText(
			picker.page.startTimeView, date, picker.page.startTimeView.getWidth(),
			TextFit.scaleDp(picker.page.activity, 16));
		// The tag marks the start date as set; requestPage checks it before sending.
		picker.page.startTimeView.setTag(date);
		dialog.dismiss();
	}
}
