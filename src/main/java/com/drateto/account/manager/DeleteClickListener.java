/*
 * Handles a tap on a row's delete image by showing an alert dialog that names the entry's account
 * (index 1). The OK button passes this listener to DeleteConfirmListener, which reads the adapter
 * and the position back from it; the Cancel handler does nothing.
 */
package com.drateto.account.manager;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    DeleteClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.page.host.getActivity())
                .setTitle("確認視窗")
                .setMessage(
                        "確定刪除\"" + ((String[]) adapter.page.accountList.get(position))[1]
                                + "\"的WATCH交易登入帳號?")
                .setPositiveButton(adapter.page.accountInfo.getMessage("OK"),
                        new DeleteConfirmListener(this))
                .setNegativeButton(adapter.page.accountInfo.getMessage("CANCEL"),new DeleteCancelListener(this))
                .show();
    }
}
