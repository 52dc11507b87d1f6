/*
 * Runs when the deletion alert is confirmed. It inflates the birthday check layout, links its date
 * field and pick button to the account view, and shows the layout in a second dialog. That
 * dialog's confirm and cancel handlers keep this instance to reach the view.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class BirthdayVerifyConfirmListener implements
    DialogInterface.OnClickListener {
  final BirthdayVerifyClickListener parent;

  BirthdayVerifyConfirmListener(BirthdayVerifyClickListener parent2) {
    parent = parent2;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // 顯示生日確認畫面

    View v = LayoutInflater.from(
        parent.outer.controller.getActivity()).inflate(
        LayoutIds.twca_order_check_date, null);

    ((TextView) v.findViewById(ViewIds.tv_twca_order))
        .setText("請確認您的資訊!");

    // Stored on the account view because BirthdayVerifySubmitListener later reads the typed
    // birthday back from outer.dateField.
    parent.outer.dateField = ((EditText) v
        .findViewById(ViewIds.et_twca_order_birthday));
    Button btnPick = (Button) v
        .findViewById(ViewIds.btn_date_select);
    // The pick button shares the view's homeClick listener instead of getting its own.
    btnPick.setOnClickListener(parent.outer.homeClick);

    // Confirm passes the birthday to BirthdayVerifySubmitListener, and cancel goes to the empty
    // BirthdayVerifyCancelListener.
    new android.app.AlertDialog.Builder(
        parent.outer.controller.getActivity())
        .setTitle(parent.outer.accInfo.getMessage(""))
        .setView(v)
        .setPositiveButton("確　定",
            new BirthdayVerifySubmitListener(this))
        .setNegativeButton("取　消",
            new BirthdayVerifyCancelListener(this)).show();

  }

}
