/*
 * Handles the delete action from the bottom menu: it closes the menu and asks for confirmation in
 * an alert. The alert's positive button runs DeleteConfirmListener and its negative button runs
 * DeleteCancelListener.
 */
package com.drateto.finance.invest;

import android.app.AlertDialog;
import android.view.View;

class ProfitDeleteClickListener implements View.OnClickListener {

    final InvestCalculatingView parent;

    ProfitDeleteClickListener(InvestCalculatingView parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.bottomDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(parent.host.getActivity());
        builder.setMessage("請確認是否將此庫存刪除")
                .setTitle("提示訊息")
                .setCancelable(true)
                .setPositiveButton("確定", new DeleteConfirmListener(this))
                .setNegativeButton("取消", new DeleteCancelListener(this));
        AlertDialog alert = builder.create();
        // Tapping outside the alert or pressing back cancels it without deleting, just like the
        // negative button.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
