/*
 * Confirm button of the delete-all dialog. It empties the group locally, tells the user the change
 * must still be saved, clears the checked rows and redraws the group's list. No request is sent
 * from here.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
  final DeleteConditionListener parent;

  DeleteAllConfirmListener(DeleteConditionListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    parent.group.clearChildren();
    DialogHelper.showMessage(parent.page.host.getActivity(),
        "已刪除所有設定，請記得按下儲存完成您的修改。");
    parent.page.stockList.clear();
    parent.page.refreshConditionList(parent.group, false);
    parent.page.needsReload = false;
  }

}
