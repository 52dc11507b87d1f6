/*
 * Starts a background sort of the warrant table on the clicked header's column, choosing the
 * direction first.
 */
package com.drateto.finance.warrant;

import android.view.View;

class HeaderClickListener2 implements View.OnClickListener {
    final WarrantTableView tableView;
    private int column;

    public HeaderClickListener2(WarrantTableView tableView, int column) {
        this.tableView = tableView;
        this.column = column;
    }

    @Override
    public void onClick(View view) {
        // Clicking the same column again flips the order from 0 to 1 or from 1 to 0, while a
        // different column always starts at 0.
        if (tableView.sortColumn == this.column) {
            tableView.sortOrder = (tableView.sortOrder + 1) % 2;
        } else {
            tableView.sortOrder = 0;
        }
        new SortTask(tableView).execute(new Integer[]{Integer.valueOf(column), Integer.valueOf(tableView.sortOrder)});
    }
}
