/*
 * A row tap opens a dialog listing the action labels from Sec_Map_Fun_Name, with a cancel button
 * that only closes it. The choice goes to BranchActionListener3 with the parallel Sec_Map_Fun_Code
 * array and the row position, so both arrays must have the same length and order.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.MiddleController;

class BranchItemClickListener4 implements AdapterView.OnItemClickListener {
    final BranchMapView branchView;

    BranchItemClickListener4(BranchMapView view) {
        this.branchView = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        final String[] keys = (String[]) MiddleController.settings.getItem("Sec_Map_Fun_Code");
        final String[] actions = (String[]) MiddleController.settings.getItem("Sec_Map_Fun_Name");

        AlertDialog.Builder dialog = new AlertDialog.Builder(branchView.activity)
                .setTitle(branchView.systemMessage.getMessage("MSG_NOTIFICATION"))
                .setPositiveButton(branchView.systemMessage.getMessage("CANCEL"), null)
                .setItems(actions, new BranchActionListener3(this, keys, position));
        dialog.show();
    }
}
