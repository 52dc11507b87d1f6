/*
 * On drop, clears the highlighted row by setting selectedPosition to -100, a value below every row
 * index, and redraws the list.
 */
package com.drateto.finance;

import com.drateto.finance.widget.listview.OnDropListener;

class ListItemResetListener implements OnDropListener {
    ListItemResetListener(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    @Override
    public void onDrop(int origin, int target) {
        owner.listAdapter.selectedPosition = -100;
        owner.listAdapter.notifyDataSetChanged();
    }
}
