/*
 * Opens the start-date picker. When page.startCalendar is unset, it seeds it with today's date. It
 * points the calendar view at that date and shows a dialog that is built once and reused on later
 * runs. The dialog's set button goes to StartDateSetListener, which writes the picked date back to
 * the page.
 */
package com.drateto.vote;

import android.text.format.Time;

import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoCalendarView;

import java.util.Calendar;

class StartDatePickerRunnable implements Runnable {
	final VoteQueryPage page;

	StartDatePickerRunnable (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.startCalendar == null) {
			page.startCalendar = Calendar.getInstance();
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			// Only year, month and day are set; the time-of-day fields keep what
			// Calendar.getInstance gave.
			page.startCalendar.set(today.year, today.month, today.monthDay);
		}
		final DratetoCalendarView calendarView =
			(DratetoCalendarView)page.startCalendarView.findViewById(ViewIds.calendarView1);
		calendarView.setTwTimeTitle(true);
		calendarView.setBaseCalendar(page.startCalendar);
		calendarView.set(page.startCalendar.get(Calendar.YEAR),
			page.startCalendar.get(Calendar.MONTH),
			page.startCalendar.get(Calendar.DAY_OF_MONTH));

		// The dialog is created once and cached, so its set listener keeps the calendarView found
		// on the first run.
		if (page.startDialog == null) {
			page.startDialog = DialogUtility.showOneButtonAlertDialog(
				page.activity,
				"起始時間",
				page.startCalendarView,
				"設定",
				new StartDateSetListener(this, calendarView),
				false);
		}

		page.startDialog.show();
	}
}
