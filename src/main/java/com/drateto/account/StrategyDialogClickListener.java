/*
 * Opens the options product-selection dialog on the overseas order page. It inflates the phone or
 * tablet strategy layout into optionSettingView, hides the parent of the side radio group and
 * fills the month spinner with formatted months. It resets the option setting, attaches
 * orderSpinnerListener, restores the setting, and shows a dialog whose OK handler builds the
 * option code. With no months available it posts a notice with code 1 instead.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drateto.resources.LayoutIds;
import com.drateto.resources.ViewIds;

class StrategyDialogClickListener implements View.OnClickListener {
    final OverseasOrderPage owner;

    StrategyDialogClickListener(OverseasOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Waits 500 ms on the calling thread before building the dialog; an interrupt only
        // shortens the wait.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException ignored) {
        }
        if (this.owner.optionMonths != null && this.owner.optionMonths.length >= 1) {
            if (this.owner.isTabletLayout()) {
                this.owner.optionSettingView = LayoutInflater.from(this.owner.mainFrame.getActivity())
                    .inflate(LayoutIds.pad_order_o_strategy, null);
            } else {
                this.owner.optionSettingView = LayoutInflater.from(this.owner.mainFrame.getActivity())
                    .inflate(LayoutIds.order_o_strategy, null);
            }
            ((LinearLayout) this.owner.optionSettingView.findViewById(ViewIds.RG_BS2).getParent()).setVisibility(8);
            String[] formattedMonths = new String[this.owner.optionMonths.length];
            for (int i = 0; i < this.owner.optionMonths.length; i++) {
                // Inserts a slash after the first four characters, so "ABCDEF" becomes "ABCD/EF".
                // A value shorter than four characters throws.
                formattedMonths[i] = this.owner.optionMonths[i].substring(0, 4)
                    + "/" + this.owner.optionMonths[i].substring(4);
            }
            ArrayAdapter adapter = this.owner.createAdapter(formattedMonths);
            ((Spinner) this.owner.optionSettingView.findViewById(ViewIds.Spinner_M1)).setAdapter(adapter);
            this.owner.resetOptionSetting();
            ((Spinner) this.owner.optionSettingView.findViewById(ViewIds.Spinner_M1))
                .setOnItemSelectedListener(this.owner.orderSpinnerListener);
            this.owner.restoreOptionSetting();
            StringBuffer title = new StringBuffer("商品選擇");
            AlertDialog bottomDialog = new AlertDialog.Builder(this.owner.mainFrame.getActivity())
                .setTitle(title)
                .setView(this.owner.optionSettingView)
                .setPositiveButton(this.owner.accInfo.getMessage("OK"), new StrategyOkListener(this))
                .show();
            Window window = bottomDialog.getWindow();
            // Sets the shown dialog's window width to MATCH_PARENT (-1) and height to WRAP_CONTENT
            // (-2). It then passes the params back through the window manager so the change
            // applies after show().
            window.getDecorView().getLayoutParams().width = -1;
            window.getDecorView().getLayoutParams().height = -2;
            window.getWindowManager()
                .updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
        } else {
            this.owner.mainFrame.sendRequestWithCode("商品資料尚未取回!! 請稍待後再次執行 ~", 1);
        }
    }
}
