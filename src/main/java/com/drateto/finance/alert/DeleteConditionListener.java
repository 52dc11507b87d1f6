/*
 * Delete button for the conditions of one alert group.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DeleteConditionListener implements View.OnClickListener {
  final StockAlertPage page;

  AlertGroup group;

  public DeleteConditionListener(StockAlertPage page, AlertGroup group) {
    this.page = page;
    this.group = group;
  }

  @Override
  public void onClick(View view) {
    page.confirmed = false;
    // The outcome depends on how many rows page.stockList holds. With none, a prompt is shown.
    // When the count equals the group's child count, a delete-all confirmation opens. For any
    // other count, a confirmation naming that count opens.
    if (page.stockList.isEmpty()) {
      DialogHelper.showMessage(page.host.getActivity(),
              "請勾選要刪除的條件");
    } else if (page.stockList.size() == group.getCount()) {
      DialogHelper.showConfirmDialog(page.host.getActivity(),
              "確認刪除" + group.getTitle() + "所有設定資料?", "確認",
              new DeleteAllConfirmListener(this),
              "取消", new DeleteAllCancelListener(this));
    } else {
      DialogHelper.showConfirmDialog(page.host.getActivity(),
              "確認刪除" + group.getTitle()
                      + page.stockList.size() + "筆設定資料?", "確認",
              new DeleteSelectedConfirmListener(this),
              "取消", new DeleteSelectedCancelListener(this));
    }
  }

}
