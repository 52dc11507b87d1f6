/*
 * On click, moves focus to the value input. If the input method manager reports that this input is
 * not active, it clears focus on the content view and forces the soft keyboard open for the input.
 */
package com.drateto.finance.alert;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ValueInputClickListener implements View.OnClickListener {
  final StockAlertPage page;

  ValueInputClickListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.valueInput.requestFocus();
    InputMethodManager imm =
        (InputMethodManager) page.host.getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

    if (!imm.isActive(page.valueInput)) {
      page.viewHelper.getContentView().clearFocus();
      imm.showSoftInput(page.valueInput, InputMethodManager.SHOW_FORCED);
    }
  }

}
