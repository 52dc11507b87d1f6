/*
 * Wraps a CustomDatePicker in an AlertDialog whose positive button is this object. On OK, onClick
 * reads the three wheels, clamps the date to maxDate and then minDate, and passes year, month
 * (from 0) and day to the listener. Cancel has no listener and just closes the dialog. The limits
 * from setDateLimit are checked only on OK, not while the wheels turn.
 */
package com.drateto.securities.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.Calendar;

/**
 * A dialog with a CustomDatePicker; OK tells the listener the date, kept within the limits set.
 */
public class CustomDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final CustomDatePicker picker;
    private final OnDatePickedListener listener;
    private Calendar minDate;
    private Calendar maxDate;

    public CustomDatePickerDialog(Context context, OnDatePickedListener listener, int year, int month, int day) {
        super(context);
        this.listener = listener;
        picker = new CustomDatePicker(context);
        picker.updateDate(year, month, day);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public void updateDate(int year, int month, int day) {
        picker.updateDate(year, month, day);
    }

    /** No date after year/month/day, nor before min (none when null). */
    public void setDateLimit(Calendar min, int year, int month, int day) {
        // minDate keeps the caller's Calendar object itself; maxDate is built here with the month
        // counted from 0, e.g. (2024, 0, 31) is 31 January 2024.
        minDate = min;
        maxDate = Calendar.getInstance();
        maxDate.set(year, month, day);
    }

    public void setYearRange(int minYear, int maxYear) {
        // Replaces the wheel's default range of 1900 to 2100.
        picker.yearPicker.setMinValue(minYear);
        picker.yearPicker.setMaxValue(maxYear);
    }

    public void setFieldVisibility(boolean year, boolean month, boolean day) {
        picker.yearPicker.setVisibility(year ? View.VISIBLE : View.GONE);
        picker.monthPicker.setVisibility(month ? View.VISIBLE : View.GONE);
        picker.dayPicker.setVisibility(day ? View.VISIBLE : View.GONE);
    }

    public void setDisplayFormat(int format) {
        picker.setDisplayFormat(format);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar picked = Calendar.getInstance();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // Example: with a maximum of 10 May, a pick of 20 May becomes 10 May. The minimum is
        // checked last, so if it lies after the maximum, the minimum wins.
        if (maxDate != null && picked.after(maxDate))
            picked = maxDate;
        if (minDate != null && picked.before(minDate))
            picked = minDate;
        if (listener != null)
            listener.onDatePicked(picker, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
    }
}
