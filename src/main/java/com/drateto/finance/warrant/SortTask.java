/*
 * Sorts the table's warrant list on one column in the background and then rebuilds the rows.
 * Before it runs, it shows a progress dialog and copies the list so that a cancel can restore the
 * copy. The worker sorts the shared list in place. The final step clears and refills the rows,
 * moves the colour and arrow from the old header to the new one, and records the new column.
 * Parameters must be an Integer array holding the column and then the order.
 */
package com.drateto.finance.warrant;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class SortTask extends AsyncTask {
    final WarrantTableView tableView;
    private ProgressDialog progressDialog;
    private WarrantList2 backupList;
    private int sortColumn;
    private int sortOrder;

    SortTask(WarrantTableView warrantTableView) {
        this.tableView = warrantTableView;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sortRows((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        showResult((WarrantList2) o);
    }

    protected WarrantList2 sortRows(Integer... params) {
        sortColumn = params[0];
        sortOrder = params[1];
        tableView.warrantList.sort(sortColumn, sortOrder);
        return tableView.warrantList;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = DialogHelper.createSimpleProgressDialog(tableView.mainController.getActivity(), "訊息", "請稍候，排序中.....");
        this.progressDialog.show();
        this.backupList = tableView.warrantList.copy();
    }

    protected void showResult(WarrantList2 warrants) {
        String arrow;
        // tableView.sortColumn still holds the previous column at this point, because it is
        // updated only at the end of this method; -1 means no header has been highlighted yet.
        if (tableView.sortColumn != -1) {
            tableView.titleViews[tableView.sortColumn].setTextColor(tableView.titleTextColor);
            tableView.titleViews[tableView.sortColumn].setText(tableView.titles[tableView.sortColumn]);
        }
        if (sortOrder == 0) {
            arrow = "↓";
        } else {
            arrow = "↑";
        }
        if (tableView.hasRows()) {
            tableView.clearRows();
        }
        tableView.fillRows(tableView.warrantList);
        tableView.titleViews[sortColumn].setTextColor(tableView.sortedTextColor);
        tableView.titleViews[sortColumn].setText(tableView.titles[sortColumn] + arrow);
        this.progressDialog.dismiss();
        tableView.sortColumn = sortColumn;
    }

    @Override
    protected void onCancelled() {
        // On cancel, the copy taken in onPreExecute replaces the list, so the rows keep matching
        // the order they had before.
        tableView.warrantList = this.backupList;
        this.progressDialog.dismiss();
    }
}
