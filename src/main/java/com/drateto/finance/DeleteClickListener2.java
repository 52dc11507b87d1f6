/*
 * Shows a two-button confirmation dialog when a row's delete button is pressed. It holds the row's
 * array and list position, which the confirm and cancel listeners read through their owner field.
 */
package com.drateto.finance;

import android.app.Dialog;
import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class DeleteClickListener2 implements View.OnClickListener {
    final FingerAccountAdapter adapter;
    final String[] account;
    /**
     * This is fixed when getView binds the row and is used later to remove it, so the page lists
     * must still have the same layout when the dialog is confirmed.
     */
    final int position;

    DeleteClickListener2(FingerAccountAdapter adapter, String[] account, int position) {
        this.adapter = adapter;
        this.account = account;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = DialogUtility.showTwoButtonAlertDialog(
            this.adapter.page.activity.getActivity(),
            "確定是否刪除此身分證?",
            "確定",
            new ConfirmDeleteListener(this),
            "取消",
            new CancelDeleteListener(this));

        dialog.show();
    }
}
