package com.drateto.securities.widget;

/**
 * Told the date set in a CustomDatePickerDialog (month from 0).
 */
public interface OnDatePickedListener {
    void onDatePicked(CustomDatePicker view, int year, int month, int day);
}
