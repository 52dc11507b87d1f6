/*
 * Three Field wheels in a horizontal row. When the year or month wheel changes, updateDayRange
 * resizes the day wheel to that month's length. setDisplayFormat only reorders the same three
 * views. updateDate sets all three wheels at once and sizes the day wheel itself, because setValue
 * does not call the change listener.
 */
package com.drateto.securities.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side (month from 0). Display format 2 puts the month first
 * (month, day, year); any other keeps year, month, day.
 */
public class CustomDatePicker extends LinearLayout {
    /** One wheel. */
    public static class Field extends NumberPicker {
        public Field(Context context) {
            super(context);
        }

        public int getCurrent() {
            return getValue();
        }
    }

    public final Field yearPicker;
    public final Field monthPicker;
    public final Field dayPicker;

    public CustomDatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearPicker = new Field(context);
        monthPicker = new Field(context);
        dayPicker = new Field(context);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(rangeUpdater);
        monthPicker.setOnValueChangedListener(rangeUpdater);
        setDisplayFormat(0);
    }

    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps set from rolling into the next month. For example, year 2023, month 1 gives
        // a maximum of 28, and 2024 gives 29. setMaxValue pulls a day above the new length down to
        // it.
        calendar.set(yearPicker.getValue(), monthPicker.getValue(), 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setDisplayFormat(int format) {
        // Clears the row first so each wheel is added only once, whatever the previous format was.
        removeAllViews();
        if (format == 2) {
            addView(monthPicker);
            addView(dayPicker);
            addView(yearPicker);
        } else {
            addView(yearPicker);
            addView(monthPicker);
            addView(dayPicker);
        }
    }

    public void updateDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        // The maximum is set before the day, so a day such as 31 is not clamped by a shorter month
        // left from before.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(day);
    }

    public int getYear() {
        return yearPicker.getCurrent();
    }

    public int getMonth() {
        return monthPicker.getCurrent();
    }

    public int getDayOfMonth() {
        return dayPicker.getCurrent();
    }
}
