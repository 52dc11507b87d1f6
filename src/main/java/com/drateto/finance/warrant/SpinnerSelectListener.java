/*
 * Reacts to a warrant type picked in the spinner by storing it on the table and its query
 * parameters, then querying page one.
 */
package com.drateto.finance.warrant;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final WarrantTableView tableView;

    SpinnerSelectListener(WarrantTableView warrantTableView) {
        this.tableView = warrantTableView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        // Picking the type that is already selected does nothing, so no repeat query is sent.
        if (position != tableView.selectedType) {
            tableView.selectedType = position;
            tableView.parameter.setType(position);
            tableView.queryFirstPage();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
