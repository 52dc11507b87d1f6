/*
 * Starts a warrant search from the text in searchEdit and sends the query with the calculator as
 * listener.
 */
package com.drateto.finance;

import android.view.View;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class SearchClickListener3
  implements View.OnClickListener
{
  final WarrantCalculatorView page;

  SearchClickListener3(WarrantCalculatorView calculator)
  {
    this.page = calculator;
  }

  @Override
  public void onClick(View view)
  {
    this.page.host.hideKeyboard(this.page.searchEdit);
    // Blank or whitespace-only text shows a prompt instead. The query itself is built from the
    // untrimmed text.
    if (this.page.searchEdit.getText().toString().trim().equals(""))
    {
      DialogHelper.showMessage(this.page.host.getActivity(), "請輸入要查詢的權證代碼或名稱,並按下搜尋按鈕取得權證資訊");
    }
    else
    {
      this.page.host.sendRequest("查詢中.....");
      String query = RequestBuilder.getInstance().buildSearchQuery(this.page.searchEdit.getText().toString());
      // Both flags are set before the reply arrives: queryType 1 marks a search, and calculated
      // true lets CalculateClickListener go ahead.
      this.page.queryType = 1;
      this.page.calculated = true;
      this.page.host.requestDataFull(this.page, query, "STK", 100000, NetworkHandle.Server.QUERY);
    }
  }
}
