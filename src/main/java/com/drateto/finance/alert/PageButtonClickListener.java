/*
 * Page button callback that reports completion code 100002 to the host, with no target page.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;
import com.drateto.finance.phone.core.PageView;

class PageButtonClickListener implements ButtonClickCallback {
  final StockAlertPage page;

  PageButtonClickListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onButtonClick(View view) {
    page.host.onComplete(100002, (PageView) null);
  }

}
