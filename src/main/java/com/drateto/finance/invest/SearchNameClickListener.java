/*
 * Opens an input dialog that asks for a stock name or stock code. The view is inflated through the
 * application context's layout_inflater service and shown in an AlertDialog built on the activity,
 * which the user can cancel with back.
 */
package com.drateto.finance.invest;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class SearchNameClickListener implements View.OnClickListener {
    final AddProductView page;

    SearchNameClickListener(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Context context = page.controller.getActivity().getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(page.controller.getActivity());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View passwordDialogView = inflater.inflate(LayoutIds.androidcht_ui_input_type_alert_dialog,
                null);
        // The input field is handed, together with this listener, to the StockQueryConfirmListener
        // attached to the confirm button.
        final EditText et_input = (EditText) passwordDialogView
                .findViewById(ViewIds.androidcht_ui_input_type_alert_dialog_edittext);
        // The title asks for a stock name or stock code; the two buttons read confirm and cancel.
        builder.setTitle("請輸入股票名稱或股票代號");
        builder.setCancelable(true);
        builder.setView(passwordDialogView);
        builder.setPositiveButton("確認", new StockQueryConfirmListener(this,
                et_input));
        builder.setNegativeButton("取消", new DialogCancelListener(this));
        builder.create().show();
    }
}
