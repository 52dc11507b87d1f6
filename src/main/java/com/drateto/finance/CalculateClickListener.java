/*
 * Runs the warrant calculation. Once a search has filled the calculator and its inputs validate,
 * it builds a query from the product code, price, strike, volatility, interest rate and the day
 * count to expiry, and sends it with the calculator as listener.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class CalculateClickListener
  implements View.OnClickListener
{
  final WarrantCalculatorView page;

  CalculateClickListener(WarrantCalculatorView page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View v)
  {
    // calculated is set true by SearchClickListener3 and cleared by ResetClickListener2, so a
    // search must come before any calculation.
    if (!this.page.calculated)
    {
      DialogHelper.showMessage(this.page.host.getActivity(), "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊");
    }
    else if (!this.page.validateInput())
    {
      DialogHelper.showMessage(this.page.host.getActivity(), this.page.errorMessage);
    }
    else
    {
      // The day count runs from the date shown in todayText to expiryDateText and is computed by
      // WarrantCalculatorView.daysBetween.
      String days = String.valueOf(WarrantCalculatorView.daysBetween(this.page, this.page.expiryDateText, this.page.todayText.getText().toString()));
      this.page.host.sendRequest("查詢中.....");
      String request = RequestBuilder.getInstance().buildWarrantQuery(this.page.productCode, this.page.priceEdit.getText().toString(), this.page.strikeEdit.getText().toString(), this.page.volatilityEdit.getText().toString(), this.page.interestRateEdit.getText().toString(), days);
      // queryType 2 marks a calculation request. A search sets 1 and a reset sets 0.
      this.page.queryType = 2;
      this.page.host.requestDataFull(this.page, request, "STK", 100000, NetworkHandle.Server.QUERY);
    }
  }
}
