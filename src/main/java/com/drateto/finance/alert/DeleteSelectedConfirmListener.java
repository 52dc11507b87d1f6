/*
 * Confirm button for deleting some of a group's conditions. It removes each checked child, tells
 * the user to save, clears the checks and redraws the list.
 */
package com.drateto.finance.alert;

import android.content.DialogInterface;
import android.util.Log;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DeleteSelectedConfirmListener implements DialogInterface.OnClickListener {
  final DeleteConditionListener parent;

  DeleteSelectedConfirmListener(DeleteConditionListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface di, int which) {
    // Walks the sorted indices from the end so that each removal leaves lower positions in place.
    // For [1, 3], index 3 is removed and then index 1; going forward would hit the old child 4
    // instead of 3.
    for (int i = parent.page.stockList.size() - 1; i >= 0; i--) {
      Log.d("ANDROIDCHI", "[AlertSetting] Delete selected setting item ["
              + parent.page.stockList.get(i) + "]");
      parent.group.removeChild(
              ((Integer) parent.page.stockList.get(i)).intValue());
    }
    DialogHelper.showMessage(parent.page.host.getActivity(),
        "已刪除設定，請記得按下儲存完成您的修改。");
    parent.page.stockList.clear();
    parent.page.refreshConditionList(parent.group, false);
    parent.page.needsReload = false;
  }

}
