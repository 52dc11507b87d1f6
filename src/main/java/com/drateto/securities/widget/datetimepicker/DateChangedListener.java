package com.drateto.securities.widget.datetimepicker;

import android.widget.NumberPicker;

/**
 * A year or month turned: the day wheel gets that month's days. A day turned: the day is kept.
 */
class DateChangedListener implements NumberPicker.OnValueChangeListener {
    final DateWheel owner;
    final DateType type;

    DateChangedListener(DateWheel owner, DateType type) {
        this.owner = owner;
        this.type = type;
    }

    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        if (type == DateType.DAY)
            owner.dayOfMonth = newValue + 1;
        else
            owner.syncDate(owner.yearWheel, owner.monthWheel, owner.dayWheel);
    }
}
