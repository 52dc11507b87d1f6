package com.drateto.securities.widget.datetimepicker;

import android.widget.NumberPicker;

import com.drateto.securities.IdResources;

/**
 * The hour or minute turned: the time wheel keeps it and tells its listener the minutes of the day.
 */
class HourMinuteListener implements NumberPicker.OnValueChangeListener {
    final TimeWheel owner;

    HourMinuteListener(TimeWheel owner) {
        this.owner = owner;
    }

    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (picker.getId() == IdResources.hour)
            owner.hour = newValue;
        else
            owner.minute = newValue;
        owner.notifyTimeChanged(owner.hour * 60L + owner.minute);
    }
}
