/*
 * Handles a click on a column header: it flips the shared sort direction, sorts the table's rows
 * by the clicked column, rebuilds the header views, and redraws both row panes. The clicked view's
 * id is used as the column index.
 */
package com.drateto.finance;

import android.view.View;

// Listens for quote table column header clicks to toggle sorting
class SortToggleClickListener implements View.OnClickListener {
    final StockListPage table;
    
    SortToggleClickListener(final StockListPage table) {
        this.table = table;
    }

    @Override
    public void onClick(final View clickedView) {
        table.ready = true;
        final int column = clickedView.getId();
        // The value toggles between 1 and 2, and any other value, such as 0, becomes 1. The third
        // sortRows argument is true only when the direction is 2.
        table.sortDirection = (table.sortDirection == 1) ? 2 : 1;
        table.sortColumn = column;
        table.sortRows(table.rows, column, table.sortDirection != 1);
        // regenerate header
        table.headerLayout.removeAllViews();
        table.addHeaderColumn(0, table.headerLayout);
        table.headerContent.removeAllViews();
        for (int col = 1; col < table.columnCount; ++col) {
            table.addHeaderColumn(col, table.headerContent);
        }
        table.headerLayout.addView(table.headerScroll);
        // Both panes are invalidated because the sort reorders the rows both of them draw.
        table.leftTable.invalidate();
        table.rightTable.invalidate();
        table.ready = false;
    }
}
