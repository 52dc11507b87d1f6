/*
 * Confirm action for one alert group. A group that still has conditions is sent as an update, and
 * needsReload is set. An empty group is sent by subtitle with the flag true, the same call
 * DeleteConfirmListener makes, and pendingSave is set.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.helper.ConfirmClickCallback;

class GroupConfirmListener implements ConfirmClickCallback {
  final StockAlertPage page;

  final AlertGroup group;

  GroupConfirmListener(StockAlertPage page, AlertGroup group) {
    this.page = page;
    this.group = group;
  }

  @Override
  public void onConfirmClick(View view) {
    if (group.getCount() > 0) {
      page.sendAlertUpdate(group, null, false);
      page.needsReload = true;
      page.pendingSave = false;
    } else {
      page.sendAlertUpdate(null, group.getSubtitle(), true);
      page.pendingSave = true;
    }

  }

}
