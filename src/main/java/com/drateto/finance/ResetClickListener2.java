/*
 * Returns the warrant calculator to its empty state. It clears and disables the inputs, drops the
 * fetched warrant data and flags, refreshes the page, and rewrites todayText from the stored date.
 */
package com.drateto.finance;

import android.view.View;

class ResetClickListener2
  implements View.OnClickListener
{
  final WarrantCalculatorView page;

  ResetClickListener2(WarrantCalculatorView calculator)
  {
    this.page = calculator;
  }

  @Override
  public void onClick(View view)
  {
    this.page.host.hideKeyboard(view);
    this.page.searchEdit.setText("");
    this.page.priceEdit.setText("");
    this.page.underlyingText.setText("");
    this.page.typeText.setText("");
    this.page.strikeEdit.setText("");
    this.page.volatilityEdit.setText("");
    this.page.interestRateEdit.setText("");
    this.page.priceEdit.setEnabled(false);
    this.page.strikeEdit.setEnabled(false);
    this.page.volatilityEdit.setEnabled(false);
    this.page.interestRateEdit.setEnabled(false);
    // With calculated false, CalculateClickListener asks for a search again. With expiryDateText
    // null, a date picker that has not yet been built will not be created.
    this.page.calculated = false;
    this.page.queryType = 0;
    this.page.expiryDateText = null;
    this.page.productCode = null;
    this.page.resultParts = null;
    this.page.onRefresh();
    // Uses the last picked year, month and day rather than the system clock, adding 1 to the
    // zero-based month and zero-padding both parts.
    String month = this.page.currentMonth + 1 < 10 ? "0" + String.valueOf(this.page.currentMonth + 1) : String.valueOf(this.page.currentMonth + 1);
    String day = this.page.currentDay < 10 ? "0" + String.valueOf(this.page.currentDay) : String.valueOf(this.page.currentDay);
    this.page.todayText.setText(this.page.currentYear + "-" + month + "-" + day);
  }
}
