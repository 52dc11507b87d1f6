package com.drateto.finance;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

class DateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final WarrantCalculatorView page;

  DateSetListener(WarrantCalculatorView paramWarrantCalculatorView)
  {
    this.page = paramWarrantCalculatorView;
  }

  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // The picked date is always stored in currentYear, currentMonth and currentDay, even when the
    // displayed date is capped below.
    this.page.currentYear = paramInt1;
    this.page.currentMonth = paramInt2;
    this.page.currentDay = paramInt3;
    String str1;
    if (this.page.currentMonth + 1 < 10) {
      str1 = "0" + String.valueOf(this.page.currentMonth + 1);
    } else {
      str1 = String.valueOf(this.page.currentMonth + 1);
    }
    String str2;
    if (this.page.currentDay < 10) {
      str2 = "0" + String.valueOf(this.page.currentDay);
    } else {
      str2 = String.valueOf(this.page.currentDay);
    }
    // A date later than expiry is shown as expiryDate with a toast. The stored fields still hold
    // the picked date.
    if (WarrantCalculatorView.compareDates(String.valueOf(this.page.currentYear) + "-" + str1 + "-" + str2, this.page.expiryDateText) != 1)
    {
      this.page.todayText.setText(this.page.currentYear + "-" + str1 + "-" + str2);
    }
    else
    {
      this.page.todayText.setText(this.page.expiryDateText);
      Toast.makeText(this.page.host.getActivity(), "設定日期超過到期日:" + this.page.expiryDateText, Toast.LENGTH_LONG).show();
    }
  }
}
