/*
 * Opens the end-date picker. When page.endCalendar is unset, it seeds it with today's date. It
 * points the calendar view at that date and shows a dialog that is built once and reused on later
 * runs. The dialog's set button goes to EndDateSetListener, which writes the picked date back to
 * the page.
 */
package com.drateto.vote;

import android.text.format.Time;

import com.drateto.resources.ViewIds;
import com.drateto.securities.vote.widget.DialogUtility;
import com.drateto.securities.vote.widget.DratetoCalendarView;

import java.util.Calendar;

class EndDatePickerRunnable implements Runnable {
	final VoteQueryPage page;

	EndDatePickerRunnable (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (page.endCalendar == null) {
			page.endCalendar = Calendar.getInstance();
			Time today = new Time(Time.getCurrentTimezone());
			today.setToNow();
			// Only year, month and day are set; the time-of-day fields keep what
			// Calendar.getInstance gave.
			page.endCalendar.set(today.year, today.month, today.monthDay);
		}
		final DratetoCalendarView calendarView =
			(DratetoCalendarView)page.endCalendarView.findViewById(ViewIds.calendarView1);
		calendarView.setTwTimeTitle(true);
		calendarView.setBaseCalendar(page.endCalendar);
		calendarView.set(page.endCalendar.get(Calendar.YEAR),
			page.endCalendar.get(Calendar.MONTH),
			page.endCalendar.get(Calendar.DAY_OF_MONTH));

		// The dialog is created once and cached, so its set listener keeps the calendarView found
		// on the first run.
		if (page.endDialog == null) {
			page.endDialog = DialogUtility.showOneButtonAlertDialog(
				page.activity,
				"結束時間",
				page.endCalendarView,
				"設定",
				new EndDateSetListener(this, calendarView),
				false);
		}

		page.endDialog.show();
	}
}
