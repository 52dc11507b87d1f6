/*
 * When clicked, opens a date picker dialog on the account view's activity, and the picked date
 * reaches the view through a BirthdayPickedListener.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.securities.widget.CustomDatePickerDialog;

import java.util.Calendar;

class BirthdayPickerClickListener implements View.OnClickListener {
  final PersonalAccountView2 outer;

  BirthdayPickerClickListener(PersonalAccountView2 outer2) {
    outer = outer2;
  }

  @Override
  public void onClick(View v) {
    Calendar now = Calendar.getInstance();
    now.add(Calendar.DAY_OF_MONTH, -1);

    // The dialog always starts at the fixed values 1980, 6, 1. The listener gets back whatever the
    // user picks.
    CustomDatePickerDialog dialog = new CustomDatePickerDialog(
        outer.controller.getActivity(), new BirthdayPickedListener(this),
        1980, 6, 1);
    dialog.show();
  }

}
