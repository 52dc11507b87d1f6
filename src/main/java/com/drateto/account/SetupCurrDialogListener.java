/*
 * Builds and shows the currency setup dialog. It inflates a tablet or phone layout, binds a
 * spinner to the owner's currency codes, loads three edit fields from the owner's currency labels,
 * and attaches the per-field buttons and a close button. The edit fields are stored on the owner.
 * CurrMoveFirstListener, CurrMoveSecondListener, ClearCurrThirdListener and
 * SetupCurrConfirmListener reach them that way, through owner.owner.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class SetupCurrDialogListener implements View.OnClickListener {
    final OrderGoView owner;

    SetupCurrDialogListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.restoring = false;
        View dialogView;
        if (owner.isTabletLayout()) {
            dialogView = LayoutInflater.from(owner.mainActivity.getActivity()).inflate(LayoutIds.pad_order_go_setupcurr, null);
        } else {
            dialogView = LayoutInflater.from(owner.mainActivity.getActivity()).inflate(LayoutIds.order_go_setupcurr, null);
        }
        // Stored in the owner's orderTypeSpinner, replacing whatever it held before; it uses the
        // owner's shared spinnerSelectListener and has focus turned off.
        owner.orderTypeSpinner = (Spinner) dialogView.findViewById(ViewIds.SP_CURR);
        ArrayAdapter adapter = owner.createAdapter(owner.currencyCodes);
        owner.orderTypeSpinner.setAdapter(adapter);
        owner.orderTypeSpinner.setFocusable(false);
        owner.orderTypeSpinner.setOnItemSelectedListener(owner.spinnerSelectListener);
        owner.extraEdit = (EditText) dialogView.findViewById(ViewIds.ET_CURR1);
        // "--" marks an empty label and is never copied into a field. In that case the first field
        // keeps its inflated content, while the second and third are set to empty.
        if (!owner.currency1Text.getText().toString().equals("--")) {
            owner.extraEdit.setText(owner.currency1Text.getText().toString());
        }
        owner.extraEdit2 = (EditText) dialogView.findViewById(ViewIds.ET_CURR2);
        if (!owner.currency2Text.getText().toString().equals("--")) {
            owner.extraEdit2.setText(owner.currency2Text.getText().toString());
        } else {
            owner.extraEdit2.setText("");
        }
        owner.extraEdit3 = (EditText) dialogView.findViewById(ViewIds.ET_CURR3);
        if (!owner.currency3Text.getText().toString().equals("--")) {
            owner.extraEdit3.setText(owner.currency3Text.getText().toString());
        } else {
            owner.extraEdit3.setText("");
        }
        // Each button gets its own listener, built with this object so it can reach the owner's
        // fields.
        dialogView.findViewById(ViewIds.B_CURR1).setOnClickListener(new CurrMoveFirstListener(this));
        dialogView.findViewById(ViewIds.B_CURR2).setOnClickListener(new CurrMoveSecondListener(this));
        dialogView.findViewById(ViewIds.B_CURR3).setOnClickListener(new ClearCurrThirdListener(this));
        // Edits reach the currency labels only when the close button runs
        // SetupCurrConfirmListener.
        new AlertDialog.Builder(owner.mainActivity.getActivity())
            .setTitle(owner.accInfo.getMessage("ORDER_GO_SETUPCURR_TITLE"))
            .setView(dialogView)
            .setPositiveButton("關　閉", new SetupCurrConfirmListener(this))
            .show();
    }
}
