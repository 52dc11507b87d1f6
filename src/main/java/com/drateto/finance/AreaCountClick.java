/*
 * Click handler for the count field: it drops focus from the page's value field and hides the
 * keyboard, then opens a list of the page's count names, and SelectOptionClickListener receives
 * the pick.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class AreaCountClick implements View.OnClickListener {
   final AlertSettingPage page;
   AreaCountClick(AlertSettingPage page){
      this.page = page;
   }
   @Override public void onClick(View v) {
      page.valueEdit.clearFocus();
      // Hide the soft keyboard before showing the options dialog
      page.inputManager.hideSoftInputFromWindow(page.valueEdit.getWindowToken(), 0);
      DialogHelper.showListDialog(page.activity.getActivity(),
            page.countNames, page.systemMessage.getMessage("ALERT_SETTING_COUNT"), new SelectOptionClickListener(this));
   }
}
