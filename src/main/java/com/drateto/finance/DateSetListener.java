/*
 * Receives the date confirmed in the picker, stores it on the calculator, and writes it to
 * todayText as yyyy-MM-dd, capped at the warrant's expiry date.
 */
package com.drateto.finance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final WarrantCalculatorView page;

  DateSetListener(WarrantCalculatorView page)
  {
    this.page = page;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
  {
    this.page.currentYear = year;
    this.page.currentMonth = month;
    this.page.currentDay = dayOfMonth;
    String monthText;
    // DatePicker months are zero-based, so month 8 is written as "09". Days below 10 also get a
    // leading zero so the text compares correctly with expiryDateText.
    if (this.page.currentMonth + 1 < 10) {
      monthText = "0" + String.valueOf(this.page.currentMonth + 1);
    } else {
      monthText = String.valueOf(this.page.currentMonth + 1);
    }
    String dayText;
    if (this.page.currentDay < 10) {
      dayText = "0" + String.valueOf(this.page.currentDay);
    } else {
      dayText = String.valueOf(this.page.currentDay);
    }
    // When compareDates returns 1 for the chosen date against expiryDateText, todayText shows the
    // expiry date instead and a long toast names it. The stored year, month and day still keep the
    // picked values.
    if (WarrantCalculatorView.compareDates(String.valueOf(this.page.currentYear) + "-" + monthText + "-" + dayText, this.page.expiryDateText) != 1)
    {
      this.page.todayText.setText(this.page.currentYear + "-" + monthText + "-" + dayText);
    }
    else
    {
      this.page.todayText.setText(this.page.expiryDateText);
      Toast.makeText(this.page.host.getActivity(), "設定日期超過到期日:" + this.page.expiryDateText, Toast.LENGTH_LONG).show();
    }
  }
}
