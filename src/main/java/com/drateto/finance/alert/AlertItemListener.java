/*
 * Starts an edit of one alert group. It shows progress, marks the page as changed, stores the
 * group and request type 7, then sends the query built from the group's subtitle through the host,
 * with the page as the receiver of the response.
 */
package com.drateto.finance.alert;

import android.app.Activity;
import android.view.View;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;

class AlertItemListener implements GroupEditCallback {
  final StockAlertPage page;

  private AlertGroup group;

  public AlertItemListener(
          StockAlertPage page, Activity activity, AlertGroup group) {
    this.page = page;
    this.group = group;
  }

  @Override
  public void onEdit(View view, int position) {
    page.progressDialog.show();
    page.hasChanges = true;
    page.editingGroup = group;
    page.requestType = 7;
    String cmd = page.buildQueryString(group.getSubtitle());
    page.host.requestDataFull(page, cmd, "STK",
        100000, Server.QUERY);
  }

}
