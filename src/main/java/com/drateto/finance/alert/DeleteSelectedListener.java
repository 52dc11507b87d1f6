/*
 * Delete button for whole product alerts. It reads the checked groups from the expandable list's
 * adapter and builds a confirmation that names each product's title. On confirm, the same index
 * list goes to DeleteConfirmListener.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;

import java.util.List;

class DeleteSelectedListener implements View.OnClickListener {
  final StockAlertPage page;

  DeleteSelectedListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    StockAlertAdapter adapter =
            (StockAlertAdapter) page.settingListView.getExpandableListAdapter();
    // A missing adapter or an adapter with zero groups is reported before any checked rows are
    // read.
    if (adapter != null && adapter.getGroupCount() != 0) {
      List indices = adapter.getCheckedGroups();

      if (indices == null || indices.size() == 0) {
        DialogHelper.showMessage(page.host.getActivity(),
            "請勾選要刪除警示的商品。");
        return;
      }
      StringBuffer sb = null;
      if (indices != null && indices.size() > 0) {
        sb = new StringBuffer("確認刪除");
        // Titles are joined with an ideographic comma and no trailing separator. For example,
        // titles A and B give "A、B", followed by the count 2 and a warning that the deletion
        // cannot be undone.
        for (int i = 0; i < indices.size(); i++) {
          sb.append(((AlertGroup) page.alertItems.get(((Integer) indices.get(i))
                  .intValue())).getTitle());
          if (i + 1 < indices.size()) {
            sb.append("、");
          }
        }
        sb.append("共" + indices.size() + "筆商品警示設定？"
                + "(注意，一經確認刪除後即無法回復，須重新設定。)");

        DialogHelper.showConfirmDialog(page.host.getActivity(),
                sb.toString(), "確認",
                new DeleteConfirmListener(this, indices),
                "取消", new DeleteCancelListener(this));
      } else {
        DialogHelper.showMessage(page.host.getActivity(),
                "請選擇要刪除的項目");
      }
    } else {
      DialogHelper.showMessage(page.host.getActivity(),
              "目前沒有商品可供操作。");
    }
  }

}
