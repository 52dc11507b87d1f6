/*
 * Opens the time picker for the selected condition option when its tag is TimePick. The dialog is
 * created on first use and stored on the page, so later clicks show the same instance.
 */
package com.drateto.finance.alert;

import android.app.AlertDialog;
import android.view.View;

class TimePickerClickListener implements View.OnClickListener {
  final StockAlertPage page;

  TimePickerClickListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    ConditionGroup group = (ConditionGroup) page.alertGroups.get(page.selectedGroup);
    ConditionOption option = (ConditionOption) group.getOptions().get(page.selectedItem);
    if (option.getTag().equals("TimePick")) {
      if (page.timePicker == null) {
        page.timePicker = page.createTimePicker(option.getTag());
        // Both the set and the cancel buttons report to the picker dialog itself.
        page.timePicker.setButton(AlertDialog.BUTTON_POSITIVE, "設定", page.timePicker);
        page.timePicker.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", page.timePicker);
      }
      page.timePicker.show();
    }
  }

}
