package com.drateto.securities.widget.datetimepicker;

/**
 * Told the time a TimeWheel shows now, in minutes of the day.
 */
public interface OnTimeChangedListener {
    void onTimeChanged(long value);
}
