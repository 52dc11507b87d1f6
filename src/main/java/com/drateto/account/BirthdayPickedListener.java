/*
 * Receives the date chosen in the birthday picker and copies year, month and day onto the account
 * view reached through the click listener that opened the picker.
 */
package com.drateto.account;

import com.drateto.securities.widget.CustomDatePicker;
import com.drateto.securities.widget.OnDatePickedListener;

class BirthdayPickedListener implements OnDatePickedListener {
  final BirthdayPickerClickListener parent;

  BirthdayPickedListener(BirthdayPickerClickListener parent2) {
    parent = parent2;
  }

  @Override
  public void onDatePicked(CustomDatePicker view, int year, int month,
                int day) {

    parent.outer.year = year;
    parent.outer.month = month;
    parent.outer.day = day;

    // This call comes only after all three values are stored, so anything it reads on the view
    // sees the new date.
    parent.outer.updateDateField();
  }
}
