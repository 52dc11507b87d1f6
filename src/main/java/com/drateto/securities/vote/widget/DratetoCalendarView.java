package com.drateto.securities.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

import java.util.Calendar;

/** Date picker of the record query: set(y, m, d) shows a day, getSetCalendar gives the one picked. */
public class DratetoCalendarView extends CalendarView implements CalendarView.OnDateChangeListener {
	private Calendar setCalendar = Calendar.getInstance();
	private boolean twTimeTitle;

	public DratetoCalendarView(Context context) {
		super(context);
		setOnDateChangeListener(this);
	}

	public DratetoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnDateChangeListener(this);
	}

	/** With this set the title shows the ROC year (the year less 1911). */
	public void setTwTimeTitle(boolean twTimeTitle) {
		this.twTimeTitle = twTimeTitle;
	}

	public void setBaseCalendar(Calendar calendar) {
		setCalendar = (Calendar) calendar.clone();
	}

	public void set(int year, int month, int day) {
		setCalendar.set(year, month, day);
		setDate(setCalendar.getTimeInMillis());
	}

	public Calendar getSetCalendar() {
		return (Calendar) setCalendar.clone();
	}

	@Override
	public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
		setCalendar.set(year, month, day);
		setContentDescription((twTimeTitle ? year - 1911 : year) + "/" + (month + 1));
	}
}
