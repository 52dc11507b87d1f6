/*
 * Opens the date picker used to choose the calculation date, creating it on the first click and
 * reusing it after that.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DatePickClickListener
  implements View.OnClickListener
{
  final WarrantCalculatorView page;

  DatePickClickListener(WarrantCalculatorView page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View v)
  {
    // The picker is built only once. Before that, a product must be entered and its expiry date
    // fetched, because both the picker and DateSetListener compare dates against expiryDateText.
    if (this.page.expiryPicker == null) {
      if (this.page.searchEdit.getText().toString().trim().equals(""))
      {
        DialogHelper.showMessage(this.page.host.getActivity(), "未選擇試算商品，請先選擇商品。");
        return;
      }
      if (this.page.expiryDateText == null)
      {
        DialogHelper.showMessage(this.page.host.getActivity(), "未取得輸入商品權證資訊，請點選輸入框旁圖示取得權證資訊。");
        return;
      }
      this.page.expiryPicker = new WarrantDatePickerDialog(this, this.page.host.getActivity(), this.page.dateSetListener, this.page.currentYear, this.page.currentMonth, this.page.currentDay);
      // Button -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. The positive
      // button uses the picker itself as listener, which for DatePickerDialog delivers the chosen
      // date to dateSetListener.
      this.page.expiryPicker.setButton(-1, "設定", this.page.expiryPicker);
      this.page.expiryPicker.setButton(-2, "取消", new CancelClickListener2(this));
    }
    // The title is refreshed from the last stored date each time the picker opens.
    this.page.updateExpiryTitle(this.page.currentYear, this.page.currentMonth, this.page.currentDay);
    this.page.expiryPicker.show();
  }
}
