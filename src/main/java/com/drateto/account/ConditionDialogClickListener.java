/*
 * Opens the condition dialog on the overseas order page. It inflates the tablet or phone layout
 * into the shared static extraLayout and fills the month spinner from productNames. The entry and
 * side already shown on the page are preselected, and confirm and cancel handlers are attached.
 * The confirm handler later reads the same extraLayout and monthSpinner, so both must be set here
 * before the dialog shows.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class ConditionDialogClickListener implements View.OnClickListener {
    final OverseasOrderPage owner;

    ConditionDialogClickListener(OverseasOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Waits 500 ms on the calling thread before building the dialog; an interrupt only cuts
        // the wait short.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException ignored) {
        }
        // With productNames null the click does nothing, and no dialog is shown.
        if (this.owner.productNames != null) {
            if (this.owner.isTabletLayout()) {
                OverseasOrderPage.extraLayout = LayoutInflater.from(this.owner.mainFrame.getActivity())
                    .inflate(LayoutIds.pad_order_eo_setdate, null);
            } else {
                OverseasOrderPage.extraLayout = LayoutInflater.from(this.owner.mainFrame.getActivity())
                    .inflate(LayoutIds.order_eo_setdate, null);
            }
            // monthSpinner is stored on the page because the confirm handler reads its selected
            // position.
            this.owner.monthSpinner = (Spinner) OverseasOrderPage.extraLayout.findViewById(ViewIds.Spinner_M1);
            ArrayAdapter adapter;
            if (this.owner.isTabletLayout()) {
                adapter = new ArrayAdapter(this.owner.mainFrame.getActivity(), LayoutIds.spinner_textview_pad,
                    this.owner.productNames);
                adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview_pad);
            } else {
                adapter = new ArrayAdapter(this.owner.mainFrame.getActivity(), LayoutIds.spinner_textview,
                    this.owner.productNames);
                adapter.setDropDownViewResource(LayoutIds.spinner_drop_textview);
            }
            this.owner.monthSpinner.setAdapter(adapter);
            // Preselects the entry whose text equals the current date label. "--" means nothing is
            // chosen yet, and a label with no match leaves the spinner on its first entry.
            String currentDate = this.owner.dateTextView.getText().toString();
            if (!currentDate.equals("--")) {
                for (int i = 0; i < this.owner.productNames.length; i++) {
                    if (this.owner.productNames[i].equals(currentDate)) {
                        this.owner.monthSpinner.setSelection(i);
                        break;
                    }
                }
            }
            // Checks the radio that matches the current side label. Any other label leaves both
            // unchecked, which confirm turns into an empty flag.
            if (this.owner.bsTextView.getText().toString().equals("買進")) {
                ((RadioButton) OverseasOrderPage.extraLayout.findViewById(ViewIds.RB_B1)).setChecked(true);
            } else if (this.owner.bsTextView.getText().toString().equals("賣出")) {
                ((RadioButton) OverseasOrderPage.extraLayout.findViewById(ViewIds.RB_S1)).setChecked(true);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.mainFrame.getActivity())
                .setTitle("條件設定:");
            builder.setView(OverseasOrderPage.extraLayout);
            builder.setPositiveButton("確　定", new ConditionConfirmListener(this));
            builder.setNegativeButton(this.owner.accInfo.getMessage("CANCEL"),
                new ConditionCancelListener(this));
            builder.show();
        }
    }
}
