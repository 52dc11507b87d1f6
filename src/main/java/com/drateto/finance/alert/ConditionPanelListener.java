/*
 * On click, hides the keyboard, then opens a condition list panel over the page's alert groups.
 * The pick is handed to a ConditionSelectListener, which writes the choice back into the page.
 */
package com.drateto.finance.alert;

import android.view.View;

class ConditionPanelListener implements View.OnClickListener {
  final StockAlertPage page;

  ConditionPanelListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.host.hideKeyboard(view);
    new ConditionListPanel(page.host, page.viewHelper, page.alertGroups)
        .setItemSelectedCallback(new ConditionSelectListener(this));
  }

}
